package cn.smssdk;

/**
 * Stand-in for Mob's SMSSDK (an SMS service that can't be had here): it makes a code for the phone, logs it in the SMS's place, and checks it.
 */
public abstract class EventHandler {

    public abstract void afterEvent(int event, int result, Object data);
}
