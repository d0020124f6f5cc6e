package org.alvalix.mooc.mobile.fragment.main;

import org.alvalix.mooc.mobile.activity.EdActivity;

/**
 * For a site link to a page of the course whose type the app does not know; the course page opens
 * instead, once courseByName has found the course.
 */
public class UnknownTypeHandler extends CourseByNameHandler {

    public UnknownTypeHandler(EdActivity activity, boolean activityBound, MainKeyVisualFragment fragment) {
        super(activity, activityBound, fragment, "COURSE", null);
    }
}
