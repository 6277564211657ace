/*
 * Serves two unrelated callbacks through two Object/int pairs, and the constructor used decides
 * which one may run. Built with (SideSheetBehavior, int), perform moves the side sheet to state
 * f$1. Built with (int, Context), accept receives a StreamInfo and starts it in the main player,
 * with f$1 taken as a start offset in seconds. Calling the other method casts f$0 to the wrong
 * type and throws ClassCastException.
 */
package free.tube.premium.videoder.com.google.android.material.sidesheet;

import android.content.Context;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.vungle.ads.fpd.Demographic$$ExternalSyntheticOutline0;

import free.tube.premium.videoder.player.playqueue.PlayQueue;
import free.tube.premium.videoder.player.playqueue.PlayQueueItem;
import free.tube.premium.videoder.player.playqueue.SinglePlayQueue;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.text.InternalUrlsHandler;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.stream.StreamInfo;

public final class SideSheetBehavior$$ExternalSyntheticLambda0 implements AccessibilityViewCommand, Consumer {
    /**
     * Holds a SideSheetBehavior or a Context, depending on which constructor ran.
     */
    public final Object f$0;
    public final int f$1;

    public SideSheetBehavior$$ExternalSyntheticLambda0(int i, Context context) {
        this.f$1 = i;
        this.f$0 = context;
    }

    public SideSheetBehavior$$ExternalSyntheticLambda0(SideSheetBehavior sideSheetBehavior, int i) {
        this.f$0 = sideSheetBehavior;
        this.f$1 = i;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        StreamInfo streamInfo = (StreamInfo) obj;
        Pattern pattern = InternalUrlsHandler.AMPERSAND_TIMESTAMP_PATTERN;
        // Converts seconds to milliseconds in long arithmetic, so large offsets do not overflow
        // int. For example, f$1 = 90 gives 90000.
        long j = this.f$1 * 1000L;
        Object[] objArr = {new PlayQueueItem(streamInfo)};
        ArrayList arrayList = new ArrayList(1);
        Object item = objArr[0];
        List list = Demographic$$ExternalSyntheticOutline0.m(item, arrayList, item, arrayList);
        // The queue holds exactly one item built from the received StreamInfo.
        PlayQueue singlePlayQueue = new SinglePlayQueue(list);
        // The offset is stored as the recovery position of that single item.
        singlePlayQueue.getItem().setRecoveryPosition(j);
        NavigationHelper.playOnMainPlayer((Context) this.f$0, singlePlayQueue, true);
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public boolean perform(View view) {
        ((SideSheetBehavior) this.f$0).setState$1(this.f$1);
        // Always reports the command as performed, whatever state value was requested.
        return true;
    }
}
