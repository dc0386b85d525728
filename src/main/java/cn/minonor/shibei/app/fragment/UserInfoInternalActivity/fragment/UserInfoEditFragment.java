/*
 * Lets the signed-in user edit their nickname, profession, address, signature, sex, birthday and
 * head icon, starting from the application's cached UserInfo. Each single change becomes an
 * UpdateUserInfoRequest sent through UserManager by updateUserInfo. The change can come from a
 * text switcher edit, the sex dialog, the date picker or an uploaded image. A new head icon passes
 * through a chain: picture chooser result, square crop, background upload, then an
 * UploadFileSuccessEvent carrying the new URL. The server's answer arrives as an
 * UpdateUserInfoEvent. On success the whole form is copied back into the cached UserInfo and
 * saved, and on failure the form is refilled from the cache.
 */
package cn.minonor.shibei.app.fragment.UserInfoInternalActivity.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.shibei.com.core.BuildConfig;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.ShibeiApplication;
import cn.minonor.shibei.app.data.handler.user.UserManager;
import cn.minonor.shibei.app.data.handler.user.event.UpdateUserInfoEvent;
import cn.minonor.shibei.app.widget.EditTextSwitcher;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.error.ReportCatchedExceptionEvent;
import cn.minonor.shibei.core.event.upload.FileInfo;
import cn.minonor.shibei.core.event.upload.ImageFileInfo;
import cn.minonor.shibei.core.event.upload.UploadFileSuccessEvent;
import cn.minonor.shibei.core.intent.IntentAction;
import cn.minonor.shibei.core.third.FileManager;
import cn.minonor.shibei.core.util.CropUtil;
import cn.minonor.shibei.core.util.L;
import cn.minonor.shibei.core.util.Tip;
import cn.minonor.shibei.data.entity.UpdateUserInfoRequest;
import cn.minonor.shibei.data.entity.UpdateUserInfoResponse;
import cn.minonor.shibei.data.entity.UserInfo;
import cn.minonor.shibei.ui.fragment.ShiBeiFragment;

import com.ShibeiException;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.PathUtil;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

@EFragment(R.layout.fragment_user_info_edit)
public class UserInfoEditFragment extends ShiBeiFragment implements EditTextSwitcher.OnModifiedListener {

	private static final String TAG = "UserInfoEditFragment";
	@ViewById(R.id.ll_fragment_user_info_root)
	LinearLayout rootLayout;
	
	/**
	 * Same view as rootLayout, typed as View for the listener walk started in init.
	 */
	@ViewById(R.id.ll_fragment_user_info_root)
	View rootView;

	@ViewById(R.id.ets_fragemnt_user_info_edit_name)
	EditTextSwitcher editNameSwitcher;

	@ViewById(R.id.ets_fragemnt_user_info_edit_profession)
	EditTextSwitcher editProfessionSwitcher;

	@ViewById(R.id.ets_fragemnt_user_info_edit_address)
	EditTextSwitcher editAddressSwitcher;

	@ViewById(R.id.ets_fragemnt_user_info_edit_signature)
	EditTextSwitcher editSignatureSwitcher;

	@ViewById(R.id.tv_fragment_user_info_edit_sex)
	TextView sexTextView; // 性別选择

	@ViewById(R.id.ets_fragemnt_user_info_edit_birthday)
	TextView userBirthDay; // 用户生日

	@ViewById(R.id.iv_fragment_user_info_edit_head_icon)
	CircleImageView userHeadIcon;
	
	/**
	 * The index in this array is the sex code used by requests and UserInfo: 0 for "男", 1 for "女".
	 */
	String[] sexArray = new String[] { "男", "女" };
	/**
	 * Pending choice in the sex dialog. It is reset to 0 when the dialog opens and again after
	 * confirming.
	 */
	int whichSexItem = 0;

	/**
	 * Request code that onActivityResult matches to recognise the picture chooser's result.
	 */
	public static final int CHOOSE_HEAD_ICON = 123456;

	private static final String FRAG_TAG_DATE_PICKER = "fragment_date_picker_name";

	/**
	 * Starts as the cached icon URL, so a successful update of any other field saves the unchanged
	 * icon back. It is replaced after an upload.
	 */
	String imageFileInfoUrl = CustomApplication.getInstance().getUserInfo() .getHeadIcon();
	
	@AfterViews
	public void init() {
		UserInfo userInfo = initUserInfo();
		// A blank URL leaves the layout's own image. Otherwise Picasso loads it asynchronously,
		// showing the default picture while loading and on error.
		if (StringUtils.isNotBlank(userInfo.getHeadIcon())) {
			Picasso.with(getActivity()).load(userInfo.getHeadIcon())
			.placeholder(R.mipmap.default_touxiang).error(R.mipmap.default_touxiang)
			.into(userHeadIcon);
		}
		// Walks the whole tree depth-first from the root, so every EditTextSwitcher, however
		// nested, reports edits to onTextModified.
		setEditTextSwitchModifedListener(rootView);
	}

	@NonNull
	private UserInfo initUserInfo() {
		UserInfo userInfo = CustomApplication.getInstance().getUserInfo();
		
		editNameSwitcher.setText(userInfo.getNickName());
		userBirthDay.setText(userInfo.getBirthDay());
		editProfessionSwitcher.setText(userInfo.getProfession());
		editAddressSwitcher.setText(userInfo.getAddress());
		editSignatureSwitcher.setText(userInfo.getSignature());
		
		// Any sex code other than 0 is shown as "女".
		sexTextView.setText(userInfo.getSex() == 0 ? "男" : "女");
		
		return userInfo;
	}

	private void setEditTextSwitchModifedListener(View view) {
		if (view instanceof EditTextSwitcher) {
			((EditTextSwitcher) view).setTextModifiedListener(this);
		} else if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				setEditTextSwitchModifedListener(viewGroup.getChildAt(i));
			}
		}
	}

	/**
	 * 编辑性别
	 */
	@Click(R.id.ll_fragment_user_info_edit_sex)
	public void editUserInfoSex() {
		try{
			// the dialog opens with the first item checked, as a cancelled choice is not kept
			whichSexItem = 0;
			new AlertDialog.Builder(getActivity())
					.setCancelable(true).setTitle("选择性别")
					.setSingleChoiceItems(sexArray, 0,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int position) {
									whichSexItem = position;
								}
							})
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int position) {
							// A request is sent only when the choice differs from the cached sex.
							// For example, cached 0 and a pick of "女" gives a request with sex 1.
							// The label must be set first, because updateUserInfo reads sex back
							// from the label.
							if(whichSexItem != ShibeiApplication.getInstance().getUserInfo().getSex()) {
								sexTextView.setText(sexArray[whichSexItem]);
								UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
								updateUserInfoRequest.setSex(whichSexItem);
								updateUserInfo(updateUserInfoRequest);
							}
							whichSexItem = 0;//选择完成后，默认跳回第一个选项，下次点的时候，如果不选择也默认选择第一个
						}
					})
					.setNegativeButton("取消", null).create().show();
		} catch (Exception e) {
			new ReportCatchedExceptionEvent(e, getActivity()).post();
		}
	}

	/**
	 * 跳至相册选择头像
	 */
	@Click(R.id.ll_fragment_user_info_edit_head_icon)
	public void chooseHeadIcon() {
		Intent intent = new Intent();
		intent.setAction(IntentAction.START_PICTURE_CHOSE_ACTIVITY);
		// Extras read by the chooser activity: single-selection mode and a camera button.
		intent.putExtra("select_count_mode", 0);// 单选
		intent.putExtra("show_camera", true); // 是否显示拍照按钮
		startActivityForResult(intent, CHOOSE_HEAD_ICON);
	}

	/**
	 * 选择生日
	 */
	@Click(R.id.ll_fragment_uer_info_edit_birthday)
	public void setBirthday() {
		android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) getActivity()).getSupportFragmentManager();
		// The picker always opens on this fixed date, not on the stored birthday.
		DateTime now = DateTime.parse("1990-1-1");
		CalendarDatePickerDialogFragment calendarDatePickerDialogFragment = CalendarDatePickerDialogFragment
				.newInstance(new CalendarDatePickerDialogFragment.OnDateSetListener() {
					@Override
					public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
						// The picker's month is zero-based, so year 1995, monthOfYear 2, day 7
						// gives "1995-3-7". Picking the date already shown sends nothing, because
						// the string equals the label.
						String result = String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth);
						if (!StringUtils.equals(result, userBirthDay.getText())) {
							userBirthDay.setText(result);
							UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
							// Calendar.MONTH is zero-based as well, so monthOfYear goes in
							// unchanged. The time of day stays at the current time.
							Calendar c = Calendar.getInstance();
							c.set(Calendar.YEAR, year);
							c.set(Calendar.MONTH, monthOfYear);
							c.set(Calendar.DATE, dayOfMonth);
							updateUserInfoRequest.setBirthday(c.getTime());
							updateUserInfo(updateUserInfoRequest);
						}

					}
				}, now.getYear(), now.getMonthOfYear() - 1, now.getDayOfMonth());

		// The earliest selectable date is 1 January, a hundred years before the current year.
		calendarDatePickerDialogFragment.setDateRange(
				new MonthAdapter.CalendarDay(new DateTime(System
						.currentTimeMillis()).getYear() - 100, 0, 1),
				new MonthAdapter.CalendarDay());
		calendarDatePickerDialogFragment.show(fm, FRAG_TAG_DATE_PICKER);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent, as when the chooser is cancelled, skips this branch. In single mode
		// only the first picture is used, and it is cropped into a cache file with a fresh UUID
		// name.
		if (requestCode == CHOOSE_HEAD_ICON && data != null) {//相册选择图片后，
			List<String> pictures = data.getStringArrayListExtra("select_result");

			String fileName = CustomApplication.getInstance().creatUUID() + ".jpg";
			Uri destination = Uri
					.fromFile(new File(getActivity().getCacheDir(), fileName));
			Uri source = Uri.fromFile(new File(pictures.get(0)));

			try {
				// The return value is not used here. A ShibeiException thrown here or by starting
				// the crop is shown as a long tip, and no crop starts.
				CropUtil.getMaxCropRect(pictures.get(0), BuildConfig.CROP_IMAGE_SCALE);
				// A 240 by 240 aspect gives a square crop. Passing this fragment sends the result
				// back to onActivityResult under Crop.REQUEST_CROP.
				Crop.of(source, destination)
				.withAspect(240, 240).start(getActivity(), this);
			} catch (ShibeiException e) {
				e.printStackTrace();
				Tip.longTip(e.getMessage());
			}
		} else if (requestCode == Crop.REQUEST_CROP) {
			handleCrop(resultCode, data);
		}
	}

	/**
	 * RESULT_OK turns the output Uri into a file path and uploads it, and RESULT_ERROR toasts the
	 * crop error. Any other result code, such as a cancel, does nothing.
	 */
	private void handleCrop(int resultCode, Intent result) {
		if (resultCode == Activity.RESULT_OK) {
			L.d(TAG, Crop.getOutput(result).toString());
			String croppedImage = PathUtil.getPath(getActivity(),
					Crop.getOutput(result));
			L.d(TAG, croppedImage);
			upload(new ImageFileInfo(croppedImage));
		} else if (resultCode == Crop.RESULT_ERROR) {
			Toast.makeText(getActivity(), Crop.getError(result).getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 上传更新后的头像
	 * @param file
	 */
	@Background
	void upload(FileInfo file) {
		// Runs on a background thread through @Background. Success comes back as an
		// UploadFileSuccessEvent handled below.
		FileManager.getInstance().upload(file);
	}

	/**
	 * 上传成功
	 * @param file
	 */
	public void onEventMainThread(UploadFileSuccessEvent file) {
		// The cast expects every upload-success event reaching this handler to carry an
		// ImageFileInfo.
		ImageFileInfo fileInfo = (ImageFileInfo) file.getEventData();
		if (fileInfo != null) {
			// Kept in the field so that onEvent saves this URL into the cache once the update
			// succeeds.
			imageFileInfoUrl = fileInfo.getUrl();
			Picasso.with(getActivity()).load(imageFileInfoUrl).into(userHeadIcon);
			UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
			updateUserInfoRequest.setHeadIcon(imageFileInfoUrl);
			updateUserInfo(updateUserInfoRequest);
		} else {
			new ReportCatchedExceptionEvent(new ShibeiException(
					"没有收到上传图片的返回数据"), getActivity()).post();
		}
	}

	@Touch(R.id.ll_fragment_user_info_root)
	void rootTouch(View v) {
		try {
			ViewGroup viewGroup = (ViewGroup) v;
			EditTextSwitcher.findEditTextSwitchAndTurn(viewGroup);
			viewGroup.setFocusable(true);
			viewGroup.setFocusableInTouchMode(true);
			viewGroup.requestFocus();
		} catch (Exception e) {
			new ReportCatchedExceptionEvent(e, getActivity()).post();
		}
	}

	@Override
	public void onTextModified(EditTextSwitcher switcher) {
		UpdateUserInfoRequest request = new UpdateUserInfoRequest();
		switch (switcher.getId()) {
		case R.id.ets_fragemnt_user_info_edit_name:
			request.setNickName(switcher.getTextResult());
			break;
		case R.id.ets_fragemnt_user_info_edit_profession:
			request.setProfession(switcher.getTextResult());
			break;
		case R.id.ets_fragemnt_user_info_edit_address:
			request.setAddress(switcher.getTextResult());
			break;
		case R.id.ets_fragemnt_user_info_edit_signature:
			request.setSignature(switcher.getTextResult());
			break;
		// An unknown id still sends a request, carrying only the user id and sex.
		default:
			break;
		}
		updateUserInfo(request);
	}

	/**
	 * Every request also carries the user id and the sex parsed from the label. So a nickname
	 * edit, for example, sends sex too.
	 */
	public void updateUserInfo(UpdateUserInfoRequest request) {
		request.setUserId(ShibeiApplication.getInstance().getUserInfo().getUserId());
		request.setSex(StringUtils.equals(sexTextView.getText(), "男") ? 0 : 1);

		UserManager.getInstance().updateUserInfo(request);
	}

	public void onEvent(UpdateUserInfoEvent event) {
		// An arg3 of 1 handles a returned response, 0 shows a failure tip and refills the form,
		// and any other value is ignored.
		if (event.getArg3() == 1) {
			UpdateUserInfoResponse eventData = event.getEventData();
			if (eventData != null) {
				// Counts as success only when success is "1" and code is "1000". Anything else
				// shows the server's message if it is not blank.
				if (eventData.getSuccess().equals("1")
						&& eventData.getCode().equals("1000")) {
					UserInfo userInfo = ShibeiApplication.getInstance().getUserInfo();
					// The cache is rebuilt from the whole form, not just the field that changed,
					// and then saved.
					userInfo.setNickName(editNameSwitcher.getTextResult());
					userInfo.setSex(StringUtils.equals(sexTextView.getText(),
							"男") ? 0 : 1);
					userInfo.setBirthDay(userBirthDay.getText().toString());
					userInfo.setProfession(editProfessionSwitcher.getTextResult());
					userInfo.setAddress(editAddressSwitcher.getTextResult());
					userInfo.setHeadIcon(imageFileInfoUrl);
					userInfo.setSignature(editSignatureSwitcher.getTextResult());
					cn.minonor.shibei.core.user.UserManager.getInstance().saveUserInfo(userInfo);
					
					Tip.shortTip("修改成功");
				} else {
					String msg = event.getEventData().getMsg();
					if (StringUtils.isNotBlank(msg)) {
						Tip.shortTip(msg);
					}
				}
			} else {
				new ReportCatchedExceptionEvent(new ShibeiException(
						"没有获取到修改用户信息请求的返回数据"), getActivity()).post();
			}
		} else if (event.getArg3() == 0) {
			Tip.longTip("修改失败");
			try {
				// Refills the form from the cache, dropping the rejected edits. If touching the
				// views throws here, both the exception and a second marker report are posted.
				initUserInfo();
			} catch (Exception e) {
				new ReportCatchedExceptionEvent(e, getActivity()).post();
				new ReportCatchedExceptionEvent(new ShibeiException(
						"证明onEvent onEvent 不能修改ui"), getActivity()).post();
			}
		}
	}

}
