/*
 * Wires TimeDialog to its layout. It assigns the six view fields directly on the dialog, which is
 * why those fields are not private, and it attaches one debouncing click listener per button, each
 * forwarding to the matching dialog method. Every lookup is required, so a layout missing any of
 * these ids fails with an IllegalStateException that names the field or method from the
 * description string. unbind reverses all of it.
 */
package com.meldaria.relaxmelodies.ui._dialog;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldaria.relaxmelodies.R;

public class TimeDialog_ViewBinding implements Unbinder {
  private TimeDialog target;

  private View viewBack;

  private View viewTime1;

  private View viewTime2;

  private View viewTime3;

  private View viewTime4;

  private View viewTime5;

  private View viewTime6;

  private View viewCancel;

  private View viewSetup;

  private View viewCancelShow;

  /**
   * The source view is what the dialog inflated; each listener object holds both this binding and
   * the dialog it forwards to.
   */
  public TimeDialog_ViewBinding(TimeDialog target, View source) {
    this.target = target;

    View view;
    // The view with id view3 is stored as viewShowTime, so the dialog's countdown panel comes from
    // that id.
    target.viewShowTime = Utils.findRequiredView(source, R.id.view3, "field 'viewShowTime'");
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.timeShow = Utils.findRequiredViewAsType(source, R.id.timeShow, "field 'timeShow'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.timeProgress = Utils.findRequiredViewAsType(source, R.id.timeProgress, "field 'timeProgress'", TextView.class);
    // These View references are kept only so that unbind can remove the listeners set here.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new TimeBackListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnTime1, "method 'onClickTime1'");
    viewTime1 = view;
    view.setOnClickListener(new Time1ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnTime2, "method 'onClickTime2'");
    viewTime2 = view;
    view.setOnClickListener(new Time2ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnTime3, "method 'onClickTime3'");
    viewTime3 = view;
    view.setOnClickListener(new Time3ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnTime4, "method 'onClickTime4'");
    viewTime4 = view;
    view.setOnClickListener(new Time4ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnTime5, "method 'onClickTime5'");
    viewTime5 = view;
    view.setOnClickListener(new Time5ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnTime6, "method 'onClickTime6'");
    viewTime6 = view;
    view.setOnClickListener(new Time6ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancelCustom'");
    viewCancel = view;
    view.setOnClickListener(new TimeCancelCustomListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnSetup, "method 'onSetupTimeCustom'");
    viewSetup = view;
    view.setOnClickListener(new TimeSetupListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnCancelShow, "method 'btnCancelShow'");
    viewCancelShow = view;
    view.setOnClickListener(new TimeCancelShowListener(this, target));
  }

  @Override
  public void unbind() {
    TimeDialog target = this.target;
    // A second call finds target null and throws; target is cleared before anything else, so each
    // binding unbinds at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the checks on timeProgress in TimeSeekBarListener and on
    // timeShow in updateCountdown skip their text updates.
    target.viewShowTime = null;
    target.view1 = null;
    target.view2 = null;
    target.timeShow = null;
    target.seekBar = null;
    target.timeProgress = null;

    // Each listener is detached before its view is dropped, so later taps do not reach a dialog
    // whose fields have been cleared.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTime1.setOnClickListener(null);
    viewTime1 = null;
    viewTime2.setOnClickListener(null);
    viewTime2 = null;
    viewTime3.setOnClickListener(null);
    viewTime3 = null;
    viewTime4.setOnClickListener(null);
    viewTime4 = null;
    viewTime5.setOnClickListener(null);
    viewTime5 = null;
    viewTime6.setOnClickListener(null);
    viewTime6 = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSetup.setOnClickListener(null);
    viewSetup = null;
    viewCancelShow.setOnClickListener(null);
    viewCancelShow = null;
  }
}
