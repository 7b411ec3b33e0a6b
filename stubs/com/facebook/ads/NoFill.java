// Stand-in for Facebook Audience Network (an ad service, not rebuilt): with no ad server here,
// every load ends on the main thread in onError with the no-fill error.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

class NoFill {
    static void report(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
