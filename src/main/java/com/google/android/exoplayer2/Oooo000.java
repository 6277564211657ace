/*
 * A listener event carrying a target object, an int value and a type code. Codes 0 and 1 cast the
 * target to PlaybackInfo and call ExoPlayerImpl; any other code casts it to SimpleBasePlayer.State
 * and calls SimpleBasePlayer, passing the value and the listener along.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;

public final class Oooo000 implements ListenerSet.Event {
    public final int OooO0Oo;
    public final Object OooO0o0;
    public final int OooO0o;

    public Oooo000(Object target, int value, int type) {
        this.OooO0Oo = type;
        this.OooO0o0 = target;
        this.OooO0o = value;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.OooO0Oo) {
            case 0:
                ExoPlayerImpl.OooOoO0(
                        (PlaybackInfo) this.OooO0o0, this.OooO0o, (Player.Listener) obj);
                return;
            case 1:
                ExoPlayerImpl.OooOoo0(
                        (PlaybackInfo) this.OooO0o0, this.OooO0o, (Player.Listener) obj);
                return;
            // Every code other than 0 and 1 comes here, so the target must be a
            // SimpleBasePlayer.State or the cast throws ClassCastException.
            default:
                SimpleBasePlayer.OoooO0O(
                        (SimpleBasePlayer.State) this.OooO0o0, this.OooO0o, (Player.Listener) obj);
                return;
        }
    }
}
