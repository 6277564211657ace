/*
 * Wires a SearchFragment to its inflated layout. The constructor finds the filter radio group in
 * the given root view and stores it on the fragment, and unbind clears that reference.
 */
package free.tube.premium.videoder.fragments.list.search;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class SearchFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind runs. Setting it to null there makes any later unbind call return
     * early without touching the fragment.
     */
    private SearchFragment target;

    @UiThread
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;
        target.filter = (RadioGroup) Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        SearchFragment target = this.target;
        if (target == null) return;
        this.target = null;
        target.filter = null;
    }
}
