/*
 * Adapts a list of Notification records into rows of a list view, choosing which parts of a row to
 * fill or hide by the notification's news type. getView sorts each record into one of four type
 * groups (course, activity, notice, comment) using the fixed string lists, or a fallback layout
 * for any other type, and reuses inflated rows through a ViewHolder stored as the view's tag. The
 * adapter keeps a direct reference to the list passed to its constructor, so addNotifications and
 * getNotifications work on that same list, and getLastNewsId reads its final entry as a paging
 * cursor.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.data.mypage.Notification;
import org.alvalix.mooc.mobile.network.ImageUrls;

public class NotificationListAdapter extends BaseListAdapter<Notification> {

    /**
     * Course lifecycle types: the row shows message, date, course name and profile image, with the
     * title and content lines hidden.
     */
    private static final List<String> courseTypes= Arrays.asList(
            "REQUEST_COURSE",
            "CONFIRM_COURSE",
            "REQUEST_COURSE_DAILY",
            "OPEN_COURSE",
            "CLOSE_COURSE",
            "COMPLETE_COURSE",
            "HIDE_COURSE",
            "REJECT_COURSE");

    /**
     * Course activity types: like the course group but the target title is also shown; only the
     * content line is hidden.
     */
    private static final List<String> activityTypes = Arrays.asList(
            "WRITE_RECOMMEND",
            "WRITE_ATTENTION_FORUM",
            "OPEN_LECTURE",
            "PUBLIC_LECTURE",
            "SUBMIT_TERM_QUIZ",
            "SUBMIT_TERM_TASK",
            "EVAL_TERM_QUIZ",
            "EVAL_TERM_TASK",
            "COMPLETE_EVALUATION",
            "EVALUATION_PEER",
            "TEACHER_EVAL_TERM_PEER",
            "EVAL_TERM_PEER",
            "SUBMIT_TERM_PEER",
            "EVALUATION_QUIZ",
            "EVALUATION_TASK",
            "HIDE_LECTURE"
    );
    /**
     * Notice types fill every text field, including contents, and load the image URL without the
     * empty check the other groups use.
     */
    private static final List<String >noticeTypes= Arrays.asList(
            "CREATE_NOTICE",
            "FOCUSED_NOTICE",
            "WRITE_FOCUSED_FORUM"
    );
    /**
     * Comment and reply types: an empty message is replaced by a string resource, and the content
     * line is hidden when the contents are empty.
     */
    private static final List<String> commentTypes= Arrays.asList(
            "COMMENT_FORUM",
            "REPLY_FORUM",
            "COMMENT_LECTURE",
            "REPLY_LECTURE"
    );

    /**
     * The same list object the constructor received, not a copy, so the caller's list and this
     * adapter share entries.
     */
    private List<Notification> notifications;

    public NotificationListAdapter(Context context, int resource, List<Notification> objects) {
        super(context, resource, objects);
        notifications = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row view is inflated once and later recycled; the holder caches its child views so
        // findViewById runs only on inflation.
        ViewHolder viewHolder;

        if(convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);

            viewHolder = new ViewHolder();

            viewHolder.profileImage = (HttpImageView)convertView.findViewById(R.id.profile_imageView);
            viewHolder.messageText = (TextView)convertView.findViewById(R.id.notification_message_text);
            viewHolder.dateText = (TextView)convertView.findViewById(R.id.notification_date_text);
            viewHolder.etcLayout = (LinearLayout)convertView.findViewById(R.id.etc_layout);
            viewHolder.titleText = (TextView)convertView.findViewById(R.id.notification_title_text);
            viewHolder.contentText = (TextView)convertView.findViewById(R.id.notification_content_text);
            viewHolder.courseTitleText = (TextView)convertView.findViewById(R.id.notification_course_title_text);

            // The holder is stored as the tag so the else branch can fetch it when Android passes
            // this view back as convertView.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Read notifications get a light grey row background.
        if(notifications.get(position).getIsRead()) {
            convertView.setBackgroundColor(Color.parseColor("#F7F7F7"));
        }

        // The news type string is matched exactly against the four lists in order; a type found in
        // none of them falls through to the final branch.
        String type = notifications.get(position).getNewsType();
        if(courseTypes.contains(type)){
            // A null or empty image URL shows the default profile drawable instead of requesting
            // an image.
            if(notifications.get(position).getImgUrl() != null && !notifications.get(position).getImgUrl().isEmpty()) {
                viewHolder.profileImage.setImageDrawable(ImageUrls.getMediumImageUrl(notifications.get(position).getImgUrl()));
            } else {
                viewHolder.profileImage.setImageResource(R.drawable.img_default_profile);
            }
            viewHolder.messageText.setText(notifications.get(position).getMessage());
            viewHolder.dateText.setText(notifications.get(position).getRegTime());
            viewHolder.courseTitleText.setText(notifications.get(position).getCourseName());
            viewHolder.titleText.setVisibility(View.GONE);
            viewHolder.contentText.setVisibility(View.GONE);
        } else if (activityTypes.contains(type)){
            if(notifications.get(position).getImgUrl() != null && !notifications.get(position).getImgUrl().isEmpty()) {
                viewHolder.profileImage.setImageDrawable(ImageUrls.getMediumImageUrl(notifications.get(position).getImgUrl()));
            } else {
                viewHolder.profileImage.setImageResource(R.drawable.img_default_profile);
            }
            viewHolder.messageText.setText(notifications.get(position).getMessage());
            viewHolder.dateText.setText(notifications.get(position).getRegTime());
            viewHolder.titleText.setText(notifications.get(position).getTargetTitle());
            viewHolder.courseTitleText.setText(notifications.get(position).getCourseName());
            viewHolder.contentText.setVisibility(View.GONE);
        } else if(noticeTypes.contains(type)){
            viewHolder.profileImage.setImageDrawable(ImageUrls.getMediumImageUrl(notifications.get(position).getImgUrl()));
            viewHolder.messageText.setText(notifications.get(position).getMessage());
            viewHolder.dateText.setText(notifications.get(position).getRegTime());
            viewHolder.titleText.setText(notifications.get(position).getTargetTitle());
            viewHolder.contentText.setText(notifications.get(position).getContents());
            viewHolder.courseTitleText.setText(notifications.get(position).getCourseName());
        } else if(commentTypes.contains(type)){
            if(notifications.get(position).getImgUrl() != null && !notifications.get(position).getImgUrl().isEmpty()) {
                viewHolder.profileImage.setImageDrawable(ImageUrls.getMediumImageUrl(notifications.get(position).getImgUrl()));
            } else {
                viewHolder.profileImage.setImageResource(R.drawable.img_default_profile);
            }
            String message = notifications.get(position).getMessage();
            // A null message or one of length zero falls back to the localised empty-message text,
            // so the row never shows a blank message line.
            if(message == null || message.length() <= 0){
                message = getContext().getResources().getString(R.string.main_my_notification_empty_message);
            }
            viewHolder.messageText.setText(message);
            viewHolder.dateText.setText(notifications.get(position).getRegTime());
            String content = notifications.get(position).getContents();
            if(content == null || content.length() < 1){
                viewHolder.contentText.setVisibility(View.GONE);
            } else {
                viewHolder.contentText.setText(notifications.get(position).getContents());
            }
            viewHolder.contentText.setText(notifications.get(position).getContents());
            viewHolder.courseTitleText.setText(notifications.get(position).getCourseName());
            viewHolder.titleText.setText(notifications.get(position).getTargetTitle());
        } else {
            // Unknown types get a compact row: image, message and date are centred vertically in
            // the RelativeLayout and the extra info block is hidden.
            viewHolder.profileImage.setImageDrawable(ImageUrls.getMediumImageUrl(notifications.get(position).getImgUrl()));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.profileImage.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            viewHolder.profileImage.setLayoutParams(params);

            viewHolder.messageText.setText(notifications.get(position).getMessage());

            RelativeLayout.LayoutParams messageParams = (RelativeLayout.LayoutParams) viewHolder.messageText.getLayoutParams();
            messageParams.addRule(RelativeLayout.CENTER_VERTICAL);

            viewHolder.dateText.setText(notifications.get(position).getRegTime());

            RelativeLayout.LayoutParams dateParams = (RelativeLayout.LayoutParams) viewHolder.dateText.getLayoutParams();
            dateParams.addRule(RelativeLayout.CENTER_VERTICAL);
            viewHolder.etcLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    /**
     * Appends in order to the shared list; it does not call notifyDataSetChanged, so the list view
     * shows the new rows only once a refresh happens elsewhere.
     */
    public void addNotifications(List<Notification> datas) {
        for(Notification d : datas) {
            notifications.add(d);
        }
    }

    /**
     * Returns the id of the last loaded notification as a string; the list must not be empty,
     * since getCount() - 1 would then be -1 and get throws.
     */
    public String getLastNewsId() {
        return notifications.get(getCount()-1).getNewsId().toString();
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    /**
     * Plain cache of the row's child views, filled once per inflated row in getView.
     */
    class ViewHolder {
        HttpImageView profileImage;
        TextView messageText;
        TextView dateText;
        LinearLayout etcLayout;
        TextView titleText;
        TextView contentText;
        TextView courseTitleText;
    }
}
