/*
 * Lists the top-level categories of one type, loaded from CacheDatabase on a background thread.
 * Type 6 is titled as product categories and any other type as service categories. Tapping a
 * category opens NewCommonLabelActivity with that category's second-level labels for multiple
 * selection. `onCreate` must call `getConfig` before `initView`, because the title depends on
 * `type`, and must set up `mAdapter` before `selectOptionsData`, because the handler fills it.
 */
package com.bradanex.android.activity.homebusiness;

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
import com.bradanex.android.activity.menu.edit.NewCommonLabelActivity;
import com.bradanex.android.adapter.SupplyDemandSelectAdapter;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.OptionsDataBean;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.db.CacheDatabase;

import java.util.ArrayList;

/**
 * 产品分类
 */
public class ProductCategoriesActivity extends BaseActivity {
    private SupplyDemandSelectAdapter mAdapter;
    /**
     * Filled by `CacheDatabase.loadLabelTree` off the main thread; it is only given to the adapter
     * after message 0 arrives.
     */
    private ArrayList<OptionsDataBean> mList;
    /**
     * Stays -1 when the Intent has no "type" extra, and `selectOptionsData` then loads nothing.
     */
    private int type; //分类的Key 6为产品分类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories_select_layout);
        getConfig();
        initView();
        selectOptionsData();
    }

    private void getConfig(){
        if(getIntent()!=null){
            type = getIntent().getIntExtra("type",-1);
        }
    }

    private void initView(){
        mList = new ArrayList<>();
        mAdapter = new SupplyDemandSelectAdapter(this);
        title_tv = (TextView)findViewById(R.id.title_tv);
        if (type == 6) {
            title_tv.setText("产品分类");
        } else {
            title_tv.setText("服务分类");
        }
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        m_listview = (ListView)findViewById(R.id.m_listview);
        m_listview.setAdapter(mAdapter);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("isMultipleChoice", true); //统一传递可多选的
                intent.putExtra("title",  "产品分类");
                intent.putExtra("max_checked_labels", 20);
                // Hands over the tapped category's second-level list, allowing up to 20 labels to
                // be picked.
                intent.putExtra("label_data", mList.get(position).getLevel2List());
                intent.setClass(ProductCategoriesActivity.this, NewCommonLabelActivity.class);
                startActivity(intent);
                // Registers this activity with the application object under its name, as
                // ProductCategoriesMainActivity does for itself.
                MyApplicationTools.getApplication().addDestoryActivity(ProductCategoriesActivity.this,"ProductCategoriesActivity");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }


    private void selectOptionsData(){
        // With type -1, neither the dialog nor the load starts, so the list stays empty.
        if(-1 != type){
            DialogUtil.showProgressDialog(ProductCategoriesActivity.this,"加载中……");
            new Thread(){
                public void run() {
                    // The database read runs on a new thread and reports back through `handler`,
                    // so the UI thread is not blocked while loading.
                    CacheDatabase.getInstance(ProductCategoriesActivity.this).loadLabelTree(mList,type,handler);
                };
            }.start();
        }
    }

    //接收message信息然后执行对应的操作
    Handler handler = new Handler(){
        // The handler is built during field initialisation on the main thread, so this runs there.
        // Only message 0 hands `mList` to the adapter and dismisses the progress dialog.
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 0:
                    mAdapter.setItems(mList);
                    DialogUtil.cancelProgressDialog();
                    break;
            }
        }
    };
}
