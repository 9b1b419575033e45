/*
 * Holds one page of the hot-news list as Gson fills it: data gives the total count, the page count
 * and the rows, each with id, title, image address, source, publish time and share description.
 */
package com.bradanex.android.a_a_new_adapter.bean;

import java.util.List;

/** The /app/new/newsList reply (read with Gson): one page of hot news. */
public class NewsListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * These counts are ints, not strings, so a key missing from the reply leaves them at 0
         * rather than null, and a non-numeric value makes Gson fail to parse the reply.
         */
        private int countSize;
        private int countPage;
        private List<ListBean> list;

        public int getCountSize() {
            return countSize;
        }

        public int getCountPage() {
            return countPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String title;
            private String imgUrl;
            private String fromName;
            private String publishTime;
            private String shareDesc;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getFromName() {
                return fromName;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getShareDesc() {
                return shareDesc;
            }
        }
    }
}
