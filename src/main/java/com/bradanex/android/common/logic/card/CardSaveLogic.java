/*
 * Saves a card the user has edited as a cached JSON entry, then sends it to the server. Callers
 * pick the path: uploadCards stores the entry and hands off to CardCacheUploader, while
 * uploadCardsWithSync stores it and submits it directly. The type value picks the JSON builder and
 * the submitter. Types 1–3 are personal cards and type 4 is a favourite card; any other value does
 * nothing. After a direct submission succeeds, the server's key replaces the temporary local id
 * and is written into the cached content.
 */
package com.bradanex.android.common.logic.card;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.bean.CradListBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.CardCacheInfo;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.db.CacheDatabase;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Title: 保存名片
 *
 */
public class CardSaveLogic 
{
	/**
	 * This context is used only for submitter requests in the sync paths. Every database call uses
	 * the Context passed to the method instead.
	 */
	private Context context;

	public CardSaveLogic(Context context) {
		this.context = context;
	}

	/**
	 * 更新缓存中的数据
	 */
	public void saveCard(Context context, CardCacheInfo info, String tmp_local_id) 
	{
		// The lookup uses tmp_local_id, not info's own id, so a row can be rewritten after info
		// has been given a new id.
		CacheDatabase.getInstance(context).updateCardByLocalId(info, tmp_local_id, Constants.USER_KEY);
	}

	/**
	 * 上传更新缓存中数据，到后台
	 */
	public void uploadCards(final Context context, final List<CradListBean> list, final int type, final String tmp_local_id, final Handler.Callback callback) 
	{
		// A builder exception is only printed and the callback is never invoked, so callers get no
		// result for bad input or an unknown type.
		switch (type) 
		{
    		case 1: //个人商务名片
    			
    			try 
    			{
    				EnterpriseCardJsonBuilder builder = new EnterpriseCardJsonBuilder();
    				String json = builder.buildJson(list);

    				LogWrapper.e(this.getClass().getName(), "shangwu---" + json);

    				saveCardLocally(context, json, type, tmp_local_id, callback);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			break;
    			
    		case 2: //个人社交名片
    			
    			try 
    			{
    				SocialCardJsonBuilder socialbuilder = new SocialCardJsonBuilder();
    				String json = socialbuilder.toJson(list);
    				
    					LogWrapper.e(this.getClass().getName(), "social---"+ json);
    					saveCardLocally(context, json, type, tmp_local_id, callback);
    			} 
    			catch (Exception e) 
    			{
    				e.printStackTrace();
    			}
    			break;
    			
    		case 3: //个人求职名片
    			
    			try 
    			{
    				ResumeCardJsonBuilder builder = new ResumeCardJsonBuilder();
    				String json = builder.buildJson(list);
    				
    					LogWrapper.e(this.getClass().getName(), "job---" + json);
    					saveCardLocally(context, json, type, tmp_local_id, callback);
    			} 
    			catch (Exception e) 
    			{
    				e.printStackTrace();
    			}
    			break;
    			
    		case 4: //收藏名片
    			try 
    			{
    				CardJsonBuilder builder = new CardJsonBuilder();
    				String addJson = builder.buildCardJson(list);

    				LogWrapper.e(this.getClass().getName(), "addJson---" + addJson);
    				// Favourite cards go through storeCardLocally, which, unlike saveCardLocally,
    				// leaves MyApplicationTools.isUploading untouched.
    				storeCardLocally(context, addJson, type, tmp_local_id, callback);
    			} 
    			catch (Exception e) 
    			{
    				e.printStackTrace();
    			}
    			break;
		}
	}

	/**
	 * 保存名片，并上传到后台
	 */
	private void saveCardLocally(Context context, String info, int type, String tmp_local_id, Handler.Callback callback) 
	{
		CardCacheInfo cacheInfo = new CardCacheInfo();

		cacheInfo.setType(type);
		cacheInfo.setContent(info);
		// The tag stays "false" until a direct submission succeeds, and the sync callbacks then
		// set it to "true".
		cacheInfo.setTag("false");
		
		// An empty tmp_local_id gets a fresh random UUID. Otherwise the caller's id is kept, so a
		// re-save refers to the same cached card.
		if (StringUtils.isEmpty(tmp_local_id)) 
		{
			cacheInfo.setLocal_id(UUID.randomUUID().toString());

		}
		else 
		{
			cacheInfo.setLocal_id(tmp_local_id);
		}

		CacheDatabase.getInstance(context).saveCard(cacheInfo, Constants.USER_KEY);
		// The flag is cleared before CardCacheUploader starts, and the caller's callback is passed
		// on to that uploader.
		MyApplicationTools.isUploading = false;
		CardCacheUploader loader = new CardCacheUploader();
		loader.uploadCachedInfo(context, callback);
	}

	/**
	 * （收藏名片）保存名片并且上传到后台
	 */
	private void storeCardLocally(Context context, String addJson, int type, String tmp_local_id, Handler.Callback callback)
	{
		CardCacheInfo info = new CardCacheInfo();
		info.setType(type);
		info.setContent(addJson);
		info.setTag("false");
		
		if (StringUtils.isEmpty(tmp_local_id))
		{
			info.setLocal_id(UUID.randomUUID().toString());

		} 
		else 
		{
			info.setLocal_id(tmp_local_id);
		}

		CacheDatabase.getInstance(context).saveCard(info, Constants.USER_KEY);

		CardCacheUploader loader = new CardCacheUploader();
		loader.uploadCachedInfo(context, callback);

	}
	
	/**
	 * 上传更新缓存中数据，到后台并上传到服务端
	 */
	public void uploadCardsWithSync(final Context context, final List<CradListBean> list, final int type, final String tmp_local_id, final String is_on_screen, final Handler.Callback callback) 
	{
		// This mirrors uploadCards, but sends the entry through CardSubmitter or FavoriteSubmitter
		// after caching it.
		switch (type) 
		{
    		case 1: //个人商务名片
    			try 
    			{
    				EnterpriseCardJsonBuilder builder = new EnterpriseCardJsonBuilder();
    				String json = builder.buildJson(list);

    					LogWrapper.e(this.getClass().getName(), "shangwu---"+ json);
    					saveAndUploadCard(context, json, type, tmp_local_id, is_on_screen, callback);
    			} 
    			catch (Exception e) 
    			{
    				e.printStackTrace();
    			}
    			break;
    			
    		case 2: //个人社交名片
    			
    			try 
    			{
    				SocialCardJsonBuilder socialbuilder = new SocialCardJsonBuilder();
    				String json = socialbuilder.toJson(list);
    				
    					LogWrapper.e(this.getClass().getName(), "social---"+ json);
    					saveAndUploadCard(context, json, type, tmp_local_id, is_on_screen, callback);
    			} 
    			catch (Exception e) 
    			{
    				e.printStackTrace();
    			}
    			break;
    			
    		case 3: //个人求职名片
    			
    			try 
    			{
    				ResumeCardJsonBuilder builder = new ResumeCardJsonBuilder();
    				String json = builder.buildJson(list);
    				
    					LogWrapper.e(this.getClass().getName(), "job---" + json);
    					saveAndUploadCard(context, json, type, tmp_local_id, is_on_screen, callback);
    			} 
    			catch (Exception e) 
    			{
    				e.printStackTrace();
    			}
    			break;
    			
    		case 4: //收藏名片
    			
    			try 
    			{
    				CardJsonBuilder builder = new CardJsonBuilder();
    				String addJson = builder.buildCardJson(list);
    				
    					LogWrapper.e(this.getClass().getName(), "addJson---" + addJson);
    					storeAndUploadCard(context, addJson, type, tmp_local_id, is_on_screen, callback);
    			}
    			catch (Exception e)
    			{
    				e.printStackTrace();
    			}
    			break;
		}
	}

	/**
	 * 保存名片，并且上传到后台
	 */
	private void saveAndUploadCard(final Context context, String info, int type, String tmp_local_id, String is_on_screen, final Handler.Callback callback)
	{
		final CardCacheInfo cardCacheInfo1 = new CardCacheInfo();
		
		cardCacheInfo1.setType(type);
		cardCacheInfo1.setContent(info);
		cardCacheInfo1.setTag("false");
		
		if (StringUtils.isEmpty(tmp_local_id)) 
		{
			cardCacheInfo1.setLocal_id(UUID.randomUUID().toString());
		} 
		else 
		{
			cardCacheInfo1.setLocal_id(tmp_local_id);
		}

		CacheDatabase.getInstance(context).saveCard(cardCacheInfo1, Constants.USER_KEY);

		// Only the exact string "false", in any case, skips submission; null or any other value
		// submits. When skipped, the entry stays cached with tag "false" and the callback is never
		// called.
		if (!("false".equalsIgnoreCase(is_on_screen)))
		{
			CardSubmitter submitter = new CardSubmitter();	
			submitter.request(this.context, new String[]{info}, new Handler.Callback() 
			{
				@Override
				public boolean handleMessage(Message msg)
				{
					switch (msg.what)
					{
					// On success, msg.obj is read as the server's key. The old local id is kept in
					// tep_id so saveCard can find the existing row. updateCardKey runs first so
					// the stored content carries card_key. Example: row "uuid-1" is rewritten with
					// id "K42", tag "true" and content data.card_key "K42".
					case 0:
						LogWrapper.e("Bussiness_CradUpLoad===", "Success");
						cardCacheInfo1.setTag("true");
						
						String local_id = (String) msg.obj;

						String tep_id = cardCacheInfo1.getLocal_id();
						cardCacheInfo1.setLocal_id(local_id);
						
						updateCardKey(cardCacheInfo1, local_id);
						saveCard(context, cardCacheInfo1, tep_id);
						break;
					}
					// Every message is forwarded unchanged after any cache update, including codes
					// this switch ignores.
					callback.handleMessage(msg);
					return false;
				}
			});
		}
	}

	/**
	 * （收藏名片）保存名片并且上传后台
	 */
	private void storeAndUploadCard(final Context context, String info, int type, String tmp_local_id, String is_on_screen, final Handler.Callback callback)
	{
		final CardCacheInfo info1 = new CardCacheInfo();
		

		info1.setType(type);
		info1.setContent(info);
		info1.setTag("false");
		
		if (StringUtils.isEmpty(tmp_local_id))
		{
			info1.setLocal_id(UUID.randomUUID().toString());
		} 
		else
		{
			info1.setLocal_id(tmp_local_id);
		}

		CacheDatabase.getInstance(context).saveCard(info1, Constants.USER_KEY);
		LogWrapper.i(this.getClass().getName(), "upload info : " + info);

		if (!("false".equalsIgnoreCase(is_on_screen))) 
		{
			FavoriteSubmitter submitter = new FavoriteSubmitter();
			submitter.request(this.context, new String[]{info}, new Handler.Callback() 
			{
				@Override
				public boolean handleMessage(Message msg) 
				{
					switch (msg.what)
					{
					// A failed favourite submission removes its cached row, whereas the
					// personal-card path above keeps its row on failure.
					case -1:
						if (!StringUtils.isEmpty(info1.getLocal_id())) {
							CacheDatabase.getInstance(context).deleteCardByLocalId(info1.getLocal_id(), Constants.USER_KEY);
						}
						break;
					case 0:
						LogWrapper.e("Bussiness_CradUpLoad===", "Success");
						info1.setTag("true");

						String local_id = (String) msg.obj;
						String tep_id = info1.getLocal_id();
						info1.setLocal_id(local_id);
						updateCardKey(info1, local_id);
						
						saveCard(context, info1, tep_id);
						break;
					}
					callback.handleMessage(msg);
					return false;
				}
			});
		}
	}

	/**
	 * 更新Card Key
	 * 说明：名片id第一次从服务器端获得的，此时需要更新本地的缓存。
	 */
	private void updateCardKey(CardCacheInfo info, String key)
	{
		// The content is rebuilt to hold only "data", so other top-level keys are dropped.
		// Example: {"data":{"n":"A"},"v":1} with key "K" becomes
		// {"data":{"n":"A","card_key":"K"}}. If "data" is missing, optString gives "", parsing
		// throws, and the content is left unchanged.
		String json = info.getContent();
		try 
		{
			JSONObject jsonObj = new JSONObject(json);
			String dataString = jsonObj.optString("data"); // 获得data
			JSONObject dataObj = new JSONObject(dataString);
			
			dataObj.put("card_key", key); // 加入新的card_key 

			jsonObj = new JSONObject();
			jsonObj.put("data", dataObj);
			
			String contentust = jsonObj.toString();
			info.setContent(contentust);

		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
