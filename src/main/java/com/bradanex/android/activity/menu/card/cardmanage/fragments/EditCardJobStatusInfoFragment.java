/*
 * Edits a card's working years, job status and work city. Years and status come from cached label
 * lists shown in CardEditor's picker, and the city comes from SelectCitysActivity. Each choice is
 * written to its TextView and to CardEditor as soon as it is made. setData copies the three
 * CardEditor values into the views. judgeEmpty writes any non-empty view text back and always
 * returns true, so none of the fields is required.
 */
package com.bradanex.android.activity.menu.card.cardmanage.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.SelectCitysActivity;
import com.bradanex.android.activity.menu.card.cardmanage.data.CardEditor;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.manager.CommonLabelManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 *  工作状态
 */
public class EditCardJobStatusInfoFragment extends BaseAppFragment implements
        View.OnClickListener {

    /**
     * Each field is both a display and a click target that opens its picker.
     */
    private TextView text_work_year, text_work_city, text_work_status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.card_work_status_fragment, null);
        initChildView(view);
        return view;
    }

    private void initChildView(View view) {
        text_work_year = (TextView) view.findViewById(R.id.text_work_year);
        text_work_city = (TextView) view.findViewById(R.id.text_work_city);
        text_work_status = (TextView) view.findViewById(R.id.text_work_status);
        text_work_year.setOnClickListener(this);
        text_work_city.setOnClickListener(this);
        text_work_status.setOnClickListener(this);
    }

    @Override
    public boolean judgeEmpty() {
        // Only non-empty texts are written, so a blank view never overwrites a value already in
        // CardEditor.
        String year = text_work_year.getText().toString();
        String status = text_work_status.getText().toString();
        String city = text_work_city.getText().toString();
        if(!StringUtils.isEmpty(year)){
            CardEditor.getInstance().setWorkingLife(year);
        }
        if(!StringUtils.isEmpty(status)){
            CardEditor.getInstance().setJobStatus(status);
        }
        if(!StringUtils.isEmpty(city)){
            CardEditor.getInstance().setWorkCity(city);
        }
        return true;
    }

    @Override
    public void setData() {
        // The values are shown as returned, with no empty check, unlike judgeEmpty.
        String year = CardEditor.getInstance().getWorkingLife();
        text_work_year.setText(year);

        String city = CardEditor.getInstance().getWorkCity();
        text_work_city.setText(city);

        String status = CardEditor.getInstance().getJobStatus();
        text_work_status.setText(status);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_work_year: //工作年限
                selectWorkingLife();
                break;
            case R.id.text_work_city: //工作城市
                selectWorkingCity();
                break;
            case R.id.text_work_status: //求职状态
                selecJobStatus();
                break;

        }
    }

    /**
     * 工作年限
     */
    private void selectWorkingLife() {
        // Working-year labels come from key 3 and are copied into a new list, so the removal below
        // leaves the cached list unchanged.
        HashMap<Integer, ArrayList<CommonLabelBean>> map = CommonLabelManager.getInstance(getActivity()).getCacheHashMap();
        ArrayList<CommonLabelBean> lives = new ArrayList<CommonLabelBean>();
        if (map.get(3) != null) {
            lives.addAll((Collection<? extends CommonLabelBean>) map.get(3));
        }
        if (!lives.isEmpty()) {
            CommonLabelBean bean = lives.get(0);
            // Only the first entry is examined: a top-level label (idfather 0) named "不限经验" is
            // dropped before the picker opens.
            if(bean.getIdfather()==0&&bean.getLabelName().equals("不限经验")){
                lives.remove(bean);//如果存在，则删除
            }

            // A single-level picker: only options1 is used to pick a name.
            CardEditor.getInstance().showLabelPicker(false, lives, "工作年限", 0, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    //返回的分别是三个级别的选中位置
                    StringBuffer result = new StringBuffer();
                    result.append(CardEditor.getInstance().getLabelNames().get(options1));
                    text_work_year.setText(result.toString());
                    if (!StringUtils.isEmpty(result.toString())) {
                        CardEditor.getInstance().setWorkingLife(result.toString());
                    }
                }
            });
        }


    }

    /**
     * 工作城市
     */
    private void selectWorkingCity() {
        // Opens the city list with type 1007 and request code 0x12; the chosen city comes back
        // under "cityName".
        Intent intent = new Intent();
        intent.setClass(getActivity(), SelectCitysActivity.class);
        intent.putExtra("title", "选择工作城市");
        intent.putExtra("type", 1007);
        startActivityForResult(intent, 0x12);
    }

    /**
     * 求职状态
     */
    private void selecJobStatus() {
        // Status labels under key 5 are passed straight to the picker, without the copy-and-filter
        // used for years.
        HashMap<Integer, ArrayList<CommonLabelBean>> map = CommonLabelManager.getInstance(getActivity()).getCacheHashMap();
        ArrayList<CommonLabelBean> status = map.get(5);
        if (status != null) {
            CardEditor.getInstance().showLabelPicker(false, status, "求职状态", 0, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    //返回的分别是三个级别的选中位置
                    StringBuffer result = new StringBuffer();
                    result.append(CardEditor.getInstance().getLabelNames().get(options1));
                    text_work_status.setText(result.toString());
                    if (!StringUtils.isEmpty(result.toString())) {
                        CardEditor.getInstance().setJobStatus(result.toString());
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Branches on the result code. When it equals 0x12, the city name is read from the extras,
        // shown, and stored in CardEditor if non-empty.
        switch (resultCode) {
            case 0x12:
                Bundle city = data.getExtras();
                String cityName = city.getString("cityName");
                text_work_city.setText(cityName);
                if (!StringUtils.isEmpty(cityName)) {
                    CardEditor.getInstance().setWorkCity(cityName);
                }
                break;

        }
    }


}
