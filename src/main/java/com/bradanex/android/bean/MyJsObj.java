/*
 * Exposes methods that JavaScript in a WebView can call through @JavascriptInterface, turning page
 * calls into toasts, activity launches, handler messages, phone calls, emails and chat sessions.
 * The Activity given to the constructor is the context for every toast and launch. sharePartner
 * needs the two-argument constructor so that a Handler is present, and collectCardToJs needs
 * setCallback to have been called first. getShareParam and getCardDetail store share text, image
 * and title in fields that the hosting code reads back through the getters, so the page must send
 * them before the host reads them.
 */
package com.bradanex.android.bean;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.webkit.JavascriptInterface;

import com.taobao.openimui.sample.LoginSampleHelper;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.MapActivity;
import com.bradanex.android.activity.menu.advertise.AdDialog;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.MyCardListActivity;
import com.bradanex.android.activity.web.MyWebViewHomeDetailActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.AesCrypto;
import com.bradanex.android.common.util.ActionUtils;
import com.bradanex.android.common.util.ChatLauncher;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyJsObj {

    private Activity activity = null;
    private Handler handler = null;
    private MyWebViewHomeDetailActivity.Callback callback;
    /**
     * The share fields start as empty strings, so the getters return "" until a page supplies a
     * non-empty value. Empty entries never overwrite an earlier value.
     */
    private String share_content = "";
    private String share_img_url = "";
    private String share_title = "";

    /**
     * Serves as both the log tag and the extra name under which the company key is put on the
     * intent for DetailCompanyActivity.
     */
    public static final String CORP_KEY = "corp_key";

    public MyJsObj(Activity activity) {
        this.activity = activity;
    }

    public MyJsObj(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void setCallback(MyWebViewHomeDetailActivity.Callback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void showToast(String text) {
        ToastUtil.show(activity, text);
    }

    /**
     * 分享
     *
     * @param describe 描述
     */
    @JavascriptInterface
    public void sharePartner(String describe) {
        // obtainMessage takes a message already targeted at this handler. what = 0 with the
        // description as obj is how the handler's own thread learns a share was requested.
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = describe;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public String jsontohtml() {
        // Ignores any page state and always builds the same array, [{"type":1}]. If put throws,
        // the exception is only printed and the result is at least "[]".
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("type", 1);
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }


    @JavascriptInterface
    public void toSendCorpKey(String corpKey) {
        try {
            // The key arrives AES-encrypted and is decrypted through AesCrypto before use. Any
            // exception here, including one from a null result, ends the call without starting the
            // activity.
            corpKey = AesCrypto.getInstance().decrypt(corpKey);
            LogWrapper.e(CORP_KEY, corpKey);
            // Removes every double quote, so a JSON-quoted key such as "\"abc\"" becomes abc
            // before it is passed on.
            corpKey = corpKey.replaceAll("\"", "");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(activity, DetailCompanyActivity.class);
        intent.putExtra(CORP_KEY, corpKey);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void intent2DetailCompany(String corpKey) {
        // Same flow as toSendCorpKey but for a key that is already plain text. The try only guards
        // the log and replaceAll, for example on null input, and a failure launches nothing.
        try {
            LogWrapper.e(CORP_KEY, corpKey);
            corpKey = corpKey.replaceAll("\"", "");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(activity, DetailCompanyActivity.class);
        // The literal "corp_key" equals CORP_KEY, so both entry points deliver the key under the
        // same extra.
        intent.putExtra("corp_key", corpKey);
        activity.startActivity(intent);
    }

    /**
     * { { shareDesc, shareImg, shareTitle } }
     * 名片详情几点种的分享使用参数
     *
     * @param param 分享参数
     */
    @JavascriptInterface
    public void getShareParam(String[] param) {
        // Accepts exactly three entries in the order description, image URL, title. An array of
        // any other length, or null, changes nothing. Each entry that StringUtils.isEmpty reports
        // as empty keeps the previously stored value.
        if (param == null || param.length != 3)
            return;
        if (!StringUtils.isEmpty(param[0])) {
            setShare_content(param[0]);
        }
        if (!StringUtils.isEmpty(param[1])) {
            setShare_img_url(param[1]);
        }
        if (!StringUtils.isEmpty(param[2])) {
            setShare_title(param[2]);
        }
    }

    /**
     * { { shareDesc, shareImg, shareTitle } }
     * 名片详情几点种的分享使用参数
     *
     * @param vcard 分享参数
     */
    @JavascriptInterface
    public void getCardDetail(String[] vcard) {
        // Alias that the card detail page uses; it applies the same three-entry rule as
        // getShareParam.
        getShareParam(vcard);
    }


    @JavascriptInterface
    public void sendPhoneNumber(String phone) {
        // A rejected number shows a toast and returns before anything is stored or dialed.
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(activity, "电话号码错误！");
            return;
        }
        LogWrapper.e("phone_no", phone);
        // The number is saved under "h5_phone" before onCall runs, because onCall may only request
        // the CALL_PHONE permission (request code 123) and dial nothing on this call.
        SharedPreferencesUtils.saveString(activity, "h5_phone", phone);
        onCall(phone);
    }


    /**
     * 转发邀请
     *
     * @param card_key
     */
    @JavascriptInterface
    public void sendCard(String card_key) {
        // The card key is sent to MyCardListActivity under the extra name "phone", not under a
        // key-named extra.
        Intent intent = new Intent(activity, MyCardListActivity.class);
        intent.putExtra("phone", card_key);
        activity.startActivity(intent);
    }


    @JavascriptInterface
    public void gotoCommit(String phone_no) {
        //判断是否是自己
        PersonalInfo personalInfo = CommonUtils.getUserInfo(activity);
        // The self-chat check needs stored user info with a non-empty phone that exactly equals
        // phone_no. If the info is null or the phone is empty, the chat opens with no check.
        if (personalInfo != null) {
            String phone = personalInfo.getPhone();
            if (!StringUtils.isEmpty(phone) && phone.equals(phone_no)) {
                ToastUtil.show((Context) activity, "不支持与自己聊天！");
                return;
            }
        }
        String appKey = LoginSampleHelper.APP_KEY;
        ChatLauncher.getInstance().openChat(activity, phone_no, appKey);
    }


    /**
     * 收藏企业名片
     */
    @JavascriptInterface
    public void collectCardToJs() {
        // Delegates the collect action to the callback set by setCallback. There is no null check
        // here, so setCallback must run before the page can call this.
        callback.collect();
    }

    /**
     * 拨打电话
     */
    public void onCall(String phoneNumber) {

        // 检查是否获得了权限（Android6.0运行时权限）
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
            // 没有获得授权，申请授权
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 123);
        } else {
            // 已经获得授权，可以打电话
            ActionUtils.callPhone((Context) activity, phoneNumber);
        }
    }

    /**
     * 发送邮件
     *
     * @param toEmail
     */
    @JavascriptInterface
    public void sendEmail(String toEmail) {
        // An empty address shows a toast and stops. Otherwise the address is logged and handed to
        // ActionUtils to compose the email.
        if (StringUtils.isEmpty(toEmail)) {
            ToastUtil.show(activity, "邮箱地址错误！");
            return;
        }
        LogWrapper.e("email", toEmail);
        ActionUtils.sendEmail((Context) activity, toEmail);
    }

    @JavascriptInterface
    public void GoToMap(String text) {
        // The address text is passed as-is under "end_location", with MapActivity as the target.
        if (StringUtils.isEmpty(text)) {
            ToastUtil.show(activity, "地址为空！");
            return;
        }
        LogWrapper.e("address", text);
        Intent intent = new Intent();
        intent.putExtra("end_location", text);
        intent.setClass(activity, MapActivity.class);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public String getUsrKey() {
        // Returns whatever Constants.USER_KEY holds at call time, not a value from the page.
        return Constants.USER_KEY;
    }

    /**
     * 跳转到广告
     */
    @JavascriptInterface
    public void callAdDialog() {
        Intent intent = new Intent(activity, AdDialog.class);
        activity.startActivity(intent);
    }

    /**
     * These getters return the values most recently stored by getShareParam, or "" if none
     * arrived.
     */
    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_img_url() {
        return share_img_url;
    }

    public void setShare_img_url(String share_img_url) {
        this.share_img_url = share_img_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }
}
