/*
 * Static helpers that parse video and channel IDs out of links, name picked files, resolve country
 * and language codes, find a FragmentManager from any Context, and manage the signed-in session.
 * The session helpers share preference keys. getCookies reads COOKIE and falls back to
 * COOKIE_COPY, and isLoggedIn builds on it; getAuthorization hashes a cookie string passed in by
 * the caller. signOut asks SharedPrefsHelper to remove those same key names along with the user
 * details. setCountryAndLanguageCode writes country_code and language_code, and getCountryCode and
 * getLanguageCode read them back, falling back to live values when nothing is stored.
 */
package free.tube.premium.videoder.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import free.tube.premium.videoder.App;
import free.tube.premium.videoder.database.history.dao.StreamHistoryDAO;
import free.tube.premium.videoder.local.history.HistoryRecordManager;
import free.tube.premium.videoder.settings.PreferenceHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AppUtils {
    /**
     * Returns the display name without its last extension, or null if any step throws, such as for
     * a Uri with no scheme or path. For content Uris the provider's DISPLAY_NAME column is tried
     * first; otherwise, or when that gives nothing, the text after the last '/' of the path is
     * used.
     */
    public static String getFileName(Context context, Uri uri) {
        String result = null;
        try {
            if (uri.getScheme().equals("content")) {
                // Try-with-resources closes the cursor even when reading from it throws.
                try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        // getColumnIndex returns -1 when the provider does not expose
                        // DISPLAY_NAME, which leaves result null for the path fallback.
                        if (columnIndex > -1) {
                            result = cursor.getString(columnIndex);
                        }
                    }
                }
            }
            if (result == null) {
                result = uri.getPath();
                int cut = result.lastIndexOf('/');
                if (cut != -1) {
                    result = result.substring(cut + 1);
                }
            }
            // Only a dot after the first character counts, so ".nomedia" is kept whole while
            // "clip.final.mp4" becomes "clip.final".
            if (result.indexOf(".") > 0) {
                result = result.substring(0, result.lastIndexOf("."));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getVideoId(String videoUrl) {
        String pattern = "https?://(?:[0-9A-Z-]+\\.)?(?:youtu\\.be/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|</a>))[?=&+%\\w]*";
        Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(videoUrl);
        if (matcher.matches()) {
            return matcher.group(1);
        }
        return "";
    }

    /**
     * Uses find, so the channel path may sit anywhere in the string. The ID runs up to the first
     * '#', '&' or '?', so ".../channel/UCabc?view=0" gives "UCabc"; it returns "" when nothing
     * matches.
     */
    public static String getChannelId(String profileUrl) {
        String pattern = "youtube.com\\/channel\\/([^#\\&\\?]*).*";
        Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(profileUrl);

        if (matcher.find())
            return matcher.group(1);
        return "";
    }

    public static void setCountryAndLanguageCode(ContextWrapper context) {

        String countryCode = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            countryCode = tm.getNetworkCountryIso().toUpperCase(Locale.ENGLISH);
        }
        // An empty network ISO falls back to the device locale's country; apply then writes both
        // keys asynchronously.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = Locale.getDefault().getCountry();
        }

        SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(context).edit();

        sp.putString("country_code", TextUtils.isEmpty(countryCode) ? Locale.getDefault().getCountry() : countryCode);

        sp.putString("language_code", Locale.getDefault().getLanguage());

        sp.apply();
    }

    /**
     * The country of the mobile network, else of the device's locale (upper case, may be empty).
     */
    public static String getCountry2(Context context) {
        String countryCode = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            countryCode = tm.getNetworkCountryIso().toUpperCase(Locale.ENGLISH);
        }
        return TextUtils.isEmpty(countryCode) ? Locale.getDefault().getCountry() : countryCode;
    }

    /** The content country stored at start (country_code). */
    public static String getCountryCode(Context context) {
        // Java evaluates the default argument on every call, so the telephony lookup runs even
        // when a stored value exists.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("country_code", getCountry2(context));
    }

    /** The content language stored at start (language_code). */
    public static String getLanguageCode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("language_code", Locale.getDefault().getLanguage());
    }

    /**
     * Walks the ContextWrapper chain down to an Activity. A FragmentActivity yields its support
     * manager and any other Activity yields null. A chain with no Activity, such as the
     * application context, throws IllegalArgumentException.
     */
    public static FragmentManager getFragmentManager(Context context) {
        if (context == null) {
            throw new NullPointerException("Context must not be null");
        }

        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity instanceof FragmentActivity) {
                    return ((FragmentActivity) activity).getSupportFragmentManager();
                }
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        throw new IllegalArgumentException("The Context is not an Activity context!");
    }

    /**
     * Removes the account keys and two settings entries, then deletes stream history on the io
     * scheduler so the database work stays off the calling thread.
     */
    public static void signOut() {
        SharedPrefsHelper.removePrefs(App.applicationContext, "COOKIE_COPY");
        SharedPrefsHelper.removePrefs(App.applicationContext, "COOKIE");
        SharedPrefsHelper.removePrefs(App.applicationContext, "USER_NAME");
        SharedPrefsHelper.removePrefs(App.applicationContext, "USER_EMAIL");
        SharedPrefsHelper.removePrefs(App.applicationContext, "USER_AVATAR");

        SharedPreferences.Editor editor = PreferenceHelper.getSettings().edit();
        editor.remove("last_stream_video_id");
        editor.remove("ignored_notification_channels");
        editor.apply();

        StreamHistoryDAO streamHistoryTable = new HistoryRecordManager(App.applicationContext).streamHistoryTable;

        Single.fromCallable(streamHistoryTable::deleteAll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((asd) -> {

                }, error -> {

                });
    }

    public static String getCookies() {
        String cookie = PreferenceManager.getDefaultSharedPreferences(App.applicationContext).getString("COOKIE", "");

        if (TextUtils.isEmpty(cookie))
            cookie = PreferenceManager.getDefaultSharedPreferences(App.applicationContext).getString("COOKIE_COPY", "");

        return cookie;
    }

    public static boolean isLoggedIn() {
        // Being logged in requires a cookie string that contains LOGIN_INFO, not just a non-empty
        // one.
        return !TextUtils.isEmpty(getCookies()) && getCookies().contains("LOGIN_INFO");
    }

    public static String getAuthorization(String cookies) {
        String SAPISID = "";
        long currentTime = (new Date().getTime() / 1000);
        String SAPISIDHASH = String.valueOf(currentTime) + " ";

        // Takes the first ';'-separated pair whose text contains SAPISID and keeps its second
        // '='-separated segment; with no such pair, the hash covers an empty SAPISID.
        for (String keyValue : cookies.split(";")) {
            if (keyValue.contains("SAPISID")) {
                SAPISID = keyValue.split("=")[1];
                break;
            }

        }
        String source = SAPISIDHASH + SAPISID + " https://www.youtube.com";
        StringBuilder builder = new StringBuilder();
        builder.append("SAPISIDHASH ").append(currentTime).append("_");
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA-1");
            crypt.reset();
            crypt.update(source.getBytes(StandardCharsets.UTF_8));
            byte[] digest = crypt.digest();

            Formatter sha1 = new Formatter();

            // %02x prints each byte, negative ones included, as exactly two hex digits, giving 40
            // characters for the 20-byte digest.
            for (byte b : digest) {
                sha1.format("%02x", b);
            }
            builder.append(sha1.toString());
            sha1.close();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }
}
