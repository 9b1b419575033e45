/*
 * Edits the card's self-introduction: tapping the add image or the shown text opens
 * CardEditAddTextActivity under request 17, and the returned text is shown through setContent.
 * setData loads the text from CardEditor's personal-style field, and judgeEmpty writes the current
 * text back there.
 */
package com.bradanex.android.activity.menu.card.cardmanage.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.cardmanage.data.CardEditor;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.CardEditAddTextActivity;
import com.bradanex.android.common.util.StringUtils;

/**
 * @Title :编辑名片——自我介绍页面
 */
public class EditCardSelfIntroductionFragment extends BaseAppFragment implements View.OnClickListener {
    private ImageView add_self_intro;
    private LinearLayout add_self_intro_tv;
    private TextView add_content_tv;

    /**
     * Last text returned under request 17.
     */
    private String selfIntroduction = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.card_self_intro, null);
        initChildView(view);
        return view;

    }

    private void initChildView(View view) {
        add_self_intro_tv = (LinearLayout) view.findViewById(R.id.add_self_intro_tv);
        add_self_intro_tv.setOnClickListener(this);//添加text
        add_self_intro = (ImageView) view.findViewById(R.id.add_self_intro);//添加图
        add_self_intro.setOnClickListener(this);//给图片绑定事件
        add_content_tv = (TextView) view.findViewById(R.id.add_content_tv);
    }

    @Override
    public void onClick(View view) {
        // The add image opens an empty editor, and the text layout passes the current text so it
        // can be edited; both return under request 17.
        switch (view.getId()) {
            case R.id.add_self_intro:
                intent2EditTextView("", 17);//跳转到添加页面
                break;
            case R.id.add_self_intro_tv:
                intent2EditTextView(add_content_tv.getText().toString(), 17);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean judgeEmpty() {
        if (!StringUtils.isEmpty(add_content_tv.getText().toString())) {
            CardEditor.getInstance().setPersonalStyle(add_content_tv.getText().toString());
        } else {
            CardEditor.getInstance().setPersonalStyle("");
        }
        return true;
    }

    @Override
    public void setData() {
        // Only a non-empty stored value is applied, so otherwise the view keeps what it shows.
        String sig = CardEditor.getInstance().getPersonalStyle();
        if (!StringUtils.isEmpty(sig))
            setContent(sig);
    }

    private void intent2EditTextView(String data, int requestCode) {
        Intent it = new Intent(getActivity(), CardEditAddTextActivity.class);
        if (!StringUtils.isEmpty(data))
            it.putExtra("content", data);
        startActivityForResult(it, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 17:
                // A null result leaves the shown text unchanged.
                if (data != null) {
                    selfIntroduction = data.getExtras().getString("content");
                    setContent(selfIntroduction);
                }
                break;
            default:
                break;
        }
    }

    private void setContent(String content) {
        // An empty or null value shows the add image and hides the text layout; any other value
        // shows the text.
        if (!StringUtils.isEmpty(content)) {
            add_self_intro.setVisibility(View.GONE);
            add_self_intro_tv.setVisibility(View.VISIBLE);
            add_content_tv.setText(content);
        } else {
            add_self_intro.setVisibility(View.VISIBLE);
            add_self_intro_tv.setVisibility(View.GONE);
            add_content_tv.setText(content);
        }
    }

}
