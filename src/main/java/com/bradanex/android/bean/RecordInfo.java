package com.bradanex.android.bean;

/**
 * One city of AddNewCorpJson: its name and new-company count (reg_num), with the overall total;
 * nothing here ties them together or checks their ranges.
 */
public class RecordInfo {
    private int total;
    private String city;
    private int regNum;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getRegNum() {
        return regNum;
    }

    public void setRegNum(int regNum) {
        this.regNum = regNum;
    }
}
