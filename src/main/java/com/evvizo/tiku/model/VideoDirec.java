/*
 * One directory as Gson reads it: a name and its Items. Only Item is Serializable, so single items
 * can go into a Bundle.
 */
package com.evvizo.tiku.model;

import java.io.Serializable;
import java.util.List;

public class VideoDirec {
    private String name;
    private List<Item> items;

    public String getName() {
        return name;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
