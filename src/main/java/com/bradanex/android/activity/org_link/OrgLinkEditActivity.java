/*
 * Runs a screen for creating an organization under a company: the user types a name, picks a
 * province, city and district from a three-level picker, and may set a logo image. The logo goes
 * through a chooser dialog, then the camera or the gallery, then CropActivity; the cropped file is
 * shown and uploaded, and the upload callback stores the result in icon. Area data comes from a
 * cached JSON file or a server request into commonLabelList and is flattened into the picker lists
 * each time the picker opens. Submitting runs doCheckValue and then OrganizationApi.addOrg with
 * the name, area and whatever icon holds at that moment.
 */
package com.bradanex.android.activity.org_link;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.cardmanage.data.CardEditor;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CityBean;
import com.bradanex.android.bean.DistrictBean;
import com.bradanex.android.bean.ProvinceBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.AddressJson;
import com.bradanex.android.common.logic.card.AreaDictRequest;
import com.bradanex.android.common.logic.company.ImageUploader;
import com.bradanex.android.common.logic.org.OrganizationApi;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.FileUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StorageUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.ChooseItemDialog;
import com.bradanex.android.view.CircleImageView;
import com.bradanex.android.view.Crop.CropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrgLinkEditActivity extends BaseActivity {

    private CircleImageView circle_iv1;
    private TextView select_area_tv;
    private EditText org_name_input;
    private ChooseItemDialog chooseItemDialog = null;
    private Uri uri;
    /**
     * Request codes that let onActivityResult tell the gallery, camera and crop results apart, so
     * each must be distinct.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * Name of the file in external storage that the camera writes to; the camera branch of
     * onActivityResult rebuilds the same Uri from this name, so both places must agree.
     */
    private static final String IMAGE_FILE_NAME = "bradanex_head_image.jpg";
    private static int output_X = 480;
    private static int output_Y = 480;
    private LinearLayout select_area_layout;
    private FrameLayout add_img_btn;
    private TextView create_org_btn;
    private TextView corp_name_tv;
    private TextView title_tv;
    private RelativeLayout back_layout;
    /**
     * is_update is set true on any result that is not cancelled and false on cancel, and
     * is_modeify is set once a cropped image has been handled.
     */
    private boolean is_update = false;
    private boolean is_modeify = false;
    //控件选择器
    private OptionsPickerView pvOptions;
    /**
     * name follows the input through the TextWatcher and doCheckValue, org_area is set by the
     * picker or read back from its text view, and icon is filled only by a successful upload
     * callback before being passed to addOrg.
     */
    private String avatar;
    private String name;
    private String org_area;
    private String icon;

    /**
     * Province beans filled by parseData; the picker's first column and the nested city and
     * district lists are built from this list.
     */
    private ArrayList<ProvinceBean> commonLabelList = new ArrayList<ProvinceBean>();
    private List<CityBean> cityModels = new ArrayList<CityBean>();
    private List<DistrictBean> districtMs = new ArrayList<DistrictBean>();
    /**
     * notice holds the message from the last failed doCheckValue and is shown as a toast; path
     * holds the current image file path, first the source image, then the cropped file, then the
     * uploaded path.
     */
    String notice = "";
    String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_link_edit);
        initView();
        initData();
    }

    void initView() {
        // The corp_name and corp_key extras are read into company_name and corp_key, which later
        // go back to the caller in the success result; the name is shown only when non-empty.
        if (getIntent() != null) {
            company_name = getIntent().getStringExtra("corp_name");
            corp_key = getIntent().getStringExtra("corp_key");
        }
        corp_name_tv = (TextView) findViewById(R.id.corp_name_tv);
        create_org_btn = (TextView) findViewById(R.id.create_org_btn);
        title_tv = (TextView) findViewById(R.id.title_tv);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        // The activity itself is the click listener for the back, create, image and area views,
        // and onClick dispatches them by view id.
        create_org_btn.setOnClickListener(this);
        title_tv.setText("创建组织");
        back_layout.setOnClickListener(this);
        if (!StringUtils.isEmpty(company_name)) {
            corp_name_tv.setText(company_name);
        }
        select_area_tv = (TextView) findViewById(R.id.select_area_tv);
        add_img_btn = (FrameLayout) findViewById(R.id.add_img_btn);
        add_img_btn.setOnClickListener(this);
        org_name_input = (EditText) findViewById(R.id.org_name_input);
        select_area_layout = (LinearLayout) findViewById(R.id.select_area_layout);
        select_area_layout.setOnClickListener(this);
        circle_iv1 = (CircleImageView) findViewById(R.id.circle_iv1);
        org_name_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps name current while the user types so that the crop result handler can
                // write it back into the input.
                name = s.toString();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.create_org_btn: {
                // Creation runs only when validation passes; otherwise the message chosen by
                // doCheckValue is shown.
                if (doCheckValue()) {
                    createOrg();
                } else {
                    ToastUtil.show(this, notice);
                }
                break;
            }
            case R.id.add_img_btn:
                changePhoto();
                break;
            case R.id.select_area_layout:
                showSelectPopWindow(commonLabelList, "选择地区");
                break;
            default:
                break;

        }
    }

    /**
     * Reads the current widget text into name and org_area, then checks them in order and stops at
     * the first failure, so an empty name gives the name message even when the area is also empty.
     * The area counts as set whenever its text view holds any text.
     */
    boolean doCheckValue() {
        boolean isSucess = false;
        name = org_name_input.getText().toString();
        org_area = select_area_tv.getText().toString();
        if (StringUtils.isEmpty(name)) {
            notice = "组织名称不能为空！";
        } else if (!StringUtils.isEmpty(name) && CommonUtils.containsEmoji(name)) {
            notice = "组织名称不能包含特殊字符！";
        } else if (StringUtils.isEmpty(org_area)) {
            notice = "所在地区不能为空！";
        } else {
            isSucess =  true;
        }

        return isSucess;
    }

    /**
     * A new dialog is built on each call, and the field keeps the latest one so onActivityResult
     * can dismiss it when any result comes back.
     */
    private void changePhoto() {
        chooseItemDialog = new ChooseItemDialog(OrgLinkEditActivity.this);
        chooseItemDialog.show();
        chooseItemDialog.setOnClickoftakephoto(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                choseHeadImageFromCameraCapture();

            }
        });

        chooseItemDialog.setOnClickofchoosephoto(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseHeadImageFromGallery();

            }
        });

        chooseItemDialog.setOnClickofcancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseItemDialog.dismiss();

            }
        });

    }

    private void choseHeadImageFromCameraCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output file is requested only when external storage is mounted; the camera result
        // branch checks the same condition before reading that file.
        if (hasSdcard()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
        }

        startActivityForResult(intent, CODE_CAMERA_REQUEST);
    }

    private boolean hasSdcard() {

        // Mounted means external storage can be read and written, matching the state constant
        // compared here.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private void choseHeadImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Limits the pick to images in external media storage.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, CODE_GALLERY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chooseItemDialog != null) {
            chooseItemDialog.dismiss();
        }
        // A cancelled result returns before data is touched, so nothing downstream runs and
        // is_update is cleared.
        if (resultCode == RESULT_CANCELED) {
            is_update = false;
            return;
        } else {
            is_update = true;
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    // The gallery returns a content Uri, which is turned into a file path because
                    // GoCrop passes a path string to CropActivity.
                    uri = data.getData();
                    path = StorageUtil.getFilePathFromUri(OrgLinkEditActivity.this, uri);
                    GoCrop(path);
                    break;
                case CODE_CAMERA_REQUEST:
                    if (hasSdcard()) {
                        // Rebuilds the same file Uri that the capture intent used as its output
                        // and crops from its path.
                        uri = Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), IMAGE_FILE_NAME));
                        path = uri.getPath();
                        GoCrop(path);
                    } else {
                        ToastUtil.show(OrgLinkEditActivity.this, "没有SDCard!");
                    }

                    break;


                case CODE_RESULT_REQUEST: {
                    // The crop screen returns the cropped file path in the path extra; the image
                    // is shown, the area and name text are restored to their widgets, and the
                    // cropped file is uploaded.
                    path = data.getStringExtra("path");
                    File file = new File(path);
                    Glide.with(this).load(file).into(circle_iv1);
                    if (!StringUtils.isEmpty(org_area)) {
                        select_area_tv.setText(org_area);
                    }

                    if (!StringUtils.isEmpty(name)) {
                        org_name_input.setText(name);
                    }

                    uploadHeadImage();
                    is_modeify = true;

                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * The source path goes under the url extra with fixed from and file_name extras, and the
     * cropped result comes back to onActivityResult under CODE_RESULT_REQUEST.
     */
    void GoCrop(String url) {
        Intent intent = new Intent(this, CropActivity.class);
        LogWrapper.e("url===", url);  //此处的uri参数为原图的uri
        intent.putExtra("url", url);
        intent.putExtra("from", "person_info");
        intent.putExtra("file_name", "person_head");
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * Returns null when decoding the Uri throws any exception, so callers must handle a null
     * bitmap.
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context mContext) {
        Bitmap image = null;
        try {
            image = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Uploads the single file in path, doing nothing when path is empty. On what 0 the returned
     * list is mapped through CardEditor.toLocalPaths and its first entry becomes both path and
     * icon; on -1 a toast is shown and icon keeps its earlier value.
     */
    private void uploadHeadImage() {
        List<String> piclist = new ArrayList<String>();
        if (!StringUtils.isEmpty(path)) {
            piclist.add(path);
            new ImageUploader().uploadImages(this, piclist, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            if (msg.obj != null) {
                                List<String> strings = (List<String>) msg.obj;
                                List<String> imgpathlins = CardEditor.getInstance().toLocalPaths(strings);
                                path = imgpathlins.get(0);
                                icon = path;
                            }
                            break;
                        case -1:
                            ToastUtil.show(OrgLinkEditActivity.this, "徽标上传失败！");
                            break;
                    }

                    return false;
                }
            });
        }
    }


    /**
     * Uses the cached city JSON when it reads as non-empty; otherwise it requests the area
     * dictionary with -1 and parses the AddressJson delivered on what 0, ignoring other message
     * codes.
     */
    void initData() {
        if (!StringUtils.isEmpty(FileUtils.getJsonStr("/sdcard/mldndata/Cityjson.txt"))) {
            String cityjson = FileUtils.getJsonStr("/sdcard/mldndata/Cityjson.txt");
            if (!StringUtils.isEmpty(cityjson)) {
                AddressJson cityJsonParse = CommonUtils.parse(cityjson, new AddressJson());
                parseData(cityJsonParse);
            }

        } else {
            AreaDictRequest.requestAreaDict(this, -1, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            final AddressJson mAddressJson = (AddressJson) msg.obj;
                            parseData(mAddressJson);
                            break;
                    }
                    return false;
                }
            });
        }

    }

    /**
     * Replaces the province list only when provinceModels is non-null; a null object or list keeps
     * the previous provinces.
     */
    void parseData(AddressJson addressJson) {
        if (addressJson != null) {
            List<ProvinceBean> provinceM = addressJson.provinceModels;
            if (provinceM != null) {
                commonLabelList.clear();
                commonLabelList.addAll(provinceM);
            }
        }
    }


    void showSelectPopWindow(ArrayList<ProvinceBean> options1List, String title) {
        // The picker is reused while it exists; the dismiss listener clears it, so the next
        // opening builds a fresh one.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerView(this);
        }

        // names is rebuilt from the given provinces in order, so its index i matches province i in
        // the nested lists filled by getSalarays.
        if (names != null && names.size() != 0) {
            names.clear();
        }

        for (int i = 0; i < options1List.size(); i++) {
            names.add(options1List.get(i).getName());
        }
        getSalarays(options1List);

        pvOptions.setTitle(title);

        // Three columns are used when district lists exist, otherwise a two-column province and
        // city picker.
        if (options3Items != null && options3Items.size() != 0) {
            pvOptions.setPicker(names, options2Items, options3Items, true);
        } else {
            pvOptions.setPicker(names, options2Items, true);
        }
        pvOptions.show();
        // The province and city wheels do not wrap around, while the district wheel does.
        pvOptions.setCyclic(false, false, true);
        // 设置默认选中的三级项目
        pvOptions.setSelectOptions(1, 0, 1);

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2,
                                        int options3) {
                // Joins the chosen names with no separator; for province P, city C and district D
                // the area becomes "PCD". A district is appended only when that province's
                // district list has an entry at index option2, and a blank district entry adds an
                // empty string.
                StringBuffer sb = new StringBuffer();
                sb.append(names.get(options1));
                sb.append(options2Items.get(options1).get(option2));
                if (options3Items.get(options1).size() > option2) {
                    sb.append(options3Items.get(options1).get(option2).get(options3));
                }


                select_area_tv.setText(sb.toString());
                org_area = sb.toString();

            }

        });


        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                pvOptions.dismiss();
                pvOptions = null;
            }
        });
    }


    /**
     * options2Items holds city names per province and options3Items holds district names per city
     * per province; both are indexed in step with names.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
    ArrayList<String> names = new ArrayList<String>();

    /**
     * For each province it walks the cities, collecting city names and one district-name list per
     * city, then appends both to the fields. The inner options3Items is a local list that shadows
     * the field and is added to it through OrgLinkEditActivity.this. Example: one province with
     * city A (districts X, Y) and city B (no districts) adds [A, B] to options2Items and [[X, Y],
     * [""]] to options3Items.
     */
    void getSalarays(ArrayList<ProvinceBean> options1Items) {
        if (options1Items != null) {
            for (int i = 0; i < options1Items.size(); i++) {
                List<CityBean> options2Itemlists = options1Items.get(i).getCityList();
                ArrayList<String> options2list = new ArrayList<String>();
                ArrayList<ArrayList<String>> options3Items = new ArrayList<ArrayList<String>>();
                for (int j = 0; j < options2Itemlists.size(); j++) {
                    options2list.add(options2Itemlists.get(j).getName());
                    List<DistrictBean> options3Items_04 = options2Itemlists.get(j).getDistrictList();
                    // A city with a null or empty district list adds a single blank entry, so the
                    // district lists stay in step with the cities.
                    if (options3Items_04 != null && options3Items_04.size() != 0) {
                        ArrayList<String> salarays = new ArrayList<String>();
                        for (int k = 0; k < options3Items_04.size(); k++) {
                            salarays.add(options3Items_04.get(k).getName());
                        }
                        options3Items.add(salarays);
                    } else {
                        ArrayList<String> salarays = new ArrayList<String>();
                        salarays.add("");
                        options3Items.add(salarays);
                    }
                }
                if (options3Items != null) {
                    OrgLinkEditActivity.this.options3Items.add(options3Items);
                }
                OrgLinkEditActivity.this.options2Items.add(options2list);
            }
        }
    }

    void createOrg() {
        // A progress dialog covers the request, and the request sends name, org_area, icon,
        // corp_key and the global user key.
        DialogUtil.showProgressDialog(OrgLinkEditActivity.this, "");
        OrganizationApi.addOrg(this, name, org_area, icon, corp_key, Constants.USER_KEY, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // On success, a caller that passed home_edit true gets the follow-up
                        // dialog; any other caller gets a toast and result code 888 carrying
                        // corp_key and corp_name before the screen closes.
                        if (getIntent().getBooleanExtra("home_edit", false)) {
                            showDialogByType();
                        } else {
                            DialogUtil.cancelProgressDialog();
                            ToastUtil.show(OrgLinkEditActivity.this, "创建组织成功！");
                            Intent data = new Intent();
                            data.putExtra("corp_key", corp_key);
                            data.putExtra("corp_name", company_name);
                            setResult(888, data);
                            finish();
                        }
                        break;
                    case -1:
                        // On failure the server message in msg.obj is shown when present,
                        // otherwise a generic failure message, and the progress dialog is closed.
                        String err_msg = (String) msg.obj;
                        if (err_msg != null)
                            ToastUtil.show(OrgLinkEditActivity.this, err_msg);
                        else
                            ToastUtil.show(OrgLinkEditActivity.this, "创建组织失败！");
                        DialogUtil.cancelProgressDialog();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void showDialogByType() {
        // Either the button listener or the handler callback passed here closes the screen once
        // the notice has been shown.
        DialogUtil.showDialog2(OrgLinkEditActivity.this,
                "组织已创建，请到\"我的企业\"中查看，并体验更多服务。",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.cancleDialog();
                        finish();
                    }

                },
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        finish();
                        return false;
                    }
                },
                false
        );

    }
}
