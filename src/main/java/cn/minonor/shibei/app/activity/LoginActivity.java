/*
 * Login screen that signs a user in either through a third-party OAuth platform via SocialManager
 * or by phone number plus an SMS code via the data-handler UserManager. Click handlers start each
 * request, and the answers arrive later through the onEvent overloads, one per event type. A
 * successful answer saves a UserInfo through the core UserManager, starts HomeActivity and
 * finishes this activity. whichOtherAuth and isOtherLoginNotYet carry state from a platform button
 * click into the OAuth event handler. isPhoneLoginNow records which of the two view groups is
 * showing and decides what back and up do.
 */
package cn.minonor.shibei.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.data.handler.user.UserManager;
import cn.minonor.shibei.app.data.handler.user.event.OtherLoginEvent;
import cn.minonor.shibei.app.data.handler.user.event.PhoneLoginEvent;
import cn.minonor.shibei.app.data.handler.user.event.SendCodeEvent;
import cn.minonor.shibei.app.misc.UserAgreement;
import cn.minonor.shibei.app.widget.CountButton;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.error.ReportCatchedExceptionEvent;
import cn.minonor.shibei.core.social.DoOauthVerifyResponseEvent;
import cn.minonor.shibei.core.social.OauthVerifyResult;
import cn.minonor.shibei.core.social.OpenUserInfo;
import cn.minonor.shibei.core.social.ThirdMedia;
import cn.minonor.shibei.core.util.L;
import cn.minonor.shibei.core.util.ResourceUtil;
import cn.minonor.shibei.core.util.Tip;
import cn.minonor.shibei.data.entity.OtherAuthResponse;
import cn.minonor.shibei.data.entity.PhoneLoginResponse;
import cn.minonor.shibei.data.entity.SendCodeResponse;
import cn.minonor.shibei.data.entity.UserEntity;
import cn.minonor.shibei.data.entity.UserInfo;
import cn.minonor.shibei.ui.activity.ShiBeiActivity;
import cn.minonor.shibei.umeng.SocialManager;

import com.ShibeiException;
import com.rey.material.widget.ProgressView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

/**
 * 登录界面
 */
@EActivity(R.layout.activity_login_1_2)
public class LoginActivity extends ShiBeiActivity {

    static String TAG = "LoginActivity";
    boolean isDebug = false;//是否为debug
    /**
     * Set to true by authLogin and cleared after the first GetOauthInfoSuccess, so a repeated
     * success event within one attempt sends only one otherLogin request.
     */
    boolean isOtherLoginNotYet = true;//是否第三方登陆处理还没完成
    /**
     * True while the phone group is shown. showPhoneLoginGroup sets it, showOtherLoginGroup clears
     * it, and onBackPressed and onOptionsItemSelected read it.
     */
    boolean isPhoneLoginNow = false;
    /**
     * Platform code passed to otherLogin: 1 for QQ, 2 for Weixin, 3 for WeiBo, as the three click
     * handlers set it. It stays 0 until one of them runs.
     */
    int whichOtherAuth = 0;//便于区分是哪种第三方登陆
    @ViewById(R.id.shibei_toolbar)
    Toolbar toolbar;
    ActionBar actionBar;

    @ViewById(R.id.activity_login_other_login_view_group)
    View otherLoginViewGroup;
    @ViewById(R.id.activity_login_phone_login_group)
    View phoneLoginViewGroup;
    @ViewById(R.id.activity_login_login_logo_group)
    View loginLogoGroup;
    @ViewById(R.id.activity_login_progress_view)
    ProgressView progressView;

    //关于手机登陆
    //手机号码
    @ViewById(R.id.et_login_phone)
    EditText et_phone;


    @ViewById(R.id.activity_login_account_warning)
    TextView accountWarning;

    //验证码
    @ViewById(R.id.et_login_identifying)
    EditText et_identifying;
    //获取短信验证码
    @ViewById(R.id.tv_login_identifying)
    //主要为了i 显示数字，时间
            CountButton btn_identifying;
    //确定
    @ViewById(R.id.btn_login_comfirm)
    Button btn_comfirm;
    @ViewById(R.id.btn_show_user_agreement)
    Button showUserAgreement;

    /**
     * The three platform handlers share one order: hide the logos and start the spinner, record
     * the platform code, then start OAuth. The code must be set before authLogin because the later
     * success event reads it.
     */
    @Click(R.id.btn_login_weixin)
    public void weixinLogin(View v) {
        setOtherLoginLogoInvisible();
        whichOtherAuth = 2;
        authLogin(ThirdMedia.Weixin);
    }

    @Click(R.id.btn_login_qq)
    public void qqLogin(View v) {
        setOtherLoginLogoInvisible();
        whichOtherAuth = 1;
        authLogin(ThirdMedia.QQ);
    }

    @Click(R.id.btn_login_weibo)
    public void weiboLogin(View v) {
        setOtherLoginLogoInvisible();
        whichOtherAuth = 3;
        authLogin(ThirdMedia.WeiBo);
    }

    /**
     * Created when the activity object is constructed, so its posted Runnables run on that
     * thread's looper, which is the UI thread.
     */
    Handler handler = new Handler();

    /**
     * Hides the logo group, starts the spinner and schedules a restore after 10 * 1000 = 10000 ms.
     * If no result event ever arrives, the buttons still come back. If the attempt ended earlier,
     * the timer simply reapplies the visible state.
     */
    private void setOtherLoginLogoInvisible() {
        progressView.start();
        loginLogoGroup.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setOtherLoginLogoVisible();
            }
        }, 10 * 1000);//10秒还没完成便回复
    }

    /**
     * Reverses setOtherLoginLogoInvisible. The cancel, error and failure results call it, as does
     * the 10-second timer.
     */
    private void setOtherLoginLogoVisible() {
        progressView.stop();
        loginLogoGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Re-arms the one-shot flag so this attempt may send its otherLogin request, then hands off to
     * SocialManager. The outcome returns through onEvent(DoOauthVerifyResponseEvent).
     */
    private void authLogin(ThirdMedia media) {
        isOtherLoginNotYet = true;
        SocialManager.getInstance().doOauthVerify(this, media);
    }

    /**
     * Receives each stage of the OAuth flow. Intermediate stages (Oncomplete, OauthSuccess) only
     * log and leave the spinner running. Cancel, error and failure stages restore the logos.
     * GetOauthInfoSuccess sends the open ID, nickname and head icon to the server together with
     * whichOtherAuth.
     */
    public void onEvent(DoOauthVerifyResponseEvent event) {
        OauthVerifyResult result = event.getVerifyResult();
        switch (result) {
            case Oncomplete:
                L.d(TAG, "认证返回， 有待确认结果");
                break;
            case Oncancle:
                setOtherLoginLogoVisible();
                L.d(TAG, "用户取消操作");
                break;
            case Onerror:
                setOtherLoginLogoVisible();
                L.d(TAG, "系统 错误");
                break;
            case OauthFailure:
                setOtherLoginLogoVisible();
                L.d(TAG, "认证失败");
                break;
            case OauthSuccess:
                L.d(TAG, "验证成功，但是还没有获取到用户信息");
                break;
            case GetOauthInfoFailure:
                setOtherLoginLogoVisible();
                Tip.shortTip("获取第三方信息失败，换个登陆方式吧");
                break;
            case GetOauthInfoSuccess:
                OpenUserInfo openUserInfo = event.getEventData();
                L.d(TAG, "认证成功 并且得到用户信息" + CustomApplication.getInstance().getObjectInfo(openUserInfo));

                // Skips the request if this attempt has already sent one.
                if (isOtherLoginNotYet) {
                    UserManager.getInstance().otherLogin(whichOtherAuth, openUserInfo.getOpenID(), openUserInfo.getNiceName(), openUserInfo.getHeadIcon());
                    isOtherLoginNotYet = false;
                }
                break;
        }
    }

    /**
     * Handles the server answer to otherLogin. Success needs both code "1000" and success "1". A
     * success with null data does nothing and leaves the user on this screen. Any other code shows
     * the server message. A null response is reported as an exception rather than shown to the
     * user.
     */
    public void onEvent(OtherLoginEvent event) {
        OtherAuthResponse response = event.getEventData();
        if (response != null) {
            if (response.getCode().equals("1000") && response.getSuccess().equals("1")) {
                UserInfo info = response.getData();
                if (info != null) {
                    // Written fully qualified because the imported UserManager is the data-handler
                    // class; this core one stores the signed-in user.
                    cn.minonor.shibei.core.user.UserManager.getInstance().saveUserInfo(info);
                    Tip.shortTip("登录成功");
                    HomeActivity_.intent(this).start();
                    finish();
                }
            } else {
                Tip.shortTip(response.getMsg());
            }
        } else {
            new ReportCatchedExceptionEvent(new ShibeiException("未收到第三方登录的返回信息")).post();
        }
    }

    // 获取短信验证码方法
    @Click(R.id.tv_login_identifying)
    public void getIdentifier() {
        // The button is disabled and its countdown started before the request goes out, so taps
        // during the wait cannot ask for a second code. An invalid number shows a tip and leaves
        // the button enabled.
        try {
            String phone = et_phone.getText().toString().trim();
            if (isMobileNO(phone)) {
                btn_identifying.setEnabled(false);//防止重复点击
                btn_identifying.beginCount();
                UserManager.getInstance().sendCode(phone);
            } else {
                Tip.shortTip("请输入正确的手机号码");
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, this).post();
        }
    }

    /**
     * Only reports on the send request; the code itself is entered by hand afterwards. A null
     * event or null response is ignored without any message.
     */
    public void onEvent(SendCodeEvent event) {
        if (event != null) {
            SendCodeResponse response = event.getEventData();
            if (response != null) {
                if (response.getCode().equals("1000") && response.getSuccess().equals("1")) {
                    Tip.shortTip("验证码发送中");
                } else {
                    Tip.shortTip(response.getMsg());
                }
            }
        }
    }

    /**
     * 登陆
     */
    private void loginToServer(String phone, String identifyNum) {
        UserManager.getInstance().phoneLogin(phone, identifyNum);
    }

    /**
     * On success, copies the phone, id, user name, nickname, head icon, sex and address from the
     * returned UserEntity into a new UserInfo. It then saves it and moves to the home screen. On
     * failure it shows the server message, and a null response is reported instead.
     */
    public void onEvent(PhoneLoginEvent event) {
        PhoneLoginResponse response = event.getEventData();
        if (response != null) {
            if (response.getCode().equals("1000") && response.getSuccess().equals("1")) {
                UserInfo info = new UserInfo();
                UserEntity entity = response.getData();
                info.setPhone(entity.getPhone());
                info.setUserId(entity.getUserId());
                info.setUserName(entity.getUserName());
                info.setNickName(entity.getNickName());
                info.setHeadIcon(entity.getHeadIcon());
                info.setSex(entity.getSex());
                info.setAddress(entity.getAddress());

                cn.minonor.shibei.core.user.UserManager.getInstance().saveUserInfo(info);
                HomeActivity_.intent(this).start();
                finish();
            } else {
                Tip.shortTip(event.getEventData().getMsg());
            }
        } else {
            new ReportCatchedExceptionEvent(new ShibeiException("没有正确获取登录返回的数据"), this).post();
        }

    }

    @Click(R.id.btn_login_comfirm)
    public void login() {
        // Checks run in order: blank phone, blank code, then phone format, each with its own tip.
        // phoneLogin is sent only when all three pass. The phone text is trimmed but the code text
        // is not, so a code of spaces counts as blank only through isBlank.
        try {
            String identifyNum = et_identifying.getText().toString();
            String phone = et_phone.getText().toString().trim();
            if (StringUtils.isBlank(phone)) {
                Tip.shortTip("先输入手机号");
            } else if (StringUtils.isBlank(identifyNum)) {
                Tip.shortTip("请输入验证码");
            } else {
                if (isTrueFormatPhone()) {
                    loginToServer(phone, identifyNum);
                } else {
                    Tip.shortTip("输入正确手机号");
                }
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, this).post();
        }
    }

    /**
     * 简单校验输入
     */
    public boolean isTrueFormatPhone() {
        // Rereads the field rather than taking the caller's value. The result equals isMobileNO on
        // the trimmed text.
        String phone = et_phone.getText().toString().trim();
        return isMobileNO(phone);
    }

    @AfterViews
    public void init() {
        toolbar.setTitle("登录");
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (remoteLogined) {
            accountWarning.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow mirrors back: from the phone group it returns to the third-party group,
        // otherwise it finishes. super is called in both cases.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                if (isPhoneLoginNow) {
                    //如果手机登陆的时候可以返回主界面
                    showOtherLoginGroup();
                }else {
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        //如果手机登陆的时候可以返回主界面
        if (isPhoneLoginNow) {
            showOtherLoginGroup();
        }else {
            super.onBackPressed();
        }
    }

    @Click(R.id.btn_show_user_agreement)
    public void setShowUserAgreement() {
        // Parses the raw JSON resource with the application's Gson into UserAgreement, then
        // appends TextViews in document order. These are the title at size 10, each head line at
        // 8, and for each item its title at 9 followed by its content lines at 8. Any failure,
        // such as a missing resource or null list, is caught and reported.
        try {
            //显示弹出框
            View userAgreement = View.inflate(this, R.layout.popwindow_user_agreement, null);
            ViewGroup view = (ViewGroup) userAgreement.findViewById(R.id.ll_user_agreement_container);
            String agreementJson = ResourceUtil.getStringFromRaw(this, R.raw.user_agrement);
            UserAgreement agreement = CustomApplication.getInstance().gson.fromJson(agreementJson, UserAgreement.class);
            TextView title = new TextView(this);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setTextSize(10);
            title.setText(agreement.getTitle());
            view.addView(title);
            for (String s : agreement.getHead()) {
                TextView tv = new TextView(this);
                tv.setTextSize(8);
                tv.setText(s);
                view.addView(tv);
            }
            for (UserAgreement.Item item : agreement.getAllitem()) {
                TextView tv = new TextView(this);
                tv.setTextSize(9);
                tv.setText(item.getTitle());
                view.addView(tv);
                for (String s : item.getContent()) {
                    TextView tv_item = new TextView(this);
                    tv_item.setTextSize(8);
                    tv_item.setText(s);
                    view.addView(tv_item);
                }
            }
            // Not cancelable, so it closes only through one of its two buttons.
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setView(userAgreement)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("我接受", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, this).post();
        }
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        // The pattern is a leading 1 followed by exactly ten digits, 11 characters in all, and
        // matches() requires the whole string to fit. "13812345678" passes. "+8613812345678" and
        // the ten-character "1381234567" fail. Null or blank input returns false before matching.
        String telRegex = "[1]\\d{10}";//"[1]"代表第1位为数字1，"\\d{10}"代表后面是可以是0～9的数字，有10位。
        if (StringUtils.isBlank(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to SocialManager so the OAuth flow can finish and post its events.
        // Results that carry no Intent are skipped, and any exception is reported.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            try {
                SocialManager.getInstance().authorizeCallBack(this, requestCode, resultCode, data);
            } catch (Exception e) {
                new ReportCatchedExceptionEvent(e, this).post();
            }
        }
    }

    private void showOtherLoginGroup() {
        // The flag is updated together with the visibility so back and up behave to match the
        // group on screen.
        isPhoneLoginNow = false;
        phoneLoginViewGroup.setVisibility(View.GONE);
        otherLoginViewGroup.setVisibility(View.VISIBLE);
    }

    @Click(R.id.btn_login_phone)
    public void showPhoneLoginGroup() {
        // Hides the third-party group and shows the phone fields. Back or up then returns here
        // instead of closing the activity.
        isPhoneLoginNow = true;
        otherLoginViewGroup.setVisibility(View.GONE);
        phoneLoginViewGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Injected from the launching intent extra; it keeps false when the extra is absent.
     */
    @Extra
    boolean remoteLogined = false;
}
