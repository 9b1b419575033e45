/*
 * Builds selectable label lists from a response whose data is an array of groups, each with a
 * numeric type and a content array. For every group a new list of CommonLabelBean is built and
 * stored in cacheHashMap under its type, so a later group with the same type replaces an earlier
 * one. Each bean carries a child LabelItemBean list built from contentson. Parsing stops at the
 * first exception and keeps the groups already stored.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.CommonLabelBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonLabelJson extends DefaultJson{
	/**
	 * These two fields point at the lists built last; the results for each type are kept in
	 * cacheHashMap.
	 */
	public ArrayList<CommonLabelBean.LabelItemBean> itemBeanList;
	public ArrayList<CommonLabelBean> listBean;
	private JSONArray dataArray;
	public HashMap<Integer, ArrayList<CommonLabelBean>> cacheHashMap = new HashMap<Integer, ArrayList<CommonLabelBean>>();
	@Override
	public void parse(JSONArray jsonArray) {
		
	}

	@Override
	public void parse(JSONObject jsonObject) {
		try
		{
			message = jsonObject.optString("message");
			code = jsonObject.optString("code");
			uuid = jsonObject.optString("uuid");
			dataArray = jsonObject.optJSONArray("data");
			if (dataArray != null && dataArray.length() > 0)
			{
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject jsonobject = dataArray.optJSONObject(i);
					JSONArray jsonArray = jsonobject.optJSONArray("content");
					int type = jsonobject.optInt("type");
					listBean = new ArrayList<CommonLabelBean>();
					// Type 1 lists begin with a fixed label holding one item with idx 0 and
					// idfather 0; type 3 lists begin with a fixed label that has no item list.
					if (type == 1)
					{
						CommonLabelBean bean = new CommonLabelBean();
						bean.setType(jsonobject.optInt("type"));
						bean.setLabelName("不限行业");
						bean.setIdfather(0);
						bean.setIs_checked(false);
						itemBeanList = new ArrayList<CommonLabelBean.LabelItemBean>();
						CommonLabelBean.LabelItemBean itemBean = new CommonLabelBean.LabelItemBean();
						itemBean.setIdx(0);
						itemBean.setIdfather(0);
						itemBean.setIs_checked(false);
						itemBean.setItemLabelName("不限行业");
						itemBeanList.add(itemBean);
						if (itemBeanList != null)
							bean.setmList(itemBeanList);
						listBean.add(bean);
					}
					if (type == 3)
					{
						CommonLabelBean bean = new CommonLabelBean();
						bean.setType(jsonobject.optInt("type"));
						bean.setLabelName("不限经验");
						bean.setIdfather(0);
						bean.setIs_checked(false);
						listBean.add(bean);
					}
					if (jsonArray != null && jsonArray.length() > 0)
					{
						// Example: content [{name:"A", idfather:5, contentson:[{idx:7,
						// name:"a1"}]}] under type 1 gives [fixed label, A], where A holds one
						// item with idx 7 and idfather 5 taken from its parent.
						for (int j = 0; j < jsonArray.length(); j++) {
							CommonLabelBean bean = new CommonLabelBean();
							bean.setType(jsonobject.optInt("type"));
							JSONObject jo = jsonArray.optJSONObject(j);
							bean.setLabelName(jo.optString("name"));
							bean.setIdfather(jo.optInt("idfather"));
							bean.setIs_checked(false);
							JSONArray jas = jo.optJSONArray("contentson");
							itemBeanList = new ArrayList<CommonLabelBean.LabelItemBean>();
							if (jas != null && jas.length() > 0)
							{
								for (int k = 0; k < jas.length(); k++) {
									CommonLabelBean.LabelItemBean itemBean = new CommonLabelBean.LabelItemBean();
									JSONObject jsonlast = jas.optJSONObject(k);
									itemBean.setIdx(jsonlast.optInt("idx"));
									itemBean.setIdfather(jo.optInt("idfather"));
									itemBean.setIs_checked(false);
									// getString throws when name is missing, unlike the opt calls
									// around it, and the exception ends the whole parse.
									itemBean.setItemLabelName(jsonlast.getString("name"));
									itemBeanList.add(itemBean);
								}
							}
							if (itemBeanList != null)
								bean.setmList(itemBeanList);
							listBean.add(bean);
						}
					}
					cacheHashMap.put(type, listBean);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
