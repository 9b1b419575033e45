/*
 * Shows a two-pane picker for one of four search filters: area, industry, salary or education. The
 * type and a previously chosen CommonLabelBean arrive in the arguments. onCreateView builds the
 * adapters, binds the two ListViews and applies the type. It then posts a load that fills
 * mLeftListData, and mRightListData for area and industry, from the history cache, the label cache
 * or a fixed salary list, and marks the prior choice. parendPosition and childPosition are shared
 * by the loaders, the click listeners and notifyDataChange, which scrolls to them. A click writes
 * the chosen value into the host IndexJobSeacherActivity, hands the bean to CallBackListener and
 * pops the fragment off the back stack.
 */
package com.bradanex.android.activity.homebusiness.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.IndexJobSeacherActivity;
import com.bradanex.android.adapter.BussinessJobChildAdapter;
import com.bradanex.android.adapter.BussinessJobSelectionAdapter;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.db.CacheDatabase;
import com.bradanex.android.manager.CommonLabelManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地区、行业、薪资、学历选择Fragment
 */
public class IndexJobSelectionFragment extends Fragment {
    /**
     * 选择的类型
     */
    public static final String ARGUMENT_TYPE = "type";
    /**
     * 传送值
     */
    public static final String ARGUMENT_OBJ = "obj";
    /**
     * 省的id、name key
     */
    private static final String NEW_PROVINCE_NAME = "name";
    /**
     * 市的parent_id
     */
    private static final String NEW_PARENT_ID = "id";
    /**
     * 市的name
     */
    private static final String NEW_CITY_NAME = "name";
    /**
     * 行业类型的province_name和parent_id
     */
    private static final String PROVINCE_NAME = "province_name";
    private static final String PARENT_ID = "parent_id";
    /**
     * 子（区域二级和行业三级）的name和id
     */
    private static final String CITY_NAME = "city_name";
    private static final String CHILD_ID = "child_id";
    /**
     * 地区
     */
    public static final int TYPE_AREA = 0;
    public static final int TYPE_AREA_ID = 0;
    /**
     * 行业
     */
    public static final int TYPE_INDUSTRY = 1;
    /**
     * 职位薪资1-7
     */
    public static final int TYPE_SALARY = 2;
    /**
     * 学历
     */
    public static final int TYPE_EDUCATION = 4;

    /**
     * Stays TYPE_AREA when no arguments are supplied, since setType is then never called.
     */
    private int mType = TYPE_AREA;
    /**
     * 左列表Adapter
     */
    private BussinessJobSelectionAdapter mLeftAdapter;
    /**
     * 左数据源
     */
    private ArrayList<CommonLabelBean> mLeftListData;
    /**
     * 左列表View
     */
    private ListView mLeftListView;
    /**
     * 右列表View
     */
    private ListView mRightListView;
    /**
     * 二级、三级列表Adapter
     */
    private BussinessJobChildAdapter mRightAdapter;
    /**
     * 右数据源
     */
    private ArrayList<CommonLabelBean.LabelItemBean> mRightListData;
    /**
     * 选择结果回调
     */
    private CallBackListener callBackListener = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_selection, container, false);
        // The three init calls must run in this order: initView binds the adapters that initObj
        // creates, and initData calls setType, which changes mRightListView's visibility and so
        // needs the view already found.
        initObj();
        initView(view);
        initData();
        return view;
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        // The adapters set here are the ones built around mLeftListData and mRightListData in
        // initObj; the loaders clear and refill those same lists and then call
        // notifyDataSetChanged.
        mLeftListView = (ListView) view.findViewById(R.id.list_left);
        mLeftListView.setAdapter(mLeftAdapter);
        mRightListView = (ListView) view.findViewById(R.id.list_right);
        mRightListView.setAdapter(mRightAdapter);

        mLeftListView.setOnItemClickListener(onLeftItemClickListener);
        mRightListView.setOnItemClickListener(onRightItemClickListener);

    }

    /**
     * 初始化化数据
     */
    private void initObj() {
        mLeftListData = new ArrayList<CommonLabelBean>();
        mLeftAdapter = new BussinessJobSelectionAdapter(getActivity(), mLeftListData, false);
        mRightListData = new ArrayList<CommonLabelBean.LabelItemBean>();
        mRightAdapter = new BussinessJobChildAdapter(getActivity(), mRightListData, true);
    }

    /**
     * 获取数据
     */
    private void initData() {
        CommonLabelBean obj = null;
        // Without arguments the type stays TYPE_AREA and no prior choice is passed, so the loader
        // flags the first entries as the default instead.
        if (getArguments() != null) {
            int type = getArguments().getInt(ARGUMENT_TYPE);
            obj = (CommonLabelBean) getArguments().getSerializable(ARGUMENT_OBJ);
            setType(type);
        }
        testData(obj);
    }

    /**
     * 设置Fragment类型
     *
     * @param type
     */
    public void setType(int type) {
        // Only switches the list visibility and does not reload data, so a later call needs
        // testData to refill the lists for the new type.
        mType = type;
        setListViewType(mType);
    }

    /**
     * 根据类型控制显示列表
     *
     * @param type
     */
    private void setListViewType(int type) {
        // Area and industry use the right pane for child entries, while salary and education are
        // flat lists; a type outside these four leaves the visibility unchanged.
        switch (type) {
            case TYPE_AREA:
            case TYPE_INDUSTRY:
                mRightListView.setVisibility(View.VISIBLE);
                break;
            case TYPE_EDUCATION:
            case TYPE_SALARY:
                mRightListView.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * 根据类型加载数据，地区数据取自历史记录缓存（ID为2），没有缓存时不刷新
     */
    public void testData(final CommonLabelBean obj) {
        // A Handler built with no Looper argument binds to the calling thread's Looper, so the
        // load runs after onCreateView has returned rather than inside it.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (mType) {
                    case TYPE_AREA:
                        // 区域
                        HistoryInfo historyInfo = CacheDatabase.getInstance(getActivity()).getHistory(HistoryInfo.TYPE_JSON_SELECTION);
                        // With no cached area JSON the runnable returns before notifyDataChange,
                        // leaving both lists empty.
                        if (historyInfo != null && !StringUtils.isEmpty(historyInfo.getContent())) {
                            // Parses the cached area JSON with "id" as the province id key and
                            // "name" as both the province and the city name key.
                            jsonString(historyInfo.getContent(), obj, NEW_PARENT_ID, NEW_PROVINCE_NAME, NEW_PARENT_ID, NEW_CITY_NAME, mType);
                        } else {
                            return;
                        }
                        break;
                    case TYPE_INDUSTRY:
                        // 行业
                        setTypeIndustry(obj);
                        LogWrapper.e("left_list_size===", "" + mLeftListData.size());
                        break;
                    case TYPE_SALARY:
                        // 职位薪水
                        setTypeSalary(obj);
                        break;

                    case TYPE_EDUCATION:
                        //教育程度
                        HashMap<Integer, ArrayList<CommonLabelBean>> map = CommonLabelManager.getInstance(getActivity()).getCacheHashMap();
                        ArrayList<CommonLabelBean> mlist = map.get(4);
                        setTypeEducation(obj, mlist);
                        break;
                }
                // Reached for every type except an area load without cache, so the adapters redraw
                // and the lists move to the restored selection.
                notifyDataChange();
            }
        });

    }

    /**
     * 通知数据刷新
     */
    private void notifyDataChange() {
        // The null checks cover calls made before initObj or initView have run. setSelection
        // positions each list at parendPosition or childPosition.
        if (mLeftAdapter != null) {
            mLeftAdapter.notifyDataSetChanged();
        }
        if (mRightAdapter != null) {
            mRightAdapter.notifyDataSetChanged();
        }
        if (mLeftListView != null) {
            mLeftListView.setSelection(parendPosition);
        }
        if (mRightListView != null) {
            mRightListView.setSelection(childPosition);
        }
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Index of the chosen left entry and of the chosen child within it. Set by the loaders and
     * click handlers, read by notifyDataChange and the right-click handler, and reset to 0 by
     * goback so the next load does not inherit them.
     */
    int parendPosition = 0;
    int childPosition = 0;

    /**
     * 选择行业，从缓存取数据
     *
     * @param obj
     */
    void setTypeIndustry(CommonLabelBean obj) {
        // Both lists are cleared first so that repeated loads do not append duplicates.
        mLeftListData.clear();
        mRightListData.clear();
        try {
            HashMap<Integer, ArrayList<CommonLabelBean>> map = CommonLabelManager.getInstance(getActivity()).getCacheHashMap();
            ArrayList<CommonLabelBean> mlist = map.get(1);
            for (int i = 0; i < mlist.size(); i++) {
                CommonLabelBean entity = mlist.get(i);
                // The prior choice is matched by idfather; a parent found at index 5, for example,
                // sets parendPosition to 5 and is flagged checked.
                if (obj != null && entity.getIdfather() == obj.getIdfather()) {
                    parendPosition = i;
                    entity.setIs_checked(true);
                }
                ArrayList<CommonLabelBean.LabelItemBean> list = entity.getmList();
                if (list != null && list.size() > 0) {
                    for (int j = 0; j < list.size(); j++) {
                        CommonLabelBean.LabelItemBean entityChild = list.get(j);
                        // Child flags are copied by position: child j is checked when its parent
                        // matched and obj's child j is checked, and childPosition then becomes j.
                        if (obj != null && entity.is_checked() && obj.getmList().get(j).is_checked()) {
                            entityChild.setIs_checked(true);
                            childPosition = j;
                        }
                    }
                }
            }
            // When no match moved parendPosition off 0, the first entry is flagged, so a left
            // entry shows as chosen even without a match; a match at index 0 lands here as well.
            if (mlist.size() > 0 && parendPosition <= 0)
                mlist.get(0).setIs_checked(true);
            mLeftListData.addAll(mlist);
            // Without a prior choice the right pane shows the first entry's children; with one, it
            // shows obj's own child list, whose checked flags carry the earlier pick.
            if (obj == null) {
                if (mLeftListData.size() > 0 && mLeftListData.get(0).getmList() != null)
                    mRightListData.addAll(mLeftListData.get(0).getmList());
            } else {
                if (obj.getmList() != null)
                    mRightListData.addAll(obj.getmList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择学历
     *
     * @param obj
     */
    void setTypeEducation(CommonLabelBean obj, ArrayList<CommonLabelBean> mlist) {
        mLeftListData.clear();
        mRightListData.clear();
        try {
            for (int i = 0; i < mlist.size(); i++) {
                CommonLabelBean entity = mlist.get(i);
                // Entry 0 starts checked as the default; a match by idfather unchecks it and
                // checks the match instead, so the prior choice replaces the default.
                if (i == 0)
                    entity.setIs_checked(true);
                if (obj != null && entity.getIdfather() == obj.getIdfather()) {
                    mlist.get(0).setIs_checked(false);
                    parendPosition = i;
                    entity.setIs_checked(true);
                }
            }
            mLeftListData.addAll(mlist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择薪水，没有数据接口，手动填充数据
     *
     * @param obj
     */
    void setTypeSalary(CommonLabelBean obj) {
        mLeftListData.clear();
        mRightListData.clear();
        // Fixed labels in which index 0 is the no-limit choice and starts checked; each bean gets
        // type 2, the value of TYPE_SALARY.
        String[] strs = new String[]{"不限", "3K以下", "3K-5K", "5K-10K", "10K-20K", "20K-50K", "50K以上"};
        ArrayList<CommonLabelBean> list_temp = new ArrayList<>();
        for (int i = 0; i < strs.length; i++) {
            CommonLabelBean labelBean = new CommonLabelBean();
            if (i == 0)
                labelBean.setIs_checked(true);
            labelBean.setLabelName(strs[i]);
            labelBean.setType(2);
            list_temp.add(labelBean);
        }
        for (int i = 0; i < list_temp.size(); i++) {
            CommonLabelBean entity = list_temp.get(i);
            // Matched by label text, since these beans carry no id: an obj labelled "5K-10K"
            // checks index 3, unchecks index 0 and sets parendPosition to 3.
            if (obj != null && entity.getLabelName().equals(obj.getLabelName())) {
                list_temp.get(0).setIs_checked(false);
                parendPosition = i;
                entity.setIs_checked(true);
            }

        }
        mLeftListData.addAll(list_temp);
    }

    /**
     * 设置左边选项被选中
     *
     * @param index
     */
    private void setLeftSelectionItem(int index) {
        // Single selection: only the entry at index is checked and every other entry is cleared,
        // then the left adapter redraws.
        for (int i = 0; i < mLeftListData.size(); i++) {
            CommonLabelBean entity = mLeftListData.get(i);
            if (i == index) {
                entity.setIs_checked(true);
            } else {
                entity.setIs_checked(false);
            }
        }
        mLeftAdapter.notifyDataSetChanged();
    }

    /**
     * 重置左边选项
     */
    private void resetLeftData() {
        for (int i = 0; i < mLeftListData.size(); i++) {
            CommonLabelBean entity = mLeftListData.get(i);
            entity.setIs_checked(false);
        }

        for (int i = 0; i < mRightListData.size(); i++) {
            CommonLabelBean.LabelItemBean entity = mRightListData.get(i);
            entity.setIs_checked(false);
        }
    }

    /**
     * 设置右边选项被选中
     *
     * @param leftIndex
     * @param index
     */
    private void setRightSelectionItem(int leftIndex, int index) {
        // Builds the value from the left entry at leftIndex and the clicked child; for example,
        // parent "A" and child "B" give "A#B".
        String typeName = mLeftListData.get(leftIndex).getLabelName();
        String childName = mRightListData.get(index).getItemLabelName();
        String childId = String.valueOf(mRightListData.get(index).getIdx());
        // The casts require the host to be IndexJobSeacherActivity; the area value goes to
        // setCurrentValue4 and the industry value to setCurrentValue1.
        switch (mType) {
            case TYPE_AREA:
                String area = typeName + "#" + childName;
                // The area no-limit child clears the filter to an empty string, and the "all"
                // child narrows it to the parent name alone.
                if ("不限区域".equals(childName))
                    area = "";
                else if ("全部".equals(childName))
                    area = typeName;
                ((IndexJobSeacherActivity) getActivity()).setCurrentValue4(area);
                break;

            case TYPE_INDUSTRY:
                String value = typeName + "#" + childName;
                // The industry no-limit child clears the filter to an empty string.
                if ("不限行业".equals(childName))
                    value = "";
                ((IndexJobSeacherActivity) getActivity()).setCurrentValue1(value);
                break;
        }
        // Child flags are cleared under every left entry, not just the current one, so a pick made
        // under another parent does not stay checked; only the clicked child is then set.
        resetRightData();
        mRightListData.get(index).setIs_checked(true);
        mRightAdapter.notifyDataSetChanged();
    }

    /**
     * 重置右边选项
     */
    private void resetRightData() {
        // Walks the children of each left entry and needs getmList to return a list for every one
        // of them.
        for (CommonLabelBean entity : mLeftListData) {
            for (CommonLabelBean.LabelItemBean childEntity : entity.getmList()) {
                childEntity.setIs_checked(false);
            }
        }
    }

    /**
     * 返回选择结果逻辑处理
     */
    private void itemClick(int mType, Object object) {
        // Only the flat types act on a left click: education sends the entry's idfather as a
        // string and salary sends its label. The no-limit label "不限" sends an empty string in both
        // cases. Area and industry fall through, so for them a left click only opens the child
        // list.
        switch (mType) {
            case TYPE_EDUCATION:
                String education = ((CommonLabelBean) object).getLabelName();
                String educationId = "不限".equals(education) ? "" : String.valueOf(((CommonLabelBean) object).getIdfather());
                ((IndexJobSeacherActivity) getActivity()).setCurrentValue2(educationId);
                goback(object);
                break;

            case TYPE_SALARY:
                String salary = ((CommonLabelBean) object).getLabelName();
                String salaryName = "不限".equals(salary) ? "" : salary;
                ((IndexJobSeacherActivity) getActivity()).setCurrentValue3(salaryName);
                goback(object);
                break;
        }
    }

    /**
     * 回传选择结果并返回，重置选中位置
     */
    private void goback(Object object) {
        // The listener runs before popBackStack, and the positions return to 0 so that a later
        // load which finds no match starts at the top.
        if (callBackListener != null)
            callBackListener.tranData(object);
        getFragmentManager().popBackStack();
        parendPosition = 0;
        childPosition = 0;
    }

    /**
     * 左边列表的点击监听
     */
    AdapterView.OnItemClickListener onLeftItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // For education and salary, itemClick has already popped the fragment and reset the
            // positions; the lines below still run, setting parendPosition again and redrawing the
            // left list.
            itemClick(mType, mLeftListData.get(position));
            parendPosition = position;
            mRightListData.clear();
            // The right pane is swapped to the clicked entry's children; an entry without a child
            // list leaves the pane cleared.
            if (mLeftListData != null && mLeftListData.get(position) != null && mLeftListData.get(position).getmList() != null) {
                mRightListData.addAll(mLeftListData.get(position).getmList());
                mRightAdapter.notifyDataSetChanged();
            }
            setLeftSelectionItem(position);
        }
    };

    /**
     * 右边列表的条目点击监听
     */
    AdapterView.OnItemClickListener onRightItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // parendPosition names the left entry whose children are shown. The callback receives
            // that parent bean rather than the child, and the child's choice is carried by its
            // checked flag.
            setRightSelectionItem(parendPosition, position);
            childPosition = position;
            goback(mLeftListData.get(parendPosition));

        }
    };

    /**
     * 解析地区cache
     *
     * @param jsonString      缓存的json
     * @param obj             已选中的值
     * @param companyIdName   一级id的key
     * @param companyNameName 一级name的key
     * @param cityIdName      子级id的key
     * @param cityNameName    子级name的key
     * @param type            一级条目的类型
     */
    private void jsonString(String jsonString, CommonLabelBean obj, String companyIdName,
                            String companyNameName, String cityIdName, String cityNameName, int type) {
        // Expects a top-level object with an "area" array, where each element holds the parent id
        // and name under the given keys and a "son" array of children. Any exception, a
        // non-numeric id included, is logged and ends parsing, leaving the entries added so far;
        // testData still refreshes the lists afterwards.
        try {
            mLeftListData.clear();
            mRightListData.clear();
            JSONObject json = new JSONObject(jsonString);
            JSONArray array = json.getJSONArray("area");

            for (int i = 0; i < array.length(); i++) {
                CommonLabelBean entity = new CommonLabelBean();
                JSONObject arrayObject = array.getJSONObject(i);
                if (!arrayObject.has(companyIdName) || !arrayObject.has(companyNameName))
                    continue;
                String parentName = arrayObject.getString(companyNameName);
                // The id is read as a string and then parsed, so an element holding "12" yields
                // idfather 12.
                int parentId = Integer.parseInt(arrayObject.getString(companyIdName));

                entity.setLabelName(parentName);
                entity.setIdfather(parentId);
                entity.setType(type);
                // With a prior choice, the parent matching its idfather is checked and its index
                // saved; without one, the first parent is the default.
                if (obj != null) {
                    if (entity.getIdfather() == obj.getIdfather()) {
                        entity.setIs_checked(true);
                        parendPosition = i;
                    }
                } else if (i == 0)
                    entity.setIs_checked(true);
                // Each child takes its parent's id as idfather and its name from the cityNameName
                // key; children without that key are skipped.
                JSONArray array2 = arrayObject.getJSONArray("son");
                for (int j = 0; j < array2.length(); j++) {
                    CommonLabelBean.LabelItemBean entityChild = new CommonLabelBean.LabelItemBean();
                    JSONObject array2Object = array2.getJSONObject(j);
                    if (!array2Object.has(cityNameName))
                        continue;
                    String cityName = array2Object.getString(cityNameName);
                    entityChild.setItemLabelName(cityName);
                    entityChild.setIdfather(parentId);
                    if (obj != null) {
                        // As in setTypeIndustry, a child is flagged by matching its position j
                        // against obj's children, and only under the matched parent; without obj,
                        // only the first child of the first parent is flagged.
                        if (entity.is_checked() && obj.getmList().get(j).is_checked()) {
                            entityChild.setIs_checked(true);
                            childPosition = j;
                        }

                    } else if (i == 0 && j == 0)
                        entityChild.setIs_checked(true);
                    entity.getmList().add(entityChild);
                }
                mLeftListData.add(entity);
            }

            // Flags the first parent when no match moved parendPosition, so the left list shows a
            // selection.
            if (mLeftListData.size() > 0 && parendPosition <= 0) {
                mLeftListData.get(0).setIs_checked(true);
            }
            // The right pane starts with the first parent's children, or with the children of the
            // first checked parent when a prior choice exists.
            if (obj == null) {
                if (mLeftListData.size() > 0 && mLeftListData.get(0).getmList() != null)
                    mRightListData.addAll(mLeftListData.get(0).getmList());
            } else {
                for (CommonLabelBean checkedEntity : mLeftListData) {
                    if (checkedEntity.is_checked()) {
                        mRightListData.addAll(checkedEntity.getmList());
                        break;
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception", "e==" + e.getMessage());
        }
    }

    /**
     * Receives the chosen CommonLabelBean from goback: the clicked entry for salary and education,
     * or the parent of the clicked child for area and industry.
     */
    public interface CallBackListener {
        void tranData(Object object);
    }
}
