/*
 * Completes a comment's display after TextLinkifier fills itemContentView. Flag 0 trims the text
 * so that it ends within the second line, followed by an ellipsis. The room for that ellipsis is
 * measured with holder.paintAtContentSize and holder.ellipsisWidthPx. The appended ellipsis is
 * what CommentsInfoItemHolder$$ExternalSyntheticLambda0 later checks to decide whether to expand.
 */
package free.tube.premium.videoder.info_list.holder;

import android.text.Layout;
import android.widget.TextView;

import free.tube.premium.videoder.info_list.holder.CommentsInfoItemHolder;

import java.util.function.Consumer;

/**
 * Runs once linkifying finishes. classId 0 cuts the text to 2 lines; any other value only picks
 * the movement method.
 */
public final class CommentsInfoItemHolder$$ExternalSyntheticLambda3 implements Consumer<TextView> {
    public final int classId;
    public final CommentsInfoItemHolder holder;

    public CommentsInfoItemHolder$$ExternalSyntheticLambda3(CommentsInfoItemHolder commentsInfoItemHolder, int i) {
        this.classId = i;
        this.holder = commentsInfoItemHolder;
    }

    @Override
    public final void accept(TextView view) {
        switch (this.classId) {
            case 0:
                // The holder's own content view is used; the accepted argument is ignored.
                TextView textView = this.holder.itemContentView;
                // Trimming runs before the cap drops to 2, while the layout still holds the full
                // text, so the line count reflects all of it.
                boolean hasText = hasText(textView);
                textView.setMaxLines(2);
                if (hasText) {
                    // Link handling is switched off on the cut text.
                    this.holder.itemContentView.setMovementMethod(null);
                } else {
                    this.holder.determineMovementMethod();
                }
                return;
            default:
                this.holder.determineMovementMethod();
                return;
        }
    }

    // Cuts the text after the last allowed line and appends an ellipsis; returns whether it did so.
    private boolean hasText(final TextView textView) {
        final CharSequence text = textView.getText();
        if (text == null) {
            return false;
        }

        if (textView.getLineCount() > 2) {
            final String string = text.toString();
            final Layout layout = textView.getLayout();

            // Line index 1 is the second and last visible line, so all measurements concern it.
            final float lastLineWidth = layout.getLineWidth(1);
            final float viewSpace = layout.getWidth();
            final int lastLineStart = layout.getLineStart(1);
            final int lastLineEnd = layout.getLineEnd(1);

            float textWidth = 0.0f;

            // drop characters until the ellipsis fits (2 extra pixels against rounding errors)
            int lastLineVisibleEnd = lastLineEnd;
            // Each pass measures the removed tail of the line until that width leaves room for the
            // ellipsis. Example: viewSpace 300, line width 295, ellipsis 10, so 295 - t + 12 > 300
            // holds until the tail t reaches 7px. The index guard also stops the loop one
            // character before the line start.
            while (lastLineWidth - textWidth + holder.ellipsisWidthPx + 2.0f > viewSpace
                    && lastLineVisibleEnd >= lastLineStart) {
                lastLineVisibleEnd--;
                textWidth = holder.paintAtContentSize.measureText(
                        string.substring(lastLineVisibleEnd, lastLineEnd));
            }
            // exclude whitespaces between text and ellipsis
            while (lastLineVisibleEnd > 0 && Character.isWhitespace(string.charAt(lastLineVisibleEnd - 1))) {
                lastLineVisibleEnd--;
            }

            textView.setText(string.substring(0, lastLineVisibleEnd) + "…");
            return true;
        }
        return false;
    }
}
