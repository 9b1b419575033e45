/*
 * Wraps a list of CradListBean in a Serializable holder. The constructor starts the list empty,
 * and the setter accepts any list, which must be serializable, elements included, for
 * serialization to succeed.
 */
package com.bradanex.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SerializableListBean implements Serializable {

    private static final long serialVersionUID = -6470574927973900913L;
    private List<CradListBean> mCradListBeans;

    public SerializableListBean() {
        mCradListBeans = new ArrayList<>();
    }

    public List<CradListBean> getCradListBeans() {
        return mCradListBeans;
    }

    public void setCradListBeans(List<CradListBean> mCradListBeans) {
        this.mCradListBeans = mCradListBeans;
    }
}
