/*
 * Edits a card's WeChat, QQ and email fields. setData fills them from CardEditor during view
 * creation, and judgeEmpty copies whatever they hold back into CardEditor.
 */
package com.bradanex.android.activity.menu.card.cardmanage.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.cardmanage.data.CardEditor;
import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.common.util.StringUtils;

/**
 * @Title : 编辑名片——可联系方式的页面
 */
public class EditCardSocialConnectInfoFragment extends BaseAppFragment {
    private int mCardType = 0;

    public EditCardSocialConnectInfoFragment() {
    }

    /**
     * Android recreates fragments through the no-argument constructor, so a value passed here is
     * not restored then and mCardType falls back to 0.
     */
    @SuppressLint("ValidFragment")
    public EditCardSocialConnectInfoFragment(int cardType) {
        this.mCardType = cardType;
    }

    private TextView text_title;
    private EditText text_wx;
    private EditText text_qq;
    private EditText text_email;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.card_social_connect_fragment, null);
        initChildView(view);
        return view;
    }

    private void initChildView(View view) {
        text_title = (TextView) view.findViewById(R.id.text_title);
        text_wx = (EditText) view.findViewById(R.id.text_wx);
        text_qq = (EditText) view.findViewById(R.id.text_qq);
        text_email = (EditText) view.findViewById(R.id.text_email);

        // Fields are filled while the view is being built, before onCreateView returns.
        setData();
    }

    @Override
    public boolean judgeEmpty() {
        // Copies the raw text, empty strings included, with no checks, and always returns true.
        CardEditor.getInstance().setWechatNum(text_wx.getText().toString());
        CardEditor.getInstance().setQqNum(text_qq.getText().toString());
        CardEditor.getInstance().setEmail(text_email.getText().toString());

        return true;
    }

    @Override
    public void setData() {
        // The email from getMyCorp takes priority over the editor's own email, and the field is
        // cleared when neither has one.
        String email = CardEditor.getInstance().getEmail();
        CradDetailBean card = CardEditor.getInstance().getMyCorp();
        if (card != null && !StringUtils.isEmpty(card.getEmail())) {
            text_email.setText(card.getEmail());
        } else {
            if (!StringUtils.isEmpty(email)) {
                text_email.setText(email);
            } else {
                text_email.setText("");
            }
        }
        String wx = CardEditor.getInstance().getWechatNum();
        String qq = CardEditor.getInstance().getQqNum();
        // WeChat and QQ are set only when stored values are non-empty; otherwise the fields keep
        // their current text.
        if (!StringUtils.isEmpty(wx))
            text_wx.setText(wx);
        if (!StringUtils.isEmpty(qq))
            text_qq.setText(qq);
    }
}
