package free.tube.premium.videoder.util.text;

import android.text.SpannableString;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import io.reactivex.disposables.CompositeDisposable;

import java.util.function.Consumer;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.stream.Description;

/**
 * Shows a Description in a TextView with its links clickable: HTML is rendered, any other text
 * gets its web links marked. The text is set at once, then onCompletion (when given) gets the view.
 */
public final class TextLinkifier {
    private TextLinkifier() {
    }

    public static void fromDescription(final TextView textView, final Description description,
                                       final StreamingService streamingService,
                                       final String relatedStreamUrl,
                                       final CompositeDisposable disposables,
                                       final Consumer<TextView> onCompletion) {
        if (description.getType() == Description.HTML) {
            textView.setText(HtmlCompat.fromHtml(description.getContent(),
                    HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            final SpannableString text = new SpannableString(description.getContent());
            Linkify.addLinks(text, Linkify.WEB_URLS);
            textView.setText(text);
        }
        if (onCompletion != null) {
            onCompletion.accept(textView);
        }
    }
}
