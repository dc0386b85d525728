package cn.smssdk;

/**
 * Stand-in for Mob's SMSSDK (an SMS service that can't be had here): it makes a code for the phone, logs it in the SMS's place, and checks it. True stops the sending.
 */
public interface OnSendMessageHandler {

    boolean onSendMessage(String country, String phone);
}
