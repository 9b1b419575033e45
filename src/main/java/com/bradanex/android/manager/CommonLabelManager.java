/*
 * Keeps an in-memory map from integer keys to lists of label beans. It fills the map from a cached
 * JSON entry in CacheDatabase, or asks TagOptionsLoader to load labels when no cached entry
 * exists; that loaded result comes back through a Handler and replaces the map. reSetData clears
 * every checked flag in the map. getLabelDataCache separately loads option data and stores it in
 * CacheDatabase. One shared instance comes from getInstance, and onDestroy drops it and empties
 * the map.
 */
package com.bradanex.android.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.OptionsDataBean;
import com.bradanex.android.common.data.CommonLabelJson;
import com.bradanex.android.common.data.OptionsDataJson;
import com.bradanex.android.common.logic.DictionaryLoader;
import com.bradanex.android.common.logic.tag.TagOptionsLoader;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.db.CacheDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CommonLabelManager {
    private Context context;
    //是否是多选
    public static final String IS_MULTIPLE_CHOICE = "isMultipleChoice";
    public static final String LABEL_TYPE = "label_type";

    /**
     * The single shared manager. It keeps whichever context was passed on the first getInstance
     * call.
     */
    private static CommonLabelManager instance;

    private HashMap<Integer, ArrayList<CommonLabelBean>> cacheHashMap;

    public CommonLabelManager(Context context) {

        this.context = context;

        cacheHashMap = new HashMap<Integer, ArrayList<CommonLabelBean>>();
    }

    /**
     * Synchronized so concurrent first calls build only one manager. Later calls ignore their
     * context argument.
     */
    public static synchronized CommonLabelManager getInstance(Context context) {
        if (instance == null) {
            instance = new CommonLabelManager(context);
        }
        return instance;
    }


    public HashMap<Integer, ArrayList<CommonLabelBean>> getCacheHashMap() {
        return cacheHashMap;
    }

    public void setCacheHashMap(HashMap<Integer, ArrayList<CommonLabelBean>> cacheHashMap) {
        this.cacheHashMap = cacheHashMap;
    }


    /**
     * Call after getInstance. The loader is only asked when the cache has no entry.
     */
    public void initCommonLabel() {
        // 先从缓存中取数据
        boolean resultFlag = loadLabelFromCache();
        if (!resultFlag) {
            loadLabelData();
        }

    }

    private void loadLabelData() {
        TagOptionsLoader.loadTagsByType(context, handler);
    }

    public void getCityData() {
        DictionaryLoader.fetchDictionary(context, labelCallback);
    }

    /**
     * Handed to DictionaryLoader by getCityData. Both result codes are ignored and false is
     * returned, so the map is not changed.
     */
    Handler.Callback labelCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case -1:
                    break;
            }
            return false;
        }
    };

    private boolean loadLabelFromCache() {
        boolean flag = false;

        // Any stored entry under HistoryInfo.TYPE_JSON_LABEL counts as a hit, so the loader is
        // skipped whatever the entry parses to.
        HistoryInfo cityData = CacheDatabase.getInstance(context).getHistory(HistoryInfo.TYPE_JSON_LABEL);
        if (cityData != null) {
            parseCacheData(cityData.getContent());
            flag = true;
        }

        return flag;
    }

    private void parseCacheData(String content) {
        CommonLabelJson labelJsonBean = CommonUtils.parse(content, new CommonLabelJson());
        // Replaces the map object. Callers holding the map from an earlier getCacheHashMap keep
        // the old one.
        setCacheHashMap(labelJsonBean.cacheHashMap);

    }

    /**
     * what 0 carries a CommonLabelJson in obj, whose map replaces the cache; what -1 leaves the
     * current map in place. It is bound to the looper of the thread that constructs the manager.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    CommonLabelJson labelJsonBean = (CommonLabelJson) msg.obj;
                    setCacheHashMap(labelJsonBean.cacheHashMap);
                    break;
                case -1:
                    break;
            }
        }
    };

    /**
     * After this, the next getInstance builds a new manager. The map is cleared in place, so
     * anyone still holding it sees it empty.
     */
    public void onDestroy() {
        if (instance != null) {
            instance = null;
        }
        cacheHashMap.clear();
    }

    // 状态值都置为0
    public void reSetData() {
        if (cacheHashMap != null) {
            Iterator<Map.Entry<Integer, ArrayList<CommonLabelBean>>> iterator = cacheHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, ArrayList<CommonLabelBean>> next = iterator.next();
                // key 不管
                ArrayList<CommonLabelBean> value = next.getValue();
                // Each list in the map, and each bean's mList, must be non-null, or the loops
                // throw.
                for (CommonLabelBean commonLabelBean : value) {
                    commonLabelBean.setIs_checked(false);
                    ArrayList<CommonLabelBean.LabelItemBean> mList = commonLabelBean.getmList();
                    for (CommonLabelBean.LabelItemBean labelItemBean : mList) {
                        labelItemBean.setIs_checked(false);
                    }
                }
            }
        }

    }
    /**
     * 获取本地标签数据包（公共）
     */
    public void getLabelDataCache() {
        // On what 0 with non-null data, the list is saved to CacheDatabase even when it is null or
        // empty; that case is also logged. A null obj or what -1 only logs.
        TagOptionsLoader.loadOptionsData(context, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        OptionsDataJson data = (OptionsDataJson) msg.obj;
                        if (data == null) {
                            LogWrapper.e("com.bradanex.android", "init options data error!");
                            break;
                        }

                        ArrayList<OptionsDataBean> mList = data.mList;
                        if (mList == null || mList.size() == 0) {
                            LogWrapper.e("com.bradanex.android", "init options data error!");
                        }

                        CacheDatabase.getInstance(context).saveLabels(mList);
                        break;
                    case -1:
                        LogWrapper.e("com.bradanex.android", "init options data error!");
                        break;
                }
            }
        });
    }
}
