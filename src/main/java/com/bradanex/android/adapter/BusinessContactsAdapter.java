/*
 * Binds business-contact rows for CommonAdapter: initViews builds a fresh holder, sets delete
 * visibility from the entry mode, wires four action areas, then fills text, avatar, unread and
 * collected state from the JobPosting at that position. Clicks pass the position and the current
 * item list to FreshCollectCount for delete and collect, the item's welfare value to SendCardIfac
 * for sending a card, and its company intro to FreshCollectCount for contacting. The adapter only
 * reports actions; any list change comes from the callback's side.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.BusinessBaseActivity;
import com.bradanex.android.activity.homebusiness.fragment.CommonBusinessFragment;
import com.bradanex.android.bean.JobPosting;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.CircleImageView;

public class BusinessContactsAdapter extends CommonAdapter {

    private BusinessContactViewHolder mHodler = null;

    // 0   业务往来界面进入，不显示删除选项
    private int from = -1;
    /**
     * Both listeners are used without null checks in the click handlers, so they must be non-null
     * for those clicks to work.
     */
    private BusinessBaseActivity.FreshCollectCount callback;
    private CommonBusinessFragment.SendCardIfac sendCardListener;

    /**
     * Leaves from at -1, so rows built through this constructor always show the delete option.
     */
    public BusinessContactsAdapter(Context context,BusinessBaseActivity.FreshCollectCount callback,CommonBusinessFragment.SendCardIfac sendCardListener) {
        super(context);
        if(callback!=null){
            this.callback = callback;
        }
        if(sendCardListener!=null){
            this.sendCardListener = sendCardListener;
        }
    }

    /**
     *
     * @param mContext
     * @param fromWichActivity   0   业务往来界面进入，不显示删除选项
     */
    public BusinessContactsAdapter(Context mContext, BusinessBaseActivity.FreshCollectCount callback,CommonBusinessFragment.SendCardIfac sendCardListener,int fromWichActivity) {
        super(mContext);
        if(callback!=null){
            this.callback = callback;
        }
        if(sendCardListener!=null){
            this.sendCardListener = sendCardListener;
        }
        // Stores fromWichActivity in from; only the value 0 hides the delete layout, any other
        // value shows it.
        this.mContext = mContext;
        this.from = fromWichActivity;
    }

    @Override
    protected String getLayoutName(int i) {
        return "business_contacts_item_layout";
    }

    @Override
    protected void initViews(final int position, View view) {
        JobPosting tempJob = (JobPosting) getItem(position);
        // A new holder per call replaces the field; the listeners capture position and item rather
        // than the holder, so later rows do not change earlier handlers.
        mHodler = new BusinessContactViewHolder();
        mHodler.deleteLayout = (LinearLayout)view.findViewById(R.id.delete_layout);
        mHodler.sendCardLayout = (LinearLayout)view.findViewById(R.id.send_card_layout);
        mHodler.collectLayout = (LinearLayout)view.findViewById(R.id.collect_layout);
        mHodler.communicateLayout = (LinearLayout)view.findViewById(R.id.communicate_layout);
        mHodler.nameView = (TextView)view.findViewById(R.id.name_tv);
        mHodler.positionView = (TextView)view.findViewById(R.id.position_tv);
        mHodler.addressView = (TextView)view.findViewById(R.id.address_tv);
        mHodler.companyView = (TextView)view.findViewById(R.id.company_tv);
        mHodler.avatarView = (CircleImageView)view.findViewById(R.id.avatar);
        mHodler.unreadCountView = (TextView)view.findViewById(R.id.unread_count_right);
        mHodler.collectIcon = (ImageView)view.findViewById(R.id.collect_iv);

        if(from==0){//表示从 业务往来  界面过来，不显示 删除图片
            mHodler.deleteLayout.setVisibility(View.GONE);
        }else{
            mHodler.deleteLayout.setVisibility(View.VISIBLE);
        }
        // Both helpers read mHodler, so they run only after every view has been looked up.
        setOnClickListener(position);
        setValue(tempJob);
    }

    private void setValue(JobPosting bean){
        if(bean!=null){
            if(!StringUtils.isEmpty(bean.getContactPhone())){
                String contactPhone = bean.getContactPhone();
                String image = null;
                // A value without http is treated as a path and prefixed with getCompanyUrl: a
                // base B and path p load Bp, while a value containing http loads unchanged. An
                // empty value skips the load, leaving the avatar view as it was.
                if(!contactPhone.contains("http")){
                    image = bean.getCompanyUrl()+contactPhone;
                }else{
                    image = contactPhone;
                }
                Glide.with(mContext).load(image).into(mHodler.avatarView);
            }
            // An applyStatus of 0 shows the unread marker; any other value hides it.
            if(bean.getApplyStatus()==0){//未读
                mHodler.unreadCountView.setVisibility(View.VISIBLE);
            }else{
                mHodler.unreadCountView.setVisibility(View.GONE);
            }
            // Text fields are set only for non-empty values; an empty value leaves the view's
            // current text in place.
            if(!StringUtils.isEmpty(bean.getCompanyAddress())){
                mHodler.addressView.setText(bean.getCompanyAddress());
            }
            if(!StringUtils.isEmpty(bean.getJob())){
                mHodler.positionView.setText(bean.getJob());
            }
            if(!StringUtils.isEmpty(bean.getWorkPlace())){
                mHodler.nameView.setText(bean.getWorkPlace());
            }
            if(!StringUtils.isEmpty(bean.getCorpName())){
                mHodler.companyView.setText(bean.getCorpName());
            }

            // Only an applyCount of exactly 1 shows the collected icon; other counts show the
            // uncollected one.
            if(bean.getApplyCount()==1){//已经收藏
                mHodler.collectIcon.setImageResource(R.mipmap.red_shoucang);
            }else{
                mHodler.collectIcon.setImageResource(R.mipmap.cancel_collect_icon);
            }


        }
    }



    private void setOnClickListener(final int position){
        // Fetched once here so every handler for this row uses the same bean.
        final JobPosting item = (JobPosting) getItem(position);
        mHodler.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItemes() is read when the click happens, so the callback gets the list as it
                // is then, with the position the row was bound at.
                callback.deleteItem(getItemes(), position);
            }
        });

        mHodler.sendCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCardListener.sendCard(item.getWelfare());
            }
        });

        mHodler.collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.collect(item.getWelfare(), getItemes(), position);
            }
        });

        mHodler.communicateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.contact(item.getCompanyIntro());
            }
        });
    }

    class BusinessContactViewHolder{
        private LinearLayout deleteLayout;
        private LinearLayout sendCardLayout;
        private LinearLayout collectLayout;
        private LinearLayout communicateLayout;
        private TextView nameView;
        private TextView positionView;
        private TextView addressView;
        private TextView companyView;
        private TextView unreadCountView;
        private CircleImageView avatarView;
        private ImageView collectIcon;
    }
}
