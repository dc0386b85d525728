/*
 * Picture for a share, built from exactly one of a URL, a bitmap or a resource id, with
 * imageSource saying which. For a bitmap, getShareFile writes it as a PNG in the cache folder so
 * it can be shared as a file.
 */
package cn.minonor.shibei.core.social.share;

import android.graphics.Bitmap;

import cn.minonor.shibei.core.CustomApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The picture of a share: a URL, a bitmap or a resource.
 */
public class ShareImage {

    public enum ImageSource {Url, BitMap, Resource}

    /**
     * Readers check this first, since only the field matching it is set.
     */
    public ImageSource imageSource;
    private String url;
    private Bitmap bitmap;
    private int resourceId;
    private String targetUrl;

    public ShareImage(int resourceId) {
        this.resourceId = resourceId;
        imageSource = ImageSource.Resource;
    }

    public ShareImage(String url) {
        this.url = url;
        imageSource = ImageSource.Url;
    }

    public ShareImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageSource = ImageSource.BitMap;
    }

    public String toUrl() {
        return url;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    /**
     * The bitmap written as a PNG into the cache folder; null when it can't be written.
     */
    public File getShareFile() {
        // Valid only for a bitmap source; otherwise bitmap is null and hashCode throws. The same
        // bitmap object maps to the same name, so a later call overwrites the file.
        File file = new File(CustomApplication.getInstance().getCacheDir(), "share_" + bitmap.hashCode() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // The stream is closed in finally, so it is released even if compress throws.
                out.close();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // An open or close failure makes the result null, so callers must check for null.
            return null;
        }
    }
}
