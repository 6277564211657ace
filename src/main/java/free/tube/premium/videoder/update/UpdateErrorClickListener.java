/*
 * Supplies a click listener with an empty handler, so clicking its view does nothing.
 */
package free.tube.premium.videoder.update;

import android.view.View;

/**
 * Has no fields, so one instance can be shared by many views.
 */
public final class UpdateErrorClickListener implements View.OnClickListener {

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Clicks are ignored.
    }
}
