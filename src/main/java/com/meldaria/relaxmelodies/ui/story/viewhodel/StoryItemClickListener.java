/*
 * Click handler that StoryItemView_ViewBinding attaches to the card's view.
 * DebouncingOnClickListener drops repeat clicks arriving in quick succession, and each accepted
 * click opens playback through StoryItemView.onClickViewTrendyItem.
 */
package com.meldaria.relaxmelodies.ui.story.viewhodel;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StoryItemClickListener extends DebouncingOnClickListener{
    final StoryItemView_ViewBinding binding;
    final StoryItemView view;

    StoryItemClickListener(StoryItemView_ViewBinding binding, StoryItemView view) {
        this.binding = binding;
        this.view = view;
    }

    @Override
    public void doClick(View view) {
        this.view.onClickViewTrendyItem();
    }
}
