/*
 * Reads an image file's pixel size without loading its pixels, and computes the largest rectangle
 * of a given width-to-height ratio anchored at the image's top-left corner.
 */
package cn.minonor.shibei.core.util;

import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.ShibeiException;

public class CropUtil {

    public static Rect getImageRect(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no bitmap is allocated. If decoding fails, outWidth and
        // outHeight are -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,options);
        return new Rect(0, 0, options.outWidth, options.outHeight);
    }

    public static Rect getMaxCropRect(String path, float ratio) throws ShibeiException {
        Rect imageRect = getImageRect(path);
        if (imageRect.height() <= 0) {
            throw new ShibeiException("获取不到图片宽高");
        }

        float orginRatio = (float) imageRect.width() / imageRect.height();
        Rect rect;
        // For example, 4000x3000 with ratio 1 gives 1.33 > 1, so the width becomes 3000 and the
        // result is 3000x3000. A 3000x4000 image takes the other branch, and its height is
        // truncated without rounding.
        if (orginRatio > ratio) {
            //截宽度
            rect = new Rect(0, 0, (int) (imageRect.height() * ratio + 0.5f), imageRect.height());
        } else {
            //截高度
            rect = new Rect(0, 0,imageRect.width(),(int)( imageRect.width() / ratio));
        }

        return rect;
    }
}
