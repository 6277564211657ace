/*
 * Supplies Guava predicates that screen out null header names, chosen by classId. Case 0 and the
 * default case accept any non-null String. Case 1 accepts an entry whose key is non-null. Case 2
 * does the same but also returns false for a null entry.
 */
package free.tube.premium.videoder.com.google.android.exoplayer2.upstream;

import com.google.common.base.Predicate;

import java.util.Map;
import java.util.Objects;

public final class DefaultHttpDataSource$NullFilteringHeadersMap$$ExternalSyntheticLambda0 implements Predicate {
    public final int classId;

    public DefaultHttpDataSource$NullFilteringHeadersMap$$ExternalSyntheticLambda0(int i) {
        this.classId = i;
    }

    @Override
    public final boolean apply(Object obj) {
        switch (this.classId) {
            case 0:
                if (((String) obj) != null) {
                    return true;
                }
                return false;
            case 1:
                // Dereferences the entry directly, so a null entry throws NullPointerException
                // here instead of returning false as case 2 does.
                if (((Map.Entry) obj).getKey() != null) {
                    return true;
                }
                return false;
            case 2:
                Map.Entry entry = (Map.Entry) obj;
                if (entry == null || entry.getKey() == null) {
                    return false;
                }
                return true;
            default:
                return Objects.nonNull((String) obj);
        }
    }
}
