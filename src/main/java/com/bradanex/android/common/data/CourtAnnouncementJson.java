/*
 * Converts the court-announcement response's corp_CourtAnnouncement array into ContactInfo items,
 * one per element in order, copying client, type, content, page layout, court, dates, corp_Key,
 * PDF URI and idx.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.ContactInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 法院公告Json解析类
 */
public class CourtAnnouncementJson extends DefaultJson {

	private JSONArray announcementArray = null;

	/**
	 * Stays null unless the array is present and non-empty, so callers must check for null rather
	 * than for an empty list; parse never clears it.
	 */
	public List<ContactInfo> infos = null;

	@Override
	public void parse(JSONArray array) {
	}

	@Override
	public void parse(JSONObject object) {

		try {
			message = object.optString("message");
			code = object.optString("code");
			uuid = object.optString("uuid");
			/* 获取corp_CourtAnnouncement */
			announcementArray = object.optJSONArray("corp_CourtAnnouncement");

			if (announcementArray != null && announcementArray.length() != 0) {

				/* 初始化 */
				infos = new ArrayList<ContactInfo>();

				for (int i = 0; i < announcementArray.length(); i++) {

					// A non-object element gives null here and the next call throws; the catch
					// ends the loop, keeping announcements already added.
					JSONObject announcementObject = announcementArray
							.optJSONObject(i);

					// Every field is read with optString or optInt, so a missing key gives an
					// empty string or 0 instead of stopping the loop.
					ContactInfo contactInfo = new ContactInfo();

					/* 获取ca_client */
					contactInfo
							.setClient(announcementObject.optString("ca_client"));

					/* 获取ca_type */
					contactInfo
							.setCaType(announcementObject.optString("ca_type"));

					/* 获取ca_content 内容 */
					contactInfo.setContent(announcementObject
							.optString("ca_content"));

					/* 获取ca_page_layout 版面 */
					contactInfo.setPageLayout(announcementObject
							.optString("ca_page_layout"));

					/* 获取 法庭 */
					contactInfo.setCourt(announcementObject
							.optString("ca_court"));

					/* 获取发布时间 */
					contactInfo.setPublishDate(announcementObject
							.optString("ca_date"));

					/* 获取corp_Key */
					contactInfo.setCorpKey(announcementObject
							.optString("corp_Key"));

					/* 上传时间 */
					contactInfo.setUploadDate(announcementObject
							.optString("ca_upload_date"));

					/* pdf uri */
					contactInfo.setPdfUri(announcementObject
							.optString("ca_pdf_uri"));
					/* idx */
					contactInfo.setIdx(announcementObject.optInt("idx"));

					infos.add(contactInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
