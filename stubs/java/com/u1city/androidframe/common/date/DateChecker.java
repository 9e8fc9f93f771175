// Stand-in for the maker's framework: com.u1city.androidframe.common.date.DateChecker, which
// compares dates written in one pattern with today.
package com.u1city.androidframe.common.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateChecker {

    private final SimpleDateFormat format;

    public DateChecker(String pattern) {
        format = new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * True when today comes before the given date, both read in the pattern (so the date is
     * still to come); false when the date is today or past, or cannot be read.
     */
    public boolean isBeforeToday(String date) {
        if (date == null) {
            return false;
        }
        try {
            Date today = format.parse(format.format(new Date()));
            return today.before(format.parse(date));
        } catch (ParseException e) {
            return false;
        }
    }
}
