/*
 * Lets a course member write a new notice or forum post, or edit an existing one, and send it to
 * the server. onCreate reads the intent extras into fields that pick new or edit mode and the menu
 * type; in edit mode loadBoard fetches the post and loadHandler fills the editors and the image
 * strip. Camera and gallery results are decoded into the HorizontalImageScrollView. On send,
 * onClick validates the input, uploadAttachments uploads images that have no server id, and
 * uploadHandler counts down mUploadAttachCount before calling submitBoard. submitBoard posts the
 * JSON from buildBoardJson, and saveHandler hands the saved post's ids back to the caller through
 * setResult.
 */
package org.alvalix.mooc.mobile.activity.lecture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.account.CourseManager;
import org.alvalix.mooc.mobile.activity.EdPictureActivity;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.customview.HorizontalImageScrollView;
import org.alvalix.mooc.mobile.customview.TagEditText;
import org.alvalix.mooc.mobile.data.CustomAttachData;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.course.TagsInfo;
import org.alvalix.mooc.mobile.data.fileupload.FileUploadData;
import org.alvalix.mooc.mobile.data.fileupload.FileUploadDetail;
import org.alvalix.mooc.mobile.data.forum.editforum.ForumEditData;
import org.alvalix.mooc.mobile.data.forum.editforum.ForumEditInfo;
import org.alvalix.mooc.mobile.data.notice.editnotice.AttachmentList;
import org.alvalix.mooc.mobile.data.notice.editnotice.NoticeEditData;
import org.alvalix.mooc.mobile.data.notice.editnotice.NoticeEditInfo;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.util.CommonUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the inherited members filePath, isDestroyed, the permission checks, the dialog helpers and
 * startLoginActivity, none of which are declared in this class.
 */
public class BoardActivity extends EdPictureActivity implements View.OnClickListener  {
	public final String TAG = "BoardActivity";

	private HorizontalImageScrollView mImgScrollView;
	private TagEditText mTagTextEditor;

	private EditText mTitleEditor;
	private EditText mContentEditor;
	private CheckBox mFocusedCheckBox;
	private TextView mSendBtn;
	/**
	 * "new" (any case) selects create; any other value, including null, selects load-and-update.
	 */
	private String mEditorType;
	private String mUriPath;
	/**
	 * Read from "menuId" in new mode and from "bbsId" in edit mode; sent as the bbsId field either
	 * way.
	 */
	private String mMenuId;
	/**
	 * Only set in edit mode; used by loadBoard and updateBoard.
	 */
	private String mBoardId;
	/**
	 * Lowercased with "s" appended to form the API path segment, so "FORUM" gives "forums" and
	 * "NOTICE" gives "notices".
	 */
	private String mCurrentMenuType;
	private String mCourseId;
	private String mCourseTitle;

	/**
	 * Uploads still pending; set in uploadAttachments, decremented per successful upload, and set
	 * to -1 by onUploadFailed.
	 */
	private int mUploadAttachCount=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.board_editor_activity);

		TextView topHeaderTitle = (TextView) findViewById(R.id.title_header_text) ;
		mSendBtn = (TextView) findViewById(R.id.editor_send_btn) ;
		ImageButton closeBtn = (ImageButton) findViewById(R.id.top_header_close) ;
		mTagTextEditor = (TagEditText) findViewById(R.id.board_tag_editor) ;
		mImgScrollView = (HorizontalImageScrollView) findViewById(R.id.horizontal_image_scrollview) ;
		ImageButton cameraBtn = (ImageButton) findViewById(R.id.board_editor_camera_btn) ;
		ImageButton galleryBtn = (ImageButton) findViewById(R.id.board_editor_gallery_btn) ;
		mTitleEditor = (EditText) findViewById(R.id.board_title_editor) ;
		mContentEditor = (EditText) findViewById(R.id.board_content_editor) ;
		mFocusedCheckBox = (CheckBox) findViewById(R.id.board_editor_focused_check_box) ;

		cameraBtn.setOnClickListener(this);
		galleryBtn.setOnClickListener(this);
		closeBtn.setOnClickListener(this);

		topHeaderTitle.setText(getResources().getString(R.string.board_editor_title));
		mSendBtn.setText(getResources().getString(R.string.board_editor_save_btn));
		mSendBtn.setOnClickListener(this);
		// Default used when there are no extras; the extras overwrite it, with null if
		// "currentMenu" is absent.
		mCurrentMenuType ="FORUM";

		// Each watcher reacts only to its own field, so the button follows whichever editor
		// changed last; typing "a" in the title selects it, and deleting that "a" unselects it
		// even if the content holds text.
		mTitleEditor.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()>0) {
					mSendBtn.setSelected(true);
					mSendBtn.setTypeface(Typeface.DEFAULT_BOLD);
				} else {
					mSendBtn.setSelected(false);
					mSendBtn.setTypeface(Typeface.DEFAULT);
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		mContentEditor.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()>0) {
					mSendBtn.setSelected(true);
					mSendBtn.setTypeface(Typeface.DEFAULT_BOLD);
				} else {
					mSendBtn.setSelected(false);
					mSendBtn.setTypeface(Typeface.DEFAULT);
				}
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void afterTextChanged(Editable s) {
			}
		});

		Bundle data = getIntent().getExtras();
		if(data!=null) {
			/* 액티비티 타입(new or editor) */
			mEditorType = data.getString("editorType"); 
			mCurrentMenuType = data.getString("currentMenu"); 
			mUriPath = data.getString("uriPath");

			// The focused checkbox row is hidden for roles not above assistant, but buildBoardJson
			// still sends its checked state.
			if(!CourseManager.INSTANCE.getRolePriority().isHigherThanAssistant()) {
				LinearLayout focused = (LinearLayout) findViewById(R.id.board_editor_focused_check_lay) ;
				focused.setVisibility(View.GONE);
			}

			mCourseId = data.getString("courseId");
			mCourseTitle = data.getString("courseTitle");
			// mCurrentMenuType, mMenuId and mBoardId must be set before loadBoard, because it
			// builds its request from them.
			if("new".equalsIgnoreCase(mEditorType)) {
				mMenuId = data.getString("menuId");

			} else {
				topHeaderTitle.setText(getResources().getString(R.string.board_editor_modify_title));
				mMenuId = data.getString("bbsId");
				mBoardId = data.getString("boardId");
				loadBoard();
			}

			// Hiding the tag editor also keeps tags out of the JSON, because buildBoardJson only
			// reads tags while the editor is visible.
			if("NOTICE".equalsIgnoreCase(mCurrentMenuType)) {
				mTagTextEditor.setVisibility(View.GONE);
			}
		}

		if("NOTICE".equalsIgnoreCase(mCurrentMenuType)) {
			com.nhncorp.nstatlog.ace.a_2.a().a("announce_w");
		} else {
			com.nhncorp.nstatlog.ace.a_2.a().a("discuss_w");
		}
	}
	/**
	 * View fields are cleared here; the async handlers check isDestroyed and createImageFile
	 * checks for null before using them.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mImgScrollView=null;
		mTagTextEditor=null;
		mTitleEditor=null;
		mContentEditor=null;
		mFocusedCheckBox=null;
		mSendBtn=null;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_header_close :  finish(); break;
		case R.id.editor_send_btn :  
			// Checks run in order: logged in, role above student, title valid, then text or at
			// least one image. A student role gets the register dialog instead.
			if(AccountManager2.isLoggedIn()) {
				if(CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
					/* 제목검사 */
					if(isTitleValid(mTitleEditor.getText().toString())) { // title is valid
						/* 컨텐츠 내용 검사 */
						if(hasContent(mContentEditor.getText().toString()) || mImgScrollView.getItemCount()>0) { 
							CommonUtils.hideSoftInput(mContentEditor, this);
							
							// When images exist, submission is left to the upload path so the post
							// carries server attachment ids and URLs.
							if(mImgScrollView.getItemCount()>0) {
								uploadAttachments();
							} else {
								submitBoard();
							}
						} else { // no content
							Toast.makeText(this, getResources().getString(R.string.board_editor_cotent_hint), Toast.LENGTH_SHORT).show();
						}
					} else {
						// Reached only for an invalid title. A raw title over 60 characters gets
						// the length warning; "   " collapses to an empty title and gets the
						// no-title warning.
						if(mTitleEditor.getText().toString().length()>60) {
							Toast.makeText(this, getResources().getString(R.string.board_editor_warning_over_title_length_limit), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(this, getResources().getString(R.string.board_editor_warning_no_title), Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					showRegisterDialog(mCourseId, mUriPath);
				}
			} else {
				startLoginActivity();
			}
			
			break;
		case R.id.board_editor_camera_btn :  if(canAddAttachment()) {
			checkCameraPermission();
		} break;
		case R.id.board_editor_gallery_btn :  if(canAddAttachment()) {
			checkGalleryPermission();
		} break;
		}
	}
	
    /**
     * Allows at most 20 images; with 20 already in the strip it shows a dialog and returns false.
     */
    private boolean canAddAttachment() {
    	boolean b = true;
    	if(mImgScrollView.getItemCount()>=20) {
    		showMessageDialog(getString(R.string.board_editor_camera_max_attachment_count), false);
    		b = false;
    	} 
    	return b;
    }

	//Bitmap decoder, the bitmap is scaled down when bitmap is too big to prevent out of memory.
    private void createImageFile(int sampleSize) {
    	try {
			BitmapFactory.Options options = new BitmapFactory.Options(); 
			options.inSampleSize = sampleSize; 
			Bitmap srcBitmap ;  

			String imagePath = filePath;

			srcBitmap = BitmapFactory.decodeFile(imagePath, options); 

			if(mImgScrollView!=null) {
				mImgScrollView.addLocalImage(imagePath, srcBitmap, true);
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Camera images (code 100) are decoded at 1/8 scale and gallery images (code 200) at 1/4.
    	// Other codes and cancelled results do nothing beyond the super call.
    	if (requestCode == 100 && resultCode == RESULT_OK) { // camera
    		if(isFileSizeValid()) {
    			createImageFile(8);
    		}
    	} else if (requestCode == 200 && resultCode == RESULT_OK) { // gallery
    		if(isFileSizeValid()) {
    			createImageFile(4);
    		}
    	}
    }
    @Override
    protected void onLoginSuccess2() {
    	// After login the role for this course is refreshed; Integer.parseInt throws if mCourseId
    	// is null or not numeric.
    	disposeOnPause(CourseManager.INSTANCE.updateRolePriority(Integer.parseInt(mCourseId)));
    }
    
	/**
	 * Returns null when the activity is destroyed or a JSONException occurs, and that null is
	 * passed straight to the API call.
	 */
	private String buildBoardJson() {
		if(isDestroyed) return null;

		JSONObject jsonObject = new JSONObject();
		// Only the title is collapsed and trimmed; the content keeps its spacing and newlines.
		String title = CommonUtils.collapseWhitespace(mTitleEditor.getText().toString()).trim();
		String content = mContentEditor.getText().toString();
		boolean isFocused = mFocusedCheckBox.isChecked();

		JSONArray tagjsonObject = new JSONArray();
		JSONArray attachjsonObject = mImgScrollView.getAttachIdJsonArray();
		ArrayList<CustomAttachData> imgInfoList = mImgScrollView.getImageInfoList();

		// If the first tag is an empty string, the empty tag array is sent for a forum post.
		if(mTagTextEditor.getVisibility()==View.VISIBLE) {
			String[] tagArray = mTagTextEditor.getTagTextArray();
			if(!"".equals(tagArray[0]) && tagArray.length!=0) {
				tagjsonObject = CommonUtils.toJsonArray("name", tagArray);
			}
		}
		// The image HTML is appended before the newline replacement below, so "a\nb" with one
		// image becomes "<p>a<br>b</p><br/><a ...>".
		if(imgInfoList.size()>0) {
			content = appendAttachments(content, imgInfoList);
		}

		LogChunker.logChunked(0, TAG, "saveBoardWriting() - titleText :: "+title);
		LogChunker.logChunked(0, TAG, "saveBoardWriting() - mMenuId :: "+mMenuId);
		LogChunker.logChunked(0, TAG, "saveBoardWriting() - contentText :: "+content);
		LogChunker.logChunked(0, TAG, "saveBoardWriting() - contentText<br> :: "+content.replace("\n", "<br>"));
		LogChunker.logChunked(0, TAG, "saveBoardWriting() - isFocused :: "+isFocused);
		LogChunker.logChunked(0, TAG, "saveBoardWriting() - tagJsonObject :: "+tagjsonObject.toString());
		LogChunker.logChunked(0, TAG, "saveBoardWriting() - attachJsonObject :: "+attachjsonObject.toString());

		try {
			jsonObject.put("bbsId", mMenuId);
			jsonObject.put("title", title);
			jsonObject.put("content", content.replace("\n", "<br>"));
			jsonObject.put("isFocused", isFocused);
			jsonObject.put("attachmentIdList", attachjsonObject);
			// Tags are sent only for FORUM posts, compared without regard to case.
			if(mCurrentMenuType.equalsIgnoreCase("FORUM")) {
				jsonObject.put("tags", tagjsonObject);
			}
			LogChunker.logChunked(0, TAG, "saveBoardWriting() - jsonObject :: "+jsonObject.toString());

			return jsonObject.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
    /**
     * Puts the text inside a paragraph, then adds a line break and a linked image tag per
     * attachment. It reads each attachment's server URL and id, which is why submission waits
     * until every upload has finished.
     */
    private String appendAttachments(String contentText, ArrayList<CustomAttachData> imgInfoList) {
    	final int imgListSize = imgInfoList.size();
    	StringBuilder sb = new StringBuilder();
    	sb.append("<p>");
    	sb.append(contentText); // prepend text
    	sb.append("</p>");

    	CustomAttachData customAttachData;
    	for(int i=0; i<imgListSize; i++) {
    		customAttachData = imgInfoList.get(i);
    		String fullFilePath = customAttachData.getAttachServerUrl();

    		sb.append("<br/><a href=\""+fullFilePath+"\" class=\"_preview\" target=\"_blank\"><img src=\""
		             +fullFilePath+"\" data-attachment-id=\""+customAttachData.getAttachId()+"\" style=\"max-width: 100%;\" /></a>");

    	}
    	return sb.toString();
    }
    /* content가 없으면 false */
	private boolean hasContent(String content) {
		// If collapsing leaves nothing or exactly one space, the text counts as empty.
		if(content!=null) {
			content = CommonUtils.collapseWhitespace(content);
			if(!" ".equals(content) && content.length()!=0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
    /* title이 없으면 false */
	private boolean isTitleValid(String title) {
		// Valid means that after collapsing the title is not empty, not a single space, and at
		// most 60 characters; 60 passes and 61 fails.
		title = CommonUtils.collapseWhitespace(title);
		if(!" ".equals(title) && title.length()!=0 && title.length()<=60) {
			return true;
		} else {
			return false;
		}
	}
    
	/**
	 * The counter is set before any upload starts, so responses decrement from the full count.
	 * Items loaded from the server already have ids, so editing without new images goes straight
	 * to submitBoard.
	 */
	private void uploadAttachments() {
		if(mImgScrollView!=null) {
			boolean uploaded = false;
			mUploadAttachCount = mImgScrollView.getLocalAttachCount();
			ArrayList<CustomAttachData> imgInfoList = mImgScrollView.getImageInfoList();
			int imgListSize = imgInfoList.size();
			CustomAttachData data;
			for(int i=0; i<imgListSize; i++) {
				data = imgInfoList.get(i);
				// An id of -1 marks an image that exists only on the device.
				if(data.getAttachId()==-1) { // local file not uploaded yet
					uploadImage(data.getAttachFileUrl());
					uploaded = true;
				}
			}
			if(!uploaded) submitBoard();
		}
	}
	private void submitBoard() {
		if("new".equalsIgnoreCase(mEditorType)) {
			createBoard();
		} else {
			updateBoard();
		}
	}

	private void uploadImage(String fileUrl) {
		// If starting an upload throws, the failure toast is shown and the counter drops to -1,
		// but the loop still starts the remaining uploads.
		try { EdonApi.uploadFile(this, fileUrl, uploadHandler);
		} catch (Exception e) { e.printStackTrace(); onUploadFailed(); } 
	}
	private void onUploadFailed() {
		mUploadAttachCount = -1;
		Toast.makeText(this, R.string.appcore_msg_error_upload_file_failed, Toast.LENGTH_SHORT).show();
	}
	/**
	 * A single handler serves every concurrent upload. Status 100 counts as success, and
	 * updateAttachInfo gives the strip the server id, filename and image for that file.
	 */
	public ApiResponseHandler uploadHandler = new ApiResponseHandler(this, true, 1) {
		@Override
		public void onSuccess(int statusCode, Header[] responseHeaders, byte[] responseBody) {
			if(!isDestroyed) {
				try {
					FileUploadData parsedData = new Gson().fromJson(new String(responseBody), FileUploadData.class);
					if(parsedData.getStatus()==100) {
						FileUploadDetail detail = parsedData.getData().getDetail();
						int attachmentId = detail.getAttachmentId();
						String filename = detail.getFilename();
						String image = detail.getImage();
						mImgScrollView.updateAttachInfo(attachmentId, filename, image);
						
						// The board is submitted only when this count reaches zero, so it must
						// equal the number of uploads started. A failed upload or a status other
						// than 100 sets it below zero and shows an error, so the board is not submitted.
						mUploadAttachCount--;
						LogChunker.logChunked(0, "ApiHandler", "attachmentId ::: "+attachmentId);

						// With three local images the count goes 3, 2, 1, 0, and the third
						// response triggers submitBoard.
						if(mUploadAttachCount==0) {
							LogChunker.logChunked(0, "ApiHandler", "[[[[[     Attach Req End     ]]]]]");
							submitBoard();
						}
					} else {
						onUploadFailed();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			if(!isDestroyed) onUploadFailed();
		}
	};
	
	/**
	 * Posts to the menu's collection path, for example "forums" for a forum menu.
	 */
	private void createBoard() {
		try { EdonApi.postMenuEntity(this, mCourseId, mMenuId, buildBoardJson(), mCurrentMenuType.toLowerCase()+"s", saveHandler);
		} catch (Exception e) { e.printStackTrace(); } 
	}
	/**
	 * Uses the bbsId stored in mMenuId and the board id to fetch the post for editing.
	 */
	private void loadBoard() {
		try { EdonApi.getMenuEdit(this, mCourseId, mMenuId, mCurrentMenuType.toLowerCase()+"s", mBoardId, loadHandler);
		} catch (Exception e) { e.printStackTrace(); } 
	}
	/**
	 * Sends the same JSON as createBoard, but for the existing board id.
	 */
	private void updateBoard() {
		try { EdonApi.updateMenuAsync(this, mCourseId, mCurrentMenuType.toLowerCase()+"s", mMenuId, mBoardId, buildBoardJson(), saveHandler);
		} catch (Exception e) { e.printStackTrace(); } 
	}
	/**
	 * Parses the reply as NoticeEditInfo whatever the menu type. Only status 200 with code
	 * "success" returns RESULT_OK with the post and course ids and closes the screen; any other
	 * reply leaves it open with no message.
	 */
	public ApiResponseHandler saveHandler = new ApiResponseHandler(this, true, 1) {
		@Override
		public void onSuccess(int statusCode, Header[] responseHeaders, byte[] responseBody) {
			if(!isDestroyed) {
				LogChunker.logChunked(0, "ApiHandler", "return responseBody : "+new String(responseBody, 0, responseBody.length));
				try {
					ResponseData parsedData = new Gson().fromJson(new String(responseBody), ResponseData.class);

					NoticeEditInfo noticeEditInfo =  new Gson().fromJson(parsedData.getData(), NoticeEditInfo.class);
					if(parsedData.getStatus()==200 && "success".equals(parsedData.getCode())) {
						Intent intent = getIntent();
						intent.putExtra("lectureId",String.valueOf(noticeEditInfo.getId()));
						intent.putExtra("courseId", String.valueOf(noticeEditInfo.getCourseId()));
						intent.putExtra("uriPath", mUriPath);
						intent.putExtra("courseTitle", mCourseTitle);
						intent.putExtra("type", mCurrentMenuType);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// A failed save is only logged; the screen stays open.
			error.printStackTrace();
		}
	};
	/**
	 * Parses notice and forum replies into different types, then fills the same editors.
	 */
	public ApiResponseHandler loadHandler = new ApiResponseHandler(this) {
		@Override
		public void onSuccess(int statusCode, Header[] responseHeaders, byte[] responseBody) {
			if(!isDestroyed) {
				LogChunker.logChunked(0, "ApiHandler", "return responseBody : "+new String(responseBody, 0, responseBody.length));
				try {
					ResponseData parsedData = new Gson().fromJson(new String(responseBody), ResponseData.class);
					if(parsedData.getStatus()==200) {
						String title="", content="";
						Boolean isFocused;
						List<AttachmentList> attachmentList;
						if("NOTICE".equalsIgnoreCase(mCurrentMenuType)) {
							NoticeEditData noticeEditData = new Gson().fromJson(parsedData.getData(), NoticeEditData.class);
							NoticeEditInfo noticeEditInfo = noticeEditData.getNotice();
							attachmentList = noticeEditData.getAttachmentList();
							title = noticeEditInfo.getTitle();
							content = noticeEditInfo.getContent();
							isFocused = noticeEditInfo.getIsFocused();
						} else {
							ForumEditData forumInfoData = new Gson().fromJson(parsedData.getData(), ForumEditData.class);
							ForumEditInfo forumEditInfo = forumInfoData.getForum();
							attachmentList = forumInfoData.getAttachmentList();
							title = forumEditInfo.getTitle();
							content = forumEditInfo.getContent();
							isFocused = forumEditInfo.getIsFocused();
							if(forumEditInfo.getTags().size()>0) {
								TagsInfo tagsInfo;
								String tagText = "";
								for(int i=0;i<forumEditInfo.getTags().size();i++) {
									tagsInfo = new Gson().fromJson(forumEditInfo.getTags().get(i).toString(), TagsInfo.class);
									// Every tag is followed by ", ", so tags a and b become "a, b,
									// ".
									tagText +=  tagsInfo.getName()+", ";
								}
								mTagTextEditor.setText(tagText);
							}
						}
						mTitleEditor.setText(title);
						mContentEditor.setText(content);
						mFocusedCheckBox.setChecked(isFocused);

						// Server images are added with their ids, so uploadAttachments does not
						// upload them again.
						int attachSize = attachmentList.size();
						for(int i=0;i<attachSize;i++) {
							AttachmentList data = attachmentList.get(i);
							mImgScrollView.addServerImage(data.getId(), data.getFilePath(), true);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// A failed load is only logged, so the editors stay empty.
			error.printStackTrace();
		}
	};
	
}
