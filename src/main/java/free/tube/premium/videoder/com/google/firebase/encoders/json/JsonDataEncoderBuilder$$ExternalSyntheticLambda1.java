/*
 * ValueEncoder that writes one JSON value through the ValueEncoderContext passed as the second
 * argument. Id 0 adds the value as a String, and any other id unboxes it as a Boolean and adds the
 * primitive.
 */
package free.tube.premium.videoder.com.google.firebase.encoders.json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class JsonDataEncoderBuilder$$ExternalSyntheticLambda1 implements ValueEncoder {
    public final int classId;

    public JsonDataEncoderBuilder$$ExternalSyntheticLambda1(int i) {
        this.classId = i;
    }

    @Override // com.google.firebase.encoders.ValueEncoder
    public final void encode(Object value, Object objectEncoderContext) throws IOException {
        switch (this.classId) {
            case 0:
                ((ValueEncoderContext) objectEncoderContext).add((String) value);
                return;
            default:
                ((ValueEncoderContext) objectEncoderContext).add(((Boolean) value).booleanValue());
                return;
        }
    }
}
