/*
 * Shows a form for creating, joining or editing one organization of type 1, 2 or 3 (商会, 协会, 社团)
 * under a corporation, and submits it through OrganizeApi.addOrUpdate. onCreate first reads the
 * intent extras and prefills the form from a passed OrganizationBean (initConfig, then
 * updateView). It then sets labels, hints and button text by type and tag (initView). The ok
 * button sends the name, member level, delegate, default flag and the bean's idx. On success it
 * opens MyOrganizationListActivity for the same type, closes the activity registered as
 * SearchOrganizationActivity and finishes itself.
 */
package com.bradanex.android.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.OrganizationBean;
import com.bradanex.android.common.logic.orgmember.OrganizeApi;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

public class AddOrganizationActivity extends BaseActivity {
    private int type;//1 商会 2协会 3社团
    /**
     * Intent extra; the value "search" makes updateView drop any passed bean.
     */
    private String from;
    private String corp_name;
    /**
     * Name shown in the name field: the "name" extra, replaced by the bean's name for the current
     * type when a bean is used.
     */
    private String organization_name_str;
    /**
     * Default flag kept as the string "0" or "1"; initView checks the box only for "1", and
     * saveOrganization rewrites it from the box before sending.
     */
    private String set_default = "0";
    private TextView text_top_name;
    private TextView organization_tv;
    private TextView menber_level_tv;
    private TextView company_delegate_tv;
    private EditText organization_name;
    private EditText menber_level;
    private EditText company_delegate;
    private CheckBox check_b;
    private LinearLayout cbx_layout;
    private TextView ok_btn;
    /**
     * Intent extra compared against "join", "update" and "create" to choose the button text,
     * whether a prefilled name stays editable, and the success toast.
     */
    private String tag;
    /**
     * Record being edited; when non-null its idx goes with the save, otherwise an empty idx string
     * is sent.
     */
    private OrganizationBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_join_organization);
        // initConfig must run before initView: it finds the two EditTexts that updateView fills
        // and sets set_default, which initView reads to check the box.
        initConfig();
        initView();
    }

    private void initConfig() {
        from=getIntent().getStringExtra("from");
        organization_name_str = getIntent().getStringExtra("name");
        corp_key = getIntent().getStringExtra("corp_key");
        corp_name = getIntent().getStringExtra("corp_name");
        type = getIntent().getIntExtra("type", -1);
        tag = getIntent().getStringExtra("tag");
        bean = (OrganizationBean) getIntent().getSerializableExtra("OrganizationBean");
        // These two views are looked up here rather than in initView because updateView, called
        // just below, writes into them.
        menber_level = (EditText) findViewById(R.id.menber_level);
        company_delegate = (EditText) findViewById(R.id.company_delegate);
        updateView();
    }

    private void updateView() {
        if (bean != null) {
            // Coming from search, the bean is discarded, so the save sends an empty idx and the
            // name comes only from the "name" extra.
            if(!StringUtils.isEmpty(from)&&from.equals("search")){
                bean=null;
            }else{
                // Only types 1 to 3 have a name getter; any other type keeps the "name" extra.
                if (type == 1) {
                    organization_name_str = bean.getSh_name();
                } else if (type == 2) {
                    organization_name_str = bean.getXh_name();
                } else if (type == 3) {
                    organization_name_str = bean.getSt_name();
                }
                // Whatever getSet_default returns is turned into text; only a result equal to "1"
                // checks the box in initView.
                set_default = bean.getSet_default() + "";
                if (!StringUtils.isEmpty(bean.getMenber_level())) {
                    menber_level.setText(bean.getMenber_level());
                    // Moves the cursor to the end of the prefilled text.
                    menber_level.setSelection(menber_level.getText().length());
                }
                if (!StringUtils.isEmpty(bean.getDelegate())) {
                    company_delegate.setText(bean.getDelegate());
                }
            }
        }
    }

    private void initView() {
        organization_tv = (TextView) findViewById(R.id.organization_tv);
        menber_level_tv = (TextView) findViewById(R.id.menber_level_tv);
        company_delegate_tv = (TextView) findViewById(R.id.company_delegate_tv);
        organization_name = (EditText) findViewById(R.id.organization_name);
        cbx_layout = (LinearLayout) findViewById(R.id.cbx_layout);
        cbx_layout.setOnClickListener(this);
        check_b = (CheckBox) findViewById(R.id.check_b);
        if (set_default.equals("1")) {
            check_b.setChecked(true);
        } else {
            check_b.setChecked(false);
        }
        text_top_name = (TextView) findViewById(R.id.text_top_name);
        text_top_name.setText(corp_name);
        title_tv = (TextView) findViewById(R.id.title_tv);
        // Title, labels and hints depend on type; for any other type the layout's own texts stay.
        if (type == 1) {
            title_tv.setText("加入商会");
            organization_tv.setText("商会名称");
            menber_level_tv.setText("会员类型");
            organization_name.setHint("请输入商会名称");
            menber_level.setHint("会长/副会长/理事...");
        } else if (type == 2) {
            title_tv.setText("加入协会");
            organization_tv.setText("协会名称");
            menber_level_tv.setText("会员类型");
            organization_name.setHint("请输入协会名称");
            menber_level.setHint("会长/副会长/理事...");
        } else if (type == 3) {
            title_tv.setText("加入社团");
            organization_tv.setText("社团名称");
            menber_level_tv.setText("会员类型");
            organization_name.setHint("请输入社团名称");
            menber_level.setHint("团长/副团长/理事...");
        }
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        ok_btn = (TextView) findViewById(R.id.ok_btn);
        if (tag.equals("join")) {
            ok_btn.setText("加入");
        }
        ok_btn.setOnClickListener(this);
        // A prefilled name cannot take focus unless tag is "create", so join and update keep the
        // organization name fixed.
        if (!StringUtils.isEmpty(organization_name_str)) {
            organization_name.setText(organization_name_str);
            if (!tag.equals("create")) {
                organization_name.setFocusable(false);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbx_layout:
                chooseDefaultCheck();
                break;
            case R.id.ok_btn:
                saveOrganization();
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }

    /**
     * Flips the box; the click arrives on the surrounding cbx_layout, not on the CheckBox itself.
     */
    private void chooseDefaultCheck() {
        if (check_b.isChecked()) {
            check_b.setChecked(false);
        } else {
            check_b.setChecked(true);
        }
    }

    private void saveOrganization() {
        // The box state at the moment of saving decides the flag, not the value read from the
        // bean.
        if (check_b.isChecked()) {
            set_default = "1";
        } else {
            set_default = "0";
        }
        String idx_str = "";

        if (bean != null){
            idx_str = bean.getIdx()+"";
        }
        OrganizeApi.addOrUpdate(this, type, corp_key, corp_name, idx_str, organization_name.getText().toString(),set_default
        ,menber_level.getText().toString(),company_delegate.getText().toString(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what 0 is success and -1 failure; other values do nothing, and the callback
                // returns false in every case.
                switch (msg.what) {
                    case 0:
                        String tip = "";
                        if(tag.equals("join")){
                            tip = "加入成功";
                        }else if(tag.equals("update")){
                            tip = "修改成功";
                        }else{
                            tip = "创建成功";
                        }
                        ToastUtil.show(AddOrganizationActivity.this, tip);
                        // The activity's own intent is reused so its extras, such as corp_key and
                        // corp_name, travel on to the list screen, with type set to this form's
                        // type.
                        Intent it = getIntent();
                        it.setClass(AddOrganizationActivity.this, MyOrganizationListActivity.class);
                        it.putExtra("type", type);
                        intentToDestination(it);
                        // Closes the screen registered under the key "SearchOrganizationActivity"
                        // with the application object.
                        MyApplicationTools.getApplication().destoryActivity("SearchOrganizationActivity");
                        finish();
                        break;
                    case -1:
                        // The failure text is the same for join, update and create.
                        ToastUtil.show(AddOrganizationActivity.this, "创建失败，请稍后重试！");
                        break;
                }
                return false;
            }
        });
    }
}
