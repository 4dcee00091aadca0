package com.meldaria.relaxmelodies.ui.playsound;

import core.common.app.util.FileDownloader;

import com.meldaria.relaxmelodies.data.model.Item;

/**
 * Download result handler: marks the item as downloaded and resumes the playback that was paused
 * before the download.
 */
class DownloadCallback implements FileDownloader.DownloadListener {
  final PlaySoundActivity activity;

  DownloadCallback(PlaySoundActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDownloaded(Item item) {
    if (this.activity.icDown != null) {
      this.activity.icDown.setChecked(true);
    }
    this.activity.playAudio();
  }

  @Override
  public void onProgress(long progress, long total) {
  }
}
