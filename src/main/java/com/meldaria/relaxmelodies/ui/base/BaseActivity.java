/*
 * Base screen that every activity here extends: onCreate sets the layout from getLayoutId and
 * registers a receiver for the timer-finish broadcast, which onDestroy unregisters along with the
 * ButterKnife unbinder. Subclasses call initWithUnbinder or initialize after binding views; that
 * creates the shared Presenter and then runs the view, data, ad and settings hooks in that order.
 * Pressing back plays a slide animation and may show the interstitial that onInitAds started
 * loading, and InterstitialLoadListener reloads it after it closes. Fonts come from wrapping the
 * base context with Calligraphy.
 */
package com.meldaria.relaxmelodies.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Unbinder;

import app.core.common.data.Presenter;
import app.core.common.util.AdUtils;
import app.core.common.util.RandomUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meldaria.relaxmelodies.R;
import com.meldaria.relaxmelodies.ui.main.MainActivity;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends RxAppCompatActivity  {
    /**
     * Runtime class of the concrete screen, set in onCreate; maybeShowAd compares it to
     * MainActivity to skip ads there.
     */
    protected Class activityClass;
    Unbinder unbinder;
    /**
     * True between onPause and onResume; public so other code can check whether this screen is
     * currently paused.
     */
    public boolean paused = false;
    InterstitialAd interstitialAd;

    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy, so it only
     * listens while the activity exists.
     */
    private BroadcastReceiver timerReceiver = new TimerFinishReceiver(BaseActivity.this);
    protected void onInitViews() {
    }

    protected void onLoadData() {
    }

    /**
     * Starts loading the first interstitial so one may be ready by the time back is pressed; a
     * subclass overriding this without calling super leaves interstitialAd null, and the null
     * checks below then skip every ad call.
     */
    protected void onInitAds() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    protected void onInitSettings() {
    }

    protected void onReady() {
    }

    public BaseActivity getBaseActivity() {
        return this;
    }

    protected void showToast(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void addFragment(FragmentActivity activity, int containerId,
                            BaseFragment fragment) {
        addFragment(activity, containerId, fragment, null);
    }

    /**
     * Skips the add when a fragment found under the class's simple name is already added; that
     * name also labels the back-stack entry, so back pops this fragment. Exceptions, such as
     * committing after state is saved, are logged and dropped.
     */
    public void addFragment(FragmentActivity activity, int containerId,
                            Fragment fragment, Bundle args) {
        try {
            FragmentManager fm = (activity).getSupportFragmentManager();
            String fragmentTag = fragment.getClass().getSimpleName();
            if (fm.findFragmentByTag(fragmentTag) == null || !fm.findFragmentByTag(fragmentTag).isAdded()) {
                if (null != args) {
                    fragment.setArguments(args);
                }
                // Applies queued transactions first so this one runs after them.
                fm.executePendingTransactions();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.add(containerId, fragment);
                transaction.addToBackStack(fragmentTag);
                transaction.commit();
            }
        } catch (Exception e) {
            Log.d("Failed", e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityClass = getClass();
        // The layout must be set here, before subclasses bind views to it in their own onCreate.
        setContentView(getLayoutId());
        // Register timer alarm receiver
        IntentFilter intentFilter = new IntentFilter("relax_meditation.service.timer.finish");
        registerReceiver(timerReceiver, intentFilter);
    }

    protected abstract int getLayoutId();

    protected void initWithUnbinder(Unbinder unbinder) {
        initialize(unbinder, true);
    }

    /**
     * The presenter is created before the hooks so onInitViews and onLoadData can use
     * getPresenter; with createPresenter false it is built lazily on the first getPresenter call.
     */
    protected void initialize(Unbinder unbinder, boolean createPresenter) {
        this.unbinder = unbinder;
        createPresenter(createPresenter);
        onInitViews();
        onLoadData();
        onInitAds();
        onInitSettings();
    }

    private Presenter presenter;

    protected void createPresenter(boolean createPresenter) {
        if (createPresenter) {
            Presenter presenter = new Presenter(this);
            presenter.attach(this);
            this.presenter = presenter;
        }
    }

    /**
     * Lazily creates the presenter, so callers get one even when initialize skipped creation.
     */
    public Presenter getPresenter() {
        if (presenter == null) {
            createPresenter(true);
        }
        return presenter;
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        unregisterReceiver(timerReceiver);
        super.onDestroy();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null when the activity has no intent or the extra is absent.
     */
    protected Parcelable getParcelableExtra(String key) {
        Parcelable psRet = null;
        if ((getIntent()!=null) && (getIntent().getParcelableExtra(key)!=null)) {
            psRet = getIntent().getParcelableExtra(key);
        }
        return psRet;
    }

    protected String getStringExtra(String key) {
        String psRet = null;
        if ((getIntent()!=null) && (getIntent().getStringExtra(key)!=null)) {
            psRet = getIntent().getStringExtra(key);
        }
        return psRet;
    }

    @Override
    public void onBackPressed() {
        // The transition override must follow super.onBackPressed, which may finish the activity,
        // to replace its exit animation.
        super.onBackPressed();
        // Add animation
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);

        maybeShowAd();
    }

    /**
     * Shows an interstitial about half the time on back, and never when leaving the main screen.
     * randomInt(0,9) includes both bounds, so values 5..9 give 5 in 10.
     */
    private void maybeShowAd() {
        if (!AdUtils.canShowAds(this)) {
            return;
        }

        if (activityClass != null && activityClass == MainActivity.class) {
            return;
        }

        int numberRandom = RandomUtils.randomInt(0,9);
        if (numberRandom > 4) {
            showInterstitialAd();
        }

    }

    /**
     * Requests a fresh ad, then shows only if the ad already reports loaded at that moment; the
     * listener is attached just before showing and any exception is caught and ignored.
     */
    public void showInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (interstitialAd != null) {
            interstitialAd.loadAd(adRequest);
        }
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new InterstitialLoadListener(this));
                interstitialAd.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // If Calligraphy wrapping throws, the plain context is attached so the activity still
        // starts, only without custom fonts.
        try {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        } catch (Exception e) {
            super.attachBaseContext(newBase);
        }
    }
}
