package app.core.common.util;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * For pagers whose pages overlap (a negative page margin): the centred page is full size and on
 * top, the side pages are smaller and below it.
 */
public class PagerTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.8f;
    private final float elevation;

    public PagerTransformer(Context context) {
        // This is 8dp converted to pixels.
        elevation = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void transformPage(View page, float position) {
        // Clamping keeps pages more than one page away at the side size.
        float distance = Math.min(1f, Math.abs(position));
        // For example, position 0.5 gives scale 0.9, and 1 or beyond gives 0.8.
        float scale = 1f - distance * (1f - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // The centred page gets the full elevation, so it draws above its overlapping neighbours.
        page.setTranslationZ((1f - distance) * elevation);
    }
}
