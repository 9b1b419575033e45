/*
 * Shows saved cards sorted by pinyin, with a side letter bar that jumps to the first row of the
 * touched letter. The data is not fetched here; callers push it in through setData, which sorts it
 * and refreshes the adapter and the empty-state view. setData therefore works only after
 * onActivityCreated has run initViews, which creates SourceDateList and the adapter. A long press
 * deletes a card through RCardDeleter and, on success, reports the removed row and tabIndex to
 * mCallback, whose owner updates the lists. A tap opens the card in MyWebView4CardActivity with
 * extras chosen by card type.
 */
package com.bradanex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.sort_list.CardSortAdapter;
import com.bradanex.android.activity.sort_list.CardSortFragmentTab;
import com.bradanex.android.activity.sort_list.PinyinComparator;
import com.bradanex.android.activity.sort_list.SideBar;
import com.bradanex.android.activity.sort_list.SortModel;
import com.bradanex.android.activity.web.MyWebView4CardActivity;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.common.logic.card.RCardDeleter;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardHolderFragment extends BaseFragment {

    /**
     * Sent back with each deleted row so the callback can tell which tab the deletion came from.
     */
    public int tabIndex;

    /*
    Visual Component
     */
    private CardSortAdapter adapter;
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private LinearLayout img_empty;
    private TextView text_empty;
    
    /*
    Data Source
     */
    private ArrayList<SortModel> SourceDateList;

    /*
    Utils
     */
    private PinyinComparator pinyinComparator;

    /**
     * Must be set before a deletion succeeds, because the success path calls it without a null
     * check.
     */
    private CardSortFragmentTab.CardSortListCallback mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in myView because initViews reads it later, in onActivityCreated, to find its
        // children.
        myView = inflater.inflate(R.layout.fragment_card_holder_list,container,false);
        return myView;
    }

    public void setCallback(CardSortFragmentTab.CardSortListCallback callback) {
        // A null argument is ignored, so an earlier callback stays in place.
        if(callback != null)
            mCallback = callback;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        setEmptyBg();
    }

    private void initViews(){
        SourceDateList = new ArrayList<SortModel>();
        pinyinComparator = new PinyinComparator();

        img_empty = (LinearLayout) myView.findViewById(R.id.img_empty);
        text_empty = (TextView) myView.findViewById(R.id.text_empty);
        sortListView = (ListView) myView.findViewById(R.id.country_lvcountry);
        sideBar = (SideBar) myView.findViewById(R.id.sidrbar);
        dialog = (TextView) myView.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        adapter = new CardSortAdapter(getActivity(), SourceDateList);
        sortListView.setAdapter(adapter);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter maps the letter's first character to a row; -1 means no row starts
                // with that letter, so the list is not moved.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SortModel model = (SortModel) adapter.getItem(position);
                if (model != null) {
                    intentByType2WebView(model.getMyCardBean());
                }
            }
        });
        sortListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                deleteItem(position);
                return true;
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 设置数据更新
     * @param datas
     */
    public void setData(List<SortModel> datas){
        // SourceDateList is the adapter's list and is refilled in place. datas must be non-null.
        if(SourceDateList.size() > 0)
            SourceDateList.clear();
        if(datas.size() > 0){
            // Sorts the caller's list itself before copying it in. An empty datas leaves the view
            // empty and shows the empty prompt.
            Collections.sort(datas, pinyinComparator);
            SourceDateList.addAll(datas);
        }
        adapter.notifyDataSetChanged();
        setEmptyBg();
    }

    private void deleteItem(final int position){
        DialogUtil.showDialog(getActivity(), "您确定要删除该名片吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showProgressDialog(getActivity(), "正在加载。。。");
                // The row is looked up again by position when the request starts and when the
                // reply arrives. The confirm dialog is closed right after the request starts,
                // without waiting for the reply.
                RCardDeleter.deleteRCard(getActivity(), SourceDateList.get(position).getMyCardBean().getCard_key(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                mCallback.deleteItem(SourceDateList.get(position),tabIndex);
                                ToastUtil.show(getActivity(), "删除成功");
                                break;
                            case -1:
                                ToastUtil.show(getActivity(), "删除失败");
                                break;
                        }
                        // Runs for every reply code. Codes other than 0 and -1 only close the
                        // progress dialog.
                        DialogUtil.cancelProgressDialog();
                        return false;
                    }
                });
                DialogUtil.cancleDialog();
            }
        });
    }

    /**
     * 跳转到WebView
     *
     * @param card
     */
    private void intentByType2WebView(MyCardBean card) {
        if(card != null){
            int type = card.getCard_type();//名片类型商务、社交、求职
            // The card's type and mobile number are passed on so the detail screen can pick its
            // title and extras.
            String url = ShareUtil.getInstance(getActivity()).getCardUrl(card.getCard_key());
            intentByType2WebView(url, card.getCn_name(), card.getCard_key(),type, card.getMobile_phone());
        }
    }

    /**
     * 跳转到WebView
     *
     * @param url
     * @param title
     * @param cardKey
     */
    private void intentByType2WebView(String url, String title, String cardKey, int type,String number) {
        Intent intent = new Intent();
        // Types 1 and 4 get the card's name in the title and keep their own type. Types 2 and 3
        // get fixed titles. Any other type sends neither a title nor card_type.
        switch(type){
            case 1:
            case 4:
                intent.putExtra("title", title + "的商务名片");
                intent.putExtra("card_type", type);
                break;
            case 2:
                intent.putExtra("title", "我的社交名片");
                intent.putExtra("card_type", 2);
                break;
            case 3:
                intent.putExtra("title", "我的求职名片");
                intent.putExtra("card_type", 3);
                break;
        }
        intent.putExtra("url", url);
        intent.putExtra("localId", cardKey);
        // Always 4 here, whatever the card's own type.
        intent.putExtra("parent_card_type", 4); //本地收藏名片进入详情时为 4
        intent.putExtra("phone",number);
        intent.setClass(getActivity(), MyWebView4CardActivity.class);
        startActivity(intent);
    }

    /**
     * 设置listview无数据的时候显示内容
     */
    private void setEmptyBg() {
        // The prompt text is set only when the list is empty. A non-empty list just hides the
        // container.
        if(SourceDateList.size() <= 0){
            img_empty.setVisibility(View.VISIBLE);
            text_empty.setText("您还没有收藏名片！");
        }else{
            img_empty.setVisibility(View.GONE);
        }
    }
}
