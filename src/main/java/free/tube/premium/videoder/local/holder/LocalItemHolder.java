/*
 * Base row holder that inflates its layout with the builder's context. It keeps the builder so
 * each subclass's updateFromItem can reach the item listener.
 */
package free.tube.premium.videoder.local.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import free.tube.premium.videoder.database.LocalItem;
import free.tube.premium.videoder.local.LocalItemBuilder;

import java.time.format.DateTimeFormatter;

public abstract class LocalItemHolder extends RecyclerView.ViewHolder {
    public final LocalItemBuilder itemBuilder;

    public LocalItemHolder(LocalItemBuilder infoItemBuilder, int layoutId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent only supplies
        // layout params.
        super(LayoutInflater.from(infoItemBuilder.context).inflate(layoutId, parent, false));
        this.itemBuilder = infoItemBuilder;
    }

    public abstract void updateFromItem(LocalItem item, DateTimeFormatter dateTimeFormatter);
}
