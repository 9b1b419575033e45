/*
 * Lets a user edit an organization's name, phone, area, email and introduction, prefilled from the
 * OrgDetailInfo passed as the "orgInfo" extra. initView binds the fields and gives each text field
 * a watcher that shows its clear button only while the field has text. initData loads the
 * province, city and district tree into commonLabelList, either from a cached JSON file or through
 * AreaDictRequest. Tapping the area field turns that tree into parallel name lists for a
 * three-column picker, and the chosen names are written back to the field. Saving runs
 * checkValidate, which fills the groupName, phone and email fields that updateMsg then sends
 * through OrganizationApi.updateOrg; a successful save, the back button and the back key all
 * finish with result code 222.
 */
package com.bradanex.android.activity.org_link;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CityBean;
import com.bradanex.android.bean.DistrictBean;
import com.bradanex.android.bean.OrgDetailInfo;
import com.bradanex.android.bean.ProvinceBean;
import com.bradanex.android.common.data.AddressJson;
import com.bradanex.android.common.logic.card.AreaDictRequest;
import com.bradanex.android.common.logic.org.OrganizationApi;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.FileUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织信息设置界面
 */
public class OrgLinkMsgSettingActivity extends BaseActivity {

    /**
     * Organization being edited, read from the intent; it is null when no "orgInfo" extra was
     * passed, and then the form starts empty.
     */
    private OrgDetailInfo detailInfo=null;
    private EditText phone_tv,org_introduce_et,group_name_tv,email_tv;
    private RelativeLayout delete_layout0,delete_layout,delete_layout2,delete_layout3;
    private TextView address_tv;
    private OptionsPickerView pvOptions;
    /**
     * Province tree filled by parseData; this list is what the picker is built from, so it must be
     * filled before the area field is tapped or the picker has no rows.
     */
    private ArrayList<ProvinceBean> commonLabelList = new ArrayList<ProvinceBean>();
    private List<CityBean> cityModels = new ArrayList<CityBean>();
    private List<DistrictBean> districtMs = new ArrayList<DistrictBean>();
    /**
     * groupName, phone and email are set by checkValidate and read by updateMsg; org_key keeps its
     * default unless the passed organization has a non-empty key.
     */
    private  String groupName,phone,email,org_key="";
    private  String tribe_id="";
    private  String member_type;
    /**
     * Message of the first validation rule that failed, shown as a toast when saving is refused.
     */
    String notice="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_link_msg_setting);
        initView();
        initData();
    }

    /**
     * The prefill at the end runs after every clear button is bound, because setText fires the
     * watchers and they call setVisibility on those buttons.
     */
    void initView(){
        detailInfo=(OrgDetailInfo)getIntent().getSerializableExtra("orgInfo");
        if(detailInfo!=null&&!StringUtils.isEmpty(detailInfo.getOrg_key())){
            org_key=detailInfo.getOrg_key();
        }
        back_layout=(RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv=(TextView) findViewById(R.id.title_tv);
        title_tv.setText("组织信息设置");
        save_tv=(TextView) findViewById(R.id.save_tv);
        save_tv.setText("保存");
        save_tv.setOnClickListener(this);
        phone_tv=(EditText) findViewById(R.id.phone_tv);
        phone_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (StringUtils.isEmpty(content) || content.length() == 0) {
                    delete_layout.setVisibility(View.GONE);
                } else {
                    delete_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        address_tv=(TextView) findViewById(R.id.address_tv);
        address_tv.setOnClickListener(this);
        address_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (StringUtils.isEmpty(content) || content.length() == 0) {
                    delete_layout2.setVisibility(View.GONE);
                } else {
                    delete_layout2.setVisibility(View.VISIBLE);
                }
            }
        });

        email_tv=(EditText) findViewById(R.id.email_tv);
        email_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (StringUtils.isEmpty(content) || content.length() == 0) {
                    delete_layout3.setVisibility(View.GONE);
                } else {
                    delete_layout3.setVisibility(View.VISIBLE);
                }
            }
        });
        delete_layout0=(RelativeLayout) findViewById(R.id.delete_layout0);
        delete_layout0.setOnClickListener(this);

        delete_layout=(RelativeLayout) findViewById(R.id.delete_layout);
        delete_layout.setOnClickListener(this);

        delete_layout2=(RelativeLayout) findViewById(R.id.delete_layout2);
        delete_layout2.setOnClickListener(this);

        delete_layout3=(RelativeLayout) findViewById(R.id.delete_layout3);
        delete_layout3.setOnClickListener(this);

        org_introduce_et=(EditText)  findViewById(R.id.org_introduce_et);

        group_name_tv=(EditText) findViewById(R.id.group_name_tv);
        group_name_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (StringUtils.isEmpty(content) || content.length() == 0) {
                    delete_layout0.setVisibility(View.GONE);
                } else {
                    delete_layout0.setVisibility(View.VISIBLE);
                }
            }
        });

        // tribe_id and member_type are copied only here; with no organization they keep their
        // defaults and the name field stays editable.
        if (detailInfo!=null){
            tribe_id=detailInfo.getTribe_id();
            member_type=detailInfo.getMember_type();
            if (!StringUtils.isEmpty(detailInfo.getName()))
                group_name_tv.setText(detailInfo.getName());
            // Only member_type "3" may rename the organization; any other value, including null,
            // disables the name field and hides its clear button. The hiding must come after the
            // name setText above, because that call's watcher has just made the button visible.
            if (!StringUtils.isEmpty(member_type)&&"3".equals(member_type))
                group_name_tv.setSelection(group_name_tv.getText().length());
            else {
                group_name_tv.setEnabled(false);
                delete_layout0.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(detailInfo.getPhone()))
                phone_tv.setText(detailInfo.getPhone());
            if (!StringUtils.isEmpty(detailInfo.getOrg_area()))
                address_tv.setText(detailInfo.getOrg_area());
            if (!StringUtils.isEmpty(detailInfo.getFax()))
                email_tv.setText(detailInfo.getFax());
            if(!StringUtils.isEmpty(detailInfo.getOrg_introduce())){
                org_introduce_et.setText(detailInfo.getOrg_introduce());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back_layout:
                Intent intent=new Intent();
                intent.putExtra("org_key",detailInfo.getOrg_key());
                setResult(222,intent);
                finish();
                break;
            case R.id.address_tv:
                showSelectPopWindow(commonLabelList,"选择地区");
                break;
            case R.id.delete_layout0:
                group_name_tv.setText("");
                break;
            case R.id.delete_layout:
                phone_tv.setText("");
                break;
            case R.id.delete_layout2:
                address_tv.setText("");
                break;
            case R.id.delete_layout3:
                email_tv.setText("");
                break;
            case R.id.save_tv:
                // Saving is refused with the stored notice unless every check passes; validation
                // must run first because it fills the fields that updateMsg sends.
                if (checkValidate()){
                    updateMsg();
                }else{
                    ToastUtil.show(OrgLinkMsgSettingActivity.this,notice);
                }
                break;
        }
    }

    /**
     * Checks stop at the first failure: the name is required, while phone and email are optional
     * but must pass CommonUtils.checkMobile and checkEmail when given. For example, an empty name
     * with a bad phone reports only the name, and phone is not read.
     */
    boolean checkValidate(){
        boolean result=false;
        groupName=group_name_tv.getText().toString();
        if (StringUtils.isEmpty(groupName))
            notice="组织名称不能为空！";
        else{
            phone=phone_tv.getText().toString();
            if(!StringUtils.isEmpty(phone)&&!CommonUtils.checkMobile(phone))
                notice="手机号码格式错误！";
            else{
                email=email_tv.getText().toString();
                if(!StringUtils.isEmpty(email)&&!CommonUtils.checkEmail(email))
                    notice="邮箱格式错误！";
                else
                    result=true;
            }
        }
        return result;
    }

    /**
     * isSame is true when the submitted name equals the loaded one, and it is passed to updateOrg
     * with the request. The request carries the validated values plus the current area text, the
     * introduction text and org_key.
     */
    void updateMsg(){
        // The progress dialog opened here is cancelled in the callback for any message code, not
        // only for success or failure.
        DialogUtil.showProgressDialog(OrgLinkMsgSettingActivity.this,"");
        OrgDetailInfo reqOrgDetailInfo=new OrgDetailInfo();
        boolean isSame=false;
        String oldName=detailInfo.getName();
        if (!StringUtils.isEmpty(groupName)){
            if(groupName.equals(oldName))
                isSame=true;
            reqOrgDetailInfo.setName(groupName);
        }
        reqOrgDetailInfo.setPhone(phone);
        reqOrgDetailInfo.setOrg_area(address_tv.getText().toString());
        reqOrgDetailInfo.setFax(email);
        reqOrgDetailInfo.setOrg_key(org_key);
        reqOrgDetailInfo.setOrg_introduce(org_introduce_et.getText().toString());
        OrganizationApi.updateOrg(OrgLinkMsgSettingActivity.this, tribe_id, reqOrgDetailInfo, isSame, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what 0 is treated as success and returns the organization's key to the caller.
                // what -1 carries an error string in obj, shown only when it is non-empty, and the
                // screen stays open for another try.
                switch (msg.what){
                    case  0:
                        Intent intent=new Intent();
                        intent.putExtra("org_key",detailInfo.getOrg_key());
                        setResult(222,intent);
                        finish();
                        break;
                    case  -1:
                        String error=(String) msg.obj;
                        if (!StringUtils.isEmpty(error))
                            ToastUtil.show(OrgLinkMsgSettingActivity.this,error);
                        break;
                }
                DialogUtil.cancelProgressDialog();
                return false;
            }
        });
    }


    /**
     * 初始化数据源
     */
    void initData(){
        // A non-empty cached file at this path is parsed directly. Otherwise the area dictionary
        // is requested and parsed only when the callback reports what 0, so with any other code
        // the picker stays empty.
        if(!StringUtils.isEmpty(FileUtils.getJsonStr("/sdcard/mldndata/Cityjson.txt"))){
            String s=FileUtils.getJsonStr("/sdcard/mldndata/Cityjson.txt");
            if(!StringUtils.isEmpty(s)){
                AddressJson mAddressJson=CommonUtils.parse(s,new AddressJson());
                parseData(mAddressJson);
            }
        }else{
            AreaDictRequest.requestAreaDict(OrgLinkMsgSettingActivity.this, -1, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what){
                        case 0:
                            AddressJson mAddressJson=(AddressJson)msg.obj;
                            parseData(mAddressJson);
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 解析数据
     */
    void parseData(AddressJson mAddressJson){
        // A null object or a null province list leaves the previously loaded provinces in place
        // rather than clearing them.
        if(mAddressJson!=null){
            List<ProvinceBean> provinceList=mAddressJson.provinceModels;
            if(provinceList!=null){
                commonLabelList.clear();
                commonLabelList.addAll(provinceList);
            }
        }
    }

    /**
     * Province names shown in the first picker column; index i matches commonLabelList entry i.
     */
    ArrayList<String> names=new ArrayList<>();
    /**
     * The picker is created lazily and set to null on dismiss, so each opening after a dismiss
     * builds a new one. names is rebuilt from the given list on every call, and getSalarays then
     * builds the city and district columns.
     */
    void showSelectPopWindow(ArrayList<ProvinceBean> commonLabelList, String title){

        if(pvOptions==null)
            pvOptions=new OptionsPickerView<>(OrgLinkMsgSettingActivity.this);//选择器
        //省份部分
        if(names!=null&&names.size()!=0)
            names.clear();
        for(int i=0;i<commonLabelList.size();i++){
            names.add(commonLabelList.get(i).getName());
        }
        getSalarays(commonLabelList);
        pvOptions.setTitle(title);
        // options3Items is empty only while getSalarays has not yet processed any province, and in
        // that case a two-column picker is used.
        if(options3Items!=null&&options3Items.size()!=0){
            pvOptions.setPicker(names, options2Items,options3Items, true);//加载数据
        }else
            pvOptions.setPicker(names, options2Items, true);//加载数据
        pvOptions.show();//显示
        // Only the district column wraps around.
        pvOptions.setCyclic(false, false, true);
        // The picker opens with index 1 in the province column, 0 in the city column and 1 in the
        // district column.
        pvOptions.setSelectOptions(1,0,1);
        //设置选择的三级单位监听
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The names are joined with no separator: province "A", city "B" and district "C"
                // give "ABC". The district is added only when the chosen city has one at that
                // index, so a city without districts gives "AB".
                StringBuffer sb=new StringBuffer();
                // Returns before indexing when no provinces have been loaded.
                if (names.isEmpty()) {
                    return;
                }
                sb.append(names.get(options1)).append(options2Items.get(options1).get(option2));
                if (options3Items.get(options1).size() > option2
                        && options3Items.get(options1).get(option2).size() > options3) {
                    sb.append(options3Items.get(options1).get(option2).get(options3));
                }
                address_tv.setText(sb.toString());
            }
        });

        pvOptions.setOnDismissListener(new OnDismissListener() {//关闭弹出后的动作
            @Override
            public void onDismiss(Object o) {
                // Clearing the reference makes the next tap build a fresh picker from the current
                // data.
                pvOptions.dismiss();
                pvOptions =null;
            }
        });
    }


    /**
     * options2Items[i] holds the city names of province i, and options3Items[i][j] holds the
     * district names of city j in province i, matching the picker's three columns.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * For a province with city X (districts d1, d2) and city Y (no districts), this appends
     * ["X","Y"] to options2Items and [["d1","d2"],[]] to options3Items. Each call appends one
     * entry per province to both lists.
     */
    void getSalarays(ArrayList<ProvinceBean> commonLabelList){
        if(commonLabelList!=null){
            for(int i=0;i<commonLabelList.size();i++){
                List<CityBean> cityList=commonLabelList.get(i).getCityList();
                ArrayList<String> Items2=new ArrayList<>();
                ArrayList<ArrayList<String>> Item3=new ArrayList<>();
                for(int j=0;j<cityList.size();j++){
                    Items2.add(cityList.get(j).getName());
                    List<DistrictBean> districtList=cityList.get(j).getDistrictList();
                    // A city with no districts adds an empty entry to Item3, so Item3 index j
                    // always matches city j.
                    if(districtList!=null&&districtList.size()!=0){
                        ArrayList<String> list=new ArrayList<>();
                        for(int k=0;k<districtList.size();k++){
                            list.add(districtList.get(k).getName());
                        }
                        Item3.add(list);
                    } else {
                        Item3.add(new ArrayList<String>());
                    }
                }
                // Item3 is never null here, so both lists receive one entry for each province.
                if(Item3!=null)
                    options3Items.add(Item3);
                options2Items.add(Items2);
            }
        }
    }
  @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        if(!StringUtils.isEmpty(org_key))
            intent.putExtra("org_key",org_key);
        setResult(222, intent);
        super.onBackPressed();
    }
}
