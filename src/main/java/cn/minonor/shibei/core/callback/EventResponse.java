/*
 * body() returns whatever the constructor received, null included.
 */
package cn.minonor.shibei.core.callback;

public class EventResponse<T> {

    T responseBody;

    public EventResponse(T body) {
        this.responseBody = body;
    }

    public T body(){

        return responseBody;
    }

}
