/*
 * Unbinder whose unbind does nothing, for callers that require an unbinder but hold no bindings.
 */
package free.tube.premium.videoder.butterknife;

import butterknife.Unbinder;

public final class EmptyUnbinder implements Unbinder {

    @Override
    public void unbind() {

    }

}
