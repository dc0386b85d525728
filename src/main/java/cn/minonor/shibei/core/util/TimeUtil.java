package cn.minonor.shibei.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Today as year, month and day joined by the separator, e.g. 2016/03/21.
     */
    public static String getYearMonthDayBySeparator(String separator) {
        return new SimpleDateFormat("yyyy" + separator + "MM" + separator + "dd", Locale.getDefault()).format(new Date());
    }
}
