/*
 * Receives the story list from the presenter's loadStories request and passes it unchanged to
 * StoryFragment.showStories, which builds the pager adapter from it.
 */
package com.meldaria.relaxmelodies.ui.story;

import app.core.common.callback.DataCallback;

import com.meldaria.relaxmelodies.data.model.Item;

import java.util.List;

class StoryLoadCallback implements DataCallback<List<Item>>{
    final StoryFragment fragment;

    StoryLoadCallback(StoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Item> data) {
        fragment.showStories(data);
    }

    @Override
    public void error() {

    }
}
