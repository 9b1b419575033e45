/*
 * Draws one row of the interested-companies list and passes a tap on it back to the owning screen.
 * The YBaseHolder constructor calls getInflateView first, which inflates y_item_eqc_intersted and
 * keeps its views; the adapter then calls bindData for each position it shows, and a tap hands
 * that position to the listener.
 */
package com.bradanex.android.a_a_new_adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradanex.android.R;
import com.bradanex.android.a_a_new_adapter.bean.EQCInterestedListBean;
import com.bradanex.android.a_a_new_base.YBaseHolder;
import com.bradanex.android.a_a_new_callback.OnEqcInterstedItemClickListener;

import java.util.List;

/**
 * 感兴趣的企业: one company card (name, legal person, capital, start date); a tap reports the
 * row position.
 */
public class EQCInterstedHolder extends YBaseHolder<EQCInterestedListBean.DataBean.ListBean> {
    /**
     * Set inside getInflateView, which runs from the super constructor before this class's field
     * initializers; these fields must keep no initializer, since one would reset them to null
     * after inflation.
     */
    LinearLayout layout_item;
    TextView item_name_tv;
    TextView item_person_tv;
    TextView item_capital_tv;
    TextView item_time_tv;
    OnEqcInterstedItemClickListener onEqcInterstedItemClickListener;

    public EQCInterstedHolder(Context context, List<EQCInterestedListBean.DataBean.ListBean> lists, OnEqcInterstedItemClickListener onEqcInterstedItemClickListener) {
        super(context, lists);
        this.onEqcInterstedItemClickListener = onEqcInterstedItemClickListener;
    }

    @Override
    public View getInflateView(Context context) {
        View inflate = View.inflate(context, R.layout.y_item_eqc_intersted, null);
        layout_item = ButterKnife.findById(inflate, R.id.layout_item);
        item_name_tv = ButterKnife.findById(inflate, R.id.item_name_tv);
        item_person_tv = ButterKnife.findById(inflate, R.id.item_person_tv);
        item_capital_tv = ButterKnife.findById(inflate, R.id.item_capital_tv);
        item_time_tv = ButterKnife.findById(inflate, R.id.item_time_tv);
        return inflate;
    }

    @Override
    public void bindData(final int position) {
        item_name_tv.setText(mLists.get(position).getCorpName());
        // Java string joining writes a missing value as the text null, e.g. 法人：null.
        item_person_tv.setText("法人：" + mLists.get(position).getLegalPersonName());
        item_capital_tv.setText("注册资本：" + mLists.get(position).getRegCapital());
        item_time_tv.setText("成立日期：" + mLists.get(position).getEstiblishTime());
        // A new listener is set on every bind, so a reused row reports the position it now shows,
        // not the one it was first made for.
        layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEqcInterstedItemClickListener.onItemClickCoprInfo(position);
            }
        });
    }
}
