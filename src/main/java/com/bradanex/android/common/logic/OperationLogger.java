/*
 * Sends two kinds of fire-and-forget log records to the server. logOperation posts a user
 * operation built from fields the caller gives. logBehavior posts a behavior event and adds device
 * data read through the context. Both build a JSON body with Constants.USER_KEY and send it with
 * XUtilsManager.requestUrlPost. They only log the reply or the failure, so callers get no result
 * and errors never reach them.
 */
package com.bradanex.android.common.logic;

import android.content.Context;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

/**
 * 用户操作记录
 * 
 * 
 */
public class OperationLogger
{

	/**
	 * 操作记录接口
	 * 
	 * @param operateType
	 *            操作类型
	 * @param operateContent
	 *            操作内容
	 * @param operateDate
	 *            操作日期
	 * @param operateSource
	 *            操作入口
	 * @param operateXy
	 *            用户经纬度(经纬度以逗号隔开)
	 * @param context
	 */
	public static void logOperation(String operateType, String operateContent, String operateDate, String operateSource, String operateXy, Context context)
	{
		String url = "http://service.example/insertLog/recordInsertLog";
		try
		{
			JSONObject json = new JSONObject();
			// Every argument is put as given. Since JSONObject.put removes a key whose value is
			// null, a null argument is simply missing from the body.
			json.put("usr_key", Constants.USER_KEY);
			json.put("operate_type", operateType);
			json.put("operate_content", operateContent);
			json.put("operate_date", operateDate);
			json.put("operate_source", operateSource);
			json.put("operate_xy", operateXy);
			LogWrapper.e("paramter", json.toString());
			LogWrapper.e("method", url);
			XUtilsManager.getInstance().requestUrlPost(context, url, json.toString(), new XUtilsManager.CallBack()
			{

				@Override
				public void failed()
				{
					LogWrapper.e("result", "failed");
				}

				@Override
				public void callBack(String result)
				{
					if (!StringUtils.isEmpty(result))
					{
						LogWrapper.e("result", result);
					}
					else
					{
						LogWrapper.e("result", "null");
					}
				}
			});
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	
	/**
	 * 行为记录接口
	 * @param corpkey 企业key
	 * @param bhv_type 行为类型
	 * @param bhv_amt 行为数量
	 * @param bhv_cnt 行为次数
	 * @param bhv_datetime 行为时间
	 * @param content 内容(非view类型时使用)
	 * @param mediaType 媒体类型
	 * @param operateContent view类型时的内容
	 * @param context
	 */
	public static void logBehavior(String corpkey,String bhv_type, long bhv_amt, int bhv_cnt, long bhv_datetime,String content,String mediaType, String operateContent, Context context)
	{
		String url = "http://service.example/insertLog/record_log";
		try
		{
			JSONObject json = new JSONObject();
			// Here the user key goes under "user_key", while logOperation sends it as "usr_key".
			json.put("user_key", Constants.USER_KEY);
			json.put("corp_key", corpkey);
			json.put("bhv_type", bhv_type);
			json.put("bhv_amt", bhv_amt);
			json.put("bhv_cnt", bhv_cnt);
			json.put("bhv_datetime", bhv_datetime);
			// For "view" events the content comes from operateContent, even when that is empty.
			// Other types use content and leave the key out when it is empty. A null bhv_type
			// throws here, and the catch below swallows it, so nothing is sent.
			if (bhv_type.equals("view"))
			{
				json.put("content", operateContent);
			}
			else
			{
				if (StringUtils.isEmpty(content))
				{
				}
				else
				{				
					json.put("content", content);
				}
			}
			// media_type is sent only when mediaType is not empty.
			if (StringUtils.isEmpty(mediaType))
			{
			}
			else
			{
				json.put("media_type", mediaType);
			}
			json.put("operate_source", "10001");
			json.put("operate_ip", CommonUtils.getLocalIpAddress(context));
			// Built as "latitude,longitude" from stored floats that default to 0.0, e.g. "0.0,0.0"
			// when nothing is saved. The longitude is read from the key "lontitude" as written.
			json.put("operate_xy", SharedPreferencesUtils.getFloat(context, "latitude", 0.0F) + "," + SharedPreferencesUtils.getFloat(context, "lontitude", 0.0F));
			json.put("device", "mobile");
			json.put("network", CommonUtils.GetNetworkType(context));
			json.put("device_key", CommonUtils.getDeviceId(context));
			LogWrapper.e("paramter", json.toString());
			LogWrapper.e("method", url);
			XUtilsManager.getInstance().requestUrlPost(context, url, json.toString(), new XUtilsManager.CallBack()
			{

				@Override
				public void failed()
				{
					LogWrapper.e("faild", "faild");
				}

				@Override
				public void callBack(String result)
				{
					if (!StringUtils.isEmpty(result))
					{
						LogWrapper.e("result", result);
					}
					else
					{
						LogWrapper.e("result", "null");
					}
				}
			});
		} catch (Exception e)
		{
			// Any exception while building the body skips the request entirely and is only
			// printed.
			e.printStackTrace();
		}

	}

}
