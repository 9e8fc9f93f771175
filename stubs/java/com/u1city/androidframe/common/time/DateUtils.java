// Stand-in for the maker's framework: com.u1city.androidframe.common.time.DateUtils, the time of a
// chat message as a list shows it: "HH:mm" today, "MM-dd" earlier this year, else "yyyy-MM-dd".
package com.u1city.androidframe.common.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    public static String formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern = then.get(Calendar.YEAR) != now.get(Calendar.YEAR) ? "yyyy-MM-dd"
                : then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR) ? "MM-dd" : "HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(then.getTime());
    }
}
