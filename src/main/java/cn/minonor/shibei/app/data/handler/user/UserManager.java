/*
 * Sends the app's user-account requests over HTTP and reports each outcome as an event instead of
 * a return value. Every public request method builds a request entity, creates a Retrofit service
 * interface, enqueues the call and returns at once. The callback then posts the matching event
 * holding the response body, or null data plus the throwable's message on failure. Callers must
 * listen for that event type rather than read a result. One shared instance comes from
 * getInstance, and every service is built from the application's retrofit_2, read either fresh or
 * through the field cached at construction.
 */
package cn.minonor.shibei.app.data.handler.user;

import android.util.Log;

import cn.minonor.shibei.app.HttpServices.BindPhoneService;
import cn.minonor.shibei.app.HttpServices.ObtainUserInfoService;
import cn.minonor.shibei.app.HttpServices.OtherAuthService;
import cn.minonor.shibei.app.HttpServices.PhoneLoginService;
import cn.minonor.shibei.app.HttpServices.SelectMyFinishService;
import cn.minonor.shibei.app.HttpServices.SendCodeService;
import cn.minonor.shibei.app.HttpServices.UpdateUserInfoService;
import cn.minonor.shibei.app.data.handler.user.event.BindPhoneEvent;
import cn.minonor.shibei.app.data.handler.user.event.ObtainUserInfoEvent;
import cn.minonor.shibei.app.data.handler.user.event.OtherLoginEvent;
import cn.minonor.shibei.app.data.handler.user.event.PhoneLoginEvent;
import cn.minonor.shibei.app.data.handler.user.event.SelectMyFinishEvent;
import cn.minonor.shibei.app.data.handler.user.event.SendCodeEvent;
import cn.minonor.shibei.app.data.handler.user.event.UpdateUserInfoEvent;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.data.entity.BindPhoneRequest;
import cn.minonor.shibei.data.entity.BindPhoneResponse;
import cn.minonor.shibei.data.entity.ObtainUserInfoRequest;
import cn.minonor.shibei.data.entity.ObtainUserInfoResponse;
import cn.minonor.shibei.data.entity.OtherAuthRequest;
import cn.minonor.shibei.data.entity.OtherAuthResponse;
import cn.minonor.shibei.data.entity.PhoneLoginRequest;
import cn.minonor.shibei.data.entity.PhoneLoginResponse;
import cn.minonor.shibei.data.entity.SelectMyFinishRequest;
import cn.minonor.shibei.data.entity.SelectMyFinishResponse;
import cn.minonor.shibei.data.entity.SendCodeRequest;
import cn.minonor.shibei.data.entity.SendCodeResponse;
import cn.minonor.shibei.data.entity.UpdateUserInfoRequest;
import cn.minonor.shibei.data.entity.UpdateUserInfoResponse;
import cn.minonor.shibei.data.util.HttpUtils;

import java.util.Date;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 用户管理类
 */
public class UserManager {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance cannot hand
     * another thread a partly built object.
     */
    public static volatile UserManager instance;
    /**
     * The retrofit_2 value captured once in the constructor; obtainUserInfo, bindPhone,
     * selectMyFinish and sendCode use it, while the other methods read retrofit_2 again on each
     * call.
     */
    private Retrofit retrofit;

    /**
     * Private so instances only come from getInstance; retrofit_2 should already be set on the
     * application when the first instance is made, since the field reads it only here.
     */
    private UserManager() {
        retrofit = CustomApplication.getInstance().retrofit_2;
    }

    /**
     * The unlocked check lets later calls skip the monitor; the second check inside the lock stops
     * two threads that both saw null from creating two instances.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }


    /**
     * 手机登录
     *
     * @param phone 电话
     * @param code  验证码
     */
    public void phoneLogin(String phone, String code) {
        // A new service proxy is created on every call rather than reused.
        PhoneLoginService phoneLoginService = CustomApplication.getInstance().retrofit_2.create(PhoneLoginService.class);//创建API管理类
        PhoneLoginRequest phoneLoginRequest = new PhoneLoginRequest();//请求参数
        phoneLoginRequest.setPhone(phone);
        phoneLoginRequest.setSource(0);
        phoneLoginRequest.setClientType(1);
        phoneLoginRequest.setClientVersion("1");//版本
        phoneLoginRequest.setDid(" ");
        // Login time is the device clock when the request is built, not when the server receives
        // it.
        phoneLoginRequest.setLoginTime(new Date());
        phoneLoginRequest.setCode(code);
        phoneLoginRequest.setDeviceToken(CustomApplication.getInstance().getDevice_id());//设备ID
        // The request entity is flattened through HttpUtils.getQueryMap, unlike otherLogin, which
        // passes the entity itself.
        Call<PhoneLoginResponse> call = phoneLoginService.phoneLogin(HttpUtils.getQueryMap(phoneLoginRequest));//创建任务
        // enqueue runs the request asynchronously, so phoneLogin returns before any event is
        // posted.
        call.enqueue(new Callback<PhoneLoginResponse>() {
            @Override
            public void onResponse(Response<PhoneLoginResponse> response, Retrofit retrofit) {
                // body() is null when the server replies with an error status, so listeners can
                // receive null data with no message set.
                new PhoneLoginEvent(response.body()).post();

            }

            @Override
            public void onFailure(Throwable t) {
                // Failures such as a lost connection post null data; the throwable's message,
                // which can itself be null, is the only detail listeners get.
                new PhoneLoginEvent(null).setMessage(t.getMessage()).post();
            }
        });
    }


    /**
     * 快捷登录
     *
     * @param type     类型
     * @param openId
     * @param nickName
     * @param photo
     */
    public void otherLogin(int type, String openId, String nickName, String photo) {
        OtherAuthService otherAuthService = CustomApplication.getInstance().retrofit_2.create(OtherAuthService.class);
        OtherAuthRequest otherAuthRequest = new OtherAuthRequest();//请求参数
        otherAuthRequest.setOpenId(openId);
        otherAuthRequest.setType(type);
        otherAuthRequest.setNickName(nickName);
        otherAuthRequest.setPhoto(photo);
        otherAuthRequest.setClientType(1);
        otherAuthRequest.setDeviceToken(CustomApplication.getInstance().getDevice_id());
        // Unlike phoneLogin, the whole request entity goes to the service, with client type fixed
        // at 1 and the device token taken from the application.
        Call<OtherAuthResponse> call = otherAuthService.otherAuth(otherAuthRequest);
        call.enqueue(new Callback<OtherAuthResponse>() {
            @Override
            public void onResponse(Response<OtherAuthResponse> response, Retrofit retrofit) {
                new OtherLoginEvent(response.body()).post();
            }

            @Override
            public void onFailure(Throwable t) {
                new OtherLoginEvent(null).setMessage(t.getMessage()).post();
            }
        });
    }

    /**
     * 更新用户信息
     *
     * @param updateUserInfoRequest 用户信息
     */
    public void updateUserInfo(UpdateUserInfoRequest updateUserInfoRequest) {
        UpdateUserInfoService updateUserInfoService = CustomApplication.getInstance().retrofit_2.create(UpdateUserInfoService.class);
        Call<UpdateUserInfoResponse> call = updateUserInfoService.updateUserInfo(updateUserInfoRequest);//上传信息
        call.enqueue(new Callback<UpdateUserInfoResponse>() {
            @Override
            public void onResponse(Response<UpdateUserInfoResponse> response, Retrofit retrofit) {
                // arg3 of 1 marks a response that arrived, against 0 on the failure path, so
                // listeners can tell the two apart even when body() is null.
                new UpdateUserInfoEvent(response.body()).setArg3(1).post();
            }

            @Override
            public void onFailure(Throwable t) {
                // Failure posts null data with arg3 set to 0 and the throwable's message.
                new UpdateUserInfoEvent(null).setMessage(t.getMessage()).setArg3(0).post();
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param userId 用户ID
     */
    public void obtainUserInfo(long userId) {
        // Uses the retrofit_2 value cached in the field rather than reading the application again.
        ObtainUserInfoService obtainUserInfoService = retrofit.create(ObtainUserInfoService.class);//创建API管理类
        ObtainUserInfoRequest obtainUserInfoRequest = new ObtainUserInfoRequest();//请求参数
        obtainUserInfoRequest.setUserId(userId);
        Call<ObtainUserInfoResponse> call = obtainUserInfoService.obtainUserInfo(HttpUtils.getQueryMap(obtainUserInfoRequest));//创建任务
        call.enqueue(new Callback<ObtainUserInfoResponse>() {
            @Override
            public void onResponse(Response<ObtainUserInfoResponse> response, Retrofit retrofit) {
                // Logs at error level on every response, successful or not, before posting.
                Log.e("UserManager","post");
                new ObtainUserInfoEvent(response.body()).post();
            }

            @Override
            public void onFailure(Throwable t) {
                new ObtainUserInfoEvent(null).setMessage(t.getMessage()).post();
            }
        });
    }


    /**
     * 绑定手机号
     *
     * @param phone  手机号码
     * @param userId 用户的id
     * @param code   验证码
     */
    public void bindPhone(String phone, long userId, String code) {
        BindPhoneService bindPhoneService = retrofit.create(BindPhoneService.class);//创建API管理类
        BindPhoneRequest bindPhoneRequest = new BindPhoneRequest();
        bindPhoneRequest.setPhone(phone);
        bindPhoneRequest.setCode(code);
        bindPhoneRequest.setUserId(userId);
        // Phone, code and user id travel as a query map built from the request entity.
        Call<BindPhoneResponse> call = bindPhoneService.bindPhone(HttpUtils.getQueryMap(bindPhoneRequest));
        call.enqueue(new Callback<BindPhoneResponse>() {
            @Override
            public void onResponse(Response<BindPhoneResponse> response, Retrofit retrofit) {
                new BindPhoneEvent(response.body()).post();
            }

            @Override
            public void onFailure(Throwable t) {
                new BindPhoneEvent(null).setMessage(t.getMessage()).post();
            }
        });
    }

    /**
     * 我的发布信息
     *
     * @param userId 用户的id
     */
    public void selectMyFinish(int userId) {
        SelectMyFinishService selectMyFinishService = retrofit.create(SelectMyFinishService.class);//创建API管理类
        SelectMyFinishRequest selectMyFinishRequest = new SelectMyFinishRequest();
        selectMyFinishRequest.setUserId(userId);
        // The service method invoked is selectMyPublish, its result goes out as a
        // SelectMyFinishEvent, and the entity is passed whole rather than as a query map.
        Call<SelectMyFinishResponse> call = selectMyFinishService.selectMyPublish(selectMyFinishRequest);
        call.enqueue(new Callback<SelectMyFinishResponse>() {
            @Override
            public void onResponse(Response<SelectMyFinishResponse> response, Retrofit retrofit) {
                new SelectMyFinishEvent(response.body()).post();
            }

            @Override
            public void onFailure(Throwable t) {
                new SelectMyFinishEvent(null).setMessage(t.getMessage()).post();
            }
        });
    }


    /**
     * 验证码获取
     *
     * @param phone 手机号码
     */
    public void sendCode(String phone) {
        SendCodeService sendCodeService = retrofit.create(SendCodeService.class);
        SendCodeRequest sendCodeRequest = new SendCodeRequest();
        sendCodeRequest.setMobile(phone);
        // A SendCodeEvent is posted whether sending succeeded or failed; null data means a failure
        // or an error status.
        Call<SendCodeResponse> call = sendCodeService.sendCode(HttpUtils.getQueryMap(sendCodeRequest));
        call.enqueue(new Callback<SendCodeResponse>() {
            @Override
            public void onResponse(Response<SendCodeResponse> response, Retrofit retrofit) {
                new SendCodeEvent(response.body()).post();
            }

            @Override
            public void onFailure(Throwable t) {
                new SendCodeEvent(null).setMessage(t.getMessage()).post();
            }
        });
    }

}
