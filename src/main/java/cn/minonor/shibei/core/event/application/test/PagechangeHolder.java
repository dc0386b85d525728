/*
 * Pairs a ViewPager with an int lastPosition, both set once in the constructor; only getters are
 * public, though code in the same package can still write the package-private fields.
 */
package cn.minonor.shibei.core.event.application.test;

import android.support.v4.view.ViewPager;

public class PagechangeHolder {
    ViewPager current;

    public int getLastPosition() {
        return lastPosition;
    }

    int lastPosition;

    public ViewPager getCurrent() {
        return current;
    }

    public PagechangeHolder(ViewPager current, int lastPosition) {
        this.current = current;
        this.lastPosition = lastPosition;
    }
}
