package org.alvalix.mooc.mobile.fragment.main;

import org.alvalix.mooc.mobile.activity.EdActivity;

/**
 * For a site link to a short link (the course's own path); the course page opens, once
 * courseByName has found the course.
 */
public class ShortLinkHandler extends CourseByNameHandler {

    public ShortLinkHandler(EdActivity activity, boolean activityBound, MainKeyVisualFragment fragment) {
        super(activity, activityBound, fragment, "COURSE", null);
    }
}
