/*
 * Edits a card's company phone, fax and address in three text fields. setData fills them from
 * CardEditor, preferring the phone and address held in the getMyCorp bean over the values saved
 * directly. judgeEmpty copies all three fields back to CardEditor without checks and always
 * returns true.
 */
package com.bradanex.android.activity.menu.card.cardmanage.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.cardmanage.data.CardEditor;
import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.common.util.StringUtils;

public class EditCardBusinessConnectInfoFragment extends BaseAppFragment {
    private EditText text_company_no, text_fax, text_address;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.card_business_connect_other_style_fragment, null);
        initChildView(view);
        return view;
    }

    private void initChildView(View view) {
        text_company_no = (EditText) view.findViewById(R.id.text_company_no);
        text_fax = (EditText) view.findViewById(R.id.text_fax);
        text_address = (EditText) view.findViewById(R.id.text_address);

        // Runs after the fields are bound because it writes into them.
        setData();
    }

    @Override
    public boolean judgeEmpty() {
        // 公司电话：无判定

        // 公司传真
        String fax = text_fax.getText().toString();
        // The field text is saved as is, so a phone shown from myCorp becomes the saved phone
        // after this call.
        CardEditor.getInstance().setPhone(text_company_no.getText().toString());
        CardEditor.getInstance().setFax(fax);
        CardEditor.getInstance().setAddress(text_address.getText().toString());

        return true;
    }

    @Override
    public void setData() {
        CradDetailBean myCorp = CardEditor.getInstance().getMyCorp();
        String phone = CardEditor.getInstance().getPhone();
        String fax = CardEditor.getInstance().getFax();
        String address = CardEditor.getInstance().getAddress();
        // 公司电话：优先使用企业信息中的号码，其次使用已保存的号码
        if (myCorp != null && !StringUtils.isEmpty(myCorp.getPhoneNO())) {
            text_company_no.setText(myCorp.getPhoneNO());
        } else if (!StringUtils.isEmpty(phone)) {
            // Reached when myCorp is null or has no phone, e.g. a saved phone "456" is shown only
            // in that case.
            text_company_no.setText(phone);
        } else {
            // Clears the field explicitly so no earlier text remains when neither source has a
            // value.
            text_company_no.setText("");
        }

        // Fax has no myCorp source, and an empty saved fax leaves the field unchanged.
        if (!StringUtils.isEmpty(fax)) {
            text_fax.setText(fax);
        }
        // 公司地址
        if (myCorp != null && !StringUtils.isEmpty(myCorp.getAddress())) {
            text_address.setText(myCorp.getAddress());
        } else if (!StringUtils.isEmpty(address)) {
            text_address.setText(address);
        } else {
            // Same clearing as for the phone when neither address source has a value.
            text_address.setText("");
        }

    }

}
