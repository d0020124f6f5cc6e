package org.alvalix.mooc.mobile.fragment.main;

import org.alvalix.mooc.mobile.activity.EdActivity;

/**
 * Opens a forum post of the course a site link names (".../{course}/forum/{typeId}") once courseByName
 * has found the course.
 */
public class ForumHandler extends CourseByNameHandler {

    public ForumHandler(int typeId, EdActivity activity, boolean activityBound, MainKeyVisualFragment fragment) {
        super(activity, activityBound, fragment, "FORUM", String.valueOf(typeId));
    }
}
