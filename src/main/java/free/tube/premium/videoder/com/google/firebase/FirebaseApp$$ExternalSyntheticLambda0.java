/*
 * Provides a lazily built DataCollectionConfigStorage for a FirebaseApp. Each call to get creates
 * a new instance from the captured Context, the app's persistence key and its Publisher component.
 */
package free.tube.premium.videoder.com.google.firebase;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

public final class FirebaseApp$$ExternalSyntheticLambda0 implements Provider {
    public final FirebaseApp f$0;
    public final Context f$1;

    public FirebaseApp$$ExternalSyntheticLambda0(FirebaseApp firebaseApp, Context context) {
        this.f$0 = firebaseApp;
        this.f$1 = context;
    }

    @Override
    public final Object get() {
        String persistenceKey = this.f$0.getPersistenceKey();
        Publisher publisher = this.f$0.get(Publisher.class);
        return new DataCollectionConfigStorage(this.f$1, persistenceKey, publisher);
    }
}
