package cn.minonor.shibei.data.entity;

/**
 * A backend answer with a payload.
 */
public class DataResponse<T> extends BaseResponse {

    private T data;

    public T getData() {
        return data;
    }
}
