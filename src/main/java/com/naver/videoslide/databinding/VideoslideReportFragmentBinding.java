/*
 * Binds a report dialog fragment to a report layout of five clickable option rows plus check
 * images, image cards and texts. The dialog is the only variable. Setting it marks a dirty bit and
 * requests a rebind, and executeBindings then wires each row's click to one of the dialog's
 * handlers through five small listener classes. Each listener holds the dialog it forwards to and
 * is created once, then reused with its target swapped by setValue on each pass. No observable
 * fields are registered, so only setDialog or invalidateAll start a rebind. Views without bindings
 * are still mapped and exposed as public fields.
 */
package com.naver.videoslide.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.naver.videoslide.report.ReportDialogFragment;

import org.alvalix.mooc.mobile.R;

public class VideoslideReportFragmentBinding extends ViewDataBinding  {

    /**
     * This layout has no included layouts.
     */
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have ids but no bound expressions go to fixed slots 6 to 16 of the bindings
        // array. Slots 0 to 5 are the root and the five rows.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoslide_report_text, 6);
        sViewsWithIds.put(R.id.videoslide_report_divide_view, 7);
        sViewsWithIds.put(R.id.videoslide_report_wrong_image, 8);
        sViewsWithIds.put(R.id.videoslide_report_wrong_check_image, 9);
        sViewsWithIds.put(R.id.videoslide_wrong_image_text, 10);
        sViewsWithIds.put(R.id.videoslide_report_unclear_image, 11);
        sViewsWithIds.put(R.id.videoslide_report_unclear_check_image, 12);
        sViewsWithIds.put(R.id.videoslide_unclear_image_text, 13);
        sViewsWithIds.put(R.id.videoslide_report_no_match_image, 14);
        sViewsWithIds.put(R.id.videoslide_report_no_match_check_image, 15);
        sViewsWithIds.put(R.id.videoslide_no_match_image_text, 16);
    }

    public final TextView noMatchImageText;
    public final RelativeLayout optionRowD;
    public final View divideView;
    public final ImageView noMatchCheckImage;
    public final CardView noMatchImage;
    public final RelativeLayout optionRowC;
    public final RelativeLayout optionRowE;
    public final TextView reportText;
    public final ImageView unclearCheckImage;
    public final CardView unclearImage;
    public final RelativeLayout optionRowB;
    public final ImageView wrongCheckImage;
    public final CardView wrongImage;
    public final RelativeLayout optionRowA;
    public final TextView unclearText;
    public final TextView wrongText;
    private final ConstraintLayout rootLayout;

    /**
     * The dialog last passed to setDialog. It is null until then, and while it is null every row
     * has no click listener.
     */
    private ReportDialogFragment dialog;
    /**
     * These cached listeners are created on first use. The letter in each field name is the row
     * the listener goes to, not the option number.
     */
    private OnClickListenerImpl clickListenerE;
    private OnClickListenerImpl1 clickListenerA;
    private OnClickListenerImpl2 clickListenerB;
    private OnClickListenerImpl3 clickListenerD;
    private OnClickListenerImpl4 clickListenerC;
    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it.
     */
    private long dirtyFlags = -1L;

    public VideoslideReportFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, so nothing this layout reads can report changes.
        super(bindingComponent, root, 0);
        // 17 entries: the root at 0, rows A to E at 1 to 5, and the id-mapped views at 6 to 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, includes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root and the rows have their tags cleared; the other views were found through
        // their ids.
        this.rootLayout.setTag(null);
        this.noMatchImageText = (TextView) bindings[16];
        this.optionRowD = (RelativeLayout) bindings[4];
        this.optionRowD.setTag(null);
        this.divideView = (View) bindings[7];
        this.noMatchCheckImage = (ImageView) bindings[15];
        this.noMatchImage = (CardView) bindings[14];
        this.optionRowC = (RelativeLayout) bindings[3];
        this.optionRowC.setTag(null);
        this.optionRowE = (RelativeLayout) bindings[5];
        this.optionRowE.setTag(null);
        this.reportText = (TextView) bindings[6];
        this.unclearCheckImage = (ImageView) bindings[12];
        this.unclearImage = (CardView) bindings[11];
        this.optionRowB = (RelativeLayout) bindings[2];
        this.optionRowB.setTag(null);
        this.wrongCheckImage = (ImageView) bindings[9];
        this.wrongImage = (CardView) bindings[8];
        this.optionRowA = (RelativeLayout) bindings[1];
        this.optionRowA.setTag(null);
        this.unclearText = (TextView) bindings[13];
        this.wrongText = (TextView) bindings[10];
        setRootTag(root);
        // Marks a full refresh, so the first pass runs even before any dialog is set and leaves
        // the rows without listeners.
        invalidateAll();
    }

	@Override
	public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full refresh and bit 0x1 is a dialog change.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

	@Override
	public boolean hasPendingBindings() {
        synchronized(this) {
            // With no child bindings, pending work is just a nonzero dirty mask.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setDialog(ReportDialogFragment dialog) {
        this.dialog = dialog;
        synchronized(this) {
            // Bit 0x1 lies in mask 0x3, so any new dialog, including null, rewires all five rows
            // on the next pass.
            dirtyFlags |= 0x1L;
        }
        // 5 is the variable id that setVariable routes to this setter.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock lets a setDialog made during this pass
        // schedule another pass instead of being cleared.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.naver.videoslide.report.ReportDialogFragment dialog = this.dialog;
        com.naver.videoslide.databinding.VideoslideReportFragmentBinding.OnClickListenerImpl dialogOnSubmitClickAndroidViewViewOnClickListener = null;
        com.naver.videoslide.databinding.VideoslideReportFragmentBinding.OnClickListenerImpl1 dialogOnOption1ClickAndroidViewViewOnClickListener = null;
        com.naver.videoslide.databinding.VideoslideReportFragmentBinding.OnClickListenerImpl2 dialogOnOption2ClickAndroidViewViewOnClickListener = null;
        com.naver.videoslide.databinding.VideoslideReportFragmentBinding.OnClickListenerImpl3 dialogOnOption3ClickAndroidViewViewOnClickListener = null;
        com.naver.videoslide.databinding.VideoslideReportFragmentBinding.OnClickListenerImpl4 dialogOnCancelClickAndroidViewViewOnClickListener = null;



        // Both bits share the same mask, so a new dialog and a full refresh both rebind every row.
        if ((dirtyFlags & 0x3L) != 0) {
            // When dialog is null, all five locals stay null, so the rows below get null listeners
            // and lose any earlier ones.
            if (dialog != null) {
                    // read dialog::onSubmitClick
                    dialogOnSubmitClickAndroidViewViewOnClickListener = (clickListenerE == null) ? (clickListenerE = new OnClickListenerImpl()) : clickListenerE;
                    // The cached listener is retargeted to the current dialog. setValue returns
                    // the listener itself because dialog is non-null here.
                    dialogOnSubmitClickAndroidViewViewOnClickListener = dialogOnSubmitClickAndroidViewViewOnClickListener.setValue(dialog);
                    // read dialog::onOption1Click
                    dialogOnOption1ClickAndroidViewViewOnClickListener = (clickListenerA == null) ? (clickListenerA = new OnClickListenerImpl1()) : clickListenerA;
                    dialogOnOption1ClickAndroidViewViewOnClickListener = dialogOnOption1ClickAndroidViewViewOnClickListener.setValue(dialog);
                    // read dialog::onOption2Click
                    dialogOnOption2ClickAndroidViewViewOnClickListener = (clickListenerB == null) ? (clickListenerB = new OnClickListenerImpl2()) : clickListenerB;
                    dialogOnOption2ClickAndroidViewViewOnClickListener = dialogOnOption2ClickAndroidViewViewOnClickListener.setValue(dialog);
                    // read dialog::onOption3Click
                    dialogOnOption3ClickAndroidViewViewOnClickListener = (clickListenerD == null) ? (clickListenerD = new OnClickListenerImpl3()) : clickListenerD;
                    dialogOnOption3ClickAndroidViewViewOnClickListener = dialogOnOption3ClickAndroidViewViewOnClickListener.setValue(dialog);
                    // read dialog::onCancelClick
                    dialogOnCancelClickAndroidViewViewOnClickListener = (clickListenerC == null) ? (clickListenerC = new OnClickListenerImpl4()) : clickListenerC;
                    dialogOnCancelClickAndroidViewViewOnClickListener = dialogOnCancelClickAndroidViewViewOnClickListener.setValue(dialog);
            }
        }
        // Row mapping: A goes to option 1, B to option 2, D to option 3, C to cancel and E to
        // submit.
        if ((dirtyFlags & 0x3L) != 0) {

            this.optionRowD.setOnClickListener(dialogOnOption3ClickAndroidViewViewOnClickListener);
            this.optionRowC.setOnClickListener(dialogOnCancelClickAndroidViewViewOnClickListener);
            this.optionRowE.setOnClickListener(dialogOnSubmitClickAndroidViewViewOnClickListener);
            this.optionRowB.setOnClickListener(dialogOnOption2ClickAndroidViewViewOnClickListener);
            this.optionRowA.setOnClickListener(dialogOnOption1ClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * Uses the default binding component.
     */
    public static VideoslideReportFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static VideoslideReportFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated without a parent and not attached, so the caller has to place the
        // returned root view itself.
        return bind(inflater.inflate(R.layout.videoslide_report_fragment, null, false), bindingComponent);
    }
    public static VideoslideReportFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with a different tag, or with none, is rejected with an exception that names the
        // tag found.
        if (!"layout/videoslide_report_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoslideReportFragmentBinding(bindingComponent, view);
    }
    /**
     * Forwards clicks to onSubmitClick of the held dialog and is attached to row E.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ReportDialogFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because setValue returns null
            // for a null dialog and nothing is attached in that case.
            this.value.onSubmitClick(arg0); 
        }

        public OnClickListenerImpl setValue(ReportDialogFragment value) {
            this.value = value;
            // Returning null for a null dialog lets executeBindings clear the row's listener
            // instead of attaching one with no target.
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern, forwarding to onOption1Click; it is attached to row A.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ReportDialogFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOption1Click(arg0); 
        }

        public OnClickListenerImpl1 setValue(ReportDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern, forwarding to onOption2Click; it is attached to row B.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ReportDialogFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOption2Click(arg0); 
        }

        public OnClickListenerImpl2 setValue(ReportDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern, forwarding to onOption3Click; it is attached to row D.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private ReportDialogFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOption3Click(arg0); 
        }

        public OnClickListenerImpl3 setValue(ReportDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern, forwarding to onCancelClick; it is attached to row C.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private ReportDialogFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCancelClick(arg0); 
        }

        public OnClickListenerImpl4 setValue(ReportDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 5 belongs to this layout; any other id returns false and the value is ignored.
        switch (variableId) {
            case 5:
                setDialog((ReportDialogFragment) variable);
                return true;
        }
        return false;
    }
}
