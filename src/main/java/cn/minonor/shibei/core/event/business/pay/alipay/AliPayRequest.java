/*
 * Alipay payment request that adds the calling Activity, an SDK version and an Alipay open ID to
 * the common PayRequest fields.
 */
package cn.minonor.shibei.core.event.business.pay.alipay;

import android.app.Activity;

import cn.minonor.shibei.core.event.business.pay.PayRequest;

public class AliPayRequest extends PayRequest {


    private String  sdkVersion;

    private  Activity callactivity;


    private String alipayOpenId ;


    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
    public Activity getCallactivity() {
        return callactivity;
    }

    public void setCallactivity(Activity callactivity) {
        this.callactivity = callactivity;
    }


    /**
     * Stores the Activity through its setter; sdkVersion and alipayOpenId stay null until set, and
     * their setters return void, so they do not chain.
     */
    public AliPayRequest(Activity activity) {
        setCallactivity(activity);
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public void setAlipayOpenId(String alipayOpenId) {
        this.alipayOpenId = alipayOpenId;
    }
}
