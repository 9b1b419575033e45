/*
 * Saves an edited publish entry through the commonAddOrUpdate service. buildRequestJson flattens
 * the CompanyEditInfo list built by CommonDetailLogic into one JSON body. The text item's type
 * picks the publish type, and the title and intro come from the first item's first detail. Image
 * details become pic_text_content entries with host-relative urls. submit posts that body and
 * reports what 0 on a 200 code and what -1 otherwise, with no obj in either case.
 */
package com.bradanex.android.common.logic.company;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.CompanyEditDetail;
import com.bradanex.android.bean.CompanyEditInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.CommonJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.XUtilsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonSaveLogic  {
	public static void submit(final Context context,String corp_key, String corp_name,
			ArrayList<CompanyEditInfo> mCompanyEditInfos,
			final Handler.Callback callback) {
		try {
			// When buildRequestJson returns null, the toString calls below throw and the catch
			// only prints the error, so the callback is not called.
			JSONObject paramjson = buildRequestJson(mCompanyEditInfos,corp_key,corp_name);
			LogWrapper.e("paramter===", paramjson.toString());
			LogWrapper.e("method===", "http://api.service.example/publish/commonAddOrUpdate");
			XUtilsManager.getInstance().requestUrlPost(context,
					"http://api.service.example/publish/commonAddOrUpdate", paramjson.toString(),
					new XUtilsManager.CallBack() {
						@Override
						public void callBack(String result) {
							LogWrapper.e("result===", result);
							CommonJson mCommonSaveJson = CommonUtils.parse(result, new CommonJson());
							Message message = new Message();
							if(mCommonSaveJson.code.equals("200")){
								message.what = 0;
								
							}else{
								message.what = -1;
							}
							callback.handleMessage(message);
						}

						@Override
						public void failed() {
							Message message = new Message();
							message.what = -1;
							callback.handleMessage(message);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 组装提交的参数，出错时返回null
     */
    public static JSONObject buildRequestJson(ArrayList<CompanyEditInfo> mCompanyEditInfos, String corp_key, String corp_name) {
        JSONObject result = null;
        try {
            result = new JSONObject();
            JSONArray mTempArray = new JSONArray();
            String picurl = "";
            String hosturl = "";
            StringBuffer buffer = null;
            // Items are matched by their own type. Types 102, 108, 110, 112, 101 and 123 set the
            // title and intro, and 122 is the website item. Types 100, 103, 107, 109, 111, 113 and
            // 124 are image items whose details go into pic_text_content.
            for (int i = 0; i < mCompanyEditInfos.size(); i++) {
                CompanyEditInfo mInfo = mCompanyEditInfos.get(i);
                // hosturl is taken from each item in turn, so each item's picture urls are
                // stripped with that item's own host.
                hosturl = mInfo.getHost();//获取图片路径前半路
                if(mInfo.getType() == 102 || mInfo.getType() == 108 || mInfo.getType() == 110 || mInfo.getType() == 112 || mInfo.getType() == 101||mInfo.getType()==123){
                    // Title and intro are read from the first item's first detail, not from mInfo,
                    // so the text item must sit at index 0, as CommonDetailLogic places it. An
                    // empty detail list there makes get(0) throw, and the catch then returns null.
                    if(mCompanyEditInfos.get(0) != null && mCompanyEditInfos.get(0).getmArrayList().get(0)!=null){
                        result.put("publish_title", mCompanyEditInfos.get(0).getmArrayList().get(0).getTitle());
                        result.put("publish_intro",mCompanyEditInfos.get(0).getmArrayList().get(0).getContent());
                    }
                }
                if(mInfo.getType() == 122){
                    if(mCompanyEditInfos.get(0) != null && mCompanyEditInfos.get(0).getmArrayList().get(0)!=null){
                        result.put("publish_title", mCompanyEditInfos.get(0).getmArrayList().get(0).getTitle());
                        // For a website, the link kept in website_url goes back as publish_intro,
                        // mirroring how fillWebsiteDetails filled it from the intro.
                        result.put("publish_intro",mCompanyEditInfos.get(0).getmArrayList().get(0).getWebsite_url());
                        List<CompanyEditDetail> mDetails = mCompanyEditInfos.get(0).getmArrayList();
                        List<String> mPicUrls = new ArrayList<String>();
                            for (int j = 0; j < mDetails.size(); j++) {
                                CompanyEditDetail mDetail = mDetails.get(j);
                                JSONObject mTempJsonObject = new JSONObject();
                                mTempJsonObject.put("text", mDetail.getContent());
                                // An empty url or the default_img placeholder sends an empty
                                // pic_url and adds nothing to mPicUrls.
                                if (!StringUtils.isEmpty(mDetail.getUrl())&& !mDetail.getUrl().contains("default_img")) {
                                    // With host H, the url H/p.jpg becomes /p.jpg, and the leading
                                    // slash is then dropped so pic_url is p.jpg. Urls without http
                                    // are kept as they are. setUrl changes the detail in place, so
                                    // the caller's list also holds the stripped url afterwards.
                                    if(mDetail.getUrl().contains("http")){
                                        picurl = mDetail.getUrl();
                                        if(!StringUtils.isEmpty(hosturl)){
                                            mDetail.setUrl(picurl.replace(hosturl, ""));
                                        }
                                    }
                                    buffer = new StringBuffer();
                                    buffer.append(mDetail.getUrl());
                                    if (buffer.toString().startsWith("/")) {
                                        mTempJsonObject.put("pic_url", buffer.substring(1));
                                    } else {
                                        mTempJsonObject.put("pic_url", buffer.toString());
                                    }
                                    // mPicUrls keeps the form before the slash is removed, so
                                    // default_pic for a website can keep a leading slash, unlike
                                    // in the image branch below.
                                    mPicUrls.add(buffer.toString());
                                } else {
                                    mTempJsonObject.put("pic_url", "");
                                }
                                mTempArray.put(mTempJsonObject);
                                result.put("claim_key", mDetail.getContent());
                            }
                            // For a website item, default_pic is always written, and it is empty
                            // when no usable picture exists.
                            if (mPicUrls.size() > 0 && mPicUrls.get(0) != null && !StringUtils.isEmpty(mPicUrls.get(0) )) {
                                result.put("default_pic", mPicUrls.get(0));
                            }else{
                                result.put("default_pic", "");
                            }

                    }
                }
                // These map the text or website item type back to the publish type
                // CommonDetailLogic dispatched on. For example, item type 110 is sent as publish
                // type 6 and 101 as 2.
                if (mInfo.getType() == 102) {
                    result.put("publish_type", "5");
                }
                if (mInfo.getType() == 108) {
                    result.put("publish_type", "4");
                }
                if (mInfo.getType() == 110) {
                    result.put("publish_type", "6");
                }
                if (mInfo.getType() == 112) {
                    result.put("publish_type", "3");
                }
                if (mInfo.getType() == 101) {
                    result.put("publish_type", "2");
                }
                if (mInfo.getType() == 122) {
                    result.put("publish_type", "8");
                }
                if (mInfo.getType() == 123) {
                    result.put("publish_type", "9");
                }
                // Every image item appends its details to the shared mTempArray, so
                // pic_text_content holds the details of all image items in list order.
                if (mInfo.getType() == 100 || mInfo.getType() == 103 || mInfo.getType() == 107 || mInfo.getType() == 109
                        || mInfo.getType() == 111 || mInfo.getType() == 113 || mInfo.getType() == 124) {
                    List<CompanyEditDetail> mDetails = mInfo.getmArrayList();
                    List<String> mPicUrls = new ArrayList<String>();
                        for (int j = 0; j < mDetails.size(); j++) {
                            CompanyEditDetail mDetail = mDetails.get(j);
                            JSONObject mTempJsonObject = new JSONObject();
                            mTempJsonObject.put("text", mDetail.getContent());
                            if (!StringUtils.isEmpty(mDetail.getUrl())&& !mDetail.getUrl().contains("default_img")) {
                                if(mDetail.getUrl().contains("http")){
                                    picurl = mDetail.getUrl();
                                    if(!StringUtils.isEmpty(hosturl)){
                                        mDetail.setUrl(picurl.replace(hosturl, ""));
                                    }
                                }
                                buffer = new StringBuffer();
                                buffer.append(mDetail.getUrl());
                                if (buffer.toString().startsWith("/")) {
                                    mTempJsonObject.put("pic_url", buffer.substring(1));
                                } else {
                                    mTempJsonObject.put("pic_url", buffer.toString());
                                }
                                mPicUrls.add(buffer.toString());
                            } else {
                                mTempJsonObject.put("pic_url", "");
                            }
                            mTempArray.put(mTempJsonObject);
                        }
                        // default_pic is the first usable url with any leading slash removed. When
                        // there is none, the key is left unset, unlike the website branch, which
                        // writes an empty string.
                        for (String picUrl : mPicUrls) {
                            if (!StringUtils.isEmpty(picUrl) && !"default_img".equals(picUrl)) {
                                if (picUrl.startsWith("/")) {
                                    result.put("default_pic", picUrl.substring(1));
                                } else {
                                    result.put("default_pic", picUrl);
                                }
                                break;
                            }
                        }
                }
            }
            // idx and publish_key are sent only when the first item carries them. corp_key falls
            // back to the argument when the first item has none.
            if (mCompanyEditInfos.get(0) != null && !StringUtils.isEmpty(mCompanyEditInfos.get(0).getIdx())) {
                result.put("idx", mCompanyEditInfos.get(0).getIdx());
            }
            if (mCompanyEditInfos.get(0) != null && !StringUtils.isEmpty(mCompanyEditInfos.get(0).getPublish_key())) {
                result.put("publish_key", mCompanyEditInfos.get(0).getPublish_key());
            }
            if (mCompanyEditInfos.get(0) != null && !StringUtils.isEmpty(mCompanyEditInfos.get(0).getCorp_key())) {
                result.put("corp_key", mCompanyEditInfos.get(0).getCorp_key());
            } else {
                result.put("corp_key", corp_key);
            }
            result.put("corp_name", corp_name);
            // usr_key always comes from Constants, whatever the items hold.
            result.put("usr_key", com.bradanex.android.common.constants.Constants.USER_KEY);
            result.put("pic_text_content", mTempArray);

        } catch (Exception e) {
            // Any exception during the build, including get(0) on an empty list, makes the method
            // return null.
            e.printStackTrace();
            result = null;
        }
        return result;
    }

}
