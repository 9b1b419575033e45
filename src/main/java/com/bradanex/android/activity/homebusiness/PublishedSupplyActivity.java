/*
 * Lets the user fill in and publish a supply or demand post: category, quantity, price, unit,
 * title, detail text, keyword tags, service regions and pictures. onCreate binds the views, reads
 * the intent extras and wires the tag and radio listeners. When the extra commonedit is 1, it then
 * fills the form from a bean passed in, or from one loaded by key. Pictures live in the shared
 * list BitmapUtil.drr and chosen categories in ViewUtil.checkedItem; both are filled by other
 * screens, re-read in onResume and cleared whenever this screen closes. Publishing checks the
 * required fields, uploads any pictures, sends the post, and on success either shows a dialog or
 * returns the new post as a result and finishes.
 */
package com.bradanex.android.activity.homebusiness;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.GridAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.OptionsDataBean;
import com.bradanex.android.bean.SupplyDemandBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.MatchSupplyDemandJson;
import com.bradanex.android.common.logic.company.ImageUploader;
import com.bradanex.android.common.logic.supplydemand.SupplyDemandApi;
import com.bradanex.android.common.util.BitmapUtil;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.ViewUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.WordWrapView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能：发布供需信息界面
 */

public class PublishedSupplyActivity extends BaseActivity {
    /**
     * Request code for the region picker; onActivityResult only reads regions back when the result
     * carries this code.
     */
    public static final int REQUEST_CODE = 1;
    private GridAdapter adapter;
    private GridView noScrollgridview;
    private EditText title_et;//标题
    private EditText content_et;//内容
    private RadioGroup radioGroup;//选择标签
    /**
     * Keyword tags in chip order; each chip stores its position in this list as its view tag, and
     * updateTags removes by that position.
     */
    private List<String> tags;//存放标签的集合
    private RelativeLayout tags_layout;//添加关键字的父布局
    private WordWrapView view_wordwrap;//流式布局
    private EditText add_tag_et;//用来添加标签的输入框
    private TextView hint_tv;//首行的提示
    private RadioButton supplyRb;//供
    private RadioButton demandRb;//求
    private TextView serviceArea;//选择服务区域
    private RelativeLayout coverage_area_layout;//布局

    /**
     * Comma-separated region list. It is sent to the region picker and submitted with the post; a
     * single entry "全国" is shown as that word rather than as a count.
     */
    private String regions = "";//服务区域

    /**
     * Read from the extra "commonedit", defaulting to -1; only the value 1 makes initData fill the
     * form.
     */
    private int commonedit ;//1 表示编辑
    private EditText num_edite;//数量
    private EditText unit_edite;//单位
    private EditText price_edite;//价格
    private  RelativeLayout service_class_layout ;//选择分类的布局
    private  TextView service_classification ; //显示分类
    //子标签上下左右的外边距
    private static  final int MARGINS = 10;
    //子标签上下左右的内边距
    private static final int PADDINGS = 10;

    //供需类型  默认：1  供 2  求
    private int type = 1;

    //编辑时，传递过来的需要修改的供求信息业务Key
    private String supply_demand_key = "";

    //页面传入的状态标识，发布时提交
    private int status = -1;

    /**
     * Both keys come from intent extras and are passed unchanged to the detail load and to the
     * publish call.
     */
    private String mUsrKey = "";
    private String mCorpKey = "";

    //上一页传递过来的实体
    private SupplyDemandBean supplyDetailBean = null;

    /**
     * Comma-separated category idx values. They come from the edited bean, or are rebuilt in
     * onResume from ViewUtil.checkedItem; publishing is refused while this is empty.
     */
    private String goodsClass = "";//商品分类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_published_supply_layout);
        // initView must run first, because the listener setup and refreshView dereference the
        // views it binds; initData also needs the extras that initConfig reads.
        initView();
        initConfig();
        initTagsOnClick();
        setRadioGroupListener();
        initData();
    }


    /**
     * Reads every extra the screen depends on. getStringExtra returns null for a missing extra, so
     * the "" defaults of the key fields can be replaced by null.
     */
    private void initConfig() {
        if (getIntent() != null) {
            supplyDetailBean = (SupplyDemandBean) getIntent().getSerializableExtra("supplyDetailBean");
            commonedit = getIntent().getIntExtra("commonedit", -1);//区分是发布还是编辑
            supply_demand_key = getIntent().getStringExtra("supply_demand_key");

            mUsrKey = getIntent().getStringExtra("usr_key");
            mCorpKey = getIntent().getStringExtra("corp_key");

            // Stays -1 when the caller sends no status; it is passed as is to deploySupplyDemand.
            status = getIntent().getIntExtra("status", -1);
        }
    }

    /**
     * Runs only in edit mode. A bean handed over by the previous screen is shown directly;
     * otherwise the post is fetched by supply_demand_key, and only a message with what 0 fills the
     * form, so any other code leaves it blank.
     */
    private void initData() {
        if (commonedit==1) {//编辑
            if (supplyDetailBean == null) {
                SupplyDemandApi.loadSupplyDemandDetail(this, mUsrKey, mCorpKey, supply_demand_key, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                MatchSupplyDemandJson matchJson = (MatchSupplyDemandJson) msg.obj;
                                supplyDetailBean = matchJson.supplyDetailBean;
                                refreshView(supplyDetailBean);
                                break;
                            default:
                                break;
                        }
                    }
                });
            } else {
                refreshView(supplyDetailBean);
            }
        }
    }
        /**
         * Copies a post into the form. Each empty field leaves its widget as it was, and a type
         * other than 1 or 2 leaves both the radio selection and type unchanged.
         */
        private void refreshView(SupplyDemandBean bean)
        {
            if (bean != null) {
             if (bean.getType() == 2) {
                    demandRb.setChecked(true);
                    type = 2;
                } else if (bean.getType() == 1) {
                    supplyRb.setChecked(true);
                    type = 1;
                }

                if (!StringUtils.isEmpty(bean.getHeading())) {
                    title_et.setText(bean.getHeading());
                }
                if (!StringUtils.isEmpty(bean.getDetail())) {
                    content_et.setText(bean.getDetail());
                }
                // Picture paths are comma-separated; a path without "http" is treated as relative
                // and prefixed with Constants.host. For example, host "h" and path "img/a.jpg"
                // give "h/img/a.jpg". The slash is appended to the shared Constants.host field
                // itself, so it stays for every later reader of that field.
                if (!StringUtils.isEmpty(bean.getPic_urls())) {
                    String[] ss = bean.getPic_urls().split(",");
                    // Emptied first so that pictures left in the shared list by an earlier screen
                    // do not mix with this post's pictures.
                    BitmapUtil.drr.clear();
                    for (String s : ss) {
                        if (!s.contains("http")) {

                            //拼接图片的路径
                            if (!StringUtils.isEmpty(Constants.host)) {
                                if (!Constants.host.endsWith("/")) {
                                    Constants.host += "/";
                                }
                            }

                            //设置完整的URL
                            s = Constants.host + s;
                        }


                        BitmapUtil.drr.add(s);
                    }
                    adapter.setItems(BitmapUtil.drr);
                }
                // The saved keywords replace the current tags; for example, "a,b" gives two chips,
                // and the hint is hidden because the list is not empty.
                if (!StringUtils.isEmpty(bean.getKey_words())) {
                    String[] ss = bean.getKey_words().split(",");
                    tags.clear();
                    if (ss.length > 0) {
                        for (String s : ss) {
                            tags.add(s);
                        }
                    }
                    if (tags.size() == 0) {
                        hint_tv.setVisibility(View.VISIBLE);
                    } else hint_tv.setVisibility(View.GONE);

                    initTags(tags);
                }

                // Region label rule: a single "全国" shows that word, anything else shows a count,
                // so "x,y,z" becomes "已选择3个".
                if (!StringUtils.isEmpty(bean.getRegions())) {
                    regions = bean.getRegions();
                    String[] ss = regions.split(",");
                    int size = ss.length;
                    if (size == 1 && ss[0].equals("全国")) {
                        serviceArea.setText("全国");
                    } else {
                        serviceArea.setText("已选择"+size+"个");
                    }
                } else {
                    serviceArea.setText("请选择地区");
                }

                // The category label counts the comma-separated entries; for example, "3,7" shows
                // "已选择2个".
                if (!StringUtils.isEmpty(bean.getGoodsClass())) {
                    goodsClass = bean.getGoodsClass();
                    int size = goodsClass.split(",").length;
                    service_classification.setText("已选择"+size+"个");
                } else {
                    service_classification.setText("请选择分类");
                }

                if(!StringUtils.isEmpty(bean.getGoodsNum())){
                  num_edite.setText(bean.getGoodsNum());
                }

                if(!StringUtils.isEmpty(bean.getGoodsPrice())){
                    price_edite.setText(bean.getGoodsPrice());
                }

                if(!StringUtils.isEmpty(bean.getUnit())){
                    unit_edite.setText(bean.getUnit());
                }
            }
        }



    /**
     * Binds the form widgets. back_layout, title_tv and save_tv are inherited fields; the activity
     * itself is the click listener for several views, and onClick tells them apart by id.
     */
    private void initView() {

         num_edite  = (EditText) findViewById(R.id.num_edite);//数量
         price_edite  = (EditText) findViewById(R.id.price_edite);//价格
         unit_edite  = (EditText) findViewById(R.id.unit_edite);//单位

         service_class_layout  = (RelativeLayout) findViewById(R.id.service_classification_layout);//选择分类
         service_classification  = (TextView) findViewById(R.id.service_classification);//选择分类
         service_class_layout.setOnClickListener(this);

        serviceArea = (TextView) findViewById(R.id.service_area);

        radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
        supplyRb = (RadioButton)findViewById(R.id.rd_1);
        demandRb = (RadioButton)findViewById(R.id.rd_2);
        hint_tv = (TextView) findViewById(R.id.hint_tv) ;

        tags = new ArrayList<>();
        tags_layout = (RelativeLayout) findViewById(R.id.tags_layout);
        add_tag_et = (EditText) findViewById(R.id.add_tag_et);
        title_et = (EditText) findViewById(R.id.title_et);
        content_et = (EditText) findViewById(R.id.content_et);
        view_wordwrap = (WordWrapView)findViewById(R.id.view_wordwrap);

        back_layout= (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv= (TextView) findViewById(R.id.title_tv);
        title_tv.setText("发布供需信息");
        save_tv= (TextView) findViewById(R.id.save_tv);
        save_tv.setOnClickListener(this);
        save_tv.setVisibility(View.VISIBLE);
        save_tv.setText("发布");
        //initial images files or  imageview
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A click on the position just past the last picture (position == drr.size())
                // opens the picture chooser. Any lower position opens the preview at that picture,
                // passed as mCurrentTab.
                if (position == BitmapUtil.drr.size()) {//jump to select images
                    start(PublishedSupplyActivity.this,null,ChooseImageActivity.class);
                } else {//jump to scan the images
                    Intent intent = new Intent();
                    intent.putExtra("mCurrentTab", position);
                    start(PublishedSupplyActivity.this, intent, PublishPicPreviewActivity.class);
                }
            }
        });
        //select supply area
        coverage_area_layout = (RelativeLayout) findViewById(R.id.coverage_area_layout);
        coverage_area_layout.setOnClickListener(this);
    }


    /**
     * 选择标签的输入框的编辑监听
     */
    protected void initTagsOnClick() {
        // Tapping the tag area adds whatever is typed in add_tag_et as a new tag.
        tags_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = add_tag_et.getText().toString();
                initTags(tag);
            }
        });
        add_tag_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Adds a tag on the IME Done action or on an Enter key event; returning false
                // leaves the event to the default handling as well.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String tag = v.getText().toString();
                    initTags(tag);
                }
                return false;
            }
        });
    }

    /**
     * Keeps type in step with the radio buttons: rd_1 gives 1, any other checked id gives 2.
     */
    private void setRadioGroupListener(){
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rd_1){
                    type = 1;
                }else {
                    type = 2;
                }
            }
        });
    }

    /**
     * 初始化设置标签的控间，参数为标签集合
     */
    private void initTags(List<String> tags2) {
        // Rebuilds every chip from scratch on each call, wrapping each one in its own LinearLayout
        // inside the WordWrapView. An empty list or a null list only clears the view. Empty
        // entries get no chip but keep their index, so chip tags still match list positions.
        LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramss.setMargins(MARGINS, MARGINS, MARGINS, MARGINS);
        //每次操作时，需要删除view里面的子布局
        view_wordwrap.removeAllViews();
        if(tags2!=null&&tags2.size()==0){
            return;
        }
        if (tags2 != null && tags2.size() > 0)
            for (int i = 0; i < tags2.size(); i++) {
                LinearLayout row = new LinearLayout(this);
                TextView tv = new TextView(this);
                if(!StringUtils.isEmpty(tags2.get(i))){
                    tv.setText(tags2.get(i));
                    tv.setTextAppearance(this, R.style.search_text_style);
                    tv.setTextSize(16);
                    tv.setPadding(PADDINGS * 2, PADDINGS, PADDINGS * 2, PADDINGS);
                    tv.setLayoutParams(paramss);
                    tv.setBackgroundResource(R.drawable.a_red_kuang);
                    tv.setTextColor(getResources().getColor(R.color.red));
                    final int index = i;
                    // The index is stored on the view. The whole chip set is rebuilt after every
                    // removal, so the stored indexes are renumbered and stay valid.
                    tv.setTag(index);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // The tag is read back from the clicked view, and the tag is removed
                            // only after the user confirms the dialog.
                            int tag = (int) ((TextView) v).getTag();
                            DialogUtil.showDialog(PublishedSupplyActivity.this, "确定要删除该关键字吗？", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateTags(tag);
                                    DialogUtil.cancleDialog();
                                }
                            });

                        }
                    });
                    row.addView(tv);

                    view_wordwrap.addView(row);
                }
            }
    }

    /**
     * Ignores empty input and allows duplicates. It appends the tag, hides the hint, redraws all
     * chips and clears the input box.
     */
    private void initTags(String tag) {
        if(!StringUtils.isEmpty(tag)){
            tags.add(tag);
            hint_tv.setVisibility(View.GONE);
            initTags(tags);
            add_tag_et.setText(null);
        }
    }

    /**
     * index is a primitive int, so List.remove(int) removes by position rather than by value. The
     * hint is shown again when the last tag goes.
     */
    private void updateTags(int index) {
        tags.remove(index);
        if(tags.size()==0){
            hint_tv.setVisibility(View.VISIBLE);
        }else {
            hint_tv.setVisibility(View.GONE);
        }
        initTags(tags);
    }

    /**
     * Runs again after returning from the picture chooser, the preview or the category screen, so
     * it re-reads their shared state. Checked categories, when present, override goodsClass; for
     * example, items with idx 3 and 7 give "3,7" and the label "已选择2个". Otherwise goodsClass
     * loaded from the edited post is kept.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //刷新适配器
        adapter.setItems(BitmapUtil.drr);
        //刷新已选择分类的个数
        if(ViewUtil.checkedItem.size()>0){
            service_classification.setText("已选择"+(ViewUtil.checkedItem.size())+"个");
            goodsClass = listToString2(ViewUtil.checkedItem);
        }else {
            if (!StringUtils.isEmpty(goodsClass)) {
                int size = goodsClass.split(",").length;
                service_classification.setText("已选择" + size + "个");
            } else {
                service_classification.setText("请选择分类");
            }
        }
    }



    /**
     * The region picker is started for a result and receives the current regions. The category
     * screen is started plainly because its choice comes back through ViewUtil.checkedItem, which
     * onResume reads.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.back_layout:
                onBackPressed();
                break;
            case R.id.coverage_area_layout:
                intent.putExtra("regions", regions);
                intent.setClass(PublishedSupplyActivity.this, PublishSupplyAreaActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.service_classification_layout://选择分类
                intent.setClass(PublishedSupplyActivity.this, ProductCategoriesMainActivity.class);
                startActivity(intent);
                break;
            case R.id.save_tv:
                upload();
                break;
        }
    }

    /**
     * Clears the shared picture and category state so that the next opening of a publish screen
     * starts empty.
     */
    @Override
    public void onBackPressed() {
        BitmapUtil.clearBrr();
        ViewUtil.clear();
        super.onBackPressed();
    }

    /**
     * Ignores results without data. A region result replaces regions and relabels it with the same
     * rule as refreshView.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null) {
            Log.v("result", "requestCode = " + requestCode);
            switch (requestCode) {
                case REQUEST_CODE:
                    //获取传回来的需求或供应区域
                    regions = data.getStringExtra("regions");

                    if (!StringUtils.isEmpty(regions)) {
                        String[] ss = regions.split(",");
                        int size = ss.length;
                        if (size == 1 && ss[0].equals("全国")) {
                            serviceArea.setText("全国");
                        } else {
                            serviceArea.setText("已选择"+size+"个");
                        }
                    } else {
                        serviceArea.setText("请选择地区");
                    }

                    break;
            }
        }
    }

    /**
     * Required fields are checked in this order: category, quantity, price, unit, title. The first
     * missing one shows a toast and stops. Detail text, tags, regions and pictures are optional.
     */
    private void upload() {
        if (StringUtils.isEmpty(goodsClass)) {
            ToastUtil.showToast((Context) this, "请选择所属分类！");
        } else if (StringUtils.isEmpty(num_edite.getText().toString())) {
            ToastUtil.showToast((Context) this, "请填写数量！");
        } else if (StringUtils.isEmpty(price_edite.getText().toString())) {
            ToastUtil.showToast((Context) this, "请输入价格！");
        } else if (StringUtils.isEmpty(unit_edite.getText().toString())) {
            ToastUtil.showToast((Context) this, "请输入单位！");
        } else if (StringUtils.isEmpty(title_et.getText().toString())) {
            ToastUtil.showToast((Context) this, "请输入供需信息的标题！");
        } else {
            // Disabled so the post cannot be submitted twice; every failure path enables it again.
            save_tv.setEnabled(false);
            // saveData's second argument is true only on this no-picture path, which tells
            // saveData to open and later close its own progress dialog.
            if (BitmapUtil.drr.size() == 0) {
                //没有图片时，直接保存发布信息
                saveData(BitmapUtil.drr, true);
            } else {
                DialogUtil.showProgressDialog(this, "正在发布，请稍后！");

                // what -1 means the upload failed. what 0 with a list means the uploaded URLs;
                // what 0 with a null obj falls back to the local drr entries. cancleProgressDialog
                // runs after any message, including right after saveData has started the publish
                // request.
                new ImageUploader().uploadImages(this, BitmapUtil.drr, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case -1:
                                ToastUtil.showToast((Context) PublishedSupplyActivity.this, "图片上传失败，请稍后再试！");
                                save_tv.setEnabled(true);
                                break;
                            case 0:
                                if (msg.obj == null) {
                                    saveData(BitmapUtil.drr, false);
                                } else {
                                    List<String> list = (List<String>) msg.obj;
                                    //处理图片
                                    saveData(list, false);
                                    LogWrapper.e("up_img_url", list.get(0));
                                }
                                break;
                        }
                        cancleProgressDialog();
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Collects the form into request values. Tags are joined with commas, and picture URLs are
     * stripped of query strings and then joined. supply_demand_key marks which existing post to
     * edit. On success, a true "home_edit" extra keeps the screen and shows a dialog; otherwise
     * the returned JSON becomes the activity result and the screen closes.
     */
    private void saveData(List<String> urls, boolean hasImg) {
        String usrKey = mUsrKey;
        String corpKey = mCorpKey;
        String demandTitle = title_et.getText().toString();
        String tagList = listToString(tags);
        String detailCont = content_et.getText().toString();
        String picUrls = listToString(filterPathList(urls));
        String goods_price = price_edite.getText().toString();
        String goods_num = num_edite.getText().toString();
        String unit = unit_edite.getText().toString();
        if (hasImg) {
            //进度条在图片上传成功后显示，在不需要图片上传时这里显示
            DialogUtil.showProgressDialog(this, "正在发布，请稍后！");
        }
        SupplyDemandApi.deploySupplyDemand(this,goodsClass,goods_price,goods_num,unit, supply_demand_key,regions, demandTitle, tagList, picUrls, detailCont, type, status, usrKey, corpKey, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case -1:
                        ToastUtil.showToast((Context) PublishedSupplyActivity.this, "发布失败，请稍后再试！");
                        save_tv.setEnabled(true);
                        break;
                    case 0:
                        ToastUtil.showToast((Context) PublishedSupplyActivity.this, "发布成功！");
                        //是否为首页编辑
                        if(getIntent().getBooleanExtra("home_edit",false)){
                            showDialogByType();
                            save_tv.setEnabled(true);
                        }else {
                            JSONObject jsonObject = (JSONObject) msg.obj;
                            createSupplyDemandBean(jsonObject);
                            BitmapUtil.clearBrr();
                            ViewUtil.clear();
                            finish();
                        }
                        break;
                }
                // The dialog is closed here only when this method opened it, which means no
                // picture upload took place.
                if (hasImg) {
                    DialogUtil.cancelProgressDialog();
                }
                return false;
            }
        });
    }

    /**
     * Builds the returned bean from the response JSON. optInt and optString give 0 and "" for
     * missing keys, and the bean is marked as checked.
     */
    private void createSupplyDemandBean(JSONObject jsonObject) {
        SupplyDemandBean mSupplyDemandBean = new SupplyDemandBean();
        mSupplyDemandBean.setType(jsonObject.optInt("type"));
        mSupplyDemandBean.setHeading(jsonObject.optString("heading"));
        mSupplyDemandBean.setSupply_demand_key(jsonObject.optString("supply_demand_key"));
        //设置默认供需信息已勾选
        mSupplyDemandBean.setCheck(true);
        setResultData(mSupplyDemandBean);
    }

    /**
     * The caller receives result code 1000 with the extra "SupplyDemandBean".
     */
    private void setResultData(SupplyDemandBean mSupplyDemandBean) {
        if (mSupplyDemandBean != null) {
            Intent intent = new Intent();
            intent.putExtra("SupplyDemandBean", mSupplyDemandBean);
            setResult(1000, intent);
        }
    }


    /**
     * 将图片的完整路径去掉"?"以后的部分
     */
    private List<String> filterPathList(List<String> pathlist) {
        // For example, "a.jpg?x=1" becomes "a.jpg". Paths without "?" pass through unchanged, and
        // the order is kept.
        ArrayList<String> list = new ArrayList<>();
        for (String path : pathlist) {
            Log.v("result", "path = "+path);
            String newPath = path;
            if (path.contains("?")) {
                newPath = path.substring(0, path.indexOf("?"));
            }
            Log.v("result", "newPath = "+newPath);
            list.add(newPath);
        }
        return list;
    }

    /**
     * 将集合转换为String
     *
     * @param list 要转换的集合
     * @return 转换后的String（逗号分隔）
     */

    public static String listToString(List<String> list) {
        // For example, ["a","b","c"] gives "a,b,c", and a null or empty list gives "". An entry
        // that itself contains a comma will split into several entries when refreshView reads it
        // back.
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i=0;i<list.size();i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i) + ",");
                } else {
                    sb.append(list.get(i));
                }
            }
        }
        return sb.toString();
    }

    public static String listToString2(List<OptionsDataBean> list) {
        // Same joining rule as listToString, but over each item's getIdx(); for example, idx 3 and
        // 7 give "3,7".
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i=0;i<list.size();i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i).getIdx() + ",");
                } else {
                    sb.append(list.get(i).getIdx());
                }
            }
        }
        return sb.toString();
    }
    /**
     * 发布成功后的提示对话框，关闭时结束当前界面
     */
    private void showDialogByType() {
        // Both the confirm click and the dialog callback close the screen and clear the shared
        // picture and category state, so neither way out leaves stale selections.
        String content = "供需信息已发布，请到\"我的企业\"中查看，并体验更多服务。";
        DialogUtil.showDialog2(this, content
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.cancleDialog();
                        BitmapUtil.clearBrr();
                        ViewUtil.clear();
                        finish();
                    }
                }, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        finish();
                        BitmapUtil.clearBrr();
                        ViewUtil.clear();
                        return false;
                    }
                }, false);
    }
}
