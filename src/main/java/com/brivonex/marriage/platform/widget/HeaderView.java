/*
 * Inflates widget_header_view. The left image finishes the Activity found by unwrapping the
 * Context. setRightImage and setRightText switch the single right slot, each hiding the other view
 * and recording the one shown in rightView. The setRightButton, setHeadRightView, addRightButton
 * and show/hide variants forward to these methods. A red dot follows the unread flag: markUnread
 * sets it, a right-image tap clears it, and showRightImage and hideRightImage show or hide it
 * along with the slot.
 */
package com.brivonex.marriage.platform.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;

/**
 * Title bar of every screen: a back image on the left, a centred title and one right slot that
 * holds either an image or a text. The back image finishes the host Activity.
 */
public class HeaderView extends RelativeLayout {

    public interface OnTextViewClickListener {
        void onClick();
    }

    private ImageView leftView;
    private TextView titleView;
    private ImageView rightImageView;
    private TextView rightTextView;
    private View unreadView;
    /** The right view last set up (image or text); show/hide act on it. */
    private View rightView;
    /**
     * Kept apart from the dot's visibility, so showRightImage can bring the dot back after a hide.
     */
    private boolean unread;
    /**
     * Title colour kept so setTitleAlpha can rebuild the colour from it. It starts as the inflated
     * title's colour.
     */
    private int titleColor;

    public HeaderView(Context context) {
        super(context);
        init(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_header_view, this);
        leftView = ViewLess.$(this, R.id.left);
        titleView = ViewLess.$(this, R.id.title);
        rightImageView = ViewLess.$(this, R.id.right_image);
        rightTextView = ViewLess.$(this, R.id.right_text);
        unreadView = ViewLess.$(this, R.id.notice_red_point);
        titleColor = titleView.getCurrentTextColor();

        // A background set in XML is kept. Only a header without one gets white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        // The dot is drawn in code as a red oval, replacing any background the layout gave it.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        unreadView.setBackgroundDrawable(dot);

        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() may be a wrapper around the Activity. If no Activity is found, the
                // tap does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    private static Activity findActivity(Context context) {
        // Walks getBaseContext() down the wrapper chain. The first Context that is not a
        // ContextWrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wrap_content or unspecified heights become exactly header_height. Only a parent that
        // fixes the height overrides it.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    getResources().getDimensionPixelSize(R.dimen.header_height), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleColor = color;
        titleView.setTextColor(color);
    }

    /** alpha 0..255 applied to the title colour. */
    public void setTitleAlpha(int alpha) {
        // Keeps only the colour's low 24 bits, so its own alpha is replaced. Example: alpha 128
        // with 0xFF333333 gives 0x80333333.
        titleView.setTextColor((alpha << 24) | (titleColor & 0x00FFFFFF));
    }

    public void showBack(boolean show) {
        leftView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setLeftImage(int resId) {
        leftView.setImageResource(resId);
        leftView.setVisibility(View.VISIBLE);
    }

    public ImageView getLeftView() {
        return leftView;
    }

    public void setBgImage(int resId) {
        setBackgroundResource(resId);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setRightImage(int resId, final OnClickListener listener) {
        // Hides the text so only one right view shows. The wrapping listener clears the unread dot
        // before calling listener, which may be null.
        rightTextView.setVisibility(View.GONE);
        rightImageView.setImageResource(resId);
        rightImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                unread = false;
                unreadView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        rightView = rightImageView;
        rightView.setVisibility(View.VISIBLE);
    }

    public void setRightImage(int resId, final OnTextViewClickListener listener) {
        setRightImage(resId, new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void setRightButton(int resId, OnClickListener listener) {
        setRightImage(resId, listener);
    }

    public void setHeadRightView(int resId, OnClickListener listener) {
        setRightImage(resId, listener);
    }

    /** colorHex like "#ffffffff"; null keeps the default colour. */
    public void setRightText(String text, String colorHex, OnClickListener listener) {
        // Switching to text hides the image but leaves the dot and the unread flag as they are.
        // Taps on the text never clear unread.
        rightImageView.setVisibility(View.GONE);
        rightTextView.setText(text);
        if (colorHex != null) {
            // Color.parseColor throws IllegalArgumentException for a string it can't parse.
            rightTextView.setTextColor(Color.parseColor(colorHex));
        }
        rightTextView.setOnClickListener(listener);
        rightView = rightTextView;
        rightView.setVisibility(View.VISIBLE);
    }

    public void setRightButton(String text, OnClickListener listener) {
        setRightText(text, null, listener);
    }

    public void addRightButton(String text, OnClickListener listener) {
        setRightButton(text, listener);
    }

    public void showRightImage() {
        // Does nothing until a right view has been set. The dot returns only if unread is still
        // set.
        if (rightView != null) {
            rightView.setVisibility(View.VISIBLE);
            unreadView.setVisibility(unread ? View.VISIBLE : View.GONE);
        }
    }

    public void hideRightImage() {
        if (rightView != null) {
            rightView.setVisibility(View.GONE);
        }
        // The dot is hidden even when no right view exists, and the unread flag is kept.
        unreadView.setVisibility(View.GONE);
    }

    public void showRightButton() {
        showRightImage();
    }

    public void hideRightButton() {
        hideRightImage();
    }

    public void showHeadRightView() {
        showRightImage();
    }

    public void hideHeadRightView() {
        hideRightImage();
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    /** Anchor for drop-down menus: the right image. */
    public View getImgView() {
        return rightImageView;
    }

    /** Shows a small red dot on the right slot; tapping the right image clears it. */
    public void markUnread() {
        unread = true;
        // If the slot is hidden, only the flag is set, and a later showRightImage shows the dot.
        if (rightView != null && rightView.getVisibility() == View.VISIBLE) {
            unreadView.setVisibility(View.VISIBLE);
        }
    }
}
