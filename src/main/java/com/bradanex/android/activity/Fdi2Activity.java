/*
 * Second-level screen that lists a company's outward investment records and opens a company detail
 * page when a row is tapped. setData wires views, the share button and an adapter over mLists, and
 * getData reads corp_key, uuid and title from the intent, then requests the company's investment
 * info. On success, the records are appended to mLists and the adapter is notified; the share uuid
 * is replaced by the first record's parent uuid when that is non-empty. The share button builds
 * its link from uuid at click time.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.FdiAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CorpInvestInfo;
import com.bradanex.android.bean.InvestRecord;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.InvestRecordsRequest;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.ShareConstants;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对外投资二级页面
 */
public class Fdi2Activity extends BaseActivity{

    /**
     * Adapter and list share the same list instance; the request callback only ever adds to mLists
     * and then calls notifyDataSetChanged.
     */
    private FdiAdapter m_Adapter = null;
    private List<InvestRecord> mLists = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setData must run before getData because the callback writes into mLists and m_Adapter,
        // which setData creates.
        setContentView(initLayout());
        setData();
        getData();
    }

    //设置页面属性
    void setData(){
        back_iv.setOnClickListener(this);
        back_layout.setOnClickListener(this);
        title_tv.setText("对外投资");
        share_iv.setVisibility(View.VISIBLE);
        share_iv.setImageResource(R.mipmap.fenxiang);
        share_iv.setOnClickListener(this);

        // Adds a 10 dp top margin to m_line, converted to pixels for the current screen density.
        CommonUtils.setMargins(m_line,0, ScreenUtil.dp2px(this,10.0f),0,0);

        mLists = new ArrayList<InvestRecord>();
        String companyName = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(companyName)){
            text_name.setVisibility(View.VISIBLE);
            text_name.setText(companyName);
        }
        // Built over the still-empty list; rows appear once the request callback fills it.
        m_Adapter = new FdiAdapter(this,mLists);
        m_listview.setAdapter(m_Adapter);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used directly as the index into mLists to find the
                // record.
                String corpKey = mLists.get(position).getCorpKey();
                String companyname = mLists.get(position).getInvestorName();
                //跳转公司详情
                Intent intent = new Intent(Fdi2Activity.this,DetailCompanyActivity.class);
                // The target screen receives the record's corp key and, as its keyword, the
                // investor name.
                intent.putExtra("corp_key",corpKey);
                intent.putExtra("keyword",companyname);
                startActivity(intent);
            }
        });
        click_more_layout.setOnClickListener(this);
        // Removes the inherited footer view from the list on this screen.
        m_listview.removeFooterView(footView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
            case R.id.back_layout:
                finish();
                break;
            case R.id.click_more_layout:
                //加载更多
                loadMore();
                break;
            case R.id.share_iv:
                //分享
                String title_share;
                String url_share;
                String share_img_url = null;
                boolean showImg = false;
                // The share title comes straight from the intent, and template 2 builds the share
                // text from it; the same URL is passed both as the title link and as the page
                // link.
                title_share = getIntent().getStringExtra("title");
                String title_url_share = ShareConstants.getShareContent(2,title_share);
                url_share = getShareUrl("http://m3.sharehost.example/H5/YQC_H5/foreignInvestment.html") + uuid;
                ShareContentCustomizer shareContentCustomizer = new ShareContentCustomizer(this,title_url_share,share_img_url,corp_key,null,uuid);
                show_share(title_share, title_url_share, url_share, url_share, showImg, shareContentCustomizer);
                break;
            default:
                break;
        }
    }
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REFRESH_COMPLETE:
                    l_swipe_ly.setRefreshing(false);
                    break;
                default:break;
            }
        }
    };

    @Override
    public void loadMore() {
        // No data is loaded here; the refresh spinner is just stopped after 2000 ms.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE,2000);
    }

    private void getData(){
        showProgressDialog();
        InvestRecordsRequest request = new InvestRecordsRequest();
        // These extras are copied into inherited fields before the request so sharing works even
        // if the response never arrives.
        corp_key = getIntent().getStringExtra("corp_key");
        uuid = getIntent().getStringExtra("uuid");
        title = getIntent().getStringExtra("title");
        // The request takes the company key and the user key from Constants.
        String[] sArr = {corp_key, Constants.USER_KEY};
        request.request(this, sArr, new Handler.Callback() {
            @SuppressWarnings("unchecked")
            @Override
            public boolean handleMessage(Message msg) {
                if (null != msg){
                    switch (msg.what){
                        case 0:
                            List<InvestRecord> list = null;
                            // obj is cast to CorpInvestInfo, and only its investment record list
                            // is used here.
                            list = ((CorpInvestInfo) msg.obj).getInvestRecords();
                            if (list != null && !list.isEmpty()){
                                head_title_tv.setVisibility(View.VISIBLE);
                                // Records are appended without clearing first, so each success
                                // callback adds to any rows already shown.
                                mLists.addAll(list);
                                // Reads element 0 only when the list has records; an empty list
                                // shows the empty layout. An empty parent uuid keeps the intent's value.
                                if (!TextUtils.isEmpty(list.get(0).getParentUuid())) {
                                    uuid = list.get(0).getParentUuid();
                                }
                                m_Adapter.notifyDataSetChanged();
                            }else{
                                showEmptyLayout(R.mipmap.dingdanwu,"暂无信息");
                            }
                            break;
                        // A what of -1 shows the same empty layout as an empty result.
                        case -1:
                            showEmptyLayout(R.mipmap.dingdanwu,"暂无信息");
                            break;
                        default:
                            break;
                    }
                }
                // Closes the dialog opened at the start of getData, on every path through the
                // callback.
                cancleProgressDialog();
                return false;
            }
        });
    }
}
