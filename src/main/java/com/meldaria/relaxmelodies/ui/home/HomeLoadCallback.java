package com.meldaria.relaxmelodies.ui.home;

import app.core.common.callback.DataCallback;

import com.meldaria.relaxmelodies.data.model.Sound;

import java.util.List;

/**
 * Passes the loaded home groups to the fragment; errors are dropped, so the list stays empty.
 */
class HomeLoadCallback implements DataCallback<List<Sound>> {
    /**
     * This holds a strong reference, so the fragment stays reachable until the load answers or is
     * disposed.
     */
    final HomeFragment fragment;

    HomeLoadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Sound> data) {
        fragment.showSounds(data);
    }

    @Override
    public void error() {

    }
}
