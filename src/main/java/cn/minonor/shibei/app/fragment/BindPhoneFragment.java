/*
 * Lets a logged-in user bind a phone number in two steps. The first step checks the number, starts
 * the button's countdown and asks for a code. The second step sends the stored number, the saved
 * user id and the typed code. The reply arrives in onEvent as a BindPhoneEvent. A successful reply
 * writes the number into the saved user info and closes the activity. Failures show the server's
 * message.
 */
package cn.minonor.shibei.app.fragment;

import android.widget.EditText;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.data.handler.user.UserManager;
import cn.minonor.shibei.app.data.handler.user.event.BindPhoneEvent;
import cn.minonor.shibei.app.widget.CountButton;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.error.ReportCatchedExceptionEvent;
import cn.minonor.shibei.core.event.verify.VerifyRequest;
import cn.minonor.shibei.core.util.Tip;
import cn.minonor.shibei.data.entity.BindPhoneResponse;
import cn.minonor.shibei.data.entity.UserInfo;
import cn.minonor.shibei.ui.fragment.ShiBeiFragment;

import com.ShibeiException;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EFragment(R.layout.fragment_bind_phone)
public class BindPhoneFragment extends ShiBeiFragment {

    @ViewById(R.id.fragment_bind_phone_et_phone)
    EditText editTextPhone;

    @ViewById(R.id.fragment_bind_phone_button_get_yanzhengma)
    CountButton btnGetYanZhengMa;

    @ViewById(R.id.fragment_bind_phone_et_yanzhengma)
    EditText etYanZhengMa;

    /**
     * Set only when a code is requested. Confirming binds this value, not whatever the phone box
     * holds at that moment.
     */
    String phone;


    private VerifyRequest verifyRequest;


    @Click(R.id.fragment_bind_phone_button_get_yanzhengma)
    public void getYanZhengMa() {
        try {
            phone = editTextPhone.getText().toString();
            if (isMobileNO(phone)) {
                // Disabled before the countdown starts, so repeated taps cannot send more codes
                // while one is pending.
                btnGetYanZhengMa.setEnabled(false);
                btnGetYanZhengMa.beginCount();

                UserManager.getInstance().sendCode(phone);
            } else {
                Tip.shortTip("请输入正确的手机号码");
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    @Click(R.id.fragment_bind_phone_button_confirm)
    public void confirmBind() {
        try {
            String yanzhengma = etYanZhengMa.getText().toString();
            bindPhone(phone, yanzhengma);
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }

    }


    void bindPhone(String phoneNumber, String yanzhengma) {
        try {
            UserInfo savedUserInfo = CustomApplication.getInstance().getUserInfo();
            // With no saved user there is no user id, so nothing is sent and no reply event
            // follows.
            if (savedUserInfo != null) {
                UserManager.getInstance().bindPhone(phoneNumber, savedUserInfo.getUserId(), yanzhengma);
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    public void onEvent(BindPhoneEvent event) {
        BindPhoneResponse eventData = event.getEventData();
        if (eventData != null) {
            // Both the code "1000" and the success flag "1" must match. Any other reply only shows
            // its msg text.
            if (eventData.getCode().equals("1000") && eventData.getSuccess().equals("1")) {
                Tip.shortTip("绑定成功");
                UserInfo savedUserInfo = CustomApplication.getInstance().getUserInfo();
                savedUserInfo.setPhone(phone);
                // This is the core-package UserManager, not the app-level one imported above. It
                // receives the updated user info so that the new phone is stored.
                cn.minonor.shibei.core.user.UserManager.getInstance().saveUserInfo(savedUserInfo);
                getActivity().finish();
            } else {
                Tip.shortTip(eventData.getMsg());
            }

        } else {
            // A null payload is reported as a caught exception rather than shown to the user.
            new ReportCatchedExceptionEvent(new ShibeiException("没有收到绑定手机的返回信息")).post();
        }
    }


    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        // matches() must cover the whole string, so this accepts exactly 11 digits starting with
        // 1. For example, "13812345678" passes, while the 10-digit "1381234567" fails. A blank or
        // null input returns false before any matching.
        String telRegex = "[1]\\d{10}";

        if (StringUtils.isBlank(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);


    }
}
