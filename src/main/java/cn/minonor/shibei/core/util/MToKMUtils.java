/*
 * Formats a distance in metres as whole metres below 1000, or as kilometres with one truncated
 * decimal.
 */
package cn.minonor.shibei.core.util;

import java.text.DecimalFormat;

public class MToKMUtils {
    public static String getKM(float dm) {
        String dist;
        // DecimalFormat "#" rounds to a whole number, so 999.6 gives "1000m" because it is still
        // below the threshold.
        if(dm<1000f){
            DecimalFormat format = new DecimalFormat("#");
            dist = format.format(dm) + "m";
        }else{
            // whole kilometres and the hundreds-of-metres digit
            int km = (int) (dm / 1000f);
            // For example, 1234 gives km 1 and tenths 2, so "1.2km". The 34 is dropped, not
            // rounded.
            int tenths = (int) ((dm - km * 1000f) / 100f);
            dist = km + "." + tenths + "km";
        }
        return dist;
    }
}
