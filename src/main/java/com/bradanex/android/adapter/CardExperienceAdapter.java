/*
 * Lists work or project experience entries, each with a name, a date and a delete icon, and
 * reports delete taps through DeleteCallback. A type of 108 marks the work list: those rows show
 * the bean's name and call deleteWorkExperience. Any other type shows the title and calls
 * deleteProjectExperience. initViews fills the mHolder field, which setData and setListener then
 * read, so those two must run after it.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.common.util.StringUtils;

public class CardExperienceAdapter extends CommonAdapter {

    private ExperienceItemHolder mHolder;
    private DeleteCallback mListener;
    /**
     * Fixed at construction; it decides both the label field and which delete callback is called.
     */
    private int mType;

    public CardExperienceAdapter(Context context, int type, DeleteCallback callback) {
        super(context);
        mType = type;
        mListener = callback;
    }

    @Override
    protected String getLayoutName(int layoutType) {
        return "card_experience_item";
    }

    @Override
    protected void initViews(int postion, View convertView) {
        mHolder = new ExperienceItemHolder();
        mHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.img_delete);
        mHolder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
        mHolder.timeText = (TextView) convertView.findViewById(R.id.time_tv);

        // Both calls read mHolder, so they must follow the lookups above; the item must be a
        // CradDetailBean.
        setData((CradDetailBean)getItem(postion));
        setListener(postion);
    }

    private void setListener(final int position) {
        mHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 108 marks the work experience list
                if (mType == 108) {
                    mListener.deleteWorkExperience(position);
                } else {
                    mListener.deleteProjectExperience(position);
                }
            }
        });
    }

    private void setData(CradDetailBean bean) {
        // The title is tested in both modes, so a type-108 row whose title is empty leaves its
        // name unset even if getName has a value.
        if (!StringUtils.isEmpty(bean.getTitle())) {
            if (mType == 108) {
                mHolder.nameText.setText(bean.getName());
            } else {
                mHolder.nameText.setText(bean.getTitle());
            }
        }
        // An empty date leaves the time text as the layout provided it.
        if (!StringUtils.isEmpty(bean.getDate())) {
            mHolder.timeText.setText(bean.getDate());
        }
    }

    class ExperienceItemHolder {
        public ImageView deleteIcon;
        public TextView nameText, timeText;
    }

    /**
     * Delete requests carry only the row position; the receiver must remove the entry from its own
     * list.
     */
    public interface DeleteCallback {
        void deleteWorkExperience(int position);
        void deleteProjectExperience(int position);
    }
}
