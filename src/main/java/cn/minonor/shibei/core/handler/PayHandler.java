/*
 * Starts a payment for the given PayRequest.
 */
package cn.minonor.shibei.core.handler;

import cn.minonor.shibei.core.event.business.pay.PayRequest;

public interface PayHandler {

    void pay(PayRequest payRequest);
}
