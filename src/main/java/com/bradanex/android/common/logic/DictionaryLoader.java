/*
 * Fetches dictionary data for Constants.USER_KEY and caches the raw response JSON in CacheDatabase
 * under HistoryInfo.TYPE_JSON_SELECTION, inserting it the first time and updating it afterwards.
 * The optional callback learns only the outcome: what 1 after the cache write, and what 2 on a
 * network failure, an unparsable reply or an error before sending. No data travels in the message,
 * so readers load it from the cache.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.taobao.openimui.sample.UserProfileSampleHelper;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;
import com.bradanex.android.db.CacheDatabase;

import org.json.JSONObject;

/**
 * 字典数据的获取 
 * 
 *
 */
public class DictionaryLoader {

	/**
	 * 查询字典数据
	 * @param context
	 * @param callBack 回调，数据返回时接收
	 */
	public static void fetchDictionary(final Context context,final Handler.Callback callBack) {
		String url = "http://service.example/corp/dictionary";
		LogWrapper.e("method===", url);
        //获取用户参数
        try {
        	JSONObject json = new JSONObject();
        	json.put("usr_key", Constants.USER_KEY);
        	
        	XUtilsManager.getInstance().requestUrlPost(context, url, json.toString(), new XUtilsManager.CallBack() {
				
				@Override
				public void failed() {
					if(callBack != null){
                        Message message = new Message();
                        message.what = 2;
                        callBack.handleMessage(message);
                    }
				}
				
				@Override
				public void callBack(String result) {
					try {
						LogWrapper.e("result===", result);
						// A reply that is not valid JSON throws here and falls into the catch
						// below, which sends what 2 and leaves the cache untouched.
						JSONObject json = new JSONObject(result);
						if(json !=null){
							// Whether a row already exists decides insert versus update. It is
							// looked up through UserProfileSampleHelper.mContext, while
							// saveHistory uses the context passed in.
							HistoryInfo infoDb = CacheDatabase.getInstance(UserProfileSampleHelper.mContext).getHistory(HistoryInfo.TYPE_JSON_SELECTION);
							if(infoDb == null){
								saveHistory(json.toString(),HistoryInfo.TYPE_JSON_SELECTION,true,context);
							}else{
								saveHistory(json.toString(),HistoryInfo.TYPE_JSON_SELECTION,false,context);
							}
							LogWrapper.e("infoDb===", (infoDb != null ? infoDb.getContent() : null)+"");
							// The success message is sent only after saveHistory has been called
							// for this reply.
							if(callBack != null){
		                        Message message = new Message();
		                        message.what = 1;
		                        callBack.handleMessage(message);
		                    }
						}
					} catch (Exception e) {
						e.printStackTrace();
						if(callBack != null){
	                        Message message = new Message();
	                        message.what = 2;
	                        callBack.handleMessage(message);
	                    }
					}
					
				}
			});
		} catch (Exception e) {
			if(callBack != null){
                Message message = new Message();
                message.what = 2;
                callBack.handleMessage(message);
            }
		}
		
	}
	
	/**
	 * When flag is true a new row goes in through saveHistory, and when it is false the existing
	 * row changes through updateHistory. Only type and content are set on the record.
	 */
	private static void saveHistory(String content,int type,boolean flag,Context context){
		HistoryInfo info = new HistoryInfo();
		info.setType(type);
		info.setContent(content);
		if(flag){
			CacheDatabase.getInstance(context).saveHistory(info);
		}else{
			CacheDatabase.getInstance(context).updateHistory(info);
		}
	}
}
