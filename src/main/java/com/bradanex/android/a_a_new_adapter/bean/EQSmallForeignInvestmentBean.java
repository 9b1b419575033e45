/*
 * Holds one page of the companies a company has invested in, as Gson fills it; each DataBean
 * carries the investee's corpKey, name and legal representative plus the stake ratio and the
 * amount invested.
 */
package com.bradanex.android.a_a_new_adapter.bean;

import java.util.List;

/**
 * Gson bean of /yqcapp/api/corp/developInverst: data.list of investments, data.countPage.
 */
public class EQSmallForeignInvestmentBean {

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
            private String corpKey;
            private String corpName;
            private String corpOperName;
            /**
             * Ratio and amount are kept as the text the server sends, with no parsing, so their
             * format is whatever the reply uses.
             */
            private String equityRatio;
            private String investMoney;

            public String getCorpKey() {
                return corpKey;
            }

            public String getCorpName() {
                return corpName;
            }

            public String getCorpOperName() {
                return corpOperName;
            }

            public String getEquityRatio() {
                return equityRatio;
            }

            public String getInvestMoney() {
                return investMoney;
            }
        }
    }
}
