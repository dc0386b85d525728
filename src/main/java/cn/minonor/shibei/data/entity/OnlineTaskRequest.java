/*
 * Request for one page of online tasks, carrying the page index, a position as coordx and coordy
 * doubles, and a label string; the answer lists TaskDetail items.
 */
package cn.minonor.shibei.data.entity;

public class OnlineTaskRequest {

    private int pageIndex;

    private double coordx;

    private double coordy;

    private String label;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setCoordx(double coordx) {
        this.coordx = coordx;
    }

    public void setCoordy(double coordy) {
        this.coordy = coordy;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
