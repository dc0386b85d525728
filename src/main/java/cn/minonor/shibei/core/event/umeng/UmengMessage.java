/*
 * Empty class used as the payload type of UmengMessageEvent.
 */
package cn.minonor.shibei.core.event.umeng;

public class UmengMessage {
}
