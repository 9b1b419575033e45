package com.bradanex.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.activity.CopyRightActivity;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.DishonestyActivity;
import com.bradanex.android.activity.ExcutePersonActivity;
import com.bradanex.android.activity.JudgMentActivity;
import com.bradanex.android.activity.NoticeActivity;
import com.bradanex.android.activity.PatentInformationActivity;
import com.bradanex.android.activity.RegMarkActivity;
import com.bradanex.android.activity.YearlyReportListActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.adapter.GridViewAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.GridItem;
import com.bradanex.android.bean.SearchConfigBean;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.GridViewForScrollView;

import java.util.ArrayList;

/**
 * The bean field starts null. Until setDetailCompanyBean runs, every tile keeps count 0, so each
 * count-gated tap only shows the toast.
 */
public class DetailCompanyFragment_2 extends BaseFragment {


    //data
    private SearchConfigBean bean;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's XML layout params are not applied.
        // The container argument is not otherwise used.
        View view=inflater.inflate(R.layout.activity_detail_company_fragment,null);
        // The grid has to exist before the view is returned, because setDetailCompanyBean updates
        // counts through mDataList.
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
        // The adapter holds the same list instance that initDataList and freshGridItem change, so
        // each notifyDataSetChanged call redraws from the updated items.
        mGridView.setAdapter(mAdapter);
        //4.set listener
        mGridView.setOnItemClickListener(onItemClickListener);
        //5.set data
        initDataList(8);
    }


    AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes mDataList directly. With the eight items from initDataList,
            // position 0 is the patent tile (type 9) and position 3 is the certificate tile (type
            // 8).
            GridItem item=mDataList.get(position);
            if(item!=null){
                if(!CommonUtils.isFastClick()){//防止连续点击
                    intentByType(item);
                }
            }
        }
    };


    /**
     * Routing uses the item's type, not its grid position. Most cases need a positive count,
     * checked by allowIntent, before they navigate. Case 14 opens its web page with no count
     * check. Case 15 calls allowIntent only for its toast and never navigates.
     */
    private void intentByType(GridItem item) {
        int type=item.getType();
        int count=item.getCount();
        switch (type){
            case 8 :
                // 资质证书
                if(allowIntent(count)&&bean!=null){
                    String url="http://m3.vendor.example/H5/YQC_H5/cerQualification.html?uuid="+bean.uuid;
                    // The type 8 is passed on as griditem_type so the web screen can tell which
                    // tile opened it.
                    intentByType2WebView(8,"资质证书",url,bean.getCorpName());
                }
                break;
            case 3:
                // 年报列表
                if(allowIntent(count)) {
                    intentByType(YearlyReportListActivity.class);
                }
                break;
            case 4:
                // 法院公告
                if(allowIntent(count)) {
                    intentByType(NoticeActivity.class);
                }
                break;
            case 5:
                //法院判决
                if(allowIntent(count)) {
                    intentByType(JudgMentActivity.class);
                }
                break;
            case 6:
                //失信记录
                if(allowIntent(count)) {
                    intentByType(DishonestyActivity.class);
                }
                break;
            case 7:
                //被执行人
                if(allowIntent(count)){
                    intentByType(ExcutePersonActivity.class);
                }
                break;
            case 9:
                // 专利列表
                if(allowIntent(count)) {
                    intentByType(PatentInformationActivity.class);
                }
                break;
            case 10:
                // 著作权列表
                if(allowIntent(count)) {
                    intentByType(CopyRightActivity.class);
                }
                break;
            case 11:
                // 注册商标列表
                if(allowIntent(count)) {
                    intentByType(RegMarkActivity.class);
                }
                break;
            case 15:
                allowIntent(count);
                break;
            case 14:
                if(bean!=null){
                    String url="http://m3.vendor.example/H5/YQC_H5/evaluateDetail.html?uuid="+bean.uuid;
                    intentByType2WebView(14,"信用雷达",url,bean.getCorpName());
                }
                break;
        }
    }


    /**
     * The title, URL, type and company name are always sent. corp_key and uuid are added only when
     * the bean has a non-empty corp key, so the web screen must cope without them.
     */
    private void intentByType2WebView(int type,String title,String url,String companyName){
        Intent intent = new Intent();
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        intent.putExtra("griditem_type",type);
        intent.putExtra("companyName",companyName);
        if(bean!=null&&!StringUtils.isEmpty(bean.getCorpKey())){
            intent.putExtra("corp_key", bean.getCorpKey());
            intent.putExtra("uuid",bean.uuid);
        }
        // getActivity() is null once the fragment is detached. Casting it throws
        // ClassCastException if the host is any other activity.
        intent.setClass(getActivity(), MyWebViewActivity.class);
        ((DetailCompanyActivity)getActivity()).intentToDestination(intent);
    }



    /**
     * True means the tap may proceed (count above zero). Zero or negative shows
     * the "no information" toast and returns false.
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
     * Without a bean or corp key, the target screen gets an intent with no title, corp_key or
     * uuid extras. The cast assumes the host activity is DetailCompanyActivity.
     */
    private void intentByType(Class clazz){
        // Here the title extra carries the company name, while the web path uses the tile label as
        // its title.
        Intent intent = new Intent(getActivity(), clazz);
        if(bean!=null&&!StringUtils.isEmpty(bean.getCorpKey())){
            intent.putExtra("title",bean.getCorpName());
            intent.putExtra("corp_key", bean.getCorpKey());
            intent.putExtra("uuid",bean.uuid);
        }
        ((DetailCompanyActivity)getActivity()).intentToDestination(intent);
    }



    //重置gridview块
    private void freshGridItem(){
        // Returning early leaves every count unchanged. If the bean arrives before onCreateView
        // has built mDataList, setDetailCompanyBean must be called again afterwards for the counts
        // to show.
        if(bean==null||mDataList==null)
            return;
        for (int i = 0; i <mDataList.size() ; i++) {
            // This switch matches on each item's type. continue ends the iteration just as break
            // would, since nothing follows the switch. Types with no case keep their old count.
            // For example, an item of type 10 receives bean.getCopyrightCount().
            switch (mDataList.get(i).getType()){
                case 3:
                    mDataList.get(i).setCount(bean.getAnnualReportsCount());
                    continue;
                case 4:
                    mDataList.get(i).setCount(bean.getCourtAnnouncementCount());
                    continue;
                case 5:
                    mDataList.get(i).setCount(bean.getCourtJudgmentCount());
                    continue;
                case 6:
                    mDataList.get(i).setCount(bean.getDiscreditCount());
                    continue;
                case 7:
                    mDataList.get(i).setCount(bean.getExecutionCount());
                    continue;
                case 8:
                    mDataList.get(i).setCount(bean.getCertCount());
                    continue;
                case 9:
                    mDataList.get(i).setCount(bean.getPatentCount());
                    continue;
                case 10:
                    mDataList.get(i).setCount(bean.getCopyrightCount());
                    continue;
                case 11:
                    mDataList.get(i).setCount(bean.getTrademarkCount());
                    continue;
            }
        }
        // The adapter is refreshed once after all items are updated, not once per item.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The host activity calls this entry point to store the bean and recompute the tile counts.
     * Passing null skips the refresh and keeps the old counts. It also makes the bean-dependent
     * web taps (types 8 and 14) do nothing.
     */
    public void setDetailCompanyBean(SearchConfigBean bean) {
        this.bean=bean;
        freshGridItem();
    }

    //最后一个gridview块列表数据
    private void initDataList(int count){
        // Creates count items in grid order. The loop index is passed as a slot number, not as a
        // type. With count 8, slot 3 becomes the certificate tile of type 8. A count above 8 would
        // add items that initItem leaves without name, icon or type, because it has no default
        // branch.
        for (int i = 0; i < count; i++) {
            GridItem item=new GridItem();
            initItem(i,item);
            mDataList.add(item);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Slot numbers and types differ: slot 0 becomes type 9, slot 1 type 11, slot 2 type 10, slot 3
     * type 8, and slots 4 to 7 become types 4 to 7. Icon resource ids are stored as decimal
     * strings through +"". Only slot 5, court judgments, sets needShowTopIcon.
     */
    private void initItem(int type,GridItem item){
        switch (type){
            case 0:
                item.setCount(0);
                item.setIconUrl(R.drawable.selector_zhuanli+"");
                item.setName("专利信息");
                item.setType(9);
                break;
            case 1:
                item.setCount(0);
                item.setIconUrl(R.drawable.selector_shangbiao+"");
                item.setName("商标信息");
                item.setType(11);
                break;
            case 2:
                item.setCount(0);
                item.setIconUrl(R.drawable.selector_zhuzuo+"");
                item.setName("著作权");
                item.setType(10);
                break;
            case 3:
                item.setCount(0);
                item.setIconUrl(R.drawable.selector_zhizhi+"");
                item.setName("资质证书");
                item.setType(8);
                break;
            case 4:
                item.setCount(0);
                item.setIconUrl(R.drawable.selector_fygg+"");
                item.setName("法院公告");
                item.setType(4);
                break;
            case 5:
                item.setCount(0);
                item.setIconUrl(R.drawable.selector_fypj+"");
                item.setName("法院判决");
                item.setType(5);
                item.setNeedShowTopIcon(true);
                break;
            case 6:
                item.setCount(0);
                item.setIconUrl(R.drawable.selector_shixin+"");
                item.setName("失信记录");
                item.setType(6);
                break;
            case 7:
                item.setCount(0);
                item.setIconUrl(R.drawable.selector_zhixing+"");
                item.setName("被执行人");
                item.setType(7);
                break;
        }
    }

}
