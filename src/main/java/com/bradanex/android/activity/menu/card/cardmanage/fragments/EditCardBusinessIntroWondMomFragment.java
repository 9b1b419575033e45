/*
 * Lets the user edit a company introduction and an ordered list of text and image entries, held in
 * mList and drawn by WondMomAdapter, whose callbacks change the list by position. setData loads
 * both from the CardEditor singleton. judgeEmpty drops blank entries and writes the list and the
 * introduction back. Text comes from CardEditAddTextActivity through request codes 17 and 21.
 * Pictures arrive two ways: as paths in the static BitmapUtil.drr list after ChooseImageActivity,
 * or as a camera or gallery image that is compressed on a worker thread. updateImagePosition is
 * set before an editor or picker starts and is read when its result returns.
 */
package com.bradanex.android.activity.menu.card.cardmanage.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.ChooseImageActivity;
import com.bradanex.android.activity.menu.card.cardmanage.data.CardEditor;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.CardEditAddTextActivity;
import com.bradanex.android.activity.menu.card.cardmanage.adapter.WondMomAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.bean.WondmomBean;
import com.bradanex.android.common.util.BitmapUtil;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.BitmapUtil2;
import com.bradanex.android.common.util.StorageUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.ChooseItemDialog;
import com.bradanex.android.view.Crop.CropActivity;
import com.bradanex.android.view.ListViewForScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 编辑企业简介页面
 */
public class EditCardBusinessIntroWondMomFragment extends BaseAppFragment implements
        View.OnClickListener, WondMomAdapter.WondMomCallback {


    //拍照上传
    public static final String BRADANEX_WOND_MOM_NAME = "bradanex_wond_mom_image.jpg";
    /**
     * Request codes for gallery pick, camera capture and crop; onActivityResult acts on the first
     * two, and the crop code is only passed when starting CropActivity.
     */
    public static final int CODE_GALLERY_REQUEST = 0xa0;
    public static final int CODE_CAMERA_REQUEST = 0xa1;
    public static final int CODE_RESULT_REQUEST = 0xa2;

    /**
     * Request code for the multi-image chooser opened from an entry's inline add bar; the paths it
     * returns are inserted after updateImagePosition.
     */
    private static final int REQUESTCODE = 22;
    /**
     * Last introduction text returned under request code 17; judgeEmpty stores the text shown in
     * add_content_tv, not this field.
     */
    private String companyIntroduction = "";

    private ListViewForScrollView listView;// 添加时刻的列表
    /**
     * Order here is display order; entries added from the bottom controls go to index 0, and
     * inline additions go right after the clicked entry.
     */
    private ArrayList<WondmomBean> mList = new ArrayList<WondmomBean>();// 精彩时刻集合
    private WondMomAdapter mAdapter;

    private LinearLayout add_company_intro_tv;
    private TextView add_content_tv;// 企业简介

    private ImageView add_wondf_mom_iv;//添加 精彩时刻信息
    private LinearLayout add_layout;//精彩时刻的各种添加控件

    private LinearLayout add_text_layout;//精彩时刻的添加文字布局
    private LinearLayout add_image_layout;//精彩时刻的添加图片布局

    private RelativeLayout add_relativeLayout;//点击任何区域都可以隐藏掉添加各种布局

    private ChooseItemDialog chooseItemDialog = null;    //更新图片dialog
    /**
     * The result of an editor or picker is applied to whatever entry holds this index when the
     * result returns.
     */
    private int updateImagePosition = 0;   //要更新图片 或者要增加文字 或者要增加 图片的 position

    private ImageView add_company_intro;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the XML root are not resolved against
        // container.
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.card_intro_wond_moments, null);
        // 初始化控件
        initChildView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The page-level add-image button starts the chooser without a request code, so its paths
        // are picked up here from the static list. Each path becomes an image entry at index 0,
        // which reverses their order: a, b, c end up as c, b, a at the top. The list is cleared so
        // the same paths are not added again on the next resume.
        if (BitmapUtil.drr.size() > 0) {
            for (String str : BitmapUtil.drr) {
                addTextAndImageView(str);
            }
            BitmapUtil.clearBrr();
        }
    }

    private void initChildView(View view) {

        listView = (ListViewForScrollView) view.findViewById(R.id.add_list);

        // 初始化数据
        mAdapter = new WondMomAdapter(getActivity(), mList, this);
        listView.setAdapter(mAdapter);


        add_company_intro = (ImageView) view.findViewById(R.id.add_company_intro);
        add_company_intro.setOnClickListener(this);

        add_company_intro_tv = (LinearLayout) view.findViewById(R.id.add_company_intro_tv);
        add_company_intro_tv.setOnClickListener(this);

        add_content_tv = (TextView) view.findViewById(R.id.add_content_tv);

        add_wondf_mom_iv = (ImageView) view.findViewById(R.id.add_wondf_mom_iv);
        add_wondf_mom_iv.setOnClickListener(this);

        add_layout = (LinearLayout) view.findViewById(R.id.add_layout);

        add_text_layout = (LinearLayout) view.findViewById(R.id.add_text_layout);
        add_text_layout.setOnClickListener(this);
        add_image_layout = (LinearLayout) view.findViewById(R.id.add_image_layout);
        add_image_layout.setOnClickListener(this);

        add_relativeLayout = (RelativeLayout) view.findViewById(R.id.add_relativeLayout);
        // Any touch on the outer layout collapses the text/image choices back to the single add
        // button; returning false lets the touch continue to other handlers.
        add_relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                add_wondf_mom_iv.setVisibility(View.VISIBLE);
                add_layout.setVisibility(View.GONE);
                return false;
            }
        });

    }

    /**
     * Never rejects input and always returns true; it only prunes entries with neither image nor
     * text and hands the rest and the introduction to CardEditor. Blank entries are gathered first
     * and removed afterwards, because removing from mList inside its own iterator loop would break
     * the iteration.
     */
    @Override
    public boolean judgeEmpty() {
        if (mList!=null){
            ArrayList<WondmomBean> tempList = new ArrayList<WondmomBean>() ;
            Iterator<WondmomBean> iterator = mList.iterator() ;
            while (iterator.hasNext()){
                WondmomBean bean = iterator.next() ;
                if (StringUtils.isEmpty(bean.getImageUrl()) && StringUtils.isEmpty(bean.getTextContent())){
                    tempList.add(bean) ;
                }
            }
            if (tempList.size() > 0){
                mList.removeAll(tempList) ;
            }

            CardEditor.getInstance().setWonderfulMoments(mList);
        }
        // An empty introduction is stored as "" rather than left at its previous value.
        if (!StringUtils.isEmpty(add_content_tv.getText().toString())) {
            CardEditor.getInstance().setIntroduction(add_content_tv.getText().toString());
        } else {
            CardEditor.getInstance().setIntroduction("");
        }
        return true;
    }

    /**
     * Appends stored moments to whatever mList already holds, then fills the introduction.
     */
    @Override
    public void setData() {

        ArrayList<WondmomBean> wondmomBeans = CardEditor.getInstance().getWonderfulMoments();
        if (wondmomBeans!=null){
            mList.addAll(wondmomBeans);
            mAdapter.notifyDataSetChanged();
        }

        String introduction = CardEditor.getInstance().getIntroduction();
        CradDetailBean companyIntro = CardEditor.getInstance().getCompanyIntro();
        // A non-null company intro from the job step wins over saved introduction text, even when
        // its content is empty; in that case setContent shows the empty-state button.
        if (companyIntro != null) {
            setContent(companyIntro.getContent());
        }else if (!StringUtils.isEmpty(introduction)){
            setContent(introduction);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.add_wondf_mom_iv:// 点击添加精彩时刻
                showAddWondmomBtn();
                break;

            case R.id.add_text_layout:
                addTextView();

                break;
            case R.id.add_image_layout:
                // The shared path list is cleared before the chooser opens, so onResume adds only
                // this selection; 8 is passed as the "max" extra.
                BitmapUtil.clearBrr();
                Intent intent = new Intent();
                intent.putExtra("max", 8);
                BaseActivity.start(getActivity(), intent, ChooseImageActivity.class);
                break;
            case R.id.add_company_intro://输入企业简介
                // Both introduction controls open the same editor under request code 17; the
                // empty-state button starts with no text, and the filled panel passes its current
                // text.
                intent2EditTextView("", 17);
                break;
            case R.id.add_company_intro_tv://输入企业简介
                intent2EditTextView(add_content_tv.getText().toString(), 17);
                break;
            default:
                break;
        }
    }

    /**
     * 点击精彩时刻最后的添加控件
     */
    private void showAddWondmomBtn() {
        // Closes any inline add bar open on a list entry, then swaps the bottom add button for the
        // text and image choices.
        if (mList != null && mList.size() > 0){
            for (WondmomBean bean : mList){
                bean.setClcikAdd(false);
            }
            if ( mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
        }
        add_wondf_mom_iv.setVisibility(View.GONE);
        add_layout.setVisibility(View.VISIBLE);

    }

    /**
     * 添加文字
     */
    private void addTextView() {
        addModel(1, null);
    }

    /**
     * 添加文字和图片的view ，
     *
     * @param imageUrl 图片地址
     */
    private void addTextAndImageView(String imageUrl) {
        addModel(2, imageUrl);
    }

    /**
     * 添加model
     *
     * @param type     类型
     * @param imageUrl 照片地址
     */
    private void addModel(int type, String imageUrl) {
        // Type 1 is a text entry and type 2 an image entry, as the callers here use them; the new
        // entry always goes to the top.
        WondmomBean bean = new WondmomBean();
        if (!StringUtils.isEmpty(imageUrl)) {
            bean.setImageUrl(imageUrl);
        }
        bean.setType(type);
        mList.add(0, bean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 添加文字
     *
     * @param content  已存在的内容
     * @param position
     */
    @Override
    public void addWondMomText(String content, int position) {
        // Remembers the entry being edited; the edited text returns under request code 21 and is
        // written to this index.
        updateImagePosition = position;
        intent2EditTextView(content, 21);
    }

    @Override
    public void updateImage(int position) {
        updateImagePosition = position;
        showSelectImagePopwindow();
    }

    /**
     * 1,2都可以点击，显示出中间的添加按钮
     *
     * @param position
     */
    @Override
    public void clickAddView(int position) {
        // Only one entry shows its inline add bar at a time: every flag is cleared before the
        // clicked one is set, and the bottom choices are collapsed.
        for (WondmomBean bean : mList) {
            bean.setClcikAdd(false);
        }

        add_layout.setVisibility(View.GONE);
        add_wondf_mom_iv.setVisibility(View.VISIBLE);

        mList.get(position).setClcikAdd(true);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 点击添加按钮除了place_holder之外的位置 隐藏添加布局
     *
     * @param position
     */
    @Override
    public void clickAddLayout(int position) {
        mList.get(position).setClcikAdd(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 点击添加按钮中的添加文字
     *
     * @param position
     */
    @Override
    public void clickAddBtnAddTextView(int position) {
        // A blank text entry goes right after the clicked one; clicking position 2 inserts it at
        // index 3.
        WondmomBean bean = new WondmomBean();
        bean.setType(1);
        mList.add(position + 1, bean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 点击添加按钮中的添加图片
     *
     * @param position
     */
    @Override
    public void clickAddBtnAddTextImageView(int position) {
        // The chooser's paths are inserted after this position when REQUESTCODE returns.
        updateImagePosition = position;
        BitmapUtil.clearBrr();
        Intent intent = new Intent();
        intent.setClass(getActivity(), ChooseImageActivity.class);
        intent.putExtra("max", 8);
        startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * 点击上移
     *
     * @param position 要移动的位置
     */
    @Override
    public void clickUpBtn(int position) {
        // The entry is removed and then reinserted one slot earlier: position 3 goes to index 2,
        // and the entry that was at 2 shifts to 3.
        WondmomBean bean = mList.get(position);
        mList.remove(bean);
        mList.add(position - 1, bean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 点击下移
     *
     * @param position 要移动的位置
     */
    @Override
    public void clickDownBtn(int position) {
        // After the removal the list is one shorter, so adding at position + 1 places the entry
        // one slot later: position 1 in [a, b, c] gives [a, c, b].
        WondmomBean bean = mList.get(position);
        mList.remove(bean);
        mList.add(position + 1, bean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 编辑已有的文字
     */
    private void setWondMomText(int position, String content) {
        mList.get(position).setTextContent(content);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 删除当前文字或图片
     *
     * @param position 当前文字或图片的位置
     */
    @Override
    public void delete(final int position) {
        // The entry is removed only when the dialog's confirm button runs, using the index
        // captured when delete was called.
        DialogUtil.showDialog(getActivity(), "确定要删除该信息吗？",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mList.remove(position);
                        mAdapter.notifyDataSetChanged();
                        DialogUtil.cancleDialog();
                    }
                });
    }

    /**
     * 设置更新后的图片
     */
    private void setWonMonImage(String imagePath) {
        // Replaces the image of the entry at updateImagePosition with the compressed file's path.
        mList.get(updateImagePosition).setImageUrl(imagePath);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 显示企业简介
     *
     * @param content
     */
    private void setContent(String content) {
        // Shows either the empty-state add button or the text panel; the text is set in both
        // branches, so an empty value also clears old text.
        if (!StringUtils.isEmpty(content)) {
            add_company_intro.setVisibility(View.GONE);
            add_company_intro_tv.setVisibility(View.VISIBLE);
            add_content_tv.setText(content);
        } else {
            add_company_intro.setVisibility(View.VISIBLE);
            add_company_intro_tv.setVisibility(View.GONE);
            add_content_tv.setText(content);
        }
    }

    /**
     * 编辑文字信息
     */
    private void intent2EditTextView(String content, int requestCode) {
        Intent intent = new Intent(getActivity(), CardEditAddTextActivity.class);
        // The "content" extra is left off for empty text, so the editor opens blank.
        if (!StringUtils.isEmpty(content)) {
            intent.putExtra("content", content);
        }
        startActivityForResult(intent, requestCode);
    }


    /**
     * Source path of the last gallery or camera image; it is set in onActivityResult before
     * compression starts.
     */
    String path = "";

    /**
     * 打开图片选择弹出框
     */
    public void showSelectImagePopwindow() {
        // Both picture choices end with the image of the entry at updateImagePosition being
        // replaced once the result returns.
        chooseItemDialog = new ChooseItemDialog(getActivity());
        chooseItemDialog.show();
        chooseItemDialog.setOnClickoftakephoto(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseImageFromCameraCapture();
                chooseItemDialog.dismiss();
            }
        });
        chooseItemDialog.setOnClickofchoosephoto(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * 选择相机拍摄
     */
    private void choseImageFromCameraCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without external storage no output file is requested; the camera result handler then
        // shows a toast instead of reading a file.
        if (StorageUtil.isSdCardAvailable()) {
            // The photo is written to one fixed file in the external storage root and is
            // overwritten by each capture; the result handler rebuilds the same path to read it.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), BRADANEX_WOND_MOM_NAME)));
        }
        startActivityForResult(intent, CODE_CAMERA_REQUEST);
    }

    /**
     * 从图库中选择相片
     */
    private void choseImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, CODE_GALLERY_REQUEST);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                // A returned URI is resolved to a file path by StorageUtil and compressed off the
                // main thread; a null data intent skips the update.
                if (data != null) {
                    Uri uri = data.getData();
                    path = StorageUtil.getPath(getActivity(), uri);
                    compressAndModify(path);
                }
                break;
            case CODE_CAMERA_REQUEST:
                // The camera image is read from the fixed output file, so only the result code is
                // checked here, not the data intent.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                if (StorageUtil.isSdCardAvailable()) {
                    path = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), BRADANEX_WOND_MOM_NAME)).getPath();
                    compressAndModify(path);
                } else {
                    ToastUtil.show(getActivity(), "没有SDCard!");
                }
                break;

            // 17 and 21 are the codes passed to intent2EditTextView; both read the edited text
            // from the "content" extra.
            case 17:// 编辑简介：
                if (data != null) {
                    companyIntroduction = data.getExtras().getString("content");
                    setContent(companyIntroduction);
                }
                break;
            case 21://编辑已经存在的文字
                if (data != null) {
                    String content = data.getExtras().getString("content");
                    setWondMomText(updateImagePosition, content);
                }
                break;
            // Each path goes one slot after the previous one. Starting from updateImagePosition 2
            // with paths a and b, a goes to index 3 and b to 4, so chooser order is kept after the
            // clicked entry, and the field ends at 4. Clearing drr here also keeps onResume, which
            // runs after this, from adding the same pictures at the top.
            case REQUESTCODE://增加照片
                if (BitmapUtil.drr.size() > 0) {
                    for (String str : BitmapUtil.drr) {
                        WondmomBean bean = new WondmomBean();
                        if (!StringUtils.isEmpty(str)) {
                            bean.setImageUrl(str);
                        }
                        bean.setType(2);
                        updateImagePosition += 1;
                        mList.add(updateImagePosition, bean);
                        mAdapter.notifyDataSetChanged();
                    }
                    BitmapUtil.clearBrr();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 裁剪图片
     */
    private void cropPhoto(String path) {
        // Starts CropActivity on the given path with "card_edit" as the file_name extra, under
        // CODE_RESULT_REQUEST.
        Intent intent = new Intent(getActivity(), CropActivity.class);
        intent.putExtra("url", path);
        intent.putExtra("file_name", "card_edit");
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * 压缩并且修改图片
     *
     * @param urlString
     */
    private void compressAndModify(final String urlString) {

        // Compression runs on a worker thread; the result is handed back to the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                compressImage(urlString);
            }
        }).start();

    }

    /**
     * 压缩图片
     *
     * @param path
     */
    private void compressImage(String path) {
        // 加载图片
        Bitmap mBitmap = BitmapUtil2.loadBitmap(path);
        // If the bitmap cannot be loaded nothing is posted, and the entry keeps its old image.
        if (mBitmap != null) {
            // 压缩图片
            Bitmap compressImage = BitmapUtil2.compressBitmap(mBitmap);
            // 旋转修正
            int degree = BitmapUtil2.readDegree(path);
            // A positive rotation read from the source file is applied to the compressed bitmap
            // before saving; zero leaves it unrotated.
            if (degree > 0) {
                compressImage = BitmapUtil2.rotateBitmap(degree, compressImage);
            }
            // 保存图片
            String filePath = BitmapUtil2.saveBitmap(
                    "" + System.currentTimeMillis(), compressImage);
            // Each save uses the current time in milliseconds as its name; one leading "/" is
            // stripped from the returned path, so "/a/b.jpg" becomes "a/b.jpg".
            if (filePath.startsWith("/")) {
                filePath = filePath.substring(1);
            }
            final String savedPath = filePath;
            // The list and adapter are changed only on the main thread, so the update is posted to
            // the main looper; savedPath is a final copy that the Runnable can capture.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setWonMonImage(savedPath);
                }
            });
        }
    }
}
