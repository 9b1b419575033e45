/*
 * Holds one organization entry for a user as plain fields with getters and setters, and is
 * Serializable so an instance can be written out whole. No method checks or derives a value, so
 * each getter returns what its setter last stored, or null or 0 if no setter ran.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

/**
 * 组织机构
 */
public class OrganizationBean implements Serializable{
    /**
     * Fixes the version of the serialized form; changing it makes instances written under the old
     * value fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID = -6470574927897400913L;
    /**
     * Keys and names are stored as received, and nothing checks that a key and its name belong to
     * the same organization.
     */
    private String corp_key;
    private String corp_name;
    private String delegate;
    private String menber_level;
    /**
     * The sh, xh and st fields form three name-and-key pairs. Each name and each key is set
     * separately, so code that updates one level must set both to keep them matched.
     */
    private String sh_name;// 股委员会名称
    private String xh_name;// 小组的名称
    private String st_name;// 团队的名称
    private String sh_key;// 股委员会key
    private String xh_key;// 小组的key
    private String st_key;// 团队的key
    /**
     * Both ints read 0 until set, so a stored 0 cannot be told apart from a value that was never
     * assigned.
     */
    private int set_default;
    private int idx;

    public String getCorp_key() {
        return corp_key;
    }

    public void setCorp_key(String corp_key) {
        this.corp_key = corp_key;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    public int getSet_default() {
        return set_default;
    }

    public void setSet_default(int set_default) {
        this.set_default = set_default;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getDelegate() {
        return delegate;
    }

    public void setDelegate(String delegate) {
        this.delegate = delegate;
    }

    public String getMenber_level() {
        return menber_level;
    }

    public void setMenber_level(String menber_level) {
        this.menber_level = menber_level;
    }



    public String getSh_name() {
        return sh_name;
    }

    public void setSh_name(String sh_name) {
        this.sh_name = sh_name;
    }

    public String getXh_name() {
        return xh_name;
    }

    public void setXh_name(String xh_name) {
        this.xh_name = xh_name;
    }

    public String getSt_name() {
        return st_name;
    }

    public void setSt_name(String st_name) {
        this.st_name = st_name;
    }

    public String getSh_key() {
        return sh_key;
    }

    public void setSh_key(String sh_key) {
        this.sh_key = sh_key;
    }

    public String getXh_key() {
        return xh_key;
    }

    public void setXh_key(String xh_key) {
        this.xh_key = xh_key;
    }

    public String getSt_key() {
        return st_key;
    }

    public void setSt_key(String st_key) {
        this.st_key = st_key;
    }
}
