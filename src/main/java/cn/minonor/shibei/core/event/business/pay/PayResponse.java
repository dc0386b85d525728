/*
 * Result of a payment attempt, tied through the constructor to the PayRequest it answers, with
 * plain getters and setters for the text result, the raw provider result, the momo field, the
 * PayResult and any exception.
 */
package cn.minonor.shibei.core.event.business.pay;

public class PayResponse {

    private String StringResult;
    private PayRequest payRequest;
    private String originPayResult;
    private String momo;
    /**
     * Package-private, and stays null unless setPayException is called.
     */
    Throwable payException;
    public String getStringResult() {
        return StringResult;
    }

    public void setStringResult(String stringResult) {
        StringResult = stringResult;
    }


    public String getOriginPayResult() {
        return originPayResult;
    }

    public Throwable getPayException() {
        return payException;
    }

    public void setPayException(Throwable payException) {
        this.payException = payException;
    }

    public void setOriginPayResult(String originPayResult) {
        this.originPayResult = originPayResult;
    }


    public PayResult getPayResult() {
        return payResult;
    }

    public void setPayResult(PayResult payResult) {
        this.payResult = payResult;
    }

    /**
     * Stays null until setPayResult is called; unlike PayRequest it does not default to NotStart.
     */
    private PayResult payResult;

    public PayResponse(PayRequest payRequest) {
        this.payRequest = payRequest;
    }


    public String getMomo() {
        return momo;
    }

    public void setMomo(String momo) {
        this.momo = momo;
    }


    public PayRequest getPayRequest() {

        return payRequest;
    }

    public void setPayRequest(PayRequest payRequest) {
        this.payRequest = payRequest;
    }
}
