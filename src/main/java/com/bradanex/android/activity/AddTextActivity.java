/*
 * Shows one text item of a serialized editor page in an edit box and, on save, writes the edited
 * text into that item and hands the whole page back as the result. onCreate reads the mode, both
 * positions and the page into fields, and save uses them to reach the item. Leaving by the back
 * button sets no result, so the caller's page stays as it was.
 */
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
 * 多行文本编辑: edits one text item of an editor page. The caller sends its whole page
 * ("pageList"), the item's place ("parent_position", "child_position"), the text ("content"), the
 * title ("title_str") and what the page holds ("from": "card" for card sections, CradListBean;
 * "publish" for company-edit sections, CompanyEditInfo). Saving writes the text into that item and
 * returns the page under "pageList".
 */
public class AddTextActivity extends BaseActivity {

	private RelativeLayout back_layout;
	private TextView title_tv;
	private TextView save_tv;
	private EditText edit_content;

	private String from;
	private int parentPosition;
	private int childPosition;
	private Serializable pageList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_text);
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		// -1 marks a position that was not sent; save treats any negative position as nothing to
		// edit.
		parentPosition = intent.getIntExtra("parent_position", -1);
		childPosition = intent.getIntExtra("child_position", -1);
		// getExtras returns null when the intent carries no extras, so the page is read only when
		// a Bundle exists.
		pageList = intent.getExtras() == null ? null : intent.getExtras().getSerializable("pageList");

		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(intent.getStringExtra("title_str"));
		save_tv = (TextView) findViewById(R.id.save_tv);
		save_tv.setText("保存");
		save_tv.setVisibility(View.VISIBLE);
		save_tv.setOnClickListener(this);
		edit_content = (EditText) findViewById(R.id.edit_content);
		String content = intent.getStringExtra("content");
		if (content != null) {
			edit_content.setText(content);
			// Puts the cursor after the last character, so typing continues the existing text.
			edit_content.setSelection(content.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.save_tv:
			save(edit_content.getText().toString());
			break;
		}
	}

	@SuppressWarnings("unchecked")
	private void save(String text) {
		// With no page or a missing position there is no item to write to, so the screen closes
		// without a result.
		if (pageList == null || parentPosition < 0 || childPosition < 0) {
			finish();
			return;
		}
		// Any "from" other than "publish", including null, takes the card branch below.
		if ("publish".equals(from)) {
			ArrayList<CompanyEditInfo> list = (ArrayList<CompanyEditInfo>) pageList;
			// The text is set on the item inside the deserialized list itself, so the list put
			// into the result below already carries the change.
			list.get(parentPosition).getmArrayList().get(childPosition).setContent(text);
		} else {
			ArrayList<CradListBean> list = (ArrayList<CradListBean>) pageList;
			list.get(parentPosition).getCradDetailBeans().get(childPosition).setContent(text);
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The whole page goes back, not just the text, so the caller can replace its page with
		// this one.
		bundle.putSerializable("pageList", pageList);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
}
