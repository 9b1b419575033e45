package com.bradanex.android.a_a_new_adapter.bean;

/** The "request" parameter of /app/new/newsList (sent as Gson JSON): the page wanted, from 1. */
public class HotNewsRequest {
    /**
     * The page starts at 1, so a fresh request asks for the first page. pageSize stays 0 until it
     * is set.
     */
    private int curPage = 1;
    private int pageSize;

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
