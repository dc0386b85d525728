package cn.minonor.shibei.core.event;

/**
 * 全局错误提示事件
 */
public class ErrorEvent<DataType> extends BaseEvent<DataType> {
}
