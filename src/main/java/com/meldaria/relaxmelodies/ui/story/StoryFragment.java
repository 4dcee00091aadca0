/*
 * Shows a paged row of story cards. Once the view exists, it asks the presenter for stories
 * through a StoryLoadCallback. On success the callback hands the list to showStories, which builds
 * the adapter and configures the pager. ButterKnife binds listStory in onCreateView, and the
 * unbinder goes to the base class through setUnbinder.
 */
package com.meldaria.relaxmelodies.ui.story;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.common.util.PagerTransformer;

import com.meldaria.relaxmelodies.R;
import com.meldaria.relaxmelodies.data.model.Item;
import com.meldaria.relaxmelodies.ui.base.BaseFragment;
import com.meldaria.relaxmelodies.ui.story.adapter.StoryPagerAdapter;

import java.util.List;

public class StoryFragment extends BaseFragment{
    //region VAR
    @BindView(R.id.listStory) ViewPager listStory;
    /**
     * Null until the first successful load, then replaced with a new adapter each time showStories
     * runs.
     */
    private StoryPagerAdapter adapter;
    //endregion

    //region ACTION
    private void requestStories(){
        getPresenter().loadStories(new StoryLoadCallback(this));
    }
    //endregion

    //region LOGIC

    private void loadData(){
        requestStories();
    }
    //endregion

    //region CALLBACK
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_story, container, false);
        setUnbinder(ButterKnife.bind(this, rootView));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here rather than in onCreateView, so listStory is already bound by the
        // time the result reaches showStories.
        loadData();
    }
    //endregion

    //region HELPERS
    void showStories(List<Item> stories){
        adapter = new StoryPagerAdapter(getBaseActivity(), stories);
        listStory.addOnPageChangeListener(new PageChangeListener());
        listStory.setClipChildren(false);
        // A negative page margin equal to the 50sdp dimension pulls neighbouring pages into the
        // current page's space. Together with setClipChildren(false) and an offscreen limit of 3,
        // this keeps the side cards visible beside the centred one.
        listStory.setPageMargin(getResources().getDimensionPixelOffset(R.dimen._50sdp) * -1);
        listStory.setOffscreenPageLimit(3);
        listStory.setPageTransformer(false, new PagerTransformer(getBaseActivity()));
        listStory.setAdapter(adapter);
    }
    //endregion

    //region INNER CLASSES
    class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }
    //endregion
}
