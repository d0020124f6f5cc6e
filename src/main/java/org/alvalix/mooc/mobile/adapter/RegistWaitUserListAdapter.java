/*
 * Lists users awaiting registration approval, each with a profile image, nickname plus email, an
 * optional answer, and a checkbox. Checking a box adds the user's secUserId to selectedUserIds,
 * and unchecking removes it. removeSelectedUsers drops the matching users from the list, clears
 * the selection and refreshes the view. getSelectedUserIds hands out that same selection list.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import debug.log.DebugLogger;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.data.registwaituser.RegistWaitUser;
import org.alvalix.mooc.mobile.network.ImageUrls;

public class RegistWaitUserListAdapter extends BaseListAdapter<RegistWaitUser> {

    private List<RegistWaitUser> users;
    /**
     * Ids are appended in the order they are checked. selectUser does not check for an id that is
     * already present.
     */
    private List<Integer> selectedUserIds;

    public RegistWaitUserListAdapter(Context context, int resource, List<RegistWaitUser> listUsers) {
        super(context, resource, listUsers);
        this.users = listUsers;
        selectedUserIds = new ArrayList<>();
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        final RegistWaitUser user = getItem(position);
        UserViewHolder holder = null;

        if(rowView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            holder = new UserViewHolder();

            holder.profileImage = (HttpImageView)rowView.findViewById(R.id.approval_profile_image);
            holder.username = (TextView)rowView.findViewById(R.id.approval_username);
            holder.checkBox = (CheckBox)rowView.findViewById(R.id.approval_user_checkbox);
            holder.answerText = (TextView) rowView.findViewById(R.id.approval_user_answer);

            rowView.setTag(holder);
        } else {
            holder = (UserViewHolder) rowView.getTag();
        }

        String profImageUrl = user.getProfImageUrl();
        holder.profileImage.setImageDrawable(ImageUrls.getSmallImageUrl(profImageUrl));

        String username = user.getNickName() + " (" + user.getDecryptionEmail() + ")";
        String answer = (String)user.getAnswer();
        holder.username.setText(username);
        // The answer row is shown only for a non-null, non-empty answer; otherwise it is hidden.
        if (!"".equals(answer) && answer != null) {
            holder.answerText.setText(answer);
            holder.answerText.setVisibility(View.VISIBLE);
        } else {
            holder.answerText.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a recycled checkbox reports the user now shown
        // in the row. Setting the listener does not change the box's checked state.
        holder.checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.getId() == R.id.approval_user_checkbox) {
                    Integer secUserId = user.getSecUserId();
                    if (isChecked) {
                        selectUser(secUserId);
                    } else {
                        deselectUser(secUserId);
                    }
                }
            }
        });

        return rowView;
    }

    private void selectUser(Integer secUserId) {
        this.selectedUserIds.add(secUserId);
        logSelection("add");
    }

    private void deselectUser(Integer secUserId) {
        // An empty selection returns early, before any lookup.
        if (this.selectedUserIds.size() == 0) { return; }

        int index = this.selectedUserIds.indexOf(secUserId);
        // index is an int, so this is List.remove(int) and removes by position, not by value.
        // Passing the Integer id would call remove(Object) instead.
        this.selectedUserIds.remove(index);
        logSelection("remove");
    }

    public int getUserCount() {
        // A null list counts as zero users.
        return (users != null) ? users.size() : 0;
    }

    public int getSelectedCount() {
        return (selectedUserIds != null) ? selectedUserIds.size() : 0;
    }

    public List<Integer> getSelectedUserIds() {
        // Returns the adapter's own list, not a copy, so changes made by the caller change the
        // selection.
        return this.selectedUserIds;
    }

    /**
     * Appends to the same list that getCount reads. It does not notify the view, so the caller
     * must do that.
     */
    public void addUsers(List<RegistWaitUser> listUsers) {
        for (RegistWaitUser user : listUsers) {
            this.users.add(user); // old users + new users
        }
    }

    public void removeSelectedUsers() {
        if (this.users == null || this.selectedUserIds == null || this.selectedUserIds.size() == 0) { return; }

        int selectCount = this.selectedUserIds.size();

        // For each selected id, removes the first user with that id. The break avoids using
        // indexes that shifted after removal. For example, users [A(1), B(2), C(3)] with selection
        // [3, 1] leave [B].
        for (int i = 0; i < selectCount; i++) {
            for (int j = 0; j < this.users.size(); j++) {
                if (this.users.get(j).getSecUserId().equals(this.selectedUserIds.get(i))) {
                    this.users.remove(j);
                    break;
                }
            }
        }
        // The selection is cleared after removal, and the view is notified so the removed rows
        // disappear.
        this.selectedUserIds.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Logs the whole selection after each change, once per selected id.
     */
    private void logSelection(String type) {
        int count = this.selectedUserIds.size();
        for (int i = 0; i < count; i++) {
            DebugLogger.log(type + " -- i :" + i + " secUserId :" + this.selectedUserIds.get(i));
        }
    }

    @Override
    public int getCount() {
        return users.size();
    }

    class UserViewHolder {

        HttpImageView profileImage;
        TextView username;
        CheckBox checkBox;
        TextView answerText;
    }

}
