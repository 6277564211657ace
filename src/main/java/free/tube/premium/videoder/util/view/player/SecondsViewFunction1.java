/*
 * Maps an animated progress value onto the alphas of the SecondsView icons, with caseIndex
 * choosing the icon and direction. Cases 0 and 2 fade icon2 and icon3 out as 1 minus the value,
 * and case 3 and the default fade icon1 and icon2 in as the value itself. Case 1 fades icon3 in
 * while icon1 takes the complement of icon3's alpha.
 */
package free.tube.premium.videoder.util.view.player;

import free.tube.premium.videoder.databinding.PlayerFastSeekSecondsViewBinding;
import free.tube.premium.videoder.util.view.player.SecondsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SecondsViewFunction1 implements Function1 {
    public final int caseIndex;
    public final SecondsView owner;

    public SecondsViewFunction1(SecondsView secondsView, int i) {
        this.caseIndex = i;
        this.owner = secondsView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        // A non-Float argument throws ClassCastException, and a null one throws
        // NullPointerException. For example, a value of 0.25 in case 0 gives icon2 an alpha of
        // 0.75.
        float floatValue = ((Float) obj).floatValue();
        switch (i) {
            case 0:
                SecondsView secondsView = this.owner;
                secondsView.binding.icon2.setAlpha(1.0f - floatValue);
                break;
            case 1:
                SecondsView secondsView2 = this.owner;
                PlayerFastSeekSecondsViewBinding playerFastSeekSecondsViewBinding = secondsView2.binding;
                // icon1 is set from icon3's alpha before icon3 is updated, so it follows the
                // previous value: with icon3 at 0.4 and a value of 0.6, icon1 becomes 0.6 and then
                // icon3 becomes 0.6.
                playerFastSeekSecondsViewBinding.icon1.setAlpha(1.0f - playerFastSeekSecondsViewBinding.icon3.getAlpha());
                secondsView2.binding.icon3.setAlpha(floatValue);
                break;
            case 2:
                SecondsView secondsView3 = this.owner;
                secondsView3.binding.icon3.setAlpha(1.0f - floatValue);
                break;
            case 3:
                SecondsView secondsView4 = this.owner;
                secondsView4.binding.icon1.setAlpha(floatValue);
                break;
            default:
                SecondsView secondsView5 = this.owner;
                secondsView5.binding.icon2.setAlpha(floatValue);
                break;
        }
        return Unit.INSTANCE;
    }
}
