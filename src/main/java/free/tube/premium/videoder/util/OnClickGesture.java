package free.tube.premium.videoder.util;

import android.view.View;

/**
 * Callbacks of a list row: a tap selects the item, its more button asks for the item's actions,
 * and reloadData asks the list to load again after a row changed it.
 */
public abstract class OnClickGesture<T> {

    public abstract void selected(T selectedItem);

    public void more(final View view, final T selectedItem) {
        // no actions by default
    }

    public void reloadData() {
        // nothing to reload by default
    }
}
