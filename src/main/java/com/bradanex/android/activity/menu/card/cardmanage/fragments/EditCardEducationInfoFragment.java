/*
 * Edits the education step: the highest degree is picked from cached labels, while school and
 * major are typed. setData fills all three from CardEditor. The degree is stored in CardEditor as
 * soon as it is picked, as a KeyValue of label name and parent id. School and major are written
 * only by judgeEmpty, which always returns true.
 */
package com.bradanex.android.activity.menu.card.cardmanage.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.cardmanage.data.CardEditor;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.KeyValue;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.manager.CommonLabelManager;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 教育经历 ：
 *
 */
public class EditCardEducationInfoFragment extends BaseAppFragment implements
		View.OnClickListener {

	/**
	 * Shows the picked degree name and opens the picker when clicked.
	 */
	private TextView text_highest_degree;// 学历
	private EditText text_school, text_major;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.card_educate_fragment, null) ;
		initChildView(view) ;
		return view;
	}

	private void initChildView(View v) {
		text_highest_degree = (TextView) v.findViewById(R.id.text_highest_degree) ;// 	最高学历
		text_school = (EditText) v.findViewById(R.id.text_school) ;//学校
		text_major = (EditText) v.findViewById(R.id.text_major) ;//专业

		text_highest_degree.setOnClickListener(this);
    }

    /**
     * Empty fields are not written, so clearing school or major leaves the previously stored value
     * in CardEditor.
     */
    @Override
    public boolean judgeEmpty() {

        String university = text_school.getText().toString();
        if (!StringUtils.isEmpty(university)) {
            CardEditor.getInstance().setUniversity(university);
        }

        String name = text_major.getText().toString();
        if (!StringUtils.isEmpty(name)) {
            CardEditor.getInstance().setMajor(name);
        }
        return true;
    }

    /**
     * School and major are set even when null; the degree text is set only when a stored KeyValue
     * exists.
     */
    @Override
    public void setData() {
        String university = CardEditor.getInstance().getUniversity();
        text_school.setText(university);

        KeyValue education = CardEditor.getInstance().getEducation();
        if (education != null) {
            text_highest_degree.setText(education.getKey());
        }

        String major = CardEditor.getInstance().getMajor();
        text_major.setText(major);
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_highest_degree:// 选择最高学历
			selectHighestDegree() ;
			break;
        }
    }

    /**
     * 	选择最高学历
     */
    private void selectHighestDegree(){
        ArrayList<CommonLabelBean> labelList = new ArrayList<CommonLabelBean>();
        // Labels of category 4 come from the cache map; a missing or empty entry shows no picker.
        Collection cachedLabels = (Collection) CommonLabelManager.getInstance(getActivity()).getCacheHashMap().get(4);
        if (cachedLabels != null) {
            labelList.addAll(cachedLabels);
        }
        if (!labelList.isEmpty()) {
            // Only the first label is tested; it is dropped when it is the "不限" entry with
            // idfather 1072, so that option is not offered.
            CommonLabelBean bean = labelList.get(0);
            if (bean.getIdfather() == 1072 && bean.getLabelName().equals("不限")){
                labelList.remove(bean);
            }

            // The callback takes the picked name and parent id at index options1 from CardEditor's
            // label lists; the text view and the stored education are updated together.
            CardEditor.getInstance().showLabelPicker(true, labelList, "最高学历", 0, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    StringBuffer str = new StringBuffer() ;
                    str.append(CardEditor.getInstance().getLabelNames().get(options1));
                    setHighestDegree(str.toString()) ;
                    KeyValue education = new KeyValue() ;
                    education.setKey(str.toString());
                    // The value holds the label's parent id as a string, so parent id 5 is stored
                    // as "5".
                    education.setValue(String.valueOf(CardEditor.getInstance().getLabelParentIds().get(options1)));
                    CardEditor.getInstance().setEducation(education);
                }
            });
        }

    }

	/**
	 * Only updates the displayed text; storing the degree happens in the picker callback.
	 */
	private void setHighestDegree(String education){
		text_highest_degree.setText(education);
	}

}
