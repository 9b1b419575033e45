/*
 * A Serializable pair of company key and name with getters and setters, which can be carried as a
 * Bundle or Intent extra.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

/** A company the user has claimed. */
public class ClaimBean implements Serializable {
    private String corpKey;
    private String corpName;

    public String getCorpKey() { return corpKey; }
    public void setCorpKey(String corpKey) { this.corpKey = corpKey; }
    public String getCorpName() { return corpName; }
    public void setCorpName(String corpName) { this.corpName = corpName; }
}
