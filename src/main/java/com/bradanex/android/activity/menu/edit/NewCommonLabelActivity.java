/*
 * Two-level label picker: the left list shows the level-2 options passed in the "label_data"
 * extra, and the right list shows the level-3 children of whichever left item is checked. Tapping
 * a left item checks only it and swaps the right list's contents. Tapped right items are recorded
 * in checkedMap keyed by idx, so picks made under different left items accumulate. The mode is
 * multiple choice capped at max_checked_labels (default 5) or single choice. Save copies the picks
 * into the static ViewUtil.checkedItem list, closes two activities by name and finishes. onCreate
 * must run initView first, because it creates the lists and adapters that getLabelData and
 * getItemLabelData then fill.
 */
package com.bradanex.android.activity.menu.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.NewCommonLabelAdapter;
import com.bradanex.android.adapter.NewCommonLabelItemAdapter;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.OptionsDataBean;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.common.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewCommonLabelActivity extends BaseActivity {

    public NewCommonLabelAdapter labelAdapter;
    public NewCommonLabelItemAdapter labelItemAdapter;
    /**
     * itemLabelList is refilled with references to the checked left item's level-3 beans, so
     * checked flags stay on those beans when the user switches back and forth.
     */
    public ArrayList<OptionsDataBean> commonLabelList, itemLabelList;
    private ArrayList<OptionsDataBean> level2List;
    private TextView title_tv;
    private RelativeLayout back_layout;
    private String title = "";
    /**
     * Keyed by each bean's idx, so an idx that appears under two parents is stored only once.
     */
    private HashMap<Integer, OptionsDataBean> checkedMap;
    private int MAX_CHECKED_LABELS = 5;
    private ListView m_listview, item_listview;
    private boolean isMultipleChoice = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_label_layout);
        initView();
        getLabelData();
        getItemLabelData();
        initLabelCheckStatus();
        setListener();
    }

    private void initView() {
        // Stays null when the extra is missing, and both lists are then left empty.
        level2List = (ArrayList<OptionsDataBean>) getIntent().getSerializableExtra("label_data");
        MAX_CHECKED_LABELS = getIntent().getIntExtra("max_checked_labels", 5);
        checkedMap = new HashMap<Integer, OptionsDataBean>();
        isMultipleChoice = getIntent().getBooleanExtra("isMultipleChoice", true);
        title = getIntent().getStringExtra("title");
        commonLabelList = new ArrayList<OptionsDataBean>();
        itemLabelList = new ArrayList<OptionsDataBean>();
        labelAdapter = new NewCommonLabelAdapter(this, commonLabelList);
        labelItemAdapter = new NewCommonLabelItemAdapter(this, itemLabelList);

        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(title);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("保存");
        save_tv.setOnClickListener(this);
        m_listview = (ListView) findViewById(R.id.m_listview);
        item_listview = (ListView) findViewById(R.id.item_listview);
        m_listview.setAdapter(labelAdapter);
        item_listview.setAdapter(labelItemAdapter);
    }

    private void setListener() {
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for (OptionsDataBean pTag : commonLabelList) {
                    pTag.setChecked(false);
                }
                commonLabelList.get(i).setChecked(true);
                labelAdapter.notifyDataSetChanged();
                itemLabelList.clear();
                // Replaces the right list's contents in place so labelItemAdapter, which holds
                // this list, shows the new children.
                itemLabelList.addAll(commonLabelList.get(i).getLevel3List());
                labelItemAdapter.notifyDataSetChanged();
            }
        });
        item_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Unchecking is always allowed; the cap is checked only before checking an item.
                if (isMultipleChoice) {
                    if (itemLabelList.get(i).isChecked()) {
                        itemLabelList.get(i).setChecked(false);
                    } else {
                        if (isCheckedMaxNum()) return;
                        itemLabelList.get(i).setChecked(true);
                    }
                } else {
                    // The state is read before the reset loops, so tapping the already chosen item
                    // leaves nothing chosen.
                    boolean isChecked = itemLabelList.get(i).isChecked();
                    // Single choice: every item in the current right list and the previously chosen
                    // one are unchecked first, then the tapped one is toggled.
                    for (OptionsDataBean pTag : itemLabelList) {
                        pTag.setChecked(false);
                    }
                    for (OptionsDataBean pTag : checkedMap.values()) {
                        pTag.setChecked(false);
                    }
                    if (isChecked) {
                        itemLabelList.get(i).setChecked(false);
                    } else {
                        if (isCheckedMaxNum()) return;
                        itemLabelList.get(i).setChecked(true);
                    }
                }
                // Reached only when no cap returned early; it mirrors the item's new flag into
                // checkedMap.
                synSaveCheckDataList(itemLabelList.get(i).getIdx(), itemLabelList.get(i), itemLabelList.get(i).isChecked(), isMultipleChoice);
                labelItemAdapter.notifyDataSetChanged();
            }
        });
    }

    /*选择的最大值*/
    private boolean isCheckedMaxNum() {
        if (checkedMap != null) {
            if (isMultipleChoice) {
                if (checkedMap.size() >= MAX_CHECKED_LABELS) {
                    ToastUtil.show((Context) this, "最多选择" + MAX_CHECKED_LABELS + "个！");
                    return true;
                }
            } else {
                if (checkedMap.size() > MAX_CHECKED_LABELS) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param idx        ，当前子项的idx
     * @param bean       ，当前bean对象
     * @param isChecked  ，当前子项的状态
     * @param isMultiple ；是否多选
     */
    private void synSaveCheckDataList(int idx, OptionsDataBean bean, boolean isChecked, boolean isMultiple) {
        if (isMultiple) {
            if (isChecked) {
                checkedMap.put(idx, bean);
            } else {
                checkedMap.remove(idx);
            }
        } else {
            // Single choice keeps at most one entry, the newly checked bean, or none after a
            // deselect.
            checkedMap.clear();
            if (isChecked) {
                checkedMap.put(idx, bean);
            }
        }
    }

    public void getLabelData() {
        if (level2List != null && level2List.size() > 0) {
            commonLabelList.addAll(level2List);
        }
        // The first left item is pre-checked to match the right list that getItemLabelData fills
        // from level2List.get(0).
        if (commonLabelList.size() > 0) {
            commonLabelList.get(0).setChecked(true);
        }
        labelAdapter.notifyDataSetChanged();
    }

    public void getItemLabelData() {
        if (level2List != null && level2List.size() > 0) {
            itemLabelList.addAll(level2List.get(0).getLevel3List());
        }
        labelItemAdapter.notifyDataSetChanged();
    }

    private void initLabelCheckStatus() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.save_tv:
                setResult();
                MyApplicationTools.getApplication().destorySpecifyActivity("ProductCategoriesActivity");
                MyApplicationTools.getApplication().destorySpecifyActivity("ProductCategoriesMainActivity");
                finish();
                break;
        }
    }

    /**
     * Passes the selection through the static ViewUtil.checkedItem list instead of an Intent
     * result; clearing it first leaves only this save's picks.
     */
    public void setResult() {
        ViewUtil.checkedItem.clear();
        ViewUtil.checkedItem.addAll(getCheckItem());
    }

    private ArrayList<OptionsDataBean> getCheckItem() {
        ArrayList<OptionsDataBean> list = new ArrayList<>();
        // Order follows HashMap iteration, not the order in which items were tapped.
        for (Map.Entry<Integer, OptionsDataBean> map : checkedMap.entrySet()) {
            list.add(map.getValue());
        }
        return list;
    }
}
