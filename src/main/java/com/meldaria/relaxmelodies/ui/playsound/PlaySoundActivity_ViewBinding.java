/*
 * Binds the player screen. Each required view is looked up and stored into the activity's
 * package-visible fields, and six clickable views get a debounced listener that calls the matching
 * activity method. unbind clears every field and listener and can succeed only once. After that
 * the activity's view fields are null, which is why its late callbacks check them.
 */
package com.meldaria.relaxmelodies.ui.playsound;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldaria.relaxmelodies.R;
import com.meldaria.relaxmelodies.common.circleview.CircleView;
import com.mikhaellopez.circularimageview.CircularImageView;

public class PlaySoundActivity_ViewBinding implements Unbinder {
  private PlaySoundActivity target;

  /**
   * Views holding listeners are kept so unbind can detach them.
   */
  private View icLoveView;

  private View closeView;

  private View loveView;

  private View downView;

  private View playView;

  private View timeView;

  public PlaySoundActivity_ViewBinding(final PlaySoundActivity target, View source) {
    this.target = target;

    View view;
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", CircleView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.imgBg, "field 'image'", CircularImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    // The favorite checkbox is found once as a plain view because it serves both the imgLove field
    // and onClickIcLove. castView then checks its type.
    view = Utils.findRequiredView(source, R.id.icLove, "field 'imgLove' and method 'onClickIcLove'");
    target.imgLove = Utils.castView(view, R.id.icLove, "field 'imgLove'", AppCompatCheckBox.class);
    icLoveView = view;
    view.setOnClickListener(new IcLoveClickListener(this, target));
    target.icTime = Utils.findRequiredViewAsType(source, R.id.icTime, "field 'icTime'", AppCompatCheckBox.class);
    target.icDown = Utils.findRequiredViewAsType(source, R.id.icDown, "field 'icDown'", AppCompatCheckBox.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Buttons without a field are held only here, for unbind.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new CloseClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnPlay, "method 'onClickPlay'");
    playView = view;
    view.setOnClickListener(new PlayClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnLove, "method 'onClickLove'");
    loveView = view;
    view.setOnClickListener(new LoveClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnTime, "method 'onClickTime'");
    timeView = view;
    view.setOnClickListener(new TimeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnDown, "method 'onClickDown'");
    downView = view;
    view.setOnClickListener(new DownClickListener(this, target));
  }

  @Override
  public void unbind() {
    PlaySoundActivity target = this.target;
    // Nulling target first makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are nulled, so later event, load or download callbacks must tolerate null
    // views.
    target.seekbar = null;
    target.progress = null;
    target.image = null;
    target.imgPlay = null;
    target.imgLove = null;
    target.icTime = null;
    target.icDown = null;
    target.title = null;

    // Removing each listener stops a late tap from reaching the activity.
    icLoveView.setOnClickListener(null);
    icLoveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    playView.setOnClickListener(null);
    playView = null;
    loveView.setOnClickListener(null);
    loveView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    downView.setOnClickListener(null);
    downView = null;
  }
}
