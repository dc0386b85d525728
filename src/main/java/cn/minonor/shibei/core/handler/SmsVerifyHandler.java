package cn.minonor.shibei.core.handler;

import cn.minonor.shibei.core.event.verify.VerifyRequest;

/**
 * Sends and checks SMS codes; results are posted as LoginVerifyEvent.
 */
public interface SmsVerifyHandler {

    void getVerifycode(VerifyRequest verifyRequest);

    void verify(VerifyRequest verifyRequest);
}
