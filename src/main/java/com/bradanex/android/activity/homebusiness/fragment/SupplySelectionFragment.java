/*
 * Shows a two-column filter picker: first-level CommonLabelBean rows on the left and, for the
 * industry type only, their child items on the right. onCreateView creates the lists and adapters,
 * attaches them, reads the type and an earlier choice from the arguments, then posts a Runnable
 * that fills the left list from a JSON literal, a label cache or a fixed label array, with
 * optional preselection. The two ArrayLists, their adapters, the is_checked flags and the
 * parendPosition and childPosition indexes are shared by the builders, the tap handlers and
 * notifyDataChange. A finished tap sends a left-list bean to CallBackListener.tranData and then
 * pops the fragment.
 */
package com.bradanex.android.activity.homebusiness.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.BussinessJobChildAdapter;
import com.bradanex.android.adapter.BussinessJobSelectionAdapter;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.manager.CommonLabelManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商务 -- 菜单 -- 对接供需 -- 筛选 -- xx-选择一级listview-选择二级item/和二级listview-选择二级item
 */
public class SupplySelectionFragment extends Fragment {

    /**
     * Bundle key for the filter type. initData reads it with getInt, which yields 0 when the key
     * is absent, and 0 equals TYPE_AREAS, so a fragment started with arguments but no type shows
     * the area list. The type read here decides three things: which builder the posted Runnable
     * runs, whether the right list is visible, and whether a left tap finishes the selection at
     * once.
     */
    public static final String ARGUMENT_TYPE = "type";// 类型
    /**
     * Bundle key for an earlier selection, stored as a Serializable CommonLabelBean. initData
     * casts it without a type check, so a value of another class under this key throws
     * ClassCastException while the view is being created. When it is absent the cast yields null
     * and no row is preselected. Only two builders look at it: industry matches on idfather and
     * takes the bean's own children, and date matches on the label text. Areas and category ignore
     * it.
     */
    public static final String ARGUMENT_OBJ = "obj";// 传递过来的低级
    /**
     * Default of mType, and the value used when no type argument is given. The area rows built by
     * jsonString also get type 0 through a literal, which is the same number. Area is a
     * single-level type: setListViewType hides the right list, and itemClick returns the tapped
     * left bean at once.
     */
    public static final int TYPE_AREAS = 0;// 地区
    /**
     * The only two-level type. setListViewType keeps the right list visible for it, and itemClick
     * ignores left taps for it, so they only refill the right list. The selection finishes when a
     * right row is tapped.
     */
    public static final int TYPE_INDUSTRY = 1;// 行业
    /**
     * Single-level type whose rows come from a fixed array of three labels. Each row's bean
     * carries this value as its type, and a left tap returns that bean through goback right away.
     */
    public static final int TYPE_CATEGORY = 2;// 类别
    /**
     * Single-level type whose rows come from a fixed array of six labels. Unlike category, its
     * builder accepts the earlier selection and checks the row whose label text equals it.
     */
    public static final int TYPE_DATE = 3;// 时间
    /**
     * Key of the numeric id in each area entry of the JSON literal. jsonString tests for it with
     * has, reads it with getString and parses it into idfather. It must match the literal's
     * spelling exactly; otherwise has fails for every entry and the left list stays empty without
     * any error.
     */
    private static final String PARENT_ID = "parent_id";
    /**
     * Key of the display name in each area entry; its value becomes the bean's label. As with the
     * id key, a spelling mismatch with the literal makes jsonString skip every entry silently.
     */
    private static final String PROVINCE_NAME = "province_name";
    /**
     * Current filter type. setType writes it, and both the posted Runnable and itemClick read it.
     * The Runnable reads it when it runs, not when it is posted, so a setType call in between
     * changes which builder fills the lists.
     */
    private int mType = TYPE_AREAS;

    /**
     * First-level list. Its row positions index mLeftListData directly in both tap handlers, since
     * no header or footer views are added to it here.
     */
    private ListView mLeftListView; // 左边的ListView 一级
    /**
     * Second-level list. It stays in the layout only for TYPE_INDUSTRY; for the other types
     * setListViewType sets it to GONE, so it takes no space.
     */
    private ListView mRightListView; // 右边的ListView 二级
    /**
     * Adapter over mLeftListData. It keeps the list instance created in initObj, so every builder
     * refills that same instance with clear and addAll and then notifies. Assigning a new
     * ArrayList to the field would leave the adapter showing the old one.
     */
    private BussinessJobSelectionAdapter mLeftAdapter;
    /**
     * Adapter over mRightListData, kept in step the same way: the right list is only ever cleared
     * and refilled in place, followed by notifyDataSetChanged on this adapter.
     */
    private BussinessJobChildAdapter mRightAdapter;

    /**
     * First-level beans shown on the left. Index i here is row i of the left ListView and is the
     * value stored in parendPosition. goback hands out elements of this list.
     */
    private ArrayList<CommonLabelBean> mLeftListData;
    /**
     * Child items of one first-level bean, shown on the right. It is refilled from a parent's
     * getmList() when a builder runs or a left row is tapped. Its elements are the items whose
     * is_checked flags setRightSelectionItem moves.
     */
    private ArrayList<CommonLabelBean.LabelItemBean> mRightListData;
    /**
     * Second value read from the arguments, under the literal key "p_type"; getInt yields 0 when
     * it is absent. setType stores it and hands it on together with the type.
     */
    private int p_type;

    /**
     * Creates the view and starts the build. The view returned here is still empty, because the
     * list content is filled by a posted Runnable after this method has returned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_selection, container, false);
        // Runs first so that the lists and adapters exist when initView attaches them; swapping
        // the two would give both ListViews null adapters.
        initObj();
        // Must come before initData, which reaches setListViewType through setType and
        // dereferences mRightListView; with the order reversed that field is still null and the
        // call throws NullPointerException.
        initView(view);
        // Only schedules the list building, so nothing has been drawn into either list yet when
        // the view is returned below.
        initData();
        return view;
    }

    /**
     * Finds both ListViews, gives each its adapter and hooks up the tap handlers. The two
     * listeners are field initializers, which run when the fragment object is constructed, so they
     * are already non-null here.
     */
    private void initView(View view) {
        mLeftListView = (ListView) view.findViewById(R.id.list_left);
        // At this point the adapter's list is still empty; rows appear only after the posted
        // Runnable fills mLeftListData and notifies.
        mLeftListView.setAdapter(mLeftAdapter);

        mRightListView = (ListView) view.findViewById(R.id.list_right);
        mRightListView.setAdapter(mRightAdapter);

        // Left taps either finish the selection at once or refill the right list, depending on
        // mType; right taps always finish it. Both handlers read and write parendPosition.
        mLeftListView.setOnItemClickListener(onLeftItemClickListener);// 添加
        // 事件监听，实现子界面切换
        mRightListView.setOnItemClickListener(onRightItemClickListener);// 添加
        // 事件监听，实现子界面切换
    }

    /**
     * Creates fresh lists and adapters each time the view is created. A view rebuilt after
     * returning from the back stack therefore starts with empty lists, while parendPosition and
     * childPosition keep whatever values the instance already holds. getActivity is non-null here
     * because onCreateView runs while the fragment is attached.
     */
    private void initObj() {
        mLeftListData = new ArrayList<>();
        mLeftAdapter = new BussinessJobSelectionAdapter(getActivity(), mLeftListData, false);
        mRightListData = new ArrayList<>();
        mRightAdapter = new BussinessJobChildAdapter(getActivity(), mRightListData, true);
    }

    /**
     * Reads the type and the earlier choice from the arguments, then starts the build. With no
     * arguments bundle at all, setType is never called: mType keeps its current value, which is
     * TYPE_AREAS for a new instance, the right list keeps the visibility it has in the layout, and
     * testData runs with null, so nothing is preselected.
     */
    private void initData() {
        CommonLabelBean obj = null;
        if (getArguments() != null) {
            // Calling setType here also adjusts the right list's visibility, which is why initView
            // must already have run.
            setType(getArguments().getInt(ARGUMENT_TYPE), getArguments().getInt("p_type"));
            // getSerializable yields null for a missing key, and casting null succeeds, so obj
            // simply stays null in that case.
            obj = (CommonLabelBean) getArguments().getSerializable(ARGUMENT_OBJ);
        }
        // obj may be null here; each builder that reads it checks for that before using it.
        testData(obj);
    }

    /**
     * Public entry for changing the filter type. It only records the type and updates the right
     * list's visibility; it does not rebuild the lists, so a caller that changes the type must
     * call testData afterwards. It must not be called before onCreateView, because setListViewType
     * dereferences mRightListView, which stays null until initView runs.
     */
    public void setType(int type, int p_type) {
        this.mType = type;
        this.p_type = p_type;
        setListViewType(type, p_type);
    }

    /**
     * Shows or hides the right list according to the type. A value outside the four constants
     * matches no case and leaves the visibility as it was.
     */
    private void setListViewType(int type, int p_type) {

        switch (type) {
            case TYPE_INDUSTRY:
                // Industry rows have children, so the right list must be visible for a right tap
                // to finish the selection.
                mRightListView.setVisibility(View.VISIBLE);
                break;
            case TYPE_AREAS:
            case TYPE_CATEGORY:
            case TYPE_DATE:
                // Single-level types never show children. GONE, rather than INVISIBLE, also
                // removes the right list's space from the layout.
                mRightListView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds the lists for the current type and refreshes the views. A Handler created with the
     * no-arg constructor binds to the calling thread's Looper, so this must be called from a
     * thread that has one; from onCreateView that is the main thread. obj is captured when the
     * Runnable is posted, while mType is read only when it runs.
     */
    public void testData(final CommonLabelBean obj) {
        Handler handler = new Handler();
        // post appends the work to the looper's queue, so the build runs only after the current
        // callback, including onCreateView, has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Any other value builds nothing, but the views are still refreshed.
                switch (mType) {
                    case TYPE_AREAS:
                        // Areas ignore obj: setTypeCity parses its fixed JSON and preselects
                        // nothing. jsonString already notifies the adapters once, before the
                        // notifyDataChange below runs again.
                        setTypeCity();
                        break;
                    case TYPE_INDUSTRY:
                        // setTypeIndustry catches its own exceptions, so the log below still runs
                        // even when the cache lookup failed and the list is empty.
                        setTypeIndustry(obj);
                        // Logs the number of left rows after the industry build through
                        // LogWrapper; an empty cache entry or a failed lookup shows as 0.
                        LogWrapper.e("left_list_size===", mLeftListData.size() + "");
                        break;
                    case TYPE_CATEGORY:
                        // Category takes no obj, so an earlier category choice is never checked
                        // again.
                        setTypeCategory();
                        break;
                    case TYPE_DATE:
                        // Date receives obj and checks the row whose label equals obj's label.
                        setTypeDate(obj);
                        break;
                }
                // Runs for every type after the builder, because the category and date builders
                // only change the lists and do not notify the adapters themselves.
                notifyDataChange();
            }
        });
    }


    /**
     * notifyDataSetChanged
     */
    private void notifyDataChange() {

        // Refreshes both adapters from their lists, then positions each ListView at its recorded
        // index. The null checks cover a call made before initObj or initView; here both have run
        // by the time the posted Runnable calls this. Example: the date builder matches row 3, so
        // parendPosition is 3 and setSelection positions the left list at row 3.
        if (mLeftAdapter != null)
            mLeftAdapter.notifyDataSetChanged();
        // The right adapter is notified even for single-level types, where its list is empty and
        // hidden.
        if (mRightAdapter != null)
            mRightAdapter.notifyDataSetChanged();
        // parendPosition comes from a builder's match or from the last left tap, or it is 0 after
        // goback. When a builder finds no match, it keeps its earlier value.
        if (mLeftListView != null)
            mLeftListView.setSelection(parendPosition);
        // The right tap handler sets childPosition and goback resets it to 0 within the same call,
        // so when a builder later runs, childPosition is normally 0 and the right list is
        // positioned at its first row.
        if (mRightListView != null)
            mRightListView.setSelection(childPosition);

    }

    /**
     * Receiver of the final choice. It stays null until setCallBackListener is called. While it is
     * null, goback skips the callback but still pops the fragment, so a selection made before a
     * listener is set is lost.
     */
    private CallBackListener callBackListener = null;

    /**
     * Callback for the finished selection. In every call made here, the Object passed to tranData
     * is an element of mLeftListData: the tapped bean for a single-level type, or the parent bean
     * at parendPosition for industry. A receiver has to cast it. For industry the bean passed is
     * the parent, and the chosen child is marked only by the is_checked flag that
     * setRightSelectionItem sets on the right-list item.
     */
    public interface CallBackListener {
        void tranData(Object object);
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off. It has to be set before
     * the user taps, because goback reads the field at the moment of the tap.
     */
    public void setCallBackListener(CallBackListener listener) {
        this.callBackListener = listener;
    }

    /**
     * 设置行业 0.全部 从CommonLabelManager 获取
     */
    void setTypeIndustry(CommonLabelBean obj) {
        // Both lists are cleared before the lookup, so if anything below throws, the industry view
        // shows empty lists rather than the previous type's rows.
        mLeftListData.clear();
        mRightListData.clear();
        try {
            // Takes the cached list stored under key 1. If there is no such entry, lists is null:
            // with obj set, the size() call throws, and with obj null, addAll(null) throws
            // NullPointerException. Either way the catch below leaves both lists empty.
            ArrayList<CommonLabelBean> lists = CommonLabelManager.getInstance(getActivity()).getCacheHashMap().get(1);
            // Preselection runs only when an earlier choice was passed. With obj null, the cached
            // beans keep whatever is_checked flags they already carry.
            if (obj != null) {
                for (int i = 0; i < lists.size(); i++) {
                    // The whole cached list is added in order below, so the i stored in
                    // parendPosition is exactly the row that bean will occupy in the left list.
                    CommonLabelBean bean = lists.get(i);
                    // Every row is unchecked before the comparison, so only rows matching obj end
                    // up checked. Rows are matched on idfather alone; if several share obj's
                    // idfather, each of them is checked and parendPosition ends at the last one.
                    // Example: a single match at index 4 leaves only row 4 checked and
                    // parendPosition at 4.
                    bean.setIs_checked(false);
                    if (obj.getIdfather() == bean.getIdfather()) {
                        bean.setIs_checked(true);
                        // When no row matches, parendPosition is not touched and keeps its
                        // previous value, which is 0 for a new instance or after goback.
                        parendPosition = i;
                    }
                }
            }
            // The beans returned by the cache lookup are added themselves, not copies, so the
            // flags just set are what the left adapter draws.
            mLeftListData.addAll(lists);
            if (obj == null) {
                // Without an earlier choice, the right list shows the first parent's children,
                // which agrees with parendPosition 0. An empty cache list, or a first bean without
                // children, leaves the right list empty.
                if (mLeftListData.size() > 0 && mLeftListData.get(0).getmList() != null)
                    mRightListData.addAll(mLeftListData.get(0).getmList());
            } else {
                // With an earlier choice, the children come from obj, not from the cached bean
                // found above. The right rows therefore carry obj's own is_checked flags, and a
                // right tap moves the flags on those items.
                if (obj.getmList() != null)
                    mRightListData.addAll(obj.getmList());
            }
        } catch (Exception e) {
            // The stack trace is the only record of a failure. Control returns to the Runnable,
            // which still calls notifyDataChange with whatever the lists hold at that point.
            e.printStackTrace();
        }
    }

    /**
     * 发布日期
     */
    void setTypeDate(CommonLabelBean obj) {
        // Clears both lists. The date type has no children, so the right list stays empty as well
        // as hidden.
        mLeftListData.clear();
        mRightListData.clear();

        // Array order fixes the row positions 0 to 5. Reordering the labels changes the index the
        // match below stores in parendPosition, not which label is matched.
        String[] initStr = new String[]{"不限时间", "一日内", "两日内", "一周内", "两周内", "一月内"};
        // New beans are built on every call, so no is_checked flag survives from an earlier run;
        // only the row matched below can start checked.
        ArrayList<CommonLabelBean> list = new ArrayList<CommonLabelBean>();

        // One bean per label, bounded by the array length, so adding a label to the array adds a
        // row with no other change.
        for (int i = 0; i < initStr.length; i++) {
            CommonLabelBean bean = new CommonLabelBean();
            bean.setLabelName(initStr[i]);
            // Each bean carries the type value, so the bean handed to tranData records which
            // filter produced it.
            bean.setType(TYPE_DATE);
            list.add(bean);
        }

        // Matches the earlier choice by exact label text. Example: obj labelled "一周内" matches at i
        // = 3, so row 3 is checked and parendPosition becomes 3. With obj null, or with a label
        // that is not in the array, nothing is checked and parendPosition keeps its earlier value.
        for (int i = 0; i < list.size(); i++) {
            CommonLabelBean obj1 = list.get(i);
            // Every built bean was given a label from the array, so obj1's label is never null and
            // the equals call cannot throw even when obj's label is null; it just returns false.
            if (obj != null && obj1.getLabelName().equals(obj.getLabelName())) {
                parendPosition = i;
                obj1.setIs_checked(true);
            }
        }
        // The beans are only added to the list here; the Runnable's notifyDataChange is what makes
        // them appear.
        mLeftListData.addAll(list);
    }

    /**
     * 设置供需0 .不限类别，1.供应，2.需求
     */
    void setTypeCategory() {
        // Takes no earlier choice: nothing is checked and parendPosition is left as it is, so the
        // left list is positioned at whatever row that field already holds.
        mLeftListData.clear();
        mRightListData.clear();
        // Order gives the rows positions 0, 1 and 2. The tapped bean is the one handed to
        // tranData, with the label and type set below.
        String[] initStr = new String[]{"不限类别", "供应", "需求"};
        ArrayList<CommonLabelBean> list = new ArrayList<CommonLabelBean>();

        // Beans are new on each call, so flags from an earlier category view never carry over.
        for (int i = 0; i < initStr.length; i++) {
            CommonLabelBean bean = new CommonLabelBean();
            bean.setLabelName(initStr[i]);
            // Type value 2 travels with each bean into tranData, as the date builder's type value
            // does.
            bean.setType(TYPE_CATEGORY);
            list.add(bean);
        }
        // As with date, the adapters are notified by the Runnable, not here.
        mLeftListData.addAll(list);
    }

    /**
     * 设置城市 0.地区不限
     */
    void setTypeCity() {

        // Area data held inline as JSON: an object whose "list" array has one entry per
        // first-level area, each with parent_id, province_name and a list_child array of child_id
        // and city_name pairs. jsonString reads only the two top-level keys of each entry, so
        // list_child is never parsed here. Entry order becomes row order, so the first entry is
        // row 0, the row that parendPosition 0 points to.
        String json = "{\n" +
                "    \"list\": [\n" +
                "        {\n" +
                "            \"parent_id\": 0,\n" +
                "            \"province_name\": \"不限区域\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 0,\n" +
                "                    \"city_name\": \"不限区域\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 32,\n" +
                "            \"province_name\": \"北京\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 3200,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 3201,\n" +
                "                    \"city_name\": \"北京\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 33,\n" +
                "            \"province_name\": \"上海\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 3300,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 3301,\n" +
                "                    \"city_name\": \"上海\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 34,\n" +
                "            \"province_name\": \"天津\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 3400,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 3401,\n" +
                "                    \"city_name\": \"天津\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 35,\n" +
                "            \"province_name\": \"重庆\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 3500,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 3501,\n" +
                "                    \"city_name\": \"重庆\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 2,\n" +
                "            \"province_name\": \"河北\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 200,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 201,\n" +
                "                    \"city_name\": \"石家庄市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 202,\n" +
                "                    \"city_name\": \"唐山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 203,\n" +
                "                    \"city_name\": \"秦皇岛市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 204,\n" +
                "                    \"city_name\": \"邯郸市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 205,\n" +
                "                    \"city_name\": \"邢台市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 206,\n" +
                "                    \"city_name\": \"保定市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 207,\n" +
                "                    \"city_name\": \"张家口市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 208,\n" +
                "                    \"city_name\": \"承德市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 209,\n" +
                "                    \"city_name\": \"沧州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 210,\n" +
                "                    \"city_name\": \"廊坊市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 211,\n" +
                "                    \"city_name\": \"衡水市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 212,\n" +
                "                    \"city_name\": \"定州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 213,\n" +
                "                    \"city_name\": \"辛集市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 3,\n" +
                "            \"province_name\": \"山西\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 300,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 301,\n" +
                "                    \"city_name\": \"太原市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 302,\n" +
                "                    \"city_name\": \"大同市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 303,\n" +
                "                    \"city_name\": \"阳泉市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 304,\n" +
                "                    \"city_name\": \"长治市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 305,\n" +
                "                    \"city_name\": \"晋城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 306,\n" +
                "                    \"city_name\": \"朔州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 307,\n" +
                "                    \"city_name\": \"晋中市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 308,\n" +
                "                    \"city_name\": \"运城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 309,\n" +
                "                    \"city_name\": \"忻州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 310,\n" +
                "                    \"city_name\": \"临汾市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 311,\n" +
                "                    \"city_name\": \"吕梁市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 4,\n" +
                "            \"province_name\": \"内蒙古\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 400,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 401,\n" +
                "                    \"city_name\": \"呼和浩特市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 402,\n" +
                "                    \"city_name\": \"包头市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 403,\n" +
                "                    \"city_name\": \"乌海市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 404,\n" +
                "                    \"city_name\": \"赤峰市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 405,\n" +
                "                    \"city_name\": \"通辽市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 406,\n" +
                "                    \"city_name\": \"鄂尔多斯市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 407,\n" +
                "                    \"city_name\": \"呼伦贝尔市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 408,\n" +
                "                    \"city_name\": \"巴彦淖尔市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 409,\n" +
                "                    \"city_name\": \"乌兰察布市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 410,\n" +
                "                    \"city_name\": \"兴安盟\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 411,\n" +
                "                    \"city_name\": \"锡林郭勒盟\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 412,\n" +
                "                    \"city_name\": \"阿拉善盟\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 5,\n" +
                "            \"province_name\": \"辽宁\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 500,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 501,\n" +
                "                    \"city_name\": \"沈阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 502,\n" +
                "                    \"city_name\": \"大连市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 503,\n" +
                "                    \"city_name\": \"鞍山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 504,\n" +
                "                    \"city_name\": \"抚顺市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 505,\n" +
                "                    \"city_name\": \"本溪市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 506,\n" +
                "                    \"city_name\": \"丹东市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 507,\n" +
                "                    \"city_name\": \"锦州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 508,\n" +
                "                    \"city_name\": \"营口市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 509,\n" +
                "                    \"city_name\": \"阜新市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 510,\n" +
                "                    \"city_name\": \"辽阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 511,\n" +
                "                    \"city_name\": \"盘锦市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 512,\n" +
                "                    \"city_name\": \"铁岭市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 513,\n" +
                "                    \"city_name\": \"朝阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 514,\n" +
                "                    \"city_name\": \"葫芦岛市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 6,\n" +
                "            \"province_name\": \"吉林\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 600,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 601,\n" +
                "                    \"city_name\": \"长春市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 602,\n" +
                "                    \"city_name\": \"吉林市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 603,\n" +
                "                    \"city_name\": \"四平市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 604,\n" +
                "                    \"city_name\": \"辽源市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 605,\n" +
                "                    \"city_name\": \"通化市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 606,\n" +
                "                    \"city_name\": \"白山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 607,\n" +
                "                    \"city_name\": \"松原市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 608,\n" +
                "                    \"city_name\": \"白城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 609,\n" +
                "                    \"city_name\": \"延边朝鲜族自治州\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 7,\n" +
                "            \"province_name\": \"黑龙江\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 700,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 701,\n" +
                "                    \"city_name\": \"哈尔滨市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 702,\n" +
                "                    \"city_name\": \"齐齐哈尔市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 703,\n" +
                "                    \"city_name\": \"鸡西市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 704,\n" +
                "                    \"city_name\": \"鹤岗市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 705,\n" +
                "                    \"city_name\": \"双鸭山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 706,\n" +
                "                    \"city_name\": \"大庆市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 707,\n" +
                "                    \"city_name\": \"伊春市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 708,\n" +
                "                    \"city_name\": \"佳木斯市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 709,\n" +
                "                    \"city_name\": \"七台河市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 710,\n" +
                "                    \"city_name\": \"牡丹江市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 711,\n" +
                "                    \"city_name\": \"黑河市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 712,\n" +
                "                    \"city_name\": \"绥化市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 713,\n" +
                "                    \"city_name\": \"大兴安岭地区\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 8,\n" +
                "            \"province_name\": \"江苏\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 800,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 801,\n" +
                "                    \"city_name\": \"南京市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 802,\n" +
                "                    \"city_name\": \"无锡市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 803,\n" +
                "                    \"city_name\": \"徐州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 804,\n" +
                "                    \"city_name\": \"常州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 805,\n" +
                "                    \"city_name\": \"苏州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 806,\n" +
                "                    \"city_name\": \"南通市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 807,\n" +
                "                    \"city_name\": \"连云港市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 808,\n" +
                "                    \"city_name\": \"淮安市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 809,\n" +
                "                    \"city_name\": \"盐城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 810,\n" +
                "                    \"city_name\": \"扬州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 811,\n" +
                "                    \"city_name\": \"镇江市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 812,\n" +
                "                    \"city_name\": \"泰州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 813,\n" +
                "                    \"city_name\": \"宿迁市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 9,\n" +
                "            \"province_name\": \"浙江\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 900,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 901,\n" +
                "                    \"city_name\": \"杭州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 902,\n" +
                "                    \"city_name\": \"宁波市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 903,\n" +
                "                    \"city_name\": \"温州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 904,\n" +
                "                    \"city_name\": \"嘉兴市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 905,\n" +
                "                    \"city_name\": \"湖州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 906,\n" +
                "                    \"city_name\": \"绍兴市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 907,\n" +
                "                    \"city_name\": \"金华市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 908,\n" +
                "                    \"city_name\": \"衢州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 909,\n" +
                "                    \"city_name\": \"舟山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 910,\n" +
                "                    \"city_name\": \"台州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 911,\n" +
                "                    \"city_name\": \"丽水市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 10,\n" +
                "            \"province_name\": \"安徽\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1000,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1001,\n" +
                "                    \"city_name\": \"合肥市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1002,\n" +
                "                    \"city_name\": \"芜湖市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1003,\n" +
                "                    \"city_name\": \"蚌埠市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1004,\n" +
                "                    \"city_name\": \"淮南市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1005,\n" +
                "                    \"city_name\": \"马鞍山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1006,\n" +
                "                    \"city_name\": \"淮北市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1007,\n" +
                "                    \"city_name\": \"铜陵市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1008,\n" +
                "                    \"city_name\": \"安庆市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1009,\n" +
                "                    \"city_name\": \"黄山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1010,\n" +
                "                    \"city_name\": \"滁州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1011,\n" +
                "                    \"city_name\": \"阜阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1012,\n" +
                "                    \"city_name\": \"宿州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1013,\n" +
                "                    \"city_name\": \"六安市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1014,\n" +
                "                    \"city_name\": \"亳州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1015,\n" +
                "                    \"city_name\": \"池州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1016,\n" +
                "                    \"city_name\": \"宣城市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 11,\n" +
                "            \"province_name\": \"福建\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1100,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1101,\n" +
                "                    \"city_name\": \"福州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1102,\n" +
                "                    \"city_name\": \"厦门市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1103,\n" +
                "                    \"city_name\": \"莆田市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1104,\n" +
                "                    \"city_name\": \"三明市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1105,\n" +
                "                    \"city_name\": \"泉州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1106,\n" +
                "                    \"city_name\": \"漳州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1107,\n" +
                "                    \"city_name\": \"南平市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1108,\n" +
                "                    \"city_name\": \"龙岩市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1109,\n" +
                "                    \"city_name\": \"宁德市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 12,\n" +
                "            \"province_name\": \"江西\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1200,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1201,\n" +
                "                    \"city_name\": \"南昌市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1202,\n" +
                "                    \"city_name\": \"景德镇市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1203,\n" +
                "                    \"city_name\": \"萍乡市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1204,\n" +
                "                    \"city_name\": \"九江市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1205,\n" +
                "                    \"city_name\": \"新余市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1206,\n" +
                "                    \"city_name\": \"鹰潭市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1207,\n" +
                "                    \"city_name\": \"赣州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1208,\n" +
                "                    \"city_name\": \"吉安市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1209,\n" +
                "                    \"city_name\": \"宜春市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1210,\n" +
                "                    \"city_name\": \"抚州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1211,\n" +
                "                    \"city_name\": \"上饶市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 13,\n" +
                "            \"province_name\": \"山东\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1300,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1301,\n" +
                "                    \"city_name\": \"济南市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1302,\n" +
                "                    \"city_name\": \"青岛市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1303,\n" +
                "                    \"city_name\": \"淄博市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1304,\n" +
                "                    \"city_name\": \"枣庄市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1305,\n" +
                "                    \"city_name\": \"东营市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1306,\n" +
                "                    \"city_name\": \"烟台市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1307,\n" +
                "                    \"city_name\": \"潍坊市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1308,\n" +
                "                    \"city_name\": \"济宁市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1309,\n" +
                "                    \"city_name\": \"泰安市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1310,\n" +
                "                    \"city_name\": \"威海市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1311,\n" +
                "                    \"city_name\": \"日照市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1312,\n" +
                "                    \"city_name\": \"莱芜市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1313,\n" +
                "                    \"city_name\": \"临沂市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1314,\n" +
                "                    \"city_name\": \"德州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1315,\n" +
                "                    \"city_name\": \"聊城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1316,\n" +
                "                    \"city_name\": \"滨州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1317,\n" +
                "                    \"city_name\": \"菏泽市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 14,\n" +
                "            \"province_name\": \"河南\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1400,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1401,\n" +
                "                    \"city_name\": \"郑州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1402,\n" +
                "                    \"city_name\": \"开封市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1403,\n" +
                "                    \"city_name\": \"洛阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1404,\n" +
                "                    \"city_name\": \"平顶山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1405,\n" +
                "                    \"city_name\": \"安阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1406,\n" +
                "                    \"city_name\": \"鹤壁市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1407,\n" +
                "                    \"city_name\": \"新乡市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1408,\n" +
                "                    \"city_name\": \"焦作市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1409,\n" +
                "                    \"city_name\": \"濮阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1410,\n" +
                "                    \"city_name\": \"许昌市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1411,\n" +
                "                    \"city_name\": \"漯河市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1412,\n" +
                "                    \"city_name\": \"三门峡市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1413,\n" +
                "                    \"city_name\": \"南阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1414,\n" +
                "                    \"city_name\": \"商丘市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1415,\n" +
                "                    \"city_name\": \"信阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1416,\n" +
                "                    \"city_name\": \"周口市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1417,\n" +
                "                    \"city_name\": \"驻马店市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1418,\n" +
                "                    \"city_name\": \"济源市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 15,\n" +
                "            \"province_name\": \"湖北\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1500,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1501,\n" +
                "                    \"city_name\": \"武汉市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1502,\n" +
                "                    \"city_name\": \"黄石市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1503,\n" +
                "                    \"city_name\": \"十堰市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1504,\n" +
                "                    \"city_name\": \"宜昌市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1505,\n" +
                "                    \"city_name\": \"襄阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1506,\n" +
                "                    \"city_name\": \"鄂州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1507,\n" +
                "                    \"city_name\": \"荆门市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1508,\n" +
                "                    \"city_name\": \"孝感市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1509,\n" +
                "                    \"city_name\": \"荆州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1510,\n" +
                "                    \"city_name\": \"黄冈市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1511,\n" +
                "                    \"city_name\": \"咸宁市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1512,\n" +
                "                    \"city_name\": \"随州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1513,\n" +
                "                    \"city_name\": \"恩施土家族苗族自治州\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 16,\n" +
                "            \"province_name\": \"湖南\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1600,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1601,\n" +
                "                    \"city_name\": \"长沙市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1602,\n" +
                "                    \"city_name\": \"株洲市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1603,\n" +
                "                    \"city_name\": \"湘潭市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1604,\n" +
                "                    \"city_name\": \"衡阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1605,\n" +
                "                    \"city_name\": \"邵阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1606,\n" +
                "                    \"city_name\": \"岳阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1607,\n" +
                "                    \"city_name\": \"常德市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1608,\n" +
                "                    \"city_name\": \"张家界市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1609,\n" +
                "                    \"city_name\": \"益阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1610,\n" +
                "                    \"city_name\": \"郴州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1611,\n" +
                "                    \"city_name\": \"永州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1612,\n" +
                "                    \"city_name\": \"怀化市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1613,\n" +
                "                    \"city_name\": \"娄底市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1614,\n" +
                "                    \"city_name\": \"湘西土家族苗族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1615,\n" +
                "                    \"city_name\": \"仙桃市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1616,\n" +
                "                    \"city_name\": \"潜江市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1617,\n" +
                "                    \"city_name\": \"天门市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1618,\n" +
                "                    \"city_name\": \"神农架林区\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 17,\n" +
                "            \"province_name\": \"广东\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1700,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1701,\n" +
                "                    \"city_name\": \"广州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1702,\n" +
                "                    \"city_name\": \"韶关市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1703,\n" +
                "                    \"city_name\": \"深圳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1704,\n" +
                "                    \"city_name\": \"珠海市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1705,\n" +
                "                    \"city_name\": \"汕头市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1706,\n" +
                "                    \"city_name\": \"佛山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1707,\n" +
                "                    \"city_name\": \"江门市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1708,\n" +
                "                    \"city_name\": \"湛江市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1709,\n" +
                "                    \"city_name\": \"茂名市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1710,\n" +
                "                    \"city_name\": \"肇庆市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1711,\n" +
                "                    \"city_name\": \"惠州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1712,\n" +
                "                    \"city_name\": \"梅州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1713,\n" +
                "                    \"city_name\": \"汕尾市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1714,\n" +
                "                    \"city_name\": \"河源市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1715,\n" +
                "                    \"city_name\": \"阳江市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1716,\n" +
                "                    \"city_name\": \"清远市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1717,\n" +
                "                    \"city_name\": \"东莞市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1718,\n" +
                "                    \"city_name\": \"中山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1719,\n" +
                "                    \"city_name\": \"潮州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1720,\n" +
                "                    \"city_name\": \"揭阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1721,\n" +
                "                    \"city_name\": \"云浮市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 18,\n" +
                "            \"province_name\": \"广西\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1800,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1801,\n" +
                "                    \"city_name\": \"南宁市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1802,\n" +
                "                    \"city_name\": \"柳州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1803,\n" +
                "                    \"city_name\": \"桂林市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1804,\n" +
                "                    \"city_name\": \"梧州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1805,\n" +
                "                    \"city_name\": \"北海市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1806,\n" +
                "                    \"city_name\": \"防城港市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1807,\n" +
                "                    \"city_name\": \"钦州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1808,\n" +
                "                    \"city_name\": \"贵港市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1809,\n" +
                "                    \"city_name\": \"玉林市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1810,\n" +
                "                    \"city_name\": \"百色市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1811,\n" +
                "                    \"city_name\": \"贺州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1812,\n" +
                "                    \"city_name\": \"河池市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1813,\n" +
                "                    \"city_name\": \"来宾市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1814,\n" +
                "                    \"city_name\": \"崇左市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 19,\n" +
                "            \"province_name\": \"海南\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1900,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1901,\n" +
                "                    \"city_name\": \"海口市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1902,\n" +
                "                    \"city_name\": \"三亚市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1903,\n" +
                "                    \"city_name\": \"三沙市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1904,\n" +
                "                    \"city_name\": \"五指山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1905,\n" +
                "                    \"city_name\": \"琼海市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1906,\n" +
                "                    \"city_name\": \"儋州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1907,\n" +
                "                    \"city_name\": \"文昌市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1908,\n" +
                "                    \"city_name\": \"万宁市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1909,\n" +
                "                    \"city_name\": \"东方市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1910,\n" +
                "                    \"city_name\": \"定安县\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1911,\n" +
                "                    \"city_name\": \"屯昌县\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1912,\n" +
                "                    \"city_name\": \"澄迈县\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1913,\n" +
                "                    \"city_name\": \"临高县\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1914,\n" +
                "                    \"city_name\": \"白沙黎族自治县\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1915,\n" +
                "                    \"city_name\": \"昌江黎族自治县\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1916,\n" +
                "                    \"city_name\": \"乐东黎族自治县\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1917,\n" +
                "                    \"city_name\": \"陵水黎族自治县\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1918,\n" +
                "                    \"city_name\": \"保亭黎族苗族自治县\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1919,\n" +
                "                    \"city_name\": \"琼中黎族苗族自治县\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 20,\n" +
                "            \"province_name\": \"四川\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2000,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2001,\n" +
                "                    \"city_name\": \"成都市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2002,\n" +
                "                    \"city_name\": \"自贡市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2003,\n" +
                "                    \"city_name\": \"攀枝花市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2004,\n" +
                "                    \"city_name\": \"泸州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2005,\n" +
                "                    \"city_name\": \"德阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2006,\n" +
                "                    \"city_name\": \"绵阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2007,\n" +
                "                    \"city_name\": \"广元市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2008,\n" +
                "                    \"city_name\": \"遂宁市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2009,\n" +
                "                    \"city_name\": \"内江市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2010,\n" +
                "                    \"city_name\": \"乐山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2011,\n" +
                "                    \"city_name\": \"南充市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2012,\n" +
                "                    \"city_name\": \"眉山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2013,\n" +
                "                    \"city_name\": \"宜宾市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2014,\n" +
                "                    \"city_name\": \"广安市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2015,\n" +
                "                    \"city_name\": \"达州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2016,\n" +
                "                    \"city_name\": \"雅安市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2017,\n" +
                "                    \"city_name\": \"巴中市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2018,\n" +
                "                    \"city_name\": \"资阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2019,\n" +
                "                    \"city_name\": \"阿坝藏族羌族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2020,\n" +
                "                    \"city_name\": \"甘孜藏族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2021,\n" +
                "                    \"city_name\": \"凉山彝族自治州\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 21,\n" +
                "            \"province_name\": \"贵州\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2100,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2101,\n" +
                "                    \"city_name\": \"贵阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2102,\n" +
                "                    \"city_name\": \"六盘水市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2103,\n" +
                "                    \"city_name\": \"遵义市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2104,\n" +
                "                    \"city_name\": \"安顺市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2105,\n" +
                "                    \"city_name\": \"毕节市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2106,\n" +
                "                    \"city_name\": \"铜仁市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2107,\n" +
                "                    \"city_name\": \"黔西南布依族苗族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2108,\n" +
                "                    \"city_name\": \"黔东南苗族侗族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2109,\n" +
                "                    \"city_name\": \"黔南布依族苗族自治州\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 22,\n" +
                "            \"province_name\": \"云南\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2200,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2201,\n" +
                "                    \"city_name\": \"昆明市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2202,\n" +
                "                    \"city_name\": \"曲靖市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2203,\n" +
                "                    \"city_name\": \"玉溪市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2204,\n" +
                "                    \"city_name\": \"保山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2205,\n" +
                "                    \"city_name\": \"昭通市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2206,\n" +
                "                    \"city_name\": \"丽江市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2207,\n" +
                "                    \"city_name\": \"普洱市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2208,\n" +
                "                    \"city_name\": \"临沧市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2209,\n" +
                "                    \"city_name\": \"楚雄彝族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2210,\n" +
                "                    \"city_name\": \"红河哈尼族彝族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2211,\n" +
                "                    \"city_name\": \"文山壮族苗族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2212,\n" +
                "                    \"city_name\": \"西双版纳傣族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2213,\n" +
                "                    \"city_name\": \"大理白族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2214,\n" +
                "                    \"city_name\": \"德宏傣族景颇族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2215,\n" +
                "                    \"city_name\": \"怒江傈僳族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2216,\n" +
                "                    \"city_name\": \"迪庆藏族自治州\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 23,\n" +
                "            \"province_name\": \"西藏\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2300,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2301,\n" +
                "                    \"city_name\": \"拉萨市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2302,\n" +
                "                    \"city_name\": \"日喀则市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2303,\n" +
                "                    \"city_name\": \"昌都地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2304,\n" +
                "                    \"city_name\": \"山南地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2305,\n" +
                "                    \"city_name\": \"那曲地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2306,\n" +
                "                    \"city_name\": \"阿里地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2307,\n" +
                "                    \"city_name\": \"林芝地区\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 24,\n" +
                "            \"province_name\": \"陕西\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2400,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2401,\n" +
                "                    \"city_name\": \"西安市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2402,\n" +
                "                    \"city_name\": \"铜川市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2403,\n" +
                "                    \"city_name\": \"宝鸡市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2404,\n" +
                "                    \"city_name\": \"咸阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2405,\n" +
                "                    \"city_name\": \"渭南市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2406,\n" +
                "                    \"city_name\": \"延安市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2407,\n" +
                "                    \"city_name\": \"汉中市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2408,\n" +
                "                    \"city_name\": \"榆林市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2409,\n" +
                "                    \"city_name\": \"安康市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2410,\n" +
                "                    \"city_name\": \"商洛市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 25,\n" +
                "            \"province_name\": \"甘肃\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2500,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2501,\n" +
                "                    \"city_name\": \"兰州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2502,\n" +
                "                    \"city_name\": \"嘉峪关市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2503,\n" +
                "                    \"city_name\": \"金昌市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2504,\n" +
                "                    \"city_name\": \"白银市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2505,\n" +
                "                    \"city_name\": \"天水市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2506,\n" +
                "                    \"city_name\": \"武威市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2507,\n" +
                "                    \"city_name\": \"张掖市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2508,\n" +
                "                    \"city_name\": \"平凉市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2509,\n" +
                "                    \"city_name\": \"酒泉市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2510,\n" +
                "                    \"city_name\": \"庆阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2511,\n" +
                "                    \"city_name\": \"定西市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2512,\n" +
                "                    \"city_name\": \"陇南市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2513,\n" +
                "                    \"city_name\": \"临夏回族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2514,\n" +
                "                    \"city_name\": \"甘南藏族自治州\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 26,\n" +
                "            \"province_name\": \"青海\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2600,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2601,\n" +
                "                    \"city_name\": \"西宁市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2602,\n" +
                "                    \"city_name\": \"海东市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2603,\n" +
                "                    \"city_name\": \"海北藏族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2604,\n" +
                "                    \"city_name\": \"黄南藏族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2605,\n" +
                "                    \"city_name\": \"海南藏族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2606,\n" +
                "                    \"city_name\": \"果洛藏族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2607,\n" +
                "                    \"city_name\": \"玉树藏族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2608,\n" +
                "                    \"city_name\": \"海西蒙古族藏族自治州\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 27,\n" +
                "            \"province_name\": \"宁夏\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2700,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2701,\n" +
                "                    \"city_name\": \"银川市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2702,\n" +
                "                    \"city_name\": \"石嘴山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2703,\n" +
                "                    \"city_name\": \"吴忠市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2704,\n" +
                "                    \"city_name\": \"固原市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2705,\n" +
                "                    \"city_name\": \"中卫市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 28,\n" +
                "            \"province_name\": \"新疆\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2800,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2801,\n" +
                "                    \"city_name\": \"乌鲁木齐市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2802,\n" +
                "                    \"city_name\": \"克拉玛依市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2803,\n" +
                "                    \"city_name\": \"吐鲁番地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2804,\n" +
                "                    \"city_name\": \"哈密地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2805,\n" +
                "                    \"city_name\": \"昌吉回族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2806,\n" +
                "                    \"city_name\": \"博尔塔拉蒙古自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2807,\n" +
                "                    \"city_name\": \"巴音郭楞蒙古自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2808,\n" +
                "                    \"city_name\": \"阿克苏地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2809,\n" +
                "                    \"city_name\": \"克孜勒苏柯尔克孜自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2810,\n" +
                "                    \"city_name\": \"喀什地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2811,\n" +
                "                    \"city_name\": \"和田地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2812,\n" +
                "                    \"city_name\": \"伊犁哈萨克自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2813,\n" +
                "                    \"city_name\": \"塔城地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2814,\n" +
                "                    \"city_name\": \"阿勒泰地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2815,\n" +
                "                    \"city_name\": \"石河子市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2816,\n" +
                "                    \"city_name\": \"阿拉尔市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2817,\n" +
                "                    \"city_name\": \"图木舒克市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2818,\n" +
                "                    \"city_name\": \"五家渠市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 29,\n" +
                "            \"province_name\": \"台湾\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2900,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2901,\n" +
                "                    \"city_name\": \"台湾\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 30,\n" +
                "            \"province_name\": \"香港\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 3000,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 3001,\n" +
                "                    \"city_name\": \"香港\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 31,\n" +
                "            \"province_name\": \"澳门\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 3100,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 3101,\n" +
                "                    \"city_name\": \"澳门\"\n" +
                "                }\n" +
                "            ]\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        // name holds the label key and parentId the id key. Passing them to jsonString in the
        // other order would make it parse the province text as an int: the first entry would throw
        // NumberFormatException and the catch would leave the left list empty.
        String name = PROVINCE_NAME;// "parent_id", "province_name"
        String parentId = PARENT_ID;
        // The last argument is the type stored on each bean; 0 is the value of TYPE_AREAS.
        jsonString(json, parentId, name, 0);

    }

    /**
     * 解析省份列表，parentId 对应的值作为 idfather，parentKey 对应的值作为名称
     */
    private void jsonString(String json, String parentId, String parentKey, int type) {
        // Parser for a document of the form {"list": [...]}: parentKey names the label field and
        // parentId the numeric id field of each entry. Both lists are cleared first, so a failure
        // partway leaves only the rows parsed before it.
        mLeftListData.clear();
        mRightListData.clear();

        try {

            // A malformed document throws JSONException here, before any row is added; the empty
            // catch swallows it and the lists stay empty.
            JSONObject jsonObj = new JSONObject(json);

            // getJSONArray throws when "list" is missing or is not an array, with the same silent
            // result of empty lists.
            JSONArray list = jsonObj.getJSONArray("list");// 所有内容
            for (int i = 0; i < list.length(); i++) {
                // A bean is created for every entry, but only entries that hold both keys are
                // added to the list.
                CommonLabelBean obj = new CommonLabelBean();
                JSONObject jobj1 = list.getJSONObject(i);// 正文
                // Entries missing either key are skipped, so later entries move up one row; a row
                // index then differs from the entry's position in the JSON array.
                if (jobj1.has(parentId) && jobj1.has(parentKey)) {
                    String pName = jobj1.getString(parentKey);
                    // getString returns a number's text form, which parseInt turns back into an
                    // int: parent_id 0 gives "0" and then 0. A value that is not a whole number,
                    // such as 3.5, makes parseInt throw; the loop stops there, and the rows
                    // already added stay in the list.
                    int idfather = Integer.parseInt(jobj1.getString(parentId));
                    obj.setLabelName(pName);
                    // The id is stored on the bean as idfather; the industry builder compares
                    // earlier choices on the same field.
                    obj.setIdfather(idfather);
                    // The type is stored on every bean so that the receiver of tranData can read
                    // which filter produced it. The only caller, setTypeCity, passes 0.
                    obj.setType(type);
                    mLeftListData.add(obj);
                }
            }
            // The beans were just created with only label, idfather and type set, so whether the
            // first row has children depends solely on what getmList returns for a new
            // CommonLabelBean; list_child from the JSON plays no part.
            if (mLeftListData.size() > 0 && mLeftListData.get(0).getmList() != null) {
                mRightListData.addAll(mLeftListData.get(0).getmList());
            }
            // Notifies here, inside the try. If parsing threw, this call is skipped, but the
            // Runnable's own notifyDataChange still refreshes the views; when parsing succeeds,
            // the area path refreshes twice.
            notifyDataChange();
        } catch (Exception e) {
        }
    }

    // 用于记录上次选的父item 下标和子item下标
    int parendPosition = 0;// 记录左边
    /**
     * childPosition and parendPosition are the right and left row indexes shared by the builders,
     * both tap handlers and notifyDataChange. Both start at 0, are set by matches and taps, and
     * are reset to 0 by goback. parendPosition also tells the right tap handler which left bean is
     * the parent of the tapped child.
     */
    int childPosition = 0;// 记录右边

    /**
     * Anonymous listener held in a field and set on the left list by initView; it reads and writes
     * the fragment's fields directly.
     */
    AdapterView.OnItemClickListener onLeftItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
            // itemClick runs first. For areas, category and date it already calls goback, so the
            // listener receives the bean, and the pop is requested, before the checked flag below
            // moves to this row. The tapped position indexes mLeftListData directly.
            itemClick(mType, mLeftListData.get(position));
            // popBackStack only queues the pop, so the lines after itemClick still run. Setting
            // parendPosition here overwrites the 0 that goback has just stored. For industry it
            // records which parent later right taps refer to.
            parendPosition = position;
            // The right list is emptied before refilling, so children of the previously tapped row
            // never mix with the new row's children.
            mRightListData.clear();
            // When the clicked item has no children, the right list is left cleared.
            if (mLeftListData != null && mLeftListData.get(position) != null && mLeftListData.get(position).getmList() != null) {
                // Example: tapping row 2 whose bean holds five children gives a right list of
                // exactly those five items, in the bean's order.
                mRightListData.addAll(mLeftListData.get(position).getmList());
            }
            // Only the right adapter is notified here; the left adapter is refreshed by
            // setLeftSelectionItem just after.
            mRightAdapter.notifyDataSetChanged();
            // Moves the left checked flag to the tapped row and unchecks every other row.
            setLeftSelectionItem(position);
        }

    };

    /**
     * Right taps happen only while the right list is visible, which setListViewType allows for
     * industry alone. They always finish the selection.
     */
    AdapterView.OnItemClickListener onRightItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
            // The parent is the row held in parendPosition: the last left tap, the match made by
            // setTypeIndustry, or 0. Example: if the fragment was opened with an earlier choice
            // matched at row 4 and no left row was tapped, a tap on right row 2 flags child 2 and
            // left row 4.
            setRightSelectionItem(parendPosition, position);
            // goback, called next, resets childPosition to 0, so this value lasts only until the
            // end of this handler.
            childPosition = position;
            // The bean passed on is the parent from the left list, not the tapped child; the child
            // is identified only by the is_checked flag just set on it.
            goback(mLeftListData.get(parendPosition));
        }
    };

    /**
     * Description：设置左边的选中标志,根据 position
     *
     * @param position
     */
    private void setLeftSelectionItem(int position) {
        // Checks exactly the row at position and unchecks all others. Example: with five rows and
        // position 2, only row 2 is left checked; a position outside 0 to 4 leaves none checked.
        // The flags live on the beans, so for industry they also change the beans that the cache
        // lookup returned.
        for (int i = 0; i < mLeftListData.size(); i++) {
            CommonLabelBean item1 = mLeftListData.get(i);
            item1.setIs_checked(false);
            if (i == position) {
                item1.setIs_checked(true);
            }
        }
        // Notifying redraws the left rows so that the moved check shows.
        mLeftAdapter.notifyDataSetChanged();// 更新ui
    }

    /**
     * Description：设置左右两端滚动条标志,根据 position
     *
     * @param leftPosition
     * @param rightPosition
     */
    private void setRightSelectionItem(int leftPosition, int rightPosition) {
        // 重置旧标志
        for (CommonLabelBean labelData : mLeftListData) {
            // Clears child flags under every parent, not only the shown one, so at most one child
            // is checked across all groups. Left beans without a child list are skipped.
            if (labelData.getmList() == null)
                continue;
            for (CommonLabelBean.LabelItemBean itemData : labelData.getmList()) {
                itemData.setIs_checked(false);
            }
        }
        // Then the visible children are walked: each is unchecked and only the one at
        // rightPosition is checked, together with its parent on the left. Example: leftPosition 1
        // and rightPosition 3 leave child 3 and left row 1 checked. A rightPosition outside the
        // list checks nothing, not even the parent.
        for (int i = 0; i < mRightListData.size(); i++) {
            CommonLabelBean.LabelItemBean item = mRightListData.get(i);
            // The visible items may not belong to any bean in mLeftListData, as when the industry
            // builder took them from an earlier choice, so they are unchecked again here instead
            // of relying on the loop above.
            item.setIs_checked(false);
            if (i == rightPosition) {
                item.setIs_checked(true);
                // mLeftListData.get is reached only for the matching child; a leftPosition past
                // the end of the list throws IndexOutOfBoundsException at that point. Other left
                // rows are not unchecked here, which relies on setLeftSelectionItem or the
                // industry builder having already left a single row checked.
                CommonLabelBean item1 = mLeftListData.get(leftPosition);
                if (item1 != null)
                    item1.setIs_checked(true);
            }
        }
        // Both adapters are notified because flags changed on both sides.
        mLeftAdapter.notifyDataSetChanged();// 更新ui
        mRightAdapter.notifyDataSetChanged();// 更新ui
    }

    /**
     * 当只用左边的时候 点击左边item 直接回退
     *
     * @param type
     * @param obj
     */
    private void itemClick(int type, Object obj) {
        // Switches on the mType field, not on its type parameter; the only call passes mType, so
        // the two agree. Industry and unknown values match no case and return without finishing,
        // which leaves the left tap to refill the right list.
        switch (mType) {
            // Area, category and date all fall through to the same goback call, since none of them
            // has a second level to pick from.
            case TYPE_AREAS:
            case TYPE_CATEGORY:
            case TYPE_DATE:
                // For single-level types the tapped left bean is itself the result.
                goback(obj);
                break;
        }
    }

    /**
     * Finishes the selection: it hands the bean to the listener, requests the pop and resets both
     * indexes. The callback comes first, so the receiver gets the bean before the pop is even
     * requested.
     */
    private void goback(Object obj) {
        // The listener runs on the main thread inside the tap handler, so the rest of the handler
        // waits until tranData returns.
        if (callBackListener != null)
            callBackListener.tranData(obj);
        // popBackStack is asynchronous: the pop happens when the fragment manager next runs its
        // pending transactions, so code after goback in the tap handlers still executes on this
        // fragment.
        getFragmentManager().popBackStack();
        // Resetting to 0 means a later build on this instance positions the left list at its first
        // row unless a builder's match sets another index. For single-level types the left tap
        // handler overwrites this value on its next line.
        parendPosition = 0;
        childPosition = 0;
    }

}
