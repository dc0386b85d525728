/*
 * Request body for sending a message: its text, two separate int codes named messageType and type,
 * and a token string.
 */
package cn.minonor.shibei.data.entity;

public class SendMessageRequest {

    private String message;

    private int messageType;

    private int type;

    private String token;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
