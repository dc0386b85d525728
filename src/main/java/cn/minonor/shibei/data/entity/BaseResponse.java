package cn.minonor.shibei.data.entity;

/**
 * What every backend answer carries: success is code "1000" and success "1".
 */
public class BaseResponse {

    private String code;
    private String success;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
