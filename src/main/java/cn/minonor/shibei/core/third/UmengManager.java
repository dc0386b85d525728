/*
 * Loads two implementations by reflection, a StartHandler from UMENG_HANDLER and an ISocialManager
 * from SOCIAL_MANAGER, and exposes them through a lazily created singleton. Each run of tryLoad
 * instantiates both, replacing any earlier instances, and returns true only if both load.
 * getSocialManager and start call tryLoad while their own field is still null. Failures are
 * reported by posting a ReportCatchedExceptionEvent or by showing a long tip.
 */
package cn.minonor.shibei.core.third;

import android.content.Intent;

import cn.minonor.shibei.core.event.error.ReportCatchedExceptionEvent;
import cn.minonor.shibei.core.handler.Canload;
import cn.minonor.shibei.core.handler.StartHandler;
import cn.minonor.shibei.core.social.ISocialManager;
import cn.minonor.shibei.core.social.SocialException;
import cn.minonor.shibei.core.util.L;
import cn.minonor.shibei.core.util.Tip;

public class UmengManager implements Canload {
    private static final String TAG = "UmengManager";
    /**
     * 主要封装SocialManager两个类
     */
    static UmengManager instance;
    static String UMENG_HANDLER = "cn.minonor.shibei.umeng.UmengMessageAndEventManager";
    static String SOCIAL_MANAGER = "cn.minonor.shibei.umeng.SocialManager";
    static String GET_INSTANCE_MEYHOD = "getInstance";

    public ISocialManager getSocialManager() {
        if (socialManager == null) {
            if (tryLoad()) {
                return socialManager;
            } else {
                // This branch is reached only after tryLoad fails, and socialManager is still null
                // then, so the check below posts a second report.
                new ReportCatchedExceptionEvent(new SocialException("load  SOCIAL_MANAGER   failed"), null).post();
            }
        }
        if (socialManager == null) {
            L.d(TAG, "getSocialManager failed  ");
            new ReportCatchedExceptionEvent(new SocialException("etSocialManager failed "), null).post();
        }
        return socialManager;
    }

    ISocialManager socialManager;
    StartHandler umengHandler;

    public static UmengManager getInstance() {
        if (instance == null) instance = new UmengManager();
        return instance;
    }

    private UmengManager() {}


    @Override
    public boolean tryLoad() {
        try {
            // If this class loads but SOCIAL_MANAGER does not, umengHandler stays set while
            // tryLoad returns false. start still runs the handler, because it checks only
            // umengHandler.
            Class<?> umengHandlerClass = Class.forName(UMENG_HANDLER);
            umengHandler = (StartHandler) umengHandlerClass.newInstance();
            Class<?> socialManagerClass = Class.forName(SOCIAL_MANAGER);
            socialManager = (ISocialManager) socialManagerClass.newInstance();
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void start() {
        if (umengHandler == null) tryLoad();
        if (umengHandler != null) umengHandler.start();
        else Tip.longTip("加载友盟组件失败了，快反馈给程序员哥哥Orz.....");
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

}
