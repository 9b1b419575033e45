/*
 * Holds one page of a company's change records as Gson fills it; EQSmallChangeRecordHolder turns
 * each DataBean into a row with the changed item, its date and the content before and after.
 */
package com.bradanex.android.a_a_new_adapter.bean;

import java.util.List;

/**
 * Gson bean of /app/api/corp/corpDevelopChange: data.list of change records, data.countPage.
 */
public class EQSmallChangeRecordBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String countPage;
        private List<DataBean> list;

        public String getCountPage() {
            return countPage;
        }

        public List<DataBean> getList() {
            return list;
        }

        public static class DataBean {
            /**
             * Field names must equal the JSON keys because no mapping annotation is used; a key
             * missing from the reply leaves its field null.
             */
            private String changeItem;
            private String beforeContent;
            private String afterContent;
            private String changeDate;

            public String getChangeItem() {
                return changeItem;
            }

            public String getBeforeContent() {
                return beforeContent;
            }

            public String getAfterContent() {
                return afterContent;
            }

            public String getChangeDate() {
                return changeDate;
            }
        }
    }
}
