// Stands in for the extractor library's org.schabi.newpipe.extractor.localization.Localization.
package org.schabi.newpipe.extractor.localization;

import java.io.Serializable;
import java.util.Locale;

public class Localization implements Serializable {
    public static final Localization DEFAULT = new Localization("en", "GB");

    private final String languageCode;
    private final String countryCode;

    public Localization(final String languageCode, final String countryCode) {
        this.languageCode = languageCode;
        this.countryCode = countryCode;
    }

    public Localization(final String languageCode) {
        this(languageCode, null);
    }

    /** Reads "en", "en-GB" or "en_GB". */
    public static Localization fromLocalizationCode(final String localizationCode) {
        final String[] parts = localizationCode.split("[-_]");
        return new Localization(parts[0], parts.length > 1 ? parts[1] : null);
    }

    public static Localization fromLocale(final Locale locale) {
        return new Localization(locale.getLanguage(), locale.getCountry());
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }

    public Locale asLocale() {
        return new Locale(getLanguageCode(), getCountryCode());
    }

    public String getLocalizationCode() {
        return languageCode + (countryCode == null || countryCode.isEmpty() ? "" : "-" + countryCode);
    }

    @Override
    public String toString() {
        return "Localization[" + getLocalizationCode() + "]";
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof Localization
                && getLocalizationCode().equals(((Localization) o).getLocalizationCode());
    }

    @Override
    public int hashCode() {
        return getLocalizationCode().hashCode();
    }
}
