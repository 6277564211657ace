/*
 * Fallback ObjectEncoder that never encodes anything. Each call throws EncodingException naming
 * the canonical class name of the value, whatever the classId. A null value makes getClass throw
 * NullPointerException instead, and the second argument is never read.
 */
package free.tube.premium.videoder.com.google.firebase.encoders.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

public final class JsonDataEncoderBuilder$$ExternalSyntheticLambda0 implements ObjectEncoder {
    public final int classId;

    public JsonDataEncoderBuilder$$ExternalSyntheticLambda0(int i) {
        this.classId = i;
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            default:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
