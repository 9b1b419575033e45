/*
 * Lets the user crop a local image given by path and returns the saved crop's path to the calling
 * activity. The flow starts in onCreate, which reads the launch extras and calls
 * saveBitmapToLocal. That method copies the source into a fresh file on a worker thread, decodes
 * and rotates the copy, and posts message 0 so child_handler shows it in the crop view. Confirm
 * takes the crop from the view, and cofirm saves it on another thread. It then posts message 888,
 * whose path is returned through Go_Back.
 */
package com.bradanex.android.view.Crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.util.BitmapUtil2;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.io.File;

import org.xutils.common.util.FileUtil;

public class CropActivity extends BaseActivity {

    private CropImageView mView;
    /**
     * before_path holds the working copy made from url; it stays empty unless file_name was given
     * and the copy succeeded.
     */
    private String url, file_name, before_path = "";// 本地
    private String from = "";
    /**
     * code becomes the result code in Go_Back; child_type 100 selects the wide crop box; the two
     * positions are only echoed back.
     */
    private int child_type = -1, parent_position, child_position, code;
    Bitmap bitmap, new_bitmap, croppedImage;
    private RelativeLayout back_layout;
    private TextView title_tv, confirm_btn, cancel_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corp);
        mView = (CropImageView) findViewById(R.id.cropimage);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("图片裁剪");
        getParamter();
        if (child_type != -1) {
            if (child_type == 100) {
            }
        }
        // Must follow getParamter because the worker thread reads url and file_name from fields.
        saveBitmapToLocal(url);


        cancel_btn = (TextView) findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(this);
        confirm_btn = (TextView) findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);
    }

    void getParamter() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            // Missing int extras fall back to -1, which later code treats as not given; for code,
            // -1 is also the value of Activity.RESULT_OK.
            code = getIntent().getIntExtra("code", -1);
            from = getIntent().getStringExtra("from");
            file_name = getIntent().getStringExtra("file_name");
            child_type = getIntent().getIntExtra("child_type", -1);
            child_position = getIntent().getIntExtra("child_position", -1);
            parent_position = getIntent().getIntExtra("parent_position", -1);
        }
    }

    void saveBitmapToLocal(final String path) {
        DialogUtil.showProgressDialog(this, "加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    bitmap = BitmapFactory.decodeFile(path);
                    if (!StringUtils.isEmpty(file_name)) {
                        String new_path = create_filename(file_name);
                        if (!StringUtils.isEmpty(new_path)) {
                            if (FileUtil.copy(url, new_path)) {
                                before_path = new_path;
                            }
                        }
                    }

                    // The degree is read from the copied file, and a positive value rotates the
                    // decoded copy by that amount before it reaches the view.
                    int degree = BitmapUtil2.readPictureDegree(before_path);
                    new_bitmap = BitmapFactory.decodeFile(before_path);
                    if (degree > 0) {
                        new_bitmap = BitmapUtil2.rotateBitmap(degree, new_bitmap);
                    }
                    child_handler.sendEmptyMessage(0);
                } catch (OutOfMemoryError e) {
                    // The message is still posted after out-of-memory so the progress dialog
                    // closes; the handler skips the view when new_bitmap is null.
                    System.gc();
                    LogWrapper.i(getClass().getName(), "img---oom---");
                    child_handler.sendEmptyMessage(0);
                }
            }
        }.start();
    }

    String create_filename(String homeless_name) {
        // Example: homeless_name "avatar" gives a random UUID followed by "avatar.jpg", so
        // repeated crops with the same name get distinct files.
        String file_name = java.util.UUID.randomUUID().toString() + homeless_name + ".jpg";
        File file;
        // With external storage present, the directory is that root joined with the
        // "/sdcard/cut_img/" child path; otherwise the absolute "/sdcard/cut_img/" is used.
        if (FileUtil.existsSdcard())
            file = new File(Environment.getExternalStorageDirectory(), "/sdcard/cut_img/");
        else
            file = new File("/sdcard/cut_img/");
        if (!file.exists()) {
            file.mkdirs();// 创建文件夹
        }
        String path = file.getAbsolutePath() + "/" + file_name;
        File tmp = new File(path);
        try {
            // createNewFile returns false when the file already exists; that case and an exception
            // both yield null, which the caller checks before copying.
            if (tmp.createNewFile()) {
                return path;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    void Go_Back(String path) {
        Intent intent = new Intent();
        intent.putExtra("path", path);
        // Positions go back only when the caller supplied them, so absent extras stay absent in
        // the result.
        if (child_position != -1)
            intent.putExtra("child_position", child_position);
        if (parent_position != -1)
            intent.putExtra("parent_position", parent_position);
        setResult(code, intent);
        finish();
    }

    /**
     * Created while the activity is constructed, so it handles messages on the main thread's
     * looper; both worker threads post here to touch dialogs and views.
     */
    Handler child_handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    DialogUtil.cancelProgressDialog();
                    if (new_bitmap != null) {
                        Drawable d = new BitmapDrawable(new_bitmap);
                        // The default box is 300 by 300. For child_type 100 it spans the screen
                        // width at a 5:3 ratio, so a width of 1080 gives a height of 648, and
                        // dragging is turned off.
                        int width = 300, height = 300;
                        if (child_type != -1) {
                            if (child_type == 100) {
                                width = ScreenUtil.getScreenWidth(CropActivity.this);
                                height = width * 3 / 5;
                                mView.isNeedDrag(false);
                            }
                        }
                        mView.setDrawable(d, width, height);
                    }
                    break;
                case 888:
                    DialogUtil.cancelProgressDialog();
                    // An empty path from saveBitmap shows a failure toast and leaves the activity
                    // open for another try.
                    String response = (String) msg.obj;
                    if (!StringUtils.isEmpty(response)) {
                        Go_Back(response);
                    } else
                        ToastUtil.showToast(CropActivity.this, "截图失败！");
                    break;
                default:
                    break;
            }
        }


    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and cancel both finish without setting a result.
            case R.id.back_layout:
                finish();
                break;
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.confirm_btn:
                // Kept in a field so onDestroy can recycle it.
                croppedImage = mView.getCropImage();
                if (croppedImage != null) {
                    cofirm(croppedImage);// 保存
                } else
                    ToastUtil.showToast(this, "截图失败！");
                break;
            default:
                break;
        }
    }

    private void cofirm(final Bitmap croppedBitmap) {
        DialogUtil.showProgressDialog(this, "保存中...");
        new Thread() {
            public void run() {
                super.run();
                // The path returned by BitmapUtil2.saveBitmap, keyed by file_name, reaches the
                // handler in msg.obj.
                String path = BitmapUtil2.saveBitmap(file_name, croppedBitmap);
                Message msg = new Message();
                msg.what = 888;
                msg.obj = path;
                child_handler.sendMessage(msg);
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (new_bitmap != null) {
            new_bitmap.recycle();
            new_bitmap = null;
        }
        if (croppedImage != null) {
            croppedImage.recycle();
            croppedImage = null;
        }
        // Removes the working copy made in saveBitmapToLocal; the crop saved by cofirm is left in
        // place.
        File file = new File(before_path);
        if (file.exists())
            file.delete();
    }

}
