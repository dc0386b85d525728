/*
 * Push module that can be started, queried and shut down.
 */
package cn.minonor.shibei.core.handler;

public interface UmengHandler extends StartHandler {

    boolean isEnable();

    String getDeviceToken();

    void shutDown();
}
