/*
 * Loads one product or service by idx and reshapes it into the four CompanyEditInfo sections an
 * edit screen works with. buildParams turns the single string id into a numeric idx. handleData
 * parses the reply's data object into a CorpProduct, attaches the top-level host and lets
 * buildEditInfos split the product into basic info, price, abstract and explanation. The callback
 * receives what 0 with that list, what 0 with an empty list when data is JSON null, or what -1
 * when the reply has no data key.
 */
package com.bradanex.android.common.logic.prodserv;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.CompanyEditDetail;
import com.bradanex.android.bean.CompanyEditInfo;
import com.bradanex.android.bean.DetailItem;
import com.bradanex.android.bean.CorpProduct;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProdServDetailLoader extends ApiLogic {

	@Override
	public String getUrl() {
		String url = "http://api.corpdata.example/publish/prodServDetailShow";
		LogWrapper.i(this.getClass().getName(), "Url:" + url);
		return url;
	}

	@Override
	public String buildParams(String[] params) throws Exception {
		JSONObject body = new JSONObject();
		// Only a call with exactly one parameter fills the body; otherwise {} is sent. A
		// non-numeric id makes parseInt throw, and the exception leaves through the throws clause.
		if (params.length == 1) {
			body.put("idx", Integer.parseInt(params[0]));
		}
		return body.toString();
	}

	@Override
	public void handleData(JSONObject data, Handler.Callback callback) throws Exception {
		if (data.has("data")) {
			// host comes from the top level of the reply, not from data. It is later put in front
			// of every picture path.
			String host = data.optString("host");
			// A JSON null data counts as "nothing found": the callback gets an empty list and what
			// 0, not an error.
			if (data.isNull("data")) {
				List<CompanyEditInfo> list = new ArrayList<CompanyEditInfo>();
				Message msg = new Message();
				msg.what = 0;
				msg.obj = list;
				callback.handleMessage(msg);
				return;
			}
			JSONObject dataJson;
			dataJson = data.getJSONObject("data");
			if (dataJson == null) {
				List<CompanyEditInfo> list = new ArrayList<CompanyEditInfo>();
				Message msg = new Message();
				msg.what = 0;
				msg.obj = list;
				callback.handleMessage(msg);
			} else {
				Message msg = new Message();
				CorpProduct obj = new CorpProduct();
				obj.fromJson(dataJson);
				obj.setHost(host);
				List<CompanyEditInfo> infos = buildEditInfos(obj);
				msg.what = 0;
				msg.obj = infos;
				callback.handleMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = -1;
			callback.handleMessage(msg);
		}
	}

	/**
	 * Always builds four sections in a fixed order, with types 101, 119, 100 and 120. Each section
	 * carries the publish key, idx and host. ProdServSaver.buildSaveBody reads the sections by
	 * position, so changing this order or count changes what gets saved.
	 */
	private List<CompanyEditInfo> buildEditInfos(CorpProduct obj) {
		List<CompanyEditInfo> list = new ArrayList<CompanyEditInfo>();
		for (int i = 0; i < 4; i++) {
			CompanyEditInfo info = new CompanyEditInfo();
			info.setPublish_key(obj.getPublishKey());
			info.setIdx(obj.getIdx());
			info.setHost(obj.getHost());
			if (i == 0) {
				info.setType(101);
				info.setTitle("基本信息");
				fillBasicInfo(info, obj);
			} 
			if(i==1){
				info.setType(119);
				info.setTitle("价格信息");
				fillPriceInfo(info, obj);
			}
			if(i==2){
				info.setType(100);
				info.setTitle("产品摘要");
				fillDetailList(info, 100, obj);
			}
			if(i==3){
				info.setType(120);
				info.setTitle("产品说明");
				fillDetailList(info, 120, obj);
			}
			list.add(info);
		}
		return list;
	}
	
	/**
	 * A single detail whose title and content both hold the product title.
	 */
	void fillBasicInfo(CompanyEditInfo info, CorpProduct obj) {
		ArrayList<CompanyEditDetail> detailList = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setContent(obj.getProdServTitle());
		detail.setTitle(obj.getProdServTitle());
		detail.setType(101);
		detailList.add(detail);
		info.setmArrayList(detailList);
	}
	/**
	 * A single detail whose title and content both hold the price.
	 */
	void fillPriceInfo(CompanyEditInfo info, CorpProduct obj) {
		ArrayList<CompanyEditDetail> detailList = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(119);
		detail.setContent(obj.getPrice());
		detail.setTitle(obj.getPrice());
		detailList.add(detail);
		info.setmArrayList(detailList);
	}
	/**
	 * The type picks which product list to convert. 118 is handled, but buildEditInfos never
	 * passes it. Any unlisted type leaves the section with an empty list.
	 */
	void fillDetailList(CompanyEditInfo info, int type, CorpProduct obj) {
		ArrayList<CompanyEditDetail> detailList = new ArrayList<>();
		List<DetailItem> list = new ArrayList<DetailItem>();
		switch (type) {
		case 100:
			list = obj.getProdAbstract();
			break;
		case 118:
			list = obj.getProdStandard();
			break;
		case 120:
			list = obj.getProdExplain();
			break;
		}
		detailList.addAll(toDetails(list, type, obj));
		info.setmArrayList(detailList);
	}

	private ArrayList<CompanyEditDetail> toDetails(List<DetailItem> items, int type, CorpProduct obj) {
		ArrayList<CompanyEditDetail> details = new ArrayList<CompanyEditDetail>();
		for (DetailItem item : items) {
			CompanyEditDetail detail = new CompanyEditDetail();
			detail.setContent(item.getText());
			detail.setType(type);
			String url = item.getPicUrl();
			detail.setUrl(obj.getHost() + url);
			details.add(detail);
		}
		return details;
	}

}
