/*
 * Base of the response parsers: holds the header and shared key fields that subclasses fill in one
 * of two parse overloads, plus an optional data object.
 */
package com.bradanex.android.common.data;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取值的默认json解析类
 *
 */
public abstract class DefaultJson {

    public String code;
    
    public String message;
    
    public String uuid;
    
    public String corp_Key;
    
    public String corp_Name;
    
    public String host;
    
    public int idx;
    
    /**
     * 根据特定情况，选择性使用
     */
    protected JSONObject data;
    
    public abstract void parse(JSONArray array);
    
    public abstract void parse(JSONObject object);
}
