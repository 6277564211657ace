/*
 * Carries the Activity and the click listener that item holders are built with. onSelectedListener
 * is set and cleared from outside this class, so getOnItemSelectedListener may return null.
 */
package free.tube.premium.videoder.local;

import android.app.Activity;

import free.tube.premium.videoder.util.OnClickGesture;

public class LocalItemBuilder {
    public final Activity context;
    public OnClickGesture onSelectedListener;

    public LocalItemBuilder(Activity context) {
        this.context = context;
    }

    public OnClickGesture getOnItemSelectedListener() {
        return onSelectedListener;
    }
}
