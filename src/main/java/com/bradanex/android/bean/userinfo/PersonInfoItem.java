/*
 * A Serializable holder for one personal-profile row, so it can be written with Java
 * serialization, for example as an Intent extra. Every field is a string except the selection
 * flag. Each field has a one-line getter and setter with no checks, and unset strings stay null.
 */
package com.bradanex.android.bean.userinfo;

import java.io.Serializable;

/**
 * One row of the personal profile (an education, a company or an organization): a title, a
 * smaller title, the period and the text shown at the right.
 */
public class PersonInfoItem implements Serializable {
    private String id;
    private String title;
    private String littleTitle;
    private String right_content;
    /**
     * Start and end are stored as separate strings in whatever format the caller uses; nothing
     * orders or parses them.
     */
    private String start_time;
    private String end_time;
    /**
     * The job id and job name are set separately; nothing keeps them matched.
     */
    private String job_id;
    private String job_name;
    private String edu_desc;
    private String claim_key;
    /**
     * False until set. Its setter is named setIsSelected.
     */
    private boolean isSelected;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getLittleTitle() { return littleTitle; }
    public void setLittleTitle(String littleTitle) { this.littleTitle = littleTitle; }
    public String getRight_content() { return right_content; }
    public void setRight_content(String right_content) { this.right_content = right_content; }
    public String getStart_time() { return start_time; }
    public void setStart_time(String start_time) { this.start_time = start_time; }
    public String getEnd_time() { return end_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
    public String getJob_id() { return job_id; }
    public void setJob_id(String job_id) { this.job_id = job_id; }
    public String getJob_name() { return job_name; }
    public void setJob_name(String job_name) { this.job_name = job_name; }
    public String getEdu_desc() { return edu_desc; }
    public void setEdu_desc(String edu_desc) { this.edu_desc = edu_desc; }
    public String getClaim_key() { return claim_key; }
    public void setClaim_key(String claim_key) { this.claim_key = claim_key; }
    public boolean isSelected() { return isSelected; }
    public void setIsSelected(boolean isSelected) { this.isSelected = isSelected; }
}
