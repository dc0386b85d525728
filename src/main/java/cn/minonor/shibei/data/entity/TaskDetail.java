/*
 * Holds one task record as an ORMLite table row, and is also the object that HttpUtils.getQueryMap
 * reads by reflection to build HTTP query parameters. Equality and hashing rest on newsId alone,
 * not on the generated database id. Each field name becomes a query parameter key. The annotations
 * on id and finishtime decide how HttpUtils treats those two fields.
 */
package cn.minonor.shibei.data.entity;

import com.minonor.java.annotations.EntityFilter;
import com.minonor.java.annotations.EntityFormat;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.List;

@DatabaseTable
public class TaskDetail {

    /**
     * The hash comes from newsId only, matching equals, and Long.hashCode folds the high and low
     * 32 bits together, so a newsId of 5 gives 5. If newsId changes after the object is placed in
     * a hash-based collection, it sits in the wrong bucket.
     */
    @Override
    public int hashCode() {

        return new Long(newsId).hashCode();
    }

    @Override
    public boolean equals(Object obj) {

        // A null argument fails instanceof, so equals(null) returns false, while subclasses of
        // TaskDetail pass this check.
        if (!(obj instanceof TaskDetail))
            return false;
        // Two rows with different database ids but the same newsId compare equal.
        return ((TaskDetail) obj).newsId == newsId;
    }

    // 不作为http请求参数
    @EntityFilter(notHttpParam = true)
    @DatabaseField(generatedId = true)
    private transient int id;

    /**
     * HttpUtils writes every int field into the query map whether or not it was set, so an unset
     * value is sent as 0.
     */
    @DatabaseField
    private int acceptUserid;

    /**
     * HttpUtils leaves a null String field out of the query map but sends an empty one.
     */
    @DatabaseField
    private String coordname;

    @DatabaseField
    private double coordx;

    /**
     * This field is protected unlike its siblings, but getDeclaredFields still lists it, so
     * HttpUtils sends it just as it sends coordx.
     */
    @DatabaseField
    protected double coordy;

    /**
     * HttpUtils formats a Date field only when EntityFormat is present and its dateFormat is
     * DateFormat.String, and this is the only Date field carrying it. A null finishtime is left
     * out.
     */
    @DatabaseField
    @EntityFormat
    private Date finishtime;

    @DatabaseField
    private String label;

    @DatabaseField
    private double money;

    @DatabaseField
    private String news;

    @DatabaseField
    private long newsId;

    @DatabaseField
    private String phone;

    @DatabaseField
    private int picExist;

    @DatabaseField
    private int praise;

    @DatabaseField
    private int share;

    /**
     * This Date has no EntityFormat, so HttpUtils skips it, as it does timeNow and acceptTime, and
     * none of the three is sent as a query parameter.
     */
    @DatabaseField
    private Date starttime;

    @DatabaseField
    private Date timeNow;

    @DatabaseField
    private int tag;

    @DatabaseField
    private int userid;

    @DatabaseField
    private int worry;

    /**
     * HttpUtils has no branch for this type, nor for UserDetail or List, so the three foreign
     * fields never appear in the query map.
     */
    @DatabaseField(foreign = true)
    private AcceptUserDetail AcceptUser;

    @DatabaseField(foreign = true)
    private UserDetail User;

    @DatabaseField(foreign = true)
    private List<PicListDetail> PicList;

    @DatabaseField
    private String payorderno;

    /**
     * The field name, capital A included, becomes the query parameter key in HttpUtils, so
     * renaming it changes the request.
     */
    @DatabaseField
    private String AppealContent;

    //接受之后的状态相关字段
    @DatabaseField
    private Date acceptTime;

    @DatabaseField
    private int acceptStatus;//接受状态

    public int getId() {

        return id;
    }

    public void setId(int id) {

        this.id = id;
    }

    public int getAcceptUserid() {

        return acceptUserid;
    }

    public void setAcceptUserid(int acceptUserid) {

        this.acceptUserid = acceptUserid;
    }

    public String getCoordname() {

        return coordname;
    }

    public void setCoordname(String coordname) {

        this.coordname = coordname;
    }

    public double getCoordx() {

        return coordx;
    }

    public void setCoordx(double coordx) {

        this.coordx = coordx;
    }

    public double getCoordy() {

        return coordy;
    }

    public void setCoordy(double coordy) {

        this.coordy = coordy;
    }

    public Date getFinishtime() {

        return finishtime;
    }

    public void setFinishtime(Date finishtime) {

        this.finishtime = finishtime;
    }

    public String getLabel() {

        return label;
    }

    public void setLabel(String label) {

        this.label = label;
    }

    public double getMoney() {

        return money;
    }

    public void setMoney(double money) {

        this.money = money;
    }

    public String getNews() {

        return news;
    }

    public void setNews(String news) {

        this.news = news;
    }

    public long getNewsId() {

        return newsId;
    }

    /**
     * Changing newsId alters both equality and the hash code.
     */
    public void setNewsId(long newsId) {

        this.newsId = newsId;
    }

    public String getPhone() {

        return phone;
    }

    public void setPhone(String phone) {

        this.phone = phone;
    }

    public int getPicExist() {

        return picExist;
    }

    public void setPicExist(int picExist) {

        this.picExist = picExist;
    }

    public int getPraise() {

        return praise;
    }

    public void setPraise(int praise) {

        this.praise = praise;
    }

    public int getShare() {

        return share;
    }

    public void setShare(int share) {

        this.share = share;
    }

    public Date getStarttime() {

        return starttime;
    }

    public void setStarttime(Date starttime) {

        this.starttime = starttime;
    }

    public Date getTimeNow() {

        return timeNow;
    }

    public void setTimeNow(Date timeNow) {

        this.timeNow = timeNow;
    }

    public int getTag() {

        return tag;
    }

    public void setTag(int tag) {

        this.tag = tag;
    }

    public int getUserid() {

        return userid;
    }

    public void setUserid(int userid) {

        this.userid = userid;
    }

    public int getWorry() {

        return worry;
    }

    public void setWorry(int worry) {

        this.worry = worry;
    }

    public AcceptUserDetail getAcceptUser() {

        return AcceptUser;
    }

    public void setAcceptUser(AcceptUserDetail acceptUser) {

        AcceptUser = acceptUser;
    }

    public UserDetail getUser() {

        return User;
    }

    public void setUser(UserDetail user) {

        User = user;
    }

    /**
     * The getter returns the stored list itself, so changes made through it alter this entity.
     */
    public List<PicListDetail> getPicList() {

        return PicList;
    }

    public void setPicList(List<PicListDetail> picList) {

        PicList = picList;
    }

    public String getPayorderno() {

        return payorderno;
    }

    public void setPayorderno(String payorderno) {

        this.payorderno = payorderno;
    }

    public String getAppealContent() {

        return AppealContent;
    }

    public void setAppealContent(String appealContent) {

        AppealContent = appealContent;
    }

    public Date getAcceptTime() {

        return acceptTime;
    }

    public void setAcceptTime(Date acceptTime) {

        this.acceptTime = acceptTime;
    }

    public int getAcceptStatus() {

        return acceptStatus;
    }

    public void setAcceptStatus(int acceptStatus) {

        this.acceptStatus = acceptStatus;
    }

}
