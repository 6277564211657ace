/*
 * Provider whose get result depends only on classId: id 0 yields the immutable empty Set from
 * Collections.emptySet, and every other id yields null.
 */
package free.tube.premium.videoder.com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Collections;

public final class ComponentRuntime$$ExternalSyntheticLambda0 implements Provider {
    public final int classId;

    public ComponentRuntime$$ExternalSyntheticLambda0(int i) {
        this.classId = i;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        switch (this.classId) {
            case 0:
                return Collections.emptySet();
            default:
                return null;
        }
    }
}
