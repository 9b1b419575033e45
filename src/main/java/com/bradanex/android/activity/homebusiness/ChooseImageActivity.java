/*
 * Lets the user pick images from external storage. A background thread queries the media store for
 * JPEG and PNG rows, handles each distinct parent folder once, lists its matching files into
 * parallel name and folder lists, then signals mHandler, which binds the grid and builds the
 * folder popup. Choosing a folder swaps the grid's contents, and the adapter reports selection
 * changes so the finish button shows picks against the remaining quota. Finishing appends the
 * chosen paths to the static list BitmapUtil.drr and returns RESULT_OK.
 */
package com.bradanex.android.activity.homebusiness;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradanex.android.R;
import com.bradanex.android.adapter.ChooseImageGridAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.ItemBean;
import com.bradanex.android.common.util.BitmapUtil;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.StorageUtil;
import com.bradanex.android.view.ListImageDirPopupWindow;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ChooseImageActivity extends BaseActivity implements ChooseImageGridAdapter.FreshCheckCount, ListImageDirPopupWindow.OnImageDirSelected {

    private GridView mGirdView;
    /**
     * mImgs holds file names and mImgsDir holds, at the same index, the folder each name came
     * from; both are filled by the scan thread before mHandler is signalled.
     */
    private List<String> mImgs, mImgsDir;
    private ListImageDirPopupWindow mListImageDirPopupWindow;
    private TextView mImageCount, mChooseDir;

    /**
     * Sum of matching files across all scanned folders, shown as the "all images" count.
     */
    int totalCount = 0;
    private ProgressDialog mProgressDialog;

    /**
     * Folder where onActivityResult looks for the camera file named by pathName.
     */
    public final static String PATH = Environment.getExternalStorageDirectory() + "/formates";

    //图片选择的最大数
    private static final int DEFAULT_MAX = 6;
    /**
     * Static, so it keeps the last launch's value; initView sets it from the "max" extra,
     * defaulting to 6.
     */
    public static int maxChooseNum = DEFAULT_MAX;
    public static String pathName = "";
    public static final int TAKE_PICTURE = 0;

    private ArrayList<ItemBean> mImageFloders = new ArrayList<ItemBean>();

    private ChooseImageGridAdapter mAdapter;

    /**
     * Folders the scan has already handled, so each directory is listed once even though the media
     * store returns a row per image.
     */
    private HashSet<String> mDirPaths = new HashSet<String>();

    /**
     * Built with the no-argument constructor while the activity is being constructed, so it runs
     * on the main thread's looper; the message content is ignored and any message dismisses the
     * dialog and builds the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mProgressDialog.dismiss();
            data2View();
            initListDirPopupWindw();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_image_layout);
        initView();
        getImages();
    }

    /**
     * 把扫描到的图片数据绑定到网格视图
     */
    private void data2View() {
        // A fresh adapter is built once the scan completes; the folder list is set before the
        // items.
        mAdapter = new ChooseImageGridAdapter(this);
        mAdapter.setCheckCountListener(this);
        mAdapter.setImgsDir(mImgsDir);
        mGirdView.setAdapter(mAdapter);

        mAdapter.setItems(mImgs);
        mImageCount.setText(totalCount + "张");
    }

    private void initListDirPopupWindw() {
        // The popup is 70% of the screen height and is built only after the scan, which is why
        // showPopupWindow does nothing before then.
        mListImageDirPopupWindow = new ListImageDirPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenHeight(this) * 0.7),
                mImageFloders, LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_dir, null));
        mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Undoes the 0.3 dimming applied in showPopupWindow.
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        mListImageDirPopupWindow.setOnImageDirSelected(this);
    }

    private void initView() {
        mImgs = new ArrayList<String>();
        mImgsDir = new ArrayList<String>();

        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("选择图片");

        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setOnClickListener(this);
        save_tv.setVisibility(View.VISIBLE);
        save_tv.setText("完成");
        // Stays disabled until freshCheckCOunt sees at least one selected image.
        save_tv.setEnabled(false);

        mGirdView = (GridView) findViewById(R.id.id_gridView);
        mChooseDir = (TextView) findViewById(R.id.id_choose_dir);
        mChooseDir.setOnClickListener(this);
        mImageCount = (TextView) findViewById(R.id.id_total_count);
        if (getIntent() != null) {
            maxChooseNum = getIntent().getIntExtra("max", DEFAULT_MAX);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;
            case R.id.id_choose_dir:
                showPopupWindow(v);
                break;
            case R.id.save_tv:
                // save must run before finish so the result code and paths are set before the
                // screen closes.
                save();
                finish();
                return;
            default:
                break;
        }
    }

    private void save() {
        // Selected paths are appended to what drr already holds, then the adapter's selection is
        // cleared.
        BitmapUtil.drr.addAll(mAdapter.getSelectedImage());
        setResult(RESULT_OK);
        mAdapter.getSelectedImage().clear();
    }

    @Override
    public void onBackPressed() {
        // mAdapter stays null until the scan finishes, hence the check.
        if (mAdapter != null) {
            mAdapter.getSelectedImage().clear();
        }
        super.onBackPressed();
    }

    /**
     * 扫描外部存储中的照片－－－　在子线程中加载，同时判断外部存储是否可用
     */

    private void getImages() {
        // Without external storage only a toast appears: no dialog and no scan, so the grid and
        // folder popup are never built.
        if (!StorageUtil.hasExternalStorage()) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }

        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");

        new Thread(new Runnable() {
            @Override
            public void run() {
                String firstImage = null;

                //图片的内容Uri
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                ContentResolver mContentResolver = ChooseImageActivity.this
                        .getContentResolver();

                //只查询jpeg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpg", "image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED);

                while (mCursor.moveToNext()) {
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    if (firstImage == null) {
                        firstImage = path;
                    }
                    File parentFile = new File(path).getParentFile();

                    // Rows whose path has no parent folder are skipped.
                    if (parentFile == null)
                        continue;
                    String dirPath = parentFile.getAbsolutePath();
                    ItemBean imageFloder = null;
                    // A folder already seen is skipped, so later rows from the same folder add
                    // nothing.
                    if (mDirPaths.contains(dirPath)) {
                        continue;
                    } else {
                        mDirPaths.add(dirPath);
                        imageFloder = new ItemBean();
                        imageFloder.setUrl(dirPath);
                        // The display name is the last path segment, e.g. "/sdcard/DCIM" gives
                        // "DCIM"; the description keeps the path of the first row seen from that
                        // folder.
                        imageFloder.setName(dirPath.substring(dirPath.lastIndexOf("/") + 1));
                        imageFloder.setDescription(path);
                    }
                    // The count comes from listing the folder on disk with a case-insensitive
                    // extension filter, so matching files the media store did not return are
                    // counted too.
                    String[] fileNames = parentFile.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            String lowerName = filename.toLowerCase();
                            if (lowerName.endsWith(".jpg") || lowerName.endsWith(".png") || lowerName.endsWith(".jpeg"))
                                return true;
                            return false;
                        }
                    });
                    // If the listing fails the folder is left out of the popup, yet it stays in
                    // mDirPaths and is not retried.
                    if (fileNames == null)
                        continue;
                    int picSize = fileNames.length;
                    // Example: a folder with 3 matching files adds 3 to totalCount and 3
                    // name/folder pairs to the parallel lists.
                    totalCount += picSize;

                    imageFloder.setCount(picSize);
                    mImageFloders.add(imageFloder);

                    if (picSize > 0) {
                        for (String fileName : fileNames) {
                            mImgs.add(fileName);
                            mImgsDir.add(dirPath);
                        }
                    }
                }
                mCursor.close();
                // The seen-folder set is dropped after the scan; getImages is called only from
                // onCreate.
                mDirPaths = null;
                mHandler.sendEmptyMessage(272);
            }
        }).start();
    }

    private void showPopupWindow(View v) {
        if (mListImageDirPopupWindow == null) {
            return;
        }
        mListImageDirPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
        mListImageDirPopupWindow.showAsDropDown(v, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }


    @Override
    public void selected(ItemBean itemBean) {
        // A null item stands for the "all images" choice, which restores the scan's full parallel
        // lists and totalCount.
        if (itemBean == null) {
            mAdapter.setImgsDir(mImgsDir);
            mAdapter.setItems(mImgs);
            mImageCount.setText(totalCount + "张");
            mChooseDir.setText("所有图片");
        } else {
            File imageFile = new File(itemBean.getUrl());
            // The chosen folder is listed again with the same filter, so the grid reflects the
            // disk now, while the count label still shows the scan-time count.
            String[] list = imageFile.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    String lowerName = filename.toLowerCase();
                    if (lowerName.endsWith(".jpg") || lowerName.endsWith(".png") || lowerName.endsWith(".jpeg"))
                        return true;
                    return false;
                }
            });
            List<String> imgs = Arrays.asList(list);
            // Unlike mImgsDir, this list holds a single entry for all names in the folder.
            List<String> imgsDir = new ArrayList<String>();
            imgsDir.add(imageFile.getAbsolutePath());

            mAdapter.setImgsDir(imgsDir);

            mAdapter.setItems(imgs);
            mImageCount.setText(itemBean.getCount() + "张");
            mChooseDir.setText(itemBean.getName());
        }
    }

    @Override
    public void freshCheckCOunt() {
        if (mAdapter != null) {
            if (mAdapter.getSelectedImage().size() > 0) {
                // Shows picks against the remaining quota; e.g. max 6 with 2 paths already in drr
                // and 1 picked reads "完成(1/4)".
                save_tv.setText("完成" + "(" + mAdapter.getSelectedImage().size() + "/" + (maxChooseNum - BitmapUtil.drr.size()) + ")");
                save_tv.setEnabled(true);
            } else {
                save_tv.setText("完成");
                save_tv.setEnabled(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file at PATH/pathName is added only if it exists, and the screen finishes for every
        // request and result code, including a cancel.
        if (requestCode == TAKE_PICTURE) {
            File f = new File(PATH, pathName);
            if (f.exists()) {
                String paths = f.getPath();
                BitmapUtil.drr.add(paths);
            }
        }
        finish();
    }
}
