/*
 * Brings the bound AudioService into TrendyFragment. On connection it unwraps the LocalBinder,
 * stores the service in the fragment and sets serviceBound, which the ambient tile handlers check
 * before calling play or pause. Disconnection only clears the flag and leaves audioService set.
 */
package com.meldaria.relaxmelodies.ui.trendy;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.meldaria.relaxmelodies.audio.AudioService;

class AudioServiceConnection implements ServiceConnection{
    final TrendyFragment fragment;

    AudioServiceConnection(TrendyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        AudioService.LocalBinder binder = (AudioService.LocalBinder) iBinder;
        fragment.audioService = binder.getService();
        fragment.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        fragment.serviceBound = false;
    }
}
