/*
 * Builds pager pages from an item list and keeps the play icon of each live page so the icons can
 * be switched in place. instantiateItem records the icon and registers on the default event bus.
 * onSoundSelected and the stop button both go through showPlaying, which stores the playing
 * position and repaints every live icon. destroyItem drops the icon and unregisters once no page
 * is left.
 */
package com.meldaria.relaxmelodies.ui.trendy.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.core.common.event.SoundSelectedEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meldaria.relaxmelodies.R;
import com.meldaria.relaxmelodies.data.model.Item;
import com.meldaria.relaxmelodies.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * One page per trendy item, with its title, artwork, and play and stop controls. The page that a
 * SoundSelectedEvent names shows the pause icon. It listens to the event bus while it has pages.
 */
public class TrendyPagerAdapter extends PagerAdapter {
    private List<Item> items;
    private Context context;
    private SoundClickListener listener;
    /**
     * Play icons of the pages that currently exist, keyed by position; instantiateItem adds an
     * entry and destroyItem removes it, so the size is the number of live pages.
     */
    private final SparseArray<ImageView> playIcons = new SparseArray<>();
    /**
     * -1 means nothing is playing; no page position equals it, so every icon shows play.
     */
    private int playingPosition = -1;

    public TrendyPagerAdapter(BaseActivity context, List<Item> items) {
        this.context = context;
        this.items = items;
    }

    public void setSoundClickListener(SoundClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Item item = items.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_trendy, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
        Glide.with(context)
                .load("http://203.0.113.10/app/relax_meditation/image/img_" + item.getId() + ".png").diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg_defauf)
                .error(R.drawable.bg_defauf)
                .into((ImageView) view.findViewById(R.id.image));
        ImageView playIcon = view.findViewById(R.id.imgPlay);
        // A page rebuilt after being paged away comes back with the right icon: with
        // playingPosition 2, page 2 gets pause and the others get play.
        playIcon.setImageResource(position == playingPosition ? R.drawable.ic_pause : R.drawable.ic_play);
        playIcons.put(position, playIcon);
        // item and position are captured for this page, so a tap always reports this page's own
        // item.
        view.findViewById(R.id.btnPlay).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSoundClick(item, position);
            }
        });
        // The icons are reset before the listener is told, so the pause icon goes away even when
        // no listener is set.
        view.findViewById(R.id.btnStop).setOnClickListener(v -> {
            showPlaying(-1);
            if (listener != null) {
                listener.onSoundStop(item, position);
            }
        });
        // Every page creation reaches this line, and the bus refuses a second registration of the
        // same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        playIcons.remove(position);
        // When the last live page is removed the adapter leaves the bus; the next instantiateItem
        // registers it again.
        if (playIcons.size() == 0) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoundSelected(SoundSelectedEvent event) {
        // A deselect event clears all icons, whatever position it carries.
        showPlaying(event.isSelected() ? event.getPosition() : -1);
    }

    private void showPlaying(int position) {
        // Stored first so that pages built later by instantiateItem agree with the icons repainted
        // here.
        playingPosition = position;
        for (int i = 0; i < playIcons.size(); i++) {
            playIcons.valueAt(i).setImageResource(playIcons.keyAt(i) == position ? R.drawable.ic_pause : R.drawable.ic_play);
        }
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of a NullPointerException.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public interface SoundClickListener {
        void onSoundClick(Item item, int position);

        void onSoundStop(Item item, int position);
    }
}
