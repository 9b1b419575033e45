/*
 * Turns an ordered list of resume card sections into the JSON request string {"data": {...}}.
 * buildJson resets the companies field, then walks the beans once and, by type, has a put method
 * copy each bean's detail beans into a shared content object, while the basic-info bean also fills
 * the top-level data fields. In single-value sections a detail bean's position picks the field it
 * fills, while work, project and education sections turn each detail bean into one array element.
 * Each written work experience also adds a company entry to companies, which is put under data
 * after the walk.
 */
package com.bradanex.android.common.logic.card;

import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.bean.CradListBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResumeCardJsonBuilder {
	
	/**
	 * Gathers company entries from work experiences. It is reset at the start of each buildJson,
	 * so a call only sends its own companies.
	 */
	JSONArray companies = null;
	/**
	 * Null beans and unmatched types are skipped, and a later bean of the same type overwrites
	 * keys an earlier one wrote. When no work experience is written, companies stays null and
	 * org.json's put leaves "company" out of data.
	 */
	public String buildJson(List<CradListBean> array) throws Exception{
		
		JSONObject ret = new JSONObject();
		JSONObject data = new JSONObject();
		JSONObject content = new JSONObject();
		companies = null;
		
		for(CradListBean bean : array){
			
			if(bean == null) continue;
			
			if(bean.getType() == CradListBean.TYPE_PERSONAL_INFO){//基本信息
				
				//data
				data.put("is_self", (bean.isSelf()?"yes":"no"));
				String idx = bean.getIdx();
				data.put("idx", (StringUtils.isEmpty(idx)?"":idx));
				String card_key  = bean.getCard_key();
				data.put("card_key", (StringUtils.isEmpty(card_key)?"":card_key));
				// other_create_num is sent as an empty string, and card_type "3" marks a resume
				// card where the enterprise builder sends "1".
				data.put("other_create_num", "");
				data.put("card_type", String.valueOf(3));
				String usr_key = Constants.USER_KEY;
				data.put("usr_key", (StringUtils.isEmpty(usr_key)?"":usr_key));
				String host = bean.getHost();
				data.put("host", (StringUtils.isEmpty(host)?"":host));
				
				//content
				putBasicInfo(bean,content);
			}else if(bean.getType() == CradListBean.TYPE_JOB_INTENTION){//求职意向

				//content
				putJobIntention(bean,content);
			}else if(bean.getType() == CradListBean.TYPE_CONTACT_INFORMATION){//联系信息
				
				//content
				putContactInfo(bean,content);
			}else if(bean.getType() == CradListBean.TYPE_MY_ADVANTAGE){//我的优势
				
				//content
				putAdvantage(bean,content);
			}else if(bean.getType() == CradListBean.TYPE_WORK_EXPERIENCE){//工作经历
				
				//content
				putWorkExperiences(bean,content);
			}else if(bean.getType() == CradListBean.TYPR_PROJECT_EXPERIENCE){//项目经历
				
				//content
				putProjectExperiences(bean,content);
			}else if(bean.getType() == CradListBean.TYPE_EDUCATINAL_BACKGROUND){//教育背景
				
				//content
				putEducationBackground(bean,content);
			}else if(bean.getType() == CradListBean.TYPE_WONDERFULMOMENT){//精彩瞬间
				
				//content
				putWonderfulMoments(bean,content);
			}
		}
		
		data.put("company", companies);
		data.put("content", content);
		ret.put("data", data);
		
		return ret.toString();
	}
	
	/**
	 * 基本信息
	 * 
	 * @param bean
	 * @param content
	 * @throws Exception
	 */
	private JSONObject putBasicInfo(CradListBean bean,JSONObject content) throws Exception{
		
		// Positions 0 to 5 fill avatar, full_name, english_name, highest_eduction_degree, major
		// and working_life, and any others are ignored.
		for(int i = 0; i < bean.getCradDetailBeans().size(); i++){
			
			CradDetailBean detailBean = bean.getCradDetailBeans().get(i);
			if(detailBean == null) continue;
			
			switch (i) {
			case 0://头像
				String url = detailBean.getUrl();
				// An empty avatar URL falls back to the default head image constant.
				content.put("avatar", (StringUtils.isEmpty(url)?Constants.USER_HEAD_URL:url));
				break;
			case 1://姓名
				String name = detailBean.getContent();
				content.put("full_name", (StringUtils.isEmpty(name)?"":name));
				break;
			case 2://英文名字
				String english_name = detailBean.getContent();
				content.put("english_name", (StringUtils.isEmpty(english_name)?"":english_name));
				break;
			case 3://学历
				String eduction_degree = detailBean.getContent();
				eduction_degree = (StringUtils.isEmpty(eduction_degree)?"":eduction_degree);
				
				// The degree is sent as an object pairing its display text with the idx from the
				// same detail bean, each "" when missing.
				String eduction_degree_idx = detailBean.getIdx();
				eduction_degree_idx = (StringUtils.isEmpty(eduction_degree_idx)?"":eduction_degree_idx);
				
				JSONObject eduction_degreeObj = new JSONObject();
				eduction_degreeObj.put("name", eduction_degree);
				eduction_degreeObj.put("idx", eduction_degree_idx);
				
				content.put("highest_eduction_degree", eduction_degreeObj);
				break;
			case 4://专业
				String major = detailBean.getContent();
				content.put("major", (StringUtils.isEmpty(major)?"":major));
				break;
			case 5://工作年限
				String working_life = detailBean.getContent();
				content.put("working_life", (StringUtils.isEmpty(working_life)?"":working_life));
				break;
			default:
				break;
			}
		}
		
		return content;
	}
	
	/**
	 * 求职意向
	 * 
	 * @param bean
	 * @param content
	 * @throws Exception
	 */
	private JSONObject putJobIntention(CradListBean bean,JSONObject content) throws Exception{
		
		// Positions 0 to 5 fill job_name, job_type, expected_industry, work_city, expected_salary
		// and job_status.
		for(int i = 0; i < bean.getCradDetailBeans().size(); i++){
			
			CradDetailBean detailBean = bean.getCradDetailBeans().get(i);
			if(detailBean == null) continue;
			
			switch (i) {
			case 0://意向岗位
				String job_name = detailBean.getContent();
				content.put("job_name", (StringUtils.isEmpty(job_name)?"":job_name));
				break;
			case 1://职位类别
				String job_type = detailBean.getContent();
				// Job type is sent as a {name, idx} object, each part "" when empty.
				String job_type_idx = detailBean.getIdx();
				
				job_type = (StringUtils.isEmpty(job_type)?"":job_type);
				job_type_idx = (StringUtils.isEmpty(job_type_idx)?"":job_type_idx);
				
				JSONObject job_typeObj = new JSONObject();
				job_typeObj.put("name", job_type);
				job_typeObj.put("idx", job_type_idx);
				
				content.put("job_type", job_typeObj);
				break;
			case 2://意向行业
				String expected_industry = detailBean.getContent();
				String expected_industry_idx = detailBean.getIdx();
				
				// When both strings are empty this array stays empty, and "expected_industry" is
				// sent as [].
				JSONArray expected_industryObjArray = new JSONArray();
				// The block runs when either string is non-empty, and both are then split. A null
				// string is split as an empty one.
				if(!StringUtils.isEmpty(expected_industry) || !StringUtils.isEmpty(expected_industry_idx)){
					// Names and idx values are paired by position. For "A,B" with "1,2" the result
					// is [{A,1},{B,2}]. If idx has fewer parts than names, the missing idx values
					// are sent as empty strings.
					String[] expected_industry_arrays = (expected_industry == null ? "" : expected_industry).split(",");
					// The loop length follows the names only. "".split(",") gives one empty part,
					// so an empty name with idx "1,2" yields a single {"", "1"} entry and the
					// extra idx part is dropped. split also drops trailing empty parts, so "A,B,"
					// gives two names.
					String[] expected_industry_idx_arrays = (expected_industry_idx == null ? "" : expected_industry_idx).split(",");
					
					for(int j = 0; j < expected_industry_arrays.length; j++){
						JSONObject expected_industryObj = new JSONObject();
						expected_industryObj.put("name", expected_industry_arrays[j]);
						expected_industryObj.put("idx", (j < expected_industry_idx_arrays.length ? expected_industry_idx_arrays[j] : ""));
						
						expected_industryObjArray.put(expected_industryObj);
					}
				}
				
				content.put("expected_industry", expected_industryObjArray);
				break;
			case 3://工作地点
				String work_city = detailBean.getContent();
				content.put("work_city", (StringUtils.isEmpty(work_city)?"":work_city));
				break;
			case 4://期望薪资
				String expected_salary = detailBean.getContent();
				content.put("expected_salary", (StringUtils.isEmpty(expected_salary)?"":expected_salary));
				break;
			case 5://工作状态
				String job_status = detailBean.getContent();
				content.put("job_status", (StringUtils.isEmpty(job_status)?"":job_status));
				break;
			default:
				break;
			}
		}
		
		return content;
	}
	
	/**
	 * 联系方式
	 * 
	 * @param bean
	 * @param content
	 * @throws Exception
	 */
	private JSONObject putContactInfo(CradListBean bean,JSONObject content) throws Exception{
		
		// Positions 0 to 4 map to mobile, wechat_num, qq_num, email and address; unlike the
		// enterprise card there is no phone, fax or phone_show.
		for(int i = 0; i < bean.getCradDetailBeans().size(); i++){
			
			CradDetailBean detailBean = bean.getCradDetailBeans().get(i);
			if(detailBean == null) continue;
			
			switch (i) {
			case 0://电话号码
				String mobile = detailBean.getContent();
				content.put("mobile", (StringUtils.isEmpty(mobile)?"":mobile));
				break;
			case 1://微信号码
				String wechat_num = detailBean.getContent();
				content.put("wechat_num", (StringUtils.isEmpty(wechat_num)?"":wechat_num));
				break;
			case 2://QQ号码
				String qq_num = detailBean.getContent();
				content.put("qq_num", (StringUtils.isEmpty(qq_num)?"":qq_num));
				break;
			case 3://电子邮箱
				String email = detailBean.getContent();
				content.put("email", (StringUtils.isEmpty(email)?"":email));
				break;
			case 4://所在地
				String address = detailBean.getContent();
				content.put("address", (StringUtils.isEmpty(address)?"":address));
				break;
			default:
				break;
			}
		}
		
		return content;
	}
	
	/**
	 * 我的优势
	 * 
	 * @param bean
	 * @param content
	 * @throws Exception
	 */
	private JSONObject putAdvantage(CradListBean bean,JSONObject content) throws Exception{
		
		// With [null, A] the advantage is A, since null details are skipped before the break is
		// reached.
		for(int i = 0; i < bean.getCradDetailBeans().size(); i++){
			
			CradDetailBean detailBean = bean.getCradDetailBeans().get(i);
			if(detailBean == null) continue;
			
			String advantage = detailBean.getContent();
			content.put("advantage", (StringUtils.isEmpty(advantage)?"":advantage));
			break;//只取第一条数据
		}
		
		return content;
	}
	
	/**
	 * 工作经历
	 * 
	 * @param bean
	 * @param content
	 * @throws Exception
	 */
	private JSONObject putWorkExperiences(CradListBean bean,JSONObject content) throws Exception{
		
		// Each non-null detail with a non-empty company name becomes one array element and one
		// "work_experiences" entry in companies, and a detail with an empty name adds neither.
		JSONArray workExperiencesArray = new JSONArray();
		
		for(int i = 0; i < bean.getCradDetailBeans().size(); i++){
			
			CradDetailBean detailBean = bean.getCradDetailBeans().get(i);
			if(detailBean == null) continue;
			
			JSONObject workExperiencesObj = new JSONObject();
			JSONObject job_companyObj = new JSONObject();
			
			String corp_key = detailBean.getCorp_key();
			corp_key = (StringUtils.isEmpty(corp_key)?"":corp_key);
			job_companyObj.put("corp_key", corp_key);
			
			String corp_name = detailBean.getName();
			// job_companyObj was already started above, but it is dropped on continue, so a
			// skipped detail leaves nothing behind.
			if(StringUtils.isEmpty(corp_name)) continue;
			
			job_companyObj.put("corp_name", corp_name);
			
			String uuid = detailBean.getUuid();
			uuid = (StringUtils.isEmpty(uuid)?"":uuid);
			job_companyObj.put("uuid", uuid);
			
			workExperiencesObj.put("job_company", job_companyObj);
			
			String date = detailBean.getDate();
			// The date must hold start and end joined by "-": "2015.09-2018.06" gives start
			// "2015.09" and end "2018.06". Without a "-", or with an empty end such as "2015-"
			// that split drops, both times are sent as "". Only parts 0 and 1 are read, so start
			// and end must not themselves contain "-".
			if(StringUtils.isEmpty(date) || !date.contains("-")){
				workExperiencesObj.put("start_time", "");
				workExperiencesObj.put("end_time", "");
			}else{
				
				String[] dates = date.split("-");
				if(dates.length >= 2){
					
					String start_time = dates[0];
					String end_time = dates[1];
					
					workExperiencesObj.put("start_time", start_time);
					workExperiencesObj.put("end_time", end_time);
				}else{
					workExperiencesObj.put("start_time", "");
					workExperiencesObj.put("end_time", "");
				}
			}
			
			String job_responsibility = detailBean.getDescript();
			workExperiencesObj.put("job_responsibility", (StringUtils.isEmpty(job_responsibility)?"":job_responsibility));
			
			String job_title = detailBean.getOtherInfo();
			workExperiencesObj.put("job_title", (StringUtils.isEmpty(job_title)?"":job_title));
			
			workExperiencesArray.put(workExperiencesObj);
			
			// corp_name, corp_key and uuid reuse the already normalised values put in job_company,
			// so both places carry the same strings, while corp_key_encrypt appears only in the
			// company entry.
			if(companies == null){
				companies = new JSONArray();
			}
			JSONObject companyObj = new JSONObject();
			companyObj.put("corp_name", corp_name);
			companyObj.put("corp_key", corp_key);
			companyObj.put("uuid", uuid);
			
			String corp_key_encrypt = detailBean.getCorp_key_encrypt();
			companyObj.put("corp_key_encrypt",(StringUtils.isEmpty(corp_key_encrypt)?"":corp_key_encrypt));
			
			companyObj.put("model_name", "work_experiences");
			
			companies.put(companyObj);
		}
		
		content.put("work_experiences", workExperiencesArray);
		
		return content;
	}

	/**
	 * 项目经历
	 * 
	 * @param bean
	 * @param content
	 * @throws Exception
	 */
	private JSONObject putProjectExperiences(CradListBean bean,JSONObject content) throws Exception{
		
		// Unlike work experience, a detail with an empty name is still sent, with project_name "",
		// and no company entry is added.
		JSONArray projectExperiencesArray = new JSONArray();
		
		for(int i = 0; i < bean.getCradDetailBeans().size(); i++){
			
			CradDetailBean detailBean = bean.getCradDetailBeans().get(i);
			if(detailBean == null) continue;
			
			JSONObject projectExperiencesObj = new JSONObject();
			
			String project_name = detailBean.getName();
			projectExperiencesObj.put("project_name", (StringUtils.isEmpty(project_name)?"":project_name));
			
			String date = detailBean.getDate();
			// Same date rule as work experience: "A-B" splits into start A and end B, and anything
			// without two parts gives empty times.
			if(StringUtils.isEmpty(date) || !date.contains("-")){
				projectExperiencesObj.put("start_time", "");
				projectExperiencesObj.put("end_time", "");
			}else{
				String[] dates = date.split("-");
				if(dates.length >= 2){
					
					String start_time = dates[0];
					String end_time = dates[1];
					
					projectExperiencesObj.put("start_time", start_time);
					projectExperiencesObj.put("end_time", end_time);
				}else{
					projectExperiencesObj.put("start_time", "");
					projectExperiencesObj.put("end_time", "");
				}
			}
			String project_descreption = detailBean.getDescript();
			projectExperiencesObj.put("project_descreption", (StringUtils.isEmpty(project_descreption)?"":project_descreption));
			
			String project_role = detailBean.getOtherInfo();
			projectExperiencesObj.put("project_role", (StringUtils.isEmpty(project_role)?"":project_role));
			
			projectExperiencesArray.put(projectExperiencesObj);
		}
		
		content.put("project_experiences", projectExperiencesArray);
		
		return content;
	}
	
	/**
	 * 教育背景
	 * 
	 * @param bean
	 * @param content
	 * @throws Exception
	 */
	private JSONObject putEducationBackground(CradListBean bean,JSONObject content) throws Exception{
		
		// Each non-null detail becomes one element, even with an empty university name. major is
		// read from getDescript and the degree from getOtherInfo.
		JSONArray educationsBackgroundArray = new JSONArray();
		
		for(int i = 0; i < bean.getCradDetailBeans().size(); i++){
			
			CradDetailBean detailBean = bean.getCradDetailBeans().get(i);
			if(detailBean == null) continue;
			
			JSONObject educationsBackgroundObj = new JSONObject();
			
			String university_name = detailBean.getName();
			educationsBackgroundObj.put("university_name", (StringUtils.isEmpty(university_name)?"":university_name));
			
			String date = detailBean.getDate();
			if(StringUtils.isEmpty(date) || !date.contains("-")){
				educationsBackgroundObj.put("start_time", "");
				educationsBackgroundObj.put("end_time", "");
			}else{
				
				String[] dates = date.split("-");
				if(dates.length >= 2){
					
					String start_time = dates[0];
					String end_time = dates[1];
					
					educationsBackgroundObj.put("start_time", start_time);
					educationsBackgroundObj.put("end_time", end_time);
				}else{
					educationsBackgroundObj.put("start_time", "");
					educationsBackgroundObj.put("end_time", "");
				}
			}
			
			String major = detailBean.getDescript();
			educationsBackgroundObj.put("major", (StringUtils.isEmpty(major)?"":major));
			
			String eduction_degree = detailBean.getOtherInfo();
			educationsBackgroundObj.put("eduction_degree", (StringUtils.isEmpty(eduction_degree)?"":eduction_degree));
			
			educationsBackgroundArray.put(educationsBackgroundObj);
		}
		
		content.put("educations_background", educationsBackgroundArray);
		
		return content;
	}

	/**
	 * 精彩瞬间
	 * 
	 * @param bean
	 * @param content
	 * @throws Exception
	 */
	private void putWonderfulMoments(CradListBean bean,JSONObject content) throws Exception{
		
		// Gives the same output as the enterprise card's moments: one {moment_content, monent_pic}
		// element per non-null detail, and [] when there are none.
		JSONArray wonderfulMomentsArray = new JSONArray();
		
		for(int i = 0; i < bean.getCradDetailBeans().size(); i++){
			
			CradDetailBean detailBean = bean.getCradDetailBeans().get(i);
			if(detailBean == null) continue;
			
			JSONObject wonderfulMomentsObj = new JSONObject();
			
			String moment_content = detailBean.getContent();
			wonderfulMomentsObj.put("moment_content", (StringUtils.isEmpty(moment_content)?"":moment_content));
			
			String monent_pic = detailBean.getUrl();
			wonderfulMomentsObj.put("monent_pic", (StringUtils.isEmpty(monent_pic)?"":monent_pic));
			
			wonderfulMomentsArray.put(wonderfulMomentsObj);
		}
		
		content.put("wonderful_moments", wonderfulMomentsArray);
	}
	
}
