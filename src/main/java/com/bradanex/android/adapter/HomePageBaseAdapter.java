/*
 * Renders home page rows from HomePageBaseBean items on top of CommonAdapter, using its inherited
 * getItem and mContext. One layout holds several sections, and the mType fixed at construction
 * picks which section becomes visible and which fill method copies bean fields into it. initViews
 * builds a fresh holder and looks up the section containers, then setViewShow dispatches. Each
 * fill method looks up its own child views and writes only non-empty strings. Avatar images go
 * through setHeard, which loads them with Glide and a circle crop and resolves relative paths
 * against Constants.host.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bradanex.android.R;
import com.bradanex.android.bean.HomePageBaseBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.CircleCropTransformation;

public class HomePageBaseAdapter extends CommonAdapter {

    /**
     * Overwritten on every initViews call. The fill methods read this field, so they only work
     * after initViews has set it for the current view.
     */
    private ViewHolder holder;
    /**
     * Fixed for the adapter's lifetime. A value outside 1 to 5 matches no branch in setViewShow,
     * so nothing is made visible or filled.
     */
    private int mType;

    public HomePageBaseAdapter(Context context, int type) {
        super(context);
        mType = type;
    }

    @Override
    protected String getLayoutName(int position) {
        return "home_page_item";
    }

    @Override
    protected void initViews(int position, View view) {
        // A new holder is created on every call; no holder is read back from a view tag here.
        holder = new ViewHolder();

        holder.bcItem = (LinearLayout) view.findViewById(R.id.bc_item);
        holder.ccItem = (LinearLayout) view.findViewById(R.id.cc_item);
        holder.sdItem = (LinearLayout) view.findViewById(R.id.sd_item);
        holder.jqItem = (LinearLayout) view.findViewById(R.id.jq_item);

        // Both job sub-layouts sit inside jqItem. Types 2 and 5 each make jqItem visible plus only
        // their own sub-layout.
        holder.qiuzhiLayout = (LinearLayout) holder.jqItem.findViewById(R.id.qiuzhi_ly);
        holder.zhaopLayout = (LinearLayout) holder.jqItem.findViewById(R.id.zhaop_ly);

        // The cast assumes every item in the list is a HomePageBaseBean.
        HomePageBaseBean homePageBaseBean = (HomePageBaseBean) getItem(position);

        setViewShow(homePageBaseBean);
    }

    private void setViewShow(HomePageBaseBean homePageBaseBean) {
        // 商家人脉
        if (mType == 4) {
            holder.bcItem.setVisibility(View.VISIBLE);
            setBusinessContactsData(homePageBaseBean);
        }
        // 供需对接
        else if (mType == 1) {
            holder.sdItem.setVisibility(View.VISIBLE);
            setSupplyDemandData(homePageBaseBean);
        }
        // 商会
        else if (mType == 3) {
            holder.ccItem.setVisibility(View.VISIBLE);
            setChamberOfCommerceData(homePageBaseBean);
        }
        // 招聘
        else if (mType == 5) {
            holder.zhaopLayout.setVisibility(View.VISIBLE);
            holder.jqItem.setVisibility(View.VISIBLE);
            getRecruitmentData(homePageBaseBean);
        }
        // 求职
        else if (mType == 2) {
            holder.qiuzhiLayout.setVisibility(View.VISIBLE);
            holder.jqItem.setVisibility(View.VISIBLE);
            getJobSearchData(homePageBaseBean);
        }
    }

    /**
     * 供需对接
     * @param homePageBaseBean
     */
    private void setSupplyDemandData(HomePageBaseBean homePageBaseBean) {
        holder.supplyAvatar = (ImageView) holder.sdItem.findViewById(R.id.avatr);
        holder.goodsPrice = (TextView) holder.sdItem.findViewById(R.id.goodsPrice);
        holder.heading = (TextView) holder.sdItem.findViewById(R.id.heading);
        holder.readedNum = (TextView) holder.sdItem.findViewById(R.id.readed_num);
        holder.regions = (TextView) holder.sdItem.findViewById(R.id.regions);

        //供应求购状态值 （1.供应状态， 2.求购状态）
        if (homePageBaseBean.getType() == 1){
            holder.supplyAvatar.setImageResource(R.mipmap.supply_icon);

        }else if (homePageBaseBean.getType() == 2){
            holder.supplyAvatar.setImageResource(R.mipmap.demand_icon);
        }

        if (!StringUtils.isEmpty(homePageBaseBean.getGoodsPrice())) {
            // The raw price string gets a yuan sign prefix with no number formatting, so "25.00"
            // becomes "¥25.00".
            holder.goodsPrice.setText("¥" + homePageBaseBean.getGoodsPrice());
        }

        if (!StringUtils.isEmpty(homePageBaseBean.getHeading())) {
            holder.heading.setText(homePageBaseBean.getHeading());
        }

        if (!StringUtils.isEmpty(homePageBaseBean.getReaded_num())) {
            holder.readedNum.setText(homePageBaseBean.getReaded_num());
        }

        if (!StringUtils.isEmpty(homePageBaseBean.getRegions())) {
            holder.regions.setText(homePageBaseBean.getRegions());
        }
    }

    private void setChamberOfCommerceData(HomePageBaseBean homePageBaseBean) {
        // This section finds its avatar under R.id.icon. The shared avatarView and name fields are
        // reassigned by whichever section fills last.
        holder.avatarView = (ImageView) holder.ccItem.findViewById(R.id.icon);
        holder.name = (TextView) holder.ccItem.findViewById(R.id.name);
        holder.presentation = (TextView) holder.ccItem.findViewById(R.id.presentation);
        holder.orgArea = (TextView) holder.ccItem.findViewById(R.id.org_area);
        holder.scale = (TextView) holder.ccItem.findViewById(R.id.scale);

        if (!StringUtils.isEmpty(homePageBaseBean.getIcon())) {
            setHeard(homePageBaseBean.getIcon(), holder.avatarView);
        }

        if (!StringUtils.isEmpty(homePageBaseBean.getCcName())) {
            holder.name.setText(homePageBaseBean.getCcName());
        }

        if (!StringUtils.isEmpty(homePageBaseBean.getPresentation())) {
            holder.presentation.setText(homePageBaseBean.getPresentation());
        }
        if (!StringUtils.isEmpty(homePageBaseBean.getOrg_area())) {

            holder.orgArea.setText(homePageBaseBean.getOrg_area());
        }

        if (!StringUtils.isEmpty(homePageBaseBean.getScale())) {
            holder.scale.setText(homePageBaseBean.getScale());
        }
    }

    private void setBusinessContactsData(HomePageBaseBean homePageBaseBean) {
        holder.avatarView = (ImageView) holder.bcItem.findViewById(R.id.avatar);
        holder.corpName = (TextView) holder.bcItem.findViewById(R.id.corp_name);
        holder.corpProvince = (TextView) holder.bcItem.findViewById(R.id.corp_province);
        holder.fullName = (TextView) holder.bcItem.findViewById(R.id.full_name);
        holder.title = (TextView) holder.bcItem.findViewById(R.id.title);

        // An empty avatar skips setHeard, so the default-image branch inside setHeard is not
        // reached from this call.
        if (!StringUtils.isEmpty(homePageBaseBean.getAvatr())) {
            setHeard(homePageBaseBean.getAvatr(), holder.avatarView);
        }

        if (!StringUtils.isEmpty(homePageBaseBean.getCorp_name())) {
            holder.corpName.setText(homePageBaseBean.getCorp_name());
        }
        if (!StringUtils.isEmpty(homePageBaseBean.getCorp_province())) {
            holder.corpProvince.setText(homePageBaseBean.getCorp_province());
        }
        if (!StringUtils.isEmpty(homePageBaseBean.getFull_name())) {

            holder.fullName.setText(homePageBaseBean.getFull_name());
        }
        if (!StringUtils.isEmpty(homePageBaseBean.getTitle())) {
            holder.title.setText(homePageBaseBean.getTitle());
        }
    }

    private void getJobSearchData(HomePageBaseBean homePageBaseBean) {
        holder.qiuzhiPosition = (TextView) holder.jqItem.findViewById(R.id.qiuzhi_position);
        holder.qiuzhiSalary = (TextView) holder.jqItem.findViewById(R.id.qiuzhi_expected_salary);
        holder.company = (TextView) holder.jqItem.findViewById(R.id.company);
        holder.qiuzhiLocation = (TextView) holder.jqItem.findViewById(R.id.qiuzhi_location);
        holder.qiuzhiWorkLife = (TextView) holder.jqItem.findViewById(R.id.qiuzhi_work_life);
        holder.qiuzhiEducation = (TextView) holder.jqItem.findViewById(R.id.qiuzhi_education);

        if (!StringUtils.isEmpty(homePageBaseBean.getJob())){
            holder.qiuzhiPosition.setText(homePageBaseBean.getJob());
        }

        if (!StringUtils.isEmpty(homePageBaseBean.getSalary())){
            holder.qiuzhiSalary.setText(homePageBaseBean.getSalary());
        }

        // The job search row uses the same corp_name field as the business contacts row for its
        // company text.
        if (!StringUtils.isEmpty(homePageBaseBean.getCorp_name())){
           holder.company.setText(homePageBaseBean.getCorp_name());
        }
        if (!StringUtils.isEmpty(homePageBaseBean.getLocation())){
            holder.qiuzhiLocation.setText(homePageBaseBean.getLocation());
        }

        if (!StringUtils.isEmpty(homePageBaseBean.getLife())){
            holder.qiuzhiWorkLife.setText(homePageBaseBean.getLife());
        }

        if (!StringUtils.isEmpty(homePageBaseBean.getEducation())){
            holder.qiuzhiEducation.setText(homePageBaseBean.getEducation());
        }

    }

    private void getRecruitmentData(HomePageBaseBean homePageBaseBean) {
        // The recruitment row looks up its avatar under R.id.avater inside jqItem.
        holder.avatarView = (ImageView) holder.jqItem.findViewById(R.id.avater);
        holder.name = (TextView) holder.jqItem.findViewById(R.id.name);
        holder.jobStatus = (TextView) holder.jqItem.findViewById(R.id.job_status);
        holder.zhaopPosition = (TextView) holder.jqItem.findViewById(R.id.zhaop_position);
        holder.zhaopSalary = (TextView) holder.jqItem.findViewById(R.id.zhaop_expected_salary);
        holder.zhaopLocation = (TextView) holder.jqItem.findViewById(R.id.zhaop_location);
        holder.zhaopWorkLife = (TextView) holder.jqItem.findViewById(R.id.zhaop_work_life);
        holder.zhaopEducation = (TextView) holder.jqItem.findViewById(R.id.zhaop_education);


        if (!StringUtils.isEmpty(homePageBaseBean.getAvatr())) {
            setHeard(homePageBaseBean.getAvatr(), holder.avatarView);
        }

        if (!StringUtils.isEmpty(homePageBaseBean.getFull_name())) {
            holder.name.setText(homePageBaseBean.getFull_name());
        }

        if (!StringUtils.isEmpty(homePageBaseBean.getJob_status())) {
            holder.jobStatus.setText(homePageBaseBean.getJob_status());
        }
        if (!StringUtils.isEmpty(homePageBaseBean.getJob_name())) {

            holder.zhaopPosition.setText(homePageBaseBean.getJob_name());
        }
        if (!StringUtils.isEmpty(homePageBaseBean.getExpected_salary())) {
            holder.zhaopSalary.setText(homePageBaseBean.getExpected_salary());
        }
        if (!StringUtils.isEmpty(homePageBaseBean.getExpected_place())) {
            holder.zhaopLocation.setText(homePageBaseBean.getExpected_place());
        }

        if (!StringUtils.isEmpty(homePageBaseBean.getWorking_life())) {
            holder.zhaopWorkLife.setText(homePageBaseBean.getWorking_life());
        }

        if (!StringUtils.isEmpty(homePageBaseBean.getHighest_eduction_degree())) {
            String education = homePageBaseBean.getHighest_eduction_degree();
            // Drops the "以上" ("and above") suffix, so "本科以上" is shown as "本科". replace removes
            // every occurrence of it.
            if (education.contains("以上")) {
                education = homePageBaseBean.getHighest_eduction_degree().replace("以上", "");
            }
            holder.zhaopEducation.setText(education);
        }

    }

    /**
     * Has three cases. A value containing "http" anywhere is loaded as given. Other non-empty
     * values are appended to Constants.host with a "/" ensured between them, so host "H" and icon
     * "a.png" load "H/a.png". An empty value loads the default morentx image. If the host is
     * empty, nothing is loaded.
     */
    public void setHeard(String iconUrl, ImageView headView) {

        if (!StringUtils.isEmpty(iconUrl)) {
            if (iconUrl.contains("http")) {
                Glide.with(mContext).load(iconUrl).transform(new BitmapTransformation[]{new CircleCropTransformation(mContext)}).into(headView);
            } else {
                String host = Constants.host;
                if (!StringUtils.isEmpty(host)) {
                    if (!host.endsWith("/")) {
                        // The slash is added only when the host lacks a trailing one, so a host
                        // already ending in "/" is not doubled.
                        host = (new StringBuilder()).append(host).append("/").toString();
                    }

                    Glide.with(mContext).load(host + iconUrl).transform(new BitmapTransformation[]{new CircleCropTransformation(mContext)}).into(headView);
                }
            }
        } else {
            Glide.with(mContext).load(R.mipmap.morentx).transform(new BitmapTransformation[]{new CircleCropTransformation(mContext)}).into(headView);
        }

    }

    /**
     * Holds views for every section. avatarView and name are shared by more than one section, so
     * only the section filled for this row leaves meaningful values in them.
     */
    class ViewHolder {
        //商家人脉
        LinearLayout bcItem;

        ImageView avatarView;
        TextView corpName;
        TextView corpProvince;
        TextView fullName;
        TextView title;

        //商会
        LinearLayout ccItem;
        TextView name;
        TextView presentation;
        TextView orgArea;
        TextView scale;

        //供需对接
        LinearLayout sdItem;
        ImageView supplyAvatar;
        TextView goodsPrice;
        TextView heading;
        TextView readedNum;
        TextView regions;

        //求职、招聘
        LinearLayout jqItem;

        //求职
        LinearLayout qiuzhiLayout;
        TextView qiuzhiPosition;
        TextView qiuzhiSalary;
        TextView company;
        TextView qiuzhiLocation;
        TextView qiuzhiWorkLife;
        TextView qiuzhiEducation;

        //招聘
        LinearLayout zhaopLayout;
        TextView jobStatus;
        TextView zhaopPosition;
        TextView zhaopSalary;
        TextView zhaopLocation;
        TextView zhaopWorkLife;
        TextView zhaopEducation;
    }

}
