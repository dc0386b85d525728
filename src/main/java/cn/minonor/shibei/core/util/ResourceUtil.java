/*
 * Reads a raw Android resource as text and returns it as one string, or null if anything fails.
 */
package cn.minonor.shibei.core.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ResourceUtil {
    public static String getStringFromRaw(Context context, int id) {
        String result = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().openRawResource(id));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            StringBuilder builder = new StringBuilder();
            // readLine strips line terminators and nothing adds them back, so all lines run
            // together in the result.
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
            }
            bufReader.close();
            result = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
