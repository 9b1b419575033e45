package com.bradanex.android.bean;

import java.util.List;

/**
 * A titled group of named counts. The items list is stored as passed and stays null until setItems
 * runs.
 */
public class ItemGroup {

    private String id;
    private String title;
    private String subtitle;
    private List<Item> items;

    public String getId() {
        return id;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item{
        private String name;
        private int count;

        public String getName() {
            return name;
        }

        /**
         * The int count is returned as a float, so callers get 3 as 3.0f.
         */
        public float getCount() {
            return count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
