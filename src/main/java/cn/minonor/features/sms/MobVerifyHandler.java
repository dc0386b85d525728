/*
 * Connects an SMS code-verification flow to an SMS SDK. The constructor initialises the SDK and
 * registers one callback. getVerifycode asks the SDK to send a code, and verify submits the code
 * the user entered. Results arrive later in the callback, which writes a status, and sometimes a
 * message, onto the stored VerifyRequest and posts it as a LoginVerifyEvent. Both request methods
 * store their request in a shared field that the callback reads, so one of them must run before
 * any callback arrives.
 */
package cn.minonor.features.sms;

import android.shibei.com.core.BuildConfig;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.verify.LoginVerifyEvent;
import cn.minonor.shibei.core.event.verify.VerifyRequest;
import cn.minonor.shibei.core.handler.SmsVerifyHandler;
import cn.minonor.shibei.core.util.ConfigUtil;
import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

public class MobVerifyHandler implements SmsVerifyHandler {
    /**
     * Only one request is tracked at a time; a new call replaces it, and later callbacks update
     * whichever request was stored last.
     */
    VerifyRequest verifyRequest;
    private EventHandler eventHandler;

    @Override
    public void getVerifycode(VerifyRequest verifyRequest) {
        this.verifyRequest = verifyRequest;
        SMSSDK.getVerificationCode(verifyRequest.getCountry(), verifyRequest
                .getPhoneNumber(), new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String country, String phone) {
                return country == phone;
            }
        });
    }

    public MobVerifyHandler() {
        // The app key and secret are build config values passed through ConfigUtil before being
        // handed to the SDK.
        SMSSDK.initSDK(CustomApplication.getInstance(),
                ConfigUtil.getBuildStringConfig(BuildConfig.MOB_APPKEY),
                ConfigUtil.getBuildStringConfig(BuildConfig.MOB_APP_SK),
                false);
        eventHandler = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                // Each branch sets a status and posts exactly one event, so listeners get one
                // notification per SDK callback.
                switch (event) {
                    case SMSSDK.EVENT_GET_VERIFICATION_CODE:
                        // A failed send is reported as SystemError, not as GettingVerifyCode.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            verifyRequest
                                    .setVerifyStatus(VerifyRequest.VerifyStatus.GettingVerifyCode);
                        } else {
                            verifyRequest.setMessage("mob SDK没有发出验证码");
                            verifyRequest
                                    .setVerifyStatus(VerifyRequest.VerifyStatus.SystemError);
                        }
                        new LoginVerifyEvent(verifyRequest)
                                .post();
                        break;
                    // Three outcomes: complete means the submitted code was accepted, error means
                    // it was rejected, and any other result is reported as a system failure with a
                    // message.
                    case SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE:
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            verifyRequest
                                    .setVerifyStatus(VerifyRequest.VerifyStatus.VerifySuccess);
                            new LoginVerifyEvent(verifyRequest)
                                    .post();
                        } else if (result == SMSSDK.RESULT_ERROR) {
                            verifyRequest
                                    .setVerifyStatus(VerifyRequest.VerifyStatus.VerifyError);
                            new LoginVerifyEvent(verifyRequest)
                                    .post();
                        } else {
                            verifyRequest.setMessage("mob SDK没有返回正常的结果");
                            verifyRequest
                                    .setVerifyStatus(VerifyRequest.VerifyStatus.SystemError);
                            new LoginVerifyEvent(verifyRequest)
                                    .post();
                        }
                        break;
                    // Events other than sending or submitting a code become system errors, with
                    // the raw event and result numbers put in the message.
                    default:
                        verifyRequest.setMessage(" mob SDK没有返回正常的结果  i=" +
                                        event + "i1=" + result);
                        verifyRequest
                                .setVerifyStatus(VerifyRequest.VerifyStatus.SystemError);
                        new LoginVerifyEvent(verifyRequest)
                                .post();
                        break;
                }
            }
        };
        // After registration, afterEvent receives the results of the SDK calls made by
        // getVerifycode and verify.
        SMSSDK.registerEventHandler(eventHandler);

    }

    @Override
    public void verify(VerifyRequest verifyRequest) {
        // Stored before submitting so that the callback updates this request.
        this.verifyRequest = verifyRequest;
        SMSSDK.submitVerificationCode(this.verifyRequest.getCountry(), this
                .verifyRequest.getPhoneNumber(), this.verifyRequest
                .getVeryfyCode());
    }
}
