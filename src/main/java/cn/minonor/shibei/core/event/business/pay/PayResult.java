/*
 * Four payment states; PayRequest starts each request at NotStart.
 */
package cn.minonor.shibei.core.event.business.pay;

public enum PayResult
{
    /**  还没有开始支付 */
    NotStart,
    /**  支付成功，可以立即开始业务逻辑 */
    Success,
    /** 向第三方服务器拉结果 */
    VerifyLater,
    Failure

}
