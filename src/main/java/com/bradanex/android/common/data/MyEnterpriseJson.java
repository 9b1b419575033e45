/*
 * Builds a list of CompanyInfo from the "data" array of an enterprise response, one bean per
 * entry. Each entry's "authorizedEdits" array is collapsed into one display string of names.
 * Unlike several parsers here, parse(JSONObject) has no try/catch, so any exception reaches the
 * caller.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.CompanyInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyEnterpriseJson extends DefaultJson {

	private JSONArray dataArray;
	public ArrayList<CompanyInfo> list;

	@Override
	public void parse(JSONArray js) {

	}

	@Override
	public void parse(JSONObject js) {
		// optInt coerces the code: the string "200" becomes 200 and then "200", while a missing or
		// non-numeric code becomes "0".
		code = String.valueOf(js.optInt("code"));
		message = js.optString("message");
		uuid = js.optString("uuid");
		dataArray = js.optJSONArray("data");
		// A new list is made on every call, so it is empty rather than null when "data" is missing
		// or empty.
		list = new ArrayList<CompanyInfo>();
		if (dataArray != null && dataArray.length() > 0) {
			for (int i = 0; i < dataArray.length(); i++) {
				CompanyInfo bean = new CompanyInfo();
				JSONObject dataObj = dataArray.optJSONObject(i);
				// The server's keys map to clearer setter names, for example corp_OperName to the
				// legal person and auto_name to the authorizer name.
				bean.setClaimKey(dataObj.optString("claim_key"));
				bean.setClaimStatus(dataObj.optString("claim_status"));
				bean.setLegalPerson(dataObj.optString("corp_OperName"));
				bean.setRegisteredCapital(dataObj.optString("corp_RegistCapi"));
				bean.setEstablishDate(dataObj.optString("corp_StartDate"));
				bean.setCorpName(dataObj.optString("corp_name"));
				bean.setCreateTime(dataObj.optString("create_time"));
				bean.setCorpKey(dataObj.optString("corp_key"));
				bean.setUuid(dataObj.optString("uuid"));
				bean.setAddress(dataObj.optString("corp_Address"));
				bean.setMemberType(dataObj.optString("member_type"));
				bean.setEditUserName(dataObj.optString("edit_usr_name"));
				bean.setEditTime(dataObj.optString("edit_time"));
				bean.setEditUser(dataObj.optString("edit_usr_key"));
				bean.setAuthorizerName(dataObj.optString("auto_name"));
				bean.setAuthorizedTime(dataObj.optString("auto_time"));
				
				// Each name is followed by two spaces, the last one included: names A and B give
				// "A  B  ". Entries that are not objects are skipped, and a missing array gives
				// "".
				StringBuffer sb = new StringBuffer();
				JSONArray authArray = dataObj.optJSONArray("authorizedEdits");
				if (authArray != null) {
					for (int j = 0; j < authArray.length(); j++) {
						JSONObject auObject = authArray.optJSONObject(j);
						if (auObject != null) {
							sb.append(auObject.optString("authorized_name"));
							sb.append("  ");
						}
					}
				}
				
				
				bean.setAuthorizedNames(sb.toString());
				list.add(bean);

			}

		}

	}

}
