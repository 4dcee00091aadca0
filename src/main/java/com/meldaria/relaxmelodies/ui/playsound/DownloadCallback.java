/*
 * Receives the download dialog's result for the play screen. On completion it ticks the download
 * box if the views are still bound, then resumes playback. Progress updates are ignored.
 */
package com.meldaria.relaxmelodies.ui.playsound;

import app.core.common.util.FileDownloader;

import com.meldaria.relaxmelodies.data.model.Item;

class DownloadCallback implements FileDownloader.DownloadListener {
  final PlaySoundActivity activity;

  DownloadCallback(PlaySoundActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDownloadComplete(Item item) {
    if (this.activity.icDown != null) {
      this.activity.icDown.setChecked(true);
    }
    this.activity.playAudio();
  }

  @Override
  public void updateProgress(long bytesRead, long contentLength) {
  }
}
