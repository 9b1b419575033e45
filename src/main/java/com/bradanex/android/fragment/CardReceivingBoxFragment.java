/*
 * Shows the cards received into the inbox as a pinyin-sorted list with a letter side bar. Tapping
 * a row opens the card's web page, and a long press deletes the card after a confirmation dialog.
 * The host passes rows to setData, which sorts them into SourceDateList; the adapter displays that
 * same list instance. initViews runs in onActivityCreated, so setData, getAdapter and
 * dataOperation must only be used after it. Delete and clear results go back to the host through
 * mCallback, so setCallback has to be called before any delete completes.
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
import com.bradanex.android.activity.sort_list.CardInBoxSortAdapter;
import com.bradanex.android.activity.sort_list.CardSortFragmentTab;
import com.bradanex.android.activity.sort_list.SideBar;
import com.bradanex.android.activity.sort_list.SortModel;
import com.bradanex.android.activity.sort_list.PinyinComparator;
import com.bradanex.android.activity.web.MyWebView4CardActivity;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.common.logic.card.fetch.OperateCardInboxRequest;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 收到名片箱
 */

public class CardReceivingBoxFragment extends BaseFragment {

    private LinearLayout img_empty;
    private TextView text_empty;
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private CardInBoxSortAdapter adapter;
    /**
     * Backing list shared with the adapter and changed in place, so notifyDataSetChanged is enough
     * to redraw. Long-press positions index into it directly.
     */
    private ArrayList<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;
    /**
     * Passed back with each deleted row so the host knows which tab the row came from.
     */
    public int tabIndex;
    private CardSortFragmentTab.CardSortListCallback mCallback;

    public CardInBoxSortAdapter getAdapter() {
        return adapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_card_holder_list, container, false);
        return myView;
    }

    /**
     * A null argument is ignored, so any callback set earlier stays in place.
     */
    public void setCallback(CardSortFragmentTab.CardSortListCallback callback) {
        if (callback != null) {
            mCallback = callback;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first because setEmptyBg reads img_empty and SourceDateList, which
        // initViews creates.
        initViews();
        setEmptyBg();
    }

    private void initViews() {
        SourceDateList = new ArrayList<SortModel>();
        pinyinComparator = new PinyinComparator();
        img_empty = (LinearLayout) myView.findViewById(R.id.img_empty);
        text_empty = (TextView) myView.findViewById(R.id.text_empty);
        sortListView = (ListView) myView.findViewById(R.id.country_lvcountry);
        sideBar = (SideBar) myView.findViewById(R.id.sidrbar);
        dialog = (TextView) myView.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        // The adapter receives SourceDateList itself, not a copy, so every later change to that
        // list shows up in the adapter.
        adapter = new CardInBoxSortAdapter(getActivity(), SourceDateList);
        sortListView.setAdapter(adapter);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The first character of the touched letter is looked up as a section. A result of
                // -1, meaning no row for that letter, leaves the list where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long id) {
                SortModel sortModel = (SortModel) adapter.getItem(position);
                if (sortModel != null) {
                    intentByType2WebView(sortModel.getMyCardBean());
                }
            }
        });

        sortListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Reading from SourceDateList by position matches the adapter's row, because both
                // use the same list.
                SortModel item = SourceDateList.get(position);
                // Only rows with a non-empty card key can be deleted; other rows are ignored, but
                // the press is still consumed.
                if (item != null && item.getMyCardBean() != null && !StringUtils.isEmpty(item.getMyCardBean().getCard_key())) {
                    deleteItem(position, item.getMyCardBean().getCard_key(), item.getMyCardBean().getCard_type());
                }
                // Returning true consumes the long press, so the ordinary item click does not fire
                // afterwards.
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
     * Replaces the shown rows. dataList must not be null, because size() is called on it. The
     * caller's list is sorted in place before it is copied. An empty dataList clears the view and
     * shows the empty background.
     */
    public void setData(List<SortModel> dataList) {
        if (SourceDateList.size() > 0) {
            SourceDateList.clear();
        }

        if (dataList.size() > 0) {
            Collections.sort(dataList, pinyinComparator);
            SourceDateList.addAll(dataList);
        }
        adapter.notifyDataSetChanged();
        setEmptyBg();
    }

    /**
     * Asks for confirmation, then sends operation 9, the single-card delete handled in
     * operationTypeUI.
     */
    private void deleteItem(final int postion, final String cardKey, final int card_type) {
        DialogUtil.showDialog(getActivity(), "您确定要删除该名片吗？", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dataOperation(9, cardKey, card_type, postion);
                // The confirm dialog closes right after the request starts; the progress dialog
                // from dataOperation takes its place.
                DialogUtil.cancleDialog();
            }
        });
    }

    /**
     * Request parameters go in the order card key, operation, card type. The progress dialog is
     * dismissed for every reply code. Only code 0 changes the UI, -1 shows a failure toast, and
     * any other code just closes the dialog.
     */
    public void dataOperation(final int operation, String cardkey, int cardtype, final int position) {
        DialogUtil.showProgressDialog(getActivity(), "正在加载。。。");
        new OperateCardInboxRequest().request(getActivity(), new String[]{cardkey, String.valueOf(operation), String.valueOf(cardtype)}, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        operationTypeUI(operation, position);
                        ToastUtil.show(getActivity(), "操作成功!");
                        break;

                    case -1:
                        ToastUtil.show(getActivity(), "操作失败!");
                        break;
                }
                DialogUtil.cancelProgressDialog();
                return false;
            }
        });
    }

    /**
     * Operation 3 empties the local list and tells the host. Operation 9 hands the row at the
     * given position and tabIndex to the host; the row is not removed from SourceDateList here.
     */
    private void operationTypeUI(int operation, int postion) {
        switch (operation) {
            case 3:
                // 清空所有
                SourceDateList.clear();
                mCallback.clearAll();
                break;
            case 9:
                // 删除一张名片
                mCallback.deleteItem(SourceDateList.get(postion), tabIndex);
                break;
        }
    }

    /**
     * 根据名片类型跳转WebView
     *
     * @param cardInfo
     */
    private void intentByType2WebView(MyCardBean cardInfo) {
        // A null card does nothing. Otherwise the card's key builds its URL through ShareUtil, and
        // the name and phone go along with it.
        if (cardInfo != null) {
            int card_type = cardInfo.getCard_type();
            String url = ShareUtil.getInstance(getActivity()).getCardUrl(cardInfo.getCard_key());
            intentByType2WebView(url, cardInfo.getCn_name(), cardInfo.getCard_key(), card_type, cardInfo.getMobile_phone());
        }
    }

    private void intentByType2WebView(String url, String name,
                                      String dataId, int card_type, String phone) {
        Intent intent = new Intent();
        // Types 1 and 4 get a title with the holder's name and keep their own type. Types 3 and 2
        // get fixed titles. Any other type gets neither a title nor a card_type extra.
        switch (card_type) {
            case 1:
            case 4:
                intent.putExtra("title", name + "的商务名片");
                intent.putExtra("card_type", card_type);
                break;

            case 3:
                intent.putExtra("title", "我的求职名片");
                intent.putExtra("card_type", 3);
                break;

            case 2:
                intent.putExtra("title", "我的社交名片");
                intent.putExtra("card_type", 2);
                break;
        }
        intent.putExtra("url", url);
        intent.putExtra("localId", dataId);
        // Every card opened from this inbox carries the same fixed parent_card_type value.
        intent.putExtra("parent_card_type", 6);
        intent.putExtra("phone", phone);
        intent.setClass(getActivity(), MyWebView4CardActivity.class);
        startActivity(intent);
    }

    private void setEmptyBg() {
        // The empty-state text is set only when the list is empty; otherwise only the container is
        // hidden.
        if (SourceDateList.size() <= 0) {
            img_empty.setVisibility(View.VISIBLE);
            text_empty.setText("您还没有收到名片！");
        } else {
            img_empty.setVisibility(View.GONE);
        }
    }
}
