/*
 * Holds one page of court execution cases against a company as Gson fills it; each DataBean gives
 * a case code, its creation time, the executing court and the amount.
 */
package com.bradanex.android.a_a_new_adapter.bean;

import java.util.List;

/**
 * Gson bean of /yqcapp/api/corp/companyZhixinginfos: data.list of executed-person cases, data.countPage.
 */
public class EQSmallExecutoredBean {

    /**
     * Null when the reply carries no data object, so callers have to check it before reading the
     * list.
     */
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
            private String caseCode;
            private String caseCreateTime;
            private String execCourtName;
            /**
             * The amount is kept exactly as the text sent; any arithmetic on it needs parsing
             * first.
             */
            private String execMoney;

            public String getCaseCode() {
                return caseCode;
            }

            public String getCaseCreateTime() {
                return caseCreateTime;
            }

            public String getExecCourtName() {
                return execCourtName;
            }

            public String getExecMoney() {
                return execMoney;
            }
        }
    }
}
