package com.bradanex.android.bean;

import java.util.ArrayList;

/**
 * A named search hit with a code, a description and scored labels. The entries list is null until
 * setEntries runs.
 */
public class SearchResult {

    private String name;

    private String code;

    private String description;

    private ArrayList<ScoredLabel> entries;

    /**
     * A label with a float score; this class puts no range on the score.
     */
    public static class ScoredLabel {
        private String label;
        private float score;

        public String getLabel() {
            return label;
        }

        public float getScore() {
            return score;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setScore(float score) {
            this.score = score;
        }
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<ScoredLabel> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<ScoredLabel> entries) {
        this.entries = entries;
    }
}
