/*
 * Request body carrying the int newsId for a share-count call.
 */
package cn.minonor.shibei.data.entity;

public class CountShareRequet {

    private int newsId;

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }
}
