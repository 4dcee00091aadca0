/*
 * onCreateView inflates the list and the favourites button. onViewCreated then asks the presenter
 * for the home groups. HomeLoadCallback passes them to showSounds on the main thread, and
 * showSounds fills the list with one SoundViewHodel row per group.
 */
package com.meldaria.relaxmelodies.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaria.relaxmelodies.R;
import com.meldaria.relaxmelodies.data.model.Sound;
import com.meldaria.relaxmelodies.ui.base.BaseFragment;
import com.meldaria.relaxmelodies.ui.favorite.FavoriteActivity;
import com.meldaria.relaxmelodies.ui.home.viewhodel.SoundViewHodel;

import java.util.List;

/**
 * Lists the catalog's home groups, one row each, with the way into the favourites above them.
 */
public class HomeFragment extends BaseFragment {
    RecyclerView rvSound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        rvSound = rootView.findViewById(R.id.rvSound);
        rvSound.setLayoutManager(new LinearLayoutManager(getContext()));
        // Opens the favourites screen on each tap.
        rootView.findViewById(R.id.btnFavorite).setOnClickListener(v -> startActivity(FavoriteActivity.newIntent(getContext())));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started here, after onCreateView has set rvSound, because showSounds writes to that view
        // when the answer arrives.
        getPresenter().loadSounds(new HomeLoadCallback(this));
    }

    void showSounds(List<Sound> sounds) {
        // Each load sets a new adapter over the given list instead of updating the old one.
        rvSound.setAdapter(new SoundAdapter(sounds));
    }

    class SoundAdapter extends RecyclerView.Adapter<SoundViewHodel> {
        private final List<Sound> sounds;

        SoundAdapter(List<Sound> sounds) {
            this.sounds = sounds;
        }

        @Override
        public SoundViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from item_sound into the list, and the holder also gets the
            // fragment's context.
            return new SoundViewHodel(getContext(), LayoutInflater.from(getContext()).inflate(R.layout.item_sound, parent, false));
        }

        @Override
        public void onBindViewHolder(SoundViewHodel holder, int position) {
            // Each row binds the group at its position.
            holder.bind(getContext(), sounds.get(position));
        }

        @Override
        public int getItemCount() {
            return sounds.size();
        }
    }
}
