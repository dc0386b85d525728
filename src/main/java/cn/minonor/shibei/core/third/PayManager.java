/*
 * Forwards payment requests to a PayHandler implementation that is loaded by reflection from the
 * class name in ALI_PAY_HANDLER, through one lazily created instance. Both pay and tryLoad fill
 * the same payHandler field, so whichever runs first loads it and later calls reuse it. Load
 * failures only print a stack trace. tryLoad reports them by returning false, while pay drops the
 * request without any signal.
 */
package cn.minonor.shibei.core.third;

import cn.minonor.shibei.core.event.business.pay.PayRequest;
import cn.minonor.shibei.core.handler.Canload;
import cn.minonor.shibei.core.handler.PayHandler;

public class PayManager implements Canload {
    PayHandler payHandler;
    private static PayManager instance;
    static String ALI_PAY_HANDLER = "cn.minonor.shibei.pay.alipay.AliPayHandler";

    private PayManager() {}

    public static PayManager getInstance() {
        if (instance == null) instance = new PayManager();
        return instance;
    }

    public void pay(PayRequest payRequest) {
        // <editor-fold desc="加载支付实现类">
        if (payHandler == null) {
            try {
                Class<?> handlerClass = Class.forName(ALI_PAY_HANDLER);
                payHandler = (PayHandler) handlerClass.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        // </editor-fold>

        if (payHandler != null) payHandler.pay(payRequest);
    }

    /**
     * Returns true at once when a handler is already loaded. Otherwise it tries the reflective
     * load and returns false on any of the three caught failures, which leaves payHandler null so
     * a later call tries again.
     */
    @Override
    public boolean tryLoad() {
        if (payHandler != null) {
            return true;
        } else {
            try {
                Class<?> handlerClass = Class.forName(ALI_PAY_HANDLER);
                payHandler = (PayHandler) handlerClass.newInstance();
                return true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
