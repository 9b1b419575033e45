/*
 * Mirrors the interested-companies history reply so Gson can fill it: data wraps the page count
 * and the company rows, and EQCInterstedHolder reads each ListBean to draw one card.
 */
package com.bradanex.android.a_a_new_adapter.bean;

import java.util.List;

/** The /app/api/corp/searchHistory reply (read with Gson): companies the user may be interested in. */
public class EQCInterestedListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String countPage;
        private List<ListBean> list;

        public String getCountPage() {
            return countPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Gson matches JSON keys to these field names, so renaming any field, estiblishTime
             * included, stops it being filled; a key absent from the reply leaves its field null.
             */
            private String corpName;
            private String corpKey;
            private String legalPersonName;
            private String regCapital;
            private String estiblishTime;

            public String getCorpName() {
                return corpName;
            }

            public String getCorpKey() {
                return corpKey;
            }

            public String getLegalPersonName() {
                return legalPersonName;
            }

            public String getRegCapital() {
                return regCapital;
            }

            public String getEstiblishTime() {
                return estiblishTime;
            }
        }
    }
}
