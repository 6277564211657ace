// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.
package org.schabi.newpipe.extractor.services.youtube;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.utils.JsonUtils;

/**
 * The youtubei plumbing shared by the YouTube extractors: request bodies, POSTs to
 * {@code https://www.youtube.com/youtubei/v1/<endpoint>?prettyPrint=false}, and the readers of
 * YouTube's text, image and navigation objects.
 * <ul>
 * <li>text object: {@code {"simpleText": s}} or {@code {"runs": [{"text": s}, ...]}} (runs are joined);
 * also the view-model form {@code {"content": s}}</li>
 * <li>image array: {@code [{"url", "width", "height"}, ...]} (a url starting "//" gets "https:")</li>
 * <li>navigation endpoint: {@code watchEndpoint.videoId} (watch URL), {@code reelWatchEndpoint.videoId}
 * (shorts URL), {@code browseEndpoint.browseId} ("UC…" → channel URL, "VL…" → playlist URL),
 * else {@code commandMetadata.webCommandMetadata.url} (site-relative)</li>
 * <li>request body: {@code {"context": {"client": {"hl", "gl", "clientName": "WEB", "clientVersion",
 * "originalUrl", "platform": "DESKTOP"}, "request": {"internalExperimentFlags": [], "useSsl": true},
 * "user": {"lockedSafetyMode": false}}, ...}}</li>
 * </ul>
 */
public final class YoutubeParsingHelper {
    public static final String YOUTUBEI_V1_URL = "https://www.youtube.com/youtubei/v1/";
    public static final String DISABLE_PRETTY_PRINT_PARAMETER = "prettyPrint=false";
    private static final String CLIENT_VERSION = "2.20240718.01.00";

    private YoutubeParsingHelper() {
    }

    public static String getClientVersion() {
        return CLIENT_VERSION;
    }

    /** A mutable map, so callers may add their own headers. */
    public static Map<String, List<String>> getClientInfoHeaders() {
        final Map<String, List<String>> headers = new HashMap<>();
        headers.put("Origin", Collections.singletonList("https://www.youtube.com"));
        headers.put("Referer", Collections.singletonList("https://www.youtube.com"));
        headers.put("X-YouTube-Client-Name", Collections.singletonList("1"));
        headers.put("X-YouTube-Client-Version", Collections.singletonList(CLIENT_VERSION));
        return headers;
    }

    public static JsonBuilder<JsonObject> prepareDesktopJsonBuilder(final Localization localization,
                                                                    final ContentCountry contentCountry) {
        return JsonObject.builder()
                .object("context")
                    .object("client")
                        .value("hl", localization.getLocalizationCode())
                        .value("gl", contentCountry.getCountryCode())
                        .value("clientName", "WEB")
                        .value("clientVersion", CLIENT_VERSION)
                        .value("originalUrl", "https://www.youtube.com")
                        .value("platform", "DESKTOP")
                    .end()
                    .object("request")
                        .array("internalExperimentFlags").end()
                        .value("useSsl", true)
                    .end()
                    .object("user")
                        .value("lockedSafetyMode", false)
                    .end()
                .end();
    }

    public static byte[] body(final JsonBuilder<JsonObject> builder) {
        return JsonWriter.string(builder.done()).getBytes(StandardCharsets.UTF_8);
    }

    /** The body of a 2xx answer; 404 means the content is gone, other codes are errors. */
    public static String getValidJsonResponseBody(final Response response)
            throws ParsingException {
        if (response.responseCode() == 404) {
            throw new ContentNotAvailableException("Not found (\"" + response.latestUrl() + "\")");
        }
        if (response.responseCode() < 200 || response.responseCode() > 299) {
            throw new ParsingException("Got HTTP error code " + response.responseCode()
                    + " from \"" + response.latestUrl() + "\"");
        }
        return response.responseBody();
    }

    public static JsonObject getJsonPostResponse(final String endpoint, final byte[] body,
                                                 final Localization localization)
            throws IOException, ExtractionException {
        final Map<String, List<String>> headers = getClientInfoHeaders();
        headers.put("Content-Type", Collections.singletonList("application/json"));
        final Response response = NewPipe.getDownloader().post(YOUTUBEI_V1_URL + endpoint + "?"
                + DISABLE_PRETTY_PRINT_PARAMETER, headers, body, localization);
        return JsonUtils.toJsonObject(getValidJsonResponseBody(response));
    }

    public static String getTextFromObject(final JsonObject textObject) {
        return getTextFromObject(textObject, false);
    }

    public static String getTextFromObject(final JsonObject textObject, final boolean html) {
        if (textObject == null || textObject.isEmpty()) {
            return null;
        }
        if (textObject.has("simpleText")) {
            return textObject.getString("simpleText");
        }
        if (textObject.has("content")) {
            return textObject.getString("content");
        }
        final JsonArray runs = textObject.getArray("runs");
        if (runs.isEmpty()) {
            return null;
        }
        final StringBuilder text = new StringBuilder();
        for (final Object run : runs) {
            if (run instanceof JsonObject) {
                final String part = ((JsonObject) run).getString("text", "");
                text.append(html ? part.replace("&", "&amp;").replace("<", "&lt;")
                        .replace(">", "&gt;").replace("\n", "<br>") : part);
            }
        }
        return text.toString();
    }

    /** The text at key: a plain string, or a text object. */
    public static String getTextAtKey(final JsonObject jsonObject, final String theKey)
            throws ParsingException {
        if (jsonObject.isString(theKey)) {
            return jsonObject.getString(theKey);
        }
        return getTextFromObject(jsonObject.getObject(theKey));
    }

    public static String getUrlFromNavigationEndpoint(final JsonObject endpoint) {
        if (endpoint == null || endpoint.isEmpty()) {
            return null;
        }
        if (endpoint.has("watchEndpoint")) {
            return "https://www.youtube.com/watch?v="
                    + endpoint.getObject("watchEndpoint").getString("videoId");
        }
        if (endpoint.has("reelWatchEndpoint")) {
            return "https://www.youtube.com/shorts/"
                    + endpoint.getObject("reelWatchEndpoint").getString("videoId");
        }
        if (endpoint.has("browseEndpoint")) {
            final String browseId = endpoint.getObject("browseEndpoint").getString("browseId", "");
            if (browseId.startsWith("UC")) {
                return "https://www.youtube.com/channel/" + browseId;
            }
            if (browseId.startsWith("VL")) {
                return "https://www.youtube.com/playlist?list=" + browseId.substring(2);
            }
        }
        final String url = endpoint.getObject("commandMetadata").getObject("webCommandMetadata")
                .getString("url");
        if (url != null) {
            return url.startsWith("/") ? "https://www.youtube.com" + url : url;
        }
        return null;
    }

    public static String fixThumbnailUrl(final String thumbnailUrl) {
        if (thumbnailUrl == null) {
            return null;
        }
        return thumbnailUrl.startsWith("//") ? "https:" + thumbnailUrl : thumbnailUrl;
    }

    public static List<Image> getImagesFromThumbnailsArray(final JsonArray thumbnails) {
        final List<Image> images = new ArrayList<>();
        for (final Object o : thumbnails) {
            if (o instanceof JsonObject && ((JsonObject) o).getString("url") != null) {
                final JsonObject t = (JsonObject) o;
                final int height = t.getInt("height", Image.HEIGHT_UNKNOWN);
                images.add(new Image(fixThumbnailUrl(t.getString("url")), height,
                        t.getInt("width", Image.WIDTH_UNKNOWN), Image.ResolutionLevel.fromHeight(height)));
            }
        }
        return images;
    }

    /** True when a badge's metadataBadgeRenderer.style is BADGE_STYLE_TYPE_VERIFIED(_ARTIST). */
    public static boolean isVerified(final JsonArray badges) {
        for (final Object badge : badges) {
            if (badge instanceof JsonObject) {
                final String style = ((JsonObject) badge).getObject("metadataBadgeRenderer")
                        .getString("style", "");
                if (style.startsWith("BADGE_STYLE_TYPE_VERIFIED")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The token of a continuationItemRenderer, or null. */
    public static String getContinuationToken(final JsonObject continuationItemRenderer) {
        final JsonObject endpoint = continuationItemRenderer.getObject("continuationEndpoint");
        final String token = endpoint.getObject("continuationCommand").getString("token");
        if (token != null) {
            return token;
        }
        return continuationItemRenderer.getObject("button").getObject("buttonRenderer")
                .getObject("command").getObject("continuationCommand").getString("token");
    }
}
