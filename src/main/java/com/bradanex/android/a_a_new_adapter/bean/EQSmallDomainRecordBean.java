/*
 * Holds one page of a company's ICP website records as Gson fills it; EQSmallDomainRecordHolder
 * shows each DataBean's site name, address, licence number and check date.
 */
package com.bradanex.android.a_a_new_adapter.bean;

import java.util.List;

/**
 * Gson bean of /app/api/corp/companyIcp: data.list of ICP domain records, data.countPage.
 */
public class EQSmallDomainRecordBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * countPage is kept as text, so it has to be parsed to a number before a caller can
         * compare it with the current page.
         */
        private String countPage;
        private List<DataBean> list;

        public String getCountPage() {
            return countPage;
        }

        public List<DataBean> getList() {
            return list;
        }

        public static class DataBean {
            private String webName;
            private String webSite;
            private String icpNo;
            private String checkDate;

            public String getWebName() {
                return webName;
            }

            public String getWebSite() {
                return webSite;
            }

            public String getIcpNo() {
                return icpNo;
            }

            public String getCheckDate() {
                return checkDate;
            }
        }
    }
}
