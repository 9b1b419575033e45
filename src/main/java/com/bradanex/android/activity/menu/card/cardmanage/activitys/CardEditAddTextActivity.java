/*
 * Lets the user type or edit one block of text and hands it back to the calling activity. The text
 * and an item position arrive as extras. The editor is prefilled with the cursor at the end, and
 * the soft keyboard is requested 300 ms after setup. Save returns result code 17 with the text and
 * the unchanged position, while back asks for confirmation and then closes without setting a
 * result.
 */
package com.bradanex.android.activity.menu.card.cardmanage.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.CommonDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 添加文字
 */
public class CardEditAddTextActivity extends BaseActivity {
    /*-----------------------------头部------------------------------*/
    private RelativeLayout back_layout;
    private ImageView share_iv;
    private TextView save_tv;
    private TextView title_tv;
    /*-----------------------------中间文字------------------------------*/
    private EditText add_text;
    private String content = "";

    /*-----------------------------公共------------------------------*/
    private CommonDialog exitDialog;
    /**
     * Echoed back unchanged on save so the caller can tell which item the text belongs to. It is
     * -1 when the extra was not passed.
     */
    private int mChildPosition; //当前子项位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_text);
        exitDialog = new CommonDialog(this);
        // getParamter must run before initView so the passed content is known when the editor is
        // prefilled.
        getParamter();
        initView();
    }

    /**
     * 获得传过来的参数
     */
    void getParamter() {
        if (getIntent() != null) {
            content = getIntent().getStringExtra("content");
            mChildPosition = getIntent().getIntExtra("position", -1);
        }
    }

    void initView() {
        add_text = (EditText) findViewById(R.id.add_text);
        //头部
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("添加文字");
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setVisibility(View.GONE);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("保存");
        save_tv.setOnClickListener(this);

        add_text.requestFocus();
        // Prefill happens only for non-empty content, and the selection is set to the text length
        // so the cursor sits after the last character.
        if (!StringUtils.isEmpty(content)) {
            add_text.setText(content);
            Editable editable = add_text.getText();
            add_text.setSelection(editable.length());
        }

        // A one-shot Timer requests the keyboard 300 ms after the editor has been given focus.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(add_text, 2);
                inputManager.toggleSoftInput(2, 1);
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout: //返回
                // The keyboard is closed before the confirmation dialog appears.
                CommonUtils.closeInput(this, add_text);
                exit();
                break;
            case R.id.save_tv: //保存
                // The caller must check for result code 17 and read content and position from the
                // returned extras.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("content", add_text.getText().toString());
                bundle.putInt("position", mChildPosition);
                intent.putExtras(bundle);
                setResult(17, intent);
                CommonUtils.closeInput(this, add_text);
                finish();
                break;
        }
    }

    void exit() {
        // Confirming dismisses the dialog and finishes without setting a result. Any other dialog
        // handling belongs to CommonDialog.
        exitDialog.showDialog("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the exit confirm dialog; the event is consumed here and not passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
