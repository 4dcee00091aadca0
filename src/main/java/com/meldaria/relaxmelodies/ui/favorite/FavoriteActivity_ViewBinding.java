/*
 * Binds FavoriteActivity's grid field and close button to the inflated layout on construction and
 * clears them in unbind. The required lookups throw if either view is missing from the layout.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.meldaria.relaxmelodies.ui.favorite;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldaria.relaxmelodies.R;

public class FavoriteActivity_ViewBinding implements Unbinder {
  private FavoriteActivity activity;

  private View closeButton;

  public FavoriteActivity_ViewBinding(FavoriteActivity activity, View view) {
    this.activity = activity;

    activity.rvMore = Utils.findRequiredViewAsType(view, R.id.rvMore, "field 'rvMore'", RecyclerView.class);
    View view1 = Utils.findRequiredView(view, R.id.btnClose, "method 'onClickClose'");
    closeButton = view1;
    view1.setOnClickListener(new CloseClickListener(this, activity));
  }

  @Override
  public void unbind() {
    FavoriteActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.rvMore = null;

    // Dropping the listener releases its references to this binding and the activity.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
