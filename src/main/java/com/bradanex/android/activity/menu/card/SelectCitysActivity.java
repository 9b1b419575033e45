/*
 * Two-pane picker that returns a province-plus-city name. Province and city lists are filled first
 * from a local JSON file if it has content, then replaced by the area dictionary from the server.
 * Tapping a province marks it and loads its cities into the right pane. Tapping a city returns the
 * joined names, plus the parentId and childId it was launched with, under result code 18.
 */
package com.bradanex.android.activity.menu.card;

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
import com.bradanex.android.adapter.CityItemAdapter;
import com.bradanex.android.adapter.ProvinceAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CityBean;
import com.bradanex.android.bean.ProvinceBean;
import com.bradanex.android.common.data.AddressJson;
import com.bradanex.android.common.logic.card.AreaDictRequest;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.FileUtils;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCitysActivity extends BaseActivity {
    //标题
    private RelativeLayout back_layout;
    private TextView title_tv;
    private String title;
    //列表
    private ListView m_listview, item_listview;
    /**
     * Both adapters wrap the lists created in initView, so those lists are only cleared and
     * refilled, never replaced.
     */
    private ProvinceAdapter provinceAdapter = null;
    private CityItemAdapter cityItemAdapter = null;
    private List<ProvinceBean> commonLabelList = null;
    private List<CityBean> cityModels = null;
    /**
     * Index of the selected province in commonLabelList; it stays 0 until a province is tapped.
     */
    private int mCurrentTab = 0;
    /**
     * Builds the returned name: the province name followed directly by the city name, with no
     * separator.
     */
    private StringBuffer stringBuffer;
    /**
     * parentId and childId come from the launching intent, default to -1, and are returned
     * unchanged so the caller can tell which field the pick is for.
     */
    private int parentId;
    private int childId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_label_layout);

        // Created before the listeners, so a city tap without a province tap still finds an empty
        // buffer.
        stringBuffer = new StringBuffer();
        initView();
        initData();
        setListener();
    }

    void initView() {
        title = getIntent().getStringExtra("title");
        parentId = getIntent().getIntExtra("parentId", -1);
        childId = getIntent().getIntExtra("childId", -1);
        commonLabelList = new ArrayList<>();
        cityModels = new ArrayList<>();
        provinceAdapter = new ProvinceAdapter(this, commonLabelList);
        cityItemAdapter = new CityItemAdapter(this, cityModels);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(title);
        m_listview = (ListView) findViewById(R.id.m_listview);
        item_listview = (ListView) findViewById(R.id.item_listview);
        m_listview.setAdapter(provinceAdapter);
        item_listview.setAdapter(cityItemAdapter);
    }

    void initData() {

        //获取本地的城市地址
        String data = FileUtils.getJsonStr("/sdcard/mldndata/Cityjson.txt");
        // A missing or empty local file skips straight to the server request.
        if (!StringUtils.isEmpty(data)) {
            AddressJson addressJson = CommonUtils.parse(data, new AddressJson());
            parseData(addressJson);
        }

        // A successful reply runs parseData again and replaces whatever the local file gave; other
        // message codes are ignored.
        AreaDictRequest.requestAreaDict(SelectCitysActivity.this, -1, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        AddressJson addressJson = (AddressJson) msg.obj;
                        parseData(addressJson);
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Replaces the provinces with the given ones, marks the first as selected and shows its
     * cities. Null input or a null province list leaves the current data as it was.
     */
    void parseData(AddressJson addressJson) {
        if (addressJson != null && addressJson.provinceModels != null) {
            List<ProvinceBean> proviceList = addressJson.provinceModels;
            commonLabelList.clear();
            commonLabelList.addAll(proviceList);
            commonLabelList.get(0).setHot(true);
            provinceAdapter.notifyDataSetChanged();

            List<CityBean> cityModelList = proviceList.get(0).getCityList();
            if (cityModelList != null) {
                cityModels.clear();
                cityModels.addAll(cityModelList);
                cityItemAdapter.notifyDataSetChanged();
            }

        }
    }

    void setListener() {

        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps only the tapped province marked by clearing every flag before setting one.
                mCurrentTab = position;
                for (ProvinceBean bean : commonLabelList) {
                    bean.setHot(false);
                }
                commonLabelList.get(position).setHot(true);

                provinceAdapter.notifyDataSetChanged();
                // A fresh buffer holding only this province's name, so earlier taps leave no
                // trace.
                stringBuffer = new StringBuffer();
                stringBuffer.append(commonLabelList.get(position).getName());
                cityModels.clear();
                // A province whose city list is null leaves the right pane empty; parseData also
                // checks for null.
                List<CityBean> cityModelList = commonLabelList.get(position).getCityList();
                if (cityModelList != null) {
                    cityModels.addAll(cityModelList);
                }
                cityItemAdapter.notifyDataSetChanged();

            }
        });
        item_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("parentId", parentId);
                bundle.putInt("childId", childId);
                // An empty buffer means no province was tapped, so the default province at
                // mCurrentTab supplies the prefix.
                if (StringUtils.isEmpty(stringBuffer.toString())) {
                    // the city list belongs to the selected province
                    stringBuffer.append(commonLabelList.get(mCurrentTab).getName());
                }
                // Example: province "P" tapped, then city "C" gives the cityName "PC".
                stringBuffer.append(cityModels.get(position).getName() + "");
                bundle.putString("cityName", stringBuffer.toString());
                intent.putExtras(bundle);
                // Result code 18 is what the caller receives with parentId, childId and cityName.
                setResult(18, intent);
                finish();
            }
        });

    }

    //----------------------- event ---------------------------------
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

}
