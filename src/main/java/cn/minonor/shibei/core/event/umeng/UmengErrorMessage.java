/*
 * Push-service error message whose type says what failed.
 */
package cn.minonor.shibei.core.event.umeng;

public class UmengErrorMessage extends UmengMessage {

    public enum ErrorType {CanNotGetDeviceTocken}

    private ErrorType errorType;

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }
}
