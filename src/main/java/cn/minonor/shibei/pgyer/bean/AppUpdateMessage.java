/*
 * Holds an update response: status code, update details and message.
 */
package cn.minonor.shibei.pgyer.bean;

public class AppUpdateMessage {

    public int code;
    public UpdateMessageData data;
    public String message;


}
