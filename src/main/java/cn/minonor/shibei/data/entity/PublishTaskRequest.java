/*
 * Body of a publish-task request: the task text, label, a place as name plus coordx and coordy, a
 * second current place with its own Now fields, start, finish and current times, the money, a
 * payment order number, the publisher's int id and phone, an int worry code, a picExist int and
 * the attached images. Every field is write-only; the matching answer returns the payment order
 * number to pay.
 */
package cn.minonor.shibei.data.entity;

import java.util.Date;
import java.util.List;

public class PublishTaskRequest {

    private String phone;

    private String news;

    private String label;

    private String coordname;

    private String coordnameNow;

    private String pay_order_no;

    private Date starttime;

    private Date finishtime;

    private Date timeNow;

    private double money;

    private double coordx;

    private double coordy;

    /**
     * The Now coordinates are kept apart from coordx and coordy, so the two positions can differ.
     */
    private double coordxNow;

    private double coordyNow;

    private int userid;

    private int worry;

    private int picExist;

    /**
     * Each ImageData holds a picture URL and size; picExist is set on its own and not derived from
     * this list.
     */
    private List<ImageData> imageList;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCoordname(String coordname) {
        this.coordname = coordname;
    }

    public void setCoordnameNow(String coordnameNow) {
        this.coordnameNow = coordnameNow;
    }

    public void setPay_order_no(String pay_order_no) {
        this.pay_order_no = pay_order_no;
    }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    public void setFinishtime(Date finishtime) {
        this.finishtime = finishtime;
    }

    public void setTimeNow(Date timeNow) {
        this.timeNow = timeNow;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setCoordx(double coordx) {
        this.coordx = coordx;
    }

    public void setCoordy(double coordy) {
        this.coordy = coordy;
    }

    public void setCoordxNow(double coordxNow) {
        this.coordxNow = coordxNow;
    }

    public void setCoordyNow(double coordyNow) {
        this.coordyNow = coordyNow;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setWorry(int worry) {
        this.worry = worry;
    }

    public void setPicExist(int picExist) {
        this.picExist = picExist;
    }

    public void setImageList(List<ImageData> imageList) {
        this.imageList = imageList;
    }
}
