/*
 * Wraps one step of a SecondsView icon animation as a Kotlin no-argument function, with the step
 * chosen by caseIndex when the object is built. Cases 0, 2, 4, 6 and the default branch set the
 * alphas of the three icons to fixed on or off patterns. Cases 1, 3, 5, 7 and 8 each start one of
 * the owner's five animators. invoke always returns Unit.INSTANCE, as the Function0 interface
 * requires a result.
 */
package free.tube.premium.videoder.util.view.player;

import free.tube.premium.videoder.databinding.PlayerFastSeekSecondsViewBinding;
import free.tube.premium.videoder.util.view.player.SecondsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SecondsViewFunction0 implements Function0 {
    /**
     * Values 0 through 8 pick a named step, and any other value, such as 9 or -1, runs the default
     * branch.
     */
    public final int caseIndex;
    /**
     * The view whose binding icons and animators are touched; nothing here checks it for null.
     */
    public final SecondsView owner;

    public SecondsViewFunction0(SecondsView secondsView, int i) {
        this.caseIndex = i;
        this.owner = secondsView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Alpha patterns for icon1, icon2 and icon3: case 0 is off, off, off; case 2 is on, on,
        // off; case 4 is off, on, on; case 6 is off, off, on; and the default is on, off, off.
        switch (this.caseIndex) {
            case 0:
                SecondsView secondsView = this.owner;
                secondsView.binding.icon1.setAlpha(0.0f);
                PlayerFastSeekSecondsViewBinding playerFastSeekSecondsViewBinding = secondsView.binding;
                playerFastSeekSecondsViewBinding.icon2.setAlpha(0.0f);
                playerFastSeekSecondsViewBinding.icon3.setAlpha(0.0f);
                break;
            // The odd cases only start an animator; what each animator changes is set up on the
            // owner.
            case 1:
                SecondsView secondsView2 = this.owner;
                secondsView2.thirdAnimator.start();
                break;
            case 2:
                SecondsView secondsView3 = this.owner;
                secondsView3.binding.icon1.setAlpha(1.0f);
                PlayerFastSeekSecondsViewBinding playerFastSeekSecondsViewBinding2 = secondsView3.binding;
                playerFastSeekSecondsViewBinding2.icon2.setAlpha(1.0f);
                playerFastSeekSecondsViewBinding2.icon3.setAlpha(0.0f);
                break;
            case 3:
                SecondsView secondsView4 = this.owner;
                secondsView4.fourthAnimator.start();
                break;
            case 4:
                SecondsView secondsView5 = this.owner;
                secondsView5.binding.icon1.setAlpha(0.0f);
                PlayerFastSeekSecondsViewBinding playerFastSeekSecondsViewBinding3 = secondsView5.binding;
                playerFastSeekSecondsViewBinding3.icon2.setAlpha(1.0f);
                playerFastSeekSecondsViewBinding3.icon3.setAlpha(1.0f);
                break;
            case 5:
                SecondsView secondsView6 = this.owner;
                secondsView6.fifthAnimator.start();
                break;
            case 6:
                SecondsView secondsView7 = this.owner;
                secondsView7.binding.icon1.setAlpha(0.0f);
                PlayerFastSeekSecondsViewBinding playerFastSeekSecondsViewBinding4 = secondsView7.binding;
                playerFastSeekSecondsViewBinding4.icon2.setAlpha(0.0f);
                playerFastSeekSecondsViewBinding4.icon3.setAlpha(1.0f);
                break;
            case 7:
                SecondsView secondsView8 = this.owner;
                secondsView8.firstAnimator.start();
                break;
            case 8:
                SecondsView secondsView9 = this.owner;
                secondsView9.secondAnimator.start();
                break;
            // The default branch also catches unexpected indices, so they leave only the first
            // icon visible instead of failing.
            default:
                SecondsView secondsView10 = this.owner;
                secondsView10.binding.icon1.setAlpha(1.0f);
                PlayerFastSeekSecondsViewBinding playerFastSeekSecondsViewBinding5 = secondsView10.binding;
                playerFastSeekSecondsViewBinding5.icon2.setAlpha(0.0f);
                playerFastSeekSecondsViewBinding5.icon3.setAlpha(0.0f);
                break;
        }
        return Unit.INSTANCE;
    }
}
