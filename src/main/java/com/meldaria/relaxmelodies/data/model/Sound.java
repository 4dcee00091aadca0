package com.meldaria.relaxmelodies.data.model;

import java.util.List;

/**
 * One group of the home list: a title and its items.
 */
public class Sound {
    private final String id;
    private final String title;
    private final List<Item> items;

    public Sound(String id, String title, List<Item> items) {
        this.id = id;
        this.title = title;
        // The list is stored as given, without a copy, so the caller's later changes show here.
        this.items = items;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Item> getItems() {
        return items;
    }
}
