/*
 * Builds a province list from the area array, where each province carries its id, its name and the
 * names of its child cities, and then writes the whole response to a local file. The level passed
 * to the constructor decides whether a placeholder province leads the list. The no-argument
 * constructor leaves the level at -1, so no placeholder is added.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.CityBean;
import com.bradanex.android.bean.DistrictBean;
import com.bradanex.android.bean.ProvinceBean;
import com.bradanex.android.common.util.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:地址json
 */
public class AddressJson extends DefaultJson {
	public List<ProvinceBean> provinceModels = null;
	private List<CityBean> cityModels = null;
	private List<DistrictBean> districtModels = null;
	private JSONArray areaArray;
	/**
	 * Only 0 has an effect: it adds the leading placeholder province with a single placeholder
	 * city.
	 */
	private int level = -1;
	private JSONArray sonArray;

	public AddressJson() {

	}

	public AddressJson(int type) {
		level = type;
	}

	@Override
	public void parse(JSONArray json) {
	}

	@Override
	public void parse(JSONObject json) {
		try {
			code = json.optString("code");
			areaArray = json.optJSONArray("area");
			if (areaArray != null && areaArray.length() != 0) {
				// provinceModels stays null when area is missing or empty.
				provinceModels = new ArrayList<ProvinceBean>();
				if (level == 0) {
					ProvinceBean pro = new ProvinceBean();
					pro.setName("不限地区");
					// The placeholder index and position are random numbers, so they do not line
					// up with real ids from the response.
					pro.setIndex(new Random().nextInt());
					CityBean cb = new CityBean();
					cb.setName("不限区域");
					cb.setPosition(new Random().nextInt());
					List<CityBean> cList = new ArrayList<CityBean>();
					cList.add(cb);
					pro.setCityList(cList);
					provinceModels.add(pro);
				}
				for (int i = 0; i < areaArray.length(); i++) {
					JSONObject tmp = areaArray.getJSONObject(i);
					ProvinceBean province = new ProvinceBean();
					province.setName(tmp.optString("name"));
					province.setIndex(tmp.optInt("id"));
					sonArray = tmp.optJSONArray("son");
					if (sonArray != null && sonArray.length() != 0) {
						// A new list is made for each province, so provinces never share a city
						// list; a province without son gets no city list at all.
						cityModels = new ArrayList<CityBean>();
						for (int j = 0; j < sonArray.length(); j++) {
							JSONObject cityJsonObject = sonArray
									.getJSONObject(j);
							CityBean cityModel = new CityBean();
							cityModel.setName(cityJsonObject.optString("name"));
							cityModels.add(cityModel);
						}
						province.setCityList(cityModels);
					}
					provinceModels.add(province);
				}

			}
			// This save runs even when area was empty. An exception inside the loop skips it and
			// leaves provinceModels holding only the provinces parsed so far.
			FileUtils.saveJsonToLocal(json, "/sdcard/mldndata/Cityjson.txt");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
