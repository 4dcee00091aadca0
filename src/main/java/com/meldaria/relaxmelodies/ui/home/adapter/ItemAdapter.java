/*
 * Binds items to cells that show a title and artwork loaded by Glide. A tap starts
 * PlaySoundActivity with the item. The grid flag decides only the cell width: false keeps the
 * layout's own width, and true sets MATCH_PARENT so each cell fills its column.
 */
package com.meldaria.relaxmelodies.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meldaria.relaxmelodies.R;
import com.meldaria.relaxmelodies.data.model.Item;
import com.meldaria.relaxmelodies.ui.playsound.PlaySoundActivity;

import java.util.List;

/**
 * One cell per item, its artwork and title; a tap opens the player. The cells are a fixed width
 * in a home row's strip, and fill their column in a grid.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Fixed at construction: true for grid screens, false for horizontal strips.
     */
    private boolean grid;
    private List<Item> items;

    public ItemAdapter(Context context, boolean grid) {
        this.context = context;
        this.grid = grid;
    }

    /**
     * Returns the adapter so it can be created and filled in one expression, as MoreHomeActivity
     * does.
     */
    public ItemAdapter setItems(List<Item> items) {
        this.items = items;
        return this;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must call a notify
     * method for the change to show.
     */
    public void updateItems(List<Item> items) {
        this.items = items;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sound_item, viewGroup, false);
        if (grid) {
            // Inflating with the parent, without attaching, gives the view its LayoutParams, so
            // getLayoutParams() is not null here.
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final Item item = items.get(position);
        holder.titleView.setText(item.getTitle());
        // The artwork address is built from the item id. DiskCacheStrategy.ALL caches both the
        // source and the resized image, and the same drawable appears while loading and after a
        // failure.
        Glide.with(context)
                .load("http://203.0.113.10/app/relax_meditation/image/img_" + item.getId() + ".png").diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg_defauf)
                .error(R.drawable.bg_defauf)
                .into(holder.imageView);
        // The tap listener captures this position's item, so a recycled cell opens the item it was
        // last bound to.
        holder.itemView.setOnClickListener(v -> context.startActivity(PlaySoundActivity.createIntent(context, item)));
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list has been set yet, so the adapter can be attached before its data.
        return items == null ? 0 : items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;

        ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
