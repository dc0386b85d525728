/*
 * Abstract holder for the fields of a payment order, extended by provider-specific requests such
 * as AliPayRequest. Most setters return this so calls can be chained, but their return type is
 * PayRequest, so a chain started on a subclass loses the subclass's own methods after the first
 * inherited setter.
 */
package cn.minonor.shibei.core.event.business.pay;

public abstract  class  PayRequest {

    private String memo;
    //返回支付的原生结果
    protected String originPayResult=null;
    /**
     * Each request starts as NotStart; this class has no setter for it, so only subclasses or
     * same-package code can change it.
     */
    protected PayResult payresult=PayResult.NotStart;
    //服务器构造的订单信息，供客户端调用支付验证
    protected String orderInfo=null;
    //合作者ID
    protected String partner=null;
    //账号ID
    protected String seller_id=null;
    //商家订单号
    protected String out_trade_no=null;
    //商品名称
    protected String subject=null;
    //商品详情
    protected String body=null;

    //商品总价
    double total_fee=0.01;


    public String getOrderInfo() {
        return orderInfo;
    }

    public PayRequest setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
        return this;
    }

    public String getPartner() {
        return partner;
    }

    public PayRequest setPartner(String partner) {
        this.partner = partner;
        return this;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public PayRequest setSeller_id(String seller_id) {
        this.seller_id = seller_id;
        return this;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public PayRequest setOut_trade_no(String out_trade_no) {

        this.out_trade_no = out_trade_no;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public PayRequest setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public String getBody() {
        return body;
    }

    public PayRequest setBody(String body) {
        this.body = body;
        return this;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    /**
     * No range check: zero, negative or NaN amounts are stored as given, replacing the 0.01
     * default.
     */
    public PayRequest setTotal_fee(double total_fee) {
            this.total_fee = total_fee;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot be part of a chain.
     */
    public void setMemo(String memo) {
        this.memo = memo;
    }
    public String getMemo() {
        return memo;
    }
}
