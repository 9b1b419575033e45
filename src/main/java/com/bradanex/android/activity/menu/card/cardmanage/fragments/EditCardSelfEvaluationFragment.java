/*
 * Edits a card's self-evaluation text and an ordered list of moment entries, each a text or image
 * item held in mList and drawn by WondMomAdapter. Text is typed in CardEditAddTextActivity:
 * request 17 returns the self-evaluation and request 21 returns an entry's text. Images arrive
 * either through the static BitmapUtil.drr list filled by ChooseImageActivity, or from the camera
 * or gallery, where they are compressed, rotated and saved before being set on an entry.
 * updateImagePosition is shared state: adapter callbacks set it before starting an activity, and
 * result handling reads it to know which entry to change. setData loads the views from the
 * CardEditor singleton, and judgeEmpty or the save methods write them back.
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

/**
 * @Title :自我评价
 */
public class EditCardSelfEvaluationFragment extends BaseAppFragment implements View.OnClickListener, WondMomAdapter.WondMomCallback {
    private ListViewForScrollView listView;
    private WondMomAdapter mAdapter;
    /**
     * Last self-evaluation text returned under request 17.
     */
    private String myAdvantage = "";
    private ArrayList<WondmomBean> mList = new ArrayList<>();
    /**
     * Index of the entry that the next returned text, image or batch of images applies to; set by
     * the adapter callbacks before each launch.
     */
    private int updateImagePosition = 0;
    private ChooseItemDialog chooseItemDialog = null;
    /**
     * Holds the file path of the last camera or gallery image before it is compressed.
     */
    String path = "";

    private ImageView add_my_advantage;
    private LinearLayout add_my_advantage_tv;
    private TextView add_content_tv;

    private ImageView add_wondf_mom_iv;
    private LinearLayout add_layout;
    private RelativeLayout add_relativeLayout;
    private LinearLayout add_text_layout;
    private LinearLayout add_image_layout;

    /**
     * Request code for the picker opened from an entry's own add button; its images are inserted
     * after updateImagePosition, not at the top.
     */
    private static final int REQUESTCODE = 22;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.card_self_evaluation_fragment, null);
        initChildView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Images picked through add_image_layout come back here, because that picker is not
        // started for a result. Each url goes to index 0, so urls [a, b] end up as b, a at the
        // top. Clearing the static list stops them being added again on the next resume, and it is
        // already empty when REQUESTCODE results were handled first.
        if (BitmapUtil.drr.size() > 0) {
            for (String url : BitmapUtil.drr) {
                addTextAndImageView(url);
            }
            BitmapUtil.clearBrr();
        }
    }

    private void initChildView(View view) {
        listView = (ListViewForScrollView) view.findViewById(R.id.add_list);
        mAdapter = new WondMomAdapter(getActivity(), mList, this);
        listView.setAdapter(mAdapter);

        //简介用了两个布局，分别设置单击
        add_my_advantage = (ImageView) view.findViewById(R.id.add_company_intro);
        add_my_advantage.setOnClickListener(this);
        add_my_advantage_tv = (LinearLayout) view.findViewById(R.id.add_company_intro_tv);
        add_my_advantage_tv.setOnClickListener(this);
        add_content_tv = (TextView) view.findViewById(R.id.add_content_tv);


        //添加精彩瞬间的按钮与选择布局
        add_wondf_mom_iv = (ImageView) view.findViewById(R.id.add_wondf_mom_iv);
        add_wondf_mom_iv.setOnClickListener(this);
        add_layout = (LinearLayout) view.findViewById(R.id.add_layout);
        add_text_layout = (LinearLayout) view.findViewById(R.id.add_text_layout);
        add_text_layout.setOnClickListener(this);
        add_image_layout = (LinearLayout) view.findViewById(R.id.add_image_layout);
        add_image_layout.setOnClickListener(this);
        add_relativeLayout = (RelativeLayout) view.findViewById(R.id.add_relativeLayout);
        // Any touch on the outer layout closes the top add chooser and shows the add button again;
        // returning false leaves the touch unconsumed.
        add_relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                add_wondf_mom_iv.setVisibility(View.VISIBLE);
                add_layout.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * Drops entries that have neither image nor text, then writes the list and the self-evaluation
     * into CardEditor. Empty text is stored as "". It always returns true. Entries are gathered
     * first and removed afterwards, because removing from mList while the for-each loop runs would
     * throw ConcurrentModificationException.
     */
    @Override
    public boolean judgeEmpty() {
        if (mList != null) {
            ArrayList<WondmomBean> removeData = new ArrayList<>();
            for (WondmomBean data : mList) {
                if (StringUtils.isEmpty(data.getImageUrl()) && StringUtils.isEmpty(data.getTextContent())) {
                    removeData.add(data);
                }
            }
            if (removeData.size() > 0) {
                mList.removeAll(removeData);
            }
            CardEditor.getInstance().setWonderfulMoments(mList);
        }

        if (!StringUtils.isEmpty(add_content_tv.getText().toString())) {
            CardEditor.getInstance().setAdvantage(add_content_tv.getText().toString());
        } else {
            CardEditor.getInstance().setAdvantage("");
        }

        return true;
    }

    @Override
    public void setData() {
        // The list is replaced only when the stored list has entries, so an empty or null stored
        // list leaves the current entries as they are.
        setContent(CardEditor.getInstance().getAdvantage());
        ArrayList<WondmomBean> wondmomBeanArrayList = CardEditor.getInstance().getWonderfulMoments();
        if (wondmomBeanArrayList != null&&wondmomBeanArrayList.size()>0) {
            mList.clear();
            mList.addAll(wondmomBeanArrayList);
            mAdapter.notifyDataSetChanged();
        }
    }

    //    保存自我评价
    public void saveMyAdvantage() {
        if (!StringUtils.isEmpty(add_content_tv.getText().toString())) {
            CardEditor.getInstance().setAdvantage(add_content_tv.getText().toString());
        }
    }

    //    保存精彩瞬间
    public void saveJobWondMom() {
        if (mList != null && mList.size() > 0) {
            ArrayList<WondmomBean> removeData = new ArrayList<>();
            for (WondmomBean data : mList) {
                if (StringUtils.isEmpty(data.getImageUrl()) && StringUtils.isEmpty(data.getTextContent())) {
                    removeData.add(data);
                }
            }
            mList.removeAll(removeData);
            CardEditor.getInstance().setWonderfulMoments(mList);
        }
    }


    @Override
    public void onClick(View view) {
        // Both self-evaluation views use request 17: the image opens an empty editor, and the text
        // layout passes the current text so it can be edited. The image chooser clears the static
        // list before opening, then allows up to 8 picks.
        switch (view.getId()) {
            case R.id.add_company_intro:
                intent2EditTextView("", 17);
                break;
            case R.id.add_company_intro_tv:
                intent2EditTextView(add_content_tv.getText().toString(), 17);
                break;
            case R.id.add_wondf_mom_iv:
                showAddWondmomBtn();
                break;
            case R.id.add_text_layout:
                addTextView();
                break;
            case R.id.add_image_layout:
                BitmapUtil.clearBrr();
                Intent intent = new Intent();
                intent.putExtra("max", 8);
                BaseActivity.start(getActivity(), intent, ChooseImageActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * Closes every entry's inline add chooser so only the top chooser is open, then swaps the add
     * button for that chooser.
     */
    private void showAddWondmomBtn() {
        if (mList != null && mList.size() > 0) {
            for (WondmomBean data : mList) {
                data.setClcikAdd(false);
            }
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }
        add_wondf_mom_iv.setVisibility(View.GONE);
        add_layout.setVisibility(View.VISIBLE);
    }

    private void addTextView() {
        addModel(1, null);
    }

    private void addTextAndImageView(String url) {
        addModel(2, url);
    }

    /**
     * Type 1 is a text entry and type 2 an image entry, as set by the two callers. New entries
     * always go to index 0.
     */
    private void addModel(int type, String url) {
        WondmomBean model = new WondmomBean();
        if (!StringUtils.isEmpty(url)) {
            model.setImageUrl(url);
        }
        model.setType(type);
        mList.add(0, model);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addWondMomText(String data, int positon) {
        updateImagePosition = positon;
        intent2EditTextView(data, 21);
    }


    @Override
    public void updateImage(int position) {
        updateImagePosition = position;
        showSelectImagePopwindow();
    }

    /**
     * Keeps only one add chooser open: all inline choosers and the top one are closed before the
     * chosen entry's is opened.
     */
    @Override
    public void clickAddView(int position) {
        for (WondmomBean bean : mList) {
            bean.setClcikAdd(false);
        }
        add_layout.setVisibility(View.GONE);
        add_wondf_mom_iv.setVisibility(View.VISIBLE);
        mList.get(position).setClcikAdd(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickAddLayout(int position) {
        mList.get(position).setClcikAdd(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickAddBtnAddTextView(int position) {
        // Inserts an empty text entry directly below the entry at position.
        WondmomBean model = new WondmomBean();
        model.setType(1);
        mList.add(position + 1, model);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickAddBtnAddTextImageView(int position) {
        // Picks up to 8 images for a result; onActivityResult inserts them after position.
        updateImagePosition = position;
        BitmapUtil.clearBrr();
        Intent intent = new Intent();
        intent.setClass(getActivity(), ChooseImageActivity.class);
        intent.putExtra("max", 8);
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    public void clickUpBtn(int position) {
        // Expects position of at least 1. For example, position 2 removes the entry and reinserts
        // it at index 1, pushing the former index-1 entry down to 2.
        WondmomBean data = mList.get(position);
        mList.remove(data);
        mList.add(position - 1, data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickDownBtn(int position) {
        // After the removal the list is one shorter, so position must be at most size minus 2,
        // that is, not the last entry.
        WondmomBean data = mList.get(position);
        mList.remove(data);
        mList.add(position + 1, data);
        mAdapter.notifyDataSetChanged();
    }

    private void setWondMomText(int index, String data) {
        mList.get(index).setTextContent(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void delete(final int position) {
        // The entry is removed only after the confirmation is clicked, using the position captured
        // when the dialog opened.
        DialogUtil.showDialog(getActivity(), "确定要删除该信息吗？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
                DialogUtil.cancleDialog();
            }
        });
    }

    private void setWonMonImage(String data) {
        // Writes to the entry chosen earlier through updateImage.
        mList.get(updateImagePosition).setImageUrl(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * An empty or null value shows the add image and hides the text layout; any other value shows
     * the text layout with that text.
     */
    private void setContent(String content) {
        if (!StringUtils.isEmpty(content)) {
            add_my_advantage.setVisibility(View.GONE);
            add_my_advantage_tv.setVisibility(View.VISIBLE);
            add_content_tv.setText(content);
        } else {
            add_my_advantage.setVisibility(View.VISIBLE);
            add_my_advantage_tv.setVisibility(View.GONE);
            add_content_tv.setText(content);
        }
    }


    private void intent2EditTextView(String data, int requestCode) {
        Intent it = new Intent(getActivity(), CardEditAddTextActivity.class);
        // Content is passed only when it has text, so the editor otherwise opens blank. The
        // request code decides in onActivityResult where the returned text goes.
        if (!StringUtils.isEmpty(data))
            it.putExtra("content", data);
        startActivityForResult(it, requestCode);
    }

    /**
     * Offers camera, gallery or cancel, and every choice dismisses the dialog.
     */
    public void showSelectImagePopwindow() {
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
     * 0xa0 to 0xa2 are 160 to 162, so they do not collide with request codes 17, 21 or 22.
     */
    public static final int CODE_GALLERY_REQUEST = 0xa0;
    public static final int CODE_CAMERA_REQUEST = 0xa1;
    public static final int CODE_RESULT_REQUEST = 0xa2;
    public static final String BRADANEX_WOND_MOM_NAME = "bradanex_wond_mom_image.jpg";

    private void choseImageFromCameraCapture() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With external storage, the camera writes to a fixed file in its root, and the result
        // handler reads that same file. Without it, no output file is given, and the handler shows
        // a toast instead.
        if (StorageUtil.hasSdCard()) {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                    .getExternalStorageDirectory(), BRADANEX_WOND_MOM_NAME)));
        }
        startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
    }

    private void choseImageFromGallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intentFromGallery.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the camera case checks RESULT_OK; the gallery, 17 and 21 cases go on whenever data
        // is not null.
        switch (requestCode) {
            case CODE_CAMERA_REQUEST:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                if (StorageUtil.hasSdCard()) {

                    path = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), BRADANEX_WOND_MOM_NAME)).getPath();
                    compressAndModify(path);

                } else {
                    ToastUtil.show(getActivity(), "没有SDCard!");
                }

                break;

            case CODE_GALLERY_REQUEST:
                if (data != null) {
                    Uri uri = data.getData();
                    path = StorageUtil.getPathFromUri(getActivity(), uri);
                    compressAndModify(path);
                }

                break;

            case 17:
                if (data != null) {
                    myAdvantage = data.getExtras().getString("content");
                    setContent(myAdvantage);
                }
                break;
            case 21:
                if (data != null) {
                    String content = data.getExtras().getString("content");
                    setWondMomText(updateImagePosition, content);
                }
                break;
            // Each picked image goes right after the previous one, keeping the picker's order. For
            // example, updateImagePosition 3 with urls [a, b] puts a at 4 and b at 5, and leaves
            // updateImagePosition at 5.
            case REQUESTCODE:
                if (BitmapUtil.drr.size() > 0) {
                    for (String url : BitmapUtil.drr) {
                        WondmomBean model = new WondmomBean();
                        if (!StringUtils.isEmpty(url)) {
                            model.setImageUrl(url);
                        }
                        model.setType(2);
                        updateImagePosition++;
                        mList.add(updateImagePosition, model);
                        mAdapter.notifyDataSetChanged();
                    }
                    BitmapUtil.clearBrr();
                }
                break;

            default:
                break;
        }

    }

    private void cropPhoto(String path) {
        Intent intent = new Intent(getActivity(), CropActivity.class);
        intent.putExtra("url", path);
        intent.putExtra("file_name", "card_edit");
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    private void compressAndModify(final String filePath) {
        // new Handler() binds to the calling thread's looper, here the main thread from
        // onActivityResult, so compression runs later on that thread once the result callback
        // returns. Looper.prepare is called only if the thread has no looper.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                compressImage(filePath);
            }
        });
    }

    /**
     * 压缩图片
     *
     * @param path
     */
    private void compressImage(String path) {
        // path here is the parameter, not the field. If the bitmap fails to load, nothing changes.
        Bitmap bm = BitmapUtil2.loadBitmap(path);
        if (bm != null) {
            bm = BitmapUtil2.compressBitmap(bm);
            int degree = BitmapUtil2.readPictureDegree(path);
            // Rotates by the angle read from the image, so only a positive angle triggers a
            // rotation.
            if (degree > 0) {
                bm = BitmapUtil2.rotateBitmap(degree, bm);
            }
            // Saved under the current time in milliseconds, so each image gets a new file name.
            String filename = System.currentTimeMillis() + "";
            path = BitmapUtil2.saveBitmap(filename, bm);
            // A leading slash is removed before storing, for example "/a/b.jpg" becomes "a/b.jpg".
            path = path.startsWith("/") ? path.substring(1) : path;
            setWonMonImage(path);
        }
    }
}
