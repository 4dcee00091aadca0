/*
 * Shows one titled home row with a horizontal carousel of its items, and opens a detail screen
 * when see-more is tapped. The constructor binds views and sets up the carousel layout once. bind
 * runs again for each sound a recycled holder shows, and it reuses a single adapter.
 */
package com.meldaria.relaxmelodies.ui.home.viewhodel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldaria.relaxmelodies.R;
import com.meldaria.relaxmelodies.data.model.Sound;
import com.meldaria.relaxmelodies.ui.home.adapter.ItemAdapter;
import com.meldaria.relaxmelodies.ui.home.morehome.MoreHomeActivity;

public class SoundViewHodel extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    private Context context;
    private Sound sound;

    private ItemAdapter adapter;

    public SoundViewHodel(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        rvItem.setHasFixedSize(true);
        rvItem.setLayoutManager(layoutManager);
    }

    public void bind(Context context, Sound sound) {
        this.sound = sound;
        title.setText(sound.getTitle());
        // For null or empty items only the carousel is hidden, and the title keeps whatever
        // visibility it already had.
        if (sound.getItems() == null || sound.getItems().size() == 0) {
            rvItem.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            rvItem.setVisibility(View.VISIBLE);
            // The first bind with items creates the adapter. Later binds on the recycled holder
            // swap in the new items and refresh the whole list.
            if (adapter == null) {
                adapter = new ItemAdapter(context, false);
                adapter.setItems(sound.getItems());
                rvItem.setAdapter(adapter);
            } else {
                adapter.updateItems(sound.getItems());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.viewSeeMore)
    protected void onClickSeeMore() {
        // bind must have run first, because the id comes from the last bound sound.
        context.startActivity(MoreHomeActivity.createIntent(context, sound.getId()));
    }
}
