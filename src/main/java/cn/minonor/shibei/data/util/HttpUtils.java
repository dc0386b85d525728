/*
 * Turns the fields an object's class declares into a map from field name to text for HTTP query
 * parameters, using reflection. Fields marked EntityFilter with notHttpParam are skipped. String
 * fields are converted with toString and the primitive int, float, long and double fields with
 * String.valueOf. A Date field is formatted only when EntityFormat selects a string pattern, and
 * any other type or a null value produces no entry.
 */
package cn.minonor.shibei.data.util;

import com.minonor.java.annotations.DateFormat;
import com.minonor.java.annotations.EntityFilter;
import com.minonor.java.annotations.EntityFormat;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class HttpUtils {


    public static HashMap<String, String> getQueryMap(Object entity) {

        // A null entity throws NullPointerException at getClass, and the map keys are the Java
        // field names.
        Class clazz = entity.getClass();
        // getDeclaredFields leaves out inherited fields but includes private, protected and static
        // ones, in no set order.
        Field[] fields = clazz.getDeclaredFields();
        HashMap<String, String> map = new HashMap<String, String>();

        for (Field field : fields) {
            // Private fields can be read only after this call; without it field.get throws
            // IllegalAccessException.
            field.setAccessible(true);
            EntityFilter entityFilter = field.getAnnotation(EntityFilter.class);
            if (entityFilter != null && entityFilter.notHttpParam())
                continue;

            // queryParam stays null for unsupported types and null values, so the put below skips
            // them.
            String queryParam = null;
            try {

                if (field.getType() == String.class) {
                    Object strValue = field.get(entity);
                    if (strValue != null)
                        queryParam = strValue.toString();
                } else if (field.getType() == int.class) {

                    queryParam = String.valueOf(field.get(entity));
                } else if (field.getType() == float.class) {
                    queryParam = String.valueOf(field.get(entity));
                } else if (field.getType() == long.class) {
                    queryParam = String.valueOf(field.get(entity));
                } else if (field.getType() == double.class) {
                    queryParam = String.valueOf(field.get(entity));

                } else if (field.getType() == Date.class) {

                    Date dateValue = (Date) field.get(entity);
                    EntityFormat entityFormat = field.getAnnotation(EntityFormat.class);
                    if (entityFormat != null) {
                        if (entityFormat.dateFormat() == DateFormat.String) {
                            String dateFormat = entityFormat.stringDateFormat();
                            // The pattern comes from the annotation's stringDateFormat and a new
                            // formatter is built for each field, and a null Date leaves the field
                            // out.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
                            if (dateValue != null)
                                queryParam = simpleDateFormat.format(dateValue);
                        } else if (entityFormat.dateFormat() == DateFormat.TimeStamp) {

                        } else if (entityFormat.dateFormat() == DateFormat.LongTime) {

                        }
                    }


                }


            } catch (IllegalAccessException e) {
                // A read failure is only printed, so that field is omitted and the loop goes on to
                // the next one.
                e.printStackTrace();
            }
            if (queryParam != null)
                map.put(field.getName(), queryParam);

        }

        return map;
    }
}
