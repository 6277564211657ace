/*
 * Bundles several SearchFragment callbacks into one class, and classId, set in the constructor,
 * picks the behaviour. As an RxJava Predicate it lets items through only while suggestions are
 * enabled, and as a BiConsumer it clears the loading flag. As a Consumer it does one of several
 * jobs: append a result page, push the typed query to the suggestion publisher, forward suggestion
 * notifications, start an activity for an Intent, or report an error. Every branch reads or writes
 * the fragment's shared fields, so its views and adapters must exist before any callback fires.
 */
package free.tube.premium.videoder.fragments.list.search;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import free.tube.premium.videoder.fragments.list.search.SearchFragment;

import io.nortaria.vanced.R;
import io.reactivex.Notification;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import org.schabi.newpipe.extractor.ListExtractor;

public final class SearchFragment$$ExternalSyntheticLambda0 implements Predicate, BiConsumer, Consumer {
    public final int classId;
    public final SearchFragment fragment;

    public SearchFragment$$ExternalSyntheticLambda0(SearchFragment searchFragment, int classId) {
        this.classId = classId;
        this.fragment = searchFragment;
    }

    @Override
    public final boolean test(Object obj) {
        // The emitted item is ignored, and the flag is read again on each call.
        return this.fragment.isSuggestionsEnabled;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Both paths clear the loading flag, so the result holds whatever classId is and whatever
        // the two arguments contain.
        switch (this.classId) {
            case 1:
                this.fragment.isLoading.set(false);
                return;
            default:
                this.fragment.isLoading.set(false);
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.classId) {
            case 2: {
                // obj must be an InfoItemsPage here, or the cast throws ClassCastException.
                ListExtractor.InfoItemsPage page = (ListExtractor.InfoItemsPage) obj;
                fragment.showListFooter(false);
                fragment.infoListAdapter.addInfoItemList(page.getItems());
                fragment.nextPage = page.getNextPage();
                fragment.isLoading.set(false);
                return;
            }
            case 3: {
                // obj is unused, and the query is read from the edit text at the moment of the
                // call.
                String query = fragment.searchEditText.getText().toString();
                fragment.suggestionPublisher.onNext(query);
                return;
            }
            case 4:
                // Errors are ignored here.
                return;
            case 5:
                this.fragment.handleSuggestions((Notification) obj);
                return;
            case 6: {
                Intent intent = (Intent) obj;
                // When a manager is attached, the fragment is popped first and the activity is
                // started afterwards from fragment.activity.
                if (fragment.getFragmentManager() != null) {
                    fragment.getFragmentManager().popBackStackImmediate();
                }
                safedkStartActivity(fragment.activity, intent);
                return;
            }
            case 7: {
                fragment.showError(fragment.getString(R.string.url_not_supported_toast), false);
                return;
            }
            // Any classId not matched above, including 0 and 1, treats obj as a Throwable.
            default:
                this.fragment.onError((Throwable) obj);
                return;
        }
    }

    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is logged but nothing is started.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        context.startActivity(intent);
    }
}
