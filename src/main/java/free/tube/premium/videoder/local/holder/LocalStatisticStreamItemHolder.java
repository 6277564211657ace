/*
 * Binds a stream statistics entry to a list_stream_notification_item row. The row shows the title,
 * uploader avatar, time since last access, thumbnail and a dot for unviewed entries. Row taps and
 * more-button taps go to the builder's item listener, which is looked up at click time.
 */
package free.tube.premium.videoder.local.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import free.tube.premium.videoder.App;
import free.tube.premium.videoder.database.LocalItem;
import free.tube.premium.videoder.database.stream.StreamStatisticsEntry;
import free.tube.premium.videoder.local.LocalItemBuilder;
import free.tube.premium.videoder.util.ImageUtils;
import free.tube.premium.videoder.util.Localization;

import io.nortaria.vanced.R;

import java.time.format.DateTimeFormatter;

public class LocalStatisticStreamItemHolder extends LocalItemHolder {

    /**
     * All six views are found once in the constructor and reused on every bind.
     */
    public final ImageView itemThumbnailView;
    public final TextView itemVideoTitleView;
    public final ImageView itemUploaderThumbnailView;
    public final TextView itemAdditionalDetails;
    public final ImageButton itemMoreActions;
    public final View dot;

    public LocalStatisticStreamItemHolder(LocalItemBuilder infoItemBuilder, ViewGroup parent) {
        super(infoItemBuilder, R.layout.list_stream_notification_item, parent);

        this.itemThumbnailView = itemView.findViewById(R.id.itemThumbnailView);
        this.itemVideoTitleView = itemView.findViewById(R.id.itemVideoTitleView);
        this.itemUploaderThumbnailView = itemView.findViewById(R.id.itemUploaderThumbnailView);
        this.itemAdditionalDetails = itemView.findViewById(R.id.itemAdditionalDetails);
        this.itemMoreActions = itemView.findViewById(R.id.btn_action);
        this.dot = itemView.findViewById(R.id.dot);
    }

    @Override
    public final void updateFromItem(final LocalItem localItem, final DateTimeFormatter dateTimeFormatter) {
        // Any other item type returns before anything is set, so a recycled row keeps the content
        // and listeners from its previous bind.
        if (!(localItem instanceof StreamStatisticsEntry)) return;

        final StreamStatisticsEntry item = (StreamStatisticsEntry) localItem;

        itemVideoTitleView.setText(item.title);
        // The avatar and the thumbnail both come from the entry converted with toStreamInfoItem,
        // and both are loaded with the application context.
        ImageUtils.loadAvatar(App.applicationContext, itemUploaderThumbnailView, item.toStreamInfoItem().getUploaderAvatars());
        // Shows the time relative to latestAccessDate, not an absolute date.
        itemAdditionalDetails.setText(Localization.relativeTime(item.latestAccessDate));
        ImageUtils.loadThumbnail(App.applicationContext, itemThumbnailView, item.toStreamInfoItem().getThumbnails());
        // Only the exact value 1 hides the dot, so 0, or any other value such as 2, shows it.
        dot.setVisibility(item.viewed == 1L ? View.GONE : View.VISIBLE); // dot marks entries not yet viewed

        // With no listener set, the tap does nothing. A listener set after binding is still used.
        itemView.setOnClickListener(view -> {
            if (itemBuilder.getOnItemSelectedListener() != null) {
                itemBuilder.getOnItemSelectedListener().selected(item);
            }
        });
        itemMoreActions.setOnClickListener(view -> {
            if (itemBuilder.getOnItemSelectedListener() != null) {
                itemBuilder.getOnItemSelectedListener().more(itemMoreActions, item);
            }
        });
    }
}
