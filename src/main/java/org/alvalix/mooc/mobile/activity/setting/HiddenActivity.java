/*
 * Builds one list row per entry of SERVER_MODES, marking the stored mode, plus a last row for the
 * proxy. Tapping a mode row stores its index, has RetrofitCreator set the mode and rebuild, then
 * redraws the rows. Tapping the proxy row opens a dialog that checks the address before it is
 * stored.
 */
package org.alvalix.mooc.mobile.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.data.HiddenPreferences;
import org.alvalix.mooc.mobile.databinding.ActivityHiddenBinding;
import org.alvalix.mooc.mobile.retrofit.RetrofitCreator;

/**
 * The hidden developer settings: the server mode and the HTTP proxy ("host:port") that
 * HiddenPreferences holds. A server mode takes effect at once for both HTTP clients; the proxy is
 * read when the app starts.
 */
public class HiddenActivity extends EdActivity {

	/** Indexed by the HiddenPreferences.SERVER_MODE_* values. */
	private static final String[] SERVER_MODES = {"QA", "DEV", "REAL", "QA2", "DEV2", "STAGE", "STAGE2"};

	private ActivityHiddenBinding binding;
	private HiddenPreferences preferences;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hidden);
		binding = (ActivityHiddenBinding) getContentBinding();
		preferences = new HiddenPreferences(this);

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items());
		binding.hiddenListView.setAdapter(adapter);
		binding.hiddenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows 0 to 6 are the seven modes, so a row index doubles as the mode value; row 7
				// is the proxy row.
				if (position < SERVER_MODES.length) {
					// The index is stored before RetrofitCreator sets its mode and rebuilds, so
					// both of those steps run after the preference has changed.
					preferences.setServerMode(position);
					RetrofitCreator.INSTANCE.setServerMode();
					RetrofitCreator.INSTANCE.build(getApplicationContext());
					refresh();
				} else {
					showProxyDialog();
				}
			}
		});
	}

	private List<String> items() {
		List<String> items = new ArrayList<String>();
		int serverMode = preferences.getServerMode();
		for (int i = 0; i < SERVER_MODES.length; i++) {
			// For example, a stored mode of 2 gives "● REAL", and the other six rows get an empty
			// circle.
			items.add((i == serverMode ? "● " : "○ ") + SERVER_MODES[i]);
		}
		String proxy = preferences.getProxyAddress();
		// An empty stored address is shown as "-".
		items.add("Proxy: " + (proxy.isEmpty() ? "-" : proxy));
		return items;
	}

	private void refresh() {
		// All rows are rebuilt from the preferences, so the mark moves and the proxy row shows the
		// new address.
		adapter.clear();
		adapter.addAll(items());
		adapter.notifyDataSetChanged();
	}

	private void showProxyDialog() {
		final EditText input = new EditText(this);
		input.setHint("host:port");
		input.setText(preferences.getProxyAddress());
		new AlertDialog.Builder(this)
				.setTitle("Proxy")
				.setView(input)
				.setNegativeButton(R.string.dialog_cancel, null)
				.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String address = input.getText().toString().trim();
						// An address is "host:port"; an empty one turns the proxy off.
						if (!address.isEmpty() && !address.matches("[^:\\s]+:\\d{1,5}")) {
							Toast.makeText(HiddenActivity.this, "host:port", Toast.LENGTH_SHORT).show();
							return;
						}
						// An empty address is stored as is, and the list then shows "-".
						preferences.setProxyAddress(address);
						refresh();
					}
				})
				.show();
	}
}
