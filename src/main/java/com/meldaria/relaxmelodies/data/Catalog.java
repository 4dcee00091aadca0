/*
 * read() loads the whole asset and passes the parsed JSON to the constructor. The constructor
 * indexes every entry of "items" by id, in file order. Each list method then maps ids from its own
 * array through that index. Missing keys or wrong JSON types throw JSONException.
 */
package com.meldaria.relaxmelodies.data;

import android.content.Context;

import com.meldaria.relaxmelodies.data.model.Item;
import com.meldaria.relaxmelodies.data.model.Sound;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The sounds the app offers, read from the asset catalog.json: every item once under "items",
 * and the trendy list, the story list and the home groups naming them by id.
 */
public class Catalog {
    private final JSONObject json;
    private final Map<String, Item> items = new LinkedHashMap<>();

    private Catalog(JSONObject json) throws JSONException {
        this.json = json;
        JSONArray array = json.getJSONArray("items");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // If an id appears twice, the later entry replaces the earlier one but keeps the
            // earlier position in the map.
            items.put(item.getString("id"), new Item(item.getString("id"), item.getString("title"), item.getString("type")));
        }
    }

    public static Catalog read(Context context) throws IOException, JSONException {
        try (InputStream in = context.getAssets().open("catalog.json")) {
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes correctly.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new Catalog(new JSONObject(out.toString("UTF-8")));
        }
    }

    /**
     * The items with the given ids, in the given order; unknown ids are left out.
     */
    public List<Item> getItems(String[] ids) {
        List<Item> result = new ArrayList<>();
        for (String id : ids) {
            if (items.containsKey(id)) {
                // Repeated ids are repeated in the result. For example, ["3","x","3"] with no item
                // "x" gives item 3 twice.
                result.add(items.get(id));
            }
        }
        return result;
    }

    public List<Item> getTrendy() throws JSONException {
        return getItems(json.getJSONArray("trendy"));
    }

    public List<Item> getStories() throws JSONException {
        return getItems(json.getJSONArray("stories"));
    }

    public List<Sound> getSounds() throws JSONException {
        JSONArray array = json.getJSONArray("sounds");
        List<Sound> sounds = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject sound = array.getJSONObject(i);
            // Each group's ids go through getItems, so unknown ids drop out and a group can end up
            // with fewer items, or none.
            sounds.add(new Sound(sound.getString("id"), sound.getString("title"), getItems(sound.getJSONArray("items"))));
        }
        return sounds;
    }

    /**
     * The home group with this id; throws when there is none.
     */
    public Sound getSound(String id) throws JSONException {
        // Rebuilds every group on each call and returns the first one whose id matches.
        for (Sound sound : getSounds()) {
            if (sound.getId().equals(id)) {
                return sound;
            }
        }
        throw new JSONException("No sound " + id);
    }

    private List<Item> getItems(JSONArray ids) throws JSONException {
        // Copies the JSON ids into an array so that the public getItems(String[]) does the lookup.
        String[] array = new String[ids.length()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ids.getString(i);
        }
        return getItems(array);
    }
}
