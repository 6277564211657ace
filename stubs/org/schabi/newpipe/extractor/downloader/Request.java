// Stands in for the extractor library's org.schabi.newpipe.extractor.downloader.Request.
package org.schabi.newpipe.extractor.downloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.extractor.localization.Localization;

/** One HTTP request: method, URL, headers (Accept-Language added from the localization), body. */
public class Request {
    private final String httpMethod;
    private final String url;
    private final Map<String, List<String>> headers;
    private final byte[] dataToSend;
    private final Localization localization;

    public Request(final String httpMethod, final String url,
                   final Map<String, List<String>> headers, final byte[] dataToSend,
                   final Localization localization) {
        this.httpMethod = httpMethod;
        this.url = url;
        final Map<String, List<String>> all = new LinkedHashMap<>(Downloader.orEmpty(headers));
        // Adds Accept-Language only if the caller set none, always with ";q=0.9"; the library
        // overwrites a given one and sends only the language code when the country code is empty.
        if (localization != null && !all.containsKey("Accept-Language")) {
            all.put("Accept-Language", Collections.singletonList(
                    localization.getLocalizationCode() + ", " + localization.getLanguageCode() + ";q=0.9"));
        }
        this.headers = all;
        this.dataToSend = dataToSend;
        this.localization = localization;
    }

    public String httpMethod() {
        return httpMethod;
    }

    public String url() {
        return url;
    }

    public Map<String, List<String>> headers() {
        return headers;
    }

    public byte[] dataToSend() {
        return dataToSend;
    }

    public Localization localization() {
        return localization;
    }

    public List<String> header(final String name) {
        final List<String> values = new ArrayList<>();
        for (final Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                values.addAll(e.getValue());
            }
        }
        return values;
    }
}
