package com.bradanex.android.a_a_new_adapter.bean.request;

/**
 * The "request" parameter of the company sub-list pages: the company key and the page wanted,
 * starting at page 1.
 */
public class SmallDetailListRequest {
    private String corpKey;
    /**
     * The default "1" asks for the first page. It is sent as a JSON string, not a number.
     */
    private String curPage = "1";

    public void setCorpKey(String corpKey) {
        this.corpKey = corpKey;
    }

    public String getCurPage() {
        return curPage;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }
}
