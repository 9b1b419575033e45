/*
 * A card-editing form for name, phone, gender, phone visibility and avatar, built on the shared
 * CardEditor singleton. Views are bound in onActivityCreated, so setData, initBaseInfo and
 * judgeEmpty work only after that point. setData copies CardEditor into the views, and
 * initBaseInfo seeds them from the stored user profile. judgeEmpty validates the fields and, only
 * if all pass, writes them back. The avatar goes through a picker dialog, the camera or gallery,
 * then CropActivity and finally an upload. Each step passes the image location on through the path
 * field.
 */
package com.bradanex.android.activity.menu.card.cardmanage.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.cardmanage.data.CardEditor;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.company.ImageUploader;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.StorageUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.ChooseItemDialog;
import com.bradanex.android.view.CircleImageView;
import com.bradanex.android.view.Crop.CropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditCardBaseInfoFragment extends BaseAppFragment implements View.OnClickListener {

	private LinearLayout boy_layout, girl_layout,gender_layout;
	private ImageView boy_iv, girl_iv;
	/** 用于设置默认形象 */
	private int defaultGender = 1;// 0=女 1=男

	private CircleImageView img_heard;
	private EditText text_name, text_phone_no;
	private TextView text_name_title, text_phone_title;
	private CheckBox check_box;
	private View mView;

	public EditCardBaseInfoFragment() {

	}
	/**
	 * A value of 1 hides the gender selector; the no-argument constructor leaves it 0.
	 */
	private int mCardType;
	@SuppressLint("ValidFragment")
	public EditCardBaseInfoFragment(int cardType){
		mCardType = cardType;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflates with the activity's inflater and no parent, not the supplied ones. The view is
		// kept in mView so initChildView can bind it later.
		mView = getActivity().getLayoutInflater().inflate(
				R.layout.card_base_fragment, null);
		return mView;
	}

	@Override
	public void onActivityCreated(@Nullable
								  Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Binding happens here, after onCreateView has stored mView, and not in onCreateView
		// itself.
		initChildView(mView);
	}

	private void initChildView(View mView) {
		gender_layout = (LinearLayout)mView.findViewById(R.id.gender_layout);
		if(mCardType == 1){
			gender_layout.setVisibility(View.GONE);
		}
		boy_layout = (LinearLayout)mView. findViewById(R.id.boy_layout);
		girl_layout = (LinearLayout) mView.findViewById(R.id.girl_layout);

		boy_iv = (ImageView) mView.findViewById(R.id.boy_iv);
		girl_iv = (ImageView) mView.findViewById(R.id.girl_iv);

		boy_layout.setOnClickListener(this);
		girl_layout.setOnClickListener(this);

		text_name = (EditText) mView.findViewById(R.id.text_name);
		text_phone_no = (EditText) mView.findViewById(R.id.text_phone_no);

        text_name_title = (TextView) mView.findViewById(R.id.text_name_title);
		text_phone_title = (TextView) mView.findViewById(R.id.text_phone_title);

		check_box = (CheckBox) mView.findViewById(R.id.check_box);
		img_heard = (CircleImageView) mView.findViewById(R.id.img_heard);
		img_heard.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_heard:
			showSelectImagePopwindow();
			break;
		// 设置默认的头像形象为boy
		case R.id.boy_layout:
			selectGender(1);
			break;
		case R.id.girl_layout:
			selectGender(0);
			break;
		default:
			break;
		}
	}

	/**
	 * The value is stored even when it is neither 0 nor 1. For example, a gender of 2 from
	 * CardEditor sets defaultGender to 2 and leaves both icons as they were.
	 */
	private void selectGender(int type) {
		defaultGender = type;
		if (type == 0) {
			girl_iv.setImageResource(R.mipmap.gender_checked);
			boy_iv.setImageResource(R.mipmap.gender_unchecked);
		} else if (type == 1) {
			boy_iv.setImageResource(R.mipmap.gender_checked);
			girl_iv.setImageResource(R.mipmap.gender_unchecked);
		}
	}

	@Override
	public void setData() {
		String avatar = CardEditor.getInstance().getAvatar();
		int gender = CardEditor.getInstance().getGender();
		String fullName = CardEditor.getInstance().getFullName();
		String mobile = CardEditor.getInstance().getMobile();
		int phoneShow = CardEditor.getInstance().getPhoneShow();

		setHeard(avatar, img_heard);
		// Any non-zero phoneShow checks the box; getShowPhoneCode maps it back to 1 or 0 on save.
		check_box.setChecked(phoneShow == 0 ? false : true);
		selectGender(gender);
		// An empty stored name or number leaves whatever the field already holds.
		if (!StringUtils.isEmpty(fullName)) {
			text_name.setText(fullName);
		}
		if (!StringUtils.isEmpty(mobile)) {
			text_phone_no.setText(mobile);
		}

	}

	/**
	 * When the profile has no avatar, the marker "default_img" is stored in CardEditor, and
	 * setHeard turns that marker into the built-in default picture. A null profile changes
	 * nothing.
	 */
	public void initBaseInfo() {
		PersonalInfo userInfo = CommonUtils.getUserInfo(getActivity());
		if (userInfo != null) {
			String nickname = userInfo.getNickname();
			String phone = userInfo.getPhone();
			String avatar;
            if(StringUtils.isEmpty(userInfo.getAvatar())){
                avatar = "default_img";
            }else{
                avatar = userInfo.getAvatar();
            }
            CardEditor.getInstance().setAvatar(avatar);
		    setHeard(avatar, img_heard);

			if (!StringUtils.isEmpty(nickname)) {
				text_name.setText(nickname);
			}
			if (!StringUtils.isEmpty(phone)) {
				text_phone_no.setText(phone);
			}
		}
	}

	@Override
	public boolean judgeEmpty() {
		String name = text_name.getText().toString();
        String phone = text_phone_no.getText().toString();
        // This reads the same phone field, so setOtherCreateNum receives the mobile number.
        String noticeNum = text_phone_no.getText().toString();

		// The checks run in order: empty name, empty phone, then phone format. The first failure
		// shows a toast, shakes the matching title and returns false before anything is written to
		// CardEditor.
		if (StringUtils.isEmpty(name)) {
			ToastUtil.show(getActivity(), "姓名不能为空！");
			startAnimal(text_name_title);
			return false;
		} else if (StringUtils.isEmpty(phone)) {
			ToastUtil.show(getActivity(), "手机号不能为空！");
			startAnimal(text_phone_title);
			return false;
		}

		if (!CommonUtils.checkMobile(phone)) {
			ToastUtil.show(getActivity(), "手机号填写错误！");
			startAnimal(text_phone_title);
			return false;
		}
			// These writes are reached only when all three checks pass.
			CardEditor.getInstance().setFullName(name);
			CardEditor.getInstance().setMobile(phone);
			CardEditor.getInstance().setOtherCreateNum(noticeNum);
			CardEditor.getInstance().setPhoneShow(
					getShowPhoneCode(check_box.isChecked()));
            CardEditor.getInstance().setGender(defaultGender);
		return true;
	}

	private int getShowPhoneCode(boolean isChecked) {
		return isChecked ? 1 : 0;
	}

	/**
	 * A string containing "http" is loaded as it is. An empty string or the default marker shows
	 * the bundled picture. Any other string is treated as relative to Constants.host, joined with
	 * exactly one slash: host "H" and url "a.jpg" give "H/a.jpg". An empty host loads nothing and
	 * leaves the view unchanged.
	 */
	public void setHeard(String url, ImageView iv) {
		if (!StringUtils.isEmpty(url)) {
			if (url.contains("http")) {
				Glide.with(getActivity()).load(url).into(iv);
			} else if (!"default_img".equals(url)) {
				try {
					String host = Constants.host;
					if (!StringUtils.isEmpty(host)) {
						if (!host.endsWith("/")) {
							host = host + "/";
						}
						Glide.with(getActivity()).load(host + url)
								.into(iv);
					}
				} catch (OutOfMemoryError e) {
					System.gc();
				}
			} else {
				iv.setImageResource(R.mipmap.morentx);
			}
		} else {
			iv.setImageResource(R.mipmap.morentx);
		}
	}

	/**
	 * Holds the current image location across steps. It is set by the gallery or camera result,
	 * replaced by the cropped file, and after a successful upload set to the first converted path.
	 */
	String path = "";

	public void setHead(File file) {
		uploadHeadImage(file);
	}

	/**
	 * The upload sends the path field, not the file argument, which is used only to show the image
	 * afterwards. With an empty path nothing is uploaded. A what of 0 is success with a list of
	 * URLs, whose first entry becomes the avatar; a what of -1 is failure. The getActivity check
	 * skips the Glide load when the fragment is no longer attached by the time the callback runs.
	 */
	private void uploadHeadImage(final File file) {
		List<String> urlList = new ArrayList<String>();
		if(!StringUtils.isEmpty(path)){
			urlList.add(path);
			ImageUploader mImageUploader = new ImageUploader();
			mImageUploader.uploadImages(getActivity(), urlList, new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
						case 0:
							if (msg.obj != null) {
								List<String> urls = (List<String>) msg.obj;
								urls = CardEditor.getInstance().toLocalPaths(urls);
								path = urls.get(0);
								if (!StringUtils.isEmpty(path)) {
									CardEditor.getInstance().setAvatar(path);
								}
							}
							if (getActivity() != null) {
								Glide.with(getActivity()).load(file)
										.into(img_heard);
							}
							break;
						case -1:
							ToastUtil.show(getActivity(), "头像上传失败，请检查网络！");
							break;
						default:
							break;
					}
					return false;
				}
			});
		}
	}

	/************** 上传图片 ********************/
	private ChooseItemDialog chooseItemDialog = null;

	/** 显示选择相机还是相册 */
	public void showSelectImagePopwindow() {
		// A new dialog is built on every tap. Each of its three buttons dismisses it after acting.
		chooseItemDialog = new ChooseItemDialog(getActivity());
		chooseItemDialog.show();
		chooseItemDialog.setOnClickoftakephoto(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选择照相的方式上传头像
				choseImageFromCameraCapture();
				chooseItemDialog.dismiss();
			}
		});
		chooseItemDialog.setOnClickofchoosephoto(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选择从相册选择图片上传头像
				choseImageFromGallery();
				chooseItemDialog.dismiss();
			}
		});
		chooseItemDialog.setOnClickofcancel(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseItemDialog.dismiss();
			}
		});
	}

	public static final String BRADANEX_HEAD_NAME = "bradanex_head_image.jpg";
	/**
	 * The three request codes are distinct so onActivityResult can tell the camera, gallery and
	 * crop results apart.
	 */
	public static final int CODE_CAMERA_REQUEST = 0xa1;
	public static final int CODE_GALLERY_REQUEST = 0xa0;
	public static final int CODE_RESULT_REQUEST = 0xa2;

	private void choseImageFromCameraCapture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (StorageUtil.isSdcardExist()) {
			Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), BRADANEX_HEAD_NAME));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		}
		startActivityForResult(intent, CODE_CAMERA_REQUEST);
	}

	/**
	 * 从相册获取图片
	 */
	private void choseImageFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intent, CODE_GALLERY_REQUEST);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// The result code is not checked here; a cancelled pick is skipped only because data
			// is null. The content URI is turned into a file path before cropping.
			case CODE_GALLERY_REQUEST://从相册返回
				if (data != null) {
					Uri uri = data.getData();
					path = StorageUtil.getPath(getActivity(), uri);
					cropPhoto(path);
				}
				break;
			case CODE_CAMERA_REQUEST://从相机返回
				// A cancelled capture leaves the fixed file as it was, so it is not cropped.
				if (resultCode != Activity.RESULT_OK) {
					break;
				}
				if (StorageUtil.isSdcardExist()) {
					// Rebuilds the same fixed path used when the capture started.
					path = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), BRADANEX_HEAD_NAME)).getPath();
					cropPhoto(path);
				}else{
					ToastUtil.show(getActivity(),"没有SDCard!");
				}
				break;
			case CODE_RESULT_REQUEST:
				// The crop screen returns the cropped file's location in the "path" extra, which
				// then starts the upload.
				if (data != null) {
					path = data.getStringExtra("path");
					setHead(new File(path));
				}
				break;
			default:
				break;
		}
	}


	/**
	 * The image location is passed under "url" along with the "card_edit" name. The cropped result
	 * returns through CODE_RESULT_REQUEST.
	 */
	private void cropPhoto(String uri) {
		Intent intent = new Intent(getActivity(), CropActivity.class);
		intent.putExtra("url", uri);
		intent.putExtra("file_name", "card_edit");
		startActivityForResult(intent, CODE_RESULT_REQUEST);
	}

}
