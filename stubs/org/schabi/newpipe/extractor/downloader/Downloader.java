// Stands in for the extractor library's org.schabi.newpipe.extractor.downloader.Downloader.
package org.schabi.newpipe.extractor.downloader;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;
import org.schabi.newpipe.extractor.localization.Localization;

/** The HTTP client the app gives NewPipe.init: every extractor fetches through it. */
public abstract class Downloader {
    public Response get(final String url) throws IOException, ReCaptchaException {
        // Passes a null localization, so Request adds no Accept-Language header; the library
        // instead passes NewPipe's preferred localization here, in the headers-only get and in the
        // three-argument post.
        return get(url, null, null);
    }

    public Response get(final String url, final Localization localization)
            throws IOException, ReCaptchaException {
        return get(url, null, localization);
    }

    public Response get(final String url, final Map<String, List<String>> headers)
            throws IOException, ReCaptchaException {
        return get(url, headers, null);
    }

    public Response get(final String url, final Map<String, List<String>> headers,
                        final Localization localization) throws IOException, ReCaptchaException {
        return execute(new Request("GET", url, headers, null, localization));
    }

    public Response head(final String url) throws IOException, ReCaptchaException {
        return execute(new Request("HEAD", url, null, null, null));
    }

    public Response post(final String url, final Map<String, List<String>> headers,
                         final byte[] dataToSend) throws IOException, ReCaptchaException {
        return post(url, headers, dataToSend, null);
    }

    public Response post(final String url, final Map<String, List<String>> headers,
                         final byte[] dataToSend, final Localization localization)
            throws IOException, ReCaptchaException {
        return execute(new Request("POST", url, headers, dataToSend, localization));
    }

    public abstract Response execute(Request request) throws IOException, ReCaptchaException;

    static Map<String, List<String>> orEmpty(final Map<String, List<String>> headers) {
        return headers == null ? Collections.emptyMap() : headers;
    }
}
