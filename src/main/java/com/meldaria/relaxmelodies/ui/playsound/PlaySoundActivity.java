/*
 * Plays one item on a full-screen player. onLoadData reads the item from the intent, shows its
 * title and cover, and ticks the favorite box from the presenter's slash-separated ids. It then
 * starts checkDownloaded, which loads a downloaded file from disk or else streams the audio.
 * Either success sets ready and starts playback. Play and pause requests are posted on the default
 * EventBus, and duration and position events from the bus move the circular seek bar. All Rx loads
 * share one CompositeDisposable, and onDestroy unregisters from the bus, disposes them and
 * releases the player.
 */
package com.meldaria.relaxmelodies.ui.playsound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.common.event.StopTimerEvent;
import app.core.common.util.FileDownloader;
import app.core.common.util.NetworkUtils;

import com.meldaria.relaxmelodies.R;
import com.meldaria.relaxmelodies.common.circleview.CircleView;
import com.meldaria.relaxmelodies.data.model.Item;
import com.meldaria.relaxmelodies.receiver.TimerService;
import com.meldaria.relaxmelodies.ui._dialog.ConfirmDialog;
import com.meldaria.relaxmelodies.ui._dialog.DownloadFragment;
import com.meldaria.relaxmelodies.ui._dialog.TimeDialog;
import com.meldaria.relaxmelodies.ui.base.BaseActivity;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;

import media.player.events.AudioPlayer;
import media.player.events.DurationEvent;
import media.player.events.MessageEvent;
import media.player.events.PauseEvent;
import media.player.events.PlayEvent;
import media.player.events.PlaybackCompletedEvent;
import media.player.events.PlaybackStateEvent;
import media.player.events.PositionChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaySoundActivity extends BaseActivity {
    @BindView(R.id.imgBg)
    CircularImageView image;
    @BindView(R.id.seekbar)
    CircleView seekbar;
    @BindView(R.id.imgPlay)
    ImageView imgPlay;
    @BindView(R.id.icLove)
    AppCompatCheckBox imgLove;
    @BindView(R.id.icTime)
    AppCompatCheckBox icTime;
    @BindView(R.id.icDown)
    AppCompatCheckBox icDown;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.progress)
    ProgressBar progress;
    /**
     * Created in onLoadData. onBackPressed and the click handlers use it without a null check, so
     * they rely on that having run.
     */
    AudioPlayer player;
    /**
     * Package-visible so the image callback can rebuild the cover URL. It is null when the extra
     * is missing, and then no cover or audio is loaded.
     */
    Item item;
    /**
     * Set only after a load succeeds. Until then a play tap shows a loading message instead of
     * touching the player.
     */
    private boolean ready = false;
    /**
     * Loads still running when the screen is destroyed are disposed, so their results never reach it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The item travels under item_key, the key onLoadData reads back.
     */
    public static Intent createIntent(Context context, Item item) {
        Intent intent = new Intent(context, PlaySoundActivity.class);
        intent.putExtra("item_key", item);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWithUnbinder(ButterKnife.bind(this));
        // Bus events reach this screen only between this register and the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_sound;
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
        // Created before the item check, so onDestroy and the buttons find a player even when no
        // item was passed.
        player = new AudioPlayer(this);
        item = (Item) getParcelableExtra("item_key");
        if (item != null) {
            title.setText(item.getTitle());
            // The first load is limited to the local cache. On failure ImageLoadCallback retries
            // with the network allowed.
            Picasso.get().load("http://203.0.113.10/media/relax_meditation/image/img_" + item.getId() + ".png")
                    .networkPolicy(NetworkPolicy.OFFLINE).into(image, new ImageLoadCallback(this));
            // Ids are compared by equality against whole pieces, not substrings. For example,
            // "12/7" splits into "12" and "7", so an id "1" is not matched.
            if (Arrays.asList(getPresenter().getFavoriteIds().split("/")).contains(item.getId())) {
                imgLove.setChecked(true);
            } else {
                imgLove.setChecked(false);
            }
            // The check is tracked like the loads it starts, so onDestroy cancels it too.
            disposables.add(checkDownloaded(item));
        }
    }

    /**
     * Called after any successful load, on resume taps and by DownloadCallback. It also hides the
     * loading spinner.
     */
    void playAudio() {
        EventBus.getDefault().post(new PlayEvent());
        imgPlay.setImageResource(R.drawable.ic_pause);
        progress.setVisibility(View.GONE);
    }

    /**
     * ready stays true, so a later play tap resumes without reloading.
     */
    void pauseAudio() {
        EventBus.getDefault().post(new PauseEvent());
        imgPlay.setImageResource(R.drawable.ic_play);
    }

    @SuppressLint("CheckResult")
    private void loadLocalAudio() {
        // Loads on a background scheduler, then plays on the main thread.
        // A file that fails to load falls back to streaming, as a failed check does.
        disposables.add(prepareLocalAudio().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(isReady -> {
            if (isReady) {
                ready = true;
                playAudio();
            }
        }, error -> downloadAudio()));
    }

    /**
     * Streams the item from its remote URL. When offline it only shows a message and ready stays
     * false, so play taps keep reporting loading.
     */
    @SuppressLint("CheckResult")
    private void downloadAudio() {
        // A failed stream shows the load-failed message and has no further fallback.
        if (NetworkUtils.isConnected(this)) {
            disposables.add(prepareRemoteAudio().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(isReady -> {
                if (isReady) {
                    ready = true;
                    playAudio();
                }
            }, error -> showToast(R.string.message_load_failed)));
        } else {
            showToast(R.string.message_no_internet);
        }
    }

    /**
     * The blocking loadItem call runs on the subscribing scheduler, which is io in loadLocalAudio.
     * It emits a single true, then completes.
     */
    private Observable<? extends Boolean> prepareLocalAudio() {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            try {
                // Errors raised while loading are passed to the emitter instead of being thrown, and
                // dropped once the screen has disposed the load.
                player.loadItem(item);
                emitter.onNext(true);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    private Observable<? extends Boolean> prepareRemoteAudio() {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            try {
                // The file name is the id, a dot and the type; for example, id 42 with type mp3
                // gives 42.mp3.
                player.loadUrl("http://203.0.113.10/media/relax_meditation/audio/" + item.getId() + "." + item.getType());
                emitter.onNext(true);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    @OnClick(R.id.btnClose)
    protected void onClickClose() {
        // Going through onBackPressed gives a playing track the same confirmation dialog.
        onBackPressed();
    }

    @OnClick(R.id.btnPlay)
    protected void onClickPlay() {
        // The player is queried only after a load has succeeded.
        if (ready) {
            if (player.isPlaying()) {
                pauseAudio();
            } else {
                playAudio();
            }
        } else {
            showToast(R.string.string_loading);
        }
    }

    @OnClick(R.id.btnLove)
    protected void onClickLove() {
        // Because the love button isn't the checkbox, it flips the box itself and then saves the
        // new state.
        if (imgLove.isChecked()) {
            imgLove.setChecked(false);
            getPresenter().removeFavorite(item.getId());
        } else {
            imgLove.setChecked(true);
            getPresenter().addFavorite(item.getId());
        }
    }

    @OnClick(R.id.icLove)
    protected void onClickIcLove() {
        // The tap has already toggled the checkbox, so its new state decides add or remove.
        if (imgLove.isChecked()) {
            getPresenter().addFavorite(item.getId());
        } else {
            getPresenter().removeFavorite(item.getId());
        }
    }

    @OnClick(R.id.btnTime)
    protected void onClickTime() {
        // The timer is offered only while playing. The dialog's listener ticks the timer box, and
        // eventTimeFinish unticks it.
        if (player.isPlaying()) {
            TimeDialog timeDialog = new TimeDialog(this);
            timeDialog.setListener(() -> icTime.setChecked(true));
            timeDialog.show();
        } else {
            showToast(R.string.string_play_music);
        }
    }

    @OnClick(R.id.btnDown)
    protected void onClickDown() {
        // A ticked box means checkDownloaded found the file or DownloadCallback saw it finish, so
        // a repeat download is refused.
        if (!icDown.isChecked()) {
            if (NetworkUtils.isConnected(this)) {
                // Playback pauses before the dialog opens, and DownloadCallback resumes it through
                // playAudio when the download completes.
                pauseAudio();
                DownloadFragment downloadFragment = new DownloadFragment(this);
                downloadFragment.setListener(new DownloadCallback(this));
                downloadFragment.setItem(item);
                downloadFragment.show();
            } else {
                showToast(R.string.message_no_internet);
            }
        } else {
            showToast(R.string.string_downloaded);
        }
    }

    // Plays the downloaded file when it exists, otherwise streams the audio.
    public Disposable checkDownloaded(Item item) {
        // The check runs on io and delivers on the main thread. Every path emits exactly one
        // value, with false for a missing file or any exception. The isDisposed guards skip
        // emitting once the screen has disposed it.
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            try {
                // No separator is added here, so the directory value must end with one; for
                // example, id 42 with type mp3 gives the directory followed by 42.mp3.
                File file = new File(FileDownloader.getDirectory(this) + item.getId() + "." + item.getType());
                if (file.exists()) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(false);
                        emitter.onComplete();
                    }
                }
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((result) -> {
            if ((Boolean) result) {
                // The views are checked as well, though onDestroy disposes the check before a
                // result could arrive on unbound views.
                if (icDown != null) {
                    icDown.setChecked(true);
                }
                loadLocalAudio();
            } else {
                if (icDown != null) {
                    icDown.setChecked(false);
                }
                downloadAudio();
            }
        }, (error) -> downloadAudio());
    }

    /**
     * Duration sets the seek bar's maximum and position moves its progress. ThreadMode.MAIN
     * delivers both on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DurationEvent event) {
        seekbar.setMaxProcess(event.duration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PositionChangedEvent event) {
        seekbar.setCurProcess(event.position);
    }

    // Handles the timer running out or being cancelled.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventTimeFinish(StopTimerEvent event) {
        // A finished timer pauses playback, unticks the timer box, resets the play icon and stops
        // the timer service. The null checks cover events arriving after unbind.
        if (event.isFinished()) {
            pauseAudio();
            if (icTime != null) {
                icTime.setChecked(false);
            }
            if (imgPlay != null) {
                imgPlay.setImageResource(R.drawable.ic_play);
            }
            try {
                // Any exception from stopService is swallowed, and the UI changes above remain
                // applied.
                stopService(new Intent(this, TimerService.class));
            } catch (Exception e) {
            }
        }
        // This check is independent of the one above, so an event that is both finished and
        // cancelled runs both. Cancelling alone leaves playback untouched.
        if (event.isCancelled()) {
            if (icTime != null) {
                icTime.setChecked(false);
            }
        }
    }

    /**
     * Playback state, completion and message events are received but change nothing on this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaybackStateEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaybackCompletedEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    @Override
    protected void onDestroy() {
        // unregister stops bus callbacks and dispose keeps pending results off the screen. The
        // player is released last, and the null check covers a screen where onLoadData never ran.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        disposables.dispose();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onBackPressed() {
        // While playing, leaving needs confirmation. The dialog's listener calls the base
        // onBackPressed directly, so this check is not repeated.
        if (player.isPlaying()) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setListener(() -> PlaySoundActivity.super.onBackPressed());
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }
}
