/*
 * createIntent stores the group id in the intent. onLoadData reads that id back and asks the
 * presenter for the group. SoundLoadCallback passes the result to showSound, which sets the title
 * and a grid adapter of the group's items. If no group has that id, the load ends in error() and
 * the screen stays empty.
 */
package com.meldaria.relaxmelodies.ui.home.morehome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaria.relaxmelodies.R;
import com.meldaria.relaxmelodies.data.model.Sound;
import com.meldaria.relaxmelodies.ui.base.BaseActivity;
import com.meldaria.relaxmelodies.ui.home.adapter.ItemAdapter;

/**
 * All the items of one home group, in a two-column grid under the group's title.
 */
public class MoreHomeActivity extends BaseActivity {
    /**
     * createIntent writes and onLoadData reads the same key, so the two must match.
     */
    private static final String SOUND_ID_KEY = "sound_id_key";
    TextView title;
    RecyclerView rvMore;

    public static Intent createIntent(Context context, String soundId) {
        Intent intent = new Intent(context, MoreHomeActivity.class);
        intent.putExtra(SOUND_ID_KEY, soundId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(null, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_home;
    }

    @Override
    protected void onInitViews() {
        title = findViewById(R.id.title);
        rvMore = findViewById(R.id.rvMore);
        // Two columns. With ItemAdapter in grid mode, each cell fills half the width.
        rvMore.setLayoutManager(new GridLayoutManager(this, 2));
        // Closing works like the back button.
        findViewById(R.id.btnClose).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onLoadData() {
        // The id is handed to Catalog.getSound, which throws for an unknown id, and that throw
        // reaches the callback's error().
        getPresenter().loadSound(getStringExtra(SOUND_ID_KEY), new SoundLoadCallback(this));
    }

    void showSound(Sound sound) {
        title.setText(sound.getTitle());
        // Passes true so the cells fill their grid columns instead of keeping the strip width.
        rvMore.setAdapter(new ItemAdapter(this, true).setItems(sound.getItems()));
    }
}
