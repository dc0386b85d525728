/*
 * Starts a StartHandler implementation loaded by reflection from PGYER_HANDLER_CLASS and held by
 * one lazily created instance. start leaves loading to tryLoad, which caches the handler in
 * pgyerHandler. When loading fails, tryLoad prints the stack trace and returns false. In that case
 * start does nothing, and the next call tries the load again.
 */
package cn.minonor.shibei.core.third;

import cn.minonor.shibei.core.handler.Canload;
import cn.minonor.shibei.core.handler.StartHandler;

public class PgyerManager implements Canload {

    static PgyerManager instance;
    static String PGYER_HANDLER_CLASS = "cn.minonor.shibei.pgyer.PgyerHandler";
    StartHandler pgyerHandler;

    private PgyerManager() {}

    public static PgyerManager getInstance() {
        if (instance == null) {
            instance = new PgyerManager();
        }
        return instance;
    }


    /**
     * Only the loaded handler is cached, so pgyerHandler.start runs again on every call to this
     * method.
     */
    public void start() {
        if (pgyerHandler == null) {
            if (tryLoad()) pgyerHandler.start();
        } else pgyerHandler.start();
    }

    @Override
    public boolean tryLoad() {

        if (pgyerHandler != null) return true;
        else {
            try {
                Class<?> handlerClass = Class.forName(PGYER_HANDLER_CLASS);
                pgyerHandler = (StartHandler) handlerClass.newInstance();
                return true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;

    }
}
