/*
 * Supplies ViewPager pages from a list of Items, creating one StoryItemView per position on demand
 * and adding it to the pager's container. The created view itself is the page key returned from
 * instantiateItem. That is why isViewFromObject compares by identity and destroyItem can cast the
 * key straight back to a View to remove it.
 */
package com.meldaria.relaxmelodies.ui.story.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.meldaria.relaxmelodies.data.model.Item;
import com.meldaria.relaxmelodies.ui.base.BaseActivity;
import com.meldaria.relaxmelodies.ui.story.viewhodel.StoryItemView;

import java.util.List;

public class StoryPagerAdapter extends PagerAdapter {
    private  List<Item> items;
    private Context context;

    public StoryPagerAdapter(BaseActivity context, List<Item> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        StoryItemView view = new StoryItemView(context, items.get(position));
        view.setPosition(position);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list yields an empty pager instead of throwing.
        return items == null? 0: items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
