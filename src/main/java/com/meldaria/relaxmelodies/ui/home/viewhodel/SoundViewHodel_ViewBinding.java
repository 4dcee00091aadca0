/*
 * Connects a row holder to its layout. It looks up the title and carousel into the holder's fields
 * and attaches a debounced listener to the see-more view. unbind clears those fields and the
 * listener, and it can succeed only once.
 */
package com.meldaria.relaxmelodies.ui.home.viewhodel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldaria.relaxmelodies.R;

public class SoundViewHodel_ViewBinding implements Unbinder {
  private SoundViewHodel target;

  private View seeMoreView;

  public SoundViewHodel_ViewBinding(final SoundViewHodel target, View source) {
    this.target = target;

    View view;
    // If the layout lacks an id or the view has another type, the required lookups fail with a
    // message naming the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.viewSeeMore, "method 'onClickSeeMore'");
    seeMoreView = view;
    view.setOnClickListener(new SeeMoreClickListener(this, target));
  }

  @Override
  public void unbind() {
    SoundViewHodel target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rvItem = null;

    seeMoreView.setOnClickListener(null);
    seeMoreView = null;
  }
}
