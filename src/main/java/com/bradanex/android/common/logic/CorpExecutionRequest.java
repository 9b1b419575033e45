/*
 * Fetches the court-execution records of one company and hands them to a Handler.Callback as a
 * list of ExecutePersonBean. buildParams builds the JSON body from the company key and the shared
 * Constants.USER_KEY. handleData reads the reply's uuid and passes it with the reply to
 * parseExecutions, which copies each array entry into a bean tagged with that uuid. The callback
 * gets what 0 with the list, or what -1 when the reply has no corp_Execution array.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradanex.android.bean.ExecutePersonBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 被执行人接口
 * 
 *
 */
public class CorpExecutionRequest extends ApiLogic 
{
	
	@Override
	public String getUrl() 
	{
		String url = "http://service.example/corp/corp_Execution";
		LogWrapper.i(this.getClass().getName(), "url: " + url);
		return url;
	}

	@Override
	public String buildParams(String[] params) throws Exception 
	{
		JSONObject json = new JSONObject();
		// Two parameters are expected but only params[0] is sent; with any other count the body is
		// an empty JSON object.
		if(params.length==2){
			json.put("corp_key", params[0]);
			// A null or empty key is stored back as "" in the shared constant, so usr_key is
			// always written; org.json drops a key whose value is null.
			if(TextUtils.isEmpty(Constants.USER_KEY)){
				Constants.USER_KEY = "";
			}
			json.put("usr_key", Constants.USER_KEY);
		}
		return json.toString();
	}

	@Override
	public void handleData(JSONObject jsonObject, Handler.Callback callback)throws Exception {
		String uuid = null;
        // uuid stays null when absent, and every bean then carries a null uuid.
        if (jsonObject.has("uuid"))
        {
            uuid = jsonObject.getString("uuid");
        }
        parseExecutions(jsonObject, uuid, callback);
	}
	
	/**
	 * 解析相关执行人数据
	 * @param resultJson
	 * @param uuid
	 * @param callback
	 * @throws Exception
	 */
	public void parseExecutions(JSONObject resultJson, String uuid, Handler.Callback callback) throws Exception
    {
        List<ExecutePersonBean> executes = new ArrayList<ExecutePersonBean>();
        
        // A present but empty array still counts as success and delivers an empty list; only a
        // missing key yields what -1.
        if (resultJson.has("corp_Execution"))
        {
        	JSONArray executionsArray = resultJson.getJSONArray("corp_Execution");
        	for (int i = 0; i < executionsArray.length(); i++)
        	{
        		// An entry that is not a JSON object makes getJSONObject throw, which leaves this
        		// method without sending any message.
        		JSONObject executionJson = executionsArray.getJSONObject(i);
                String idx = null;
                String corp_Key = null;
                String exec_ReferNo = null;
                String exec_Date = null;
                String exec_Court = null;
                String exec_Object = null;
                String exec_Status = null;
                
                // Each missing field stays null in the bean; getString turns number or boolean
                // values into their text.
                if (executionJson.has("idx"))
                {
                    idx = executionJson.getString("idx");
                }
                if (executionJson.has("corp_Key"))
                {
                    corp_Key = executionJson.getString("corp_Key");
                }
                if (executionJson.has("exec_ReferNo"))
                {
                    exec_ReferNo = executionJson.getString("exec_ReferNo");
                }
                if (executionJson.has("exec_Date"))
                {
                    exec_Date = executionJson.getString("exec_Date");
                }
                if (executionJson.has("exec_Court"))
                {
                    exec_Court = executionJson.getString("exec_Court");
                }
                if (executionJson.has("exec_Object"))
                {
                    exec_Object = executionJson.getString("exec_Object");
                }
                if (executionJson.has("exec_Status"))
                {
                	exec_Status = executionJson.getString("exec_Status");
                }

                ExecutePersonBean executePersonBean = new ExecutePersonBean();
                executePersonBean.setUuid(uuid);
                executePersonBean.setChildId(idx);
                executePersonBean.setCorpKey(corp_Key);
                executePersonBean.setExecReferNo(exec_ReferNo);
                executePersonBean.setExecDate(exec_Date);
                executePersonBean.setExecCourt(exec_Court);
                executePersonBean.setExecObject(exec_Object);
                executePersonBean.setExecStatus(exec_Status);
                
                executes.add(executePersonBean);
        	}
        	
        	Message msg = new Message();
            msg.what = 0;
            msg.obj = executes;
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
