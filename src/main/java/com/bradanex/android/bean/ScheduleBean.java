package com.bradanex.android.bean;

/**
 * Write-only schedule entry; times and attachment are kept as plain strings with no format check.
 */
public class ScheduleBean {

    private int type;
    private String title;
    private String content;
    private String startTime;
    private String endTime;
    private String location;
    private String organizer;
    private String remark;
    private String attachment;

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
}
