/*
 * Deletes a business card for the current user. A card whose cached tag is "false" is removed from
 * the local database only. Any other card is first logically deleted on the server by a JSON POST,
 * and is removed locally only if the reply code is "200". The caller's Handler.Callback gets a
 * Message whose what is 0 on success or -1 on failure.
 */
package com.bradanex.android.common.logic.card;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.CardCacheInfo;
import com.bradanex.android.common.data.SimpleResultJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;
import com.bradanex.android.db.CacheDatabase;

import org.json.JSONObject;

/**
 * 
 * Title: 删除名片数据
 *
 */
public class CardDeleter 
{
	/**
	 * type is used only for the local lookup; the server request sends just cardKey.
	 */
	public static void deleteCard(final Context context, final int type, final String cardKey, final Handler.Callback callback) 
	{
		// One Message is shared by both branches and by the asynchronous callbacks, which set what
		// before passing it on.
		final Message msg = new Message();

		if (isCardLocal(context, type, cardKey))
		{
			countCards(context, cardKey);
			msg.what = 0;
			callback.handleMessage(msg);
		} 
		else 
		{
			try 
			{
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("card_key", cardKey);
				XUtilsManager.getInstance().requestUrlPost(context, "http://m3.cardapi.example/usr/logicalDeleteCard", jsonObj.toString(),
						new XUtilsManager.CallBack() {

							@Override
							public void callBack(String result) {
								LogWrapper.v("result", "result = " + result);
								if ("200".equals(CommonUtils.parse(result, new SimpleResultJson()).code)) {
									countCards(context, cardKey);
									msg.what = 0;
								} else {
									msg.what = -1;
								}
								callback.handleMessage(msg);
							}

							@Override
							public void failed() {
								LogWrapper.v("result", "failed");
								msg.what = -1;
								callback.handleMessage(msg);
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 数据库中名片删除
	 */
	public static int countCards(Context context, String cardKey) 
	{
		// Returns the value of the database delete call, which is limited to Constants.USER_KEY.
		return CacheDatabase.getInstance(context).deleteCardByLocalId(cardKey, Constants.USER_KEY);
	}

	/**
	 * 本地缓存的名片尚未上传到后台
	 */
	public static boolean isCardLocal(Context context, int type, String cardKey) 
	{
		CardCacheInfo card = CacheDatabase.getInstance(context).getCard(type, cardKey, Constants.USER_KEY);

		if (card != null) 
		{
			String tag = card.getTag();

			// A missing card, or a tag other than "false", means the card is treated as already on
			// the server.
			if (tag.equals("false"))
			{
				return true;
			}
		}
		return false;
	}
}
