/*
 * Row view for outward-investment entries, built on the shareholder row layout. bindData picks the
 * displayed name and type from whether a company key is present, shows ratio and amount or a
 * not-disclosed label, and sends taps on the title row to a position callback.
 */
package com.bradanex.android.a_a_new_adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradanex.android.R;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallForeignInvestmentBean;
import com.bradanex.android.a_a_new_base.YBaseHolder;

import java.util.List;

/**
 * 简版
 * 对外投资
 */
public class EQSmallForeignInverstmentHolder extends YBaseHolder<EQSmallForeignInvestmentBean.Data.DataBean> {
    TextView tv_item_name;
    TextView tv_1;
    TextView tv_2;
    TextView tv_3;
    TextView tv_4;
    RelativeLayout rl_title;
    /**
     * Gets the row position; the caller looks up the entry in its own list.
     */
    OnClickCompanyName onClickCompanyName;

    public EQSmallForeignInverstmentHolder(Context context, List<EQSmallForeignInvestmentBean.Data.DataBean> lists, OnClickCompanyName onClickCompanyName) {
        super(context, lists);
        this.onClickCompanyName = onClickCompanyName;
    }

    @Override
    public View getInflateView(Context context) {
        View inflate = View.inflate(context, R.layout.y_item_eqsmall_shareholders_info, null);
        tv_item_name = ButterKnife.findById(inflate, R.id.tv_item_name);
        tv_1 = ButterKnife.findById(inflate, R.id.tv_1);
        tv_2 = ButterKnife.findById(inflate, R.id.tv_2);
        tv_3 = ButterKnife.findById(inflate, R.id.tv_3);
        tv_4 = ButterKnife.findById(inflate, R.id.tv_4);
        rl_title = ButterKnife.findById(inflate, R.id.rl_item_name);
        return inflate;
    }

    @Override
    public void bindData(final int position) {
        // An empty or null company key means a natural person, so the operator name is shown.
        // Otherwise the company name is shown with the enterprise label.
        if (TextUtils.isEmpty(mLists.get(position).getCorpKey())) {
            tv_item_name.setText(mLists.get(position).getCorpOperName());
            tv_1.setText("自然人");
        } else {
            tv_item_name.setText(mLists.get(position).getCorpName());
            tv_1.setText("企业");
        }
        // This is an exact string match. "0.0" shows the not-disclosed label and "12.5" becomes
        // "12.5%", but "0" is not matched and shows as "0%".
        if (mLists.get(position).getEquityRatio().equals("0.0")) {
            tv_2.setText("未公示");
        } else {
            tv_2.setText(mLists.get(position).getEquityRatio() + "%");
        }
        // Uses the same exact "0.0" test. For example, "50.0" is shown as "50.0" followed by the
        // ten-thousand-yuan suffix.
        if (mLists.get(position).getInvestMoney().equals("0.0")) {
            tv_3.setText("未公示");
        } else {
            tv_3.setText(mLists.get(position).getInvestMoney() + "万元人民币");
        }
        // The fourth column never has data here, so it always shows the not-disclosed label.
        tv_4.setText("未公示");
        // The whole title row is the tap target, and each bind replaces the listener so that it
        // carries the current position.
        rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCompanyName.clickCompanyName(position);
            }
        });
    }

    public interface OnClickCompanyName {
        void clickCompanyName(int position);
    }
}
