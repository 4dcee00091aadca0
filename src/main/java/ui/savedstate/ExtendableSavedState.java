/*
 * Saved view state that stores, beside the parent state, a map of named Bundles and writes and
 * reads it through a Parcel. The parcel holds the parent state, then the entry count, the keys as
 * a string array and the bundles as a typed array, read back in the same order.
 */
package ui.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

/**
 * A {@link AbsSavedState} implementation that includes a {@link SimpleArrayMap}
 * intended to store extended states.
 */
public class ExtendableSavedState extends AbsSavedState {

    /**
     * The map is public and mutable, so entries can be added after construction; final fixes only
     * the reference.
     */
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.states = new SimpleArrayMap<>();
    }

    ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // Both arrays are presized to the stored count because Parcel's read-into-array methods
        // fill an existing array of matching length; a count of 0 gives an empty map.
        int size = in.readInt();
        String[] keys = new String[size];
        in.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        in.readTypedArray(states, Bundle.CREATOR);

        this.states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; ++i) {
            this.states.put(keys[i], states[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Keys and values are copied by index into parallel arrays, so key i pairs with bundle i
        // when read back.
        final int size = states.size();
        dest.writeInt(size);
        String[] keys = new String[size];
        Bundle[] states = new Bundle[size];
        for (int i = 0; i < size; ++i) {
            keys[i] = this.states.keyAt(i);
            states[i] = this.states.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(states, 0);
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states + "}";
    }

    /**
     * Used by the Parcelable machinery to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new ExtendableSavedStateCreator();

}
