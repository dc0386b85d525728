package cn.minonor.shibei.core.intent;

/**
 * Intent actions; the manifest's intent filters use the same values.
 */
public class IntentAction {

    public static final String LOGIN_ACTIVITY = "cn.minonor.shibei.intent.action.LOGIN_ACTIVITY";
    public static final String SHIBEI_MESSAGE_SERVICES = "cn.minonor.shibei.intent.action.SHIBEI_MESSAGE_SERVICES";
    public static final String START_PICTURE_CHOSE_ACTIVITY = "cn.minonor.shibei.intent.action.START_PICTURE_CHOSE_ACTIVITY";
}
