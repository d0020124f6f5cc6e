/*
 * Binds a menu layout that has no variables of its own and includes two child bindings, a portrait
 * and a landscape menu, inside its menu panel. Its dirtyFlags only record that a child changed or
 * that a full rebind was asked for. Each executeBindings pass clears them and runs both children's
 * bindings, portrait first. invalidateAll and hasPendingBindings reach into both children as well,
 * so the pair is refreshed and reported together with this binding.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class LayoutMoreMenu1Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout rootLayout;
    public final LinearLayout menuPanel;
    public final LayoutMoreMenuLandscapeBinding landscapeMenu;
    public final LayoutMoreMenuPortraitBinding portraitMenu;
    public final TextView closeText;
    public final View dividerLine;
    private final ConstraintLayout buttonLayout;
    // One bit per included binding, plus one bit that requests a full rebind
    private long dirtyFlags;

    public LayoutMoreMenu1Binding(final DataBindingComponent bindingComponent, final View root) {
        // Two observer slots: 0 for the landscape child, 1 for the portrait child.
        super(bindingComponent, root, 2);
        // Set before mapping; invalidateAll at the end narrows it to the full-rebind bit 0x4.
        this.dirtyFlags = -1L;
        // 7 entries: the root at 0, the menu panel at 1, portrait at 2, landscape at 3, and views
        // 4 to 6 found by id.
        final Object[] infoView = mapBindings(bindingComponent, root, 7, LayoutMoreMenu1Binding.sIncludes, LayoutMoreMenu1Binding.sViewsWithIds);
        // rootLayout is the view with id layoutButton at index 5; the layout's own root view,
        // index 0, is held in buttonLayout.
        this.rootLayout = (ConstraintLayout) infoView[5];
        this.menuPanel = (LinearLayout) infoView[1];
        this.menuPanel.setTag(null);
        // setContainedBinding links each included child to this binding as its parent.
        setContainedBinding(this.landscapeMenu = (LayoutMoreMenuLandscapeBinding) infoView[3]);
        setContainedBinding(this.portraitMenu = (LayoutMoreMenuPortraitBinding) infoView[2]);
        this.buttonLayout = (ConstraintLayout) infoView[0];
        this.buttonLayout.setTag(null);
        this.closeText = (TextView) infoView[6];
        this.dividerLine = (View) infoView[4];
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-rebind bit; bits 0x1 and 0x2 are set by the child handlers.
            this.dirtyFlags = 4L;
        }
        this.portraitMenu.invalidateAll();
        this.landscapeMenu.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Either child having pending work makes this binding report pending too.
        if (this.portraitMenu.hasPendingBindings() || this.landscapeMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldID, final Object object, final int fieldID) {
        switch (localFieldID) {
            case 0: {
                return this.onChangeLandscapeMenu((LayoutMoreMenuLandscapeBinding) object, fieldID);
            }
            case 1: {
                return this.onChangePortraitMenu((LayoutMoreMenuPortraitBinding) object, fieldID);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeLandscapeMenu(final LayoutMoreMenuLandscapeBinding layoutMoreMenuLandscapeBinding, final int fieldId) {
        // Only field id 0, a whole-object change of the child, sets its bit; other ids return
        // false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    private boolean onChangePortraitMenu(final LayoutMoreMenuPortraitBinding layoutMoreMenuPortraitBinding, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The bits are cleared but not tested, so both children are run on every pass
            // regardless of which bit was set.
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        executeBindingsOn(this.portraitMenu);
        executeBindingsOn(this.landscapeMenu);
    }

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(7)).setIncludes(1, new String[]{"layout_more_menu_portrait", "layout_more_menu_landscape"}, new int[]{2, 3}, new int[]{R.layout.layout_more_menu_portrait, R.layout.layout_more_menu_landscape});
        (sViewsWithIds = new SparseIntArray()).put(R.id.viewLine, 4);
        // layoutButton maps to index 5 and txtviewClose below to index 6.
        LayoutMoreMenu1Binding.sViewsWithIds.put(R.id.layoutButton, 5);
        LayoutMoreMenu1Binding.sViewsWithIds.put(R.id.txtviewClose, 6);
    }

    public static LayoutMoreMenu1Binding bind(final View view, final DataBindingComponent bindingComponent) {
        // The root view must carry exactly this tag; any other tag, or none, throws.
        if ("layout/layout_more_menu1_0".equals(view.getTag())) {
            return new LayoutMoreMenu1Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is rejected.
        return false;
    }
}
