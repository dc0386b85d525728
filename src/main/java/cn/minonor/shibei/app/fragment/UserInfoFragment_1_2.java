/*
 * Shows the logged-in user's profile (name, phone, avatar, masked Alipay id) next to a menu of
 * links, most of which require a login. When a user id is stored, init asks the app UserManager
 * for fresh user info. The ObtainUserInfoEvent handler saves the result to the core user store and
 * redraws through refreshUserInfo, which onResume also calls. Binding an Alipay id goes through
 * showBindZfbDialog. On matching input it stores the id in zfbId and sends an update request. The
 * UpdateUserInfoEvent handler then takes that pending id, writes it into the saved user and
 * updates the label and button.
 */
package cn.minonor.shibei.app.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.ShibeiApplication;
import cn.minonor.shibei.app.activity.AboutUsActivity_;
import cn.minonor.shibei.app.activity.IncomeStatementActivity_;
import cn.minonor.shibei.app.activity.LoginActivity_;
import cn.minonor.shibei.app.activity.OrderManageActivity;
import cn.minonor.shibei.app.activity.OrderManageActivity_;
import cn.minonor.shibei.app.data.handler.user.UserManager;
import cn.minonor.shibei.app.data.handler.user.event.ObtainUserInfoEvent;
import cn.minonor.shibei.app.data.handler.user.event.UpdateUserInfoEvent;
import cn.minonor.shibei.app.fragment.UserInfoInternalActivity.UserInfoEditActivity_;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.error.ReportCatchedExceptionEvent;
import cn.minonor.shibei.core.event.update.CheckUpdateEvent;
import cn.minonor.shibei.core.event.update.FeedBackEvent;
import cn.minonor.shibei.core.util.Tip;
import cn.minonor.shibei.data.entity.ObtainUserInfoResponse;
import cn.minonor.shibei.data.entity.UpdateUserInfoRequest;
import cn.minonor.shibei.data.entity.UpdateUserInfoResponse;
import cn.minonor.shibei.data.entity.UserInfo;
import cn.minonor.shibei.ui.fragment.ShiBeiFragment;

import com.ShibeiException;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EFragment (R.layout.fragment_user_info_1_2)
public class UserInfoFragment_1_2 extends ShiBeiFragment{

    @ViewById(R.id.iv_fragment_user_info_head_icon)
    CircleImageView userHeadIcon;
    @ViewById(R.id.fragment_user_info_user_name)
    TextView userName;
    @ViewById(R.id.fragment_user_info_user_phone)
    TextView userPhone;
    @ViewById(R.id.fragment_user_info_zfbid_text)
    TextView zfbText;
    @ViewById(R.id.btn_fragment_user_info_bind_zfb)
    Button bindZfb;
    @ViewById(R.id.btn_fragment_user_info_login_out)
    Button loginOut;


    // Cached user that isNotLogin reads. init and refreshUserInfo reload it, so login checks
    // reflect the state as of the last refresh.
    private UserInfo savedUserInfo;
    private UserInfo responseUserInfoData;
    // Set just before an update request and cleared by the UpdateUserInfoEvent handler. It starts
    // empty, so an update event that arrives before any bind is dropped.
    String zfbId = "";
    // Counts failed entries in a row. Any non-zero value switches the next dialog's title to the
    // mismatch message, and sending a request resets it to 0.
    int bindCount = 0;

    @AfterViews
    public void init(){
        savedUserInfo = CustomApplication.getInstance().getUserInfo();
        // Only a stored user with a non-zero id triggers a server fetch. Otherwise the logout
        // button is hidden and nothing is requested.
        if(savedUserInfo!=null&&savedUserInfo.getUserId()!=0){
            loginOut.setVisibility(View.VISIBLE);
            long userId = savedUserInfo.getUserId();
            UserManager.getInstance().obtainUserInfo(userId);
        }else{
            loginOut.setVisibility(View.GONE);
        }
    }

    public void onEvent(ObtainUserInfoEvent event){
        ObtainUserInfoResponse eventData = event.getEventData();
        if(eventData!=null){
            // On success a non-null user is saved through the core UserManager, a different class
            // from the app UserManager used for requests. It is saved before redrawing because
            // refreshUserInfo reads the stored copy, not this response.
            if(eventData.getCode().equals("1000")&&eventData.getSuccess().equals("1")){
                responseUserInfoData = event.getEventData().getData();
                if(responseUserInfoData!=null){
                    cn.minonor.shibei.core.user.UserManager.getInstance().saveUserInfo(responseUserInfoData);
                    refreshUserInfo();
                }
            }else{
                // Any other code or success value shows the server's msg as a toast and changes
                // nothing on screen.
                Tip.shortTip(event.getEventData().getMsg());
            }

        }else{
            new ReportCatchedExceptionEvent(new ShibeiException("没有收到获取用户信息的返回数据"), getActivity()).post();
        }
    }


    // Redraws from the stored user rather than from responseUserInfoData. The login test here is
    // ShibeiApplication.isLogined, while the click handlers use isNotLogin. This method refreshes
    // the savedUserInfo field first, so those handlers see the same stored user.
    private void refreshUserInfo(){
        try {
            savedUserInfo = CustomApplication.getInstance().getUserInfo();
            if (ShibeiApplication.getInstance().isLogined()) {
                loginOut.setVisibility(View.VISIBLE);
                userName.setText(savedUserInfo.getNickName());
                String phone = savedUserInfo.getPhone();
                // A null phone leaves the previous text in place.
                if (phone != null) {
                    userPhone.setText(phone);
                }
                String headIcon = savedUserInfo.getHeadIcon();
                if (StringUtils.isNotBlank(headIcon)) {
                    // The default avatar shows while the image loads and if loading fails. A blank
                    // URL leaves the view unchanged.
                    Picasso.with(getActivity()).load(headIcon).placeholder(R.mipmap.default_touxiang).error(R.mipmap.default_touxiang).into(userHeadIcon);
                }
                String zfbId = savedUserInfo.getZfbId();
                if (StringUtils.isNotBlank(savedUserInfo.getZfbId())) {
                    bindZfb.setText("修改");
                    if(StringUtils.isNotBlank(zfbId)){
                        // Ids under 5 characters are shown as they are. Longer ids keep the first
                        // 3 and last 2 characters: for "1234567890", substring(0, 3) gives "123"
                        // and substring(8, 10) gives "90", so it shows "123****90".
                        if(zfbId.length()<5){
                            zfbText.setText(zfbId);
                        }else{
                            zfbText.setText(zfbId.substring(0, 3) + "****" + zfbId.substring(zfbId.length() - 2, zfbId.length()));
                        }
                    }
                    bindZfb.setEnabled(true);
                } else {
                    bindZfb.setText("绑定");
                    bindZfb.setEnabled(true);
                }
            } else {
                // When logged out, the bind button is disabled with the not-logged-in label, so
                // its click handler cannot run.
                loginOut.setVisibility(View.GONE);
                bindZfb.setText("未登录");
                bindZfb.setEnabled(false);
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    // Reads the cached field rather than the store, so it relies on init or refreshUserInfo having
    // run first.
    private boolean isNotLogin(){
        return savedUserInfo==null||savedUserInfo.getUserId()==0;
    }


    @Click(R.id.jump_user_info_edit)
    public void editUserInfo() {
        try {
            if (isNotLogin()){
                showLoginDialog();
            }else {
                UserInfoEditActivity_.intent(this).start();
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }
    @Click(R.id.jump_my_wallet)
    public void jumpMyWallet() {
        try {
            if (isNotLogin()){
                showLoginDialog();
            }else {
                IncomeStatementActivity_.intent(this).start();
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }
    @Click(R.id.jump_feed_back)
    public void talkWithUs() {
        new FeedBackEvent(getActivity()).post();
    }
    @Click(R.id.jump_about_us)
    public void jumpAboutUs() {
        AboutUsActivity_.intent(this).start();
    }
    @Click(R.id.jump_check_update)
    public void checkUpdate() {
        Tip.shortTip("检查中.....没有更新提示说明当前是最新版本");
        // The update check is posted as an event for another part of the app to handle. The toast
        // is shown first, whatever the check finds.
        new CheckUpdateEvent(getActivity()).post();
    }
    @Click(R.id.jump_clean_cache)
    public void cleanCache() {
        Tip.shortTip("清除完毕");
    }

    @Click(R.id.btn_fragment_user_info_login_out)
    public void loginOut() {
        // Confirming clears the stored user, opens the login screen and finishes the host
        // activity, so Back does not return to this logged-out profile.
        new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setTitle("退出登录")
                .setMessage("确定退出登录吗")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cn.minonor.shibei.core.user.UserManager.getInstance().cleanUser();
                        LoginActivity_.intent(getActivity()).start();
                        getActivity().finish();
                    }
                }).create().show();
    }

    /** 进入待付托单 */
    @Click(R.id.jump_wait_pay)
    public void goToWaitingPay() {
        try {
            if(isNotLogin()){
                showLoginDialog();
            }else {
                // currentPage chooses which list OrderManageActivity opens on. The two handlers
                // below differ from this one only in that value.
                OrderManageActivity_.intent(getActivity()).currentPage(OrderManageActivity.CurrentPage.WaitingPay).start();
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    /** 进入活跃托单 */
    @Click(R.id.jump_my_publish)
    public void goToMyPublish() {
        try {
            if(isNotLogin()){
                showLoginDialog();
            }else {
                OrderManageActivity_.intent(getActivity()).currentPage(OrderManageActivity.CurrentPage.ActivePublish).start();
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }
    /** 进入活跃承接 */
    @Click(R.id.jump_my_accept)
    public void goToMyAccept() {
        try {
            if(isNotLogin()){
                showLoginDialog();
            }else {
                OrderManageActivity_.intent(getActivity()).currentPage(OrderManageActivity.CurrentPage.ActiveAccept).start();
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    @Click(R.id.btn_fragment_user_info_bind_zfb)
    public void bindZfb(){
        try {
            if (isNotLogin()){
                showLoginDialog();
            }else{
                showBindZfbDialog();
            }

        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    // A fresh view with two empty inputs is inflated on every call, so a retry starts blank. The
    // title depends on bindCount.
    private void showBindZfbDialog(){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bind_zfb,null,false);
        final EditText inputzfb1 = (EditText)view.findViewById(R.id.et_dialog_bind_zfb_1);
        final EditText inputzfb2 = (EditText)view.findViewById(R.id.et_dialog_bind_zfb_2);
        new AlertDialog.Builder(getActivity())
                .setTitle(bindCount==0?"输入支付宝账号":"两次输入不一致,请重试")
                .setView(view)
                .setCancelable(true)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input1 = inputzfb1.getText().toString();
                        String input2 = inputzfb2.getText().toString();
                        // Both entries must be non-blank and identical. Anything else increments
                        // bindCount and reopens the dialog with the mismatch title, repeating
                        // until the entries match or the user cancels.
                        if(StringUtils.isNotBlank(input1)&&StringUtils.isNotBlank(input2)&&StringUtils.equals(input1, input2)){
                            UserInfo savedUserInfo = CustomApplication.getInstance().getUserInfo();
                            // With no stored user, nothing is sent and zfbId keeps its previous
                            // value.
                            if(savedUserInfo!=null){
                                UpdateUserInfoRequest request = new UpdateUserInfoRequest();
                                request.setUserId(savedUserInfo.getUserId());
                                request.setZfbId(input2);
                                // zfbId is set before the request goes out, so the pending value
                                // is already in place when the response event is handled.
                                zfbId = input2;
                                bindCount = 0;
                                UserManager.getInstance().updateUserInfo(request);
                            }
                        }else{
                            bindCount++;
                            showBindZfbDialog();
                        }
                    }
                }).create().show();

    }

    public void onEvent(UpdateUserInfoEvent event){
        // only the answer to this screen's own Alipay-id update, once
        String zfbId = this.zfbId;
        // Clearing the field before any check means a repeated event, or any later one, finds null
        // and returns at once.
        this.zfbId = null;
        if (StringUtils.isBlank(zfbId)) return;
        try {
            UpdateUserInfoResponse eventData = event.getEventData();
            if(eventData!=null){
                if(eventData.getCode().equals("1000")&&eventData.getSuccess().equals("1")){
                    UserInfo userInfo = CustomApplication.getInstance().getUserInfo();
                    // Writes the new id into the stored user, so refreshUserInfo shows it on later
                    // resumes as well.
                    userInfo.setZfbId(zfbId);
                    cn.minonor.shibei.core.user.UserManager.getInstance().saveUserInfo(userInfo);
                    Tip.shortTip("修改成功");
                    bindZfb.setText("修改");
                    // Uses the same masking as refreshUserInfo: fewer than 5 characters are shown
                    // as they are, otherwise the first 3, then "****", then the last 2.
                    if(StringUtils.isNotBlank(zfbId)){
                        if(zfbId.length()<5){
                            zfbText.setText(zfbId);
                        }else{
                            zfbText.setText(zfbId.substring(0, 3) + "****" + zfbId.substring(zfbId.length() - 2, zfbId.length()));
                        }
                    }
                    bindZfb.setEnabled(true);
                }else{
                    // On a server rejection, its message is shown and the button goes back to the
                    // bind label, even if an id was already bound.
                    Tip.shortTip(eventData.getMsg());
                    bindZfb.setText("绑定");
                    bindZfb.setEnabled(true);

                }
            }else{
                Tip.shortTip("绑定失败");
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }



    // Shared by every guarded click. Confirming opens the login screen without finishing the host
    // activity, so Back returns here.
    public void showLoginDialog(){
        new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setTitle("未登录")
                .setMessage("现在去登录?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginActivity_.intent(getActivity()).start();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
    }


}
