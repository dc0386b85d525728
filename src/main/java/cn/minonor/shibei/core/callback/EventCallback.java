/*
 * Receives a posted event's outcome: a wrapped response or a failure.
 */
package cn.minonor.shibei.core.callback;

public interface EventCallback<T> {

    void onResponse(EventResponse<T> response);

    void onFailure(Throwable t);

}
