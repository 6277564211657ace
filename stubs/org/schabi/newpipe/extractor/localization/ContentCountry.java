// Stands in for the extractor library's org.schabi.newpipe.extractor.localization.ContentCountry.
package org.schabi.newpipe.extractor.localization;

import java.io.Serializable;

public class ContentCountry implements Serializable {
    public static final ContentCountry DEFAULT = new ContentCountry("GB");

    private final String countryCode;

    public ContentCountry(final String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String toString() {
        return getCountryCode();
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof ContentCountry && countryCode.equals(((ContentCountry) o).countryCode);
    }

    @Override
    public int hashCode() {
        return countryCode.hashCode();
    }
}
