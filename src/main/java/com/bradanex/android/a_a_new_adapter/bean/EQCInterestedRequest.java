package com.bradanex.android.a_a_new_adapter.bean;

/**
 * The "request" parameter of /app/api/corp/searchHistory (sent as Gson JSON): this install's
 * uuid and the page wanted.
 */
public class EQCInterestedRequest {
    /**
     * Gson writes these private fields by name, so renaming one changes the JSON key sent. Page
     * values are strings here.
     */
    private String uuid;
    private String curPage;
    private String pageSize;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCurPage() {
        return curPage;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
