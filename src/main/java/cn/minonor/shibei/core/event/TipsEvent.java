/*
 * A BaseEvent whose only constructor requires the payload up front.
 */
package cn.minonor.shibei.core.event;

/**
 * 全局提示事件
 */
public class TipsEvent<DataType> extends BaseEvent<DataType> {

   public  TipsEvent(DataType eventData) {
        super(eventData);
    }
}
