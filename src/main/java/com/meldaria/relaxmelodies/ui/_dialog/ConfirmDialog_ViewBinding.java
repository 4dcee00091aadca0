/*
 * Connects ConfirmDialog's back, Cancel and OK views to its handlers. It looks up each view in the
 * source view and attaches a debouncing listener, and it keeps the views so unbind can detach
 * them.
 */
package com.meldaria.relaxmelodies.ui._dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldaria.relaxmelodies.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
  private ConfirmDialog target;

  private View viewBack;

  private View viewCancel;

  private View viewOk;

  public ConfirmDialog_ViewBinding(ConfirmDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new ConfirmBackListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancel'");
    viewCancel = view;
    view.setOnClickListener(new ConfirmCancelListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onOk'");
    viewOk = view;
    view.setOnClickListener(new ConfirmOkListener(this, target));
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once; every listener is cleared before its view reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
