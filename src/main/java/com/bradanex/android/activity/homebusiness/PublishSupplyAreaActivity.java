/*
 * Lets the user pick service regions from a fixed list: a nationwide entry plus seven groups of
 * provinces, where each group's first string is its heading. onCreate must run setData before
 * initData, because initData turns arearsList into TagGroup rows and then checks the entries named
 * in the incoming "regions" extra. The adapter reports each toggle through clickCallback, which
 * keeps addList as the current selection. Saving joins those names with commas and returns them
 * under "regions" with result code 1000.
 */
package com.bradanex.android.activity.homebusiness;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.PublishAreaAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.TagBean;
import com.bradanex.android.bean.TagGroup;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishSupplyAreaActivity extends BaseActivity implements PublishAreaAdapter.AreaClickListener{

    private ListView mListView;

    /**
     * Rows shown by the adapter: the nationwide group first, then one group per array in
     * arearsList.
     */
    private ArrayList<TagGroup> mList;

    /**
     * In each array the first string is the group heading and the rest become selectable tags.
     */
    private final String[] areas1 = {"华东区","上海","江苏","浙江","安徽","江西","山东","福建"};

    private final String[] areas2 = {"华北区","天津","山西","河北","内蒙古"};

    private final String[] areas3 = {"华中区","湖南","湖北"};

    private final String[] areas4 = {"华南区","广西","海南"};

    private final String[] areas5 = {"西南区","四川","贵州","重庆","西藏"};

    private final String[] areas6 = {"西北区","甘肃","青海","宁夏","新疆","陕西"};

    private final String[] areas7 = {"东北区","辽宁","吉林","黑龙江"};

    private PublishAreaAdapter mAdapter ;

    private ArrayList<String[]> arearsList;

    /**
     * Tags currently selected, in the order they were added; this is what gets saved.
     */
    private ArrayList<TagBean> addList = new ArrayList<>();

    /** 已经匹配的地区信息之间用‘，’分割*/
    private String regions = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_supply_area_layout);
        initView();
        setData();
        initData();
    }


    private void initView() {
        if (getIntent() != null){
            regions = getIntent().getStringExtra("regions");
        }

        mList = new ArrayList<>();
        addList.clear();
        arearsList = new ArrayList<>();
        mAdapter = new PublishAreaAdapter(this, this);
        mListView = (ListView) findViewById(R.id.area_listView);

        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("保存");
        save_tv.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("服务地区");

        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back_layout:
                onBackPressed();
                break;
            case R.id.save_tv:
                setResultData();
                finish();
                break;
        }
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // The nationwide group holds one tag of the same name, so it can be toggled like any
        // province.
        TagGroup tagGroup = new TagGroup();
        tagGroup.setName("全国");
        ArrayList<TagBean> tagBeen = new ArrayList<>();
        TagBean came = new TagBean();
        came.setName("全国");
        came.setIs_checked(false);
        tagBeen.add(came);
        tagGroup.setTags(tagBeen);
        mList.add(tagGroup);

        parseData();
        //匹配编辑过的地区信息
        matchEditInfo();

        mAdapter.setItems(mList);
    }

    /**
     * 匹配编辑过的地区信息
     */
    private void matchEditInfo() {
        // Splits on an ASCII comma and checks every tag whose name equals a part, e.g. "上海,浙江"
        // checks those two and puts both in addList. The break only leaves the current group's tag
        // loop, and names that match nothing are ignored.
        if (!StringUtils.isEmpty(regions)){
            String[] split = regions.split(",");
            for (String s : split){
                for (TagGroup tagGroup : mList){
                    for (TagBean tagBean : tagGroup.getTags()){
                        if (tagBean.getName().equals(s)){
                            tagBean.setIs_checked(true);
                            addList.add(tagBean);
                            break;
                        }
                    }
                }
            }
        }
    }

    private void setData() {
        arearsList.add(areas1);
        arearsList.add(areas2);
        arearsList.add(areas3);
        arearsList.add(areas4);
        arearsList.add(areas5);
        arearsList.add(areas6);
        arearsList.add(areas7);
    }

    private void parseData() {
        for (String[] areas : arearsList){
            TagGroup tagGroup = new TagGroup();
            ArrayList<TagBean> tagBeen = new ArrayList<>();
            // Index 0 only names the group; every later string becomes an unchecked tag, e.g.
            // areas3 gives a group with two tags.
            for (int i = 0; i<areas.length; i++){
                if (i == 0){
                    tagGroup.setName(areas[0]);
                }else{
                    TagBean came = new TagBean();
                    came.setName(areas[i]);
                    came.setIs_checked(false);
                    tagBeen.add(came);
                }
            }
            tagGroup.setTags(tagBeen);
            mList.add(tagGroup);
        }
    }

    @Override
    public void clickCallback(TagBean bean) {
        // When the nationwide tag arrives checked, it replaces the whole selection on its own. Any
        // other checked tag first drops the nationwide tag and is then appended; an unchecked tag
        // is removed.
        if (bean.getName().equals("全国") && bean.is_checked()){
            addList.clear();
            addList.add(bean);
        }else{
            if (bean.is_checked()){
                for (TagBean tagBean : addList){
                    if (tagBean.getName().equals("全国")){
                        // The loop must stop right after removing, since continuing a for-each
                        // over a list just changed would throw ConcurrentModificationException.
                        addList.remove(tagBean);
                        break;
                    }
                }
                addList.add(bean);
            }else{
                addList.remove(bean);
            }
        }
    }

    /**
     * 把选择好的结果信息传递回上个页面
     */
    private void setResultData() {
        String areas = getChooseAreas();

        Intent intent = new Intent();
        intent.putExtra("regions", areas);
        setResult(1000,intent);
        finish();
    }

    private String getChooseAreas() {
        return listToString(addList);
    }

    /**
     * list 转换成string,
     */
    public static String listToString(List<TagBean> list) {
        // Joins the tag names with commas and no trailing comma, e.g. two tags give "上海,浙江"; a
        // null or empty list gives an empty string.
        StringBuilder result=new StringBuilder();
        if (null != list && list.size() > 0) {
            for (int i = 0;i < list.size() ; i++) {
                if (i < list.size() - 1) {
                    result.append(list.get(i).getName() + ",");
                }else{
                    result.append(list.get(i).getName());
                }
            }
        }
        return result.toString();
    }
}
