/*
 * Shows a QR code that links to joining a group, or to an invitation, and lets the user save or
 * share it as an image. initView wires the views and loads the avatar and the group image with
 * Glide; the group image becomes the QR area's background once it arrives and is kept in
 * org_bitmap. create2QR then encodes the link into qr_code_iv and writes a snapshot of share_view
 * to the gallery. The save and share buttons both rebind share_view through QrCodeHelper with the
 * current bitmaps and snapshot it again, and showToast, set just before, decides between a toast
 * and the share helper.
 */
package com.bradanex.android.activity.org_link;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mining.app.zxing.encoding.QRCodeEncoder;
import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.ImageShareBean;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.BitmapUtil2;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.ShareHelper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.CircleImageView;
import com.bradanex.android.view.QrCodeHelper;

public class GroupQRCodeActivity extends BaseActivity {
    private RelativeLayout back_layout;
    private TextView title_tv;
    private TextView org_name_tv;
    private FrameLayout qr_code_layout;
    private ImageView qr_code_iv;
    private CircleImageView circle_iv1; //头像
    private TextView save_btn;
    private TextView share_btn;
    private LinearLayout share_view;
    private View MyShareView = null;
    /**
     * Set by the button that was tapped just before saveViewBitmap runs: true for save, false for
     * share.
     */
    private boolean showToast = false;

    private String org_name;
    private String avator;
    private String org_url;
    private String org_key;
    private Bitmap mBitmap;
    /**
     * Filled only when Glide delivers the group image, so a tap that comes before then passes null
     * to QrCodeHelper.
     */
    private Bitmap org_bitmap;

    private String path = "";
    private String shareUrl = "";
    /**
     * Screen width in pixels, passed to the encoder as the size of the code.
     */
    private int wid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_group_qrcode);
        initView();

        create2QR();
    }

    void initView() {
        org_name = getIntent().getStringExtra("org_name");
        avator = Constants.USER_HEAD_URL;
        org_url = getIntent().getStringExtra("org_url");
        org_key = getIntent().getStringExtra("org_key");
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("群二维码");
        org_name_tv = (TextView) findViewById(R.id.org_name_tv);
        qr_code_layout = (FrameLayout) findViewById(R.id.qr_code_layout);
        qr_code_iv = (ImageView) findViewById(R.id.qr_code_iv);
        circle_iv1 = (CircleImageView) findViewById(R.id.circle_iv1);
        save_btn = (TextView) findViewById(R.id.save_btn);
        save_btn.setOnClickListener(this);
        share_btn = (TextView) findViewById(R.id.share_btn);
        share_btn.setOnClickListener(this);
        share_view = (LinearLayout) findViewById(R.id.share_view);

        if (!StringUtils.isEmpty(org_name)) org_name_tv.setText(org_name);
        if (!StringUtils.isEmpty(avator))
            Glide.with(this).load(avator).into(circle_iv1);
        if (!StringUtils.isEmpty(org_url)) {
            // Loaded as a bitmap into a custom target rather than a view, so the same image can
            // serve as the background and be reused later for the shared picture.
            Glide.with(this).load(org_url).asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource,
                                                    GlideAnimation<? super Bitmap> glideAnimation) {
                            setQrBackground(resource, glideAnimation);
                        }

                        public void setQrBackground(Bitmap resource,
                                                    GlideAnimation<? super Bitmap> glideAnimation) {
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                            qr_code_layout.setBackgroundDrawable(drawable);
                            org_bitmap = resource;
                        }
                    });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.save_btn:
                showToast = true;
                QrCodeHelper.bindQrCodeView(this, share_view, org_bitmap, mBitmap, org_name, avator);
                saveViewBitmap(share_view);
                break;
            case R.id.share_btn:
                showToast = false;
                QrCodeHelper.bindQrCodeView(this, share_view, org_bitmap, mBitmap, org_name, avator);
                saveViewBitmap(share_view);
                break;
        }
    }

    public void create2QR() {
        String url = "http://m3.h5-site.example/H5/YQC_H5_V2.0/applyOrganize.html?org_key=" + org_key;

        // An "avail" extra of "1" switches to the invitation link, built from the "idx" extra
        // (default 0) and the user's phone, which is empty when there is no user info or no phone.
        if ("1".equals(getIntent().getStringExtra("avail"))) {
            int idx = getIntent().getIntExtra("idx", 0);
            String friend_phone = "";
            PersonalInfo personalInfo = CommonUtils.getUserInfo(this);
            if (null != personalInfo) {
                friend_phone = personalInfo.getPhone();
                if (StringUtils.isEmpty(friend_phone)) friend_phone = "";
            }
            url = "http://m3.h5-site.example/H5/YQC_H5_V2.0/inviteColleague.html?idx=" + idx + "&tel=" + friend_phone;
        }
        wid = ScreenUtil.getScreenWidth(this);
        shareUrl = url;
        // Any exception here is printed and swallowed, so qr_code_iv stays empty and no snapshot
        // is saved.
        try {
            QRCodeEncoder encoder = new QRCodeEncoder(false);
            Bitmap mbitmap = encoder.createQRCode(shareUrl, wid, null);
            setImage(mbitmap, qr_code_iv);

            saveImageToLocal(share_view);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImage(Bitmap mBitmap, ImageView iv) {
        // mBitmap is taken only when both the view and the bitmap are non-null, so onDestroy
        // recycles only a code that was actually shown.
        if (iv != null && mBitmap != null) {
            iv.setImageBitmap(mBitmap);
            this.mBitmap = mBitmap;
        }
    }

    /**
     * Captures share_view through its drawing cache and saves it under the "group_qr" prefix, then
     * asks the gallery to rescan the new file.
     */
    public void saveImageToLocal(View view) {
        view.setDrawingCacheEnabled(true);
        view.measure(view.getWidth(), view.getHeight());
        view.buildDrawingCache();
        Bitmap mBitmap = view.getDrawingCache();
        // 保存图片
        String filePath = BitmapUtil2.saveBitmap(mBitmap, "group_qr");
        BitmapUtil2.refreshGallery(this, filePath);
        path = filePath;
    }

    @Override
    protected void onDestroy() {
        // The QR bitmap is recycled before super.onDestroy, so nothing may draw it after this point;
        // qr_code_iv still references it. The org image belongs to Glide, which may hand it out
        // again from its cache, so only the reference to it is dropped.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (null != org_bitmap) {
            org_bitmap = null;
        }

        super.onDestroy();
    }

    /**
     * 把view转换为bitmap
     */
    private void saveViewBitmap(View view) {
        // Follows the same capture steps as saveImageToLocal, but runs after QrCodeHelper has
        // refreshed share_view, so the saved file holds the current bitmaps and name.
        view.setDrawingCacheEnabled(true);
        view.measure(view.getWidth(), view.getHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        String filePath = BitmapUtil2.saveBitmap(bitmap, "group_qr");
        BitmapUtil2.refreshGallery(this, filePath);
        // 调用分享
        ImageShareBean imageShare = new ImageShareBean();
        imageShare.setImagePath(filePath);
        // Save only confirms with a toast; share hands the saved file's path to the share helper.
        if (showToast) {
            ToastUtil.show(GroupQRCodeActivity.this, "保存成功，请到相册中查看！");
        } else {
            ShareHelper.getInstance().shareImage(this, imageShare, true, new ShareContentCustomizer(this, null, null));
        }
    }
}
