/*
 * Fills the current user's profile tab and opens a screen or web page for each tapped row. It
 * first paints labels, avatar and verification badges from the user cached in UserSession, then
 * reloads the user through UserPowerManager, saves it and paints again. Two RoboSpice requests set
 * red dots for a new visitor and a higher favorited count by comparing server values with ones
 * stored in UserSession; tapping the matching row stores the server value so the dot hides. The
 * SpiceManager runs between onStart and onStop, and EventBus events received between onCreate and
 * onDestroy trigger a reload.
 */
package com.brivonex.marriage.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.CertificationActivity;
import com.brivonex.marriage.platform.activity.MeFavoriteActivity;
import com.brivonex.marriage.platform.activity.MeImageActivity;
import com.brivonex.marriage.platform.activity.MePresentActivity;
import com.brivonex.marriage.platform.activity.MeVisitActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.activity.SettingActivity;
import com.brivonex.marriage.platform.activity.WebViewActivity;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.AppConfig;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.manager.UserPowerManager;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.event.UpdateSysEvent;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.model.Favorite;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.FavoriteCountJson;
import com.brivonex.marriage.platform.webservices.json.FavoriteListJson;
import com.brivonex.marriage.platform.widget.HeaderView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class TabMeFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout meContainer, vipContainer, giftContainer,
            settingContainer, authContainer;
    private View meMessageContainer, meVipContainer, goldContainer,
            integralContainer, visitContainer;
    private RelativeLayout favoriteContainer;

    private RelativeLayout favoriteElseContainer;

    private ImageView iconVip, iconPhone, iconId;
    private ImageView meImgView, meImgCoverView, meImgCameraView;
    private TextView meNameView;
    private TextView meIdView, messageTitleView, vipTitleView, goldTitleView,
            pointTitleView, visitTitleView, favoriteTitleView,
            favoriteElseTitleView;

    private ArrayList<String> selectedPaths;

    /**
     * Runs this fragment's JSON requests through HttpClientSpiceService; it is started in onStart,
     * asked to stop in onStop, and also handed to UserPowerManager for the user and power loads.
     */
    private SpiceManager spiceManager = new SpiceManager(
            HttpClientSpiceService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, from here to onDestroy, so the onEvent methods
        // below receive update events; those handlers repaint views that exist only after
        // onCreateView.
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_me, container, false);
        HeaderView header = ViewLess.$(view, R.id.header);
        header.setTitle(getString(R.string.tab_me_text));

        meImgView = ViewLess.$(view, R.id.me_img);
        meImgCoverView = ViewLess.$(view, R.id.me_img_cover);
        meImgCameraView = ViewLess.$(view, R.id.me_img_camera);
        meNameView = ViewLess.$(view, R.id.me_name);
        meContainer = ViewLess.$(view, R.id.me_container);
        visitContainer = ViewLess.$(view, R.id.visit_container);
        favoriteContainer = ViewLess.$(view, R.id.favorite_container);
        favoriteElseContainer = ViewLess.$(view, R.id.favorite_else_container);
        meMessageContainer = ViewLess.$(view, R.id.me_message_container);
        meVipContainer = ViewLess.$(view, R.id.me_vip_container);
        goldContainer = ViewLess.$(view, R.id.gold_container);
        integralContainer = ViewLess.$(view, R.id.integral_container);
        vipContainer = ViewLess.$(view, R.id.vip_container);
        giftContainer = ViewLess.$(view, R.id.gift_container);
        settingContainer = ViewLess.$(view, R.id.setting_container);
        authContainer = ViewLess.$(view, R.id.auth_container);
        meIdView = ViewLess.$(view, R.id.me_id);
        messageTitleView = ViewLess.$(view, R.id.me_message_title);
        vipTitleView = ViewLess.$(view, R.id.me_vip_title);
        goldTitleView = ViewLess.$(view, R.id.gold_title);
        pointTitleView = ViewLess.$(view, R.id.integral_title);
        visitTitleView = ViewLess.$(view, R.id.visit_title);
        favoriteElseTitleView = ViewLess.$(view, R.id.favorite_else_title);
        // The two red-dot views are declared further down, with the fields that the request
        // callbacks and onClick share.
        favoriteElsePointRedView = ViewLess.$(view,
                R.id.favorite_else_point_red);
        visitPointRedView = ViewLess.$(view, R.id.visit_point_red);
        iconVip = ViewLess.$(view, R.id.icon_vip);
        iconPhone = ViewLess.$(view, R.id.icon_phone);
        iconId = ViewLess.$(view, R.id.icon_id);

        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: listeners first, then a paint from the cached session user so the page is
        // filled at once, then the server reload that repaints on success, then the two requests
        // that set the red dots.
        initListener();
        initUser();
        updateUser();
        initVisitList();
        initFavoritedCount();
    }

    private void initListener() {
        meContainer.setOnClickListener(this);

        meMessageContainer.setOnClickListener(this);
        meVipContainer.setOnClickListener(this);
        goldContainer.setOnClickListener(this);
        integralContainer.setOnClickListener(this);
        visitContainer.setOnClickListener(this);
        favoriteContainer.setOnClickListener(this);
        favoriteElseContainer.setOnClickListener(this);
        meImgView.setOnClickListener(this);
        meImgCoverView.setOnClickListener(this);
        meImgCameraView.setOnClickListener(this);
        vipContainer.setOnClickListener(this);
        giftContainer.setOnClickListener(this);
        settingContainer.setOnClickListener(this);
        authContainer.setOnClickListener(this);
    }

    final void initUser() {
        // When the session returns null, no view is touched and the layout's defaults stay until
        // updateUser repaints.
        User user = UserSession.getUser(true);
        if (user != null) {

            // The VIP badge and day count show only when is_vip is exactly "1" and vip_time is
            // non-empty; for example is_vip "1" with vip_time "30" gives "VIP30天", and any other
            // case hides the badge and shows the plain service label.
            if ("1".equals(user.getIs_vip())
                    && !TextUtils.isEmpty(user.getVip_time())) {
                iconVip.setVisibility(View.VISIBLE);
                vipTitleView.setText("VIP" + user.getVip_time() + "天");
            } else {
                iconVip.setVisibility(View.GONE);
                vipTitleView.setText("VIP服务");
            }

            // The message label follows the same rule on msg and msg_time, with no badge involved.
            if ("1".equals(user.getMsg()) && !TextUtils.isEmpty(user.getMsg_time())) {
                messageTitleView.setText("写信" + user.getMsg_time() + "天");
            } else {
                messageTitleView.setText("写信服务");
            }

            // Integer.valueOf throws NumberFormatException on a non-numeric currency such as
            // "12a", and the catch then leaves the gold label as it was. "0" or a negative number
            // both print "金币 0", while "12" prints "金币12" with no space.
            try {
                if (!TextUtils.isEmpty(user.getCurrency())
                        && Integer.valueOf(user.getCurrency()) > 0) {
                    goldTitleView.setText("金币"
                            + Integer.valueOf(user.getCurrency()));
                } else {
                    goldTitleView.setText("金币 0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Points use the same parse-and-catch pattern as gold, so a bad point value only
            // leaves its own label unchanged and does not stop the badges and name below from
            // updating.
            try {
                if (!TextUtils.isEmpty(user.getPoint())
                        && Integer.valueOf(user.getPoint()) > 0) {
                    pointTitleView.setText("积分"
                            + Integer.valueOf(user.getPoint()));
                } else {
                    pointTitleView.setText("积分 0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The phone badge hides only when phone_pass is exactly "1"; null or any other value
            // shows it, and img_pass drives the id badge the same way.
            if ("1".equals(user.getPhone_pass())) {
                iconPhone.setVisibility(View.GONE);
            } else {
                iconPhone.setVisibility(View.VISIBLE);
            }

            if ("1".equals(user.getImg_pass())) {
                iconId.setVisibility(View.GONE);
            } else {
                iconId.setVisibility(View.VISIBLE);
            }

            // An empty user id is shown as "0" after the id prefix string.
            meIdView.setText(getStringByIds(R.string.id)
                    + (TextUtils.isEmpty(user.getId()) ? "0" : user.getId()));
            meNameView.setText(user.getUser_name());

            // The avatar address is the image host prefix plus the stored path, turned into a
            // thumbnail address at the session's avatar size; the loader options come from the
            // current session user's sex.
            String imageUrl = ApiUrls.imageUrl + user.getImg();

            String url = ApiUrls.getThumbnailUrlDefault(imageUrl,
                    UserSession.avatarThumbSize);
            ImageLoader.getInstance().displayImage(url, meImgView,
                    UserSession.getAvatarOptions(UserSession.getCurrentUser().getSex()));
            showMeImgCover();
        }

    }

    /**
     * The cover overlay shows only when the current user has an image and img_p is exactly "0"; an
     * empty image or any other img_p hides it.
     */
    private void showMeImgCover() {
        if (TextUtils.isEmpty(UserSession.getCurrentUser().getImg())) {
            meImgCoverView.setVisibility(View.GONE);
        } else {
            if ("0".equals(UserSession.getCurrentUser().getImg_p())) {
                meImgCoverView.setVisibility(View.VISIBLE);
            } else {
                meImgCoverView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Written by the request callbacks and read in onClick: favedCount holds the last favorited
     * count from the server, latestVisitUserId the newest visitor's id.
     */
    ImageView visitPointRedView, favoriteElsePointRedView;
    String favedCount;

    // 最新访问的用户id
    String latestVisitUserId;

    /**
     * Fetches the visit list and compares the first entry's other-user id with the id stored in
     * UserSession; the visit red dot shows only when that id is non-empty and differs. A failure
     * only prints the trace, and an empty list leaves the dot as it was.
     */
    private void initVisitList() {
        JsonRequest<FavoriteListJson> jsonRequest = new JsonRequest<FavoriteListJson>(
                FavoriteListJson.class);
        jsonRequest.setUrl(ApiUrls.getUserVisitSentListUrl(UserSession.getUserId(), 1, 12));
        spiceManager.execute(jsonRequest, new RequestListener<FavoriteListJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                spiceException.printStackTrace();
            }

            @Override
            public void onRequestSuccess(FavoriteListJson json) {
                if (ApiUrls.isSuccessShowToast(json, false)) {
                    List<Favorite> favoriteList = ApiUrls.getListData(json);
                    if (favoriteList != null && favoriteList.size() > 0) {
                        Favorite favorite = favoriteList.get(0);
                        // Kept so a tap on the visit row can store it, which makes the next
                        // comparison match and hide the dot.
                        latestVisitUserId = favorite.getAnother_userId();
                        if (TextUtils.isEmpty(latestVisitUserId)
                                || latestVisitUserId.equals(UserSession.getLatestVisitUserId())) {
                            visitPointRedView.setVisibility(View.GONE);
                        } else {
                            visitPointRedView.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        });
    }

    /**
     * Fetches the favorited count; only a response with code 200 touches the dot, while a failed
     * request shows a load-failure toast.
     */
    private void initFavoritedCount() {
        JsonRequest<FavoriteCountJson> jsonRequest = new JsonRequest<FavoriteCountJson>(
                FavoriteCountJson.class);
        jsonRequest.setUrl(ApiUrls.getUserVisitCountUrl(UserSession.getUserId()));
        spiceManager.execute(jsonRequest,
                new RequestListener<FavoriteCountJson>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        ToastLess.$(getActivity(),
                                getStringByIds(R.string.load_data_faiture));
                        spiceException.printStackTrace();
                    }

                    @Override
                    public void onRequestSuccess(FavoriteCountJson json) {
                        if (json.getCode() == 200) {
                            String favoritedCount = json.getResult().getFavorited();
                            String storedCount = UserSession.getFavoritedCount();

                            // An empty stored count is treated as "0", so on first use any
                            // positive count shows the dot.
                            if (TextUtils.isEmpty(storedCount)) {
                                storedCount = "0";
                            }
                            // Example: stored "3", favorited "5" gives 3 ≠ 5 and 5 > 3, so the dot
                            // shows; if the stored value equals the favorited count the dot hides.
                            if (!storedCount.equals(favoritedCount)) {
                                // A count lower than the stored one also hides the dot, for
                                // example stored "5" and favorited "3".
                                if (Integer.parseInt(favoritedCount) > Integer
                                        .parseInt(storedCount)) {
                                    favoriteElsePointRedView
                                            .setVisibility(View.VISIBLE);
                                } else {
                                    favoriteElsePointRedView
                                            .setVisibility(View.GONE);
                                }
                            } else {
                                favoriteElsePointRedView
                                        .setVisibility(View.GONE);
                            }

                            // Saved for the favorited row's click handler, which writes it to
                            // UserSession.
                            favedCount = favoritedCount;

                        }
                    }
                });

    }

    /**
     * Loads the user from the server through UserPowerManager, saves it to UserSession and
     * repaints with initUser, which reads the fresh data back from the session. On error nothing
     * changes and the cached values stay shown.
     */
    final void updateUser() {
        UserPowerManager.getInstance().loadUser(spiceManager, new ResultCallback<User>() {
            @Override
            public void onSuccess(User user) {
                UserSession.saveUser(user);
                initUser();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        }, UserSession.getUserId(), true);
    }

    @Override
    public void onClick(final View view) {
        // Dispatches on the clicked view's id; each branch logs an analytics event first, then
        // opens its screen.
        int id = view.getId();
        if (id == R.id.visit_container) {
            event("me_item_visit");
            // The id is stored only when the request returned one, so a tap before the request
            // finishes does not clear the stored id, yet the dot hides either way.
            if (!TextUtils.isEmpty(latestVisitUserId)) {
                UserSession.setLatestVisitUserId(latestVisitUserId);
            }

            visitPointRedView.setVisibility(View.GONE);

            Intent visitIntent = new Intent(getActivity(), MeVisitActivity.class);
            startActivity(visitIntent);

        } else if (id == R.id.me_container) {
            event("me_item_edit");
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            intent.putExtra("isMe", true);

            startActivity(intent);
        } else if (id == R.id.me_img || id == R.id.me_img_cover
                || id == R.id.me_img_camera) {
            // The avatar, its cover and the camera icon all lead here.
            event("me_avatar_upload");

            // AppConfig.meImageEnabled chooses between the image screen and the multi-image
            // selector; the selector is started from the host activity, so its result with request
            // code 7856 arrives in the activity's onActivityResult, not in this fragment.
            if (AppConfig.meImageEnabled) {
                Intent intent = new Intent(getActivity(), MeImageActivity.class);
                startActivity(intent);
            } else {

                Intent intent = new Intent(getActivity(),
                        MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 9);
                intent.putExtra("select_count_mode", 0);
                getActivity().startActivityForResult(intent, 7856);

            }

        } else if (id == R.id.favorite_container) {
            event("me_item_favorite");
            Intent favoriteIntent = new Intent(getActivity(),
                    MeFavoriteActivity.class);
            favoriteIntent.putExtra("header_title",
                    getString(R.string.title_activity_me_favorite));
            startActivity(favoriteIntent);
        } else if (id == R.id.favorite_else_container) {
            event("me_item_favorited");
            // The count is stored only when non-empty and not "0", so a missing or zero response
            // never overwrites the stored count, while the dot hides either way.
            if (!TextUtils.isEmpty(favedCount) && !"0".equals(favedCount)) {
                UserSession.setFavoritedCount(favedCount);
            }
            favoriteElsePointRedView.setVisibility(View.GONE);

            Intent favoriteElseIntent = new Intent(getActivity(),
                    MeFavoriteActivity.class);
            // Both favorite rows open MeFavoriteActivity; this one adds favorite_type 2 and its
            // own title, while the other passes no type.
            favoriteElseIntent.putExtra("favorite_type", 2);
            favoriteElseIntent.putExtra("header_title",
                    getString(R.string.title_activity_me_favorite_else));
            startActivity(favoriteElseIntent);
        } else if (id == R.id.me_message_container) {
            event("me_item_message_me");
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", ApiUrls.getPrivilegeInfoUrl(2));
            startActivity(intent);
        } else if (id == R.id.me_vip_container) {
            event("me_item_vip_me");
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", ApiUrls.getPrivilegeInfoUrl(1));
            startActivity(intent);
        } else if (id == R.id.gold_container) {
            event("me_item_gold");
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // The gold page gets the session user's currency, or "0" when the session has no user.
            intent.putExtra("url", ApiUrls.getGoldPrivilegeUrl(UserSession
                    .getUser(true) == null ? "0" : UserSession.getUser(true).getCurrency()));
            startActivity(intent);
        } else if (id == R.id.integral_container) {
            event("me_item_point");
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", ApiUrls.getShopUrl(UserSession.getCurrentUser().getPoint()));
            startActivity(intent);
        } else if (id == R.id.vip_container) {
            event("me_item_vip");
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", ApiUrls.getPrivilegeUrl());
            startActivity(intent);
        } else if (id == R.id.gift_container) {
            event("me_item_present");
            startActivity(new Intent(getActivity(), MePresentActivity.class));
        } else if (id == R.id.setting_container) {
            event("me_item_setting");
            startActivity(new Intent(getActivity(), SettingActivity.class));

        } else if (view.getId() == R.id.auth_container) {
            event("me_item_credit");
            startActivity(new Intent(getActivity(), CertificationActivity.class));
        }
    }

    @Override
    public void onStart() {
        // The manager is started before super.onStart and stopped only if it is running, tying
        // requests to the started fragment.
        spiceManager.start(getActivity());
        super.onStart();
    }

    @Override
    public void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering to this fragment.
        EventBus.getDefault().unregister(this);
    }

    // 完成修改用户信息的调用
    public void onEvent(UpdateUserEvent updateUser) {
        // A finished profile edit reloads the user from the server, as does the system update
        // event below.
        updateUser();
    }

    public void onEvent(UpdateSysEvent updateSys) {
        updateUser();
    }

    public void onEvent(UpdateUserPowerEvent updateUserPower) {
        // Reloads the user's power data first and, on success, reloads the user so the labels
        // reflect it; on error it shows a fixed toast message.
        UserPowerManager.getInstance().loadUserPower(spiceManager,
                new ResultCallback<UserPower>() {
                    @Override
                    public void onSuccess(UserPower data) {
                        updateUser();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        ToastLess.$(getActivity(), "如果仍然提示开通服务，请重新打开应用");
                    }
                });
    }

}
