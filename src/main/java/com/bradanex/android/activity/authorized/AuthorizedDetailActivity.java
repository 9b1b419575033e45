/*
 * Purchase screen for authorized-editor slots. The user sets a count from 1 to 99 with the minus
 * and plus buttons or by typing, and the total is that count times AUTHORIZED_PRICE. The count
 * field's TextWatcher is the hub of the screen: every setText from initData, addLogic and subLogic
 * triggers onTextChanged. That handler parses the text into mCount, enables or disables the
 * buttons at the limits and refreshes the total. Pay asks GenBuyEditNumOrder for an order, and on
 * success it opens OrderPayActivity and registers this activity with the application under
 * "AuthorizedDetailActivity".
 */
package com.bradanex.android.activity.authorized;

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

import com.bradanex.android.R;
import com.bradanex.android.activity.OrderPayActivity;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.OrderInfo;
import com.bradanex.android.common.constants.Constants4Price;
import com.bradanex.android.common.logic.authoedit.GenBuyEditNumOrder;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.MoneyFormatUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

/**
 * 购买增加授权编辑人详情
 */

public class AuthorizedDetailActivity extends BaseActivity {

    private TextView text_pay,text_sub,text_add,text_company_name,text_price,text_total_price;
    private EditText edit_count;
    /**
     * mCount is the count shared by the watcher, the buttons and pay; price is the per-editor unit
     * price.
     */
    private int mCount = 1,price = Constants4Price.AUTHORIZED_PRICE;
    
    /**
     * These bounds only drive the button enabling and clamping; typed values outside them are
     * still parsed.
     */
    private final static int minCount = 1;
    private final static int maxCount = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorized_detail);
        initView();
        initData();
    }

    private void initView(){
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("购买添加授权编辑人服务");
        text_company_name = (TextView) findViewById(R.id.text_company_name);
        text_price = (TextView) findViewById(R.id.text_price);
        text_sub = (TextView) findViewById(R.id.text_sub);
        text_add = (TextView) findViewById(R.id.text_add);
        text_total_price = (TextView) findViewById(R.id.text_total_price);
        text_pay = (TextView) findViewById(R.id.text_pay);
        edit_count = (EditText) findViewById(R.id.edit_count);
        initClick();
    }

    private void initClick(){
        back_layout.setOnClickListener(this);
        text_sub.setOnClickListener(this);
        text_add.setOnClickListener(this);
        text_pay.setOnClickListener(this);
        edit_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field shows a total of 0 but leaves mCount at its previous value.
                if(s == null || StringUtils.isEmpty(s.toString())){
                    initTotalPrice(0);
                    return;
                }
                String value = s.toString();
                mCount = Integer.parseInt(value);
                // For example, "1" disables minus and "2" enables it again; plus follows the same
                // rule against 99.
                if(mCount <= minCount){
                    if(text_sub.isEnabled()){
                        text_sub.setEnabled(false);
                    }
                }else{
                    if(!text_sub.isEnabled()){
                        text_sub.setEnabled(true);
                    }
                }
                if(mCount >= maxCount){
                    if(text_add.isEnabled()){
                        text_add.setEnabled(false);
                    }
                }else{
                    if(!text_add.isEnabled()){
                        text_add.setEnabled(true);
                    }
                }
                // The int product is widened to double, so a count of 3 gives 3 × price as a
                // double.
                double totalPrice = mCount * price;
                initTotalPrice(totalPrice);
                // This keeps the caret at the end after programmatic changes, for example when
                // plus turns "9" into "10".
                Editable editable = edit_count.getText();
                edit_count.setSelection(editable.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData(){
        String company_name = getIntent().getStringExtra("corp_name");
        if(!StringUtils.isEmpty(company_name)){
            text_company_name.setText(company_name);
        }
        text_price.setText(String.valueOf(price));
        // This setText already fires onTextChanged, which sets the button states and the total, so
        // the explicit total below repeats that result.
        edit_count.setText(String.valueOf(mCount));
        Editable editable = edit_count.getText();
        edit_count.setSelection(editable.length());
        double totalPrice = price * mCount;
        initTotalPrice(totalPrice);
    }

    private void initTotalPrice(double totalPrice){
        // The double is passed as its string form, so 300 arrives at MoneyFormatUtil as "300.0".
        String totalMoney = MoneyFormatUtil.format(String.valueOf(totalPrice));
        LogWrapper.e(getClass().getName(),"total price is : " + totalMoney);
        text_total_price.setText(totalMoney);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_add://加
                addLogic();
                break;
            case R.id.text_sub://减
                subLogic();
                break;
            case R.id.text_pay://支付
                String corp_key = getIntent().getStringExtra("corp_key");
                String count = edit_count.getText().toString();
                // The total comes from mCount, which the watcher keeps equal to the parsed text,
                // and it is sent as an integer string such as "300".
                int totalPrice = price * mCount;
                // An empty count field blocks the order even though mCount still holds an earlier
                // value.
                if(!StringUtils.isEmpty(count)){

                    createOrder(corp_key, count, String.valueOf(totalPrice));
                }else{
                    ToastUtil.show(this,"请添加授权人数");
                }
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }

    private void addLogic(){
         String value = edit_count.getText().toString();
        // An empty field or "0" resets to minCount instead of incrementing; the watcher then sets
        // mCount to 1.
        if(StringUtils.isEmpty(value) || "0".equals(value)){
            edit_count.setText(String.valueOf(minCount));
            return;
        }
        // A count above 99, which can only come from typing, is pulled back to 99; otherwise it
        // goes up by one, so 5 becomes 6.
        if(mCount > maxCount){
            mCount = maxCount;
        }else{
            mCount++;
        }
        edit_count.setText(String.valueOf(mCount));
    }

    private void subLogic(){
        String value = edit_count.getText().toString();
        if(StringUtils.isEmpty(value) || "0".equals(value)){
            edit_count.setText(String.valueOf(minCount));
            return;
        }
        // This mirrors addLogic: a count below 1 becomes 1, and otherwise it goes down by one.
        if(mCount < minCount){
            mCount = minCount;
        }else{
            mCount--;
        }
        edit_count.setText(String.valueOf(mCount));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The name must match the one passed to addDestoryActivity after the pay screen opens.
        MyApplicationTools.getApplication().destoryActivity("AuthorizedDetailActivity");
    }

    private void createOrder(final String corp_key, String num, final String amount){
        try {
            showProgressDialog();
            GenBuyEditNumOrder genBuyEditNumOrder = new GenBuyEditNumOrder();
            // The count is sent as the raw field text, while the amount is the total worked out in
            // onClick.
            String sendParams = genBuyEditNumOrder.buildBuyEditNumParams(corp_key, num, amount);
            genBuyEditNumOrder.request(this, new String[]{sendParams}, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            // On code 0, msg.obj is cast to OrderInfo and passed to the pay screen
                            // as the "order" extra.
                            OrderInfo info = (OrderInfo) msg.obj;
                            Intent orderPayActivity = new Intent(AuthorizedDetailActivity.this, OrderPayActivity.class);
                            orderPayActivity.putExtra("order", info);
                            String mCorpKey = getIntent().getStringExtra("corp_key");
                            // The pay screen opens only if the launching intent carried a
                            // non-empty corp_key; otherwise success just dismisses the dialog.
                            if (!StringUtils.isEmpty(mCorpKey)) {
                                orderPayActivity.putExtra("corp_key", mCorpKey);
                                orderPayActivity.putExtra("from", 4);
                                orderPayActivity.putExtra("tag", 4);
                                startActivity(orderPayActivity);
                                MyApplicationTools.getApplication().addDestoryActivity(AuthorizedDetailActivity.this, "AuthorizedDetailActivity");
                            }
                            break;

                        case -1:
                            ToastUtil.show(AuthorizedDetailActivity.this, "订单生成失败！");
                            break;
                    }
                    // The dialog is dismissed after every message, whether the order succeeded or
                    // failed.
                    cancleProgressDialog();
                    return false;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
