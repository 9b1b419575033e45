/*
 * Holds one page of a company's shareholders as Gson fills it; each DataBean gives the holder's
 * name and type, its share proportion, the amount with its currency unit kept apart, and a
 * corpKey.
 */
package com.bradanex.android.a_a_new_adapter.bean;

import java.util.List;

/**
 * Gson bean of /yqcapp/api/corp/developShareholder: data.list of shareholders, data.countPage.
 */
public class EQSmallShareholdersInfoBean {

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
            private String chName;
            private String chType;
            private String proportion;
            /**
             * amount and monetaryUnit are separate strings, so showing a sum means joining the
             * two.
             */
            private String amount;
            private String monetaryUnit;
            /**
             * Gson sets only the keys present in the reply, so corpKey, like every field here, is
             * null when a row omits it.
             */
            private String corpKey;

            public String getChName() {
                return chName;
            }

            public String getChType() {
                return chType;
            }

            public String getProportion() {
                return proportion;
            }

            public String getAmount() {
                return amount;
            }

            public String getMonetaryUnit() {
                return monetaryUnit;
            }

            public String getCorpKey() {
                return corpKey;
            }
        }
    }
}
