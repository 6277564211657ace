/*
 * Base for InfoListAdapter rows. The constructor inflates the subclass's layout with the builder's
 * context without attaching it to the parent. updateFromItem binds one item, and the adapter calls
 * it with the item at the holder's position.
 */
package free.tube.premium.videoder.info_list.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import free.tube.premium.videoder.info_list.InfoItemBuilder;

import org.schabi.newpipe.extractor.InfoItem;

/**
 * A row of an InfoListAdapter: inflates its layout into the list and shows one InfoItem.
 */
public abstract class InfoItemHolder extends RecyclerView.ViewHolder {
    public final InfoItemBuilder itemBuilder;

    public InfoItemHolder(final InfoItemBuilder infoItemBuilder, final int layoutId,
                          final ViewGroup parent) {
        super(LayoutInflater.from(infoItemBuilder.context).inflate(layoutId, parent, false));
        this.itemBuilder = infoItemBuilder;
    }

    public abstract void updateFromItem(InfoItem infoItem);
}
