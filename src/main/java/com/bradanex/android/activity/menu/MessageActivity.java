/*
 * Shows the user's message list and routes each tapped message to a screen chosen by its type.
 * ListMsg loads the full list into a list shared with MsgAdapter. Tapping a message marks it read
 * through ViewMsg and navigates at the same moment. A successful read, a successful clear through
 * DestroyMsg, and the click-more control each call getData, which replaces the whole list.
 * Organization invitations take a chain of requests: the idx in the source key resolves to a
 * member key, the member's status picks the screen, and one status first fetches tribe info.
 */
package com.bradanex.android.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.InvoiceManageActivity;
import com.bradanex.android.activity.OrderManageActivity;
import com.bradanex.android.activity.org_link.OrgLinkInvitationActivity;
import com.bradanex.android.activity.org_link.OrgLinkListActivity;
import com.bradanex.android.adapter.MsgAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.Members;
import com.bradanex.android.bean.MsgBean;
import com.bradanex.android.common.logic.msg.DestroyMsg;
import com.bradanex.android.common.logic.msg.ListMsg;
import com.bradanex.android.common.logic.msg.ViewMsg;
import com.bradanex.android.common.logic.orgmember.GetMemberKeyByIdxRequest;
import com.bradanex.android.common.logic.orgmember.GetMemberRequest;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.TribeManager;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity{
    /**
     * Backing list shared by reference with the adapter; getData clears and refills it in place,
     * and notifyDataSetChanged makes the adapter show the new contents.
     */
    private List<MsgBean> mLists=null;
    private MsgAdapter m_commentAdapter=null;
    /**
     * Set only by loadMore and reset on either ListMsg result, 0 or -1, so the swipe refresh
     * indicator is stopped only for loads that loadMore started.
     */
    boolean is_loadmore=false;
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper;
     * REFRESH_COMPLETE messages posted here stop the swipe refresh spinner on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE://停止刷新
                    l_swipe_ly.setRefreshing(false);
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The content view must be set before setListener, which uses the inflated views, and
        // setListener must run before getData, because it creates mLists and the adapter that the
        // load callback fills.
        setContentView(initLayout());
        setListener();
        getData();
    }
    void setListener(){
        back_iv.setOnClickListener(this);
        back_layout.setOnClickListener(this);
        delete_iv.setImageResource(R.mipmap.lajixiang);
        delete_iv.setOnClickListener(this);
        title_tv.setText("消息中心");
        mLists=new ArrayList<MsgBean>();
        m_commentAdapter=new MsgAdapter(this,mLists);
        m_listview.setAdapter(m_commentAdapter);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The read request and the navigation start together; if the read succeeds the
                // list is reloaded, whichever screen has opened.
                MsgBean msg_bean= mLists.get(position);
                if(msg_bean!=null){
                    readData(msg_bean.getMsgKey());
                    intentByType(msg_bean);
                }
            }
        });
        // The list was created just above and is always empty here, so the empty layout shows
        // until the first successful load with entries hides it.
        if(mLists.size()==0){
            showEmptyLayout(R.mipmap.xiaoxiwu,"暂无消息");
        }
        click_more_layout.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back_iv:
                finish();
                break;
            case R.id.delete_iv:
                deleteDialog();
                break;
            case R.id.click_more_layout:
                loadMore();
                break;
        }
    }
    private void intentByType(MsgBean msg_bean){
        // The whole message is attached as msgObj for every destination that this method starts
        // itself.
        Intent intent=new Intent();
        intent.putExtra("msgObj",msg_bean);
        // Types 1 and 4 only close this screen; type 17 (an organization invitation) looks up the
        // member first; any type not listed opens OtherMsgActivity with the message.
        switch (msg_bean.getMsgType()){
            case MsgBean.TYPE_AUTH_EDIT_MSG:
                finish();
                return;
            case MsgBean.TYPE_CORP_CLAIM_MSG:
                finish();
                return;
            case MsgBean.TYPE_CORP_PUBLISH_POST_MSG:
            case MsgBean.TYPE_CORP_PUBLISH_UPDATE_MSG:
                //进入企业详情
                intent.putExtra("corp_key",msg_bean.getCorp_key());
                intent.setClass(this, DetailCompanyActivity.class);
                break;
            case MsgBean.TYPE_INVOICE_SEND_MSG:
                //进入发票管理
                intent.setClass(this,InvoiceManageActivity.class);
                break;
			case MsgBean.TYPE_ORDER_CANCEL_MSG:
			case MsgBean.TYPE_ORDER_UNPAY_MSG:
			case MsgBean.TYPE_ORDER_PAY_MSG:
                //进入订单列表
                intent.setClass(this,OrderManageActivity.class);
                break;
            case MsgBean.TYPE_PERFOMANCE_MSG:
                intent.setClass(this,EQCPartnerActivity.class);
                break;
            case MsgBean.TYPE_ORG_MSG:
                //组织邀请：链接中的idx查出成员，再进入邀请函
                getMemberKey(getOrgMemberKey(msg_bean.getSource_key()));
                return;
            default:
                //其他消息：显示消息内容
                intent.setClass(this,OtherMsgActivity.class);
                break;
        }
        startActivity(intent);
    }
    /**
     * Returns the text after the first idx= and before any later idx=; for example a source key
     * ending in ?idx=7&t=1 gives 7&t=1, and a key without idx= gives an empty string.
     */
    private String getOrgMemberKey(String org_code){
        String[] member_keys=org_code.split("idx=");
        return member_keys.length>1?member_keys[1]:"";
    }
    /**
     * First step of the invitation chain: result 0 with a non-empty key moves on to getMemberInfo,
     * -1 shows a toast, and an empty key or any other code ends the chain with no feedback.
     */
    private void getMemberKey(String user_code) {
        GetMemberKeyByIdxRequest getMemberKeyByIdxRequest=new GetMemberKeyByIdxRequest();
        getMemberKeyByIdxRequest.request(MessageActivity.this, new String[]{user_code}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case -1:
                        ToastUtil.show(MessageActivity.this, "未知错误！");
                        break;
                    case 0:
                        String member_key = (String) msg.obj;
                        if (!StringUtils.isEmpty(member_key)) {
                            getMemberInfo(member_key);
                        }
                        break;
                }
                return false;
            }
        });
    }
    /**
     * Chooses the screen from the member's status string: 1 opens the organization link list for
     * the member's corp_key, 01 fetches tribe info first and opens that list only on success, and
     * any other value opens the invitation screen with the member key passed as both org_key and
     * member_key.
     */
    private void getMemberInfo(final String member_key_str){
        GetMemberRequest getMemberRequest=new GetMemberRequest();
        getMemberRequest.request(MessageActivity.this, new String[]{member_key_str}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case -1:
                        ToastUtil.show(MessageActivity.this, "未知错误！");
                        break;
                    case 0:
                        final Members member = (Members) msg.obj;
                        String status = member.getStatus();
                        if ("1".equals(status)) {
                            String corp_key_str = member.getCorp_key();//当前组织的corp_key
                            Intent intent_list=new Intent(MessageActivity.this,OrgLinkListActivity.class);
                            intent_list.putExtra("corp_key",corp_key_str);
                            startActivity(intent_list);
                        } else if ("01".equals(status)) {
                            // member is final so that this nested callback can read its corp_key
                            // after the tribe fetch returns.
                            TribeManager.getInstance().fetchTribeInfo(MessageActivity.this, member_key_str, new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    switch (msg.what) {
                                        case -1:
                                            ToastUtil.show(MessageActivity.this, "加入该组织失败！");
                                            break;
                                        case 0:
                                            String corp_key_str = member.getCorp_key();//当前组织的corp_key
                                            Intent intent_list = new Intent(MessageActivity.this, OrgLinkListActivity.class);
                                            intent_list.putExtra("corp_key", corp_key_str);
                                            startActivity(intent_list);
                                            break;
                                    }
                                    return false;
                                }
                            });
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(MessageActivity.this, OrgLinkInvitationActivity.class);
                            intent.putExtra("org_key", member_key_str);
                            intent.putExtra("member_key", member_key_str);
                            startActivity(intent);
                        }
                        break;
                }
                return false;
            }
        });
    }
    @Override
    public void loadMore() {
        // This reuses the full reload rather than fetching a further page; the flag makes the
        // response stop the refresh spinner.
        is_loadmore=true;
        getData();
    }
    private void getData(){
        // The dialog is cancelled after every callback, including result codes other than 0 and
        // -1.
        showProgressDialog();
        ListMsg listMsg=new ListMsg();
        listMsg.request(MessageActivity.this, new String[]{""}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        // Clearing before adding replaces the list rather than appending to it, so
                        // repeated loads never duplicate entries.
                        mLists.clear();
                        List<MsgBean> msgCommentBeans=(List<MsgBean>)msg.obj;
                        mLists.addAll(msgCommentBeans);
                        m_commentAdapter.notifyDataSetChanged();
                        // The empty layout follows the reloaded size: zero messages shows it, one
                        // or more hides it.
                        if(mLists!=null&&mLists.size()==0){
                            showEmptyLayout(R.mipmap.xiaoxiwu,"暂无信息");
                        }else{
                            goneEmptyLayout();
                        }
                        if(is_loadmore){
                            is_loadmore=false;
                            // The spinner is stopped by a message posted through mHandler rather
                            // than directly inside this callback.
                            android.os.Message stopMessage = mHandler.obtainMessage();
                            stopMessage.what = REFRESH_COMPLETE;
                            mHandler.sendMessage(stopMessage);
                        }
                        break;
                    case -1:
                        // On failure the list and the empty layout stay as they were; only the
                        // spinner is stopped.
                        if(is_loadmore){
                            is_loadmore=false;
                            android.os.Message stopMessage = mHandler.obtainMessage();
                            stopMessage.what = REFRESH_COMPLETE;
                            mHandler.sendMessage(stopMessage);
                        }
                        break;
                }
                cancleProgressDialog();
                return false;
            }
        });
    }
    private void deleteDialog(){
        // The clear runs only when the dialog's confirm button is clicked, after which the dialog
        // is closed.
        DialogUtil.showDialog(this, "确定要清除吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delelteData();
                DialogUtil.cancleDialog();
            }
        });
    }
    private void delelteData(){
        DestroyMsg msg=new DestroyMsg();
        // Keys come from the currently loaded list, so only messages loaded so far are sent for
        // deletion; on result 0 the list is reloaded.
        List<String> keys=getKeyList();
        msg.execute(MessageActivity.this, new String[]{""}, keys, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
              switch (msg.what){
                  case 0:
                        getData();
                      break;
              }
                return false;
            }
        });
    }
    private void readData(String msgKey){
        ViewMsg view=new ViewMsg();
        // Sends the message key plus an empty second argument; only success triggers a reload, so
        // a failed read leaves the list unchanged.
        view.request(MessageActivity.this, new String[]{msgKey, ""}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        getData();
                        break;
                }
                return false;
            }
        });
    }
    private List<String> getKeyList(){
        List<String> keys =new ArrayList<String>();
        for (MsgBean msgBean:mLists){
            String key=msgBean.getMsgKey();
            // Messages with an empty key are skipped, so the result can be shorter than mLists,
            // and it is empty when nothing has been loaded.
            if(!StringUtils.isEmpty(key)){
                keys.add(key);
            }
        }
        return keys;
    }
}
