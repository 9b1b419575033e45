/*
 * Loads the list of court judgments for one company over an HTTP POST and delivers it to a
 * Handler.Callback. requestCourtJudgmentList builds the JSON body and posts it through
 * XUtilsManager. The reply string goes to handleListResponse, which checks the status code, and
 * parseListResult with parseJudgments turns it into a JudgmentList. The callback receives what 0
 * with the list, or what -1 on a network failure, a non-200 code or a reply that cannot be parsed.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradanex.android.bean.JudgMentBean;
import com.bradanex.android.bean.JudgmentList;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 法院判决书列表业务处理
 * 
 *
 */
public class CourtJudgmentListLoader
{
    /**
     * Kept only to be passed to XUtilsManager with each request.
     */
    private Context context;

    public CourtJudgmentListLoader(Context context)
    {
        this.context = context;
    }

    /**
     * 请求判决书列表
     * @param corp_key 公司key
     * @param usr_key 用户key
     * @param callback 回调
     */
    public void requestCourtJudgmentList(String corp_key, String usr_key, final Handler.Callback callback)
    {
        // Any exception while building the body or starting the request is only printed, and the
        // callback then receives no message.
        try
        {
            String url = "http://service.example/corp/corp_CourtJudgmentList";
            LogWrapper.i(this.getClass().getName(), "url: " + url);

            JSONObject json = new JSONObject();
            json.put("corp_key", corp_key);
            // Null or empty keys are replaced by "" in the shared Constants.USER_KEY so the body
            // always holds usr_key, because org.json drops a key put with a null value.
            if(TextUtils.isEmpty(Constants.USER_KEY)){
            	Constants.USER_KEY = "";
            }
            json.put("usr_key", Constants.USER_KEY);

            // The result arrives through the anonymous XUtilsManager.CallBack; success passes the
            // raw string on, while failed() reports what -1 straight away.
            XUtilsManager.getInstance().requestUrlPost(context, url, json.toString(), new XUtilsManager.CallBack()
            {
                @Override
                public void callBack(String result)
                {
                	LogWrapper.i("result", "result = "+result);
                    handleListResponse(result, callback);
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
     * 判决书列表返回数据
     * @param result json数据
     * @param callback 回调
     */
    private void handleListResponse(String result, Handler.Callback callback)
    {
        try
        {
            LogWrapper.i(this.getClass().getName(), "jsonString: " + result);
            JSONObject json = new JSONObject(result);

            String code = null;
            if (json.has("code"))
            {
                code = json.getString("code");
            }

            // The code is compared as text, so a numeric 200 in the reply also matches once
            // getString has converted it; a missing code stays null and goes to the failure
            // branch.
            if ("200".equals(code))
            {
                parseListResult(json, callback);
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
     * 解析判决书列表数据
     * @param resultJson json数据
     * @param callback 回调
     * @throws Exception
     */
    private void parseListResult(JSONObject resultJson, Handler.Callback callback) throws Exception
    {
    	JudgmentList list = new JudgmentList();
    	
        String uuid = null;
        if (resultJson.has("uuid"))
        {
            uuid = resultJson.getString("uuid");
        }
        list.setUuid(uuid);
        
        // parseJudgments appends directly to the list returned by list.getJudgments(), so the
        // entries reach the caller through the same JudgmentList object.
        parseJudgments(resultJson, list.getJudgments());

        Message msg = new Message();
        msg.what = 0;
        msg.obj = list;
        callback.handleMessage(msg);
    }

    private void parseJudgments(JSONObject resultJson, List<JudgMentBean> judgments) throws Exception
    {
        // Without a corp_CourtJudgmentList array the list simply stays empty and the request still
        // reports what 0.
        if (resultJson.has("corp_CourtJudgmentList"))
        {
            JSONArray judgJsonArray = resultJson.getJSONArray("corp_CourtJudgmentList");

            for (int i = 0; i < judgJsonArray.length(); i++)
            {
                String id = null;
                String corp_key = null;
                String cj_type = null;
                String cj_title = null;
                String cj_publish_date = null;
                String cj_file_no = null;
                String cj_court = null;

                JudgMentBean bean = new JudgMentBean();

                JSONObject judgJson = judgJsonArray.getJSONObject(i);
                // Missing fields stay null on the bean; idx is stored as the bean's id.
                if (judgJson.has("idx"))
                {
                    id = judgJson.getString("idx");
                }
                if (judgJson.has("corp_Key"))
                {
                    corp_key = judgJson.getString("corp_Key");
                }
                if (judgJson.has("cj_type"))
                {
                    cj_type = judgJson.getString("cj_type");
                }
                if (judgJson.has("cj_title"))
                {
                	cj_title = judgJson.getString("cj_title");
                }
                if (judgJson.has("cj_publish_date"))
                {
                    cj_publish_date = judgJson.getString("cj_publish_date");
                }
                if (judgJson.has("cj_file_no"))
                {
                    cj_file_no = judgJson.getString("cj_file_no");
                }
                if (judgJson.has("cj_court"))
                {
                    cj_court = judgJson.getString("cj_court");
                }

                bean.setId(id);
                bean.setCorp_Key(corp_key);
                bean.setCj_type(cj_type);
                bean.setCj_title(cj_title);
                bean.setCj_publish_date(cj_publish_date);
                bean.setCj_file_no(cj_file_no);
                bean.setCj_court(cj_court);

                judgments.add(bean);
            }
        }
    }
}
