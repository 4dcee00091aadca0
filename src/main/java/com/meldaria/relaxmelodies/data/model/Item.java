/*
 * An immutable record of id, title and type, which can be passed between screens as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the three strings in the same order, or the
 * fields will be swapped.
 */
package com.meldaria.relaxmelodies.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sound of the catalog. Its audio file is named id, dot and type, for example "7.wav".
 */
public class Item implements Parcelable {
    private final String id;
    private final String title;
    private final String type;

    public Item(String id, String title, String type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    protected Item(Parcel in) {
        // Java evaluates arguments from left to right, so the reads fill id, title and type in the
        // order writeToParcel wrote them.
        this(in.readString(), in.readString(), in.readString());
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Android calls CREATOR to rebuild an Item from a Parcel, and to make typed arrays.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
