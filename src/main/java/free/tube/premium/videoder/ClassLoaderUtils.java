/*
 * Builds a DelegateLastClassLoader, which searches the given dex path before the parent loader;
 * init does nothing.
 */
package free.tube.premium.videoder;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaderUtils {
    public static DelegateLastClassLoader createClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void init() {
    }
}
