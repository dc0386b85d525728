/*
 * Describes one task as an ORMLite table row: a location name and coordinates, text and a label,
 * an amount, counters, time strings, and the posting and accepting users' ids and status. The
 * poster, the accepting user and the picture list are declared as foreign fields, so the row
 * refers to those entities instead of holding their columns. Every field has a plain getter and
 * setter with no checks or conversion, so values are kept exactly as they are set.
 */
package cn.minonor.shibei.data.entity;

import com.minonor.java.annotations.EntityFilter;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable
public class InternalTaskDetail {

    /**
     * Primary key that ORMLite generates on insert. Being transient, it is left out of Java
     * serialization and Gson's default output, and it is flagged with notHttpParam.
     */
    @EntityFilter(notHttpParam = true)
    @DatabaseField(generatedId = true)
    private transient int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @DatabaseField
    private String  coordname;
    /**
     * The two coordinates are separate doubles that are stored unchanged. No projection or
     * rounding is applied in this class.
     */
    @DatabaseField
    private double  coordx;
    @DatabaseField
    private double  coordy;
    /**
     * finishtime, starttime and timeNow are plain strings, so their format is whatever the source
     * supplies, and sorting them compares text rather than time.
     */
    @DatabaseField
    private String  finishtime;
    @DatabaseField
    private String label;
    /**
     * Kept as float, so the amount is binary floating point with no fixed decimal scale.
     */
    @DatabaseField
    private float   money;
    @DatabaseField
    private String  news;
    @DatabaseField
    private int     newsId;
    @DatabaseField
    private String phone;
    /**
     * An int rather than a boolean, with its values not restricted here. It is set independently
     * of PicList.
     */
    @DatabaseField
    private int picExist;

    @DatabaseField
    private int     praise;
    @DatabaseField
    private int     share;
    @DatabaseField
    private String  starttime;
    @DatabaseField
    private String  timeNow;
    @DatabaseField
    private int     tag;
    @DatabaseField
    private int     userid;

    @DatabaseField
    private int     worry;

    /**
     * ORMLite stores only the referenced UserDetail's id in this row. Without foreignAutoRefresh,
     * a queried object carries only that id until it is refreshed.
     */
    @DatabaseField(foreign = true)
    private UserDetail User;
    /**
     * Stored as a reference the same way as User, for the accepting user. acceptUserid is a
     * separate int column that this class does not keep in step with it.
     */
    @DatabaseField(foreign = true)
    private AcceptUserDetail AcceptUser;

    /**
     * Holds the task's PicListDetail entries, declared as a foreign field like User and
     * AcceptUser.
     */
    @DatabaseField(foreign = true)
    private List<PicListDetail> PicList;
    @DatabaseField
    private double payorderno;
    @DatabaseField
    private int acceptUserid;
    @DatabaseField
    private int acceptStatus;

    public int getAcceptUserid() {
        return acceptUserid;
    }

    public void setAcceptUserid(int acceptUserid) {
        this.acceptUserid = acceptUserid;
    }

    public String getCoordname() { return coordname; }

    public void setCoordname(String coordname) { this.coordname = coordname; }

    public double getCoordx() { return coordx; }

    public void setCoordx(double coordx) { this.coordx = coordx; }

    public double getCoordy() { return coordy; }

    public void setCoordy(double coordy) { this.coordy = coordy; }

    public String getFinishtime() { return finishtime; }

    public void setFinishtime(String finishtime) { this.finishtime = finishtime; }

    public String getLabel() { return label; }

    public void setLabel(String label) { this.label = label; }

    public float getMoney() { return money; }

    public void setMoney(float money) { this.money = money; }

    public String getNews() { return news; }

    public void setNews(String news) { this.news = news; }

    public int getNewsId() { return newsId; }

    public void setNewsId(int newsId) { this.newsId = newsId; }

    public String getPhone() { return phone; }

    public void setPhone(String phone) { this.phone = phone; }

    public int getPicExist() { return picExist; }

    public void setPicExist(int picExist) { this.picExist = picExist; }

    public int getPraise() { return praise; }

    public void setPraise(int praise) { this.praise = praise; }

    public int getShare() { return share; }

    public void setShare(int share) { this.share = share; }

    public String getStarttime() { return starttime; }

    public void setStarttime(String starttime) { this.starttime = starttime; }

    public String getTimeNow() { return timeNow; }

    public void setTimeNow(String timeNow) { this.timeNow = timeNow; }

    public int getTag() { return tag; }

    public void setTag(int tag) { this.tag = tag; }

    public int getUserid() { return userid; }

    public void setUserid(int userid) { this.userid = userid; }

    public int getWorry() { return worry; }

    public void setWorry(int worry) { this.worry = worry; }

    public UserDetail getUser() { return User; }

    public void setUser(UserDetail User) { this.User = User; }

    public AcceptUserDetail getAcceptUser() { return AcceptUser; }

    public void setAcceptUser(AcceptUserDetail AcceptUser) { this.AcceptUser = AcceptUser; }

    public List<PicListDetail> getPicList() { return PicList; }

    public void setPicList(List<PicListDetail> PicList) { this.PicList = PicList; }

    public double getPayorderno() { return payorderno; }

    public void setPayorderno(double payorderno) { this.payorderno = payorderno; }

    public int getAcceptStatus() { return acceptStatus; }

    public void setAcceptStatus(int acceptStatus) { this.acceptStatus = acceptStatus; }
}
