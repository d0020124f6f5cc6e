/*
 * Binds the in-app browser screen: it looks up the root constraint layout, the web view and an
 * included action bar layout, then forwards two view models into that included binding. Changes
 * are kept as bits in dirtyFlags, which are set by the setter, by the observer callbacks and by
 * invalidateAll. executeBindings reads and clears those bits under the object's lock before
 * pushing values down. The nested binding is invalidated, queried and executed together with this
 * one, so it is rebound whenever its parent is.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.viewmodel.ActionBarViewModel;
import org.alvalix.mooc.mobile.viewmodel.lecture.LectureViewModel;

public class ActivityInAppBrowserBinding extends ViewDataBinding {
    /**
     * The include table has three slots, matching the size of the bindings array; the call below
     * attaches the action bar layout at index 1 under the root view at index 0.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray viewIdMap;

    static {
        includes.setIncludes(0, new String[]{"layout_actionbar"}, new int[]{1}, new int[]{R.layout.layout_actionbar});
        viewIdMap = new SparseIntArray();
        // The web view is found by id and lands at index 2 of the bindings array, which the
        // constructor casts to WebView.
        viewIdMap.put(R.id.webview, 2);
    }

    public final LayoutActionbarBinding layoutActionbar;
    public final WebView webview;
    private ActionBarViewModel actionBarViewModel;
    /**
     * Bits: 1 included action bar changed, 2 lecture view model, 4 action bar view model, 8 full
     * invalidation. Starting at -1 leaves every bit set until the constructor's invalidateAll
     * narrows it.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;
    private LectureViewModel lectureViewModel;

    public ActivityInAppBrowserBinding(DataBindingComponent bindingComponent, View root) {
        // Three observer slots are reserved, 0 to 2, one for each case handled in onFieldChange.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIdMap);
        this.layoutActionbar = (LayoutActionbarBinding) bindings[1];
        setContainedBinding(this.layoutActionbar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.webview = (WebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops narrower bits, since bit 8 alone already selects
            // every branch in executeBindings.
            this.dirtyFlags = 8;
        }
        this.layoutActionbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts too, so the parent stays pending until both
        // are clean.
        if (this.layoutActionbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setActionBarViewModel(ActionBarViewModel actionBarViewModel) {
        // Slot 2 moves the change listener to the new model, so its later notifications reach
        // onChangeActionBarViewModel and set bit 4.
        updateRegistration(2, actionBarViewModel);
        this.actionBarViewModel = actionBarViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean z = false;
        switch (localFieldId) {
            case 0:
                z = onChangeLayoutActionbar((LayoutActionbarBinding) object, fieldId);
                break;
            case 1:
                z = onChangeLectureViewModel((LectureViewModel) object, fieldId);
                break;
            case 2:
                z = onChangeActionBarViewModel((ActionBarViewModel) object, fieldId);
                break;
        }
        return z;
    }

    private boolean onChangeLayoutActionbar(LayoutActionbarBinding LayoutActionbar, int fieldId) {
        // Only field id 0, a change to the whole observed object, marks the binding dirty; any
        // other id returns false and requests nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeLectureViewModel(LectureViewModel LectureViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeActionBarViewModel(ActionBarViewModel ActionBarViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LectureViewModel lectureViewModel = this.lectureViewModel;
        ActionBarViewModel actionBarViewModel = this.actionBarViewModel;
        // Mask 12 is bit 4 or bit 8: a new action bar model or a full invalidation re-passes it,
        // so flags 4 pass it while flags 2 alone do not.
        long j = dirtyFlags & 12;
        if (j != 0) {
            this.layoutActionbar.setActionBarViewModel(actionBarViewModel);
        }
        // Mask 10 is bit 2 or bit 8, the lecture model's bit joined with full invalidation.
        long j2 = dirtyFlags & 10;
        if (j2 != 0) {
            this.layoutActionbar.setLectureViewModel(lectureViewModel);
        }
        // Runs the included binding's pending work at once, after its variables were set above, so
        // the action bar is current when this pass ends.
        executeBindingsOn(this.layoutActionbar);
    }

    public static ActivityInAppBrowserBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, including none, throws.
        if ("layout/activity_in_app_browser_0".equals(view.getTag())) {
            return new ActivityInAppBrowserBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 1 is the only variable this layout takes; every other id returns false so the
            // caller knows it was not applied.
            case 1:
                setActionBarViewModel((ActionBarViewModel) variable);
                return true;
        }
        return false;
    }
}
