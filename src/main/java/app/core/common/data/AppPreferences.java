/*
 * Stores two settings in one private SharedPreferences file. Each getter reads its key with a
 * default, and each setter writes it with apply(), so the value is updated in memory at once and
 * saved to disk afterwards.
 */
package app.core.common.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: the count of shown ads and the favourite ids as one "id/id/id" string.
 */
public class AppPreferences {
    private static final String KEY_AD_COUNT = "ad_count";
    private static final String KEY_FAVORITE_IDS = "favorite_ids";
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("relaxing_sounds", Context.MODE_PRIVATE);
    }

    public int getAdCount() {
        // Returns 0 until a count has been saved.
        return preferences.getInt(KEY_AD_COUNT, 0);
    }

    public void setAdCount(int count) {
        preferences.edit().putInt(KEY_AD_COUNT, count).apply();
    }

    public String getFavoriteIds() {
        // Returns an empty string until a favourite is saved, and Presenter reads that as no
        // favourites.
        return preferences.getString(KEY_FAVORITE_IDS, "");
    }

    public void setFavoriteIds(String ids) {
        preferences.edit().putString(KEY_FAVORITE_IDS, ids).apply();
    }
}
