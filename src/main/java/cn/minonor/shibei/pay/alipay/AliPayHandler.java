/*
 * Makes Alipay payments through the SDK's PayTask and reports each outcome as an
 * AliPayResponseEvent. Requests arrive through onEventAsync or through pay, which starts a new
 * thread, and both reach payByRequest, which passes Alipay requests to alipayByRequest. That
 * method builds a signed order string with getOrderInfo, runs PayTask.pay on the current thread,
 * parses the result string into the response and posts it. Default seller, partner and signing key
 * values come from ConfigUtil build config.
 */
package cn.minonor.shibei.pay.alipay;

import android.text.TextUtils;

import cn.minonor.shibei.core.event.business.pay.PayRequest;
import cn.minonor.shibei.core.event.business.pay.PayResult;
import cn.minonor.shibei.core.event.business.pay.alipay.AliPayRequest;
import cn.minonor.shibei.core.event.business.pay.alipay.AliPayRequestEvent;
import cn.minonor.shibei.core.event.business.pay.alipay.AliPayResponse;
import cn.minonor.shibei.core.event.business.pay.alipay.AliPayResponseEvent;
import cn.minonor.shibei.core.event.business.pay.alipay.AlipayException;
import cn.minonor.shibei.core.handler.PayHandler;
import cn.minonor.shibei.core.util.ConfigUtil;
import cn.minonor.shibei.core.util.L;
import cn.minonor.shibei.core.util.SignUtil;
import cn.minonor.shibei.core.util.Tip;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

public class AliPayHandler implements PayHandler {


    /**
     * Shows a long tip and logs the request, then pays on the thread that delivered the event.
     */
    public void onEventAsync(final AliPayRequestEvent event) {

        Tip.longTip("pay here");
        L.d(getClass(), "start pay" + event.getEventData());
        AliPayRequest request = event.getEventData();
        payByRequest(request);

    }

    @Override
    public void pay(final PayRequest payRequest) {
        // Each call gets a new thread so the SDK call runs off the caller's thread, and the
        // outcome comes back only through the posted event, not as a return value.
        new Thread(new Runnable() {
            @Override
            public void run() {

                payByRequest(payRequest);
            }
        }).start();

    }

    private void alipayByRequest(AliPayRequest aliPayRequest) {

        // The response wraps the request and is created first so that the failure path and the
        // normal path both post the same event object.
        final AliPayResponse aliPayResponse = new AliPayResponse(aliPayRequest);
        AliPayResponseEvent aliPayResponseEvent = new AliPayResponseEvent(aliPayResponse);
        String orderInfo;

        try {
            orderInfo = getOrderInfo(aliPayRequest);
        } catch (final AlipayException e) {
            e.printStackTrace();

            // When signing or encoding fails, the response carries the exception and Failure and
            // is posted once before returning, so PayTask is never started.
            aliPayResponse.setPayException(e);
            aliPayResponse.setPayResult(PayResult.Failure);
            aliPayResponseEvent.post();

            return;
        }
        // getCallactivity supplies the Activity that PayTask is constructed with.
        PayTask alipay = new PayTask(aliPayRequest.getCallactivity());
        String info = alipay.pay(orderInfo);
        // The result string is split on semicolons into name={value} pairs, so a pair
        // resultStatus={9000} yields 9000 through gatValue.
        String[] resultNameValuePairsArr = info.split(";");
        for (String nameValuePair : resultNameValuePairsArr) {

            // Any status other than 9000 or 8000 maps to Failure, and if no resultStatus pair
            // appears, no pay result is set here.
            if (nameValuePair.startsWith("resultStatus")) {
                String resultStatus = gatValue(nameValuePair, "resultStatus");

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    // Success
                    aliPayResponse.setPayResult(PayResult.Success);

                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    // 处理中
                    aliPayResponse.setPayResult(PayResult.VerifyLater);

                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    aliPayResponse.setPayResult(PayResult.Failure);
                }
            }

            if (nameValuePair.startsWith("result")) {
                String result = gatValue(nameValuePair, "result");
                aliPayResponse.setStringResult(result);
            }

            if (nameValuePair.startsWith("memo")) {
                String memo = gatValue(nameValuePair, "memo");
                aliPayResponse.setMomo(memo);
            }
        }

        // On this path the event is posted once, after all pairs have been read.
        aliPayResponseEvent.post();

    }

    private void payByRequest(PayRequest request) {

        AliPayRequest aliPayRequest = (AliPayRequest) request;

        if (request instanceof AliPayRequest) {
            alipayByRequest((AliPayRequest) request);
        }
    }

    private String getOrderInfo(PayRequest request) throws AlipayException {
        //
        // Subject      产品标题，给阿里生成签名使用
        // Body         产品具体描述，给阿里生成签名使用
        // Total_fee    产品金额



        StringBuilder builder = new StringBuilder();
        // An empty seller id or partner falls back to a build config value. The request object is
        // updated in place, so the defaults stay on it after this call.
        if (StringUtils.isAnyEmpty(request.getSeller_id())) {
            request.setSeller_id(ConfigUtil.getBuildStringConfig("H4sIAAAAAAAAAEsuSkwrSSlKTcyNz6hySMzJrCzN00vOzwUA/XBdwBgAAAA="));
        }

        if (StringUtils.isAnyEmpty(request.getPartner())) {
            request.setPartner(ConfigUtil.getBuildStringConfig("H4sIAAAAAAAAADMysLAwMDI0tTCwMDK3MLAEAPEPrR4QAAAA"));
        }

        // Subject is checked with isAnyEmpty and body with isEmpty, and with a single argument
        // both treat null and empty text alike.
        if (StringUtils.isAnyEmpty(request.getSubject())) {
            request.setSubject("时贝任务代扣支付");
        }

        if (StringUtils.isEmpty(request.getBody())) {
            request.setBody("本金额由时贝app 代扣，如果有人帮你完成任务，你确认交易后，金额会全部转交帮助你的人账户，如果订单关闭或者失败，金额会全部返还给你");
        }

        // Each value is quoted and joined with & in a fixed key order, and out_trade_no is not
        // defaulted. This exact text, without sign and sign_type, is what sign receives, so
        // reordering keys changes the signature.
        builder.append("partner=").append("\"").append(request.getPartner()).append("\"")
                .append("&seller_id=").append("\"").append(request.getSeller_id()).append("\"")
                .append("&out_trade_no=").append("\"").append(request.getOut_trade_no()).append("\"")
                .append("&subject=").append("\"").append(request.getSubject()).append("\"")
                .append("&body=").append("\"").append(request.getBody()).append("\"")
                .append("&total_fee=").append("\"").append(request.getTotal_fee()).append("\"")
                .append("&notify_url=").append("\"").append(ConfigUtil.getBuildStringConfig("H4sIAAAAAAAAAMsoKSmw0tdPLMjMz0nRSy5KTCtJKUpNzNVLztN3zMksSKzUdywocMwrrvTLL8lMqwQAiD+ePDAAAAA=")).append("\"")
                .append("&service=\"mobile.securitypay.pay\"")
                .append("&payment_type=\"1\"")
                .append("&_input_charset=\"utf-8\"")
                .append("&it_b_pay=\"30m\"");

        String orderInfoNoSignt = builder.toString();

        String orderInfo = orderInfoNoSignt;
        // A blank signature stops the payment with AlipayException before PayTask is created.
        String encodeSort = sign(orderInfoNoSignt);

        if (StringUtils.isBlank(encodeSort)) {
            throw new AlipayException("签名错误，请联系程序猿哥哥检查密钥");
        }
        try {
            // The signature is URL-encoded as UTF-8 before quoting, so characters such as +, / and
            // = appear escaped in the final string.
            encodeSort = URLEncoder.encode(encodeSort, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new AlipayException(e);
        }

        // The signed string is the unsigned order info with sign and sign_type=RSA appended.
        StringBuilder totalPayInfo = new StringBuilder();
        totalPayInfo.append(orderInfo)
                .append("&sign=").append("\"").append(encodeSort).append("\"")
                .append("&sign_type=\"RSA\"");
        return totalPayInfo.toString();
    }

    /**
     * get the out_trade_no for an order. 获取商户订单号
     */
    public String getOutTradeNo() {
        // The key is a ten-digit MMddHHmmss timestamp followed by a random int that may be
        // negative, cut to its first 15 characters. A random value of 123456789, for example,
        // leaves the timestamp followed by 12345.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    public String sign(String content) {
        // Delegates to SignUtil with a key read from build config, and a blank return makes
        // getOrderInfo(PayRequest) throw.
        return SignUtil.sign(content, ConfigUtil.getBuildStringConfig("H4sIAAAAAAAAABXOybaqOABA0Q9iAOGiyDChk06MQRBnhB7ERBoBv75ezc/a6wSOoxfYQdCAF1T3n6ZvbW2VEMSmBSHR4eu01rVLYW1CyGwEPXkYlr+8vfRhTBifGyHrCY9XegvOnpK5R8loxu4lu0nUAbAcdPNoyKLvSHR5fvqtzfLyVO93gIqvf/iWnf/XYPI2toE9ZzzQC5PCxiqn4+TGr8YdhU90AGBrOlu70seTv2OJAKEMt/C4/H7TSnSLTwB/5WKJwETpXXYrTxF+seQUsA4QhKZepygKXpyYlaNvNhuvBjW54tIHMXpXPPFxQW5xd/xvM/PivZa9BzSh4Kh6j3FcS7S7aEWfUKVqh/HhjnQRbDNTPaKGUzRVYbmo7NuEdTh4jmcFAdM/TTrzW0soEHKY6HwKWferzqtdR8eM+Eydhl+1uVk1Y9RVMO94cGK7tWOxhdhF8JKM6fvqwCv1E8JOTnRWrPTY6h3JcovJ00TN0z4rBeqvJbjpSZopt/vqHw9ivOD9tvD0GcBbxEjCQ9nvJ33szIOkY2xg4zkmlqIE3a0q04q+mmgMojn8qnMg4A2kWWtFnNBSdAWdPhbUDpevt/nWbGtHwRG7uOuvcvf1//W0fM5qUeoI9jClhhxzS7yCAp2iwVw1EQw/qUOJc76ca+sXhWdv/I2a+HLOtcOQuxvTG+A1L7gErcauit0LGmNPEek/7b2X8r/4n7uQW3u5ezUouaJs+yd73IFK3wpayzXWK+v5aINIDR6akR/LNSN5RkxNa4Mf9OM876qVH5iOL/S+nnqfqge1uLL/f+0EzqLbbcM785Y4289sZpsHZWGXH0h5TMz8WFe57e3SA0YCRqqL1dncbH/OoRDcsUFs3Arsq+BnVHgrwK4+Vv8BGGteMUwDAAA="));
    }

    /**
     * get the value of one key in the pay result, e.g. resultStatus={9000}
     */
    private String gatValue(String content, String key) {
        // Returns the text between key={ and the last closing brace, so content
        // resultStatus={9000} with key resultStatus gives 9000.
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }


    /**
     * create the order info. 创建订单信息
     */
    public String getOrderInfo(String subject, String body, String price) {

        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + "H4sIAAAAAAAAADMysLAwMDI0tTCwMDK3MLAEAPEPrR4QAAAA" + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + "H4sIAAAAAAAAAEsuSkwrSSlKTcyNz6hySMzJrCzN00vOzwUA/XBdwBgAAAA=" + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + getOutTradeNo() + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + "http://notify.msp.hk/notify.htm" + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        // 默认半小时，30分钟未付款交易自动关闭
        orderInfo += "&it_b_pay=\"30m\"";

        // Unlike the request-based overload, this string adds return_url, uses fixed partner and
        // seller values rather than build config, generates its own out_trade_no and is not
        // signed.
        orderInfo += "&return_url=" + "\"" + "m.alipay.com" + "\"";


        return orderInfo;
    }

}
