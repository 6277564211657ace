/*
 * Supplies one object on demand through Provider.get, with the kind of object fixed by the classId
 * given at construction. Id 0 treats value as a class name and reflectively builds a
 * ComponentRegistrar from its no-argument constructor. Id 1 hands back value cast to
 * ComponentRegistrar. Any other id wraps value, a FirebaseApp, in a new IidStore. Nothing is
 * cached, so each get call under id 0 or the default id builds a fresh instance.
 */
package free.tube.premium.videoder.com.google.firebase.components;

import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.InvalidRegistrarException;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.local.IidStore;

import java.lang.reflect.InvocationTargetException;

public final class ComponentDiscovery$$ExternalSyntheticLambda0  implements Provider {
    public final int classId;
    public final Object value;

    public ComponentDiscovery$$ExternalSyntheticLambda0(Object obj, int i) {
        this.classId = i;
        this.value = obj;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        switch (this.classId) {
            case 0:
                String name = (String) this.value;
                try {
                    // A class that cannot be found is only logged and yields null, so callers must
                    // accept a null registrar. A class that exists but does not implement
                    // ComponentRegistrar fails with InvalidRegistrarException.
                    Class<?> cls = Class.forName(name);
                    if (ComponentRegistrar.class.isAssignableFrom(cls)) {
                        // Needs an accessible no-argument constructor. Every reflection failure
                        // below is rethrown as InvalidRegistrarException, with the original
                        // exception kept as its cause.
                        return (ComponentRegistrar) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    }
                    throw new InvalidRegistrarException("Class " + name + " is not an instance of com.google.firebase.components.ComponentRegistrar");
                } catch (ClassNotFoundException unused) {
                    Log.w("ComponentDiscovery", "Class " + name + " is not an found.");
                    return null;
                } catch (IllegalAccessException e) {
                    throw new InvalidRegistrarException("Could not instantiate ".concat(name + "."), e);
                } catch (InstantiationException e4) {
                    throw new InvalidRegistrarException("Could not instantiate ".concat(name + "."), e4);
                } catch (NoSuchMethodException e5) {
                    throw new InvalidRegistrarException("Could not instantiate ".concat(name), e5);
                } catch (InvocationTargetException e6) {
                    throw new InvalidRegistrarException("Could not instantiate ".concat(name), e6);
                }
            case 1:
                return (ComponentRegistrar) this.value;
            default:
                return new IidStore((FirebaseApp) this.value);
        }
    }
}
