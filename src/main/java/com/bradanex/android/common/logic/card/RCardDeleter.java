/*
 * Deletes a card with one static call. It posts the user key and card key as JSON through
 * XUtilsManager, then reports to the callback with what 0 when isSuccess accepts the reply and -1
 * otherwise.
 */
package com.bradanex.android.common.logic.card;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RCardDeleter
{

	public static void deleteRCard(Context context, String cardKey, final Handler.Callback callback)
	{
		try
		{
			JSONObject jsonObject = new JSONObject();
			// Unlike the address requests, this does not normalise USER_KEY, and org.json drops
			// the usr_key entry when the value is null.
			jsonObject.put("usr_key", Constants.USER_KEY);
			jsonObject.put("other_card_key", cardKey);
			
			LogWrapper.e("method==", "http://api.example/usr/card/changeRCardUsr");
			XUtilsManager.getInstance().requestUrlPost(context, "http://api.example/usr/card/deleteRCardUsr", jsonObject.toString(), new XUtilsManager.CallBack()
			{
				@Override
				public void failed()
				{
					LogWrapper.e("error", "failed");
					Message message2 = new Message();
					// Transport failure and a rejected reply both produce what -1, so the callback
					// cannot tell them apart.
					message2.what = -1;
					callback.handleMessage(message2);

				}

				@Override
				public void callBack(String result)
				{
					LogWrapper.e("result", result);
					boolean isDeleted = isSuccess(result);
					Message message = new Message();
					if (isDeleted)
					{
						message.what = 0;
					}
					else
					{
						message.what = -1;
					}
					callback.handleMessage(message);
				}
			});
		}
		catch (Exception e){}
	}

	public static boolean isSuccess(String result)
	{
		boolean isSuccess = false;
		try
		{
			JSONObject jsonObject = new JSONObject(result);
			int code = jsonObject.optInt("code");
			String message = jsonObject.optString("message");
			// Both fields must match: {"code":200,"message":"ok"} gives false, a missing code
			// reads as 0, and unparseable text prints a stack trace and returns false.
			if (code == 200 && message.equals("success"))
			{
				isSuccess = true;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return isSuccess;
	}
}
