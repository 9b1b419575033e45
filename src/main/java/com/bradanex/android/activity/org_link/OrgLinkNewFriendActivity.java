/*
 * Lists an organization's pending applicants, taken from the proposers of the OrgDetailInfo in the
 * "orgInfo" extra, and lets the adapter approve them through joinOrg, the MyCallback method.
 * joinOrg sends the applicant's details with ExamineOrgMemberRequest. On success the applicant is
 * removed from the shared proposers list and the list view gets a new adapter over that list. Once
 * no applicants remain, the screen returns the organization key with result code 111 and finishes.
 * agreeCallBack forwards a single key to AgreeOrgMemberCallBackRequest along with the caller's
 * callback.
 */
package com.bradanex.android.activity.org_link;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.OrgLinkNewFriendAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.Members;
import com.bradanex.android.bean.OrgDetailInfo;
import com.bradanex.android.common.logic.orgmember.AgreeOrgMemberCallBackRequest;
import com.bradanex.android.common.logic.orgmember.ExamineOrgMemberRequest;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新会员审核界面
 */
public class OrgLinkNewFriendActivity extends BaseActivity implements OrgLinkNewFriendAdapter.MyCallback{
    private RelativeLayout back_layout;
    private TextView   title_tv,m_line;
    private OrgLinkNewFriendAdapter myAdapter=null;
    private ListView m_listview;
    private OrgDetailInfo orgDetailInfo=null;
    /**
     * Applicants shown by the adapter; it stays an empty list when no organization was passed, and
     * joinOrg removes approved entries from it.
     */
    private List<Members> proposers=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attend);
        initView();
    }

    void initView(){
        orgDetailInfo=(OrgDetailInfo)getIntent().getSerializableExtra("orgInfo");
        back_layout=(RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv=(TextView) findViewById(R.id.title_tv);
        title_tv.setText("新会员审核");
        m_line=(TextView) findViewById(R.id.m_line);
        m_line.setVisibility(View.VISIBLE);
        m_listview=(ListView) findViewById(R.id.m_listview);
        if (orgDetailInfo!=null) {
            proposers=orgDetailInfo.getProposers();
        }
        // The adapter gets this activity as its MyCallback, which routes approvals to joinOrg.
        myAdapter=new OrgLinkNewFriendAdapter(OrgLinkNewFriendActivity.this,proposers,OrgLinkNewFriendActivity.this);
        m_listview.setAdapter(myAdapter);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                finish();
        }
    }

    @Override
    public void joinOrg(final Members member, int position) {
        if(member!=null) {
            String member_key =member.getMember_key();
            String corp_key =member.getCorp_key();
            String corp_name =member.getCorp_name();
            String member_name =member.getMember_name();
            String member_title =member.getMember_title();
            final String org_key =member.getOrg_key();
            String member_phone =member.getMember_phone();
            DialogUtil.showProgressDialog(OrgLinkNewFriendActivity.this,"");
            // The values go in a positional array in this order: member key, corp key, corp name,
            // member name, member title, org key, phone.
            new ExamineOrgMemberRequest().request(OrgLinkNewFriendActivity.this, new String[]{member_key, corp_key, corp_name, member_name, member_title, org_key, member_phone}, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            // Applicants are matched by member_key, then a new adapter over the
                            // same list is set so that the approved row disappears.
                            if(proposers!=null&&proposers.size()!=0){
                                for(int i=0;i<proposers.size();i++){
                                    if(proposers.get(i).getMember_key().equals(member.getMember_key())){
                                        proposers.remove(i);
                                    }
                                }
                                myAdapter = new OrgLinkNewFriendAdapter(OrgLinkNewFriendActivity.this, proposers, OrgLinkNewFriendActivity.this);
                                m_listview.setAdapter(myAdapter);
                                myAdapter.notifyDataSetChanged();
                            }

                            // Approving the last applicant ends the screen, returning the approved
                            // member's org_key with result code 111.
                            if(proposers.size()==0){
                                Intent intent=new Intent();
                                intent.putExtra("org_key",org_key);
                                setResult(111, intent);
                                finish();
                            }
                            break;
                        case -1:
                            String reason = (String) msg.obj;
                            // A default failure message is used when the callback supplies none.
                            if (StringUtils.isEmpty(reason))
                                reason = "审核失败!";
                            ToastUtil.show(OrgLinkNewFriendActivity.this, reason);
                            break;
                    }
                    DialogUtil.cancelProgressDialog();
                    return false;
                }
            });
        }
    }

    /**
     * Sends only the given key, as a one-element array; the result goes straight to the caller's
     * callback.
     */
    public void agreeCallBack(Context mContext, String key, Handler.Callback callback){
        new AgreeOrgMemberCallBackRequest().request(mContext,new String[]{key},callback);
    }
}
