/*
 * An image button that keeps a checked flag, flips it on each click and exposes it as the checked
 * drawable state so state-list drawables can show it. The initial value comes from the checked XML
 * attribute, and changes are reported to one OnToggleCheckedListener.
 */
package com.naver.videoslide.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.naver.videoslide.R;

public class ToggleImageButton extends AppCompatImageButton implements Checkable {

    public interface OnToggleCheckedListener {
        void onCheckedChanged(ToggleImageButton view, boolean isChecked);
    }

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private boolean checked;
    /**
     * Guards against nested notifications when a listener changes the state from inside its
     * callback.
     */
    private boolean notifying;
    private OnToggleCheckedListener checkedChangeListener;

    public ToggleImageButton(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public ToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ToggleImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ToggleImageButton, defStyleAttr, 0);
        // No listener can be set yet, and an unchanged false value is a no-op, so this never
        // notifies.
        setChecked(attributes.getBoolean(R.styleable.ToggleImageButton_checked, false));
        attributes.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means click listeners already see the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for state_checked, which is merged in only while checked.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    public void setOnCheckedChangeListener(OnToggleCheckedListener listener) {
        this.checkedChangeListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value does nothing; a nested call from the listener still updates
        // the flag and drawable but is not reported.
        if (this.checked != checked) {
            this.checked = checked;

            refreshDrawableState();

            if (!notifying) {
                notifying = true;
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(this, this.checked);
                }
                notifying = false;
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public boolean getChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public static void bindCheckedChangeListener(ToggleImageButton view, OnToggleCheckedListener listener) {
        view.setOnCheckedChangeListener(listener);
    }
}
