/*
 * Turns a title into a filename by replacing each run of unwanted characters with the user's
 * replacement string, "_" by default. The unwanted set comes from the charset preference. The
 * letters-and-digits preset maps to every non-word run, the most-special preset maps to line
 * breaks and characters such as |?*<>:"/', and any other stored value is used as a regular
 * expression itself. With the second preset, "a/b:c" becomes "a_b_c".
 */
package free.tube.premium.videoder.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import io.nortaria.vanced.R;

import java.util.regex.Pattern;

public abstract class FilenameUtils {
	/**
	 * Matches runs of anything that is not a letter, digit or underscore, so "My video!" becomes
	 * "My_video_".
	 */
	private static final String WORD_CHARS = "[^\\w\\d]+";
	private static final String ILLEGAL_CHARS = "[\\n\\r|?*<\":\\\\>/']+";

	public static String createFilename(Context context, String title) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

		String charsMaxReducedString = context.getString(R.string.charset_letters_and_digits_value);
		String charsMostSpecialValueString = context.getString(R.string.charset_most_special_value);
		String charsetValuePreferenceDefault = context.getString(R.string.default_file_charset_value);
		String replacementCharString = settings.getString(context.getString(R.string.settings_file_replacement_character_key), "_");
		String selectedChars = settings.getString(context.getString(R.string.settings_file_charset_key), null);
		if (selectedChars == null || selectedChars.isEmpty()) selectedChars = charsetValuePreferenceDefault;

		// Map the charset presets to their regular expressions
		if (selectedChars.equals(charsMaxReducedString)) selectedChars = WORD_CHARS;
		else if (selectedChars.equals(charsMostSpecialValueString)) selectedChars = ILLEGAL_CHARS;

		// Compiling first throws PatternSyntaxException when a stored value is not a valid regular
		// expression.
		String pattern = Pattern.compile(selectedChars).pattern();
		return title.replaceAll(pattern, replacementCharString);
	}

}
