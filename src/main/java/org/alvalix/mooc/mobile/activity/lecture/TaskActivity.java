/*
 * Lets a user write, or edit, a task post made of text and images and send it to a course menu. In
 * edit mode onCreate calls loadLecture; loadCallback fills the editor, records taskId and the
 * existing materials, and adds the post's server images to imageScrollView. On send, uploadImages
 * uploads each image that has no server attach id through uploadFile and builds material entries
 * for the rest. uploadImages and uploadCallback share pendingUploadCount and materialsArray: each
 * counts down once per finished image, and whichever brings the count to 0 calls saveTask.
 * saveTask posts or updates the JSON from buildTaskJson, and submitCallback reports the result.
 */
package org.alvalix.mooc.mobile.activity.lecture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
import org.alvalix.mooc.mobile.customview.HorizontalImageScrollView;
import org.alvalix.mooc.mobile.data.CustomAttachData;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.download.DownLoadAttachData;
import org.alvalix.mooc.mobile.data.download.DownLoadAttachInfo;
import org.alvalix.mooc.mobile.data.fileupload.FileUploadData;
import org.alvalix.mooc.mobile.data.fileupload.FileUploadDetail;
import org.alvalix.mooc.mobile.util.CommonUtils;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.network.EdonRestClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import debug.log.DebugLogger;

public class TaskActivity extends EdPictureActivity implements View.OnClickListener {

    private HorizontalImageScrollView imageScrollView;
    private EditText editor;
    private TextView sendButton;

    private List<DownLoadAttachInfo> materials;

    /**
     * Read from the extras and sent as lectureId in every post body. In edit mode it also names
     * the post to load.
     */
    private String lectureId;
    private String courseId;
    private String menuId;
    /**
     * Set only by loadCallback from the loaded post's id. In edit mode it is used by the update
     * call and as the body's id field.
     */
    private String taskId;
    private String courseName;
    private boolean modifyMode;

    // 업로드 되어야 하는 이미지 총 갯수
    private int pendingUploadCount = 0;
    /**
     * Shared by uploadImages and uploadCallback. It is reset at the start of each send and after
     * each save, so a later send starts empty.
     */
    private JSONArray materialsArray = new JSONArray();
    // Material entry of each image uploaded from this screen, by its new attach id.
    private final SparseArray<Object> uploadedMaterials = new SparseArray<Object>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_submit_activity);

        ImageButton camera = (ImageButton) findViewById(R.id.task_editor_camera_btn);
        ImageButton gallery = (ImageButton) findViewById(R.id.task_editor_gallery_btn);
        imageScrollView = (HorizontalImageScrollView)findViewById(R.id.horizontal_image_scrollview);
        imageScrollView.setAttachTotalCount("1");
        imageScrollView.hideTotalCount();

        sendButton = (TextView) findViewById(R.id.editor_send_btn);

        ImageButton close = (ImageButton)findViewById(R.id.top_header_close);
        editor = (EditText) findViewById(R.id.task_editor);

        close.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        camera.setOnClickListener(this);
        gallery.setOnClickListener(this);
        editor.addTextChangedListener(textWatcher);

        /**
         * lectureId를 받아 저장
         * 어떤 과제인지 서버에 알리기 위한 용도
         */
        Bundle extras = getIntent().getExtras();
        // Without extras every id stays null and modifyMode stays false, so the screen acts as a
        // new post.
        if(extras != null){
            lectureId = extras.getString("lectureId");
            modifyMode = extras.getBoolean("editorIsModify");
            courseId = extras.getString("courseId");
            courseName = extras.getString("courseName");
            menuId = extras.getString("menuId");

            DebugLogger.debug("mLectureId ::: " + lectureId);
            DebugLogger.debug("mCourseId ::: " + courseId);
            DebugLogger.debug("mIsModify ::: " + modifyMode);
            DebugLogger.debug("mMenuId ::: " + menuId);

            // Only edit mode loads the existing post. A new post starts with an empty editor and
            // no materials.
            if(modifyMode){
                loadLecture();
            }
        }

        /**
         * [모바일-커넥트] 수강 > 과제 쓰기 화면 접근 시
         */
        com.nhncorp.nstatlog.ace.a_2.a().a("task_w");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        imageScrollView = null;
        editor = null;
        sendButton = null;
        materials = null;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            /**
             * 카메라 찍기
             */
            case R.id.task_editor_camera_btn:
                checkCameraPermission();

                /**
                 * [모바일-커넥트] 수강 > 과제쓰기 > 사진찍기 버튼 클릭 시 log 전송
                 */
                com.nhncorp.nstatlog.ace.a_2.a().a("assign_write", "edit.photo", "");
                break;

            /**
             * 갤러리 열기
             */
            case R.id.task_editor_gallery_btn:
                checkGalleryPermission();

                /**
                 * [모바일-커넥트] 수강 > 과제쓰기 > 갤러리에서 선택 버튼 클릭 시 log 전송
                 */
                com.nhncorp.nstatlog.ace.a_2.a().a("assign_write", "edit.takephoto", "");
                break;

            /** 글 전송(업로드) */
            case R.id.editor_send_btn:

                // A user who is not logged in is sent to log in and nothing is sent.
                // onLoginSuccess2 then refreshes the role for this course.
                if(!AccountManager2.isLoggedIn()){
                    startLoginActivity();
                    return;
                }

                // A user whose role does not rank above student gets the registration dialog
                // instead of sending.
                if (!CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                    showRegisterDialog(courseId, courseName);
                } else {
                    /** 글자내용 & 이미지 모두 비어있을경우 */
                    if (!CommonUtils.hasText(editor.getText().toString()) && imageScrollView.getItemCount() <= 0) {
                        showMessageDialog(getResources().getString(R.string.task_check_input), false);
                    } else {
                        CommonUtils.hideSoftInput(editor, this);
                        // Task를 저장 한다. ( 이미지와, 글을 모두 저장한다. )
                        if (imageScrollView.getItemCount() > 0) {        // 이미지가 하나라도 있으면

                            // With images the save is deferred until every image is accounted for.
                            // Text alone is saved at once with an empty materials array.
                            uploadImages();

                        } else {    // 본문만 있을 경우
                            String postData = buildTaskJson(new JSONArray());
                            saveTask(postData);
                        }
                    }
                }

                break;
            case R.id.top_header_close:
                CommonUtils.hideSoftInput(editor, this);
                finish();
                break;
        }
    }

    /**
     * filePath comes from the parent class. An inSampleSize of 4 decodes a quarter of the width
     * and height, so a 4000x3000 photo becomes 1000x750, one sixteenth of the pixels.
     */
    private void decodeSampledImage(int pimageScaleValue){
        try{
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = pimageScaleValue;
            Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
            imageScrollView.addLocalImage(filePath, bmp, true);
        }catch(NullPointerException e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes take the same path. A cancelled result adds nothing, and a file that
        // fails isFileSizeValid is not decoded.
        if ((requestCode == 100 || requestCode == 200) && resultCode == RESULT_OK) {
            if(isFileSizeValid()) {
                decodeSampledImage(4);
            }
        }
    }

    @Override
    protected void onLoginSuccess2() {
        // courseId is parsed as an int here, so a null or non-numeric courseId throws
        // NumberFormatException.
        disposeOnPause(CourseManager.INSTANCE.updateRolePriority(Integer.parseInt(courseId)));
    }

    private void uploadImages(){

        if(imageScrollView != null){
            try {
                // The count starts at the total number of images, and each image that is reused or
                // uploaded takes one off.
                pendingUploadCount = imageScrollView.getItemCount();
                materialsArray = new JSONArray();
                ArrayList<CustomAttachData> items = imageScrollView.getImageInfoList();
                for(int i=0, len=items.size(); i<len; i++){
                    CustomAttachData item= items.get(i);
                    // An attach id of -1 marks an image that is not yet on the server. Its upload
                    // is asynchronous, and uploadCallback counts it down.
                    if(item.getAttachId() == -1){
                        uploadFile(item.getAttachFileUrl());
                    } else {
                        // 파일 업로드 하지 않고 API 호출을 위한 포멧 작성하여 JSONArray에 넣은뒤 API에 전달.
                        Object uploaded = uploadedMaterials.get(item.getAttachId());
                        if (uploaded != null) {
                            materialsArray.put(uploaded);
                            pendingUploadCount--;
                        } else for (DownLoadAttachInfo info: materials
                             ) {
                            if (info.getDownloadPath() != null && item.getAttachServerUrl().contains(info.getDownloadPath())) {
                                JSONObject object = new JSONObject();

                                try {
                                    object.put("type", info.getType());
                                    object.put("commonYn", info.getCommonYn());
                                    object.put("isLoaded", info.getIsLoaded());
                                    object.put("downloadPath", info.getDownloadPath());
                                    object.put("ext", info.getExt());
                                    object.put("fileSize", info.getFileSize());
                                    object.put("filename", info.getFilename());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                materialsArray.put(object);
                                pendingUploadCount--;
                            }
                        }


                        // Checked after each reused image. With 3 images of which 1 is new, the
                        // count goes 3 to 1 here, so no save happens yet and uploadCallback saves
                        // when it reaches 0. If every image is already on the server, the save
                        // happens here.
                        if (pendingUploadCount == 0) {
                            String postData = buildTaskJson(materialsArray);
                            // Emptied after taking the body, so a following send does not carry
                            // these entries twice.
                            materialsArray = new JSONArray();
                            saveTask(postData);
                        }
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The send button's selected state and bold face follow whether the text is empty.
            // They change only when that state flips.
            if (s.length() == 0) {
                if (sendButton.isSelected()) {
                    sendButton.setSelected(false);
                    sendButton.setTypeface(Typeface.DEFAULT);
                }
            } else {
                if (!sendButton.isSelected()) {
                    sendButton.setSelected(true);
                    sendButton.setTypeface(null, Typeface.BOLD);
                }
            }
        }
    };

    // 이미지 업로드 응답 처리
    public ApiResponseHandler uploadCallback = new ApiResponseHandler(TaskActivity.this, true, 1) {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            // isDestroyed comes from the parent class. A reply that arrives after the screen
            // closes is ignored.
            if(!isDestroyed) {
                try {
                    Gson gsonJson = new Gson();
                    FileUploadData data = gsonJson.fromJson(new String(responseBody), FileUploadData.class);

                    // Only status 100 counts as an uploaded file here. Any other response leaves
                    // pendingUploadCount above 0, so this send never saves, and the user is told.
                    if (data != null && data.getStatus() != null && data.getStatus() == 100) {

                        FileUploadDetail item = data.getData().getDetail();

                        int attachId = item.getAttachmentId();
                        String attachFileUrl = item.getFilename();
                        String attachServerUrl = item.getImage();
                        // Records the new server id and URLs on the matching image in the scroll
                        // view.
                        imageScrollView.updateAttachInfo(attachId, attachFileUrl, attachServerUrl);
                        pendingUploadCount--;

                        DebugLogger.debug("attachmentId ::: " + attachId);

                        /**
                         * materials array 에 각 이미지가 업로드 성공후의 데이터를 추가한다.
                         */
                        data.setMaterialType("Image");
                        Object fileInfo = CommonUtils.buildFileInfoJson(data);
                        // Stored by attach id so that uploadImages can reuse this entry on a later
                        // send.
                        uploadedMaterials.put(attachId, fileInfo);
                        materialsArray.put(fileInfo);

                        // Uploads may finish in any order. Whichever reply brings the count to 0
                        // triggers the one save.
                        if (pendingUploadCount == 0) {
                            String postData = buildTaskJson(materialsArray);
                            materialsArray = new JSONArray();
                            saveTask(postData);
                        }
                    } else {
                        Toast.makeText(TaskActivity.this, R.string.appcore_msg_error_upload_file_failed, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            if(!isDestroyed) {
                Toast.makeText(TaskActivity.this, R.string.appcore_msg_error_upload_file_failed, Toast.LENGTH_SHORT).show();
            }
        }
    };



    /**
     * Shared by the new-post call and the update call, so the completion text is chosen by
     * modifyMode.
     */
    public ApiResponseHandler submitCallback = new ApiResponseHandler(TaskActivity.this, true, 1) {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            DebugLogger.debug("return responseBody : "
                    + new String(responseBody, 0, responseBody.length));

            try {
                Gson gsonJson = new Gson();
                ResponseData data = gsonJson.fromJson(new String(responseBody),
                        ResponseData.class);

                // Status 200 shows the done dialog; any other status tells the user the save failed.
                if (data.getStatus() == 200) {
                    /*수정 모드일 때*/
                    if(modifyMode){
                        // The true argument passed with either completion message is handled by
                        // showMessageDialog in the parent class.
                        showMessageDialog(getResources().getString(R.string.task_complete_modify), true);
                    }else{
                        showMessageDialog(getResources().getString(R.string.task_complete_submit), true);
                    }
                } else {
                    Toast.makeText(TaskActivity.this, R.string.exception_req_fail, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            Toast.makeText(TaskActivity.this, R.string.exception_req_fail, Toast.LENGTH_SHORT).show();
        }
    };


    private void uploadFile(String imagePath){

        try {
            // The upload result arrives in uploadCallback, not here. Only an exception while
            // starting the request is caught.
            EdonApi.uploadCommonFile(this, imagePath, uploadCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitTask(String pPostData){

        try {
            // Posts the body as a new "tasks" entity under this course and menu.
            EdonApi.postMenuEntity(this, courseId, menuId, pPostData, "tasks", submitCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveTask(String pPostData){
        // Editing goes through updateMenuAsync with taskId; a new post goes through
        // postMenuEntity.
        if(modifyMode) modifyTask(pPostData);
        else submitTask(pPostData);
    }

    /**
     * 작성글 가져오기
     */
    private void loadLecture(){
        try {
            // Loads the "tasks" entity named by lectureId for editing.
            EdonApi.getMenuEdit(this, courseId, menuId, "tasks", lectureId, loadCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ApiResponseHandler loadCallback = new ApiResponseHandler(this) {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            DebugLogger.debug("return responseBody : "
                    + new String(responseBody, 0, responseBody.length));

            try {
                Gson gsonJson = new Gson();
                ResponseData data = gsonJson.fromJson(new String(responseBody), ResponseData.class);
                // Fills the screen only when the status is 200 and the code is "success", in any
                // letter case.
                if(data.getStatus() == 200 && "success".equalsIgnoreCase(data.getCode())){

                    // The data object is turned back into text with String.valueOf and parsed
                    // again, this time as DownLoadAttachData.
                    String dataJson = String.valueOf(data.getData());
                    DownLoadAttachData downLoadAttachData = new Gson().fromJson(dataJson, DownLoadAttachData.class);
                    DebugLogger.debug("==========TESTER downLoadAttachData: " + downLoadAttachData);
                    materials = downLoadAttachData.getAMaterials();

                    // 글내용은 에디트 텍스트에 쓰고
                    editor.setText(downLoadAttachData.getContent());
                    taskId = String.valueOf(downLoadAttachData.getId());

                    // 이미지들은 뷰에 추가한다.
                    if(materials != null && materials.size() > 0){
                        for(int i=0, len=materials.size(); i<len; i++){
                            DownLoadAttachInfo item = materials.get(i);
                            // The part after "=" becomes the image's attach id. Because that id is
                            // not -1, uploadImages treats the image as already on the server.
                            String[] attachIdSplits = item.getDownloadPath().split("=");     // COMMONFILE_DownloadGP?iFileId=11612
                            String attachmentId = attachIdSplits[1];   // 11612
                            DebugLogger.debug("==========TESTER attachmentId: " + attachmentId);
                            String baseUrl = EdonRestClient.getMobileBaseUrl();
                            // Drops the last character of the base URL before adding downloadPath.
                            // For example, a base URL ending in "/" plus a path starting with "/"
                            // gives a single slash.
                            String addUrl = baseUrl.substring(0, baseUrl.length()-1) + item.getDownloadPath();
                            imageScrollView.addServerImage(Integer.valueOf(attachmentId), addUrl, true);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, java.lang.Throwable throwable) {
            throwable.printStackTrace();
        }
    };

    private void modifyTask(String pPostData){
        try {
            // Unlike submitTask, this call also passes taskId, which is set only after
            // loadCallback succeeds.
            EdonApi.updateMenuAsync(this, courseId, "tasks", menuId, taskId, pPostData, submitCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the body from the current editor text and the given materials array. If a
     * JSONException occurs, it still returns whatever keys were put before the error.
     */
    private String buildTaskJson(JSONArray materialsArrayParam)
    {
        JSONObject taskJsonObject = new JSONObject();
        try {
            taskJsonObject.put("lectureId", lectureId); //lectureId 172583

            /**
             * 서버에 보내기 전 텍스트를 모두 읽어와서 new line 을 <br>로 replace 한다.
             */
            taskJsonObject.put("content", editor.getText().toString().replace("\n", "<br>"));
            // Always true, whether the post is new or edited.
            taskJsonObject.put("isSubmitComplete", true);
            taskJsonObject.put("aMaterials", materialsArrayParam);

            /** 수정모드일경우 */
            if(modifyMode) taskJsonObject.put("id",taskId);

            DebugLogger.debug("taskJsonObject ::: " + taskJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return taskJsonObject.toString();
    }

}
