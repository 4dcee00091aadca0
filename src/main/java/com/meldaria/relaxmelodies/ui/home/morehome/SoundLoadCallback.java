package com.meldaria.relaxmelodies.ui.home.morehome;

import app.core.common.callback.DataCallback;

import com.meldaria.relaxmelodies.data.model.Sound;

/**
 * Passes the loaded group to the activity; errors are dropped, so the grid stays empty.
 */
class SoundLoadCallback implements DataCallback<Sound> {
    /**
     * This holds a strong reference, so the activity stays reachable until the load answers or is
     * disposed.
     */
    final MoreHomeActivity activity;

    SoundLoadCallback(MoreHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Sound data) {
        activity.showSound(data);
    }

    @Override
    public void error() {

    }
}
