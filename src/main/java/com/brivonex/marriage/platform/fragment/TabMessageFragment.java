/*
 * Shows the signed-in user's conversations from the local LitePal database, with a built-in notice
 * row on top that is made from incoming "like" and "notice" messages. refreshListView reads the
 * database on a worker thread and moves to the UI thread. After a 60 ms post it replaces the
 * contents of listData and notifies the adapter, then calls checkUserNameOrImg. That method
 * fetches fresh user names and images once, writes them back to the database and refreshes again.
 * Message events from EventBus are merged by a 400 ms delay into one refresh. The header menu can
 * mark everything read or clear all messages, and each row's swipe menu opens a profile or deletes
 * the row.
 */
package com.brivonex.marriage.platform.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.AdapterLess;
import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.LogLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.ChatActivity;
import com.brivonex.marriage.platform.activity.MeEditActivity;
import com.brivonex.marriage.platform.activity.MessageNoticesActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.ClearMessageEvent;
import com.brivonex.marriage.platform.event.UpdateUnreadEvent;
import com.brivonex.marriage.platform.model.Conversation;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.manager.UserPowerManager;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.util.DateFormatter;
import com.brivonex.marriage.platform.widget.BadgeView;
import com.brivonex.marriage.platform.widget.EmptyView;
import com.brivonex.marriage.platform.widget.HeaderView;
import com.brivonex.marriage.platform.widget.LoadingView;
import com.brivonex.marriage.platform.widget.MessageDialog;
import com.brivonex.marriage.platform.widget.popup.BottomMenuItem;
import com.brivonex.marriage.platform.widget.popup.BottomMenuPopup;
import com.brivonex.marriage.platform.widget.swipemenu.OnMenuItemClickListener;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenu;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenuCreator;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenuItem;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenuListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.octo.android.robospice.SpiceManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * listData and adapter are created in onActivityCreated, which runs after onCreateView. List views
 * and click handlers therefore depend on that order before they touch the data.
 */
public class TabMessageFragment extends BaseFragment {

    /**
     * Created in onCreate on the main thread, so the Runnables it posts run on the main looper.
     * onEvent uses it only to delay and merge refreshes.
     */
    private Handler messageDelayHandler;
    private long messageDelayTimestamp;

    /**
     * Started in onStart and told to stop in onStop. fetchUserInfos receives it, so user-info
     * requests are meant to be made between those two callbacks.
     */
    private SpiceManager spiceManager = new SpiceManager(
            HttpClientSpiceService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so Message events keep arriving while the
        // view is destroyed and recreated.
        EventBus.getDefault().register(this);

        messageDelayHandler = new Handler();
    }

    SwipeMenuListView listView;

    BottomMenuPopup bottomp;
    MessageDialog dialog;
    LoadingView loadingView;
    EmptyView emptyView;

    HeaderView headerView;

    private TextView gotoEditProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_tab_message, container, false);
        // These view fields are looked up again each time onCreateView runs, so they always point
        // at the current layout.
        gotoEditProfile = ViewLess.$(view, R.id.goto_edit_profile);
        headerView = ViewLess.$(view, R.id.header);
        listView = ViewLess.$(view, R.id.tab_message_list);
        loadingView = ViewLess.$(view, R.id.loading);
        emptyView = ViewLess.$(view, R.id.empty);

        headerView.setTitle(getString(R.string.tab_message_text));
        // The popup and its item list are built again on every tap of the right header button, and
        // bottomp is reassigned each time.
        headerView.setRightImage(R.drawable.nav_btn_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<BottomMenuItem> itemList = new ArrayList<BottomMenuItem>();
                itemList.add(new BottomMenuItem("忽略未读", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        event("message_menu_mark_all_read");
                        // updateReadState writes to the database synchronously on the UI thread.
                        // refreshListView must come after it, so the rows are read back with zero
                        // unread counts.
                        updateReadState();
                        refreshListView();
                        bottomp.dismiss();
                    }
                }));
                itemList.add(new BottomMenuItem("清空消息", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        event("message_menu_clear");
                        // The dialog is kept in a field so the confirm callback can dismiss it and
                        // set it to null after the background delete finishes.
                        dialog = new MessageDialog(getActivity());
                        dialog.setTitle("清空消息");
                        dialog.setMessage("消息清空后将无法恢复，确认清空消息？");
                        dialog.setConfirmText("清空");
                        dialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both bulk deletes run on a worker thread. Only the UI updates
                                // are posted back to the activity's main thread.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        // Deletes every conversation owned by the current user
                                        // except the one with user id "10000". That row is kept
                                        // even after clearing.
                                        DataSupport.deleteAll(
                                                Conversation.class, "me_user_id = ? and user_id != ?", UserSession.getUserId(), "10000");

                                        // Deletes each message the current user sent or received,
                                        // unless either end is "10000". For example, a message
                                        // from "123" to the user is removed, while one from
                                        // "10000" to the user is kept. Like and notice messages
                                        // from other users are removed too, so the notice row
                                        // disappears after the refresh.
                                        DataSupport.deleteAll(
                                                Message.class, "from_client_id != ? and to_client_id != ? and (from_client_id = ? or to_client_id = ?)", "10000", "10000", UserSession.getUserId(), UserSession.getUserId()
                                        );
                                        // The screen may be gone by now: then there is nothing to update.
                                        Activity activity = getActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        // The views, popup and dialog can only be touched on the
                                        // main thread.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                event("message_menu_clear_confirm");
                                                // ClearMessageEvent is posted for any subscriber on
                                                // the default bus. refreshListView posts it too when
                                                // the unread total is zero or less.
                                                EventBus.getDefault().post(new ClearMessageEvent());
                                                refreshListView();
                                                bottomp.dismiss();
                                                dialog.dismiss();
                                                dialog = null;
                                            }
                                        });
                                    }
                                }.start();
                            }
                        });
                        // The popup is dismissed before the dialog opens. The confirm handler
                        // later calls dismiss on the same popup again.
                        bottomp.dismiss();
                        dialog.show();
                    }
                }));
                bottomp = new BottomMenuPopup(getActivity(), itemList);
                bottomp.showAtLocation(headerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // The position indexes listData directly. When the notice row exists,
                // refreshListView always puts it at index 0.
                final Conversation conversation = listData.get(position);
                if (conversation.getNotice() == 1) {
                    // Clearing the notice flag to "0" stops the adapter from showing the red point
                    // on the notice row at its next bind.
                    UserSession.setNoticeFlag("0");
                    intent = new Intent(getActivity(), MessageNoticesActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), ChatActivity.class);
                    // Only normal conversation rows reach this branch, so user_id, name, vip and
                    // img come from a stored Conversation.
                    intent.putExtra("user_id", conversation.getUser_id());
                    intent.putExtra("user_name", conversation.getUser_name());
                    intent.putExtra("user_vip", conversation.getIs_vip());
                    intent.putExtra("user_img", conversation.getImg());
                    startActivity(intent);
                }
            }
        });
        // Starting state: the loading view shows and the empty view is hidden. The first refresh
        // that completes reverses both.
        loadingView.setLoadingText("正在加载");
        emptyView.setEmptyText(R.string.empty_message_list);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        listView.setEmptyView(emptyView);

        setListViewSwipeMenu();
        return view;
    }

    /**
     * The adapter is built on this exact list object. Refreshes replace its contents with clear
     * and addAll and never reassign it, so the adapter keeps seeing the data.
     */
    List<Conversation> listData;
    BaseAdapter adapter;

    ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listData = new ArrayList<Conversation>();
        // The callback fills one row for each Conversation, using the views looked up through the
        // holder of the recycled convertView.
        adapter = AdapterLess.$base(getActivity(), listData, R.layout.fragment_tab_message_list_item,
                new AdapterLess.CallBack<Conversation>()
                {

                    @Override
                    public View getView(int position, View convertView, AdapterLess.ViewHolder holder, final Conversation conversation)
                    {
                        if (conversation != null) {
                            RoundedImageView icon = holder.$view(convertView, R.id.icon);
                            TextView name = holder.$view(convertView, R.id.name);
                            ImageView official = holder.$view(convertView, R.id.official);
                            ImageView vip = holder.$view(convertView, R.id.vip);
                            TextView recommend = holder.$view(convertView, R.id.recommend);
                            TextView content = holder.$view(convertView, R.id.content);
                            TextView time = holder.$view(convertView, R.id.time);
                            BadgeView badge = holder.$view(convertView, R.id.badge);
                            ImageView redpoint = holder.$view(convertView, R.id.notice_red_point);

                            // The badge is capped at three characters: 150 unread shows "99+", 7
                            // shows "7". Binding any row with unread messages also calls
                            // markUnread on the header.
                            if (conversation.getUnread_count() > 0) {
                                if (conversation.getUnread_count() > 99) {
                                    badge.setText("99+");
                                } else {
                                    badge.setText("" + conversation.getUnread_count());
                                }
                                headerView.markUnread();
                                badge.setVisibility(View.VISIBLE);
                            } else {
                                badge.setVisibility(View.GONE);
                            }
                            // For the notice row, the red point replaces the badge while the
                            // notice flag is "1". Otherwise the notice row shows neither. Normal
                            // rows never show the red point, but keep whatever the badge branch
                            // above decided.
                            if (conversation.getNotice() == 1 && UserSession.getNoticeFlag().equals("1")) {
                                redpoint.setVisibility(View.VISIBLE);
                                badge.setVisibility(View.GONE);
                            } else if (conversation.getNotice() == 1) {
                                redpoint.setVisibility(View.GONE);
                                badge.setVisibility(View.GONE);
                            } else {
                                redpoint.setVisibility(View.GONE);
                            }
                            if (conversation.getNotice() == 0) {
                                if ("10000".equals(conversation.getUser_id()))  {
                                    String imageUrl = "drawable://" + R.drawable.chat_avatar_official;
                                    imageLoader.displayImage(imageUrl, icon, UserSession.getAvatarImageOptions());
                                } else {
                                    String imageUrl = ApiUrls.getThumbnailUrlDefault(ApiUrls.imageUrl + conversation.getImg(), UserSession.thumbnailSize);
                                    imageLoader.displayImage(imageUrl, icon, UserSession.getAvatarImageOptions());
                                }
                            } else {
                                String imageUrl = "drawable://" + R.drawable.avatar_notice;
                                imageLoader.displayImage(imageUrl, icon, UserSession.getAvatarImageOptions());
                            }

                            if (!TextUtils.isEmpty(conversation.getTime())) {
                                try {
                                    // The stored time is in seconds and is scaled to milliseconds
                                    // for the formatter. For example, "1500" becomes 1500000. A
                                    // value that is not a number throws, and the row then shows a
                                    // blank time.
                                    time.setText(DateFormatter.format(Long.parseLong(conversation.getTime()) * 1000));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    time.setText("");
                                }
                            } else {
                                time.setText("");
                            }
                            // Falls back to the raw user id when no name is stored. Rows with user
                            // id "10000" overwrite this text further down.
                            name.setText(TextUtils.isEmpty(conversation.getUser_name()) ? conversation.getUser_id() : conversation.getUser_name());
                            // Image, audio and flower messages show a bracketed placeholder
                            // instead of their content. Any other media value, including the
                            // notice row's "text", shows the stored content.
                            if ("image".equals(conversation.getMedia())) {
                                content.setText("[" + getStringByIds(R.string.imag) + "]");
                            } else if ("audio".equals(conversation.getMedia())) {
                                content.setText("[" + getStringByIds(R.string.sound) + "]");
                            } else if ("flower".equals(conversation.getMedia())) {
                                content.setText("[礼物]");
                            } else {
                                content.setText(conversation.getContent());
                            }
                            recommend.setVisibility((conversation.getRecommend() == 1) ? View.VISIBLE : View.GONE);
                            // The VIP mark shows for any non-empty value other than "0", so "1" or
                            // "2" show it, and null, "" or "0" hide it.
                            if (!TextUtils.isEmpty(conversation.getIs_vip()) && (!"0".equals(conversation.getIs_vip()))) {
                                vip.setVisibility(View.VISIBLE);
                            } else {
                                vip.setVisibility(View.GONE);
                            }

                            // Runs after the name was set above, so the official name string
                            // always wins for user "10000". Only other users get the oval avatar.
                            if ("10000".equals(conversation.getUser_id())) {
                                name.setText(R.string.chat_official_name);
                                official.setVisibility(View.VISIBLE);
                            } else {
                                icon.setOval(true);
                                official.setVisibility(View.GONE);
                            }
                        }
                        return convertView;
                    }
                });
        listView.setAdapter(adapter);
        // Pauses image loading while the list scrolls and while it flings, so fast scrolling does
        // not start a request for every row that passes by.
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no current user the method returns early. The profile prompt is not updated and no
        // refresh is started.
        if (UserSession.getCurrentUser(true) == null) {
            return;
        } else {
            // An empty address shows a prompt at the top that opens the profile edit screen.
            if (TextUtils.isEmpty(UserSession.getCurrentUser(true).getAddr())) {
                gotoEditProfile.setVisibility(View.VISIBLE);
                gotoEditProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        event("message_tip_top");
                        Intent intent = new Intent(getActivity(), MeEditActivity.class);
                        intent.putExtra("page_title", "完善资料");
                        startActivity(intent);
                    }
                });
            } else {
                gotoEditProfile.setVisibility(View.GONE);
            }
        }
        refreshListView();
    }

    /**
     * The swipe menu items are added in order, so index 0 is the profile item and index 1 is the
     * delete item in onMenuItemClick below.
     */
    private void setListViewSwipeMenu() {

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem profileItem = new SwipeMenuItem(getActivity());
                profileItem.setBackground(new ColorDrawable(Color.rgb(189,
                        189, 189)));
                // Each action button is 90 dp wide, converted to pixels for the current screen
                // density.
                profileItem.setWidth(DisplayLess.$dp2px(90));
                profileItem.setTitle(getStringByIds(R.string.profile));
                profileItem.setTitleColor(Color.WHITE);
                profileItem.setTitleSize(18);
                menu.addMenuItem(profileItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                deleteItem.setWidth(DisplayLess.$dp2px(90));
                deleteItem.setTitle(getStringByIds(R.string.delete));
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(18);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position can be stale if a refresh shrank listData after the swipe began. In
                // that case nothing is looked up, and the list is simply reloaded.
                if (position >= listData.size()) {
                    refreshListView();
                    return true;
                }
                Conversation conversation = listData.get(position);
                switch(index) {
                    case 0:
                        // The "10000" row has no profile to open. After the toast the rows are
                        // rebound and the click is consumed without navigating.
                        if ("10000".equals(conversation.getUser_id())) {
                            toast("暂不支持查看" + conversation.getUser_name() + "的主页");
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            return true;
                        }
                        // The notice row's profile action opens the notices screen instead,
                        // because that row carries no user id.
                        if (conversation.getNotice() == 1) {
                            Intent intent = new Intent(getActivity(), MessageNoticesActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), ProfileActivity.class);
                            intent.putExtra("user_id", conversation.getUser_id());
                            intent.putExtra("user_name", conversation.getUser_name());
                            intent.putExtra("user_img", conversation.getImg());
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        // The notice row is never stored as a Conversation. Deleting it removes
                        // every non-local like and notice message sent to the user by others. The
                        // row then disappears because the next refresh finds no latest notice.
                        if (conversation.getNotice() == 1) {
                            // The delete count is only logged. The refresh runs whether or not
                            // anything was deleted.
                            int count = DataSupport.deleteAll(
                                    Message.class, "from_client_id != ? and to_client_id = ? and (media = ? or media = ?) and local_message != 1", UserSession.getUserId(), UserSession.getUserId(), "like", "notice");
                            LogLess.$d("delete notice count:" + count);
                            refreshListView();
                        } else {
                            // These deletes run on the UI thread. Messages in both directions with
                            // that user are removed only if the Conversation row was actually
                            // deleted. After that, UpdateUnreadEvent is posted and the list is
                            // refreshed.
                            if (DataSupport.delete(Conversation.class, conversation.getId()) > 0) {
                                DataSupport.deleteAll(
                                        Message.class, "(from_client_id = ? and to_client_id = ?) or (to_client_id = ? and from_client_id = ?) ",
                                        UserSession.getUserId(), conversation.getUser_id(), UserSession.getUserId(), conversation.getUser_id());

                                EventBus.getDefault().post(new UpdateUnreadEvent());
                                refreshListView();
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Starts true and becomes false after one successful update pass or one error. After that,
     * checkUserNameOrImg does nothing for the rest of this fragment's life, which keeps refresh
     * and check from calling each other forever.
     */
    boolean needCheckUserNameImg = true;

    final void checkUserNameOrImg() {
        if (!needCheckUserNameImg) {
            return;
        }

        // With no rows there are no users to look up, and the flag stays true for a later refresh.
        if (listData == null || listData.size() == 0) {
            return;
        }

        // The current listData is passed as the set of conversations whose users are looked up.
        UserPowerManager.getInstance().fetchUserInfos(spiceManager, new ResultCallback<List<User>>() {
            @Override
            public void onSuccess(final List<User> result) {
                // The success callback hands the database writes to a new worker thread, so the
                // caller's thread is not held by a loop that sleeps.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            for (User u : result) {
                                // Name and image are always overwritten. is_vip is written only
                                // when the server value is non-empty, so a stored VIP value is
                                // kept otherwise.
                                ContentValues values = new ContentValues();
                                values.put("user_name", u.getUser_name());
                                values.put("img", u.getImg());
                                if (!TextUtils.isEmpty(u.getIs_vip())) {
                                    values.put("is_vip", u.getIs_vip());
                                }
                                try {
                                    // Each user adds a 100 ms pause, so 20 users delay the final
                                    // refresh by about two seconds.
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // Updates every Conversation whose user_id matches this user,
                                // whichever signed-in account owns the row.
                                DataSupport.updateAll(Conversation.class, values, "user_id = ?", u.getId());
                            }

                            // A null result or a missing activity skips the refresh and leaves the
                            // flag true, so the next refresh tries the fetch again.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The flag is cleared before the refresh, so the
                                        // checkUserNameOrImg call at the end of that refresh
                                        // returns at once.
                                        needCheckUserNameImg = false;
                                        refreshListView();
                                    }
                                });
                            }
                        }
                    }
                }).start();
            }

            @Override
            public void onError(int code, String message) {
                needCheckUserNameImg = false;
            }
        }, listData);
    }

    final void refreshListView() {
        new Thread() {
            @Override
            public void run() {
                // Without a user id nothing is loaded. On the first load the loading view then
                // stays visible.
                if (UserSession.getUserId() == null) {
                    LogLess.$d("================userid is null");
                    return;
                } else {
                    // Only stored rows with notice = 0 are read here, newest first. The notice row
                    // is always built below rather than read.
                    final List<Conversation> list = DataSupport.where(
                            "me_user_id = ? and notice = 0", UserSession.getUserId()).order("time desc").find(Conversation.class);
                    final List<Conversation> finalList;
                    if (list == null) {
                        finalList = new ArrayList<Conversation>();
                    } else {
                        finalList = list;
                    }

                    // Finds the single newest like or notice message sent to the user by someone
                    // else, skipping local messages. Its time becomes the notice row's time.
                    List<Message> lastNotices = DataSupport.where(
                            "from_client_id != ? and to_client_id = ? and (media = ? or media = ?) and local_message != 1", UserSession.getUserId(), UserSession.getUserId(), "like", "notice").order("time desc").limit(1).find(Message.class);
                    if (lastNotices != null && lastNotices.size() != 0) {
                        Message noticeMessage = lastNotices.get(0);
                        // A null first element ends the refresh. The UI is then not updated at
                        // all, not even with the conversations already read.
                        if (noticeMessage == null) {
                            return;
                        }
                        // Counts only the unread messages among those like and notice messages.
                        // This count becomes the notice row's badge number.
                        int unreadCount = DataSupport.where(
                                "from_client_id != ? and to_client_id = ? and (media = ? or media = ?) and local_message != 1 and read = 0", UserSession.getUserId(), UserSession.getUserId(), "like", "notice").count(Message.class);

                        Conversation messageNotice = createNoticeConversation(noticeMessage.getTime(), unreadCount);
                        // Inserted at index 0, so the notice row is always first, whatever its
                        // time.
                        finalList.add(0, messageNotice);
                    }

                    // If the fragment is no longer attached, the loaded data is dropped.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The swap is posted 60 ms later on the list view, so it still
                                // runs on the main thread that the adapter requires.
                                listView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listData == null) {
                                            listData = new ArrayList<Conversation>();
                                        }
                                        // The contents are replaced in place, so the adapter's
                                        // reference to listData stays valid.
                                        listData.clear();
                                        listData.addAll(finalList);
                                        // The empty view is made visible and given back to the
                                        // ListView. Setting the empty view makes the ListView
                                        // decide its visibility from whether the adapter is empty.
                                        emptyView.setVisibility(View.VISIBLE);
                                        loadingView.setVisibility(View.GONE);
                                        listView.setEmptyView(emptyView);
                                        adapter.notifyDataSetChanged();

                                        // The header menu is offered only when there is at least
                                        // one row, the notice row included.
                                        if (adapter != null && adapter.getCount() > 0) {
                                            headerView.showRightButton();
                                        } else {
                                            headerView.hideRightButton();
                                        }

                                        // Sums unread_count over the user's stored conversations
                                        // on the main thread. The built notice row is not stored,
                                        // so unread notices are not included in this total.
                                        Number numberCount = DataSupport.where("me_user_id = ?", UserSession.getUserId()).sum(Conversation.class, "unread_count", int.class);
                                        if (numberCount.intValue() <= 0) {
                                            EventBus.getDefault().post(new ClearMessageEvent());
                                        }

                                        // Every completed refresh asks for a user-info update.
                                        // After the first pass, needCheckUserNameImg turns this
                                        // call into a no-op.
                                        checkUserNameOrImg();
                                    }
                                }, 60);
                            }
                        });
                    }
                }
            }
        }.start();
    }

    /**
     * Builds the notice row in memory only and never saves it. The "text" media makes the adapter
     * show the content string, and notice = 1 sends the click and swipe handlers to the notices
     * screen.
     */
    final Conversation createNoticeConversation(String time, int unreadCount) {
        Conversation messageNotice = new Conversation();
        messageNotice.setNotice(1);
        messageNotice.setUser_name("系统提示");
        messageNotice.setMedia("text");
        messageNotice.setTime(time);
        messageNotice.setUnread_count(unreadCount);
        messageNotice.setContent("查看提示详情");
        return messageNotice;
    }

    @Override
    public void onStart() {
        // The SpiceManager is started before the base class's onStart runs.
        spiceManager.start(getActivity());
        super.onStart();
    }

    @Override
    public void onStop() {
        // shouldStop is called only on a manager that was started, and it stops the manager
        // without waiting for requests still running.
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the calling thread, which is the UI thread when called from the header menu. It
     * marks every message the user sent or received as read. It also zeroes unread_count on all of
     * the user's conversations, the "10000" one included.
     */
    final void updateReadState() {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        DataSupport.updateAll(Message.class, values, "from_client_id = ? or to_client_id = ?", UserSession.getUserId(), UserSession.getUserId());

        ContentValues conversationValues = new ContentValues();
        conversationValues.put("unread_count", 0);
        DataSupport.updateAll(Conversation.class, conversationValues, "me_user_id = ?", UserSession.getUserId());
    }

    /**
     * Called by EventBus for each posted Message, on the poster's thread. Handler posting works
     * from any thread.
     */
    public void onEvent(Message msg) {
        // coalesce bursts of incoming messages into a single refresh
        messageDelayHandler.removeCallbacksAndMessages(null);
        // Each new message cancels the pending refresh and starts the 400 ms wait again. For
        // example, three messages 100 ms apart give a single refresh 400 ms after the third.
        messageDelayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView();
            }
        }, 400);
    }
}
