/*
 * Overrides setText so that each occurrence of each PHRASES entry becomes a ProfileLinkSpan, built
 * from this view and the matched phrase. The result is then stored as a SpannableString.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose action phrases ("上传头像", "完善资料", "设置帐号", "验证手机") become links
 * (ProfileLinkSpan) that open the matching screen.
 */
public class ClickableTextView extends TextView {

    private static final String[] PHRASES = {
            "\u4e0a\u4f20\u5934\u50cf", "\u5b8c\u5584\u8d44\u6599", "\u8bbe\u7f6e\u5e10\u53f7", "\u9a8c\u8bc1\u624b\u673a"
    };

    public ClickableTextView(Context context) {
        super(context);
    }

    public ClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text skips the scan and is passed on unchanged.
        if (text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        String plain = text.toString();
        boolean linked = false;
        for (String phrase : PHRASES) {
            int start = plain.indexOf(phrase);
            while (start >= 0) {
                spannable.setSpan(new ProfileLinkSpan(this, phrase), start, start + phrase.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                linked = true;
                // The search resumes after the match, so a repeated phrase gets one span per
                // occurrence without overlaps.
                start = plain.indexOf(phrase, start + phrase.length());
            }
        }
        if (linked) {
            // The spans need a link movement method to receive taps. Text with no phrases keeps
            // the current movement method.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
