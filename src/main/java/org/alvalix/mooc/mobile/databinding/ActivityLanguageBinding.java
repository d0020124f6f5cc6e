/*
 * Holds direct references to the views of the language picker screen: a back button, a divider
 * line and five language images, all found once in the constructor through the id table. It
 * declares no variables and observes nothing. Its dirty flag therefore only records that a binding
 * pass is still due, and each pass just clears it.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.alvalix.mooc.mobile.R;

public class ActivityLanguageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Each id gets a fixed slot from 1 to 7, leaving slot 0 for the root layout, so the
        // constructor asks mapBindings for eight entries.
        viewIdMap.put(R.id.imagebutton_language_back, 1);
        viewIdMap.put(R.id.view_line, 2);
        viewIdMap.put(R.id.imageview_language_korean, 3);
        viewIdMap.put(R.id.imageview_language_japanese, 4);
        viewIdMap.put(R.id.imageview_language_chinese, 5);
        viewIdMap.put(R.id.imageview_language_english, 6);
        viewIdMap.put(R.id.imageview_language_vietnamese, 7);
    }

    public final ImageButton backButton;
    public final ImageView imageviewLanguageChinese;
    public final ImageView imageviewLanguageEnglish;
    public final ImageView imageviewLanguageJapanese;
    public final ImageView imageviewLanguageKorean;
    public final View lineView;
    public final ImageView imageviewLanguageVietnamese;
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    public ActivityLanguageBinding(DataBindingComponent bindingComponent, View root) {
        // No observer slots are reserved because no model is watched, which is why onFieldChange
        // can always return false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIdMap);
        this.backButton = (ImageButton) bindings[1];
        this.imageviewLanguageChinese = (ImageView) bindings[5];
        this.imageviewLanguageEnglish = (ImageView) bindings[6];
        this.imageviewLanguageJapanese = (ImageView) bindings[4];
        this.imageviewLanguageKorean = (ImageView) bindings[3];
        this.imageviewLanguageVietnamese = (ImageView) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once it has been mapped, and setRootTag then links the
        // root view back to this binding.
        this.rootLayout.setTag(null);
        this.lineView = (View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this class uses; the starting value of -1 keeps
            // hasPendingBindings true until this runs.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and resets the flag under the lock so hasPendingBindings turns false; there
        // are no expressions to evaluate after that.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityLanguageBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must name this layout; a mismatched or missing tag throws a RuntimeException.
        if ("layout/activity_language_0".equals(view.getTag())) {
            return new ActivityLanguageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so every request is refused with false.
        return false;
    }
}
