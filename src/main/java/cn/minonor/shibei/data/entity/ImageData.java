/*
 * One image attached to a published task: its picture URL and its size as a double.
 */
package cn.minonor.shibei.data.entity;

public class ImageData {

    private String picUrl;

    private double size;

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSize(double size) {
        this.size = size;
    }
}
