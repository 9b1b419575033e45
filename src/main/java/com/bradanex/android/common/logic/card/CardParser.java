/*
 * Turns a JSON response holding a "data" array of card entries into MyCardBean lists, and stores a
 * card-holder array in the cache database. parseCards maps every entry, taking "host" from the
 * top-level object and profile fields from each entry's "content" value, which is parsed again as
 * its own JSON document. parseUniqueCards drops entries whose whole JSON text matches an earlier
 * one, ignoring case, through isDuplicate, and keeps only type 3 cards. saveCardHolders pulls out
 * "card_holder_list" and hands it to saveCardHolderArray, which either saves or deletes the cached
 * type 5 cards. On a parse error the stack trace is printed and the beans built so far are
 * returned.
 */
package com.bradanex.android.common.logic.card;

import android.content.Context;

import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.db.CacheDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardParser
{

	/**
	 * Returns an empty list when "data" is absent. Because "data" is re-parsed from its string
	 * form, a value that is not an array throws and yields an empty list.
	 */
	public static List<MyCardBean> parseCards(String jsonString)
	{
		List<MyCardBean> cardBeans = new ArrayList<MyCardBean>();
		JSONObject jsonObject;
		try
		{
			jsonObject = new JSONObject(jsonString);
			if (jsonObject.opt("data") != null)
			{
				JSONArray jsonArray = new JSONArray(jsonObject.optString("data"));
				for (int i = 0; i < jsonArray.length(); i++)
				{
					MyCardBean bean = new MyCardBean();
					JSONObject jsonItemOjbect = jsonArray.getJSONObject(i);

					String card_key = jsonItemOjbect.optString("card_key");
					bean.setCard_key(card_key);
					bean.setIdx(jsonItemOjbect.optInt("idx"));
					bean.setHost(jsonObject.optString("host"));
					// A missing "content" gives an empty string, which fails to parse and ends the
					// whole loop, keeping only the beans already added.
					JSONObject contentObject = new JSONObject(jsonItemOjbect.optString("content"));

					String avatar = contentObject.optString("avatar");
					bean.setImageUrl(avatar);
					String full_name = contentObject.optString("full_name");
					bean.setCn_name(full_name);
					String english_name = contentObject.optString("english_name");
					bean.setEn_name(english_name);

					String mobile = contentObject.optString("mobile");
					bean.setMobile_phone(mobile);
					
					// Here the card type comes from "content", while parseUniqueCards reads it
					// from the entry itself.
					int type = contentObject.optInt("type");
					bean.setCard_type(type);

					JSONArray expectedIndustry = contentObject.optJSONArray("expected_industry");
					// industry names joined with commas
					StringBuffer stringBuffer = new StringBuffer();
					// Names are joined with a comma between items but none at the end, e.g. names
					// "IT" and "Finance" give "IT,Finance". A missing or empty array gives "".
					if (expectedIndustry != null && expectedIndustry.length() != 0)
					{
						for (int j = 0; j < expectedIndustry.length(); j++)
						{
							JSONObject industryObject = expectedIndustry.getJSONObject(j);
							if (j != expectedIndustry.length() - 1)
							{
								stringBuffer.append(industryObject.optString("name")).append(",");
							}
							else
							{
								stringBuffer.append(industryObject.optString("name"));
							}
						}
					}
					bean.setExpected_industry(stringBuffer.toString());

					JSONObject eductionObject = contentObject.optJSONObject("highest_eduction_degree");
					String highest_eduction_degree = null;
					// Without this object the setter is skipped, so the bean keeps its default
					// value.
					if (eductionObject != null)
					{
						highest_eduction_degree = eductionObject.optString("name");
						bean.setHighest_eduction_degree(highest_eduction_degree);
					}

					String job_name = contentObject.optString("job_name");
					bean.setObjective(job_name);

					String working_life = contentObject.optString("working_life");
					bean.setWorking_life(working_life);

					String address = contentObject.optString("address");
					bean.setWork_place(address);

					String expected_salary = contentObject.optString("expected_salary");
					bean.setExpected_salary(expected_salary);

					String qq_num = contentObject.optString("qq_num");
					bean.setQq(qq_num);

					String wechat_num = contentObject.optString("wechat_num");
					bean.setWechat(wechat_num);

					String job_status = contentObject.optString("job_status");
					bean.setState(job_status);

					String major = contentObject.optString("major");
					bean.setMajor(major);

					cardBeans.add(bean);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return cardBeans;

	}

	/**
	 * Returns true when the string is non-empty and equals any element, ignoring case. An empty or
	 * null string is never a duplicate.
	 */
	private static boolean isDuplicate(List<String> ids, String string)
	{
		boolean isRepeat = false;
		for (String id : ids)
		{
			if (!StringUtils.isEmpty(string) && string.equalsIgnoreCase(id))
			{
				isRepeat = true;
			}
		}
		return isRepeat;
	}

	public static ArrayList<MyCardBean> parseUniqueCards(String jsonString)
	{
		ArrayList<MyCardBean> cardBeans = new ArrayList<MyCardBean>();
		List<String> idxStrings = new ArrayList<String>();
		JSONObject jsonObject;
		try
		{
			jsonObject = new JSONObject(jsonString);
			// Read once and shared by every bean from this response.
			String host = jsonObject.optString("host");
			if (jsonObject.has("data"))
			{
				// getJSONArray throws if "data" is not an array, which is caught and returns an
				// empty list.
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				if (jsonArray.length() > 0)
				{
					for (int i = 0; i < jsonArray.length(); i++)
					{
						MyCardBean bean = new MyCardBean();
						JSONObject jsonItemOjbect = jsonArray.getJSONObject(i);
						// The whole entry text is compared, so two entries with the same card_key
						// but different content are both kept. The text is recorded before the
						// type check, so a later identical entry is dropped even if this one is
						// not added.
						if (!isDuplicate(idxStrings, jsonItemOjbect.toString()))
						{
							idxStrings.add(jsonItemOjbect.toString());

							String card_key = jsonItemOjbect.optString("card_key");
							bean.setCard_key(card_key);

							bean.setIdx(jsonItemOjbect.optInt("idx"));

							int type = jsonItemOjbect.optInt("type");
							bean.setCard_type(type);

							bean.setHost(host);

							JSONObject contentObject = new JSONObject(jsonItemOjbect.optString("content"));

							String avatar = contentObject.optString("avatar");
							bean.setImageUrl(avatar);
							String full_name = contentObject.optString("full_name");
							bean.setCn_name(full_name);
							String english_name = contentObject.optString("english_name");
							bean.setEn_name(english_name);

							String mobile = contentObject.optString("mobile");
							bean.setMobile_phone(mobile);

							// Beans of any other type are built but never added to the result.
							if (bean.getCard_type() == 3)
							{
								// Stored as the raw value; if it is an array its JSON text is
								// kept, unlike the comma join in parseCards.
								bean.setExpected_industry(contentObject.optString("expected_industry"));

								// Defaults to "" when the object is missing, so these fields are
								// never left unset for type 3 cards.
								String highest_eduction_degree = "";
								if (contentObject.optJSONObject("highest_eduction_degree") != null)
								{
									highest_eduction_degree = contentObject.optJSONObject("highest_eduction_degree").optString("name");
								}
								bean.setHighest_eduction_degree(highest_eduction_degree);

								String job_type = "";
								if (contentObject.optJSONObject("job_type") != null)
								{
									job_type = contentObject.optJSONObject("job_type").optString("name");
								}
								bean.setJob_type(job_type);

								String job_name = contentObject.optString("job_name");
								bean.setObjective(job_name);

								String working_life = contentObject.optString("working_life");
								bean.setWorking_life(working_life);

								String address = contentObject.optString("address");
								bean.setWork_place(address);
								String expected_salary = contentObject.optString("expected_salary");
								bean.setExpected_salary(expected_salary);

								String qq_num = contentObject.optString("qq_num");
								bean.setQq(qq_num);

								String wechat_num = contentObject.optString("wechat_num");
								bean.setWechat(wechat_num);

								cardBeans.add(bean);
							}

						}
					}
				}
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return cardBeans;
	}

	/**
	 * If "card_holder_list" is missing or not an array, the exception is caught and the cache is
	 * neither saved nor cleared.
	 */
	public static void saveCardHolders(Context context, String jsonString)
	{
		JSONObject jsonObject;
		try
		{
			jsonObject = new JSONObject(jsonString);
			JSONArray cardHolderArray = jsonObject.getJSONArray("card_holder_list");
			saveCardHolderArray(context, cardHolderArray);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The array must not be null. A non-empty array is saved as its JSON text under type 5 for
	 * Constants.USER_KEY. An empty one deletes the stored type 5 cards for that key, so the cache
	 * then holds no cards of that type.
	 */
	public static void saveCardHolderArray(Context context, JSONArray cardHolderArray)
	{
		if (cardHolderArray.length() > 0)
		{
			CacheDatabase.getInstance(context).saveCardByContent(cardHolderArray.toString(), 5, Constants.USER_KEY);
		}
		else
		{
			CacheDatabase.getInstance(context).deleteCardByType(5, Constants.USER_KEY);
		}
	}

}
