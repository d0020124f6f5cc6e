/*
 * Writes a new forum post through the board editor: a student signs in, gets a role in course 1,
 * and the editor opens with the extras the course page would pass. The test fills in the title,
 * the content with a line break and the tags, then sends. It checks the activity result, the
 * stored post row and its type, menu, content and first tag, and that the course page fetched over
 * HTTP lists the title.
 */
package org.alvalix.mooc.mobile.activity.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A student writes a forum post with tags; the server keeps it and the course page lists it. */
@RunWith(RobolectricTestRunner.class)
public class ForumPostTest extends AppHost.WithServer {
    @Test
    public void aNewForumPostIsKeptWithItsTagsAndListed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "student@example.com", "learn1234");
        // The role has to be loaded before the editor opens, just as the course page loads it
        // before opening a board screen.
        CourseHost.fetchRole(1);

        Intent intent = new Intent(context, BoardActivity.class);
        intent.putExtra("currentMenu", "FORUM");
        intent.putExtra("courseId", "1");
        intent.putExtra("menuId", "13");
        intent.putExtra("editorType", "new");
        intent.putExtra("uriPath", "intro-to-java");
        intent.putExtra("courseTitle", "Introduction to Java");
        Activity activity = Robolectric.buildActivity(BoardActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.board_title_editor)).setText("Where do I put main()?");
        ((EditText) activity.findViewById(R.id.board_content_editor)).setText("My class has no entry point.\nWhat is missing?");
        ((EditText) activity.findViewById(R.id.board_tag_editor)).setText("main, classes");
        // Sending posts to the server in the background; the editor finishes only after the server
        // replies.
        activity.findViewById(R.id.editor_send_btn).performClick();

        // isFinishing is polled because the activity ends only after the server call returns.
        assertTrue("the editor closed with the new post", AppHost.waitFor(activity::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        JsonObject post = CourseHost.row(server, "posts", "title", "Where do I put main()?");
        assertNotNull("the server kept the post", post);
        // The result hands the new post's server id back as a string in the "lectureId" extra.
        assertEquals(String.valueOf(post.get("id").getAsInt()), result.getStringExtra("lectureId"));
        assertEquals("FORUM", post.get("type").getAsString());
        assertEquals(13, post.get("menuId").getAsInt());
        // The newline typed in the content is stored as <br>, so the server gets HTML rather than
        // plain line breaks.
        assertTrue(post.get("content").getAsString().contains("My class has no entry point.<br>What is missing?"));
        // The tag text "main, classes" is split at the comma and trimmed, so the first stored tag
        // is "main".
        assertEquals("main", post.getAsJsonArray("tags").get(0).getAsJsonObject().get("name").getAsString());
        assertTrue("the course page lists it", CourseHost.page("intro-to-java").contains("Where do I put main()?"));
    }
}
