/*
 * Edits the expected-job part of a card: the desired position, the job type, up to three expected
 * industries and a salary range. setData copies the current values from the CardEditor singleton
 * into the views. Clicks on job type and industry launch selection activities, and their results
 * come back through onActivityResult; the salary field opens a two-level picker in place. Each
 * picked value is written to both CardEditor and its TextView. The typed position reaches
 * CardEditor only when judgeEmpty finds all four fields filled.
 */
package com.bradanex.android.activity.menu.card.cardmanage.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.SelectJobTypeActivity;
import com.bradanex.android.activity.menu.card.cardmanage.data.CardEditor;
import com.bradanex.android.activity.menu.edit.CommonLabelActivity;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.KeyValue;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.manager.CommonLabelManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  名片的期望职位
 */
public class EditCardExpectedJobInfoFragment extends BaseAppFragment implements
        View.OnClickListener {

    /**
     * Picker-driven display fields; judgeEmpty reads their text back to decide whether a value has
     * been chosen.
     */
    private TextView text_job_type;
    private TextView text_expected_profession, text_expected_wages;
    /**
     * The only typed input; its text is not copied into CardEditor until judgeEmpty succeeds.
     */
    private EditText text_expected_position;
    /**
     * Title labels that judgeEmpty animates to point at the first missing field.
     */
    private TextView text_expected_position_title, text_expected_profession_title, text_expected_wages_title;
    private TextView text_job_type_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null root, so the container's layout params are not applied; the views
        // are looked up at once so setData can fill them.
        View view = getActivity().getLayoutInflater().inflate(R.layout.card_expected_job_fragment, null);
        initChildView(view);
        return view;
    }

    /**
     * Only the three picker-driven fields get this fragment as click listener; the position
     * EditText is typed into directly and has no handler.
     */
    private void initChildView(View view) {
        text_job_type_title = (TextView) view.findViewById(R.id.text_job_type_title);
        text_job_type = (TextView) view.findViewById(R.id.text_job_type);
        text_job_type.setOnClickListener(this);
        text_expected_position = (EditText) view.findViewById(R.id.text_expected_position);
        text_expected_profession = (TextView) view.findViewById(R.id.text_expected_profession);
        text_expected_profession.setOnClickListener(this);
        text_expected_wages = (TextView) view.findViewById(R.id.text_expected_wages);
        text_expected_wages.setOnClickListener(this);
        text_expected_position_title = (TextView) view.findViewById(R.id.text_expected_position_title);
        text_expected_profession_title = (TextView) view.findViewById(R.id.text_expected_profession_title);
        text_expected_wages_title = (TextView) view.findViewById(R.id.text_expected_wages_title);
    }

    @Override
    public void setData() {
        // A stored position that is empty is skipped, so whatever the EditText already holds stays
        // in place.
        String exptectPosition = CardEditor.getInstance().getJobName();
        if (!StringUtils.isEmpty(exptectPosition)) {
            text_expected_position.setText(exptectPosition);
        }
        // Only the key, the display text, is shown; the value with the ids stays in CardEditor.
        KeyValue key = CardEditor.getInstance().getJobType();
        if (key != null) {
            setJobType(key.getKey());
        }
        ArrayList<KeyValue> experts = CardEditor.getInstance().getExpectedIndustries();
        if (experts != null && experts.size() > 0) {
            // Joins the industry keys with commas and appends the last one alone, so there is no
            // trailing comma: keys "A", "B" give "A,B". An empty or null list leaves the field as
            // it was.
            StringBuffer whole = new StringBuffer();
            for (int i = 0; i < experts.size(); i++) {
                KeyValue name = experts.get(i);
                String key2 = name.getKey();
                if (i == experts.size() - 1) {
                    whole.append(key2);
                } else {
                    whole.append(key2 + ",");
                }
            }
            setExpectedIndustry(whole.toString());
        }
        // Unlike the position, the salary is applied without an empty check.
        String expectedSalary = CardEditor.getInstance().getExpectedSalary();
        setExpectedSalary(expectedSalary);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id does nothing.
        switch (v.getId()) {
            case R.id.text_expected_profession:
                intent2DetailActivity();
                break;
            case R.id.text_expected_wages:
                selectPayroll();
                break;
            case R.id.text_job_type:
                selectJobType();
                break;

        }
    }

    /**
     * Request code 0x13 must match the onActivityResult case that builds the job-type KeyValue.
     */
    private void selectJobType() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SelectJobTypeActivity.class);
        startActivityForResult(intent, 0x13);
    }

    /**
     * 跳转到行业标签选择界面（多选，最多3个）
     */
    private void intent2DetailActivity() {
        // These extras set up CommonLabelActivity for multiple choice of label type 1, capped at 3
        // items; the result comes back under CODE_INDUSTRY_LABEL.
        Intent data = new Intent();
        data.putExtra("isMultipleChoice", true);
        data.putExtra("label_type", 1);
        data.putExtra("title", "行业标签");
        data.putExtra("max_checked_labels", 3);
        data.setClass(getActivity(), CommonLabelActivity.class);
        startActivityForResult(data, Constants.CODE_INDUSTRY_LABEL);
    }

    /**
     * 薪资选择器
     */
    private void selectPayroll() {
        // Salary options are the cached labels under key 6; when that entry is missing, no picker
        // opens.
        HashMap<Integer, ArrayList<CommonLabelBean>> map = CommonLabelManager.getInstance(getActivity()).getCacheHashMap();
        ArrayList<CommonLabelBean> data = map.get(6);
        if (data != null) {
            // The picker reports positions: options1 indexes the first-level names and option2 the
            // item under that name. A first level "A" with a second level "B" is stored and shown
            // as "A-B".
            CardEditor.getInstance().showLabelPicker(false, data, "薪资范围", 1, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    //返回的分别是三个级别的选中位置
                    StringBuffer result = new StringBuffer();
                    // Reads the name and item lists from CardEditor when the callback runs,
                    // relying on showLabelPicker having filled them from data.
                    result.append(CardEditor.getInstance().getLabelNames().get(options1));
                    String value = CardEditor.getInstance().getLabelItems().get(options1).get(option2);
                    result.append("-").append(value);
                    CardEditor.getInstance().setExpectedSalary(result.toString());
                    setExpectedSalary(result.toString());

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent ends handling for every request code.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case Constants.CODE_INDUSTRY_LABEL:
                if (resultCode == getActivity().RESULT_OK) {
                    // Each returned LabelItemBean becomes a KeyValue, with the label name as key
                    // and its idx as a string value. The names are comma-joined for display, and
                    // the new list replaces CardEditor's industries.
                    ArrayList<KeyValue> kvs = new ArrayList<KeyValue>();
                    kvs.clear();
                    ArrayList<CommonLabelBean.LabelItemBean> list = (ArrayList<CommonLabelBean.LabelItemBean>) data
                            .getSerializableExtra("industry_label");
                    LogWrapper.v("result", "list = " + list);
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        KeyValue kv = new KeyValue();
                        CommonLabelBean.LabelItemBean b = list.get(i);
                        String name = b.getItemLabelName();
                        kv.setKey(name);
                        kv.setValue(b.getIdx() + "");
                        if (i == list.size() - 1) {
                            sb.append(name);
                        } else {
                            sb.append(name + ",");
                        }
                        kvs.add(kv);
                    }
                    setExpectedIndustry(sb.toString());
                    CardEditor.getInstance().setExpectedIndustries(kvs);
                }
                break;
            // The selected items are folded into one KeyValue: comma-joined names as key and
            // comma-joined idx values as value. Items (A, 3) and (B, 7) give key "A,B" and value
            // "3,7". setData later shows only the key.
            case 0x13:
                if (resultCode == getActivity().RESULT_OK) {
                    ArrayList<CommonLabelBean.LabelItemBean> list = (ArrayList<CommonLabelBean.LabelItemBean>) data
                            .getSerializableExtra("industry_label");
                    LogWrapper.v("result", "list = " + list);
                    StringBuffer sb = new StringBuffer();
                    StringBuffer sb2 = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        CommonLabelBean.LabelItemBean b = list.get(i);
                        String name = b.getItemLabelName();
                        if (i == list.size() - 1) {
                            sb.append(name);
                            sb2.append(b.getIdx());
                        } else {
                            sb.append(name + ",");
                            sb2.append(b.getIdx() + ",");
                        }
                    }
                    KeyValue k = new KeyValue();
                    k.setKey(sb.toString());
                    k.setValue(sb2.toString());
                    CardEditor.getInstance().setJobType(k);
                    setJobType(sb.toString());
                }
                break;

        }
    }

    /**
     * These setters only update views; CardEditor is written by the callers.
     */
    private void setExpectedIndustry(String expectedIndustry) {
        text_expected_profession.setText(expectedIndustry);
    }

    private void setExpectedSalary(String expectedSalary) {
        text_expected_wages.setText(expectedSalary);
    }

    private void setJobType(String jobName) {
        text_job_type.setText(jobName);
    }

    @Override
    public boolean judgeEmpty() {
        // Fields are checked in a fixed order: position, type, industry, salary. Only the first
        // empty one gets a toast and an animated title. When all four are present, the typed
        // position is saved to CardEditor and true is returned.
        boolean canNext = false;
        String professionStr = text_expected_profession.getText().toString();
        String wagesStr = text_expected_wages.getText().toString();
        String positionStr = text_expected_position.getText().toString();
        String typeStr = text_job_type.getText().toString();
        if (StringUtils.isEmpty(positionStr)) {
            ToastUtil.showToast(getActivity(), "期望职位不能为空！");
            startAnimal(text_expected_position_title);
        } else if (StringUtils.isEmpty(typeStr)) {
            ToastUtil.showToast(getActivity(), "职位类型不能为空！");
            startAnimal(text_job_type_title);
        } else if (StringUtils.isEmpty(professionStr)) {
            ToastUtil.showToast(getActivity(), "期望行业不能为空！");
            startAnimal(text_expected_profession_title);
        } else if (StringUtils.isEmpty(wagesStr)) {
            ToastUtil.showToast(getActivity(), "期望薪资不能为空！");
            startAnimal(text_expected_wages_title);
        } else {
            CardEditor.getInstance().setJobName(positionStr);
            canNext = true;
        }
        return canNext;
    }

}
