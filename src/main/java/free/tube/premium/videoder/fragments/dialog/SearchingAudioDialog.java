/*
 * Shows a non-cancelable dialog that inflates the searching layout, looks up its results text and
 * progress indicator, and fills the results line with a random count.
 */
package free.tube.premium.videoder.fragments.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.nortaria.vanced.R;

import java.util.Random;

public class SearchingAudioDialog extends DialogFragment {

	public TextView tvResults;
	public LinearProgressIndicator indicator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Back presses and outside touches won't dismiss it, so whoever shows it must dismiss it
		// in code.
		setCancelable(false);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.layout_dialog_searching_similar_audio, container);

		ButterKnife.bind(this, root);

		return root;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		tvResults = view.findViewById(R.id.results);
		indicator = view.findViewById(R.id.indicator);

		// nextInt(16) yields 0 to 15, so the count runs from 3 to 18; a draw of 7 gives 10, which
		// is formatted into the results string.
		int random = new Random().nextInt(16) + 3;
		tvResults.setText(String.format(getString(R.string.results_found_from_creative_commons), random));

	}
}
