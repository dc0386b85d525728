/*
 * Pairs one UserDetail with a list of NewsListEntity items as an ORMLite table row with a
 * generated, transient id. Both are declared as foreign fields, so the row refers to those
 * entities instead of copying their columns.
 */
package cn.minonor.shibei.data.entity;

import com.minonor.java.annotations.EntityFilter;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable
public class SelectUserNewsData {

    @EntityFilter(notHttpParam = true)
    @DatabaseField(generatedId = true)
    private transient int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Only the referenced user's id is kept in this row unless the object is refreshed from its
     * own table.
     */
    @DatabaseField(foreign = true)
    private UserDetail User;

    public UserDetail getUser() { return User; }

    public void setUser(UserDetail User) { this.User = User; }

    @DatabaseField(foreign = true)
    private List<NewsListEntity> NewsList;

    public List<NewsListEntity> getNewsList() { return NewsList; }

    public void setNewsList(List<NewsListEntity> NewsList) { this.NewsList = NewsList; }

}
