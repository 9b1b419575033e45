/*
 * Hosts a multi-page calculation flow in one frame container, swapping fragments that call back
 * into it through public methods. It reads company and contact details from the launching Intent
 * once in onCreate, and the fragments read them through the getters by casting getActivity() to
 * this class. realUp, donwUp, vipValue and detail each push one fragment, tagged with its class
 * name, onto the back stack and pass its inputs as arguments. backToFront either pops one page or
 * closes the activity.
 */
package com.bradanex.android.activity.menu.calculate;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.constants.Constants4Price;
import com.bradanex.android.common.util.SharedPreferencesUtils;

public class CalculateActivity extends BaseActivity {

    public static final int CALCULATE_TYPE = 100;

    private RelativeLayout back_layout;
    private FrameLayout layout_frame_contain;

    private String company_name;//公司名称
    private String area;//地区
    private String email;//邮箱
    private String imgPath;
    private String phone_number;//手机号
    private String user_name;//联系人
    private String corpKey;
    private String partner_key;

    /**
     * Holds the "type" int extra; it stays at its default 0 when the extra is missing or equals
     * -1.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate);
        initObj();
        initView();
        // The flow opens on the price-selection fragment with the three constant VIP prices.
        initStartFrameLayout();
    }

    private void initObj() {
        if (getIntent() != null) {
            company_name = getIntent().getStringExtra("company_name");

            // Area prefers the Intent extra and otherwise falls back to the stored "district"
            // preference, with an empty string as that lookup's default.
            if (getIntent().getStringExtra("area") != null) {
                area = getIntent().getStringExtra("area");
            } else {
                area = SharedPreferencesUtils.getString(this, "district", "");
            }

            // The remaining extras are copied only when present, so an absent one leaves its field
            // null.
            if (getIntent().getStringExtra("img_path") != null) {
                imgPath = getIntent().getStringExtra("img_path");
            }

            if (getIntent().getStringExtra("user_name") != null) {
                user_name = getIntent().getStringExtra("user_name");
            }

            if (getIntent().getStringExtra("phone_number") != null) {
                phone_number = getIntent().getStringExtra("phone_number");
            }

            if (getIntent().getStringExtra("email") != null) {
                email = getIntent().getStringExtra("email");
            }

            if (getIntent().getStringExtra("corp_key") != null) {
                corpKey = getIntent().getStringExtra("corp_key");
            }

            if (getIntent().getStringExtra("partner_key") != null) {
                partner_key = getIntent().getStringExtra("partner_key");
            }

            // -1 marks an absent extra, so a missing extra and an explicit -1 are treated alike.
            if (getIntent().getIntExtra("type", -1) != -1) {
                type = getIntent().getIntExtra("type", -1);
            }
        }
    }

    /**
     * The fragments read the launch data through these getters by casting getActivity(), so they
     * only work while hosted by this activity.
     */
    public String getCompany_name() {
        return company_name;
    }

    public String getArea() {
        return area;
    }

    public String getEmail() {
        return email;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getCorpKey() {
        return corpKey;
    }

    public String getPartner_key() {
        return partner_key;
    }

    private void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        // A click here reaches onClick below, which sends it through the same back handling as the
        // system key.
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("选择会员类型");
    }

    private void initStartFrameLayout() {
        // Step 1 (what is known of the company's value) lies under the price page: its 上一步
        // leads there, and from there to the figures and the market value.
        getFragmentManager().beginTransaction()
                .replace(R.id.layout_frame_contain, new CalculateFragment1(), "CalculateFragment1")
                .addToBackStack("CalculateFragment1").commit();
        // The three VIP price constants are joined as comma-separated text, the same shape of
        // string the price page receives from its other callers. vipValue then pushes that page
        // above the first fragment.
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(Constants4Price.VIP_NORMAL).append(",").append(Constants4Price.VIP_HIGH).append(",").append(Constants4Price.VIP_SUPER);
        vipValue(sBuffer.toString());
    }

    /**
     * Opens the figures page with six String arguments. Fragment1 passes all empty strings, which
     * that page treats as manual entry, and Fragment3 passes its inputs and the computed market
     * value.
     */
    public void realUp(String registCapi, String industry_coe, String net_profit, String next_year_sales, String emploeeCount, String marketV) {
        FragmentManager fragmentManager = getFragmentManager();
        // FragmentManager also finds fragments on the back stack by tag, so a push is skipped
        // while a page with this tag is still present. This keeps repeated taps from stacking
        // duplicates, and the same guard appears in each method that opens a page.
        if (fragmentManager.findFragmentByTag("CalculateFragment2") == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            CalculateFragment2 fragment = new CalculateFragment2();
            Bundle data = new Bundle();
            data.putString("registCapi", registCapi);//注册资本
            data.putString("industry_coe", industry_coe);//行业皆系数
            data.putString("net_profit", net_profit);//净利润
            data.putString("next_year_sales", next_year_sales);//销售额
            // The employee count is stored under the key "emploee", and Fragment2 reads it back by
            // that exact spelling.
            data.putString("emploee", emploeeCount);
            data.putString("industry_coe", industry_coe);
            data.putString("marketV", marketV);
            fragment.setArguments(data);
            transaction.replace(R.id.layout_frame_contain, fragment, "CalculateFragment2");
            transaction.addToBackStack("CalculateFragment2");
            transaction.commit();
        }
    }

    /**
     * Opens the detailed input form with no arguments; that page collects its own figures and
     * later calls realUp.
     */
    public void donwUp() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.findFragmentByTag("CalculateFragment3") == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            CalculateFragment3 fragment = new CalculateFragment3();
            transaction.replace(R.id.layout_frame_contain, fragment, "CalculateFragment3");
            transaction.addToBackStack("CalculateFragment3");
            transaction.commit();
        }
    }

    /**
     * values is a comma-separated price string. The callers pass the Constants4Price values, the
     * fixed list from Fragment1 or the result string of the fee request in Fragment2.
     */
    public void vipValue(String values) {//进入价格选择页面
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.findFragmentByTag("CalculateFragment4") == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            CalculateFragment4 fragment = new CalculateFragment4();
            Bundle data = new Bundle();
            data.putString("values", values);
            fragment.setArguments(data);
            transaction.replace(R.id.layout_frame_contain, fragment, "CalculateFragment4");
            transaction.addToBackStack("CalculateFragment4");
            transaction.commit();
        }

    }

    /**
     * Opens the detail page with the chosen value and purchase type under the keys "value" and
     * "buy_type".
     */
    public void detail(String value, String buyType) {//进入详情页
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.findFragmentByTag("CalculateFragment5") == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            CalculateFragment5 fragment = new CalculateFragment5();
            Bundle data = new Bundle();
            data.putString("value", value);
            data.putString("buy_type", buyType);
            fragment.setArguments(data);
            transaction.replace(R.id.layout_frame_contain, fragment, "CalculateFragment5");
            transaction.addToBackStack("CalculateFragment5");
            transaction.commit();
        }
    }

    /**
     * The start sequence leaves two entries, so back from the price page pops to the first
     * fragment. With one entry left, the activity finishes instead of popping to an empty
     * container.
     */
    public void backToFront() {
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout://返回
                onBackPressed();
                break;
        }
    }

    /**
     * Replaces the default behaviour so the system back key also goes through backToFront.
     */
    @Override
    public void onBackPressed() {
        backToFront();
    }
}
