/*
 * Declares a single no-argument request() hook for objects that can start a request.
 */
package cn.minonor.shibei.app.widget;

public interface CanRequest {
    void request();
}
