/*
 * One picture entry from a backend answer, holding only its URL.
 */
package cn.minonor.shibei.data.entity;

public class PicListDetail {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
