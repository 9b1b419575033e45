/*
 * Shows two dialogs built on one layout. showDialog opens a non-cancelable discard prompt: its
 * confirm button runs the caller's listener and its second button just closes the dialog.
 * showMessageDialog opens a one-button notice with a caller-given title and message. Both inflate
 * the layout, create an AlertDialog, show it and then replace its window content with the inflated
 * view. The last dialog created is kept in a field so that dismiss can close it. Any exception
 * during setup is printed and swallowed.
 */
package com.bradanex.android.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.common.util.StringUtils;

/**
 * 通用提示对话框
 * 
 */
public class CommonDialog {
	/**
	 * Only one of context and activity is set, depending on which constructor ran; the other stays
	 * null.
	 */
	private Context context;
	private Activity activity;
	/**
	 * Overwritten by every show call, so dismiss reaches only the most recently shown dialog.
	 */
	private Dialog dialog;

	public CommonDialog(Activity activity) {
		this.activity = activity;
	}

	public CommonDialog(Context context) {
		this.context = context;
	}

	public void showDialog(String content,OnClickListener onClickListener) {
		showUpdateDialog(content,onClickListener);
	}
	
	public void showMessageDialog(String message,String title) {
		showNoticeDialog(message,title);
	}
	
	
	/**
	 * 显示确认放弃对话框
	 */
	private void showUpdateDialog(String content,OnClickListener onClickListener) {

		try {
			View view;
			if (null == activity) {
				view = LayoutInflater.from(context).inflate(R.layout.update_layout, null);
			} else {
				view = LayoutInflater.from(activity).inflate(R.layout.update_layout, null);
			}
			dialog = new AlertDialog.Builder(null == activity ? context : activity).create();
			// The window content is replaced only after show(), so the custom view takes the place
			// of the AlertDialog's own content, which is set up on first show.
			dialog.show();
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setContentView(view);
		
			TextView title = (TextView) view.findViewById(R.id.text_title);
			TextView update = (TextView) view.findViewById(R.id.text_update);
			TextView cancle = (TextView) view.findViewById(R.id.text_cancel);
			TextView version = (TextView) view.findViewById(R.id.text_version);
			
			title.setText("友情提示");
			update.setText("放弃"); 
			cancle.setText("点错了");
			
			// When StringUtils.isEmpty reports the content empty, a fixed discard prompt is shown
			// instead.
			if(StringUtils.isEmpty(content)){
				version.setText("内容尚未保存，确定放弃？");
			}else{
				version.setText(content);
			}
			// The confirm listener is not wrapped with a dismiss, so the caller closes the dialog,
			// for example through dismiss().
			update.setOnClickListener(onClickListener);
			cancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * 显示公告对话框
	 */
	private void showNoticeDialog(final String message,String title) {
		try {
			View view;
			// Inflates through activity only, so this path depends on the Activity constructor.
			// Built with a Context alone, it throws here, the catch below prints the error, and no
			// dialog appears.
			view = LayoutInflater.from(activity).inflate(R.layout.update_layout, null);

			dialog = new AlertDialog.Builder(activity).create();
			dialog.show();
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setContentView(view);
		
			TextView tv_title = (TextView) view.findViewById(R.id.text_title);
			TextView update = (TextView) view.findViewById(R.id.text_update);
			TextView cancle = (TextView) view.findViewById(R.id.text_cancel);
			TextView version = (TextView) view.findViewById(R.id.text_version);
			TextView line = (TextView) view.findViewById(R.id.line_tv);
			// The separator is hidden along with the cancel button, so the notice shows a single
			// button.
			line.setVisibility(View.GONE);
			
			tv_title.setText(title);
			update.setText(activity.getResources().getString(R.string.know_btn));
			version.setText(message);
			cancle.setVisibility(View.GONE);
			update.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does nothing when no dialog has been created yet.
	 */
	public void dismiss(){
		if(dialog != null){
			dialog.dismiss();
		}
	}


}
