// Stand-in for ExoMedia's listener (the served 5.0.0 has no VideoView.setVideoURI).
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
