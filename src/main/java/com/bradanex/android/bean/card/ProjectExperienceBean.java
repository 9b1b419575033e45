/*
 * Holds one project-experience entry: name, role, description, start time and end time, all as
 * strings. parseData copies each field from the JSON key of the same name, and createJson writes
 * them back under those keys, so an entry round-trips. Each getter turns an empty field into ""
 * and stores it, which also changes what a later createJson emits.
 */
package com.bradanex.android.bean.card;

import com.bradanex.android.common.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Description: 项目经历
 */
public class ProjectExperienceBean implements Serializable {

    private static final long serialVersionUID = -6470574987563900913L;
    private String end_time;
    private String project_descreption;
    private String project_name;
    private String project_role;
    private String start_time;

    public String getEnd_time() {
        if (StringUtils.isEmpty(end_time))
            end_time = "";
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getProject_descreption() {
        if (StringUtils.isEmpty(project_descreption))
            project_descreption = "";
        return project_descreption;
    }

    public void setProject_descreption(String project_descreption) {
        this.project_descreption = project_descreption;
    }

    public String getProject_name() {
        if (StringUtils.isEmpty(project_name))
            project_name = "";
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_role() {
        if (StringUtils.isEmpty(project_role))
            project_role = "";
        return project_role;
    }

    public void setProject_role(String project_role) {
        this.project_role = project_role;
    }

    public String getStart_time() {
        if (StringUtils.isEmpty(start_time))
            start_time = "";
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * A null argument leaves every field as it was; for a non-null one, each key is read with
     * optString, so a missing key becomes an empty string rather than null.
     */
    public void parseData(JSONObject jsonObject) throws Exception {
        if (jsonObject != null) {
            end_time = jsonObject.optString("end_time");
            project_descreption = jsonObject.optString("project_descreption");
            project_name = jsonObject.optString("project_name");
            project_role = jsonObject.optString("project_role");
            start_time = jsonObject.optString("start_time");
        }
    }

    /**
     * Reads the fields directly rather than through the getters; a field that is still null is
     * passed to put, which org.json treats as removing the key, so that key is absent from the
     * result.
     */
    public JSONObject createJson() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("end_time", end_time);
        jsonObject.put("project_descreption", project_descreption);
        jsonObject.put("project_name", project_name);
        jsonObject.put("project_role", project_role);
        jsonObject.put("start_time", start_time);
        return jsonObject;
    }

}
