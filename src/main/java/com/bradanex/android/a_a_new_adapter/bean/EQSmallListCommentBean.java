package com.bradanex.android.a_a_new_adapter.bean;

import java.util.List;

/**
 * Gson bean of the /mobileapp/api/corp/company* record lists (reports, risks, court, IP): data.list, data.countPage. A row shows title and date; annual reports use reportYear, trademarks open by idx, the others by id.
 */
public class EQSmallListCommentBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String countPage;
        /**
         * This list is shared by several record kinds, so a row fills only the fields its kind
         * uses.
         */
        private List<DataBean> list;

        public String getCountPage() {
            return countPage;
        }

        public List<DataBean> getList() {
            return list;
        }

        public static class DataBean {
            private String id;
            /**
             * Only trademark rows are opened by idx. Other kinds are opened by id, so either one
             * may be null depending on the list.
             */
            private String idx;
            /**
             * EQSmallCommentListHolder uses this as the label when title is null or empty, showing
             * the year followed by 年度报告.
             */
            private String reportYear;
            private String title;
            private String date;

            public String getId() {
                return id;
            }

            public String getIdx() {
                return idx;
            }

            public String getReportYear() {
                return reportYear;
            }

            public String getTitle() {
                return title;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
