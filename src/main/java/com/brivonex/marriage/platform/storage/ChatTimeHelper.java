/*
 * Decides whether a new chat message needs a time header, and formats that header. shouldShowTime
 * compares the last message's time, read as Unix seconds, with the clock; getTimeDescription picks
 * one of four patterns through DateFormatter.sameDay.
 */
package com.brivonex.marriage.platform.storage;

import android.text.format.Time;

import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.util.DateFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Time headers of the chat list: a new message carries one when the list is empty or its last
 * message is older than five minutes.
 */
public class ChatTimeHelper {

    private static final long GAP_SECONDS = 5 * 60;

    public static boolean shouldShowTime(List<Message> messages) {
        if (messages == null || messages.isEmpty()) {
            return true;
        }
        try {
            // getTime is text in seconds; a null or non-numeric value throws into the catch, which
            // also shows a header.
            long last = Long.parseLong(messages.get(messages.size() - 1).getTime());
            // Strictly greater: with last = 1000 and now = 1300 seconds the gap is exactly 300 and
            // no header is shown; at 1301 one is.
            return System.currentTimeMillis() / 1000 - last > GAP_SECONDS;
        } catch (Exception e) {
            return true;
        }
    }

    /** "14:05" today, "昨天 14:05", "3月8日 14:05" this year, else "2015年3月8日 14:05". */
    public static String getTimeDescription(Time time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time.toMillis(false));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String pattern;
        if (DateFormatter.sameDay(then, Calendar.getInstance())) {
            pattern = "HH:mm";
        } else if (DateFormatter.sameDay(then, yesterday)) {
            pattern = "昨天 HH:mm";
        } else if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            pattern = "M月d日 HH:mm";
        } else {
            pattern = "yyyy年M月d日 HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(then.getTime());
    }
}
