/*
 * A single story card. The constructor stores the Item and context, then setup inflates
 * item_view_story into this FrameLayout, binds title and image, shows the item's title and loads a
 * PNG whose file name is built from the item id. Tapping the bound view starts PlaySoundActivity
 * with the same Item.
 */
package com.meldaria.relaxmelodies.ui.story.viewhodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meldaria.relaxmelodies.R;
import com.meldaria.relaxmelodies.data.model.Item;
import com.meldaria.relaxmelodies.ui.playsound.PlaySoundActivity;

public class StoryItemView extends FrameLayout{
    private Context context;
    private Item item;
    private int position;

    @BindView(R.id.title) TextView title;
    @BindView(R.id.image) ImageView image;

    public StoryItemView(Context context, Item item) {
        super(context);
        this.item = item;
        this.context = context;
        // setup has to run after item and context are assigned, because it reads both.
        setup();
    }

    private void setup(){
        // Passing this with attachToRoot true makes the layout's contents children of the card,
        // and the returned root is the card itself.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_view_story, this, true);
        ButterKnife.bind(this, rootView);

        title.setText(item.getTitle());
        // Glide caches both the source and the transformed image on disk. It shows the same
        // default drawable while loading and when the load fails.
        Glide.with(context)
                .load("http://203.0.113.10/app/relax_meditation/image/img_" + item.getId() + ".png").diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg_defauf)
                .error(R.drawable.bg_defauf)
                .into(image);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    //region LOGIC
    public StoryItemView setPosition(int position) {
        this.position = position;
        return this;
    }
    //endregion

    @OnClick(R.id.view)
    protected void onClickViewTrendyItem(){
        context.startActivity(PlaySoundActivity.createIntent(context, item));
    }
}
