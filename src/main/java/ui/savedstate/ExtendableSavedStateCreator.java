package ui.savedstate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an ExtendableSavedState back from a parcel, with or without a class loader.
 */
class ExtendableSavedStateCreator implements Parcelable.ClassLoaderCreator<ExtendableSavedState> {

    /**
     * The form Android calls when it has a class loader for the state's contents.
     */
    @Override
    public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new ExtendableSavedState(in, loader);
    }

    @Override
    public ExtendableSavedState createFromParcel(Parcel in) {
        // Without a loader, null is passed on to the constructor.
        return new ExtendableSavedState(in, null);
    }

    @Override
    public ExtendableSavedState[] newArray(int size) {
        return new ExtendableSavedState[size];
    }
}
