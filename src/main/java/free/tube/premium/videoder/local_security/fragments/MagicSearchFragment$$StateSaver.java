/*
 * Saves and restores the search fragment's lastSearchedString, searchString and wasSearchFocused
 * fields in a Bundle, through the state library's InjectionHelper, under keys named after the
 * fields. save and restore each call the parent saver first, so the base fragment's fields travel
 * in the same Bundle. The keys written in save must match the keys read in restore.
 */
package free.tube.premium.videoder.local_security.fragments;

import com.evernote.android.state.Bundler;

public class MagicSearchFragment$$StateSaver<T extends MagicSearchFragment> extends free.tube.premium.videoder.fragments.BaseStateFragment$$StateSaver<T> {
  private static final java.util.HashMap<String, Bundler<?>> BUNDLERS = new java.util.HashMap<>();

  private static final com.evernote.android.state.InjectionHelper HELPER = new com.evernote.android.state.InjectionHelper("free.tube.premium.videoder.local_security.fragments.MagicSearchFragment$$StateSaver", BUNDLERS);

 @Override
 public void restore(T target, android.os.Bundle state) {
   super.restore(target, state);
   target.lastSearchedString =  HELPER.getString(state,"lastSearchedString");
   target.searchString =  HELPER.getString(state,"searchString");
   target.wasSearchFocused =  HELPER.getBoolean(state,"wasSearchFocused");
 }

 @Override
 public void save(T target, android.os.Bundle state) {
   super.save(target, state);
   HELPER.putString(state,"lastSearchedString",target.lastSearchedString);
   HELPER.putString(state,"searchString",target.searchString);
   HELPER.putBoolean(state,"wasSearchFocused",target.wasSearchFocused);
 }
}
