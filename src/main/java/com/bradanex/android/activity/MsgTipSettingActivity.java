/*
 * Builds a small settings screen in code, loads the SMS alert setting from the server, and sends
 * both values back whenever the user changes either one. Loading calls show, which sets the
 * widgets under the binding flag; the widget listeners call save, which does nothing while that
 * flag is set. So values arriving from the server are never echoed back as an update, while each
 * later tap sends one request.
 */
package com.bradanex.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.MsgSettingJson;
import com.bradanex.android.common.logic.msg.SmsAlert;
import com.bradanex.android.common.util.ToastUtil;

/**
 * Message-tip settings (Settings -> 消息提醒): whether the server sends SMS alerts and how often
 * (frequency 1 = daily, 2 = weekly). Loaded with /usr/setting/get_sms_alert; each change is
 * saved at once with /usr/setting/update_sms_alert.
 */
public class MsgTipSettingActivity extends Activity {
    private static final int FREQUENCY_DAY = 1;
    private static final int FREQUENCY_WEEK = 2;

    private CheckBox statusBox;
    private RadioGroup frequencyGroup;
    private RadioButton dayButton;
    private RadioButton weekButton;
    /** True while the screen shows the server's values, so that showing them saves nothing. */
    private boolean binding = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; at density 2.0 this is 32 px on every side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("消息提醒设置");
        title.setTextSize(18);
        root.addView(title);
        statusBox = new CheckBox(this);
        statusBox.setText("短信提醒");
        root.addView(statusBox);
        frequencyGroup = new RadioGroup(this);
        dayButton = new RadioButton(this);
        // Buttons built in code have no id, and RadioGroup.check plus the id comparisons in show
        // and save need distinct ones.
        dayButton.setId(View.generateViewId());
        dayButton.setText("每天提醒");
        weekButton = new RadioButton(this);
        weekButton.setId(View.generateViewId());
        weekButton.setText("每周提醒");
        frequencyGroup.addView(dayButton);
        frequencyGroup.addView(weekButton);
        root.addView(frequencyGroup);
        setContentView(root);

        statusBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This listener also runs when show changes the tick; the binding flag inside save
                // keeps that from sending anything.
                frequencyGroup.setEnabled(isChecked);
                save();
            }
        });
        // Runs both for user taps and for frequencyGroup.check in show.
        frequencyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                save();
            }
        });
        load();
    }

    private void load() {
        SmsAlert.fetchSmsAlert(this, Constants.USER_KEY, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Shows the setting only when what is 0 and the parsed setting exists; any other
                // reply gives the failure toast and leaves the widgets at their defaults.
                if (msg.what == 0 && ((MsgSettingJson) msg.obj).setting != null) {
                    show(((MsgSettingJson) msg.obj).setting);
                } else {
                    ToastUtil.show(MsgTipSettingActivity.this, "获取设置失败！");
                }
                return false;
            }
        });
    }

    private void show(MsgSettingJson.Setting setting) {
        // Set around the two widget changes so the listeners they trigger skip saving.
        binding = true;
        // Status 1 means on; any other value shows the box unticked.
        statusBox.setChecked(setting.getAlertStatus() == 1);
        // Only frequency 2 selects weekly; 1 or any unknown value selects daily.
        frequencyGroup.check(setting.getAlertFrequency() == FREQUENCY_WEEK ? weekButton.getId() : dayButton.getId());
        binding = false;
    }

    private void save() {
        if (binding) {
            return;
        }
        // Both values are sent on every change, not only the one that changed.
        int status = statusBox.isChecked() ? 1 : 0;
        // With no button checked, getCheckedRadioButtonId returns -1, which does not match weekly,
        // so daily is sent.
        int frequency = frequencyGroup.getCheckedRadioButtonId() == weekButton.getId() ? FREQUENCY_WEEK : FREQUENCY_DAY;
        SmsAlert.updateSmsAlert(Constants.USER_KEY, status, frequency, this, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                ToastUtil.show(MsgTipSettingActivity.this, msg.what == 0 ? "设置已保存" : "保存失败！");
                return false;
            }
        });
    }
}
