/*
 * Holds one court-judgment record as eight string fields with plain getters and setters, and
 * prints all of them in toString. Nothing here parses data: other code fills the fields through
 * the setters. Because the class is Serializable, a whole instance can be passed between
 * components in one piece.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

public class JudgMentBean extends BaseBean implements Serializable {
    /**
     * Java serialization finds this field by its name and type whatever its access modifier, so
     * keeping the value fixed keeps stored or passed instances readable after fields change.
     */
    protected static final long serialVersionUID = -7060210544600464481L;
    //裁判文书
    //裁判正文
    private String cj_content;
    //ID
    private String id;
    //公司KEY
    private String corp_Key;
    //文书类型
    private String cj_type;
    //文书标题
    private String cj_title;
    //发布日期
    private String cj_publish_date;
    //案号
    private String cj_file_no;
    //法院
    private String cj_court;

    public String getCj_publish_date() {
        return cj_publish_date;
    }

    public void setCj_publish_date(String cj_publish_date) {
        this.cj_publish_date = cj_publish_date;
    }

    public String getCj_title() {
        return cj_title;
    }

    public void setCj_title(String cj_title) {
        this.cj_title = cj_title;
    }

    public String getCj_type() {
        return cj_type;
    }

    public void setCj_type(String cj_type) {
        this.cj_type = cj_type;
    }

    public String getCorp_Key() {
        return corp_Key;
    }

    public void setCorp_Key(String corp_Key) {
        this.corp_Key = corp_Key;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCj_content() {
        return cj_content;
    }

    public void setCj_content(String cj_content) {
        this.cj_content = cj_content;
    }

    public String getCj_court() {
        return cj_court;
    }

    public void setCj_court(String cj_court) {
        this.cj_court = cj_court;
    }

    public String getCj_file_no() {
        return cj_file_no;
    }

    public void setCj_file_no(String cj_file_no) {
        this.cj_file_no = cj_file_no;
    }

    @Override
    public String toString() {
        // Each field is joined in as is, so an unset field prints as the text null. The whole
        // judgment body in cj_content also lands in the result, which can make the string very
        // long.
        return "JudgMentBean{" +
                "cj_content='" + cj_content + '\'' +
                ", id='" + id + '\'' +
                ", corp_Key='" + corp_Key + '\'' +
                ", cj_type='" + cj_type + '\'' +
                ", cj_title='" + cj_title + '\'' +
                ", cj_publish_date='" + cj_publish_date + '\'' +
                ", cj_file_no='" + cj_file_no + '\'' +
                ", cj_court='" + cj_court + '\'' +
                '}';
    }
}
