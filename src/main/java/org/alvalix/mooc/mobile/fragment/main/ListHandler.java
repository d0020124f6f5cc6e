package org.alvalix.mooc.mobile.fragment.main;

import org.alvalix.mooc.mobile.activity.EdActivity;

/**
 * For a site link to a list page of the course (lectures, notices, forums or info pages), which
 * the course page holds, once courseByName has found the course.
 */
public class ListHandler extends CourseByNameHandler {

    public ListHandler(EdActivity activity, boolean activityBound, MainKeyVisualFragment fragment) {
        super(activity, activityBound, fragment, "COURSE", null);
    }
}
