/*
 * Connects TrendyFragment's view fields to fragment_trendy and attaches one debounced listener to
 * each of fire, rain, night, wave and the timer button, each calling the matching fragment
 * handler. The clickable views are kept in fields so unbind can detach their listeners. unbind
 * nulls every field it set and throws on a second call.
 */
package com.meldaria.relaxmelodies.ui.trendy;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldaria.relaxmelodies.R;

public class TrendyFragment_ViewBinding implements Unbinder{
    private TrendyFragment target;

    private View fireView;
    private View rainView;
    private View nightView;
    private View waveView;
    private View timeButton;

    public TrendyFragment_ViewBinding(final TrendyFragment target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or has another type, so a layout lacking one of
        // these views fails at bind time rather than on first use.
        target.listTrendy = Utils.findRequiredViewAsType(source, R.id.listTrendy, "field 'listTrendy'", ViewPager.class);
        // viewTrendy is looked up as a plain View because only its background is changed.
        target.viewTrendy = Utils.findRequiredView(source, R.id.viewTrendy, "field 'viewTrendy'");

        target.imgSound1 = Utils.findRequiredViewAsType(source, R.id.sound1, "field 'imgSound1'", ImageView.class);
        target.imgSound2 = Utils.findRequiredViewAsType(source, R.id.sound2, "field 'imgSound2'", ImageView.class);
        target.imgSound3 = Utils.findRequiredViewAsType(source, R.id.sound3, "field 'imgSound3'", ImageView.class);
        target.imgSound4 = Utils.findRequiredViewAsType(source, R.id.sound4, "field 'imgSound4'", ImageView.class);
        target.icTime = Utils.findRequiredViewAsType(source, R.id.icTime, "field 'icTime'", AppCompatCheckBox.class);

        // The listeners hold both this binding and the fragment, so detaching them in unbind stops
        // the views from referring to the fragment.
        fireView = Utils.findRequiredView(source, R.id.viewFire, "method 'onClickViewFire'");
        fireView.setOnClickListener(new FireClickListener(this, target));
        rainView = Utils.findRequiredView(source, R.id.viewRain, "method 'onClickViewRain'");
        rainView.setOnClickListener(new RainClickListener(this, target));
        nightView = Utils.findRequiredView(source, R.id.viewNight, "method 'onClickViewNight'");
        nightView.setOnClickListener(new NightClickListener(this,target));
        waveView = Utils.findRequiredView(source, R.id.viewWave, "method 'onClickViewWave'");
        waveView.setOnClickListener(new WaveClickListener(this, target));
        timeButton = Utils.findRequiredView(source, R.id.btnTime, "method 'onClickTime'");
        timeButton.setOnClickListener(new TimeClickListener(this,target));
    }

    @Override
    public void unbind() {
        TrendyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated unbind hits the exception above.
        this.target = null;

        target.listTrendy = null;
        target.viewTrendy = null;

        target.imgSound1 = null;
        target.imgSound2 = null;
        target.imgSound3 = null;
        target.imgSound4 = null;
        target.icTime = null;

        fireView.setOnClickListener(null);
        fireView = null;
        rainView.setOnClickListener(null);
        rainView = null;
        nightView.setOnClickListener(null);
        nightView = null;
        waveView.setOnClickListener(null);
        waveView = null;
        timeButton.setOnClickListener(null);
        timeButton = null;
    }
}
