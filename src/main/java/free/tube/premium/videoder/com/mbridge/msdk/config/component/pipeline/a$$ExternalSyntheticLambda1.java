/*
 * A Runnable holding a pipeline of type a, a component of type b, a Map, a wrapper and two
 * strings; run hands all six to one of two static methods on a, chosen by $r8$classId. Every field
 * is final and set once, so each instance always makes the same call.
 */
package free.tube.premium.videoder.com.mbridge.msdk.config.component.pipeline;

import com.mbridge.msdk.config.component.base.b;
import com.mbridge.msdk.config.component.pipeline.a;

import java.util.Map;

public final class a$$ExternalSyntheticLambda1 implements Runnable {
    public final int $r8$classId;
    public final a f$0;
    public final b f$1;
    public final Map f$2;
    public final com.mbridge.msdk.config.dynamic.binddata.wrapper.a f$3;
    public final String f$4;
    public final String f$5;

    /**
     * classId comes last here but picks the branch; the other arguments keep their order into f$0
     * through f$5 and into the call.
     */
    public a$$ExternalSyntheticLambda1(a pipeline, b component, Map map, com.mbridge.msdk.config.dynamic.binddata.wrapper.a wrapper, String first, String second, int classId) {
        this.$r8$classId = classId;
        this.f$0 = pipeline;
        this.f$1 = component;
        this.f$2 = map;
        this.f$3 = wrapper;
        this.f$4 = first;
        this.f$5 = second;
    }

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                a.$r8$lambda$k46bKy66zoU3EWcWwMSvxzm0dog(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5);
                return;
            default:
                a.$r8$lambda$CgHqlKxDTCpIujFuZjMygwRqbsw(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5);
                return;
        }
    }
}
