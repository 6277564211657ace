/*
 * A listener event that binds one PlaybackInfo to a type code chosen at construction. When
 * ListenerSet invokes it with a listener, the code picks which static ExoPlayerImpl method
 * receives the stored PlaybackInfo and that listener.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;

public final class Oooo0 implements ListenerSet.Event {
    public final int OooO0Oo;
    public final PlaybackInfo OooO0o0;

    /**
     * Both fields are final, so each listener this event is invoked on gets the same PlaybackInfo
     * reference and the same target method.
     */
    public Oooo0(PlaybackInfo playbackInfo, int type) {
        this.OooO0Oo = type;
        this.OooO0o0 = playbackInfo;
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackInfo playbackInfo = this.OooO0o0;
        Player.Listener listener = (Player.Listener) obj;
        switch (this.OooO0Oo) {
            case 0:
                ExoPlayerImpl.OooOO0(playbackInfo, listener);
                return;
            case 1:
                ExoPlayerImpl.OooOO0o(playbackInfo, listener);
                return;
            case 2:
                ExoPlayerImpl.OooOO0O(playbackInfo, listener);
                return;
            case 3:
                ExoPlayerImpl.OooO0OO(playbackInfo, listener);
                return;
            case 4:
                ExoPlayerImpl.OooOOO0(playbackInfo, listener);
                return;
            case 5:
                ExoPlayerImpl.OooO0oo(playbackInfo, listener);
                return;
            case 6:
                ExoPlayerImpl.OooOo(playbackInfo, listener);
                return;
            case 7:
                ExoPlayerImpl.OooOOO(playbackInfo, listener);
                return;
            // Any code outside 0 to 7, for example 8 or -1, lands here instead of failing.
            default:
                ExoPlayerImpl.OooO0o(playbackInfo, listener);
                return;
        }
    }
}
