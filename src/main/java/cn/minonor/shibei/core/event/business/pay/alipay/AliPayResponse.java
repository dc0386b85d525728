/*
 * Alipay-specific PayResponse; its constructor accepts only an AliPayRequest and adds no fields.
 */
package cn.minonor.shibei.core.event.business.pay.alipay;

import cn.minonor.shibei.core.event.business.pay.PayResponse;

public class AliPayResponse extends PayResponse {

    public AliPayResponse( AliPayRequest aliPayRequest) {
        super(aliPayRequest);
    }

}
