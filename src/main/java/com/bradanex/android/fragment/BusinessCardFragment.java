/*
 * Lists the user's business cards (card type 1) and handles the per-row actions the adapter
 * reports back through ShareInfo: share, history, set as default and delete. onCreateView builds
 * the view, sets up the list, adapter and empty state in initData, then fetches the cards with
 * CardListForTypeRequest. refreshData swaps the fetched cards into mList, which is shared with
 * MyCardBusinessAdapter. Setting a default card or deleting one calls the server first and changes
 * mList only when the reply succeeds. mCurrentCardKey tracks the default card's key across these
 * steps. The host must be a MyCardActivity, because the empty-state tap and deletion cast to it.
 */
package com.bradanex.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.MyCardActivity;
import com.bradanex.android.activity.sort_list.CardHistoryActivity;
import com.bradanex.android.activity.web.MyWebView4CardActivity;
import com.bradanex.android.adapter.MyCardBusinessAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.common.logic.card.fetch.CardListForTypeRequest;
import com.bradanex.android.common.logic.card.fetch.SetDefaultCardRequest;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商务名片页面，这是我的名片里面的商务名片的listview
 * <p/>
 * Function: 这里实现的功能主要是显示我的商务名片的列表
 */
public class BusinessCardFragment extends BaseFragment implements
        MyCardBusinessAdapter.ShareInfo {

    protected ListView mBusinessCardlist;

    /**
     * Shared with mCardAdapter; it is cleared and refilled in place rather than replaced, so the
     * adapter keeps showing the same instance.
     */
    private List<MyCardBean> mList;

    private MyCardBusinessAdapter mCardAdapter = null;

    /**
     * 缺省的商务名片条目标志
     */
    private static final String DEFAULT_ITEM = "1";
    /**
     * 非缺省的商务名片条目标志
     */
    private static final String UN_DEFAULT_ITEM = "0";

    private View myView = null;

    /**
     * 设置缺省名片的cardkey
     */
    private String mCurrentCardKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myView = initView();
        mBusinessCardlist = (ListView) myView.findViewById(R.id.m_orderlist);
        // Must run before requestData so that the list and adapter exist when the reply arrives.
        initData();
        requestData();
        return myView;
    }

    private void initData() {
        // These null checks let a rebuilt view reuse the list and adapter kept from an earlier
        // onCreateView.
        if (mList == null) {
            mList = new ArrayList<MyCardBean>();
        }
        if (mCardAdapter == null) {
            mCardAdapter = new MyCardBusinessAdapter(getActivity(), mList, this);
        }
        mBusinessCardlist.setAdapter(mCardAdapter);

        mBusinessCardlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // mList is the adapter's data, so the clicked position indexes it directly.
                MyCardBean bean = mList.get(position);
                if (bean != null) {
                    isEnterDetailActivity(1, bean.getCard_key());
                    String url = ShareUtil.getInstance(getActivity()).getCardUrl(bean.getCard_key());
                    intentByType2WebView(url, bean.getCard_key(), bean.getImageUrl(), bean.getCn_name());
                }
            }
        });

        // 下拉刷新更新数据
        l_swipe_ly.setOnRefreshListener(this);
        // Checked only while the view is built; at first creation mList is empty, so the add-card
        // prompt is shown.
        if (mList.size() == 0) {
            showEmptyLayout(R.mipmap.morenxinzeng, "还没有名片，快去添加一个吧！");
            if (empty_iv != null) {
                empty_iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((MyCardActivity) getActivity()).gotoAddInfoActivity();
                    }
                });
            }
        }
    }

    /**
     * 获得默认名片的cardkey
     *
     * @return 默认名片的cardkey，列表为空时为 "0"
     */
    public String getCurrentCardKey() {
        // An empty list forces "0". Otherwise the value is the last key found by getDefaultItem or
        // setDefaultItem, and it stays null if neither has found a default.
        if (mList != null) {
            if (mList.size() <= 0) {
                mCurrentCardKey = "0";
            }
        }
        return mCurrentCardKey;
    }

    /**
     * 跳转到WebView
     *
     * @param url
     * @param cardKey
     * @param headImage
     * @param companyName
     */
    private void intentByType2WebView(String url, String cardKey, String headImage, String companyName) {
        Intent intent = new Intent();
        intent.putExtra("title", "我的商务名片");
        intent.putExtra("url", url);
        intent.putExtra("card_type", 1);
        intent.putExtra("localId", cardKey);
        intent.putExtra("heardImage", headImage);
        intent.putExtra("companyName", companyName);
        intent.setClass(getActivity(), MyWebView4CardActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Does not fetch again; it only posts REFRESH_COMPLETE to childHandler after 2000 ms.
        childHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * 从网络请求加载数据
     */
    public void requestData() {
        // 1 is the business-card type; the same value goes to SetDefaultCardRequest and
        // deleteItem.
        String card_type = String.valueOf(1);// 商务名片
        DialogUtil.showProgressDialog(getActivity(), "正在加载。。。");
        new CardListForTypeRequest().request(getActivity(),
                new String[]{card_type}, new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0: {
                                // This local mList shadows the field; it is the freshly fetched
                                // list in msg.obj.
                                List<MyCardBean> mList = (List<MyCardBean>) msg.obj;
                                refreshData(getActivity(), mList);
                            }
                            break;
                            default:
                                break;
                        }
                        // Reached for every message code, so the dialog closes on failure too;
                        // only code 0 changes the data.
                        DialogUtil.cancelProgressDialog();
                        return false;
                    }
                });

    }

    /**
     * 刷新数据
     *
     * @param activity
     * @param list
     */
    public void refreshData(Activity activity, List<MyCardBean> list) {
        // A null list leaves the current rows and default key unchanged.
        if (list != null) {
            if (mList != null) {
                if (mList.size() > 0) {
                    mList.clear();
                }
            } else {
                mList = new ArrayList<MyCardBean>();
            }
            // The default key is read from the incoming list before it is copied in. If no card is
            // marked default, the earlier key is kept.
            getDefaultItem(list);
            mList.addAll(list);
            // Only reached when refreshData runs before initData has made the adapter.
            if (mCardAdapter == null) {
                mCardAdapter = new MyCardBusinessAdapter(activity, mList, this);
            }
            mCardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刚进入页面获取默认名片的条目，设置默认条目的对应的cardkey
     *
     * @param list
     */
    private void getDefaultItem(List<MyCardBean> list) {
        // Takes the first card whose isDefault is "1". For example, with flags "0","1","1" it
        // picks the second card.
        for (MyCardBean myCardBean : list) {
            if (DEFAULT_ITEM.equals(myCardBean.getIsDefault())) {
                // 默认条目的标志
                mCurrentCardKey = myCardBean.getCard_key();
                break;
            }
        }
    }

    /**
     * 设为默认名片
     *
     * @param position 把第position个条目设为默认
     */
    private void setDefaultUI(final int position) {

        // The position comes from the adapter callback; bean is read from mList at that same
        // index.
        MyCardBean bean = mList.get(position);
        if (bean != null) {
            String cardkey = bean.getCard_key();
            if (!StringUtils.isEmpty(cardkey)) {
                ((BaseActivity) getActivity()).showProgressDialog();
                String type = String.valueOf(1);// 设置商务名片
                new SetDefaultCardRequest().request(getActivity(),
                        new String[]{bean.getCard_key(), type},
                        new Handler.Callback() {

                            @Override
                            public boolean handleMessage(Message msg) {
                                // Code 0 moves the default mark locally. Code -1 only shows a
                                // toast. The progress dialog closes for every code.
                                switch (msg.what) {
                                    case -1: {
                                        ToastUtil.show(getActivity(), "设置成功！");
                                    }
                                    break;
                                    case 0: {
                                        setDefaultItem(position);
                                    }
                                    break;
                                    default:
                                        break;
                                }
                                ((BaseActivity) getActivity()).cancleProgressDialog();
                                return false;
                            }
                        });
            }

        }

    }

    /**
     * 设置UI
     */
    private void setDefaultItem(int position) {
        // Leaves exactly one row marked default. For example, position 2 in a four-row list sets
        // rows 0, 1 and 3 to "0" and row 2 to "1", then records row 2's key.
        for (int index = 0; index < mList.size(); index++) {
            MyCardBean bean = mList.get(index);
            if (index == position) {
                bean.setIsDefault(DEFAULT_ITEM);
                mCurrentCardKey = bean.getCard_key();
            } else {
                bean.setIsDefault(UN_DEFAULT_ITEM);
            }
        }
        mCardAdapter.notifyDataSetChanged();
    }

    /**
     * 删除指定的条目
     *
     * @param position 要删除的条目位置
     */
    private void deleteItemUI(final int position) {
        // Deletion runs only after the user confirms in this dialog. The dialog is dismissed only
        // when a card exists at that position.
        DialogUtil.showDialog(getActivity(), "确定要删除该名片吗？",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // do delete
                        MyCardBean bean = mList.get(position);
                        if (bean != null) {
                            deleteItem(1,
                                    bean.getCard_key(), position);
                            DialogUtil.cancleDialog();
                        }

                    }
                });
    }

    /**
     * 分享
     */
    @Override
    public void share(MyCardBean bean) {
        ShareUtil.getInstance(getActivity()).share(bean);
    }

    /**
     * 跳转到名片历史页面
     */
    @Override
    public void sendHistory(int position) {
        // Opens the history screen only when the card has a non-empty key; otherwise the tap does
        // nothing.
        MyCardBean bean = mList.get(position);
        if (bean != null) {
            String cardKey = bean.getCard_key();
            if (!StringUtils.isEmpty(cardKey)) {
                Intent intent = new Intent(getActivity(),
                        CardHistoryActivity.class);
                intent.putExtra("card_key", cardKey);
                startActivity(intent);
            }
        }
    }

    /**
     * 设为默认
     */
    @Override
    public void setDefault(int position) {
        setDefaultUI(position);
    }

    /**
     * 删除名片
     */
    @Override
    public void deleteItem(int position) {
        deleteItemUI(position);
    }

    /**
     * 删除名片
     */
    private void deleteItem(int cardType, String cardkey, final int position) {
        ((MyCardActivity) getActivity()).deleteCardInfo(cardType, cardkey,
                new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case -1: {
                                ToastUtil.show(getActivity(), "删除失败，请稍后再试！");
                            }
                            break;
                            case 0: {
                                if (mList.size() > position) {
                                    mList.remove(position);
                                    mCardAdapter.notifyDataSetChanged();
                                }
                                ToastUtil.show(getActivity(), "删除成功！");
                            }
                            break;
                            default:
                                break;
                        }
                        ((MyCardActivity) getActivity()).cancleProgressDialog();
                        return false;
                    }
                });
    }

}
