/*
 * Data holder for one SMS verification. The phone, country and code are fixed at construction. The
 * message and status start null and are set by the handler before it posts the request back.
 */
package cn.minonor.shibei.core.event.verify;

/**
 * One SMS verification: the phone, the code the user typed, and the status the handler reports.
 */
public class VerifyRequest {

    /**
     * The handler sets one of these to report progress, success, a wrong code or a system failure.
     */
    public enum VerifyStatus {GettingVerifyCode, VerifySuccess, VerifyError, SystemError}

    private String country;
    private String phoneNumber;
    private String veryfyCode;
    private String message;
    private VerifyStatus verifyStatus;

    public VerifyRequest(String country, String phoneNumber, String veryfyCode) {
        this.country = country;
        this.phoneNumber = phoneNumber;
        this.veryfyCode = veryfyCode;
    }

    public String getCountry() {
        return country;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getVeryfyCode() {
        return veryfyCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public VerifyStatus getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(VerifyStatus verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
