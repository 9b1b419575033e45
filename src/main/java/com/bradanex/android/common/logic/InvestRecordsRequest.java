/*
 * Requests a company's outward investment records and hands the whole reply to
 * CorpInvestInfo.fromJson. The filled object goes to the callback with what 0, or what -1 is sent
 * when the reply is null.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradanex.android.bean.CorpInvestInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

/**
 * 对外投资情况接口
 * 
 *
 */
public class InvestRecordsRequest extends ApiLogic
{
	
	@Override
	public String getUrl() 
	{
		String url = "http://service.example/corp/corp_InvestRecords";
		LogWrapper.i(this.getClass().getName(), "Url:" + url);
		return url;
	}

	@Override
	public String buildParams(String[] params) throws Exception 
	{
		JSONObject json = new JSONObject();
		// Only params[0] is sent, and only when exactly two parameters are given; otherwise the
		// body is an empty object. The shared key is set to "" first when null or empty.
		if(params.length==2){
			json.put("corp_key", params[0]);
			if(TextUtils.isEmpty(Constants.USER_KEY)){
				Constants.USER_KEY = "";
			}
			json.put("usr_key", Constants.USER_KEY);
		}
		return json.toString();
	}

	@Override
	public void handleData(JSONObject jsonObject, Handler.Callback callback)	throws Exception 
	{
		if(jsonObject != null)
		{
			CorpInvestInfo corpInvestInfo = new CorpInvestInfo();
			corpInvestInfo.fromJson(jsonObject);
			
			Message msg = new Message();
			msg.what = 0;
			msg.obj = corpInvestInfo;
			callback.handleMessage(msg);
		}
		else
		{
			Message msg = new Message();
			msg.what = -1;
			callback.handleMessage(msg);
		}
	}
	

}
