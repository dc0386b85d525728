package cn.minonor.shibei.core.handler;

/**
 * A third-party module that the managers load by class name and then start.
 */
public interface StartHandler {

    void start();
}
