/*
 * Loads the full text of a single court judgment, identified by company key and idx, and delivers
 * it to a Handler.Callback as a JudgMentBean. requestCourtJudgment posts the JSON body through
 * XUtilsManager. handleResponse checks that the reply's code is "200", and parseResult with
 * parseJudgment fills the bean from the corp_CourtJudgment object plus the top-level uuid. The
 * callback gets what 0 with the bean, or what -1 on network failure, another code or a parse
 * error.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradanex.android.bean.JudgMentBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

/**
 * 法院判决书内容详情业务处理
 * 
 *
 */
public class CourtJudgmentLoader
{
    private Context context;

    public CourtJudgmentLoader(Context context)
    {
        this.context = context;
    }

    /**
     * 请求判决书详情
     * @param corp_key 公司key
     * @param idx id
     * @param usr_key 用户key
     * @param callback 回调
     */
    public void requestCourtJudgment(String corp_key, String idx, String usr_key, final Handler.Callback callback)
    {
        // An exception raised before or while starting the request is only printed; no message
        // reaches the callback.
        try
        {
            String url = "http://service.example/corp/corp_CourtJudgment";
            LogWrapper.i(this.getClass().getName(), "url: " + url + ", corp_key:" + corp_key);

            JSONObject json = new JSONObject();
            json.put("corp_key", corp_key);
            json.put("idx", idx);
            // An empty or null shared key is rewritten to "" so usr_key is not dropped from the
            // body by org.json's null handling.
            if(TextUtils.isEmpty(Constants.USER_KEY)){
            	Constants.USER_KEY = "";
            }
            json.put("usr_key", Constants.USER_KEY);

            XUtilsManager.getInstance().requestUrlPost(context, url, json.toString(), new XUtilsManager.CallBack()
            {
                @Override
                public void callBack(String result)
                {
                    handleResponse(result, callback);
                }

				@Override
				public void failed() {
					Message msg = new Message();
	                msg.what = -1;
	                callback.handleMessage(msg);
				}
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 判决书详情返回数据
     * @param result json数据
     * @param callback 回调
     */
    private void handleResponse(String result, Handler.Callback callback)
    {
        try
        {
            LogWrapper.i(this.getClass().getName(), "jsonString: " + result);
            JSONObject json = new JSONObject(result);

            String code = null;
            if (json.has("code"))
            {
                code = json.getString("code");
                LogWrapper.i(this.getClass().getName(), "code: " + code);
            }

            // A reply without code leaves it null and counts as failure; a number 200 matches
            // because getString returns it as text.
            if ("200".equals(code))
            {
                parseResult(json, callback);
            }
            else
            {
                Message msg = new Message();
                msg.what = -1;
                callback.handleMessage(msg);
            }
        }
        catch (Exception e)
        {
            Message msg = new Message();
            msg.what = -1;
            callback.handleMessage(msg);
            e.printStackTrace();
        }
    }

    /**
     * 解析判决书详情数据
     * @param resultJson json数据
     * @param callback 回调
     * @throws Exception
     */
    private void parseResult(JSONObject resultJson, Handler.Callback callback) throws Exception
    {
    	// The bean is filled by parseJudgment first and then given the reply's uuid, which is null
    	// when absent.
    	JudgMentBean bean = new JudgMentBean();
        String uuid = null;
        if (resultJson.has("uuid"))
        {
            uuid = resultJson.getString("uuid");
        }
        parseJudgment(resultJson, bean);
        bean.setUuid(uuid);

        LogWrapper.i(this.getClass().getName(), "result bean: " + bean.toString());

        Message msg = new Message();
        msg.what = 0;
        msg.obj = bean;
        callback.handleMessage(msg);
    }

    private void parseJudgment(JSONObject resultJson, JudgMentBean bean) throws Exception
    {
        // Without corp_CourtJudgment the bean keeps only its uuid and is still sent with what 0. A
        // value that is not an object makes getJSONObject throw, which handleResponse turns into
        // what -1.
        if (resultJson.has("corp_CourtJudgment"))
        {
            String id = null;
            String corp_key = null;
            String cj_content = null;
            
            JSONObject judgJson = resultJson.getJSONObject("corp_CourtJudgment");
            // Only idx, corp_Key and cj_content are read here; missing ones stay null.
            if (judgJson.has("idx"))
            {
                id = judgJson.getString("idx");
            }
            if (judgJson.has("corp_Key"))
            {
                corp_key = judgJson.getString("corp_Key");
            }
            if (judgJson.has("cj_content"))
            {
            	cj_content = judgJson.getString("cj_content");
            }
            
            bean.setId(id);
            bean.setCorp_Key(corp_key);
            bean.setCj_content(cj_content);
            
        }
    }
}
