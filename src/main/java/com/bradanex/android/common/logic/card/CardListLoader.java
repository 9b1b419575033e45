/*
 * Describes the card list request and turns its JSON response into CradListBean objects off the
 * calling thread. buildParams sends the card key, handleData passes a non-null response to
 * loadLocalCards, and that method reports through the callback: what 0 with the bean list, or what
 * -1 on failure. The count and type fields are read only when handleData runs, so setCount and
 * setType must be called before the response is handled.
 */
package com.bradanex.android.common.logic.card;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.CradListBean;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 功能描述：获取名片列表详情，后台封装对象，上传请参数。
 * 
 *
 */
public class CardListLoader extends ApiLogic 
{
	/**
	 * Number of beans to build and the type given to each parse; both start at 0, and a count of 0
	 * yields an empty list with what 0.
	 */
	private int count, type;

	public void setCount(int count) {
		this.count = count;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String getUrl() {
		LogWrapper.i(this.getClass().getName(), "url==http://m3.cardapi.example/usr/card_main");
		return "http://m3.cardapi.example/usr/card_main";
	}

	@Override
	public String buildParams(String[] stringParams) throws Exception {
		JSONObject jsonObject = new JSONObject();
		// The card key is added only when exactly one parameter is given; any other count sends an
		// empty JSON object.
		if (stringParams.length == 1) {
			jsonObject.put("card_key", stringParams[0]);

		}
		LogWrapper.i(this.getClass().getName(), "url: http://m3.cardapi.example/usr/card_main, jsonObject:"+ jsonObject);
		return jsonObject.toString();
	}

	@Override
	public void handleData(JSONObject data, Handler.Callback callback) throws Exception 
	{
		// A null response produces no callback at all.
		if (data != null) 
		{
			loadLocalCards(type, count, data, callback);
		}
	}
	
	public void loadLocalCards(final int localType, final int count, final JSONObject json, final Handler.Callback callback) 
	{
	    // Parsing runs on a new thread, so the callback is invoked on that thread rather than the
	    // caller's.
	    new Thread() 
	    {
	        @Override
	        public void run() 
	        {
	            super.run();
	            
	            try 
	            {
	                if (json != null) 
	                {
	                    List<CradListBean> list = new ArrayList<CradListBean>();
	                    
	                    // Every iteration parses the same data object and differs only in the
	                    // index: with count 3, parseData gets indices 0, 1 and 2 and the list
	                    // holds three beans.
	                    for (int i = 0; i < count; i++) 
	                    {
	                        JSONObject jsonObject;
	                        CradListBean bean = new CradListBean();
	                        
	                        if (json.has("data")) {
	                            jsonObject = json.getJSONObject("data");
	                        } else 
	                        {
	                            jsonObject = null;
	                        }
	                        
	                        if (jsonObject != null) 
	                        {
	                            LogWrapper.i(this.getClass().getName(), "local data is :" + jsonObject.toString());

	                            bean.parseData(jsonObject, localType, i);
	                            list.add(bean);

	                        } else {
	                            // A missing data key ends the whole load with what -1, and beans
	                            // built so far are dropped.
	                            final Message msg = new Message();
	                            msg.what = -1;
	                            callback.handleMessage(msg);
	                            return;
	                        }
	                    }
	                    Message msg = new Message();
	                    msg.what = 0;
	                    msg.obj = list;
	                    callback.handleMessage(msg);
	                } else {
	                    Message msg = new Message();
	                    msg.what = -1;
	                    callback.handleMessage(msg);
	                }
	            } catch (Exception e) {
	                // Any parse error also ends in what -1, so the callback still learns of the
	                // failure.
	                e.printStackTrace();
	                Message msg = new Message();
	                msg.what = -1;
	                callback.handleMessage(msg);
	            }
	        }
	    }.start();
	}
}
