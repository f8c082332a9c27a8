/*
 * Handles a tap on a user's heart in HomeHotFragment: it sends a like message to that user,
 * records the like locally, then refreshes the list so the row shows the selected heart. On
 * Honeycomb and later, the heart first grows from scale 1 to 1.5 and shrinks back, each half
 * taking 150 ms, and the refresh waits until the shrink ends. On older devices the list refreshes
 * at once. The running animator is kept in the fragment's likeValueAnimator field.
 */
package com.brivonex.marriage.platform.fragment;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.storage.HelloRecord;
import com.brivonex.marriage.platform.storage.IdGenerator;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class LikeClickListener implements View.OnClickListener {
    final HomeHotFragment fragment;

    LikeClickListener(HomeHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        fragment.event("home_nearby_gouda");
        // The tag holds the row's User, set by HomeHotFragment's getView.
        User user = (User) view.getTag();

        // 发送消息
        String id = IdGenerator.generateId();
        Message message = new Message();
        message.setType("message");
        message.setMedia("like");
        // The content is a newly generated id rather than text.
        message.setContent(id);
        message.setTo_client_id(user.getId());
        message.setImg(user.getImg());
        message.setUser_name(user.getUser_name());
        MessageSender.send(message);

        // 记录已打招呼
        HelloRecord.addLike(user.getId());
        // After addLike, the next getView finds isLiked true and removes this listener from the
        // heart.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.likeValueAnimator = ValueAnimator.ofFloat(1, 1.5f);
            fragment.likeValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            fragment.likeValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (Float) animation.getAnimatedValue();
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // The last frame reports the end value exactly, since 1 + 1 × 0.5 = 1.5, so
                    // this runs once, when the grow ends, and starts the shrink.
                    if (scale == 1.5f) {
                        fragment.likeValueAnimator = ValueAnimator.ofFloat(1.5f, 1);
                        fragment.likeValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        fragment.likeValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float scale = (Float) animation.getAnimatedValue();
                                view.setScaleX(scale);
                                view.setScaleY(scale);
                                if (scale == 1f) {
                                    // Refreshing here swaps in the selected heart only after the
                                    // heart has returned to its normal size.
                                    fragment.adapter.notifyDataSetChanged();
                                }
                            }
                        });
                        fragment.likeValueAnimator.setDuration(150).start();
                    }
                }
            });
            fragment.likeValueAnimator.setDuration(150).start();
        }
    }
}
