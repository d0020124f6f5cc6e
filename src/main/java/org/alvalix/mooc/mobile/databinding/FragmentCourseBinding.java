/*
 * Exposes the views of a course screen: three tab buttons, a more button and a ViewPager, each
 * mapped once from the inflated hierarchy into a public final field. Each tab is a
 * ConstraintLayout with its own text, underline image and divider view, all looked up by id. The
 * binding declares no variables, so setVariable refuses every one. executeBindings only clears the
 * dirty flag that invalidateAll set from the constructor.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class FragmentCourseBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final ConstraintLayout downloadTabButton;
    public final ImageView downloadTabUnderline;
    public final ImageButton moreButton;
    public final ConstraintLayout manageTabButton;
    public final ImageView manageTabUnderline;
    public final ImageView learnTabUnderline;
    public final ConstraintLayout learnTabButton;
    public final ViewPager viewPager;
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final TextView downloadTabText;
    public final View downloadTabDivider;
    public final TextView manageTabText;
    public final View manageTabDivider;
    public final TextView learnTabText;
    public final View learnTabDivider;

    static {
        // Ids map to slots in blocks of four per tab (layout, text, image, divider): learn tab
        // from the _progress ids at 1 to 4, manage tab from _management at 5 to 8, download tab at
        // 9 to 12. The more button takes 13 and the pager 14.
        viewsWithIds.put(R.id.constraintlayout_course_progress, 1);
        viewsWithIds.put(R.id.textview_course_progress, 2);
        viewsWithIds.put(R.id.imageview_course_progress, 3);
        viewsWithIds.put(R.id.view_course_progress, 4);
        viewsWithIds.put(R.id.constraintlayout_course_management, 5);
        viewsWithIds.put(R.id.textview_course_management, 6);
        viewsWithIds.put(R.id.imageview_course_management, 7);
        viewsWithIds.put(R.id.view_course_management, 8);
        viewsWithIds.put(R.id.constraintlayout_course_download, 9);
        viewsWithIds.put(R.id.textview_course_download, 10);
        viewsWithIds.put(R.id.imageview_course_download, 11);
        viewsWithIds.put(R.id.view_course_download, 12);
        viewsWithIds.put(R.id.imagebutton_course_etc, 13);
        viewsWithIds.put(R.id.pager, 14);
    }

    public FragmentCourseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots run from 0 to 14, so the array size is 15; slot 0 is the LinearLayout root, which
        // has no id entry.
        Object[] bindings = mapBindings(bindingComponent, root, 15, includes, viewsWithIds);
        // Each cast assumes the view at that id has this type; a different widget type in the
        // layout fails here with ClassCastException.
        this.downloadTabButton = (ConstraintLayout) bindings[9];
        this.manageTabButton = (ConstraintLayout) bindings[5];
        this.learnTabButton = (ConstraintLayout) bindings[1];
        this.moreButton = (ImageButton) bindings[13];
        this.downloadTabUnderline = (ImageView) bindings[11];
        this.manageTabUnderline = (ImageView) bindings[7];
        this.learnTabUnderline = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The id-less root was located by its tag, which is cleared here so app code can use it;
        // setRootTag below stores this binding on the root.
        this.rootLayout.setTag(null);
        this.viewPager = (ViewPager) bindings[14];
        this.downloadTabText = (TextView) bindings[10];
        this.downloadTabDivider = (View) bindings[12];
        this.manageTabText = (TextView) bindings[6];
        this.manageTabDivider = (View) bindings[8];
        this.learnTabText = (TextView) bindings[2];
        this.learnTabDivider = (View) bindings[4];
        setRootTag(root);
        // Replaces the initial dirtyFlags of -1 with 1 and asks for the first binding pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    public static FragmentCourseBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_course_0".equals(view.getTag())) {
            return new FragmentCourseBinding(bindingComponent, view);
        }
        // Any other tag, null included, means the view was not inflated from this layout.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused with false.
        return false;
    }
}
