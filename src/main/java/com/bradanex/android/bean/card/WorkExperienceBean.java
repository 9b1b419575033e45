/*
 * Holds one work-experience entry: job title, responsibility, start and end times, plus a nested
 * CompanyBean under the "job_company" key. parseData fills the strings and hands the nested object
 * to the CompanyBean's own parseData. createJson mirrors this and nests the company's createJson
 * output. Getters turn empty strings into "" in place.
 */
package com.bradanex.android.bean.card;

import com.bradanex.android.common.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Description: 工作经历
 */
public class WorkExperienceBean implements Serializable {

    private static final long serialVersionUID = -6470574987563900913L;
    /**
     * Created up front so that parseData and createJson have an instance to work on even when no
     * company was set or received.
     */
    private CompanyBean companyBean = new CompanyBean();
    private String end_time;
    private String job_responsibility;
    private String job_title;
    private String start_time;

    public CompanyBean getCompanyBean() {
        return companyBean;
    }

    public void setCompanyBean(CompanyBean companyBean) {
        this.companyBean = companyBean;
    }

    public String getEnd_time() {
        if (StringUtils.isEmpty(end_time))
            end_time = "";
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getJob_responsibility() {
        if (StringUtils.isEmpty(job_responsibility))
            job_responsibility = "";
        return job_responsibility;
    }

    public void setJob_responsibility(String job_responsibility) {
        this.job_responsibility = job_responsibility;
    }

    public String getJob_title() {
        if (StringUtils.isEmpty(job_title))
            job_title = "";
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getStart_time() {
        if (StringUtils.isEmpty(start_time))
            start_time = "";
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void parseData(JSONObject jsonObject) throws Exception {
        if (jsonObject != null) {
            end_time = jsonObject.optString("end_time");
            job_responsibility = jsonObject.optString("job_responsibility");
            job_title = jsonObject.optString("job_title");
            start_time = jsonObject.optString("start_time");
            // optJSONObject returns null when the key is missing or not an object; in that case
            // the existing company is kept rather than reset, so a reused bean keeps its earlier
            // company.
            JSONObject company = jsonObject.optJSONObject("job_company");
            if (company != null) {
                companyBean.parseData(company);
            }
        }
    }

    public JSONObject createJson() throws Exception {
        JSONObject jsonObject = new JSONObject();
        // Unset string fields go in as null and are therefore omitted by org.json; companyBean
        // must be non-null here, because its createJson is called unconditionally.
        jsonObject.put("end_time", end_time);
        jsonObject.put("job_responsibility", job_responsibility);
        jsonObject.put("job_title", job_title);
        jsonObject.put("start_time", start_time);
        jsonObject.put("job_company", companyBean.createJson());
        return jsonObject;
    }

}
