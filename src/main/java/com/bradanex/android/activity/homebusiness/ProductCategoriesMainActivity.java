/*
 * Offers the choice between product and service categories and opens ProductCategoriesActivity
 * with type 6 for products or 7 for services. The back button returns before any Intent is built.
 * Any other click id would still launch the list screen with type -1, and that screen then loads
 * nothing.
 */
package com.bradanex.android.activity.homebusiness;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;

/**
 * 分类选择
 */
public class ProductCategoriesMainActivity extends BaseActivity {
    private LinearLayout supply_demand_products,supply_demand_service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_categories_layout);
        initView();
    }

    private void initView() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("分类选择");
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        supply_demand_products = (LinearLayout) findViewById(R.id.supply_demand_products);
        supply_demand_service = (LinearLayout) findViewById(R.id.supply_demand_service);
        supply_demand_products.setOnClickListener(this);
        supply_demand_service.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back case returns early so no Intent is started. A click id without a case keeps the
        // value -1.
        int type =-1;
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                return;
            case R.id.supply_demand_products:
                type =6;
                break;
            case R.id.supply_demand_service:
                type =7;
                break;
        }
        Intent intent = new Intent();
        intent.setClass(this, ProductCategoriesActivity.class);
        intent.putExtra("type",type);
        startActivity(intent);
        // Registers this activity with the application object under its name after starting the
        // list screen.
        MyApplicationTools.getApplication().addDestoryActivity(this,"ProductCategoriesMainActivity");
    }
}
