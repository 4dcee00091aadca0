/*
 * Adapter for the favorites grid. It inflates one card per item with a checked heart, the title,
 * and an image that Glide loads from a server path built from the item id. Tapping the card opens
 * PlaySoundActivity for that item. Tapping the heart passes the item and its current position to
 * the ItemClickListener, which does the removal. The list is set with setItems before attaching,
 * and updateItems swaps it and refreshes every row.
 */
package com.meldaria.relaxmelodies.ui.favorite.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.event.ItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meldaria.relaxmelodies.R;
import com.meldaria.relaxmelodies.data.model.Item;
import com.meldaria.relaxmelodies.ui.playsound.PlaySoundActivity;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder> {
    private Context context;
    private ItemClickListener listener;
    private List<Item> items;

    public FavoriteAdapter(Context context) {
        this.context = context;
    }

    public FavoriteAdapter setItems(List<Item> items) {
        this.items = items;
        return this;
    }

    public List<Item> getItems() {
        return items;
    }

    public FavoriteAdapter setListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_favorite, viewGroup, false);
        return new FavoriteViewHolder(itemView);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, int position) {
        // Null entries are skipped with no view changes.
        final Item item = items.get(position);
        if (item == null) {
            return;
        }
        // Always checked, since every row shown here is a favorite.
        holder.favoriteButton.setChecked(true);
        holder.titleView.setText(items.get(position).getTitle());


        // The file name is img_ followed by the id and .png, e.g. id 7 gives img_7.png; Glide
        // caches it on disk and shows bg_defauf while loading and on failure.
        Glide.with(context).load("http://203.0.113.10/app/relax_meditation/image/img_" + item.getId() + ".png")
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg_defauf).error(R.drawable.bg_defauf).into(holder.imageView);



        holder.itemContainer.setOnClickListener(v -> context.startActivity(PlaySoundActivity.createIntent(context, item)));
        holder.favoriteButton.setOnClickListener(view -> {
            if (listener != null) {
                // Passes the holder's current position, which follows earlier removals that did not
                // rebind this row.
                listener.onItemClick(item, holder.getAdapterPosition());
            }
        });
    }

    public void updateItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // items must be set before the RecyclerView queries the count, or this throws.
        return items.size();
    }

    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        View itemContainer;
        AppCompatCheckBox favoriteButton;

        /**
         * Looks up the card views once per holder so binding does not search the hierarchy again.
         */
        private FavoriteViewHolder(View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.item);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.image);
            favoriteButton = itemView.findViewById(R.id.btnLove);
        }
    }
}
