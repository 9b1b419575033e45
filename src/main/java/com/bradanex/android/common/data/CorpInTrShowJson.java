/*
 * Reads an industry-showcase response into one ArticleInfo, introduce, built only when the
 * response has a "data" object. Scalar fields come from data except host, which is read from the
 * top-level object. The labels, labels_industry and pic_text_list arrays are each turned into a
 * list and set on introduce only when present and non-empty. Every exception is caught, so a
 * failure midway leaves introduce partly filled.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.ArticleInfo;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.DetailItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行业展示页面json字符串解析类
 */
public class CorpInTrShowJson extends DefaultJson {

	private JSONArray labelsArray;
	private JSONArray picTextArray;
	
	private JSONArray industryLabelsArray;

	/*行业介绍bean类*/
	public ArticleInfo introduce = null;

	/* 列表项中是文字的标签 */
	private List<String> labelNames = null;

	private ArrayList<CommonLabelBean.LabelItemBean> industryLabels = null;
	
	/*图文列表*/
	private List<DetailItem> picTexts = null;

	@Override
	public void parse(JSONArray array) {
	}

	/**
	 * 解析data对象获取数据
	 */
	@Override
	public void parse(JSONObject object) {
		try {
			message = object.optString("message");
			code = object.optString("code");
			uuid = object.optString("uuid");
			data = object.optJSONObject("data");

			// Without a data object introduce is left as it was, null on a new instance, and only
			// code, message and uuid change.
			if (data != null) {
				/*初始化行业介绍bean类对象*/
				introduce = new ArticleInfo();
				
				introduce.setHost(object.optString("host"));
				
				introduce.setCorpKey(data.optString("corp_key"));
				/* 获取corp_name， 企业名 */
				introduce.setCorpName(data.optString("corp_name"));

				/* 获取industry(行业名称) */
				introduce.setIndustry(data.optString("industry"));

				/* 获取modify_time 更新时间 */
				introduce.setModifyTime(data.optString("modify_time"));

				/* 获取publish_key帖子 key */
				introduce.setPublishKey(data.optString("publish_key"));

				/* 获取corp_logo 企业logo */
				introduce.setLogo(data.optString("corp_logo"));

				/* 获取idx */
				introduce.setIdx(data.optString("idx"));

				/*获取企业标签数组 */
				labelsArray = data.optJSONArray("labels");
				if (labelsArray != null && labelsArray.length() != 0) {
					labelNames = new ArrayList<String>();
					for (int i = 0; i < labelsArray.length(); i++) {
						// optJSONObject returns null for a non-object element and the chained
						// optString then throws; the catch ends parsing there, so tags and every
						// later field stay unset.
						String label = labelsArray.optJSONObject(i).optString(
								"name");
						labelNames.add(label);
					}
					introduce.setTags(labelNames);
				}
				
				/*行业列表*/
				industryLabelsArray = data.optJSONArray("labels_industry");
				if (industryLabelsArray != null && industryLabelsArray.length() != 0) {
					industryLabels = new ArrayList<CommonLabelBean.LabelItemBean>();
					for(int i=0; i<industryLabelsArray.length(); i++) {
						CommonLabelBean.LabelItemBean mLabelItemBean = new CommonLabelBean.LabelItemBean();
						JSONObject item = industryLabelsArray.optJSONObject(i);
						mLabelItemBean.setItemLabelName(item.optString("name"));
						// optInt gives 0 when idx or idfather is missing or not numeric.
						mLabelItemBean.setIdx(item.optInt("idx"));
						mLabelItemBean.setIdfather(item.optInt("idfather"));
						industryLabels.add(mLabelItemBean);
					}
					introduce.setIndustryLabels(industryLabels);
				}

				/* 获取行业详细介紹corp_description */
				introduce.setDescription(data.optString("corp_description"));

				/*获取pic_text_list 图文列表*/
				picTextArray = data.optJSONArray("pic_text_list");
				// The description above is set whether or not the label arrays existed; the
				// picture-text list then gets one DetailItem per element, pairing pic_url with
				// text in array order.
				if (picTextArray != null && picTextArray.length() != 0) {
					picTexts = new ArrayList<DetailItem>();
					for (int j = 0; j < picTextArray.length(); j++) {
						JSONObject item = picTextArray.optJSONObject(j);
						DetailItem mDetailItem = new DetailItem();
						mDetailItem.setPicUrl(item.optString("pic_url"));
						mDetailItem.setText(item.optString("text"));
						picTexts.add(mDetailItem);
					}
					introduce.setItems(picTexts);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
