/*
 * Holds one page of a company's branches as Gson fills it; EQSmallBranchHolder shows each
 * DataBean's corpName, corpOperName and corpStatus, while corpKey identifies the branch a tap
 * opens.
 */
package com.bradanex.android.a_a_new_adapter.bean;

import java.util.List;

/**
 * Gson bean of /app/api/corp/companybranchs: data.list of branches (a row opens the branch by corpKey), data.countPage.
 */
public class EQSmallBranchBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The page count arrives as text, so it must be parsed before it can be compared with a
         * page number.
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
            private String corpKey;
            private String corpName;
            private String corpOperName;
            private String corpStatus;

            public String getCorpKey() {
                return corpKey;
            }

            public String getCorpName() {
                return corpName;
            }

            public String getCorpOperName() {
                return corpOperName;
            }

            public String getCorpStatus() {
                return corpStatus;
            }
        }
    }
}
