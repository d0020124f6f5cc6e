/*
 * Binds the course screen layout: action bar sections with home and share buttons and a title, a
 * coordinator area holding a web view, a course status block with register controls, and a
 * FadeImageLayout. The flow is the same as the other layout bindings. bind checks the root's
 * layout tag, the constructor fills fifteen slots through mapBindings, then clears that tag,
 * attaches the binding to the root and marks it dirty. There are no variables and no observed
 * fields. The only state is the dirty flag word, guarded by the instance lock. Callers reach the
 * views through the public final fields, including the root layout in mboundView0.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.FadeImageLayout;

/**
 * Each view field is final and assigned once in the constructor from the mapBindings array. Their
 * number and types are fixed by the layout.
 */
public class NewCourseActivityBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout actionbarLeft;
    public final ConstraintLayout actionbarRight;
    public final ConstraintLayout courseIntroRegister;
    public final ConstraintLayout courseIntroRegisterStatus;
    public final ConstraintLayout courseIntroStatus;
    public final ConstraintLayout lectureNavigation;
    /**
     * Unlike most of these bindings, the root ConstraintLayout in slot 0 is public here, so
     * callers can use it directly as well as through getRoot.
     */
    public final ConstraintLayout mboundView0;
    public final FadeImageLayout layoutFadeImage;
    public final CoordinatorLayout mainContent;
    public final ImageButton topImgHome;
    public final ImageButton topImgShare;
    public final TextView topTitleText;
    public final TextView courseIntroRegisterText;
    public final TextView courseIntroRegisterStatusText;
    public final WebView webView;
    // 변경추적
    private long mDirtyFlags = -1L;

    static {
        // Fourteen id-to-slot entries, numbered 1 to 14. Any new id added to the layout needs a
        // new slot here, and the size passed to mapBindings must grow with it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintlayout_lecture_navigation, 1);
        sViewsWithIds.put(R.id.constraintlayout_actionbar_left, 2);
        sViewsWithIds.put(R.id.new_course_top_img_home, 3);
        sViewsWithIds.put(R.id.new_course_top_title_text, 4);
        sViewsWithIds.put(R.id.constraintlayout_actionbar_right, 5);
        sViewsWithIds.put(R.id.new_course_top_img_share, 6);
        sViewsWithIds.put(R.id.main_content, 7);
        // The id is webview in lowercase, and the field it fills is webView.
        sViewsWithIds.put(R.id.webview, 8);
        sViewsWithIds.put(R.id.constraintlayout_course_intro_status, 9);
        sViewsWithIds.put(R.id.constraintlayout_course_intro_register, 10);
        sViewsWithIds.put(R.id.textview_course_intro_register, 11);
        sViewsWithIds.put(R.id.constraintlayout_course_intro_register_status, 12);
        sViewsWithIds.put(R.id.textview_course_intro_register_status, 13);
        sViewsWithIds.put(R.id.layoutFadeImage, 14);
    }

    // root, view 를 활용해서 initialize 하는 생성자입니다
    public NewCourseActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fifteen slots: slot 0 for the root and slots 1 to 14 from the table above. For example,
        // R.id.webview maps to 8, so bindings[8] is cast to WebView.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.actionbarLeft = (ConstraintLayout) bindings[2];
        this.actionbarRight = (ConstraintLayout) bindings[5];
        this.courseIntroRegister = (ConstraintLayout) bindings[10];
        this.courseIntroRegisterStatus = (ConstraintLayout) bindings[12];
        this.courseIntroStatus = (ConstraintLayout) bindings[9];
        this.lectureNavigation = (ConstraintLayout) bindings[1];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the tag stops a second bind call on this root, because the tag check in bind
        // then fails.
        this.mboundView0.setTag(null);
        // The slot 14 view must be a FadeImageLayout, or this cast throws.
        this.layoutFadeImage = (FadeImageLayout) bindings[14];
        this.mainContent = (CoordinatorLayout) bindings[7];
        this.topImgHome = (ImageButton) bindings[3];
        this.topImgShare = (ImageButton) bindings[6];
        this.topTitleText = (TextView) bindings[4];
        this.courseIntroRegisterText = (TextView) bindings[11];
        this.courseIntroRegisterStatusText = (TextView) bindings[13];
        this.webView = (WebView) bindings[8];
        setRootTag(root);
        // Schedules the first binding pass. Until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Invalidation stores 1. Any nonzero value is treated as pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // With no observed fields, this override has nothing to react to and always reports no
        // change.
        return false;
    }

    // 바인딩해주는 코드입니다.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags under the lock makes hasPendingBindings false once this returns.
            // No view property is set from the flags.
            mDirtyFlags = 0;
        }
    }

    public static NewCourseActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The expected tag is the layout name with the _0 suffix that marks its root.
        if (!"layout/new_course_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewCourseActivityBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are supported, so every call returns false.
        return false;
    }
}
