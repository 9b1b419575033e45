/*
 * Binds company rows for CommonAdapter: initViews builds a fresh holder for the row's image and
 * name views, fills them from the ItemInfo at that position, then wires their clicks to the
 * AddInterCompanyCallback. The adapter never changes the checked state itself; it only reports the
 * tapped position, so the callback owner must update the item and refresh the list before the
 * image changes.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.ItemInfo;

public class AddInterCompanyAdapter extends CommonAdapter<ItemInfo> {

    /**
     * Overwritten on every initViews call; setValue and setListener read it, so they must run
     * after it is assigned.
     */
    private AddInterCompanyViewHolder holder;
    private AddInterCompanyCallback mCallback;


    public AddInterCompanyAdapter(Context context,AddInterCompanyCallback callback) {
        super(context);
        mCallback=callback;
    }

    @Override
    protected String getLayoutName(int i) {
        return "add_inter_company_item"; // 界面上的布局
    }

    @Override
    protected void initViews(final int i, View view) {
        holder = new AddInterCompanyViewHolder();
        holder.chooseImage = (ImageView) view.findViewById(R.id.choose_iv);
        holder.companyName = (TextView) view.findViewById(R.id.company_name);
        final ItemInfo info= (ItemInfo) getItem(i);
        setValue(info);
        setListener(i);
    }

    private void setValue(ItemInfo info){
        if (info.isChecked()){
            holder.chooseImage.setImageResource(R.mipmap.choose);
        }else {
            holder.chooseImage.setImageResource(R.mipmap.nochoose);
        }
        holder.companyName.setText(info.getCorp_name());
    }

    /**
     * Clicks use mCallback without a null check, so the constructor needs a non-null callback.
     */
    private void setListener(final int position) {
        holder.chooseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.setCheck(position);
            }
        });
        holder.companyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClickCompany(position);
            }
        });
    }

    public interface AddInterCompanyCallback {
        void setCheck(int position);
        void onClickCompany(int position);
    }

    class AddInterCompanyViewHolder {
        ImageView chooseImage;
        TextView companyName;
    }
}
