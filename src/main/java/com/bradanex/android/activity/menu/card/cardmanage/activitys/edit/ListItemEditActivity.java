/*
 * Collects one line of text: the "hint" extra sets the field's hint, confirm returns the typed
 * text under "content" with result code CONTENT_RESULT, and cancel closes without setting a
 * result.
 */
package com.bradanex.android.activity.menu.card.cardmanage.activitys.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.util.StringUtils;

public class ListItemEditActivity extends BaseActivity{
	
	/**
	 * Result code the caller must check for in onActivityResult; 0x20 is 32.
	 */
	public static final int CONTENT_RESULT = 0x20;
	
	private EditText edit_content;
	private TextView text_sure,text_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_edit);
		edit_content = (EditText)findViewById(R.id.edit_content);
		text_sure = (TextView)findViewById(R.id.text_sure);
		text_cancel = (TextView)findViewById(R.id.text_cancel);
		// Both buttons use this activity as their listener, so their clicks arrive in onClick
		// below.
		text_cancel.setOnClickListener(this);
		text_sure.setOnClickListener(this);
		
		Intent i = getIntent();
		String content = i.getStringExtra("hint");
		// A missing or empty hint leaves the layout's own hint in place.
		if(!StringUtils.isEmpty(content))
			edit_content.setHint(content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_sure:
			String content = edit_content.getText().toString();
			Intent i = new Intent();
			// The text is returned even when empty, so the caller must handle an empty "content".
			i.putExtra("content", content);
			setResult(CONTENT_RESULT, i);
			finish();
			break;
		case R.id.text_cancel:
			// Finishing without setResult gives the caller RESULT_CANCELED.
			finish();
			break;
		}
	}

}
