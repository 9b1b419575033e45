/*
 * Collects the application data from the launching intent and submits the partner application when
 * next is pressed. If an image path is passed, a background thread loads and compresses the image
 * and saves it under a timestamp name. It then asks XUtilsManager for an upload URL and uploads
 * the bitmap, and the upload reply stores up_path. up_path is the only state shared between that
 * upload chain and createOrder, so pressing next before the upload has replied sends the original
 * local path. On success the returned order goes to OrderPayActivity, together with this screen's
 * type extra as "from".
 */
package com.bradanex.android.activity.menu.partner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.OrderPayActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.data.PartnerJson;
import com.bradanex.android.common.data.UploadJson;
import com.bradanex.android.common.logic.validate.RemoteRequests;
import com.bradanex.android.common.util.BitmapUtil2;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.common.util.XUtilsManager;

import java.util.ArrayList;
import java.util.List;

public class PayDepositActivity extends BaseActivity {
    private TextView next_btn;
    private RelativeLayout back_layout;
    private TextView title_tv;
    private String img_path;
    private String phone_number;
    private String area;
    private String user_name;
    private String partner_dudao_key;
    /**
     * Null until the upload callback stores the uploaded image's path.
     */
    private String up_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_deposit);
        getParamter();
        initView();
    }

    void initView() {
        next_btn = (TextView) findViewById(R.id.next_btn);
        next_btn.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("缴纳诚意金");
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
    }

    void getParamter() {
        if (getIntent() != null) {
            img_path = getIntent().getStringExtra("img_path");
            user_name = getIntent().getStringExtra("user_name");
            phone_number = getIntent().getStringExtra("phone_number");
            area = getIntent().getStringExtra("area");
            partner_dudao_key = getIntent().getStringExtra("dudao_key");
            // Starts the compress-and-upload chain as soon as the extras are read; a missing or
            // empty path skips it.
            CompressAndSaveImage(img_path);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                this.finish();
                break;
            case R.id.next_btn:
                // 创建订单
                createOrder();
                break;
            default:
                break;
        }
    }

    void createOrder() {
        // Once the upload has replied with a path, that path replaces the local one sent to
        // createPartner.
        if (!StringUtils.isEmpty(up_path)) {
            img_path = up_path;
            BitmapUtil2.deleteFile(img_path);
        }
        // Sent empty; no referrer is collected on this screen.
        String referPeople = "";
        RemoteRequests.createPartner(PayDepositActivity.this
                , partner_dudao_key
                , user_name
                , img_path
                , phone_number
                , area
                , referPeople
                , new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                PartnerJson json = (PartnerJson) msg.obj;
                                if (json != null) {
                                    if (json.partner != null) {

                                    }
                                    if (json.order != null) {
                                        Intent intent = new Intent(
                                                PayDepositActivity.this, OrderPayActivity.class);
                                        Bundle mBundle = new Bundle();
                                        mBundle.putSerializable("order", json.order);
                                        intent.putExtras(mBundle);
                                        // Forwards this screen's own "type" extra as "from", or -1
                                        // when it is absent.
                                        intent.putExtra("from", getIntent().getIntExtra("type", -1));
                                        startActivity(intent);
                                        // Finishing keeps back from payment from returning to this
                                        // screen.
                                        finish();
                                    }
                                }
                                break;
                            case -1:
                                String info = (String) msg.obj;
                                if (!StringUtils.isEmpty(info)) {
                                    ToastUtil.showToast(PayDepositActivity.this, info);
                                } else {
                                    ToastUtil.showToast(PayDepositActivity.this, "生成订单失败！");
                                }
                                break;
                        }
                        return false;
                    }
                });
    }

    private void CompressAndSaveImage(final String imagePath) {
        if (StringUtils.isEmpty(imagePath) || imagePath == null)
            return;
        // Decoding and compressing run on a new thread, not the UI thread; the thread holds a
        // reference to the activity until it ends.
        new Thread() {
            @Override
            public void run() {
                super.run();
                compressImage(imagePath);
            }
        }.start();
    }

    private void compressImage(String imagePath) {

        // A null bitmap ends the chain without a message, so up_path stays null and createOrder
        // sends the local path.
        Bitmap bitmap = BitmapUtil2.loadBitmap(imagePath);
        if (bitmap != null) {
            bitmap = BitmapUtil2.compressBitmap(bitmap);// 按质量压缩
            // The millisecond timestamp makes the saved name differ between runs at least a
            // millisecond apart.
            String fileName = System.currentTimeMillis() + "";
            String path = BitmapUtil2.saveBitmap(fileName, bitmap);
            getUp_loadUrl(path, bitmap);
        }
    }

    void getUp_loadUrl(final String fileName, final Bitmap bitmap) {
        List<String> file_paths = new ArrayList<>();
        file_paths.add(fileName);
        XUtilsManager.getInstance().requestUploadPath(this, file_paths, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        UploadJson json = (UploadJson) msg.obj;
                        if (json != null) {
                            // Only the first signed URL is used because one path was requested. An
                            // empty signeds list throws IndexOutOfBoundsException.
                            String url = json.signeds.get(0);
                            upload_img(url, bitmap, fileName);
                        }
                        break;
                    case -1:
                        LogWrapper.e("failed==", "getUp_loadUrl");
                        break;
                }
                return false;
            }
        });
    }

    void upload_img(final String url, final Bitmap bitmap, final String filPath) {

        XUtilsManager.getInstance().requestUploadImage(this, url, bitmap, filPath, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    case 0:
                        LogWrapper.e("upload_img", "success");
                        DialogUtil.cancelProgressDialog();
                        // Whatever the upload reply holds in msg.obj becomes the path that
                        // createOrder sends.
                        up_path = (String) msg.obj;
                        break;
                    case -1:
                        DialogUtil.cancelProgressDialog();
                        LogWrapper.e("upload_img", "failed");
                        break;
                }
                return false;
            }
        });
    }
}
