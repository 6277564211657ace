package io.nortaria.vancedtube.util;

import free.tube.premium.videoder.App;

import java.io.File;

/**
 * The files of saved screen state under the app's cache (state_cache). They belong to one run of
 * the main screen and are cleared when it starts fresh or ends.
 */
public final class StateSaver {
    public static final String CACHE_DIR_NAME = "state_cache";

    private StateSaver() {
    }

    public static File getStateDir() {
        return new File(App.applicationContext.getCacheDir(), CACHE_DIR_NAME);
    }

    public static void clearStateFiles() {
        final File[] files = getStateDir().listFiles();
        if (files == null) {
            return;
        }
        for (final File file : files) {
            file.delete();
        }
    }
}
