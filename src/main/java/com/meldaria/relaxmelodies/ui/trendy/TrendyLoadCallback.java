/*
 * Receives the presenter's trendy sound list from loadTrendy and passes it unchanged to
 * TrendyFragment.showSounds, which builds the pager and wires up its sound taps.
 */
package com.meldaria.relaxmelodies.ui.trendy;

import app.core.common.callback.DataCallback;

import com.meldaria.relaxmelodies.data.model.Item;

import java.util.List;

class TrendyLoadCallback implements DataCallback<List<Item>>{
    final TrendyFragment fragment;

    TrendyLoadCallback(TrendyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Item> data) {
        fragment.showSounds(data);
    }

    @Override
    public void error() {

    }
}
