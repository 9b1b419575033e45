package com.bradanex.android.bean;

import java.util.List;

/**
 * The ad visit report of PartnerStatsApi: total and today's visits, the growth percent and the
 * weekly counts. The weekly list is stored as passed and stays null until setWeekly runs.
 */
public class ItemGroup {

    private String total;
    private String today;
    private String percent;
    private List<Item> weekly;

    public String getTotal() {
        return total;
    }

    public void setWeekly(List<Item> weekly) {
        this.weekly = weekly;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public List<Item> getWeekly() {
        return weekly;
    }

    public static class Item{
        private String weekTime;
        private int num;

        public String getWeekTime() {
            return weekTime;
        }

        /**
         * The int num is returned as a float, so callers get 3 as 3.0f.
         */
        public float getNum() {
            return num;
        }

        public void setWeekTime(String weekTime) {
            this.weekTime = weekTime;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
