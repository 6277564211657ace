/*
 * Shows a non-cancelable dialog with a watch-now button, handled by a separate click listener, and
 * a close button that dismisses it; onResume resizes the window each time the dialog comes back to
 * the foreground.
 */
package free.tube.premium.videoder.fragments.dialog;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;

import io.nortaria.vanced.R;

public class WatchAdDownloadDialog extends DialogFragment {

	/**
	 * Holds the onWatchAd callback; this class never assigns it itself.
	 */
	public Listener listener;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setCancelable(false);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.layout_dialog_watch_ad_download, container);

		ButterKnife.bind(this, root);

		return root;
	}

	@Override
	public void onResume() {
		// Sizing happens before super.onResume; a 1080 px wide screen gives a 972 px wide dialog
		// whose height wraps its content.
		if(getDialog() != null){
			Window window = getDialog().getWindow();
			Point size = new Point();
			// Store dimensions of the screen in `size`
			if(window != null){
				window.getWindowManager().getDefaultDisplay().getSize(size);

				// Set the width of the dialog proportional to 90% of the screen width
				window.setLayout((int) (size.x * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.CENTER);
			}
		}
		super.onResume();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		MaterialButton watchNow = view.findViewById(R.id.btn_watch_now);
		MaterialButton close = view.findViewById(R.id.btn_close);

		// The dialog closes once the ad step has begun.
		watchNow.setOnClickListener(new WatchAdDownloadDialogClickListener(this, 0));

		// dismissAllowingStateLoss closes the dialog even after the host's state has been saved,
		// where a plain dismiss would throw.
		close.setOnClickListener((v) -> {
			WatchAdDownloadDialog.this.dismissAllowingStateLoss();
		});
	}

	/**
	 * Single callback the dialog's owner implements.
	 */
	public interface Listener {
		void onWatchAd();
	}
}
