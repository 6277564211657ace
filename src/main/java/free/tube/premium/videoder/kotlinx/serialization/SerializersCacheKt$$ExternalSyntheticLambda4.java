/*
 * Wraps a list of KType values as a no-argument function whose result is the classifier of the
 * list's first type. The stored $r8$classId picks a branch in invoke. Both branches read element 0
 * of f$0, so an empty list makes invoke throw IndexOutOfBoundsException.
 */
package free.tube.premium.videoder.kotlinx.serialization;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

import kotlinx.serialization.SerializersCacheKt;
import kotlinx.serialization.internal.SerializerCache;

public final class SerializersCacheKt$$ExternalSyntheticLambda4 implements Function0 {
    public final int $r8$classId;
    public final List f$0;

    public SerializersCacheKt$$ExternalSyntheticLambda4(List list, int classId) {
        this.$r8$classId = classId;
        this.f$0 = list;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int classId = this.$r8$classId;
        List list = this.f$0;
        switch (classId) {
            case 0: {
                SerializerCache cache = SerializersCacheKt.SERIALIZERS_CACHE;
                // Only index 0 is read, so any further types in the list play no part in the
                // result.
                return ((KType) list.get(0)).getClassifier();
            }
            default: {
                SerializerCache cache = SerializersCacheKt.SERIALIZERS_CACHE;
                return ((KType) list.get(0)).getClassifier();
            }
        }
    }
}
