/*
 * Gives typed access to the inflated board editor screen: its title, content and tag editors, the
 * image strip, the camera and gallery buttons, the focus checkbox, the divider lines and the
 * binding of the included close-text navigation bar. The constructor finds every view once through
 * mapBindings, using the two static tables below. It then marks itself dirty, so the first rebind
 * also runs the included bar's bindings. The layout has no variables or observed fields, so
 * executeBindings only clears the flag and passes the work on to the nested binding.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HorizontalImageScrollView;
import org.alvalix.mooc.mobile.customview.TagEditText;

public class BoardEditorActivityBinding extends ViewDataBinding {
    /**
     * Thirteen slots, numbered 0 to 12, match the array length passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(
            13);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The view in slot 1 hosts the nav_top_close_text include, and that include's binding is
        // stored in slot 2. This is why containerLayout reads bindings[1] and mboundView2 reads
        // bindings[2].
        sIncludes.setIncludes(1, new String[] { "nav_top_close_text" }, new int[] { 2 },
                new int[] { R.layout.nav_top_close_text });
        // Each id maps to the array slot where mapBindings places that view. For example,
        // board_content_editor goes to slot 4, which the constructor then casts to EditText.
        sViewsWithIds.put(R.id.board_title_editor, 3);
        sViewsWithIds.put(R.id.board_content_editor, 4);
        sViewsWithIds.put(R.id.horizontal_image_scrollview, 5);
        sViewsWithIds.put(R.id.board_tag_editor, 6);
        sViewsWithIds.put(R.id.line_01, 7);
        sViewsWithIds.put(R.id.line_02, 8);
        sViewsWithIds.put(R.id.board_editor_camera_btn, 9);
        sViewsWithIds.put(R.id.board_editor_gallery_btn, 10);
        sViewsWithIds.put(R.id.board_editor_focused_check_lay, 11);
        sViewsWithIds.put(R.id.board_editor_focused_check_box, 12);
    }

    public final EditText boardContentEditor;
    public final ImageButton cameraButton;
    public final CheckBox focusedCheckBox;
    public final LinearLayout focusedCheckLayout;
    public final ImageButton galleryButton;
    private final NavTopCloseTextBinding mboundView2;
    public final LinearLayout containerLayout;
    public final TagEditText tagEditor;
    public final EditText titleEditor;
    private final LinearLayout mboundView0;
    public final HorizontalImageScrollView imageScrollView;
    public final View firstLine;
    public final View secondLine;

    public BoardEditorActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The indices and casts below must agree with the tables above. If a slot number changes
        // there but not here, the field gets the wrong view or a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.boardContentEditor = (EditText) bindings[4];
        this.cameraButton = (ImageButton) bindings[9];
        this.focusedCheckBox = (CheckBox) bindings[12];
        this.focusedCheckLayout = (LinearLayout) bindings[11];
        this.galleryButton = (ImageButton) bindings[10];
        this.tagEditor = (TagEditText) bindings[6];
        this.titleEditor = (EditText) bindings[3];
        this.containerLayout = (LinearLayout) bindings[1];
        // Clears the tag of this view once mapBindings has located it.
        this.containerLayout.setTag(null);
        this.imageScrollView = (HorizontalImageScrollView) bindings[5];
        this.firstLine = (View) bindings[7];
        this.secondLine = (View) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (NavTopCloseTextBinding) bindings[2];
        // Registers the included bar as a child of this binding.
        setContainedBinding(this.mboundView2);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with every bit set, and the constructor's call to invalidateAll narrows it to the
     * single bit 0x1. Any nonzero value means a rebind is pending.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        // Marks the included bar dirty before the rebind request, so its bindings also run in the
        // next pass.
        this.mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested bar counts as pending here, even when this binding's own flag
        // is zero.
        if (this.mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flag under the same lock invalidateAll uses, so a concurrent
        // invalidation either lands before this read or sets the flag again for a later pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the included bar's pending bindings as part of this pass.
        executeBindingsOn(this.mboundView2);
    }

    public static BoardEditorActivityBinding bindView(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout's tag string. A null or different tag
        // throws, and the message shows the tag.
        if ("layout/board_editor_activity_0".equals(view.getTag())) {
            return new BoardEditorActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
    }

    /**
     * The layout declares no variables, so every variableId is rejected with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
