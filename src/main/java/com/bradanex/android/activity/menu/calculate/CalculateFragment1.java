/*
 * First step of the flow: it shows the company name held by the host activity and offers three
 * ways on. One choice opens the figures page with every input empty, so that page comes up in
 * manual-entry mode. Another opens the detailed input form, and the skip button goes straight to
 * the price page with a fixed price list. Each choice is a call into CalculateActivity, which does
 * the fragment switching.
 */
package com.bradanex.android.activity.menu.calculate;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.common.util.StringUtils;

public class CalculateFragment1 extends Fragment implements android.view.View.OnClickListener {

    private TextView textTitle;
    private TextView textTypeRe;//实时更新
    private TextView textTypeUn;//不更新

    private ImageView ignore_btn;//跳过

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calculate_1_fragment, container, false);
        initObj();
        initView(view);
        return view;
    }

    private void initObj() {

    }

    private void initView(View view) {
        textTitle = (TextView) view.findViewById(R.id.text_company_name);
        ignore_btn = (ImageView) view.findViewById(R.id.ignore_btn);
        String company_name = ((CalculateActivity) getActivity()).getCompany_name();
        // With no company name, the layout's own title text stays.
        if (!StringUtils.isEmpty(company_name)) {
            textTitle.setText(company_name);
        }

        textTypeRe = (TextView) view.findViewById(R.id.text_type_r);
        textTypeUn = (TextView) view.findViewById(R.id.text_type_un);

        textTypeRe.setOnClickListener(this);
        textTypeUn.setOnClickListener(this);

        ignore_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_type_r:
                realUp();
                break;
            case R.id.text_type_un:
                downUp();
                break;
            case R.id.ignore_btn:
                jumpOver();
                break;
        }
    }

    /**
     * Six empty strings make the figures page hide its calculate button and show the manual
     * market-value input.
     */
    private void realUp() {
        ((CalculateActivity) getActivity()).realUp("", "", "", "", "", "");
    }

    private void downUp() {
        ((CalculateActivity) getActivity()).donwUp();
    }

    private void jumpOver() {
        StringBuffer sBuffer = new StringBuffer();
        // The skip path sends these literal prices rather than the Constants4Price values the
        // activity uses when it starts.
        sBuffer.append("600").append(",").append("1600").append(",").append("2598");
        ((CalculateActivity) getActivity()).vipValue(sBuffer.toString());
    }
}
