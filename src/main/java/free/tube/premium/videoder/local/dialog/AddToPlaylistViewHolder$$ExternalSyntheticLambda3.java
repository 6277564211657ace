/*
 * Consumer that handles the outcome of an add-to-playlist request for one row, with classId
 * choosing the branch: 0 handles a response and any other value handles an error. checked is the
 * checkbox state the user asked for. On success the box is set to that state and the server's
 * popup text is shown. On error the opposite state is restored, the progress bar is hidden and a
 * generic toast is shown.
 */
package free.tube.premium.videoder.local.dialog;

import android.widget.Toast;

import com.annimon.stream.Stream;

import free.tube.premium.videoder.models.response.playlists.addplaylist.ActionsItem;
import free.tube.premium.videoder.models.response.playlists.addplaylist.AddToPlaylistResponse;
import free.tube.premium.videoder.models.response.playlists.addplaylist.OpenPopupAction;
import free.tube.premium.videoder.models.response.playlists.addplaylist.RunsItem;
import free.tube.premium.videoder.util.Localization;

import io.nortaria.vanced.R;
import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;

public final class AddToPlaylistViewHolder$$ExternalSyntheticLambda3 implements Consumer {
    public final int classId;
    public final AddToPlaylistViewHolder holder;
    public final boolean checked;

    public AddToPlaylistViewHolder$$ExternalSyntheticLambda3(AddToPlaylistViewHolder addToPlaylistViewHolder, boolean checked, int classId) {
        this.classId = classId;
        this.holder = addToPlaylistViewHolder;
        this.checked = checked;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (classId) {
            case 0:
                AddToPlaylistResponse addToPlaylistResponse = (AddToPlaylistResponse) obj;
                holder.getClass();
                // Only STATUS_SUCCEEDED counts; any other status, or a null response, leaves the
                // row unchanged.
                if (addToPlaylistResponse != null && addToPlaylistResponse.getStatus().equals("STATUS_SUCCEEDED")) {
                    holder.checkBox.setChecked(checked);
                    // Keeps only the actions that carry a popup and takes the first one, if any.
                    Iterator iterator = Stream.of((List) addToPlaylistResponse.getActions()).filter(action -> ((ActionsItem) action).getOpenPopupAction() != null).map(action -> ((ActionsItem) action).getOpenPopupAction()).iterator();
                    OpenPopupAction openPopupAction = iterator.hasNext() ? (OpenPopupAction) iterator.next() : null;
                    if (openPopupAction != null) {
                        // The toast text is made from every run of the popup's response text,
                        // combined by Localization.appendStrings.
                        Toast.makeText(holder.itemView.getContext(), Localization.appendStrings(Stream.of((List) openPopupAction.getPopup().getNotificationActionRenderer().getResponseText().getRuns()).map(run -> ((RunsItem) run).getText()).toList()), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                Throwable th = (Throwable) obj;
                holder.setProgressVisible(false);
                // Sets the box back to the opposite of the requested state, since the request
                // failed.
                holder.checkBox.setChecked(!checked);
                Toast.makeText(holder.itemView.getContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
