/*
 * Builds desktop web client request bodies for YouTube's youtubei v1 endpoints, sends requests
 * through the NewPipe downloader and returns the parsed JSON. A builder from
 * prepareDesktopJsonBuilder or customJsonBuilder can be serialized and posted as bytes with
 * getJsonPostResponse or getJsonPostResponse2. getJsonPostResponseDefault instead fetches an HTML
 * page and extracts the embedded ytInitialData object. All three request methods add the same
 * cookie and authorization headers when the user is logged in. Visitor data lives in shared
 * preferences, with a built-in fallback.
 */
package free.tube.premium.videoder.retrofit;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonParser;
import com.grack.nanojson.JsonParserException;

import free.tube.premium.videoder.App;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.SharedPrefsHelper;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.utils.JsonUtils;
import org.schabi.newpipe.extractor.utils.Parser;
import org.schabi.newpipe.extractor.utils.Utils;

public class ExtractorUtils {
    
    /**
     * Returned by getVisitorData when no VISITOR_DATA preference is stored, and used exactly as
     * written.
     */
    public final static String VISITOR_DATA_DEFAULT = "CgtLcDcydlduQVA1QSi5r6jIBjIKCgJJThIEGgAgLGLfAgrcAjEzLllUPVJDcFE1RG12MGJfOFhObUJhSG1uai1aWFFQVTVDVEZlRzJJeVJmU2ViY3FHMDZNQVpEY2lXUi1JWThMX1RnOTRsNC1wb3p4THBYQWxkWEFOY2ZUNm9qZWwzcjJqeGpfTzFqY1djczVMVkJsWndZeURDSm1JTW10RXBMczJ5QXFFQVVpSC1uR2NMVklKRW1WWGgzNXI4LUE0ZWFsTkpsaTh3NUNSLUozMUdPOWVyRkViRkVnSXNoQTJSTnMzNk1EdVY3U2lGdWlsTWhTQm83ZEtlMEV0Z01FOXJjQ0YzRUhsUXd0ck9qNFRtSVhodmxIMkNHbDRHYzRvNGJ0U2k1S3BYYkFMcThVbm9BMzNJeWkteWlrSmdUcUlmWUJ4aHNncDVHbFJBS1VhMXlnVmhIU3g1eWJJV2hIX3hIRk03Y0xXZ1FBUzYzM0hPMjFsa1I4TkN2YzY1dw%3D%3D";
    
    /**
     * Delegates with a null visitorData, so the client object carries null for that key.
     */
    @NonNull
    public static JsonBuilder<JsonObject> prepareDesktopJsonBuilder(@NonNull final Localization localization, @NonNull final ContentCountry contentCountry) throws IOException, ExtractionException
    {
        return prepareDesktopJsonBuilder(localization, contentCountry, null);
    }
    
    /**
     * Closes the context object but leaves the root open, so the caller can append more top-level
     * fields before finishing the builder. hl and gl come from the localization and country codes,
     * for example "en" and "US".
     */
    @NonNull
    public static JsonBuilder<JsonObject> prepareDesktopJsonBuilder(@NonNull final Localization localization, @NonNull final ContentCountry contentCountry, final String visitorData) throws IOException, ExtractionException
    {
        final JsonBuilder<JsonObject> builder = JsonObject.builder();
        
        builder.object("context");
        
        builder.object("client");
        builder.value("hl", localization.getLocalizationCode());
        builder.value("gl", contentCountry.getCountryCode());
        builder.value("clientName", "WEB");
        builder.value("clientVersion", YoutubeParsingHelper.getClientVersion());
        builder.value("originalUrl", "https://www.youtube.com");
        builder.value("platform", "DESKTOP");
        builder.value("visitorData", visitorData);
        builder.end(); // client
        
        builder.object("request");
        // Both calls together produce an empty array, because end() closes the array that array()
        // just opened.
        builder.array("internalExperimentFlags");
        builder.end();
        builder.value("useSsl", true);
        builder.end(); // request
        
        builder.object("user");
        builder.value("enableSafetyMode", false);
        builder.value("lockedSafetyMode", false);
        builder.end(); // user
        
        // Only context is closed here, and the root object is intentionally left open.
        builder.end(); // context
        
        return builder;
    }
    
    /**
     * Writes the same context as prepareDesktopJsonBuilder, plus an empty clickTracking object and
     * a trailing slash on originalUrl. It then adds a top-level continuation token. Checked
     * exceptions are rethrown as RuntimeException, so callers need no throws clause, but a failure
     * surfaces unchecked.
     */
    public static JsonBuilder<JsonObject> customJsonBuilder(@NonNull final Localization localization, @NonNull final ContentCountry contentCountry, @NonNull final String continuation, String visitorData)
    {
        try {
            final JsonBuilder<JsonObject> builder = JsonObject.builder();

            builder.object("context");

            builder.object("clickTracking");
            builder.end();

            builder.object("client");
            builder.value("hl", localization.getLocalizationCode());
            builder.value("gl", contentCountry.getCountryCode());
            builder.value("clientName", "WEB");
            builder.value("clientVersion", YoutubeParsingHelper.getClientVersion());
            builder.value("originalUrl", "https://www.youtube.com/");
            builder.value("platform", "DESKTOP");
            builder.value("visitorData", visitorData);
            builder.end(); // client

            builder.object("request");
            builder.array("internalExperimentFlags");
            builder.end();
            builder.value("useSsl", true);
            builder.end(); // request

            builder.object("user");
            builder.value("enableSafetyMode", false);
            builder.value("lockedSafetyMode", false);
            builder.end(); // user

            builder.end(); // context
            // Written after context is closed, so continuation sits beside context at the root and
            // not inside it.
            builder.value("continuation", continuation);
            return builder;
        } catch (IOException | ExtractionException e) {
            throw new RuntimeException(e);
        }
    }
    
    
    public static JsonObject getJsonPostResponse(@NonNull String endpoint, @NonNull byte[] body, @NonNull Localization localization) throws IOException, ExtractionException {
        
        // Starts from a fresh map holding only Content-Type, unlike getJsonPostResponse2, which
        // starts from the client info headers.
        final Map<String, List<String>> headers = new HashMap<>();
        headers.put("Content-Type", Collections.singletonList("application/json"));
        
        // The cookie is read once and reused to compute Authorization, so both headers come from
        // the same cookie string.
        if(AppUtils.isLoggedIn()) {
            String cookie = AppUtils.getCookies();
            headers.put("X-Origin", Collections.singletonList("https://www.youtube.com"));
            headers.put("Cookie", Collections.singletonList(cookie));
            headers.put("Authorization", Collections.singletonList(AppUtils.getAuthorization(cookie)));
        }
        final Response response = NewPipe.getDownloader().post("https://www.youtube.com/youtubei/v1/"+endpoint+"?key="+getKey()+"&prettyPrint=false", headers, body, localization);
        
        // getValidJsonResponseBody checks the response before JsonUtils parses the body into an
        // object, and either step can throw.
        return JsonUtils.toJsonObject(YoutubeParsingHelper.getValidJsonResponseBody(response));
        
    }
    
    public static JsonObject getJsonPostResponse2(@NonNull String endpoint, @NonNull byte[] body, @NonNull Localization localization) throws IOException, ExtractionException {
        
        // The login headers are put into the map returned here, so that map must accept put when
        // the user is logged in.
        final Map<String, List<String>> headers = YoutubeParsingHelper.getClientInfoHeaders();
        
        if(AppUtils.isLoggedIn()) {
            String cookie = AppUtils.getCookies();
            headers.put("X-Origin", Collections.singletonList("https://www.youtube.com"));
            headers.put("Cookie", Collections.singletonList(cookie));
            headers.put("Authorization", Collections.singletonList(AppUtils.getAuthorization(cookie)));
        }
        final Response response = NewPipe.getDownloader().post("https://www.youtube.com/youtubei/v1/"+endpoint+"?key="+getKey()+"&prettyPrint=false", headers, body, localization);
        
        return JsonUtils.toJsonObject(YoutubeParsingHelper.getValidJsonResponseBody(response));
        
    }
    
    /**
     * For the HTML "var ytInitialData = {"a":{}};", the lazy match skips the inner brace because a
     * second brace follows it rather than ";". It stops at the final "};" and captures {"a":{}}.
     */
    private static JsonObject getInitialData(String html) throws ParsingException {
        try {
            return JsonParser.object().from(Utils.getStringResultFromRegexArray(html, INITIAL_DATA_REGEXES));
        } catch (JsonParserException | Parser.RegexException e) {
            // Both a failed regex match and malformed JSON end up here, wrapped with their cause.
            throw new ParsingException("Could not get ytInitialData", e);
        }
    }
    
    /**
     * Each pattern's group 1 runs from the opening brace to the first closing brace that is
     * directly followed by ";".
     */
    private static final String[] INITIAL_DATA_REGEXES = {
            "window\\[\"ytInitialData\"\\]\\s*=\\s*(\\{.*?\\});",
            "var\\s*ytInitialData\\s*=\\s*(\\{.*?\\});", };
    
    /**
     * Sends a GET to the full url it is given, not to a youtubei endpoint. It returns
     * ytInitialData parsed from the HTML page, not a JSON response body.
     */
    public static JsonObject getJsonPostResponseDefault(@NonNull String url, @NonNull Localization localization) throws IOException, ExtractionException {
        
        final Map<String, List<String>> headers = YoutubeParsingHelper.getClientInfoHeaders();
    
        if(AppUtils.isLoggedIn()) {
            String cookie = AppUtils.getCookies();
            headers.put("X-Origin", Collections.singletonList("https://www.youtube.com"));
            headers.put("Cookie", Collections.singletonList(cookie));
            headers.put("Authorization", Collections.singletonList(AppUtils.getAuthorization(cookie)));
        }
        final Response response = NewPipe.getDownloader().get(url, headers, localization);
        
        return getInitialData(response.responseBody());
        
    }
    
    /**
     * Fixed string appended as the key query parameter by both POST methods.
     */
    public static String getKey() {
        return "YOUR_API_KEY";
    }
    
    /**
     * Reads the VISITOR_DATA key from the app's default preferences and falls back to
     * VISITOR_DATA_DEFAULT when that key is absent.
     */
    public static String getVisitorData() {
        return PreferenceManager.getDefaultSharedPreferences(App.applicationContext).getString("VISITOR_DATA", VISITOR_DATA_DEFAULT);
    }
    
    /**
     * Writes the VISITOR_DATA key through SharedPrefsHelper, and getVisitorData reads that key
     * back.
     */
    public static void setVisitorData(String visitorData) {
        SharedPrefsHelper.setStringPrefs(App.applicationContext,"VISITOR_DATA",visitorData);
    }
}
