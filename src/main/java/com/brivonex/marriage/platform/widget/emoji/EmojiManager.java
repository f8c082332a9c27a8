/*
 * Builds the emoji pages and a code-to-drawable map once for the singleton, looking each drawable
 * up by name. That map then turns codes in text into ImageSpans. The map is only filled by
 * getEmojiPages, which is why getEmojiText calls it before reading codes. The Context of the first
 * call is the one used to resolve the drawables, and both results are then cached.
 */
package com.brivonex.marriage.platform.widget.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.jayfeng.lesscode.core.ResourceLess;
import com.brivonex.marriage.platform.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji set: drawables emoji_1..36, emoji_51..71 and emoji_179..224, each written in text as
 * "[eN]" with N its drawable number. Pages hold 20 emoji followed by the delete key.
 */
public class EmojiManager {

    private static final int PAGE_SIZE = 20;
    private static final int[][] RANGES = {{1, 36}, {51, 71}, {179, 224}};
    /**
     * Matches any "[e" digits "]" token; tokens without an entry in codes are left as plain text.
     */
    private static final Pattern CODE = Pattern.compile("\\[e\\d+\\]");

    private static EmojiManager instance;

    private List<List<EmojiItem>> pages;
    private Map<String, Integer> codes;

    private EmojiManager() {
    }

    public static synchronized EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    /**
     * Synchronized so that two threads cannot both build the pages and the map.
     */
    public synchronized List<List<EmojiItem>> getEmojiPages(Context context) {
        if (pages == null) {
            List<EmojiItem> all = new ArrayList<EmojiItem>();
            codes = new HashMap<String, Integer>();
            for (int[] range : RANGES) {
                for (int n = range[0]; n <= range[1]; n++) {
                    int resId = ResourceLess.$id(context, "emoji_" + n, ResourceLess.TYPE.DRAWABLE);
                    // A name with no drawable resolves to 0 and is skipped, leaving neither a
                    // blank key nor a code for it.
                    if (resId != 0) {
                        all.add(new EmojiItem(resId, "[e" + n + "]"));
                        codes.put("[e" + n + "]", resId);
                    }
                }
            }
            pages = new ArrayList<List<EmojiItem>>();
            // E.g. if all 36 + 21 + 46 = 103 drawables exist, the pages hold 20, 20, 20, 20, 20
            // and 3 emoji, and each also ends with the delete key.
            for (int start = 0; start < all.size(); start += PAGE_SIZE) {
                List<EmojiItem> page = new ArrayList<EmojiItem>(all.subList(start, Math.min(start + PAGE_SIZE, all.size())));
                page.add(new EmojiItem(R.drawable.emoji_del, ""));
                pages.add(page);
            }
        }
        return pages;
    }

    /** The code text with the emoji image over it, sized to R.dimen.emoji_size. */
    public SpannableString getEmojiSpannable(Context context, int resId, String text) {
        SpannableString spannable = new SpannableString(text);
        Drawable drawable = context.getResources().getDrawable(resId);
        int size = context.getResources().getDimensionPixelSize(R.dimen.emoji_size);
        drawable.setBounds(0, 0, size, size);
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** The text with each code of the set shown as its emoji, as getEmojiSpannable shows one. */
    public CharSequence getEmojiText(Context context, CharSequence text) {
        getEmojiPages(context);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            // The span's text is the code itself, so each replace keeps the length and later match
            // offsets in the original text still line up with the builder.
            Integer resId = codes.get(matcher.group());
            if (resId != null) {
                builder.replace(matcher.start(), matcher.end(), getEmojiSpannable(context, resId, matcher.group()));
            }
        }
        return builder;
    }
}
