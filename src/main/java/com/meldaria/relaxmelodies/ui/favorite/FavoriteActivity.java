/*
 * Shows the saved favorites in a two-column grid and lets the user unfavorite them. After binding
 * views, the base initialize runs onLoadData, which reads the favorite id string from the
 * presenter and asks it to load those items. FavoriteLoadCallback then passes the results into
 * showItems. Tapping a heart removes the favorite from storage and its row from the grid; the
 * close button finishes the screen.
 */
package com.meldaria.relaxmelodies.ui.favorite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.common.event.ItemClickListener;

import com.meldaria.relaxmelodies.R;
import com.meldaria.relaxmelodies.data.model.Item;
import com.meldaria.relaxmelodies.ui.base.BaseActivity;
import com.meldaria.relaxmelodies.ui.favorite.adapter.FavoriteAdapter;

import java.util.List;

public class FavoriteActivity extends BaseActivity implements ItemClickListener {

    @BindView(R.id.rvMore)
    RecyclerView rvMore;
    FavoriteAdapter adapter;

    @OnClick(R.id.btnClose)
    protected void onClickClose() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set the layout, so ButterKnife finds the views; the
        // unbinder is released in BaseActivity.onDestroy.
        initWithUnbinder(ButterKnife.bind(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        loadFavorites();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, FavoriteActivity.class);
    }

    @SuppressLint("WrongConstant")
    void showItems(List<Item> items) {
        if (adapter == null) {
            adapter = new FavoriteAdapter(this)
                    .setItems(items)
                    .setListener(this);
            rvMore.setHasFixedSize(false);
            rvMore.setLayoutManager(new GridLayoutManager(this, 2));
            rvMore.setAdapter(adapter);
        } else {
            adapter.updateItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ids are stored as one slash-separated string, e.g. "3/12/7" splits into three ids. A null or
     * empty string loads nothing, so no adapter is ever set.
     */
    private void loadFavorites() {
        String favoriteString = getPresenter().getFavoriteIds();
        if (!TextUtils.isEmpty(favoriteString)) {
            String[] favoriteArray = favoriteString.split("/");
            getPresenter().loadItems(favoriteArray, new FavoriteLoadCallback(FavoriteActivity.this));
        }
    }

    @Override
    public void onItemClick(Item item, int position) {
        getPresenter().removeFavorite(item.getId());
        if (adapter != null) {
            adapter.getItems().remove(position);
            adapter.notifyItemRemoved(position);
        }
    }
}
