/*
 * Binds the more-menu layout to a MoreMenuFragment. It attaches four click listeners that call
 * back into the fragment, sets the layout manager orientation on both lists, and gives the size
 * list the fragment's sizeAdapter. Bit 0x2 from invalidateAll attaches the listeners and sets up
 * the lists, and bit 0x1 from setMenuFragment or bit 0x2 re-reads sizeAdapter. No observables are
 * tracked, so later changes inside the fragment reach the views only through another
 * setMenuFragment or invalidateAll.
 */
package com.naver.videoslide.databinding;

import android.view.View;

import org.alvalix.mooc.mobile.R;

public class VideoslideMoreMenuBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Maps the id-only views to slots 7 to 10; slot 0 is the root and slots 1 to 6 are tagged
     * views whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.subtitle_image_view, 7);
        sViewsWithIds.put(R.id.subtitle_arrow, 8);
        sViewsWithIds.put(R.id.subtitle_size_image_view, 9);
        sViewsWithIds.put(R.id.subtitle_size_arrow, 10);
    }

    private final android.view.View.OnClickListener closeListener;

    private final android.view.View.OnClickListener subtitleSizeListener;

    private final android.view.View.OnClickListener subtitleListener;

    private final android.view.View.OnClickListener subtitleSizeToggleListener;

    private final android.widget.FrameLayout root;

    private final android.widget.LinearLayout subtitleLayout;

    public final android.widget.ImageView subtitleArrow;

    public final android.widget.ImageView subtitleImage;

    public final android.support.v7.widget.RecyclerView subtitleList;

    public final android.widget.ImageView subtitleSizeArrow;

    public final android.widget.ImageView subtitleSizeImage;

    public final android.support.v7.widget.RecyclerView subtitleSizeList;

    public final android.widget.ImageButton closeButton;

    public final android.widget.RelativeLayout subtitleSizeLayout;

    public final android.widget.RelativeLayout subtitleToggleLayout;
    private com.naver.videoslide.more.MoreMenuFragment menuFragment;
    /**
     * Bit 0x1 marks a new fragment and bit 0x2 a full rebind; starting at -1 keeps
     * hasPendingBindings true until the first pass.
     */
    private long dirtyFlags = -1;
    
    public VideoslideMoreMenuBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        
        // 0 observable fields, so onFieldChange never has a change to handle.
        super(bindingComponent, root, 0);
        // Eleven slots: 0 is the root, 1 subtitleLayout, 2 closeButton, 3 subtitleToggleLayout, 4
        // subtitleList, 5 subtitleSizeLayout, 6 subtitleSizeList, and 7 to 10 the id-only images.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        this.subtitleLayout = (android.widget.LinearLayout) bindings[1];
        this.subtitleLayout.setTag(null);
        this.subtitleArrow = (android.widget.ImageView) bindings[8];
        this.subtitleImage = (android.widget.ImageView) bindings[7];
        this.subtitleList = (android.support.v7.widget.RecyclerView) bindings[4];
        this.subtitleList.setTag(null);
        this.subtitleSizeArrow = (android.widget.ImageView) bindings[10];
        this.subtitleSizeImage = (android.widget.ImageView) bindings[9];
        this.subtitleSizeList = (android.support.v7.widget.RecyclerView) bindings[6];
        this.subtitleSizeList.setTag(null);
        this.closeButton = (android.widget.ImageButton) bindings[2];
        this.closeButton.setTag(null);
        this.subtitleSizeLayout = (android.widget.RelativeLayout) bindings[5];
        this.subtitleSizeLayout.setTag(null);
        this.subtitleToggleLayout = (android.widget.RelativeLayout) bindings[3];
        this.subtitleToggleLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.closeListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        // The listener ids come back as sourceLevel: 1 and 2 both call dismiss, 3 calls
        // toggleSizeList and 4 calls toggleSubtitleList.
        this.subtitleSizeListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.subtitleListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.subtitleSizeToggleListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask too, so a full rebind attaches the listeners and
                // also re-reads sizeAdapter.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    public void setMenuFragment(com.naver.videoslide.more.MoreMenuFragment menuFragment) {
        this.menuFragment = menuFragment;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Uses the same variable id that setVariable accepts, so property observers hear of the
        // new fragment.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared under the lock before any view work, so a setMenuFragment arriving
        // mid-pass sets new bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.support.v7.widget.RecyclerView.Adapter<com.naver.videoslide.base.BindingViewHolder<com.naver.videoslide.databinding.SubtitleSizeItemBinding>> menuFragmentSizeAdapter = null;
        com.naver.videoslide.more.MoreMenuFragment menuFragment = this.menuFragment;
    
        // Without a fragment the adapter stays null, and null is what the size list receives.
        if ((dirtyFlags & 0x3L) != 0) {
    
    
                if (menuFragment != null) {
                    // read menuFragment.sizeAdapter
                    menuFragmentSizeAdapter = menuFragment.sizeAdapter;
                }
        }
        // Wiring by id: subtitleLayout uses 1 and closeButton uses 2, and both dismiss.
        // subtitleSizeLayout uses 4, which calls toggleSubtitleList, and subtitleToggleLayout uses
        // 3, which calls toggleSizeList.
        if ((dirtyFlags & 0x2L) != 0) {
    
            this.subtitleLayout.setOnClickListener(this.subtitleListener);
            // Both lists get the same orientation argument here, but only subtitleSizeList gets an
            // adapter from this binding.
            com.naver.videoslide.base.BindingAdapters.setLayoutManagerOrientation(this.subtitleList, true);
            com.naver.videoslide.base.BindingAdapters.setLayoutManagerOrientation(this.subtitleSizeList, true);
            this.closeButton.setOnClickListener(this.closeListener);
            this.subtitleSizeLayout.setOnClickListener(this.subtitleSizeToggleListener);
            this.subtitleToggleLayout.setOnClickListener(this.subtitleSizeListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
    
            // sizeAdapter is read once per pass, so replacing it on the fragment shows up only
            // after another pass with bit 0x1 or 0x2.
            com.naver.videoslide.base.BindingAdapters.setRecyclerAdapter(this.subtitleSizeList, menuFragmentSizeAdapter);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceLevel, android.view.View callbackArg_0) {
        
    
        // sourceLevel is the listener id. With no fragment set, or a null one, every click is
        // ignored.
        switch(sourceLevel) {

            case 1: {
                // menuFragment != null
                boolean menuFragmentJavaLangObjectNull = false;
                // menuFragment
                com.naver.videoslide.more.MoreMenuFragment menuFragment = this.menuFragment;
        
        
                menuFragmentJavaLangObjectNull = (menuFragment) != (null);
                // menuFragment.dismiss()
                if (menuFragmentJavaLangObjectNull) {
        
        
                    menuFragment.dismiss();
                }
                break;
            }
            case 2: {
                // menuFragment != null
                boolean menuFragmentJavaLangObjectNull = false;
                // menuFragment
                com.naver.videoslide.more.MoreMenuFragment menuFragment = this.menuFragment;
        
        
                menuFragmentJavaLangObjectNull = (menuFragment) != (null);
                // menuFragment.dismiss()
                if (menuFragmentJavaLangObjectNull) {
        
        
                    menuFragment.dismiss();
                }
                break;
            }
            case 3: {
                // menuFragment != null
                boolean menuFragmentJavaLangObjectNull = false;
                // menuFragment
                com.naver.videoslide.more.MoreMenuFragment menuFragment = this.menuFragment;
        
        
                menuFragmentJavaLangObjectNull = (menuFragment) != (null);
                // menuFragment.toggleSizeList()
                if (menuFragmentJavaLangObjectNull) {
        
        
                    menuFragment.toggleSizeList();
                }
                break;
            }
            case 4: {
                // menuFragment != null
                boolean menuFragmentJavaLangObjectNull = false;
                // menuFragment
                com.naver.videoslide.more.MoreMenuFragment menuFragment = this.menuFragment;
        
        
                menuFragmentJavaLangObjectNull = (menuFragment) != (null);
                // menuFragment.toggleSubtitleList()
                if (menuFragmentJavaLangObjectNull) {
        
        
                    menuFragment.toggleSubtitleList();
                }
                break;
            }
        }
    }
    public static VideoslideMoreMenuBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without this exact root tag, including an untagged one, leads to a
        // RuntimeException that shows the tag it found.
        if (!"layout/videoslide_more_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoslideMoreMenuBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 6 is the only variable id handled; other ids return false.
            case 6:
                setMenuFragment((com.naver.videoslide.more.MoreMenuFragment) variable);
                return true;
        }
        return false;
    }
}
