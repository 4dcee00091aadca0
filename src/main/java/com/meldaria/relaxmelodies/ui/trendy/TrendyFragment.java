/*
 * Drives the trendy screen: a pager of downloadable sounds plus four ambient tiles mixed through a
 * bound AudioService. Pager sounds arrive through TrendyLoadCallback into showSounds. A tap runs
 * checkAndPlay, which checks for the stored file on an IO thread, then prepares or downloads it
 * and announces playback on EventBus. The tiles toggle per-channel play and pause on the service.
 * A finished StopTimerEvent resets all four tiles, and the service is bound in onStart and unbound
 * in onStop.
 */
package com.meldaria.relaxmelodies.ui.trendy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.common.audio.sound.PauseSoundEvent;
import app.core.common.audio.sound.PlaySoundEvent;
import app.core.common.audio.sound.SoundDownloader;
import app.core.common.audio.sound.StopSoundEvent;
import app.core.common.event.SoundSelectedEvent;
import app.core.common.event.StopTimerEvent;
import app.core.common.util.FileDownloader;
import app.core.common.util.NetworkUtils;
import app.core.common.util.PagerTransformer;

import com.bumptech.glide.Glide;
import com.meldaria.relaxmelodies.R;
import com.meldaria.relaxmelodies.audio.AudioService;
import com.meldaria.relaxmelodies.data.model.Item;
import com.meldaria.relaxmelodies.receiver.TimerService;
import com.meldaria.relaxmelodies.ui._dialog.TimeDialog;
import com.meldaria.relaxmelodies.ui.base.BaseFragment;
import com.meldaria.relaxmelodies.ui.trendy.adapter.TrendyPagerAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrendyFragment extends BaseFragment implements TrendyPagerAdapter.SoundClickListener {
    //region VAR
    @BindView(R.id.listTrendy) ViewPager listTrendy;
    /**
     * Background behind the pager; PageChangeListener swaps its drawable for pages 0 to 3.
     */
    @BindView(R.id.viewTrendy) View viewTrendy;

    /**
     * imgSound1 to imgSound4 show the fire, rain, night and wave tiles, which drive AudioService
     * channels 0 to 3.
     */
    @BindView(R.id.sound1) ImageView imgSound1;
    @BindView(R.id.sound2) ImageView imgSound2;
    @BindView(R.id.sound3) ImageView imgSound3;
    @BindView(R.id.sound4) ImageView imgSound4;

    /**
     * Checked when TimeDialog invokes its listener, and unchecked when a StopTimerEvent reports
     * the timer finished or cancelled.
     */
    @BindView(R.id.icTime) AppCompatCheckBox icTime;
    private TrendyPagerAdapter adapter;

    /**
     * Each tile handler reads its flag to choose between play and pause. eventTimeFinish clears
     * all four after pausing the channels, which keeps the flags in step with the service.
     */
    private boolean firePlaying = false;
    private boolean rainPlaying = false;
    private boolean nightPlaying = false;
    private boolean wavePlaying = false;

    /**
     * Pager position last announced as playing, or -1 before any. onSoundClick compares against it
     * to decide whether to pause first.
     */
    private int selectedPosition = -1;

    /**
     * Assigned by AudioServiceConnection once binding completes. It stays null before that, which
     * is why the handlers check serviceBound first.
     */
    public AudioService audioService;
    public boolean serviceBound = false;

    /**
     * Created in onViewCreated and used from IO threads by downloadSound and prepareSound;
     * released in onDestroy.
     */
    SoundDownloader downloader;

    /**
     * Checks and downloads still running when the fragment is destroyed are disposed with it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    //endregion

    //region ACTION
    private void requestSounds(){
        getPresenter().loadTrendy(new TrendyLoadCallback(this));
    }
    //endregion

    //region LOGIC

    @SuppressLint("CheckResult")
    private void startPlayback(final Item item, final int position){
        // Success is emitted only when the stored file prepares without throwing; an error falls
        // back to downloading it again.
        disposables.add(prepareSound(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Boolean>) success -> {
                    // prepareSound only ever emits true, so every successful prepare posts
                    // PlaySoundEvent and a SoundSelectedEvent for this position, then records it
                    // in selectedPosition.
                    if (success){
                        postPlayEvent();

                        EventBus.getDefault().post(new SoundSelectedEvent(success, position));
                        selectedPosition = position;
                    }
                }, throwable -> tryPlayOnline(item, position)));
    }

    /**
     * Downloads the sound and then announces it the same way startPlayback does. With no
     * connection it only shows a no-internet toast, and a failed download shows a load-failed
     * toast. In both of those cases selectedPosition stays unchanged.
     */
    @SuppressLint("CheckResult")
    private void tryPlayOnline(final Item item, final int position){
        if (NetworkUtils.isConnected(getBaseActivity())){
            disposables.add(downloadSound(item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<Boolean>) success -> {
                        if (success){
                            postPlayEvent();

                            EventBus.getDefault().post(new SoundSelectedEvent(success, position));
                            selectedPosition = position;
                        }
                    }, throwable -> Toast.makeText(getBaseActivity(), R.string.message_load_failed, Toast.LENGTH_SHORT).show()));
        }
        else
            Toast.makeText(getBaseActivity(), R.string.message_no_internet, Toast.LENGTH_SHORT).show();
    }
    //endregion

    private void loadData(){
        requestSounds();
    }

    /**
     * Guards the view access in eventTimeFinish. It is true only when the fragment is added to an
     * activity, is neither detached nor being removed, and still has a view.
     */
    private boolean isViewReady(){
        return !isRemoving()
                && getActivity() != null
                && !isDetached()
                && isAdded()
                && getView() != null;
    }

    //region CALLBACK
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here and also in onDestroyView, so events stop whichever of the two runs.
        EventBus.getDefault().unregister(this);
        disposables.dispose();
        // The null check covers a fragment destroyed before onViewCreated created the downloader.
        if (downloader != null)
            downloader.release();
    }

    @Override
    public void onStart() {
        super.onStart();

        // startService keeps AudioService running apart from this binding, so sounds can continue
        // after onStop unbinds. bindService then delivers the LocalBinder to serviceConnection.
        Intent playIntent = new Intent(getBaseActivity(), AudioService.class);
        getBaseActivity().startService(playIntent);
        getBaseActivity().bindService(playIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unbinds the binding made in onStart, whether or not the connection has reported it yet.
        getBaseActivity().unbindService(serviceConnection);
        // Cleared here because onServiceDisconnected is not called on a normal unbind. Without
        // this, the tile handlers would keep calling audioService until the next onStart binds
        // again.
        serviceBound = false;
    }

    private ServiceConnection serviceConnection = new AudioServiceConnection(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trendy, container, false);
        setUnbinder(ButterKnife.bind(this, rootView));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        downloader = new SoundDownloader(getBaseActivity());
        loadData();
    }

    @Override
    public void onSoundClick(final Item item, final int position) {
        // Choosing a different pager sound pauses the current one first. For example, with
        // selectedPosition 1, tapping 2 pauses and then plays, while tapping 1 again skips the
        // pause. At -1 nothing is paused.
        if (selectedPosition > -1 && selectedPosition != position) {
            postPauseEvent();
        }
        disposables.add(checkAndPlay(item, position));
    }

    @Override
    public void onSoundStop(Item item, int position) {
        postStopEvent();
    }
    //endregion

    //region HELPERS
    // Plays the stored file when it exists, otherwise downloads it first.
    public Disposable checkAndPlay(final Item item, final int position) {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            try
            {
                // The path is the directory string followed directly by id, a dot and type. For
                // example, id 7 and type mp3 append 7.mp3 with nothing inserted between.
                File file = new File(FileDownloader.getDirectory(getBaseActivity()) + item.getId() + "." + item.getType());
                if(file.exists()) {
                    if (!emitter.isDisposed()){
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                }
                else
                    if (!emitter.isDisposed()){
                        emitter.onNext(false);
                        emitter.onComplete();
                    }
            }
            catch (Exception e)
            {
                // A failure while building or checking the path is reported as not downloaded
                // rather than as an error, so the subscriber falls back to downloading.
                if (!emitter.isDisposed()){
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isDownloaded -> {
                    // Each branch starts its own subscription and adds it to disposables, so that
                    // work is still cancelled on destroy after this outer subscription completes.
                    if (isDownloaded)
                        startPlayback(item, position);
                    else
                        tryPlayOnline(item, position);
                }, throwable -> tryPlayOnline(item, position));
    }

    /**
     * Builds the remote path from the item id and type, the same name that checkAndPlay looks for
     * locally. tryOnError avoids RxJava's undeliverable-error handler when the subscriber has
     * already disposed.
     */
    private Observable<? extends Boolean> downloadSound(final Item item) {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            try
            {
                downloader.download("http://203.0.113.10/app/relax_meditation/audio/" + item.getId() + "." + item.getType());
                emitter.onNext(true);
                emitter.onComplete();
            }
            catch (Exception e)
            {
                emitter.tryOnError(e);
            }
        });
    }

    private Observable<? extends Boolean> prepareSound(final Item item) {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            try
            {
                downloader.download(item);
                emitter.onNext(true);
                emitter.onComplete();
            }
            catch (Exception e)
            {
                emitter.tryOnError(e);
            }
        });
    }

    void showSounds(List<Item> sounds){
        // Registers this fragment as the adapter's SoundClickListener so taps reach onSoundClick
        // and onSoundStop. The pager settings match the story pager, so neighbouring cards show
        // beside the current one.
        adapter = new TrendyPagerAdapter(getBaseActivity(), sounds);
        adapter.setSoundClickListener(this);
        listTrendy.addOnPageChangeListener(new PageChangeListener());
        listTrendy.setClipChildren(false);
        listTrendy.setPageMargin(getResources().getDimensionPixelOffset(R.dimen._50sdp) * -1);
        listTrendy.setOffscreenPageLimit(3);
        listTrendy.setPageTransformer(false, new PagerTransformer(getBaseActivity()));
        listTrendy.setAdapter(adapter);
    }

    /**
     * Runs on the main thread because it touches views. A finished timer also broadcasts a stop
     * for the pager sound, and the timer service is stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventTimeFinish(StopTimerEvent event){
       if (event.isFinished()){
           postStopEvent();
           // With audioService still null, the flags and icons are left as they are.
           if (audioService != null) {
               for (int i = 0; i < 4; i++) {
                   audioService.pause(i);
               }
               firePlaying = false;
               rainPlaying = false;
               nightPlaying = false;
               wavePlaying = false;
               if (isViewReady()) {
                   imgSound1.setImageResource(R.drawable.ic_fire);
                   imgSound2.setImageResource(R.drawable.ic_rain);
                   imgSound3.setImageResource(R.drawable.ic_night);
                   imgSound4.setImageResource(R.drawable.ic_wave);

                   icTime.setChecked(false);
               }
           }
           // Any exception from stopping TimerService is ignored so the cancelled check below
           // still runs.
           try {
               getBaseActivity().stopService(new Intent(getBaseActivity(), TimerService.class));
           } catch (Exception e){}
       }
        // A cancelled timer unchecks the timer icon only while the view is usable.
        if (event.isCancelled() && isViewReady()){
            icTime.setChecked(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * These three helpers only post events. Playback of the pager sound is carried out by
     * whichever EventBus subscribers handle them, not by this fragment.
     */
    void postStopEvent(){
        EventBus.getDefault().post(new StopSoundEvent());
    }

    void postPlayEvent(){
        EventBus.getDefault().post(new PlaySoundEvent());
    }

    void postPauseEvent(){
        EventBus.getDefault().post(new PauseSoundEvent());
    }
    //endregion

    @OnClick(R.id.btnTime)
    protected void onClickTime(){
        // icTime is checked only when the dialog invokes its listener; eventTimeFinish unchecks it
        // later.
        TimeDialog timeDialog = new TimeDialog(getBaseActivity());
        timeDialog.setListener(() -> icTime.setChecked(true));
        timeDialog.show();
    }

    /**
     * Toggles channel 0: starting shows the animated fire GIF and calls play, stopping restores
     * the static icon and calls pause. The flag and icon change even while unbound, in which case
     * no audio call is made.
     */
    @OnClick(R.id.viewFire)
    protected void onClickViewFire(){
        if (!firePlaying){
            Glide.with(getBaseActivity())
                    .asGif()
                    .load(R.drawable.fire)
                    .into(imgSound1);
            firePlaying = true;
            if (serviceBound)
                audioService.play(0);
        }
        else {
            imgSound1.setImageResource(R.drawable.ic_fire);
            firePlaying = false;
            if (serviceBound)
                audioService.pause(0);
        }
    }

    /**
     * Same toggle as fire, for channel 1 and imgSound2.
     */
    @OnClick(R.id.viewRain)
    protected void onClickViewRain(){
        if (!rainPlaying){
            Glide.with(getBaseActivity())
                    .asGif()
                    .load(R.drawable.rain)
                    .into(imgSound2);
            rainPlaying = true;
            if (serviceBound)
                audioService.play(1);
        }
        else {
            imgSound2.setImageResource(R.drawable.ic_rain);
            rainPlaying = false;
            if (serviceBound)
                audioService.pause(1);
        }
    }

    /**
     * Same toggle for channel 2 and imgSound3.
     */
    @OnClick(R.id.viewNight)
    protected void onClickViewNight(){
        if (!nightPlaying){
            Glide.with(getBaseActivity())
                    .asGif()
                    .load(R.drawable.night)
                    .into(imgSound3);
            nightPlaying = true;
            if (serviceBound)
                audioService.play(2);
        }
        else {
            imgSound3.setImageResource(R.drawable.ic_night);
            nightPlaying = false;
            if (serviceBound)
                audioService.pause(2);
        }
    }

    /**
     * Same toggle for channel 3 and imgSound4.
     */
    @OnClick(R.id.viewWave)
    protected void onClickViewWave(){
        if (!wavePlaying){
            Glide.with(getBaseActivity())
                    .asGif()
                    .load(R.drawable.wave)
                    .into(imgSound4);
            wavePlaying = true;
            if (serviceBound)
                audioService.play(3);
        }
        else {
            imgSound4.setImageResource(R.drawable.ic_wave);
            wavePlaying = false;
            if (serviceBound)
                audioService.pause(3);
        }
    }

    //region INNER CLASSES
    class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Only pages 0 to 3 have a background, so selecting a later page keeps the last
            // background set.
            switch (i){
                case 0:
                    viewTrendy.setBackgroundResource(R.drawable.shape_bg_1);
                    break;
                case 1:
                    viewTrendy.setBackgroundResource(R.drawable.shape_bg_2);
                    break;
                case 2:
                    viewTrendy.setBackgroundResource(R.drawable.shape_bg_3);
                    break;
                case 3:
                    viewTrendy.setBackgroundResource(R.drawable.shape_bg_4);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }
    //endregion
}
