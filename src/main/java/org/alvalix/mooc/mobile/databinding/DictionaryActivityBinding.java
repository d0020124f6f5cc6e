/*
 * Gives typed access to the dictionary screen's views: a close container with its image, a
 * FlexboxLayout, two plain Views, and a WebView. No data is bound, so callers drive all content
 * and clicks through these fields. Construction maps the layout into seven slots, casts each to
 * its type, and schedules one bind pass that does nothing but clear the dirty flags.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.flexbox.FlexboxLayout;

import org.alvalix.mooc.mobile.R;

public class DictionaryActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All six views are found by resource id; each number is an index into the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutClose, 1);
        sViewsWithIds.put(R.id.imgviewClose, 2);
        sViewsWithIds.put(R.id.flexboxLayout, 3);
        sViewsWithIds.put(R.id.viewLine, 4);
        sViewsWithIds.put(R.id.viewBar, 5);
        sViewsWithIds.put(R.id.webview, 6);
    }
    public final FlexboxLayout flexboxLayout;
    public final ImageView imgviewClose;
    public final ConstraintLayout layoutClose;
    /**
     * The root stays private; callers reach it through the binding's root view.
     */
    private final ConstraintLayout mboundView0;
    public final View viewBar;
    public final View viewLine;
    /**
     * The field name webView comes from R.id.webview in slot 6.
     */
    public final WebView webView;
    private long mDirtyFlags = -1L;

    public DictionaryActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observable slots, so this binding never reacts to field changes.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.flexboxLayout = (FlexboxLayout) bindings[3];
        this.imgviewClose = (ImageView) bindings[2];
        this.layoutClose = (ConstraintLayout) bindings[1];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root is the only view whose binding tag is cleared, since the rest are located by
        // id.
        this.mboundView0.setTag(null);
        this.viewBar = (View) bindings[5];
        this.viewLine = (View) bindings[4];
        this.webView = (WebView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; setting it keeps hasPendingBindings true until the
                // next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock is the whole pass; there are no expressions to evaluate.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DictionaryActivityBinding a(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a root whose tag does not name the dictionary_activity layout, including a null
        // tag.
        if (!"layout/dictionary_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DictionaryActivityBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
