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

/**
 * Result handlers for a playlist checkbox change: selector 0 handles the server response, and any
 * other value handles an error.
 */
public final class AddToPlaylistViewHolder$$ExternalSyntheticLambda3 implements Consumer {
    public final int $r8$classId;
    public final AddToPlaylistViewHolder f$0;
    public final boolean f$1;

    public AddToPlaylistViewHolder$$ExternalSyntheticLambda3(AddToPlaylistViewHolder addToPlaylistViewHolder, boolean checked, int classId) {
        this.$r8$classId = classId;
        this.f$0 = addToPlaylistViewHolder;
        this.f$1 = checked;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        int classId = this.$r8$classId;
        boolean checked = this.f$1;
        AddToPlaylistViewHolder addToPlaylistViewHolder = this.f$0;
        switch (classId) {
            case 0:
                AddToPlaylistResponse addToPlaylistResponse = (AddToPlaylistResponse) obj;
                addToPlaylistViewHolder.getClass();
                // Only "STATUS_SUCCEEDED" confirms the change; a null response or any other status
                // leaves the checkbox as it was.
                if (addToPlaylistResponse != null && addToPlaylistResponse.getStatus().equals("STATUS_SUCCEEDED")) {
                    addToPlaylistViewHolder.checkBox.setChecked(checked);
                    // Only the first action that passes the filter and map is used; its response
                    // text runs are joined into a single toast.
                    Iterator iterator = Stream.of((List) addToPlaylistResponse.getActions()).filter(action -> ((ActionsItem) action).getOpenPopupAction() != null).map(action -> ((ActionsItem) action).getOpenPopupAction()).iterator();
                    OpenPopupAction openPopupAction = iterator.hasNext() ? (OpenPopupAction) iterator.next() : null;
                    if (openPopupAction != null) {
                        Toast.makeText(addToPlaylistViewHolder.itemView.getContext(), Localization.appendStrings(Stream.of((List) openPopupAction.getPopup().getNotificationActionRenderer().getResponseText().getRuns()).map(run -> ((RunsItem) run).getText()).toList()), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                Throwable th = (Throwable) obj;
                addToPlaylistViewHolder.setProgressVisible(false);
                // Puts the checkbox back to its state before the request, hides the spinner and
                // shows a generic error toast.
                addToPlaylistViewHolder.checkBox.setChecked(!checked);
                Toast.makeText(addToPlaylistViewHolder.itemView.getContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
