/*
 * Holds one page of a company's staff as Gson fills it, each ListBean giving a name and a staff
 * type name.
 */
package com.bradanex.android.a_a_new_adapter.bean;

import java.util.List;

/**
 * Gson bean of /app/api/corp/companyStaff: data.list of staff, data.countSize and data.pageCount.
 */
public class EQSmallExecutivesInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Unlike the other sub-list beans, paging arrives here as countSize and pageCount rather
         * than countPage; both are text and stay null when the reply omits them.
         */
        private String countSize;
        private String pageCount;
        private List<ListBean> list;

        public String getCountSize() {
            return countSize;
        }

        public String getPageCount() {
            return pageCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private String staffTypeName;

            public String getName() {
                return name;
            }

            public String getStaffTypeName() {
                return staffTypeName;
            }
        }
    }
}
