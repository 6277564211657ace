/*
 * Reshapes the ConstraintLayout params given at construction. The received argument is ignored.
 * Value 0 sets a 9:16 ratio and value 1 sets 16:9, both with height -1 (MATCH_PARENT). Any other
 * value sets 16:9 with height 0 (MATCH_CONSTRAINT), so the ratio alone decides the height.
 */
package free.tube.premium.videoder.fragments.detail;

import androidx.constraintlayout.widget.ConstraintLayout;

import free.tube.premium.videoder.fragments.detail.VideoDetailFragment;

import java.util.function.Consumer;

public final class VideoDetailFragment$$ExternalSyntheticLambda46 implements Consumer {
    public final int switching_field;
    public final ConstraintLayout.LayoutParams params;

    public VideoDetailFragment$$ExternalSyntheticLambda46(int i, ConstraintLayout.LayoutParams layoutParams) {
        this.switching_field = i;
        this.params = layoutParams;
    }

    @Override
    public final void accept(Object obj) {
        ConstraintLayout.LayoutParams layoutParams = this.params;
        switch (this.switching_field) {
            case 0:
                layoutParams.height = -1;
                // The "H," prefix makes the height the side computed from the width by the ratio.
                layoutParams.dimensionRatio = "H,9:16";
                return;
            case 1:
                layoutParams.height = -1;
                layoutParams.dimensionRatio = "H,16:9";
                return;
            default:
                layoutParams.height = 0;
                layoutParams.dimensionRatio = "H,16:9";
                return;
        }
    }
}
