/*
 * Hands loaded favorite items to FavoriteActivity.showItems; a load error is ignored, leaving the
 * grid as it was.
 */
package com.meldaria.relaxmelodies.ui.favorite;

import app.core.common.callback.DataCallback;

import com.meldaria.relaxmelodies.data.model.Item;

import java.util.List;

class FavoriteLoadCallback implements DataCallback<List<Item>> {
    final FavoriteActivity activity;

    FavoriteLoadCallback(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error() {

    }

    @Override
    public void onSuccess(List<Item> response) {
        activity.showItems(response);
    }
}
