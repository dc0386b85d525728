/*
 * Holds the signed-in user's state through a single lazily created UserManager. It runs the SMS
 * verification flow, stores the phone, country and user objects in ClientConfig, and mirrors the
 * current UserInfo on CustomApplication. Failures and the matched-phone success are reported by
 * posting a LoginVerifyEvent, and profile changes by OnProfileSignInEvent and
 * OnProfileSignOffEvent. The SMS handler is created by reflection, either in tryLoad or on the
 * first getVerifycode call, and verify relies on that having happened. User objects are stored as
 * Gson JSON passed through EncryptUtil.encryptBASE64 and are read back with the matching decrypt
 * call.
 */
package cn.minonor.shibei.core.user;

import android.content.Intent;
import android.text.TextUtils;

import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.config.ClientConfig;
import cn.minonor.shibei.core.event.profile.OnProfileSignInEvent;
import cn.minonor.shibei.core.event.profile.OnProfileSignOffEvent;
import cn.minonor.shibei.core.event.verify.LoginVerifyEvent;
import cn.minonor.shibei.core.event.verify.VerifyRequest;
import cn.minonor.shibei.core.handler.Canload;
import cn.minonor.shibei.core.handler.SmsVerifyHandler;
import cn.minonor.shibei.core.intent.IntentAction;
import cn.minonor.shibei.core.util.EncryptUtil;
import cn.minonor.shibei.data.entity.UserDetail;
import cn.minonor.shibei.data.entity.UserInfo;

import org.apache.commons.lang3.StringUtils;

public class UserManager implements Canload {


    /**
     * ClientConfig key for the current UserInfo as encoded Gson JSON. saveUserInfo writes it and
     * getSavedUserInfo reads it.
     */
    public static final String USER_INFO = "user_info";
    /**
     * ClientConfig key for the last logged-in phone. verify treats a request with this same number
     * as already verified, and cleanUser resets it to an empty string.
     */
    public static String LAST_LOGIN_USER_PHONE = "LAST_LOGIN_USER_PHONE";

    //记住手机登陆所用国家码
    public static String LAST_LOGIN_COUNTRY = "LAST_LOGIN_COUNTRY";
    /**
     * ClientConfig key for the encoded UserDetail JSON that saveUser(UserDetail) writes and
     * getSavedUserDetail reads.
     */
    public static String USER_DETAIL = "USER_DETAIL";

    /**
     * Created on the first getInstance call and reused after that.
     */
    static UserManager instance;
    /**
     * Null until the class named by VERIFY_HANDLER_CLASS is instantiated in getVerifycode or
     * tryLoad. Once set, it is reused for every later code request and verification.
     */
    SmsVerifyHandler smsVerifyHandler;
    /**
     * Loaded with Class.forName and newInstance, so it must name a class on the classpath that has
     * an accessible no-argument constructor and implements SmsVerifyHandler.
     */
    static String VERIFY_HANDLER_CLASS = "cn.minonor.features.sms.MobVerifyHandler";

    /**
     * Clears the stored user, then opens the login screen with the remoteLogined extra set to
     * true.
     */
    public void loginedAtRemote() {
        Intent remoteLogin = new Intent(IntentAction.LOGIN_ACTIVITY);
        remoteLogin.putExtra("remoteLogined",true);
        // Required because the activity is started from the application context rather than from
        // an Activity.
        remoteLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserManager.getInstance().cleanUser();
        CustomApplication.getInstance().startActivity(remoteLogin);
    }

    private UserManager() {

    }

    public static UserManager getInstance() {
        if (null == instance) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Passes the request to the SMS handler and creates the handler by reflection on first use. If
     * loading or instantiation fails, the exception message is set on the request and a
     * LoginVerifyEvent with SystemError is posted instead.
     */
    public void getVerifycode(VerifyRequest verifyRequest) {
        if (null != smsVerifyHandler){
            smsVerifyHandler.getVerifycode(verifyRequest);
        } else {
            try {
                Class verifyClass = Class.forName(VERIFY_HANDLER_CLASS);
                smsVerifyHandler = (SmsVerifyHandler) verifyClass.newInstance();
                smsVerifyHandler.getVerifycode(verifyRequest);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                verifyRequest.setMessage(e.getMessage());
                throwErrorEvent(verifyRequest, VerifyRequest.VerifyStatus.SystemError);
            } catch (InstantiationException e) {
                verifyRequest.setMessage(e.getMessage());
                throwErrorEvent(verifyRequest, VerifyRequest.VerifyStatus.SystemError);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                verifyRequest.setMessage(e.getMessage());
                throwErrorEvent(verifyRequest, VerifyRequest.VerifyStatus.SystemError);
                e.printStackTrace();
            }
            
        }
    }

    /**
     * Marks the request with the given status and posts it as a LoginVerifyEvent, so listeners see
     * the failure the same way they see other verification results.
     */
    private void throwErrorEvent(VerifyRequest verifyRequest, VerifyRequest.VerifyStatus status) {
        verifyRequest.setVerifyStatus(status);
        new LoginVerifyEvent(verifyRequest).post();
    }

    /**
     * Accepts the request at once when its phone number equals the stored last-login phone,
     * posting VerifySuccess without contacting the handler. Otherwise it needs the handler from an
     * earlier getVerifycode or tryLoad, and reports SystemError when there is none.
     */
    public void verify(VerifyRequest verifyRequest) {
        String phone = ClientConfig.getStringConfig(LAST_LOGIN_USER_PHONE, "");
        if (TextUtils.equals(verifyRequest.getPhoneNumber(),phone)){
            verifyRequest.setVerifyStatus(VerifyRequest.VerifyStatus.VerifySuccess);
            new LoginVerifyEvent(verifyRequest).post();
        } else if (null != smsVerifyHandler){
            smsVerifyHandler.verify(verifyRequest);
        } else {
            verifyRequest.setMessage("UserManager 里的smsVerifyHandler =null ，请确保先调用获取验证码方法");
            throwErrorEvent(verifyRequest, VerifyRequest.VerifyStatus.SystemError);
        }
    }

    /**
     * Stores only the phone number and country from the request. The USER_INFO and USER_DETAIL
     * entries are left untouched.
     */
    public void saveUser(VerifyRequest verifyRequest) {
        ClientConfig.putString(LAST_LOGIN_USER_PHONE, verifyRequest.getPhoneNumber());
        ClientConfig.putString(LAST_LOGIN_COUNTRY, verifyRequest.getCountry());
    }

    /**
     * Ignores null. Otherwise it sets the application's userId, saves the phone with a fixed
     * country code, and writes the whole detail as encoded Gson JSON under USER_DETAIL.
     */
    public void saveUser(UserDetail userDetail) {
        if (null == userDetail) {
            return;
        }
        CustomApplication.getInstance().userId = userDetail.getUserId();
        ClientConfig.putString(LAST_LOGIN_USER_PHONE, userDetail.getPhone());
        ClientConfig.putString(LAST_LOGIN_COUNTRY, "86");

        String userjson = CustomApplication.getInstance().gson.toJson(userDetail);

        ClientConfig.putString(USER_DETAIL,
                EncryptUtil.encryptBASE64(userjson));

    }

    /**
     * Returns null when the entry is missing or empty, as it is after cleanUser. Otherwise it
     * decodes the string and parses it back into a UserDetail.
     */
    public UserDetail getSavedUserDetail(){
        String json = ClientConfig.getStringConfig(USER_DETAIL,"");

        UserDetail userDetail = null;
        if (StringUtils.isNotEmpty(json)){
            userDetail = CustomApplication.getInstance().gson.fromJson(
                    EncryptUtil.decryptBASE64(json),UserDetail.class);
        }

        return userDetail;
    }
    /**
     * Signs the user out by emptying the three login keys and replacing the current UserInfo with
     * a fresh one, then posts OnProfileSignOffEvent.
     */
    public void cleanUser() {
        // Read before saveUserInfo replaces it, so the sign-off event carries the user who just
        // signed off.
        UserInfo signedOff = CustomApplication.getInstance().getUserInfo();
        ClientConfig.putString(LAST_LOGIN_USER_PHONE, "");
        ClientConfig.putString(LAST_LOGIN_COUNTRY, "");
        ClientConfig.putString(USER_DETAIL, "");
        saveUserInfo(new UserInfo());
        new OnProfileSignOffEvent(signedOff).post();
    }

    /**
     * Swaps the new UserInfo in on CustomApplication, posts a sign-in event when the id changes to
     * a non-zero value, and then persists the object under USER_INFO.
     */
    public void saveUserInfo(UserInfo userInfo) {
        UserInfo saved = CustomApplication.getInstance().getUserInfo();
        CustomApplication.getInstance().userInfo = userInfo;
        // a user id that wasn't saved before is a sign-in
        if (userInfo.getUserId() != 0 && (saved == null || saved.getUserId() != userInfo.getUserId())) {
            new OnProfileSignInEvent(userInfo).post();
        }
        ClientConfig.putString(USER_INFO,
                EncryptUtil.encryptBASE64(
                        CustomApplication.getInstance().gson.toJson(userInfo)));

    }
    /**
     * Works like getSavedUserDetail but for USER_INFO: null on a missing or empty entry, otherwise
     * decoded and parsed into a UserInfo.
     */
    public UserInfo getSavedUserInfo(){
        String json = ClientConfig.getStringConfig(USER_INFO,"");

        UserInfo userInfo = null;
        if (StringUtils.isNotEmpty(json)){
            userInfo = CustomApplication.getInstance().gson.fromJson(
                    EncryptUtil.decryptBASE64(json),UserInfo.class);
        }

        return userInfo;
    }

    /**
     * Makes sure the SMS handler exists. Returns true when it was already set or is created now,
     * and false when reflection fails; in that case the field stays null and a later getVerifycode
     * tries again.
     */
    @Override
    public boolean tryLoad() {
        boolean ready = true;
        if (null == smsVerifyHandler){
            ready = false;
            try {
                Class verifyClass = Class.forName(VERIFY_HANDLER_CLASS);
                smsVerifyHandler = (SmsVerifyHandler) verifyClass.newInstance();
                // Returns straight after creation, so ready stays false only on the failure paths
                // that fall through.
                return true;

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        return ready;
    }
}
