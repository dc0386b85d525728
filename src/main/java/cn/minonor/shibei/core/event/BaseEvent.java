/*
 * Base for events posted on the application's shared EventBus, carrying a typed payload, a
 * message, three int arguments and an id. post() hands the event itself to the bus. A subscriber
 * can then report back through onResponse or onFailer, which pass the result to each callback in
 * the order it was added. The blockWhenFailure flag is only stored and read here.
 */
package cn.minonor.shibei.core.event;

import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.callback.EventCallback;
import cn.minonor.shibei.core.callback.EventResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseEvent<DataType> {

    private String id;

    private int arg1;
    private int arg2;
    private int arg3;

    //消息
    private String message;

    //id
    public String getId() {
        // A blank id is replaced on its first read by a 32-character UUID and then stays fixed;
        // this needs the application instance to exist.
        if (StringUtils.isBlank(id))
            id = CustomApplication.getInstance().creatUUID();

        return id;
    }

    public int getArg1() {
        return arg1;
    }

    /**
     * Setters return this, typed as raw BaseEvent, for chaining, for example new
     * TipsEvent<>(x).setArg1(1).setMessage(m).post().
     */
    public BaseEvent setArg1(int arg1) {
        this.arg1 = arg1;
        return this;
    }

    public int getArg2() {
        return arg2;
    }

    public BaseEvent setArg2(int arg2) {
        this.arg2 = arg2;
        return this;
    }

    public int getArg3() {
        return arg3;
    }

    public BaseEvent setArg3(int arg3) {
        this.arg3 = arg3;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public BaseEvent setMessage(String message) {
        this.message = message;
        return this;
    }


    //失败时是否阻塞
    private boolean blockWhenFailure = false;

    public boolean isBlockWhenFailure() {
        return blockWhenFailure;
    }

    public void setBlockWhenFailure(boolean blockWhenFailure) {
        this.blockWhenFailure = blockWhenFailure;
    }

    /**
     * Stays null until the first addEventCallback, which is why hasCallback checks for null before
     * checking the size.
     */
    private List<EventCallback<DataType>> callbacks;


    public BaseEvent() {

    }

    public BaseEvent(DataType eventData) {
        this.eventData = eventData;
    }

    public BaseEvent(DataType eventData, String message) {
        this.eventData = eventData;
        this.message = message;
    }

    //是否有回调方法存在
    public boolean hasCallback() {

        if (callbacks != null && callbacks.size() > 0)
            return true;

        return false;
    }

    /**
     * Does nothing when no callback has been added; otherwise each callback receives the same
     * Throwable.
     */
    public void onFailer(Throwable t) {

        if (hasCallback()) {

            for (EventCallback<DataType> callback : callbacks) {

                callback.onFailure(t);
            }
        }

    }


    public void onResponse(EventResponse<DataType> response) {

        if (hasCallback()) {

            for (EventCallback<DataType> callback : callbacks) {

                callback.onResponse(response);
            }
        }
    }

    //事件数据
    private DataType eventData;


    public DataType getEventData() {
        return eventData;
    }

    public void setEventData(DataType eventData) {
        this.eventData = eventData;
    }

    public void post() {

        // Because the bus delivers to superclass subscribers too, a subscriber for BaseEvent also
        // receives every subclass posted here.
        CustomApplication.getInstance().getEventBus().post(this);
    }


    public void addEventCallback(EventCallback<DataType> callback) {

        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }

        callbacks.add(callback);

    }

}
