package com.bradanex.android.bean;

import java.util.ArrayList;

/**
 * The wallet summary of MyWalletJson: total, balance, last week's income and the weekly incomes.
 * The weekly list is null until setWeekly runs.
 */
public class SearchResult {

    private String total;

    private String balance;

    private String lastWeek;

    private ArrayList<ScoredLabel> weekly;

    /**
     * One week's income, a float; this class puts no range on it.
     */
    public static class ScoredLabel {
        private String weekTime;
        private float income;

        public String getWeekTime() {
            return weekTime;
        }

        public float getIncome() {
            return income;
        }

        public void setWeekTime(String weekTime) {
            this.weekTime = weekTime;
        }

        public void setIncome(float income) {
            this.income = income;
        }
    }

    public String getTotal() {
        return total;
    }

    public String getBalance() {
        return balance;
    }

    public String getLastWeek() {
        return lastWeek;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setLastWeek(String lastWeek) {
        this.lastWeek = lastWeek;
    }

    public ArrayList<ScoredLabel> getWeekly() {
        return weekly;
    }

    public void setWeekly(ArrayList<ScoredLabel> weekly) {
        this.weekly = weekly;
    }
}
