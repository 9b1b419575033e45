/*
 * Asks the server to exchange cards between the signed-in user and the owner of another card, and
 * turns the reply into a Handler Message. The request body is built from Constants.USER_KEY and
 * the given card key, then posted through XUtilsManager. Its callback is adapted to the caller's
 * Handler.Callback: what 0 carries a map of the other party's mobile number and name, and what -1
 * means the request failed.
 */
package com.bradanex.android.common.logic.card;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Title: 交换名片
 *
 */
public class CardCollector 
{
	/**
	 * Each path ends in one callback.handleMessage call. Success gives what 0 with a Map holding
	 * "mobile" and "name". A server refusal gives what -1 with the server's message string as obj.
	 * Any other failure gives what -1 with a null obj.
	 */
	public static void changeCardUser(final Context context, String otherCardKey, final Handler.Callback callback) 
	{
		try 
		{
			// The posted body has the form
			// {"card":[{"usr_key":<USER_KEY>,"other_card_key":<otherCardKey>}]}, a one-element
			// array under "card".
			final JSONObject jsonobj = new JSONObject();
			jsonobj.put("usr_key", Constants.USER_KEY);
			jsonobj.put("other_card_key", otherCardKey);
			JSONArray arrayObj = new JSONArray();
			arrayObj.put(jsonobj);
			JSONObject obj = new JSONObject();
			obj.put("card", arrayObj);
			
			LogWrapper.e("method==", "http://m3.cardapi.example/usr/card/changeRCardUsr");
			LogWrapper.e("paramter==", obj.toString());
			XUtilsManager.getInstance().requestUrlPost(context, "http://m3.cardapi.example/usr/card/changeRCardUsr", obj.toString(),
					new XUtilsManager.CallBack() {

						@Override
						public void callBack(String result) {
							LogWrapper.e("result", result);

							try {
								JSONObject json = new JSONObject(result);
								Message msg = new Message();

								// Both fields must match exactly. optString returns "" for a
								// missing key, so a reply lacking either field takes the else
								// branch.
								if (json.optString("code").equals("200")
										&& json.optString("message").equals(
												"success")) 
								{
									// Contact fields are read from the top level of the reply, and
									// a missing field becomes "".
									String mobile = json.optString("mobile");
									String name = json.optString("full_name");

									Map<String, String> map = new HashMap<String, String>();

									map.put("mobile", mobile);
									map.put("name", name);
									msg.what = 0;
									msg.obj = map;
									callback.handleMessage(msg);
								} 
								else 
								{
									msg.what = -1;
									msg.obj = json.optString("message");
									callback.handleMessage(msg);
								}
							} 
							catch (JSONException e) 
							{
								e.printStackTrace();
								// An unparsable reply reports what -1 with no obj, which cannot be
								// told apart from a transport failure.
								Message msg = new Message();
								msg.what = -1;
								callback.handleMessage(msg);
							}
						}

						@Override
						public void failed() 
						{
							LogWrapper.e("error", "failed");
							Message msg = new Message();
							msg.what = -1;
							callback.handleMessage(msg);
						}
					});
		} 
		catch (Exception e) 
		{
			// This is reached if building or posting the request throws, and it reports the same
			// bare -1.
			Message msg = new Message();
			msg.what = -1;
			callback.handleMessage(msg);
		}
	}
}
