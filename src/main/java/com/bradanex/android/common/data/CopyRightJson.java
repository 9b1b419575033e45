package com.bradanex.android.common.data;

import com.bradanex.android.bean.RecordBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CopyRightJson extends DefaultJson{
	
	private JSONArray originalArray;
	private JSONArray softwareArray;
	
	/**
	 * Both lists are created only inside parse, with one element per array entry in array order.
	 */
	public List<RecordBean> originalCopys = null;
	public List<RecordBean> softCopys = null;
	
	@Override
	public void parse(JSONArray jsonArray) {
		
	}

	@Override
	public void parse(JSONObject jsonObject) {
		try
		{
			code = jsonObject.optString("code");//验证是否成功的标识
			message = jsonObject.optString("message");
			uuid = jsonObject.optString("uuid");
			originalArray = jsonObject.optJSONArray("originalCopyright");
			if (originalArray != null && originalArray.length() != 0)
			{
				originalCopys = new ArrayList<RecordBean>();
				for (int i = 0; i < originalArray.length(); i++) {
					JSONObject jsonobject = originalArray.optJSONObject(i);
					RecordBean recordBean = new RecordBean();
					// Keys are matched case-sensitively, so the response must use corp_Key and the
					// cr_ names exactly as written; a missing key gives an empty string, and a
					// missing idx gives 0.
					recordBean.setCorpKey(jsonobject.optString("corp_Key"));
					recordBean.setFinishDate(jsonobject.optString("cr_FinishDate"));
					recordBean.setProductCh(jsonobject.optString("cr_ProductCH"));
					recordBean.setProductEn(jsonobject.optString("cr_ProductEN"));
					recordBean.setProductKind(jsonobject.optString("cr_ProductKind"));
					recordBean.setProductVersion(jsonobject.optString("cr_ProductVersion"));
					recordBean.setPublishDate(jsonobject.optString("cr_PublishDate"));
					recordBean.setRegistDate(jsonobject.optString("cr_RegistDate"));
					recordBean.setRegistNo(jsonobject.optString("cr_RegistNo"));
					recordBean.setCopyrightType(jsonobject.optString("cr_Type"));
					recordBean.setIdx(jsonobject.optInt("idx"));
					// "ogn" in kind marks records from originalCopyright, so the two lists can be
					// told apart after they are merged.
					recordBean.setKind("ogn");
					originalCopys.add(recordBean);
				}
			}
			softwareArray = jsonObject.optJSONArray("softwareCopyright");
			if (softwareArray != null && softwareArray.length() != 0)
			{
				softCopys = new ArrayList<RecordBean>();
				for (int i = 0; i < softwareArray.length(); i++) {
					// optJSONObject returns null for an entry that is not an object, and the next
					// call on it throws, which ends parsing with this list only partly filled.
					JSONObject jsonobject = softwareArray.optJSONObject(i);
					RecordBean recordBean = new RecordBean();
					recordBean.setIdx(jsonobject.optInt("idx"));
					recordBean.setCorpKey(jsonobject.optString("corp_Key"));
					recordBean.setFinishDate(jsonobject.optString("cr_FinishDate"));
					recordBean.setProductCh(jsonobject.optString("cr_ProductCH"));
					recordBean.setProductEn(jsonobject.optString("cr_ProductEN"));
					recordBean.setProductKind(jsonobject.optString("cr_ProductKind"));
					recordBean.setProductVersion(jsonobject.optString("cr_ProductVersion"));
					recordBean.setPublishDate(jsonobject.optString("cr_PublishDate"));
					recordBean.setRegistDate(jsonobject.optString("cr_RegistDate"));
					recordBean.setRegistNo(jsonobject.optString("cr_RegistNo"));
					recordBean.setCopyrightType(jsonobject.optString("cr_Type"));
					recordBean.setIdx(jsonobject.optInt("idx"));
					// "soft" in kind marks records from softwareCopyright.
					recordBean.setKind("soft");
					softCopys.add(recordBean);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
