/*
 * Records a user accepting a news item as an ORMLite table row, holding the accepting user id, the
 * news id and the accept time.
 */
package cn.minonor.shibei.data.entity;

import com.minonor.java.annotations.EntityFilter;
import com.minonor.java.annotations.EntityFormat;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable
public class AcceptTaskRequest {

   /**
    * Primary key that ORMLite generates on insert. Being transient keeps it out of Java
    * serialization and Gson's default output, and notHttpParam flags it for the EntityFilter
    * handling.
    */
   @EntityFilter(notHttpParam = true)
   @DatabaseField(generatedId = true)
   private transient int id;

    @DatabaseField
    private int acceptUserId;

    @DatabaseField
    private long newsId;
    @EntityFormat
    @DatabaseField
    private Date accepttime;




    public int getAcceptUserId() {
        return acceptUserId;
    }

    public void setAcceptUserId(int acceptUserId) {
        this.acceptUserId = acceptUserId;
    }

    public long getNewsId() {
        return newsId;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public Date getAccepttime() {
        return accepttime;
    }

    public void setAccepttime(Date accepttime) {
        this.accepttime = accepttime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
