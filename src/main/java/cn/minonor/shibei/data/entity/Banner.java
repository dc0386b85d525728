/*
 * One banner entry from the banner answer, holding just its picture URL.
 */
package cn.minonor.shibei.data.entity;

public class Banner {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
