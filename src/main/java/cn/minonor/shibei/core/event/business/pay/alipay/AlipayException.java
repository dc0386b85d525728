/*
 * Payment error type for the Alipay flow, built from either a message or a cause.
 */
package cn.minonor.shibei.core.event.business.pay.alipay;

import com.ShibeiException;

public class AlipayException extends ShibeiException {

    public AlipayException(String message) {
        super(message);
    }

    public AlipayException(Throwable cause) {
        super(cause);
    }
}
