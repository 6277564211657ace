/*
 * Holds a PluginGeneratedSerialDescriptor and, when invoked, computes one of three values about
 * it, chosen by $r8$classId. Id 0 yields the child serializers, 1 yields the descriptors of the
 * type-parameter serializers, and any other id yields a hash code. The hash branch reads
 * typeParameterDescriptors$delegate, so it uses whatever that delegate produces. A missing
 * generatedSerializer leads to empty results in the first two branches rather than a crash.
 */
package free.tube.premium.videoder.kotlinx.serialization.internal;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.Platform_commonKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class PluginGeneratedSerialDescriptor$$ExternalSyntheticLambda1 implements Function0 {
    public final int $r8$classId;
    public final PluginGeneratedSerialDescriptor f$0;

    public PluginGeneratedSerialDescriptor$$ExternalSyntheticLambda1(PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor, int classId) {
        this.$r8$classId = classId;
        this.f$0 = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int classId = this.$r8$classId;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = this.f$0;
        switch (classId) {
            case 0:
                GeneratedSerializer generatedSerializer = pluginGeneratedSerialDescriptor.generatedSerializer;
                KSerializer[] childSerializers;
                // A null generatedSerializer and a null childSerializers() result both return the
                // shared EMPTY_SERIALIZER_ARRAY instead of null.
                return (generatedSerializer == null || (childSerializers = generatedSerializer.childSerializers()) == null) ? PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY : childSerializers;
            case 1:
                ArrayList arrayList = null;
                generatedSerializer = pluginGeneratedSerialDescriptor.generatedSerializer;
                KSerializer[] typeParametersSerializers;
                if (generatedSerializer != null && (typeParametersSerializers = generatedSerializer.typeParametersSerializers()) != null) {
                    // The list is sized to the serializer count, so each descriptor is added
                    // without regrowing. arrayList stays null when there is no generatedSerializer
                    // or no type-parameter serializers, and compactArray then receives that null.
                    arrayList = new ArrayList(typeParametersSerializers.length);
                    for (KSerializer<?> kSerializer : typeParametersSerializers) {
                        arrayList.add(kSerializer.getDescriptor());
                    }
                }
                return Platform_commonKt.compactArray(arrayList);
            default:
                // The hash is built from the descriptor together with its type-parameter
                // descriptors, which are fetched through the lazy delegate.
                return PluginGeneratedSerialDescriptorKt.hashCodeImpl(pluginGeneratedSerialDescriptor, (SerialDescriptor[]) pluginGeneratedSerialDescriptor.typeParameterDescriptors$delegate.getValue());
        }
    }
}
