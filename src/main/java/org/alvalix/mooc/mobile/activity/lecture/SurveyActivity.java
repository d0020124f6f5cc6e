/*
 * Shows one course poll for the course passed in as courseId, lets the user pick an answer and
 * send it, then shows the server's reply. onCreate starts loadSurvey, and loadCallback parses the
 * reply into PollData and hands the answers to showAnswers, which draws either result rows or one
 * radio button per answer. Checking a button stores its detail id in selectedDetailId through
 * checkedChangeListener. The submit button asks for confirmation, and submitSurvey then sends
 * pollMasterMappingId and selectedDetailId. submitCallback shows a completion message and redraws
 * the answers from the reply, so pollMasterMappingId always holds the value from the latest
 * successful load or submit.
 */
package org.alvalix.mooc.mobile.activity.lecture;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.CourseManager;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.data.poll.AnswerInfo;
import org.alvalix.mooc.mobile.data.poll.PollData;
import org.alvalix.mooc.mobile.data.poll.PollInfo;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;

public class SurveyActivity extends EdActivity implements View.OnClickListener {

    private Context context;

    private TextView questionTitle;
    private RadioGroup radioGroup;
    private LinearLayout radioGroupLayout;
    private LinearLayout surveyLayout;
    private Button submitButton;

    private LayoutInflater inflater;

    private String courseId;
    /**
     * Set from each successful load or submit reply and sent back with the vote; it stays 0 until
     * one of them succeeds.
     */
    private int pollMasterMappingId;
    /**
     * Written only by checkedChangeListener, from the checked button's tag. The locals of the same
     * name in the two callbacks are separate and leave this field unchanged.
     */
    private int selectedDetailId;  // 서버에 전송 시 설문 디테일아이디 전달

    public final String TAG = "SurveyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_survey_activity);
        context = this;

        Bundle extras = getIntent().getExtras();
        TextView titlebar_name = (TextView) findViewById(R.id.nav_top_close_title_header_text);
        ImageButton titlebar_close = (ImageButton) findViewById(R.id.top_header_close);
        titlebar_close.setOnClickListener(this);

        questionTitle = (TextView)findViewById(R.id.survey_question_title);
        radioGroup = (RadioGroup)findViewById(R.id.radio_group);
        submitButton = (Button)findViewById(R.id.survey_submit);
        radioGroupLayout = (LinearLayout)findViewById(R.id.radio_group_lay);
        surveyLayout = (LinearLayout)findViewById(R.id.survey_lay);
        submitButton.setOnClickListener(this);

        titlebar_name.setText(getResources().getString(R.string.survey_title));

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Without extras there is no courseId, so no poll is requested, showAnswers never runs and
        // surveyLayout is never made visible.
        if(extras != null) {
            courseId = extras.getString("courseId");

            loadSurvey();
        }

        // The listener is set on the group itself, so the buttons that showAnswers adds later,
        // after the asynchronous load, still report to it.
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are dropped here. showAnswers and checkedChangeListener test radioGroup,
        // radioGroupLayout, surveyLayout and submitButton for null before touching them, so a
        // reply that arrives after destroy skips those views.
        questionTitle = null;
        radioGroup = null;
        radioGroupLayout = null;
        surveyLayout = null;
        submitButton = null;
        inflater = null;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.top_header_close){
            finish();
        }else if(id == R.id.survey_submit){
            // getCheckedRadioButtonId returns -1 when no button is checked, which only shows the
            // reminder. If radioGroup is null, the code goes straight to the confirm dialog.
            if (radioGroup != null && radioGroup.getCheckedRadioButtonId() == -1) {
                showMessage(context.getResources().getString(R.string.survey_need_select_radio), false);
            } else {
                // 팝업메시지 출력
                showConfirmDialog(context.getResources().getString(R.string.survey_submit_approval));
            }
        }
    }

    /**
     * hideLoading is called here only when starting the request throws. loadCallback does not call
     * it itself.
     */
    private void loadSurvey(){
        try {
            showLoading();
            EdonApi.getCoursePoll(this, courseId, loadCallback);
        } catch (Exception e) {
            hideLoading();
            e.printStackTrace();
        }
    }

    /**
     * Only a reply whose status is 200 fills the screen. Any other status does nothing, and a
     * parse failure or missing data object ends in the catch, so the survey stays hidden.
     */
    public ApiResponseHandler loadCallback = new ApiResponseHandler(this){
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                Gson gsonJson = new Gson();
                PollData pollData = gsonJson.fromJson(new String(responseBody), PollData.class);
                if(200 == pollData.getStatus()){
                    PollInfo pollInfo = pollData.getData();

                    String title = pollInfo.getTitle();
                    questionTitle.setText(title);
                    boolean showResult = pollInfo.getShowResult();
                    pollMasterMappingId = pollInfo.getPollMasterMappingId();
                    // This id only marks the earlier choice in the results view. It does not set
                    // the field that is sent on submit.
                    int selectedDetailId = pollInfo.getSelectedDetailId();
                    List<AnswerInfo> answers = pollInfo.getAnswers();

                    // Users whose role ranks above assistant always get the results view, whatever
                    // showResult says. Everyone else gets results only when the poll allows it, so
                    // showResult false gives them radio buttons to vote with.
                    if(CourseManager.INSTANCE.getRolePriority().isHigherThanAssistant()){
                        showAnswers(true, answers, selectedDetailId);
                    } else {
                        showAnswers(showResult, answers, selectedDetailId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
        }
    };

    // 설문 결과 전송
    private void submitSurvey(){
        try {
            // Sends whatever selectedDetailId holds at the moment the confirm dialog's OK is
            // pressed.
            EdonApi.submitCoursePoll(this, courseId, pollMasterMappingId, selectedDetailId, submitCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success needs both status 200 and the code "success", in any letter case. Any other reply
     * shows nothing to the user.
     */
    public ApiResponseHandler submitCallback = new ApiResponseHandler(this, true, 1){
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                Gson gsonJson = new Gson();
                PollData pollData = gsonJson.fromJson(new String(responseBody), PollData.class);
                if(200 == pollData.getStatus() && "success".equalsIgnoreCase(pollData.getCode())){
                    PollInfo pollInfo = pollData.getData();

                    String nickName = pollInfo.getNickName();

                    String message;
                    // A null or empty nickname gives the plain completion text. Otherwise the text
                    // is the nickname, then the nickname suffix string, then the completion
                    // string.
                    if(nickName == null || "".equals(nickName)) {
                        message = context.getResources().getString(R.string.survey_submit_complete);
                    } else {
                        message = nickName + context.getResources().getString(R.string.survey_submit_complete_nickname) + context.getResources().getString(R.string.survey_submit_complete);
                    }

                    showMessage(message, true);

                    // The reply carries the poll again, so the answers are redrawn from it and the
                    // result flag of the reply chooses the view.
                    boolean showResult = pollInfo.getShowResult();
                    pollMasterMappingId = pollInfo.getPollMasterMappingId();
                    int selectedDetailId = pollInfo.getSelectedDetailId();
                    List<AnswerInfo> answers = pollInfo.getAnswers();

                    showAnswers(showResult, answers, selectedDetailId);
                }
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
     * With showResult set, the result rows replace everything in radioGroupLayout. Otherwise
     * radioGroup gets one RadioButton per answer. An empty list adds nothing but still reveals the
     * layout.
     */
    private void showAnswers(boolean showResult, List<AnswerInfo> answers, int selectedDetailId){
        // count is read before any null checks, so a null answers list throws here. When called
        // from either callback, that exception ends in the callback's catch.
        int count = answers.size();
        if(showResult && radioGroupLayout != null){  // 보기 즉시 결과출력
            // Clearing first means a second call, for example after submit, replaces the earlier
            // rows instead of appending to them.
            radioGroupLayout.removeAllViews();

            for(int i=0; i<count; i++){
                // Passing the parent with attachToRoot false gives the row its layout params
                // without adding it; addView below adds it.
                View view = inflater.inflate(R.layout.survey_result_item,radioGroupLayout,false);
                TextView question = (TextView) view.findViewById(R.id.survey_result_question);
                ImageView img = (ImageView) view.findViewById(R.id.survey_result_img);
                TextView percent = (TextView) view.findViewById(R.id.survey_result_per);
                question.setText(answers.get(i).getContent());
                // With a vote count of 3 and a ratio of 25, the text is "3", then the vote suffix
                // string, then " (25%)".
                percent.setText(answers.get(i).getVoteCount()+context.getResources().getString(R.string.survey_vote_desc)+" ("+answers.get(i).getVoteRatio()+"%)");

                // 기존에 선택한 ANSWER 표시
                if(selectedDetailId == answers.get(i).getDetailId()){
                    img.setImageResource(R.drawable.bt_radio_sel_dis);
                }

                radioGroupLayout.addView(view);
            }
        } else if (radioGroup != null) {
            // A submit answered without results redraws the same choices, so the old buttons go
            // first.
            radioGroup.removeAllViews();
            for(int i=0; i<count; i++){
                RadioButton rb = new RadioButton(context);
                rb.setText(answers.get(i).getContent());
                rb.setTextColor(Color.parseColor("#666666"));
                // The size is set in pixels from the dimension resource, so it is not scaled a
                // second time as sp.
                rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.m16px));
                // The view id is the list position, 0 to count-1. The server detail id travels in
                // the tag, and checkedChangeListener reads it back from there.
                rb.setId(i);
                rb.setTag(answers.get(i).getDetailId());   // 서버에 전송 시 설문 디테일아이디 전달
                rb.setButtonDrawable(R.drawable.course_survey_btn_xml);
                LinearLayout.LayoutParams rprms = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                radioGroup.addView(rb, rprms);
            }
        }

        // Runs after either branch, so even an empty answer list shows the survey area.
        if(surveyLayout != null){
            surveyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Once true it stays true for the life of the activity, so the submit button's background is
     * swapped only on the first check.
     */
    private boolean buttonHighlighted = false;
    public RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if(!buttonHighlighted && submitButton != null){
                buttonHighlighted = true;
                submitButton.setBackgroundResource(R.drawable.survey_btn_shape_xml);
            }

            // Looks up the button by its list-index id. The cast unboxes the Integer detail id
            // that showAnswers stored in its tag.
            View rb = group.findViewById(checkedId);
            selectedDetailId = (int) rb.getTag(); // 서버에 전송 시 설문 디테일아이디 전달
        }
    };

    // 설문 결과 메세지 출력
    private void showMessage(String message, final boolean needClose){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(message).setPositiveButton(
                context.getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (needClose) {
                        }
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // The message view exists only after show(), so its gravity is set afterwards; looking it
        // up before show() would find nothing.
        TextView txtView = (TextView) alertDialog.findViewById(android.R.id.message);
        txtView.setGravity(Gravity.CENTER);
    }


    // 팝업메시지 출력
    private void showConfirmDialog(String message){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder
                .setMessage(message)
                .setPositiveButton(context.getResources().getString(R.string.dialog_ok),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // Only the positive button sends the vote. Cancel just closes the dialog.
                        submitSurvey();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.dialog_cancel),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        TextView txtView = (TextView) alertDialog.findViewById(android.R.id.message);
        txtView.setGravity(Gravity.CENTER);
    }
}
