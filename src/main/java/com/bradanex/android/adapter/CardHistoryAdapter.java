/*
 * Lists company send records, each with a company name, a send time and a right-hand icon. Card
 * type 3 turns that icon into a plain arrow with no click handling. Other types show a check or
 * uncheck icon from each bean's isSelected, and tapping it calls CheckHistoryInfoCallback.setCheck
 * with the row position. The adapter never changes isSelected itself. A tap therefore changes the
 * icon only if the receiver updates the bean and the list is redrawn.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.CorpSendBean;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class CardHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<CorpSendBean> mList;
    private LayoutInflater mInflater;
    /**
     * Reassigned on every getView call and valid only for the row being bound.
     */
    private HistoryItemHolder mHolder;
    private CheckHistoryInfoCallback mCallback;
    /**
     * The default -1 is always replaced by the constructor argument.
     */
    private int mCardType = -1;

    public CardHistoryAdapter(Context context, List<CorpSendBean> list,
                              CheckHistoryInfoCallback callback, int cardType) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // A null callback leaves mCallback null.
        if (null != callback) {
            mCallback = callback;
        }
        mCardType = cardType;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * Returns the same list the adapter draws from, so changes made through it affect the rows.
     */
    public List<CorpSendBean> getItemes() {
        return mList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // New views are inflated and looked up once; recycled views return their holder from the
        // tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.card_history_item_layout, null);
            mHolder = new HistoryItemHolder();
            mHolder.nameText = (TextView) view
                    .findViewById(R.id.text_company_name);
            mHolder.timeText = (TextView) view.findViewById(R.id.text_time);
            mHolder.selectIcon = (ImageView) view.findViewById(R.id.img_select);
            view.setTag(mHolder);
        } else {
            mHolder = (HistoryItemHolder) view.getTag();
        }
        // A null bean skips the text and icon updates, leaving the recycled row's old content.
        CorpSendBean bean = mList.get(position);
        if (null != bean) {
            String nameText = bean.getCorpName();
            if (!StringUtils.isEmpty(nameText)) {
                mHolder.nameText.setText(nameText);
            }
            String timeText = bean.getSendTime();
            if (!StringUtils.isEmpty(timeText)) {
                mHolder.timeText.setText(timeText);
            }
            // card type 3 shows an arrow instead of a check box
            if (3 == mCardType) {
                mHolder.selectIcon.setImageResource(R.mipmap.arrow_right_bit);
            } else {
                // Selection is read fresh from the bean on each bind, so the icon always matches
                // the bean's current state.
                if (bean.isSelected()) {
                    mHolder.selectIcon.setImageResource(R.mipmap.comm_label_check);
                } else {
                    mHolder.selectIcon.setImageResource(R.mipmap.comm_label_uncheck);
                }
            }


        }

        // A listener is set on each bind with the current position, replacing any listener left on
        // a recycled view. Type 3 sets none.
        if (3 != mCardType) {
            setCheckListener(position);
        }
        return view;
    }

    /**
     * 设置点击监听器
     */
    private void setCheckListener(final int position) {
        mHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the position is reported; the receiver looks up the bean in its own list.
                mCallback.setCheck(position);
            }
        });
    }

    public class HistoryItemHolder {
        protected TextView nameText;
        protected TextView timeText;
        protected ImageView selectIcon;
    }

    /**
     * Two callbacks are declared, but this adapter calls only setCheck.
     */
    public interface CheckHistoryInfoCallback {
        void setCheck(int position);
        void onClickCompany(int position);


    }
}
