/*
 * Wraps a PlayerControlView in a Runnable that performs one of two actions on it: classId 0
 * refreshes the progress display through updateProgress, and any other value hides the view.
 */
package free.tube.premium.videoder.com.google.android.exoplayer2.ui;

import com.google.android.exoplayer2.ui.PlayerControlView;

public final class PlayerControlView$$ExternalSyntheticLambda0 implements Runnable {
    /**
     * Set once by the constructor; only 0 is tested, so every other value, negative ones included,
     * leads to hide.
     */
    public final int classId;
    public final PlayerControlView f$0;

    public PlayerControlView$$ExternalSyntheticLambda0(PlayerControlView playerControlView, int i) {
        this.classId = i;
        this.f$0 = playerControlView;
    }

    @Override
    public final void run() {
        PlayerControlView playerControlView = this.f$0;
        switch (this.classId) {
            case 0:
                int i = PlayerControlView.$r8$clinit;
                playerControlView.updateProgress();
                return;
            default:
                playerControlView.hide();
                return;
        }
    }
}
