package cn.minonor.shibei.data.entity;

/**
 * A stored task waits for the payment of its order.
 */
public class PublishTaskResponse extends BaseResponse {

    private String payOrderNo;

    public String getPayOrderNo() {
        return payOrderNo;
    }
}
