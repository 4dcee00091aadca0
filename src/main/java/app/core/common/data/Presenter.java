/*
 * Sends loads to the catalog and keeps the favourites. Each public loader passes load() a Query
 * naming what to read. load() reads the catalog on an io thread, delivers the result on the main
 * thread, and ends in either onSuccess or error(). Favourites are changed by reading the saved
 * string, editing it as a list and writing it back whole.
 */
package app.core.common.data;

import android.content.Context;
import android.text.TextUtils;

import app.core.common.callback.DataCallback;

import com.meldaria.relaxmelodies.data.Catalog;
import com.meldaria.relaxmelodies.data.model.Item;
import com.meldaria.relaxmelodies.data.model.Sound;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the catalog for the screens and keeps the favourites. Loads run off the main thread and
 * answer on it, for as long as the attached screen lives.
 */
public class Presenter {
    private final Context context;
    private final AppPreferences preferences;
    /**
     * Stays null until attach() is called. While it is null, loads are not tied to any lifecycle
     * and their callbacks can arrive after the screen has gone.
     */
    private RxAppCompatActivity activity;

    public Presenter(Context context) {
        this.context = context;
        this.preferences = new AppPreferences(context);
    }

    public void attach(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    public AppPreferences getPreferences() {
        return preferences;
    }

    public String getFavoriteIds() {
        return preferences.getFavoriteIds();
    }

    /**
     * Skips an id that is already present, so the stored string has no duplicates. For example,
     * "3/7" plus "9" becomes "3/7/9", and adding "7" again writes nothing.
     */
    public void addFavorite(String id) {
        List<String> ids = favoriteList();
        if (!ids.contains(id)) {
            ids.add(id);
            preferences.setFavoriteIds(TextUtils.join("/", ids));
        }
    }

    public void removeFavorite(String id) {
        List<String> ids = favoriteList();
        // remove() returns false for an absent id, so nothing is written in that case.
        if (ids.remove(id)) {
            preferences.setFavoriteIds(TextUtils.join("/", ids));
        }
    }

    private List<String> favoriteList() {
        String ids = getFavoriteIds();
        // The empty check is needed because "".split("/") yields one empty string, which would
        // otherwise count as a favourite. The copy into an ArrayList is needed because the list
        // from Arrays.asList is fixed-size, and add or remove on it would throw.
        return TextUtils.isEmpty(ids) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(ids.split("/")));
    }

    public void loadItems(String[] ids, DataCallback<List<Item>> callback) {
        load(catalog -> catalog.getItems(ids), callback);
    }

    public void loadTrendy(DataCallback<List<Item>> callback) {
        load(Catalog::getTrendy, callback);
    }

    public void loadStories(DataCallback<List<Item>> callback) {
        load(Catalog::getStories, callback);
    }

    public void loadSounds(DataCallback<List<Sound>> callback) {
        load(Catalog::getSounds, callback);
    }

    public void loadSound(String id, DataCallback<Sound> callback) {
        load(catalog -> catalog.getSound(id), callback);
    }

    private <T> void load(Query<T> query, DataCallback<T> callback) {
        // Reads catalog.json afresh on every load, inside the callable, so the read and parse run
        // on the io thread.
        Observable<T> observable = Observable.fromCallable(() -> query.from(Catalog.read(context)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (activity != null) {
            // The binding disposes the subscription when the activity reaches its matching
            // lifecycle end, so no callback touches a finished screen.
            observable = observable.compose(activity.bindToLifecycle());
        }
        // Any exception from reading, parsing or the query, such as an unknown group id, is turned
        // into error() with no details.
        observable.subscribe(callback::onSuccess, throwable -> callback.error());
    }

    /**
     * Each loader supplies only what to read from the catalog, while load() handles threading and
     * the answer.
     */
    private interface Query<T> {
        T from(Catalog catalog) throws Exception;
    }
}
