package free.tube.premium.videoder.util;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.StyleRes;
import androidx.preference.PreferenceManager;

import io.nortaria.vanced.R;

/**
 * The theme the user picked (theme_key: light_theme or dark_theme, dark by default) and the
 * styles and theme attributes that follow from it.
 */
public final class ThemeHelper {
    private ThemeHelper() {
    }

    public static boolean isLightThemeSelected(final Context context) {
        final String selected = PreferenceManager.getDefaultSharedPreferences(context).getString(
                context.getString(R.string.theme_key), context.getString(R.string.default_theme_value));
        return context.getString(R.string.light_theme_key).equals(selected);
    }

    @StyleRes
    public static int getThemeResId(final Context context) {
        return isLightThemeSelected(context) ? R.style.LightTheme : R.style.DarkTheme;
    }

    @StyleRes
    public static int getSettingsThemeStyle(final Context context) {
        return isLightThemeSelected(context) ? R.style.LightSettingsTheme : R.style.DarkSettingsTheme;
    }

    /** The resource an attribute of the context's theme points at, or 0 when it has none. */
    public static int resolveResourceIdFromAttr(@AttrRes final int attr, final Context context) {
        final TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }
}
