/*
 * Stores one income entry, a finish time kept as text plus an amount, as an ORMLite table row with
 * a generated id.
 */
package cn.minonor.shibei.data.entity;

import com.minonor.java.annotations.EntityFilter;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class IncomeList {

    /**
     * Generated by ORMLite on insert. Being transient, it is skipped by Java serialization and
     * Gson's default output.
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
    private String finishtime;
    @DatabaseField
    private float money;

    public String  getFinishtime() { return finishtime; } public void setFinishtime(String finishtime) { this.finishtime = finishtime; }
    public float getMoney() { return money; } public void setMoney(float money) { this.money = money; }
}
