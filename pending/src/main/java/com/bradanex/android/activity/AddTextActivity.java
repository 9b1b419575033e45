package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CompanyEditInfo;
import com.bradanex.android.bean.CradListBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 多行文本编辑：edits the "content" text of one row of the page list it is given ("pageList", the
 * row at "parent_position" / "child_position") and hands the whole list back under "pageList"
 * with RESULT_OK. "from" tells the list's kind: "publish" (company editor, CompanyEditInfo rows)
 * or "card" (business cards, CradListBean rows). Back returns RESULT_CANCELED and changes nothing.
 */
public class AddTextActivity extends BaseActivity {

    private EditText edit_content;
    private Serializable pageList;
    private String from;
    private int parent_position;
    private int child_position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        parent_position = intent.getIntExtra("parent_position", -1);
        child_position = intent.getIntExtra("child_position", -1);
        pageList = intent.getSerializableExtra("pageList");

        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(intent.getStringExtra("title_str"));
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("完成");
        save_tv.setOnClickListener(this);
        edit_content = (EditText) findViewById(R.id.edit_content);
        String content = intent.getStringExtra("content");
        if (content != null) {
            edit_content.setText(content);
            edit_content.setSelection(content.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.save_tv:
                String text = edit_content.getText().toString();
                if (pageList instanceof ArrayList && parent_position >= 0 && child_position >= 0) {
                    ArrayList<?> list = (ArrayList<?>) pageList;
                    if ("card".equals(from)) {
                        ((CradListBean) list.get(parent_position)).getCradDetailBeans().get(child_position).setContent(text);
                    } else {
                        ((CompanyEditInfo) list.get(parent_position)).getmArrayList().get(child_position).setContent(text);
                    }
                }
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("pageList", pageList);
                data.putExtras(bundle);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
