/*
 * Wraps a list of CompanyEditInfo entries that starts empty when the object is constructed.
 */
package com.bradanex.android.activity.menu.edit;

import com.bradanex.android.bean.CompanyEditInfo;

import java.util.ArrayList;

/**
 * Description :基本信息的集合
 */
public class BaseEditItemList {
    public ArrayList<CompanyEditInfo> mArrayList;
    public BaseEditItemList(){
        mArrayList = new ArrayList<>();
    }
}
