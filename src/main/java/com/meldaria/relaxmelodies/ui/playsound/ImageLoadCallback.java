/*
 * Handles failure of the first cover load, which was limited to Picasso's offline cache. It
 * retries the same image without that limit and shows a placeholder meanwhile. Success needs no
 * action.
 */
package com.meldaria.relaxmelodies.ui.playsound;

import com.meldaria.relaxmelodies.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

class ImageLoadCallback implements Callback {
  final PlaySoundActivity activity;

  ImageLoadCallback(PlaySoundActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Exception ex) {
    Picasso.get().load("http://203.0.113.10/media/relax_meditation/image/img_" + this.activity.item.getId() + ".png")
        .placeholder(R.drawable.bg_defauf).into(this.activity.image);
  }

  @Override
  public void onSuccess() {
  }
}
