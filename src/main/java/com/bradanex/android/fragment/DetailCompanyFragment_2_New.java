/*
 * Builds an eight-tile grid of further company records (products, recruitment, news, business
 * anomalies, administrative penalties, serious violations, chattel mortgages, equity pledges) and
 * opens a web page or a list screen for the tapped tile. initDataList creates items whose slot
 * number equals their type, 8 through 15. setDetailCompanyBean parses count strings from
 * EQSmallSiteDetailBean.DataBean into those items, and setNewsCount fills the news tile on its
 * own. A tap is dropped if it comes too quickly after another, and it navigates only when the
 * tile's count is above zero. Targets are built from corp_key and company_name read off the host
 * DetailCompanyActivity, so that activity must be the host.
 */
package com.bradanex.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.a_a_new_activity.CommonWebViewActivity;
import com.bradanex.android.a_a_new_activity.website.EQSmallOtherListTypeActivity;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallSiteDetailBean;
import com.bradanex.android.a_a_new_utils.ContentKey;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.adapter.GridViewAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.GridItem;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.GridViewForScrollView;

import java.util.ArrayList;

/**
 * beanNew feeds only the tile counts. Tap targets read corp_key and company_name from the host
 * activity, not from this bean.
 */
public class DetailCompanyFragment_2_New extends BaseFragment {
    //data
    private EQSmallSiteDetailBean.DataBean beanNew;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent is null, so the layout root's XML layout params are ignored. The container
        // argument is not used.
        View view=inflater.inflate(R.layout.activity_detail_company_fragment,null);
        initGridView(view);
        return view;
    }


    //最后一个gridview块
    private void initGridView(View view) {
        //1.data
        mDataList=new ArrayList<>();
        //2.adapter
        mAdapter=new GridViewAdapter(getActivity(),mDataList);
        //3.view
        mGridView=(GridViewForScrollView)view.findViewById(R.id.gridview);
        // The adapter shares the list instance that initDataList, freshGridItem and setNewsCount
        // change, so notifyDataSetChanged shows their updates.
        mGridView.setAdapter(mAdapter);
        //4.set listener
        mGridView.setOnItemClickListener(onItemClickListener);
        //5.set data
        initDataList(8);
    }

    AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list index equals the type minus 8, so position 2 is the news tile (type 10) and
            // position 7 is the equity pledge tile (type 15).
            GridItem item=mDataList.get(position);
            if(item!=null){
                if(!CommonUtils.isFastClick()){//防止连续点击
                    intentByType(item);
                }
            }
        }
    };

    @Override
    public void onRefresh() {
    }

    @Override
    public void onClick(View view) {

    }


    //重置gridview块
    private void freshGridItem(){
        // Nothing happens when the bean or the list is still null. A bean set before onCreateView
        // has to be set again later for its counts to appear.
        if(beanNew==null||mDataList==null)
            return;
        // Each count string goes through Integer.parseInt, which throws NumberFormatException for
        // null, empty or non-numeric text. The bean must therefore hold digit strings in all seven
        // fields used below. For example, getRecruit() returning "12" sets the type 9 tile to 12.
        for (int i = 0; i <mDataList.size() ; i++) {
            // Type 10 (news) is not set here; its count comes only from
            // setNewsCount.
            switch (mDataList.get(i).getType()){
                case 8:
                    // 产品信息
                    mDataList.get(i).setCount(Integer.parseInt(beanNew.getFundCount()));
                    break;
                case 9:
                    // 招聘信息
                    mDataList.get(i).setCount(Integer.parseInt(beanNew.getRecruit()));
                    break;
                case 11:
                    // 经营异常
                    mDataList.get(i).setCount(Integer.parseInt(beanNew.getAbnormalCount()));
                    break;
                case 12:
                    // 行政处罚
                    mDataList.get(i).setCount(Integer.parseInt(beanNew.getPunishmentCount()));
                    break;
                case 13:
                    // 严重违法
                    mDataList.get(i).setCount(Integer.parseInt(beanNew.getIllegaCount()));
                    break;
                case 14:
                    // 动产抵押
                    mDataList.get(i).setCount(Integer.parseInt(beanNew.getMortgageCount()));
                    break;
                case 15:
                    // 股权出质
                    mDataList.get(i).setCount(Integer.parseInt(beanNew.getEquityCount()));
                    break;
            }
        }
        // The adapter is redrawn once after the whole loop.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The host activity calls this public entry to store the bean and recompute the counts. A null
     * bean skips the refresh and leaves the counts as they were.
     */
    public void setDetailCompanyBean(EQSmallSiteDetailBean.DataBean beanNew) {
        this.beanNew = beanNew;
        freshGridItem();
    }

    /**
     * Index 2 is the news tile only because initDataList adds types 8, 9 and 10 in that order.
     * This method depends on that order and on the grid already existing. For example, "35" sets
     * the news count to 35, and non-numeric text throws NumberFormatException.
     */
    public void setNewsCount(String  num) {
        mDataList.get(2).setCount(Integer.parseInt(num));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Counts of zero or below count as empty: the method shows the "no related information" toast
     * and returns false.
     */
    private boolean allowIntent(int count){
        if(count>0){
            return true;
        }else{
            ToastUtil.showToast((Context) getActivity(),"暂无相关信息！");
            return false;
        }
    }

    /**
     * Both intents are built up front, but at most one is started. commonIntent goes to the shared
     * web view screen for types 8 to 10, and mIntent goes to the list screen for types 11 to 15.
     * The activity cast happens before the switch, so any tap throws ClassCastException when the
     * host is not DetailCompanyActivity.
     */
    private void intentByType(GridItem item) {
        int type=item.getType();
        int count=item.getCount();
        Intent mIntent = new Intent();
        Intent commonIntent = new Intent(getActivity(),CommonWebViewActivity.class);
        DetailCompanyActivity activity = (DetailCompanyActivity) getActivity();
        switch (type){
            case 8 :
                // 产品信息
                if(allowIntent(count)){
                    // Each web tile sends the same five extras: header name, page address, share
                    // title, a fixed share text prefixed with the company name, and an empty share
                    // image.
                    commonIntent.putExtra(ContentKey.WEB_VIEW_HEAD_NAME,"产品信息");
                    // The product page is addressed by the activity's corp_key, added straight
                    // onto the query string.
                    commonIntent.putExtra(ContentKey.WEB_VIEW_URL,"http://www.portal.example/eqc-app/view/prodList.html?corpKey="+activity.corp_key);
                    commonIntent.putExtra(ContentKey.WEB_VIEW_SHARE_TITLE,activity.company_name);
                    commonIntent.putExtra(ContentKey.WEB_VIEW_SHARE_CONTENT,activity.company_name+"各维度信息一览无余，包括工商，股东，投资，处罚，失信，诉讼，商标，专利…");
                    commonIntent.putExtra(ContentKey.WEB_VIEW_SHARE_IMAGE,"");
                    startActivity(commonIntent);
                }
                break;
            case 9:
                // 招聘信息
                if(allowIntent(count)){
                    commonIntent.putExtra(ContentKey.WEB_VIEW_HEAD_NAME,"招聘信息");
                    commonIntent.putExtra(ContentKey.WEB_VIEW_URL,"http://www.portal.example/eqc-app/view/recruitmentList.html?corpKey="+activity.corp_key);
                    commonIntent.putExtra(ContentKey.WEB_VIEW_SHARE_TITLE,activity.company_name);
                    commonIntent.putExtra(ContentKey.WEB_VIEW_SHARE_CONTENT,activity.company_name+"各维度信息一览无余，包括工商，股东，投资，处罚，失信，诉讼，商标，专利…");
                    commonIntent.putExtra(ContentKey.WEB_VIEW_SHARE_IMAGE,"");
                    startActivity(commonIntent);
                }
                break;
            case 10:
                // 新闻舆情
                if(allowIntent(count)){
                    commonIntent.putExtra(ContentKey.WEB_VIEW_HEAD_NAME,"新闻舆情");
                    // Unlike the other two web tiles, the news page is queried by company name
                    // rather than corp_key.
                    commonIntent.putExtra(ContentKey.WEB_VIEW_URL,"http://www.portal.example/eqc-app/view/newsList.html?corpName="+activity.company_name);
                    commonIntent.putExtra(ContentKey.WEB_VIEW_SHARE_TITLE,activity.company_name);
                    commonIntent.putExtra(ContentKey.WEB_VIEW_SHARE_CONTENT,activity.company_name+"各维度信息一览无余，包括工商，股东，投资，处罚，失信，诉讼，商标，专利…");
                    commonIntent.putExtra(ContentKey.WEB_VIEW_SHARE_IMAGE,"");
                    startActivity(commonIntent);
                }
                break;
            case 11:
                // 经营异常
                if(allowIntent(count)){
                    mIntent.setClass(getActivity(), EQSmallOtherListTypeActivity.class);
                    // The detail-type key tells EQSmallOtherListTypeActivity which list to load:
                    // type 11 sends "4_1", and each following type adds one, up to "4_5" for type
                    // 15. corpKey goes under a literal key rather than a ContentKey constant.
                    mIntent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_KEY,"4_1");
                    mIntent.putExtra("corpKey",activity.corp_key);
                    mIntent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_NAME,"经营异常");
                    mIntent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_COMPANY_NAME,activity.company_name);
                    startActivity(mIntent);
                }
                break;

            case 12:
                // 行政处罚
                if(allowIntent(count)){
                    mIntent.setClass(getActivity(), EQSmallOtherListTypeActivity.class);
                    mIntent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_KEY,"4_2");
                    mIntent.putExtra("corpKey",activity.corp_key);
                    mIntent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_NAME,"行政处罚");
                    mIntent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_COMPANY_NAME,activity.company_name);
                    startActivity(mIntent);
                }
                break;
            case 13:
                // 严重违法
                if(allowIntent(count)){
                    mIntent.setClass(getActivity(), EQSmallOtherListTypeActivity.class);
                    mIntent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_KEY,"4_3");
                    mIntent.putExtra("corpKey",activity.corp_key);
                    mIntent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_NAME,"严重违法");
                    mIntent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_COMPANY_NAME,activity.company_name);
                    startActivity(mIntent);
                }
                break;
            case 14:
                // 动产抵押
                if(allowIntent(count)){
                    mIntent.setClass(getActivity(), EQSmallOtherListTypeActivity.class);
                    mIntent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_KEY,"4_4");
                    mIntent.putExtra("corpKey",activity.corp_key);
                    mIntent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_NAME,"动产抵押");
                    mIntent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_COMPANY_NAME,activity.company_name);
                    startActivity(mIntent);
                }
                break;
            case 15:
                // 股权出质
                if(allowIntent(count)){
                    mIntent.setClass(getActivity(), EQSmallOtherListTypeActivity.class);
                    mIntent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_KEY,"4_5");
                    mIntent.putExtra("corpKey",activity.corp_key);
                    mIntent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_NAME,"股东出质");
                    mIntent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_COMPANY_NAME,activity.company_name);
                    startActivity(mIntent);
                }
                break;

        }
    }

    private void intentByType2WebView(int type,String title,String url,String companyName){
    }

    private void intentByType(Class clazz){

    }

    //最后一个gridview块列表数据
    private void initDataList(int count){
        // i runs from 8 up to count+7, so the index doubles as the type. With count 8 the loop
        // builds types 8 through 15 at list positions 0 to 7.
        for (int i = 8; i < (count+8); i++) {
            GridItem item=new GridItem();
            initItem(i,item);
            mDataList.add(item);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only the icon resource id (as a decimal string), the name and the type are set. No count is
     * set here, so it stays at GridItem's initial value until freshGridItem or setNewsCount runs.
     * Values outside 8 to 15 leave the item unset.
     */
    private void initItem(int type,GridItem item){
        switch (type){
            case 8:
                // 产品信息
                item.setIconUrl(R.drawable.sel_2_1+"");
                item.setName("产品信息");
                item.setType(8);
                break;
            case 9:
                // 招聘信息
                item.setIconUrl(R.drawable.sel_2_2+"");
                item.setName("招聘信息");
                item.setType(9);
                break;
            case 10:
                // 新闻舆论
                item.setIconUrl(R.drawable.sel_2_3+"");
                item.setName("新闻舆论");
                item.setType(10);
                break;
            case 11:
                // 经营异常
                item.setIconUrl(R.drawable.sel_2_4+"");
                item.setName("经营异常");
                item.setType(11);
                break;
            case 12:
                // 行政处罚
                item.setIconUrl(R.drawable.sel_2_5+"");
                item.setName("行政处罚");
                item.setType(12);
                break;
            case 13:
                // 严重违法
                item.setIconUrl(R.drawable.sel_2_6+"");
                item.setName("严重违法");
                item.setType(13);
                break;
            case 14:
                // 动产抵押
                item.setIconUrl(R.drawable.sel_2_7+"");
                item.setName("动产抵押");
                item.setType(14);
                break;
            case 15:
                // 股权出质
                item.setIconUrl(R.drawable.sel_2_8+"");
                item.setName("股权出质");
                item.setType(15);
                break;

        }
    }
}
