/*
 * Passes an UmengErrorMessage to UmengMessageEvent, so that type must be an UmengMessage.
 */
package cn.minonor.shibei.core.event.umeng;

public class UmengErrorEvent extends UmengMessageEvent {
    public UmengErrorEvent(UmengErrorMessage eventData) {
        super(eventData);
    }
}
