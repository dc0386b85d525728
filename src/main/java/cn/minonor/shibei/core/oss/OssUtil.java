package cn.minonor.shibei.core.oss;

public class OssUtil {

    /**
     * The URL of a picture's thumbnail. The store keeps no thumbnails, so it is the picture's URL.
     */
    public static String getThumblnailImage(String url) {
        return url;
    }
}
