package org.alvalix.mooc.mobile.fragment.main;

import org.alvalix.mooc.mobile.activity.EdActivity;

/**
 * Opens a quiz of the course a site link names (".../{course}/quiz/{typeId}") once courseByName
 * has found the course.
 */
public class QuizHandler extends CourseByNameHandler {

    public QuizHandler(int typeId, EdActivity activity, boolean activityBound, MainKeyVisualFragment fragment) {
        super(activity, activityBound, fragment, "QUIZ", String.valueOf(typeId));
    }
}
