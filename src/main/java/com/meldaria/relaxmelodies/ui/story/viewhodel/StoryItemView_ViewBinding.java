/*
 * Binds StoryItemView's title and image fields and puts a click listener on the view with id view
 * that calls onClickViewTrendyItem. unbind reverses each step by nulling the fields and detaching
 * the listener, and it throws if called a second time.
 */
package com.meldaria.relaxmelodies.ui.story.viewhodel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldaria.relaxmelodies.R;

public class StoryItemView_ViewBinding implements Unbinder{
    private StoryItemView target;
    private View clickView;

    public StoryItemView_ViewBinding(final StoryItemView target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        // The description string only appears in the exception thrown when the id is missing from
        // the inflated layout.
        clickView = Utils.findRequiredView(source, R.id.view, "method 'onClickViewTrendyItem'");
        clickView.setOnClickListener(new StoryItemClickListener(this, target));
    }

    @Override
    public void unbind() {
        StoryItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.image = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
