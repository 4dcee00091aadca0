package app.core.common.util;

import android.content.Context;

public class AdUtils {

    /**
     * An ad needs the network to load, so none is shown offline.
     */
    public static boolean canShowAds(Context context) {
        // This checks connectivity only; the saved ad count plays no part.
        return NetworkUtils.isConnected(context);
    }
}
