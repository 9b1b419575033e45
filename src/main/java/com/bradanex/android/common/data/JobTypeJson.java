/*
 * Turns a response object into a two-level label tree. Each entry of "content" becomes a
 * CommonLabelBean with its idfather and name, and each entry of that entry's "contentson" array
 * becomes a child LabelItemBean. The children's names are also joined into one string on the
 * parent. Callers read listBean after parse(JSONObject) returns; the JSONArray overload has no
 * body.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.CommonLabelBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobTypeJson extends DefaultJson {

	public JSONObject myJs;
	private JSONArray contentArray;
	public ArrayList<CommonLabelBean> listBean;
	
	private JSONArray contentSonArray;
	public ArrayList<CommonLabelBean.LabelItemBean> itemBeanList;

	@Override
	public void parse(JSONArray js) {

	}

	@Override
	public void parse(JSONObject myJs) {
		try {
			this.myJs = myJs;
			code = myJs.optString("code");
			contentArray = myJs.optJSONArray("content");
			// A new list is made on every call, so a missing or empty "content" gives an empty
			// list, not null.
			listBean = new ArrayList<CommonLabelBean>();
			if (null != contentArray && 0 != contentArray.length()) {
				for (int i = 0; i < contentArray.length(); i++) {
					JSONObject tmpObj = contentArray.getJSONObject(i);
					CommonLabelBean tmpLabel = new CommonLabelBean();
					tmpLabel.setIdfather(tmpObj.optInt("idfather"));
					tmpLabel.setLabelName(tmpObj.optString("name"));
					
					// 开始解析二级标签
					itemBeanList = null;
					contentSonArray = tmpObj.optJSONArray("contentson");
					if(null != contentSonArray && 0 != contentSonArray.length()){
						itemBeanList = new ArrayList<CommonLabelBean.LabelItemBean>();
						for (int j = 0; j < contentSonArray.length(); j++) {
							JSONObject itemObj = contentSonArray.getJSONObject(j);
							CommonLabelBean.LabelItemBean itemLabel = new CommonLabelBean.LabelItemBean();
							itemLabel.setIdx(itemObj.optInt("idx"));
							itemLabel.setItemLabelName(itemObj.optString("name"));
							itemBeanList.add(itemLabel);
						}
					}
					// itemBeanList is reset to null before each parent, so null here means this
					// parent had no children and its mList and two-level tags stay unset. After
					// the loop the field holds the last parent's children.
					if(null != itemBeanList){
						tmpLabel.setmList(itemBeanList);
						// Names are joined with "|" between them but not after the last: children
						// A, B, C give "A|B|C", and a single child gives just its name.
						StringBuffer sb = new StringBuffer();
						for (int j = 0; j < itemBeanList.size(); j++) {
							CommonLabelBean.LabelItemBean itemBean = itemBeanList.get(j);
							if(j != (itemBeanList.size() - 1)){
								sb.append(itemBean.getItemLabelName()).append("|");
							}else{
								sb.append(itemBean.getItemLabelName());
							}
							
						}
						tmpLabel.setTwoLevelTags(sb.toString());
					}
					listBean.add(tmpLabel);
				}
			}
		} catch (Exception e) {
			// A failure such as a "content" entry that is not an object ends parsing, and listBean
			// keeps only the parents added before it.
			e.printStackTrace();
		}
	}

}
