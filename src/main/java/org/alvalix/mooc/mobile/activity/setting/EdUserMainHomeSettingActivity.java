/*
 * Loads the partner list from the server, moves the partner coded "NEXT" to the top, and lets a
 * logged-in user make one partner's home the main home. Tapping a row converts its list position
 * to an index into partners, stores it in selectedPosition, and opens a confirmation dialog.
 * Confirming posts the partner id, and setHomePartnerHandler then saves that partner's id and code
 * to shared preferences and offers to go to the main home. selectedPosition is shared by the tap,
 * the dialogs and the asynchronous save handler, and is reset to -1 when a flow ends. A tap while
 * logged out opens the login screen with request code 1000 instead.
 */
package org.alvalix.mooc.mobile.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.activity.LoginActivity;
import org.alvalix.mooc.mobile.adapter.PartnerListAdapter;
import org.alvalix.mooc.mobile.customview.UserMainHomeSettingListView;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.data.main.Partner;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.util.Logger2;
import org.json.JSONObject;

/**
 * Setting screen for choosing the partner home shown as main.
 */
public class EdUserMainHomeSettingActivity extends EdActivity implements android.view.View.OnClickListener {

	private UserMainHomeSettingListView partnerListView;

	/**
	 * Holds the list as parsed from the response and reordered in place. selectedPosition indexes
	 * into it.
	 */
	private List<Partner> partners;

	private PartnerListAdapter partnerAdapter;

	/**
	 * Index into partners of the row being confirmed or saved, with -1 meaning none.
	 * setHomePartnerHandler reads it after the network round trip, so it must still hold the
	 * tapped index when the response arrives.
	 */
	private int selectedPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_main_home_setting_activity);

		partnerListView = (UserMainHomeSettingListView) findViewById(R.id.partnerList);

		ImageButton backBtn = (ImageButton) this.findViewById(R.id.back_btn_img);
		backBtn.setOnClickListener(this);

		selectedPosition = -1;

		loadPartners();

		com.nhncorp.nstatlog.ace.a_2.a().a("home_setting");
	}

	/**
	 * partners list 정보를 가져온다.
	 */
	public void loadPartners() {
		EdonApi.getPartners(this, partnerListHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public ApiResponseHandler partnerListHandler = new ApiResponseHandler(this, false, 0) {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				Gson gson = new Gson();
				String response = new String(responseBody);
				ResponseData responseData = gson.fromJson(response, ResponseData.class);
				// The response's data field is deserialized again, this time as a List of Partner.
				partners = gson.fromJson(responseData.getData(), new TypeToken<List<Partner>>() {
				}.getType());

				if (partners != null && partners.size() > 0) {
					// move the "NEXT" partner to the top of the list
					for (Partner partner : partners) {
						if ("NEXT".equalsIgnoreCase(partner.getPartnerCode())) {
							partners.remove(partner);
							partners.add(0, partner);
							break;
						}
					}

					// The adapter and the header row are attached only when at least one partner
					// was returned.
					partnerAdapter = new PartnerListAdapter(EdUserMainHomeSettingActivity.this, R.layout.partner_list_item_partner, partners);
					partnerListView.setAdapter(partnerAdapter);
					partnerListView.setHeaderView(R.layout.partner_list_header_partner);
				}

				// The click listener is attached whether or not any partners were returned.
				partnerListView.setOnItemClickListener(new UserMainHomeSettingListView.OnItemClickListener() {

					@Override
					public void onItemClick(Object parent, View view, int position) {
						if (AccountManager2.isLoggedIn()) {
							EdUserMainHomeSettingActivity.this.selectedPosition = position;
							// positions after the first row are shifted by one
							if (position > 1) {
								EdUserMainHomeSettingActivity.this.selectedPosition = EdUserMainHomeSettingActivity.this.selectedPosition - 1;
							}

							// alert dialog for confirmation
							if (SharedPreferenceManager.getMyPartnerId(EdUserMainHomeSettingActivity.this) == partners.get(EdUserMainHomeSettingActivity.this.selectedPosition).getId()) {
								showConfirmDialog(R.string.ed_confirm_setting_edwith_home_as_main_duplicated_text, -1);
							} else {
								showConfirmDialog(R.string.ed_set_partner_home_as_main_text, partners.get(EdUserMainHomeSettingActivity.this.selectedPosition).getId());
							}
						} else {
							Intent intent = new Intent(EdUserMainHomeSettingActivity.this, LoginActivity.class);
							// Request code 1000 is the one onActivityResult checks for before
							// refreshing the rows.
							EdUserMainHomeSettingActivity.this.startActivityForResult(intent, 1000);
						}

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			error.printStackTrace();
		}
	};

	/**
	 * A listener for a simple click event.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn_img:

			finish();
			break;
		default:
			break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1000) {
			if (resultCode == RESULT_OK) {

				// Redraws the rows after a successful login.
				partnerAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * show dialog for confirm step.
	 * 
	 * @param messageDescripter
	 * @param partnerId
	 */
	private void showConfirmDialog(int messageDescripter, final int partnerId) {
		boolean onlyOKButton = true;
		// A negative partnerId means there is nothing to save: OK only clears the selection. A
		// non-negative id gets OK, which saves, and Cancel, which clears the selection.
		if (partnerId < 0) {
			onlyOKButton = true;
		} else {
			onlyOKButton = false;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(messageDescripter).setCancelable(false);

		if (onlyOKButton) {

			builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

					selectedPosition = -1;
				}
			});

		} else {

			builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

					HashMap<String, Integer> objectHashMap = new HashMap<String, Integer>();

					// The id is boxed into the map, so the request body is a JSON object with a
					// single numeric partnerId field.
					objectHashMap.put("partnerId", partnerId);
					JSONObject obj = new JSONObject(objectHashMap);

					EdonApi.getMyPartner(EdUserMainHomeSettingActivity.this, obj.toString(), setHomePartnerHandler);
				}
			}).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

					selectedPosition = -1;
				}
			});

		}
		builder.create().show();
	}

	public ApiResponseHandler setHomePartnerHandler = new ApiResponseHandler(this, false, 0) {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			Logger2.log("onSuccess  statusCode : " + statusCode + " headers : " + headers + " responseBody : " + responseBody);
			try {
				Gson gson = new Gson();
				String response = new String(responseBody);
				ResponseData responseData = gson.fromJson(response, ResponseData.class);
				// Only a "success" code stores the partner's id and code, which are read through
				// selectedPosition. The selection is then cleared and the rows are redrawn before
				// the follow-up dialog appears.
				if ("success".equalsIgnoreCase(responseData.getCode())) {
					SharedPreferenceManager.setMyPartnerId(EdUserMainHomeSettingActivity.this, partners.get(selectedPosition).getId()); // save
																																		// partner
																																		// id
					SharedPreferenceManager.setMyPartnerCode(EdUserMainHomeSettingActivity.this, partners.get(selectedPosition).getPartnerCode());
					selectedPosition = -1;
					partnerAdapter.notifyDataSetChanged();

					dismissNetworkDialog();
				}

			} catch (Exception e) {
				// Any exception while parsing or saving also clears the selection, so a later tap
				// starts fresh.
				selectedPosition = -1;
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			Logger2.log("onFailure  statusCode : " + statusCode + " headers : " + headers + " responseBody : " + responseBody + " error : " + error);
			selectedPosition = -1;
			error.printStackTrace();
		}
	};

	/**
	 * show dialog offering to go to the main home after the setting is saved.
	 * 
	 */
	private void dismissNetworkDialog() {

		// "Go to main" returns RESULT_OK with STATUS set to "GO_HOME" and closes this screen. The
		// close button keeps the user here and clears the selection again.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.ed_confirm_setting_edwith_home_as_main_text)).setCancelable(false)

		.setPositiveButton(R.string.ed_go_main_label, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				setResult(RESULT_OK, new Intent().putExtra("STATUS", "GO_HOME"));
				finish();
			}

		}).setNegativeButton(R.string.focused_board_close_btn, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				selectedPosition = -1;
			}
		});
		builder.create().show();
	}
}
