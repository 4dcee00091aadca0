/*
 * Connects StoryFragment's listStory field to the ViewPager with id listStory and clears that
 * field again on unbind. Because target is nulled on the first unbind, a second call throws.
 */
package com.meldaria.relaxmelodies.ui.story;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldaria.relaxmelodies.R;

public class StoryFragment_ViewBinding implements Unbinder{
    private StoryFragment target;

    public StoryFragment_ViewBinding(StoryFragment target, View source) {
        this.target = target;

        target.listStory = Utils.findRequiredViewAsType(source, R.id.listStory, "field 'listStory'", ViewPager.class);
    }

    @Override
    public void unbind() {
        StoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listStory = null;
    }
}
