/*
 * Main screen that shows one content fragment at a time and switches it from a bottom navigation
 * bar. onCreate binds the views. onLoadData shows the trendy fragment, then installs a listener
 * that adds the fragment for a tapped tab and remembers that tab's id.
 */
package com.meldaria.relaxmelodies.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.meldaria.relaxmelodies.R;
import com.meldaria.relaxmelodies.ui.base.BaseActivity;
import com.meldaria.relaxmelodies.ui.home.HomeFragment;
import com.meldaria.relaxmelodies.ui.story.StoryFragment;
import com.meldaria.relaxmelodies.ui.trendy.TrendyFragment;

public class MainActivity extends BaseActivity {
    @BindView(R.id.bottom_navigation)
    BottomNavigationView navigationView;
    /**
     * Stays -1 while the first trendy fragment is shown, so a first tap on item1 still adds a
     * fresh trendy fragment.
     */
    private int selectedItemId = -1;

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWithUnbinder(ButterKnife.bind(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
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
        addFragment(getBaseActivity(), R.id.content_fragment, new TrendyFragment());
        // A null tint list shows the icons in their own colors.
        navigationView.setItemIconTintList(null);
        navigationView.setOnNavigationItemSelectedListener(item -> {
            // Each branch needs both an id match and a change of tab, so tapping the current tab
            // falls through.
            if (item.getItemId() == R.id.item1 && selectedItemId != item.getItemId()) {
                addFragment(getBaseActivity(), R.id.content_fragment, new TrendyFragment());
                selectedItemId = item.getItemId();
                return true;
            } else if (item.getItemId() == R.id.item2 && selectedItemId != item.getItemId()) {
                addFragment(getBaseActivity(), R.id.content_fragment, new HomeFragment());
                selectedItemId = item.getItemId();
                return true;
            } else if (item.getItemId() == R.id.item3 && selectedItemId != item.getItemId()) {
                addFragment(getBaseActivity(), R.id.content_fragment, new StoryFragment());
                selectedItemId = item.getItemId();
                return true;
            }
            // Tapping the current tab or an unknown id returns false, which tells the bar not to
            // select the item.
            return false;
        });
    }
}
