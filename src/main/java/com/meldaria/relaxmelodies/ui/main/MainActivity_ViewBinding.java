/*
 * Binds the bottom navigation view into the main screen's field and fails if the layout lacks it.
 * unbind clears that field, and a second unbind throws because the target is already null.
 */
package com.meldaria.relaxmelodies.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.meldaria.relaxmelodies.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'navigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
  }
}
