/*
 * Renders a loaded User onto ProfileActivity. onSuccess stores the user on the activity and then
 * fills each section in turn: verification badges, basic fields, personal and partner-condition
 * tags, video or audio, the WeChat row, the avatar, the VIP badge, last-login text, photos, gifts
 * and the invite button. Most branches split on activity.isMe. The signed-in user's own profile
 * gets arrows and fill-in prompts, while another user's profile gets read-only content or
 * no-content placeholders. The listeners created here hold this callback and reach the activity
 * through it.
 */
package com.brivonex.marriage.platform.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.jayfeng.lesscode.core.LogLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.model.UserLoginTime;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.storage.InviteRecord;
import com.brivonex.marriage.platform.util.DateFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.litepal.crud.DataSupport;

class ProfileUserCallback implements ResultCallback<User> {

    final ProfileActivity activity;

    ProfileUserCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(User user) {

        // Must come first, because later steps and the WeChat and invite listeners read
        // activity.profileUser rather than the user argument.
        activity.profileUser = user;
        //local data
        activity.updateLocalMessageUserInfo();

        // Counts the passed checks, phone and ID, so the value is 0 to 2; only zero versus
        // non-zero matters below. Only the string "1" counts as passed, and any other value,
        // including null, gets the plain profile_item style with the mark hidden.
        int certCount = 0;
        if ("1".equals(user.getPhone_pass())) {
            //手机已验证
            activity.iconPhone.setBackgroundResource(R.drawable.profile_phone_bg);
            activity.iconPhone.setTextColor(Color.parseColor("#ff00bfa5"));
            activity.authMarkPhoneView.setVisibility(View.VISIBLE);
            certCount += 1;

        } else {
            //手机未验证
            activity.iconPhone.setBackgroundResource(R.drawable.profile_item);
            activity.iconPhone.setTextColor(Color.parseColor("#ffe0e0e0"));
            activity.authMarkPhoneView.setVisibility(View.GONE);
        }
        activity.iconPhone.setVisibility(View.VISIBLE);

        if ("1".equals(user.getImg_pass())) {
            //身份已验证
            activity.iconId.setBackgroundResource(R.drawable.profile_id_bg);
            activity.iconId.setTextColor(Color.parseColor("#ff00a0e9"));
            activity.authMarkIdView.setVisibility(View.VISIBLE);
            certCount += 1;
        } else {
            //身份未验证
            activity.iconId.setBackgroundResource(R.drawable.profile_item);
            activity.iconId.setTextColor(Color.parseColor("#ffe0e0e0"));
            activity.authMarkIdView.setVisibility(View.GONE);
        }
        activity.iconId.setVisibility(View.VISIBLE);

        // The video mark depends only on a non-empty video_url and never adds to certCount.
        if (!TextUtils.isEmpty(user.getVideo_url())) {
            activity.authMarkVideoView.setVisibility(View.VISIBLE);
        } else {
            activity.authMarkVideoView.setVisibility(View.GONE);
        }

        //认证栏位
        if (certCount == 0 && activity.isMe) {
            activity.certification_arrow.setVisibility(View.VISIBLE);
            activity.certification_arrow.setText("去认证 ");
        } else if (certCount != 0 && activity.isMe) {
            activity.certification_arrow.setText("");
            activity.certification_arrow.setVisibility(View.VISIBLE);
        }

        // Auth marks appear only on other users' profiles and the certification section only on
        // the owner's, so exactly one of the two is visible.
        activity.authMarkContainer.setVisibility(activity.isMe ? View.GONE : View.VISIBLE);
        activity.certificationContainer.setVisibility(activity.isMe ? View.VISIBLE : View.GONE);

        activity.nameView.setText(activity.userName);
        if (!TextUtils.isEmpty(user.getAge())) {
            activity.ageView.setText(" " + user.getAge() + "岁");
            activity.ageView.setVisibility(View.VISIBLE);

        }
        // A height must be non-empty and greater than 1 to show. For example, "170" shows as
        // 170cm, while "0" or "1" is skipped and the view keeps its earlier visibility.
        if (!TextUtils.isEmpty(user.getHeight()) && Integer.valueOf(user.getHeight()) > 1) {
            activity.heightView.setText(user.getHeight() + "cm");
            activity.heightView.setVisibility(View.VISIBLE);

        }
        if (!TextUtils.isEmpty(user.getAddr())) {
            activity.addrView.setText(user.getAddr());
            activity.addrView.setVisibility(View.VISIBLE);
        }
        // 如果不是登录人
        if (!activity.isMe) {
            if (TextUtils.isEmpty(activity.getUserInfo(user))) { // 如果为空
                activity.personContentView.setVisibility(View.GONE);
                activity.person_no_content.setVisibility(View.VISIBLE);
            } else {
                activity.person_no_content.setVisibility(View.GONE);
                activity.personContentView.setVisibility(View.VISIBLE);
                activity.personContentView.removeAllViews();
                activity.personContentView.setTags(activity.stringsToList(activity.getUserInfo(user)), false,
                        16, 1000, activity);
            }
            if (TextUtils.isEmpty(activity.formatFriendcondition(user))) {
                activity.friendContentView.setVisibility(View.GONE);
                activity.friend_no_content.setVisibility(View.VISIBLE);
            } else {
                activity.friend_no_content.setVisibility(View.GONE);
                activity.friendContentView.setVisibility(View.VISIBLE);
                activity.friendContentView.removeAllViews();
                activity.friendContentView.setTags(activity.stringsToList(activity.formatFriendcondition(user)), false,
                        16, 1000, activity);
            }
        } else {
            // For the owner, both containers and arrows are always shown. An empty section shows
            // the go-fill prompt instead of a placeholder, and its existing tag views are not
            // cleared.
            activity.personContainer.setVisibility(View.VISIBLE);
            activity.person_arrow.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(activity.getUserInfo(user))) {
                activity.person_arrow.setText("去填写 ");
            } else {
                activity.person_arrow.setText("");
                activity.personContentView.removeAllViews();
                activity.personContentView.setTags(activity.stringsToList(activity.getUserInfo(user)), false,
                        16, 1000, activity);
            }

            activity.friendContainer.setVisibility(View.VISIBLE);
            activity.friend_arrow.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(activity.formatFriendcondition(user))) {
                activity.friend_arrow.setText("去填写 ");
            } else {
                activity.friend_arrow.setText("");
                activity.friendContentView.removeAllViews();
                activity.friendContentView.setTags(activity.stringsToList(activity.formatFriendcondition(user)), false,
                        16, 1000, activity);
            }
        }

        // The server user_name overwrites the name set above and also activity.userName, so later
        // code that reads userName sees the server value.
        activity.nameView.setText(user.getUser_name());
        activity.userName = user.getUser_name();
        // Video takes precedence over audio: audio is used only when video_url is empty, and
        // audioPlayView is hidden only when both are empty.
        if (!TextUtils.isEmpty(user.getVideo_url())) {
            activity.videoPlayView.setVisibility(View.VISIBLE);
            activity.videoPlayView.setOnClickListener(new ProfileVideoPlayClickListener(this, user));
            // The duration is the text between the first and last underscore of video_url, divided
            // by 1000. For example, a_15000_b gives 15 and shows 15''. A result of 0, or any
            // substring or parse exception, leaves the length text unchanged.
            try {
                String duration = user.getVideo_url().substring(
                        user.getVideo_url().indexOf("_") + 1,
                        user.getVideo_url().lastIndexOf("_"));
                if (Integer.parseInt(duration) / 1000 > 0) {
                    activity.videoLengthView
                            .setText(Integer.parseInt(duration) / 1000 + "''");
                }
            } catch (Exception e) {

            }
        } else if (!TextUtils.isEmpty(user.getAudio_url())) {
            // Only the prefixed audio URL is stored and the view shown; no click listener is set
            // on audioPlayView here.
            activity.audioUrl = ApiUrls.soundUrl + user.getAudio_url();
            activity.audioPlayView.setVisibility(View.VISIBLE);
        } else {
            activity.audioPlayView.setVisibility(View.GONE);
        }

        //微信
        if (!activity.isMe) {
            // For another user, the row is hidden when the signed-in user's sex is "0". Otherwise
            // it shows only if wechat is non-empty and not "0", masked to its first two characters
            // plus asterisks, so abc123 becomes ab**********. An ID shorter than 3 characters is
            // shown whole before the mask.
            if ("0".equals(UserSession.getUser(true).getSex())) {
                activity.weixinContainer.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(user.getWechat()) && !"0".equals(user.getWechat())) {
                    activity.weixinContainer.setVisibility(View.VISIBLE);
                    if (activity.profileUser.getWechat().length() < 3) {
                        activity.weixin_num_hide.setText(activity.profileUser.getWechat() + "**********");
                    } else {
                        activity.weixin_num_hide.setText(activity.profileUser.getWechat().substring(
                                0, 2) + "**********");
                    }
                } else {
                    activity.weixinContainer.setVisibility(View.GONE);
                }
            }
        } else {
            // For the owner, the row opens the edit dialog and the reveal button is hidden. An
            // empty or "0" wechat shows the go-fill prompt with blank ID text.
            activity.weixinContainer.setVisibility(View.VISIBLE);
            activity.weixin_arrow.setVisibility(View.VISIBLE);

            activity.weixin_num.setVisibility(View.GONE);
            activity.weixinContainer.setOnClickListener(new ProfileWeixinEditClickListener(this));
            if (TextUtils.isEmpty(user.getWechat()) || "0".equals(user.getWechat())) {
                activity.weixin_num_hide.setText("");
                activity.weixin_arrow.setText("去填写 ");
            } else {
                activity.weixin_num_hide.setText(activity.profileUser.getWechat());
                activity.weixin_arrow.setText("");
            }
        }
        activity.weixin_num.setOnClickListener(new ProfileWeixinShowClickListener(this));
        //头像加载
        if (activity.profileUser.getImg() != null
                && !activity.profileUser.getImg().equals(activity.userImg)) {
            String imageUrl = ApiUrls.imageUrl + activity.profileUser.getImg();
            LogLess.$d("imageUrl:" + imageUrl);
            ImageLoader.getInstance().displayImage(imageUrl,
                    activity.meImgView,
                    UserSession.getAvatarOptions(activity.profileUser.getSex()));
        }

        if (!TextUtils.isEmpty(activity.profileUser.getIs_vip())
                && !"0".equals(activity.profileUser.getIs_vip())) {
            activity.vipView.setVisibility(View.VISIBLE);
        } else {
            activity.vipView.setVisibility(View.GONE);
        }

        // Last-login text is shown only for other users. When opened from chat, it uses a locally
        // stored time per user_id and me_user_id pair. A missing row gets a new randomTime saved,
        // a row whose time is more than 3,600,000 ms (one hour) old is replaced by a new
        // randomTime through updateAll, and a fresher row is shown as stored.
        if (!activity.isMe) {
            try {
                if (activity.fromChat) {
                    List<UserLoginTime> loginTimeArray = DataSupport
                            .where("user_id = ? and me_user_id = ?",
                                    activity.userId, UserSession.getUserId())
                            .find(UserLoginTime.class);

                    if (loginTimeArray == null
                            || loginTimeArray.size() == 0
                            || loginTimeArray.get(0) == null) {
                        long randomTime = activity.randomTime();
                        UserLoginTime userLoginTime = new UserLoginTime();
                        userLoginTime.setUser_id(activity.userId);
                        userLoginTime.setMe_user_id(UserSession.getUserId());
                        userLoginTime.setTime(randomTime);
                        userLoginTime.save();
                        activity.last_login_time.setText(DateFormatter
                                .formatLoginTime(randomTime));
                    } else {
                        long nowTime = System.currentTimeMillis();
                        long oldTime = loginTimeArray.get(0).getTime();
                        if (nowTime - oldTime > 1000 * 60 * 60) {
                            long randomTime = activity.randomTime();
                            UserLoginTime userLoginTime = new UserLoginTime();
                            userLoginTime.setUser_id(activity.userId);
                            userLoginTime.setMe_user_id(UserSession.getUserId());
                            userLoginTime.setTime(randomTime);
                            userLoginTime.updateAll(
                                    "user_id = ? and me_user_id = ?", activity.userId,
                                    UserSession.getUserId());
                            activity.last_login_time.setText(DateFormatter
                                    .formatLoginTime(randomTime));
                        } else {
                            activity.last_login_time.setText(DateFormatter
                                    .formatLoginTime(loginTimeArray.get(0).getTime()));
                        }
                    }

                } else {
                    // Outside chat, the server login_time is read as seconds and multiplied by
                    // 1000 for formatLoginTime, so 60 becomes 60000 ms.
                    activity.last_login_time
                            .setText(DateFormatter.formatLoginTime(Long
                                    .parseLong(activity.profileUser
                                            .getLogin_time()) * 1000));


                }
            } catch (Exception e) {
                // Any exception in either path, such as a non-numeric login_time, blanks the text.
                activity.last_login_time.setText("");
                e.printStackTrace();
            }

        }

        activity.initSexBg(activity.profileUser.getSex());

        activity.initUserPhoto(activity.profileUser.getImage_list());

        activity.initPresent(activity.profileUser.getPresent_list());

        // The invite button is for other users only, and only when they have no audio, no video
        // and a null or empty image list. A profile already recorded in InviteRecord keeps the
        // button hidden; otherwise the button gets the invite label and a
        // ProfileInviteClickListener.
        if (!activity.isMe) {

            //没有录音、视频和照片时才显示邀请按钮
            if (TextUtils.isEmpty(user.getAudio_url()) && TextUtils.isEmpty(user.getVideo_url())
                    && (activity.profileUser.getImage_list() == null || activity.profileUser.getImage_list().size() == 0)) {
                activity.invite_image.setVisibility(View.VISIBLE);
                if (InviteRecord.isInvited(activity.profileUser.getId())) {
                    activity.invite_image.setText("已邀请");
                    activity.invite_image.setVisibility(View.GONE);
                } else {
                    activity.invite_image.setVisibility(View.VISIBLE);
                    activity.invite_image.setText("邀请ta上传照片");
                    activity.invite_image.setOnClickListener(new ProfileInviteClickListener(this));
                }
            } else {
                activity.invite_image.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onError(int errorCode, String msg) {
        // Errors go to activity.errorToast, and no view on the screen changes.
        activity.errorToast(errorCode, msg);
    }

}
