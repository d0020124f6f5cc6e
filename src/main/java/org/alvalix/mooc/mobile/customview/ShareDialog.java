/*
 * Builds one share link from a share type, a short lecture title and a key, and shows it in a
 * full-screen translucent dialog. From there the user can copy the link or pass it to Facebook,
 * Band, Line or KakaoTalk. Each constructor refreshes the static serverUrl before appending the
 * path from buildShareUrl, so the link follows the server currently chosen. onCreate inflates the
 * layout, and setupViews wires the rows to onClick, which runs one share action and then dismisses
 * the dialog. Facebook sharing goes through requestPendingAction and performPendingAction before
 * postFacebookStatus, and a missing Facebook, Band or Line app leads to its store listing instead.
 */
package org.alvalix.mooc.mobile.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.kakao.message.template.d;
import com.kakao.network.c_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.context.EdwithApp;
import org.alvalix.mooc.mobile.retrofit.RetrofitCreator;
import org.alvalix.mooc.mobile.data.HiddenPreferences;
import org.jetbrains.anko.k;

import timber.log.Timber;

public class ShareDialog extends Dialog implements View.OnClickListener {

	/**
	 * Starts the store listings and hosts the Facebook share dialog, while context supplies system
	 * services and starts the other intents.
	 */
	private Activity activity;

	private ClipboardManager clipboardManager;
	/**
	 * Created and given facebookCallback in setupViews, and shown only when canShowFacebookShare
	 * is true.
	 */
	private com.facebook.share.widget.ShareDialog facebookShareDialog;

	private Context context;
	private String title;
	/**
	 * The full link, fixed at construction as serverUrl followed by the path from buildShareUrl.
	 */
	private String shareUrl;

	/**
	 * When false, only the copy-link row is visible and clickable.
	 */
	private boolean showShareButtons;
	/**
	 * Whether the SDK dialog can show link content; it also lets requestPendingAction go ahead
	 * with no access token.
	 */
	private boolean canShowFacebookShare;

	/**
	 * Static, so every instance shares it; each constructor refreshes it before building shareUrl.
	 */
	private static String serverUrl = "https://dev.courses.example/";

	/**
	 * A non-empty local server wins, otherwise the server mode from HiddenPreferences decides; a
	 * mode outside 0 to 6 matches no case and leaves serverUrl as it was.
	 */
	private static void updateServerUrl() {
		// With the local server set, shared links point at its mobile pages.
		if (!HiddenPreferences.getLocalServer().isEmpty()) {
			// A local server value X yields X + "/m/", so the path "abc/quiz/7" becomes
			// X/m/abc/quiz/7.
			serverUrl = HiddenPreferences.getLocalServer() + "/m/";
			// Returning here keeps the mode switch from overwriting the local address.
			return;
		}
		HiddenPreferences hiddenPref = new HiddenPreferences(EdwithApp.getAppContext());
		// modes 2 to 5 fall through to the production address
		switch (hiddenPref.getServerMode()) {
			case 0: serverUrl = "https://qa.courses.example/"; break;
			case 1: serverUrl = "https://dev.courses.example/"; break;
			case 2: serverUrl = "https://courses.example/";
			case 3: serverUrl = "https://qa.courses.example/";
			case 4: serverUrl = "https://dev.courses.example/";
			case 5: serverUrl = "https://courses.example/";
			case 6: serverUrl = "https://courses.example/"; break;
		}
	}

	public ShareDialog(Context context, Activity activity, String title, String shortLectureTitle, int shareType, String lectureId, boolean shareButtonsExist) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		// Must run first because shareUrl is built from serverUrl two steps later; for example
		// shareType 2, shortLectureTitle "abc" and lectureId "7" give serverUrl + "abc/quiz/7".
		updateServerUrl();
		this.context = context;
		this.activity = activity;
		this.title = title;

		String shareParam = buildShareUrl(shareType, shortLectureTitle, lectureId);

		shareUrl = serverUrl + shareParam;
		showShareButtons = shareButtonsExist;
	}

	/**
	 * Builds the link exactly as the shorter constructor does, from shareType, shortLectureTitle
	 * and lectureId.
	 */
	public ShareDialog(Context context, Activity activity, String title, String subjectTitle, String shortLectureTitle, String unitKey, int shareType, String lectureId, boolean shareButtonsExist) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		updateServerUrl();
		this.context = context;
		this.activity = activity;
		this.title = title;

		String shareParam = buildShareUrl(shareType, shortLectureTitle, lectureId);

		shareUrl = serverUrl + shareParam;
		showShareButtons = shareButtonsExist;
	}

	/**
	 * Returns a relative path with no leading slash, since every serverUrl value ends in one.
	 * Types 0 and 1 both give "<title>/lecture/<key>", 5 drops the key, and 7 gives
	 * "ptnr/<title>". Any other type returns "", so shareUrl is just serverUrl, and a null
	 * argument is formatted as the text "null".
	 */
	private String buildShareUrl(int shareType, String shortLectureTitle, String relatedKey) {

		String shareParam = "";

		switch (shareType) {
		case 0:
			shareParam = String.format("%s/lecture/%s", shortLectureTitle, relatedKey);
			break;
		case 1:
			shareParam = String.format("%s/lecture/%s", shortLectureTitle, relatedKey);
			break;
		case 2:
			shareParam = String.format("%s/quiz/%s", shortLectureTitle, relatedKey);
			break;
		case 3:
			shareParam = String.format("%s/forum/%s", shortLectureTitle, relatedKey);
			break;
		case 4:
			shareParam = String.format("%s/notice/%s", shortLectureTitle, relatedKey);
			break;
		case 5:
			shareParam = String.format("%s", shortLectureTitle);
			break;
		case 6:
			shareParam = String.format("%s/joinLectures/%s", shortLectureTitle, relatedKey);
			break;
		case 7:
			shareParam = String.format("ptnr/%s", shortLectureTitle);
			break;
		default:
			break;
		}
		return shareParam;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be in place before setupViews, which looks up its rows by id.
		setContentView(R.layout.share_activity);

		setupViews();

		com.nhncorp.nstatlog.ace.a_2.a().a("share", " ", "");
	}

	/**
	 * Initialises the Facebook SDK before creating its dialog and checking canShow. The copy row
	 * and the outer layout get listeners in every case, and the four social rows only when
	 * showShareButtons is set.
	 */
	private void setupViews () {
		clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

		FacebookSdk.sdkInitialize( context.getApplicationContext() );
		CallbackManager callbackManager = CallbackManager.Factory.create();
		facebookShareDialog = new com.facebook.share.widget.ShareDialog(activity);
		facebookShareDialog.registerCallback( callbackManager, facebookCallback );
		canShowFacebookShare = com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class);

		RelativeLayout shareUrl = (RelativeLayout) findViewById(R.id.share_url);
		RelativeLayout shareFB = (RelativeLayout) findViewById(R.id.share_facebook);
		RelativeLayout shareBand = (RelativeLayout) findViewById(R.id.share_band);
		RelativeLayout shareLine = (RelativeLayout) findViewById(R.id.share_line);
		RelativeLayout shareKaKao = (RelativeLayout) findViewById(R.id.share_kakao);
		LinearLayout totalLayout = (LinearLayout) findViewById(R.id.share_total_layout);

		shareUrl.setOnClickListener(this);
		totalLayout.setOnClickListener(this);

		if(showShareButtons) {
			shareFB.setVisibility(View.VISIBLE);
			shareBand.setVisibility(View.VISIBLE);
			shareLine.setVisibility(View.VISIBLE);
			shareKaKao.setVisibility(View.VISIBLE);
			shareFB.setOnClickListener(this);
			shareBand.setOnClickListener(this);
			shareLine.setOnClickListener(this);
			shareKaKao.setOnClickListener(this);
		} else {
			shareFB.setVisibility(View.GONE);
			shareBand.setVisibility(View.GONE);
			shareLine.setVisibility(View.GONE);
			shareKaKao.setVisibility(View.GONE);
		}

		// Runs after the visibility block, so it hides the Facebook row even when showShareButtons
		// is true.
		boolean isChineseIp = RetrofitCreator.INSTANCE.isChineseIp();
		if (isChineseIp) {
			shareFB.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view)
	{
		// Each share row runs its action before dismiss; a tap on share_total_layout that no row
		// consumes only dismisses.
		switch (view.getId()) {
		case R.id.share_url:
			copyUrlToClipboard();
			dismiss();
			com.nhncorp.nstatlog.ace.a_2.a().a("share", "urlcopy", "");
			break;
		case R.id.share_facebook:
			shareToFacebook();
			dismiss();
			com.nhncorp.nstatlog.ace.a_2.a().a("share", "facebook", "");
			break;
		case R.id.share_band:
			shareToBand();
			dismiss();
			com.nhncorp.nstatlog.ace.a_2.a().a("share", "band", "");
			break;
		case R.id.share_line:
			shareToLine();
			dismiss();
			com.nhncorp.nstatlog.ace.a_2.a().a("share", "line", "");
			break;
		case R.id.share_kakao:
			shareToKakao();
			dismiss();
			com.nhncorp.nstatlog.ace.a_2.a().a("share", "kakaotalk", "");
			break;
		case R.id.share_total_layout:
			dismiss();
			break;
		}
	}

	/**
	 * Puts shareUrl on the clipboard as plain text labelled "text"; clipboardManager must already
	 * be set by setupViews.
	 */
	private void copyUrlToClipboard() {
		ClipData clip = ClipData.newPlainText("text", shareUrl);
		clipboardManager.setPrimaryClip(clip);
		k.a(context, R.string.share_clip_board_msg);
	}

	/**
	 * Looked up in the current access token's permissions by hasPublishPermission.
	 */
	private static final String PERMISSION = "publish_actions";
	/**
	 * Cleared by performPendingAction before it acts; postFacebookStatus sets it again when it can
	 * neither show the dialog nor post directly.
	 */
	private PendingAction pendingAction = PendingAction.NONE;
	/**
	 * Receives the outcome of both the share dialog and ShareApi.share. An error shows an alert
	 * with its message, and a success shows one only when the result carries a post id.
	 */
	private FacebookCallback<Sharer.Result> facebookCallback = new FacebookCallback<Sharer.Result>() {
		@Override
		public void onSuccess(Sharer.Result result) {
			handleSuccess(result);
		}

		@Override
		public void onCancel() {
			Timber.d("HelloFacebook >> Canceled");
		}

		@Override
		public void onError(FacebookException error) {
			Timber.d("HelloFacebook >> Error: %s", error.toString());
			showResultDialog("Error", error.getMessage());
		}

		public void handleSuccess (Sharer.Result result) {
			Timber.d("HelloFacebook >> Success!");

			if (result.getPostId() != null) {
				showResultDialog("Success", "Post Success");
			}
		}

		private void showResultDialog(String title, String message) {
			new AlertDialog.Builder(context)
					.setTitle(title)
					.setMessage(message)
					.setPositiveButton("OK", null)
					.show();
		}

	};

	/**
	 * Passes canShowFacebookShare as forceShowAnyway, so posting goes ahead with either an access
	 * token or a usable dialog; with neither, nothing happens.
	 */
	private void shareToFacebook () {
		requestPendingAction(PendingAction.POST_STATUS_UPDATE, canShowFacebookShare);
	}

	/**
	 * Looks for the Facebook app through its package's launch intent and opens the store listing
	 * when it is absent. Otherwise it prefers the share dialog, falls back to ShareApi when a
	 * profile exists and the token holds publish_actions, and else only records POST_STATUS_UPDATE
	 * as pending.
	 */
	private void postFacebookStatus () {
		Profile profile = Profile.getCurrentProfile();

		PackageManager pm = context.getPackageManager();
		if(pm.getLaunchIntentForPackage("com.facebook.katana") == null )
		{
			Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana"));
			activity.startActivity(toMarket);
		}
		else
		{
			ShareLinkContent content = new ShareLinkContent.Builder()
					.setContentTitle(title)
					.setContentUrl(Uri.parse(shareUrl))
					.build();

			if (canShowFacebookShare) {
				facebookShareDialog.show(content);
			} else if (profile != null && hasPublishPermission()) {
				ShareApi.share(content, facebookCallback);
			} else {
				pendingAction = PendingAction.POST_STATUS_UPDATE;
			}
		}
	}

	/**
	 * When there is no token and forceShowAnyway is false, pendingAction is left untouched.
	 */
	private void requestPendingAction(PendingAction action, boolean forceShowAnyway) {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();

		if (accessToken != null || forceShowAnyway) {
			pendingAction = action;
			performPendingAction();
		}
	}

	/**
	 * POST_PHOTO and NONE lead to no work in performPendingAction.
	 */
	private enum PendingAction {NONE, POST_PHOTO, POST_STATUS_UPDATE}

	private boolean hasPublishPermission () {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null && accessToken.getPermissions().contains(PERMISSION);
	}

	/**
	 * Reads and clears the field before dispatching, so a value that postFacebookStatus stores
	 * again survives instead of being wiped afterwards.
	 */
	private void performPendingAction() {
		PendingAction previouslyPendingAction = pendingAction;
		pendingAction = PendingAction.NONE;

		switch (previouslyPendingAction) {
			case POST_PHOTO:
				break;
			case POST_STATUS_UPDATE:
				postFacebookStatus();
				break;
		}
	}

	/**
	 * Same store fallback as Facebook. The post text is the URL-encoded title, a raw newline, then
	 * shareUrl unencoded; for example the title "Intro Java" gives "Intro+Java\n" followed by the
	 * link.
	 */
	private void shareToBand () {

		PackageManager pm = context.getPackageManager();
		if(pm.getLaunchIntentForPackage("com.nhn.android.band") == null )
		{
			Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nhn.android.band"));
			activity.startActivity(toMarket);
		}
		else
		{
			String encodeUrl = encodeUrl(title);
			encodeUrl += "\n" + shareUrl;
			Uri bandScheme = Uri.parse("bandapp://create/post?text=" + encodeUrl + "&route=");
			Timber.d("Band Share URL : %s", bandScheme.toString());
			Intent bandIntent = new Intent(Intent.ACTION_VIEW, bandScheme);
			context.startActivity(bandIntent);
		}
	}

	/**
	 * The text joins the encoded title and shareUrl with %0D%0A, an already percent-encoded CR LF.
	 * Any exception from Intent.parseUri or startActivity is printed and swallowed, so the user
	 * sees nothing.
	 */
	private void shareToLine () {
		PackageManager pm = context.getPackageManager();
		if(pm.getLaunchIntentForPackage("jp.naver.line.android") == null )
		{
			Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.naver.line.android"));
			activity.startActivity(toMarket);
		}
		else
		{
			try{
				String encodeUrl = encodeUrl(title);
				encodeUrl += "%0D%0A" + shareUrl;
				Intent lineIntent = Intent.parseUri ("line://msg/text/" + encodeUrl, Intent.URI_INTENT_SCHEME);
				context.startActivity(lineIntent);
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	private void shareToKakao () {
		// title and shareUrl, with the link given twice, go into params, which is then passed
		// along with context and a callback object.
		d params = d.a(title,
				com.kakao.message.template.b.b()
						.a(shareUrl)
						.b(shareUrl)
						.a())
				.a();

		com.kakao.kakaolink.a.b.a().a(context, params, new com.kakao.network.a.a_2<com.kakao.kakaolink.a.a_2>() {
			@Override
			public void a(c_2 errorResult) {
				// This overload logs the error result it receives, then opens the com.kakao.talk
				// store listing.
				LogChunker.logChunked(0, ShareDialog.class.getSimpleName(), "onFailure errorResult ::" + errorResult.toString());

				// google play store로 이동한다
				Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk"));
				context.startActivity(toMarket);
			}

			@Override
			public void a(com.kakao.kakaolink.a.a_2 result) {
				// This overload only logs its result.
				LogChunker.logChunked(0, ShareDialog.class.getSimpleName(), "onSuccess result ::" + result.toString());
			}
		});
	}

	/**
	 * Encodes the text as UTF-8 form data, so spaces become "+". A null argument returns null,
	 * UnsupportedEncodingException returns the text unchanged, and any other exception returns
	 * null.
	 */
	private String encodeUrl(String url) {
		String encodedUrl = null;
		try {
			if(url != null)
				encodedUrl = URLEncoder.encode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			encodedUrl = url;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encodedUrl;
	}

}
