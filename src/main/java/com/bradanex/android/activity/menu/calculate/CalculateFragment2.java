/*
 * Market-value page with two modes, chosen by whether the registCapi argument is empty. When it is
 * empty, the calculate button is hidden and the user types a market value. Otherwise the passed-in
 * value is shown and the calculate button can rerun the market-value request with the stored
 * figures. The next button sends coefficient, employee count and market value to the service-cost
 * request, and a non-empty result string goes to the activity as the price list for the price
 * page.
 */
package com.bradanex.android.activity.menu.calculate;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.common.logic.claimcalc.CalculateMarketV;
import com.bradanex.android.common.logic.claimcalc.CalculateServiceCost;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

public class CalculateFragment2 extends Fragment implements android.view.View.OnClickListener {

    private TextView textTitle;
    private TextView text_value;//市值
    private TextView textNext;//下一步


    private RelativeLayout layout_calculate;//计算图标

    private LinearLayout layout_edit;//手动输入布局
    private EditText edt_value;//市值

    private ImageView imgZhong;//图片中间
    private ImageView imgNei;//里边

    /**
     * Argument values received through realUp; all of them are empty when the page is opened from
     * the first step.
     */
    private String registCapi;//注册资本
    private String industry_coe;//行业皆系数
    private String net_profit;//净利润
    private String next_year_sales;//销售额
    private String emploeeCount;//员工
    private String marketV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calculate_2_fragment, container, false);
        initObj();
        initView(view);
        // setValues and showByType use views found by initView, so they must run after it.
        setValues();
        showByType();
        return view;
    }

    /**
     * The keys must match those realUp writes, including "emploee". realUp sets a Bundle whenever
     * it pushes this page.
     */
    private void initObj() {
        registCapi = getArguments().getString("registCapi");//注册资本
        net_profit = getArguments().getString("net_profit");//净利润
        next_year_sales = getArguments().getString("next_year_sales");//销售额
        emploeeCount = getArguments().getString("emploee");//员工
        industry_coe = getArguments().getString("industry_coe");
        marketV = getArguments().getString("marketV");
    }

    private void initView(View view) {
        textTitle = (TextView) view.findViewById(R.id.text_company_name);
        text_value = (TextView) view.findViewById(R.id.text_value);
        textNext = (TextView) view.findViewById(R.id.text_next);
        layout_calculate = (RelativeLayout) view.findViewById(R.id.layout_calculate);
        layout_edit = (LinearLayout) view.findViewById(R.id.layout_edit);
        edt_value = (EditText) view.findViewById(R.id.edt_value);

        // The calculate button only shows when real figures were passed in, since recalculation
        // resends registCapi and the other stored inputs.
        if (StringUtils.isEmpty(registCapi)) {
            layout_calculate.setVisibility(View.GONE);
        }

        imgZhong = (ImageView) view.findViewById(R.id.img_calculate_zhong);
        imgNei = (ImageView) view.findViewById(R.id.img_calculate_nei);


        textNext.setOnClickListener(this);

        layout_calculate.setOnClickListener(this);
    }

    private void showByType() {
        if (StringUtils.isEmpty(registCapi)) {//不是实时更新，即手动输入
            layout_edit.setVisibility(View.VISIBLE);
        } else {//实时更新
            layout_edit.setVisibility(View.GONE);
        }
    }

    private void setValues() {
        String company_name = ((CalculateActivity) getActivity()).getCompany_name();
        if (!StringUtils.isEmpty(company_name)) {
            textTitle.setText(company_name);
        }

        if (!StringUtils.isEmpty(marketV)) {
            text_value.setText(marketV + "万元");
        }
    }

    /**
     * Spins the middle and inner images in opposite directions as busy feedback.
     */
    private void startAnim(ImageView img, ImageView imgN) {
        img.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.rotate_left_right));
        imgN.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.rotate_right_left));
    }

    private void stopAnim(ImageView img, ImageView imgN) {
        img.clearAnimation();
        imgN.clearAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_calculate:
                layout_calculate.setEnabled(false);
                // Clearing first makes a rotation that is still running start over.
                stopAnim(imgZhong, imgNei);
                startAnim(imgZhong, imgNei);
                if (StringUtils.isEmpty(registCapi)) {//不是实时更新，即手动输入
                    stopAnim(imgZhong, imgNei);
                    String values = edt_value.getText().toString();
                    if (!StringUtils.isEmpty(values)) {
                        layout_calculate.setEnabled(true);
                    } else {
                        ToastUtil.showToast(getActivity(), "请输入市值");
                    }
                } else {
                    // The request goes out 1000 ms after the tap, so the rotation plays for at
                    // least a second first. In this path the button stays disabled until the
                    // callback re-enables it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reRequestData(registCapi, next_year_sales, net_profit, industry_coe);
                        }
                    },1000);

                }
                break;
            case R.id.text_next:
                // The button is disabled until the empty-input check or the request callback
                // re-enables it, so repeated taps send no duplicate requests.
                textNext.setEnabled(false);
                if (StringUtils.isEmpty(registCapi)) {//不是实时更新，即手动输入
                    String values = edt_value.getText().toString();
                    if (StringUtils.isEmpty(values)) {
                        ToastUtil.showToast(getActivity(), "请输入市值");
                        textNext.setEnabled(true);
                    } else {
                        // Manual mode has no coefficient or employee count, so both are sent as
                        // empty strings.
                        requestData("", "", values);//调用接口获取预计的的手续费
                    }
                } else {

                    // Real mode forwards the coefficient, employee count and market value that
                    // arrived as arguments.
                    requestData(industry_coe, emploeeCount, marketV);
                }
                break;
        }
    }

    /**
     * 进入选择会员页面
     */
    private void next(String sourcePrices) {
        ((CalculateActivity) getActivity()).vipValue(sourcePrices);
    }

    // 估值费用计算
    private void requestData(String coe, String emploee, final String marketV) {
        // Only message code 0 with a non-empty string result moves on to the price page. Any other
        // code or an empty result just re-enables the next button so the user can retry.
        new CalculateServiceCost().request(getActivity(), new String[]{coe, emploee, marketV}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        String result = (String) msg.obj;
                        if (!StringUtils.isEmpty(result)) {
                            next(result);
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    default:
                        break;
                }
                textNext.setEnabled(true);
                return false;
            }
        });
    }

    // 市值计算
    private void reRequestData(String registCapi, String next_year_sales, String net_profit, String coe) {
        // The array order is registCapi, coefficient, net profit, sales, which differs from this
        // method's parameter order. Fragment3's first calculation arrives here in the same order
        // through realUp's mapping.
        new CalculateMarketV().request(getActivity(), new String[]{registCapi, coe, net_profit, next_year_sales}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        String marketValue = (String) msg.obj;
                        if (!StringUtils.isEmpty(marketValue)) {
                            text_value.setText(marketValue + "万元");
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    default:
                        break;
                }
                // This runs for every message code, so the button and the rotation reset after any
                // reply.
                layout_calculate.setEnabled(true);
                stopAnim(imgZhong, imgNei);
                return false;
            }
        });
    }

}
