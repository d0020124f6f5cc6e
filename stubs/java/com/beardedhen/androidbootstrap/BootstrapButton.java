package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.api.defaults.ButtonMode;
import com.beardedhen.androidbootstrap.api.defaults.DefaultBootstrapBrand;

/**
 * Replacement for Android-Bootstrap's BootstrapButton (the library is not served): a text button
 * that keeps its brand, rounded and outline settings for the caller (it draws none of them; the
 * app sets its own background and text colours) and, in RADIO mode, becomes selected on a click
 * and tells its listener when that changed its state.
 */
public class BootstrapButton extends TextView {

    public interface OnCheckedChangedListener {
        void OnCheckedChanged(BootstrapButton bootstrapButton, boolean isChecked);
    }

    private DefaultBootstrapBrand bootstrapBrand;
    private boolean rounded;
    private boolean showOutline;
    private ButtonMode buttonMode;
    private OnCheckedChangedListener onCheckedChangedListener;

    public BootstrapButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setBootstrapBrand(DefaultBootstrapBrand bootstrapBrand) {
        this.bootstrapBrand = bootstrapBrand;
    }

    public void setRounded(boolean rounded) {
        this.rounded = rounded;
    }

    public void setShowOutline(boolean showOutline) {
        this.showOutline = showOutline;
    }

    public void setButtonMode(ButtonMode buttonMode) {
        this.buttonMode = buttonMode;
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.onCheckedChangedListener = listener;
    }

    @Override
    public boolean performClick() {
        if (buttonMode == ButtonMode.RADIO && !isSelected()) {
            setSelected(true);
            if (onCheckedChangedListener != null) {
                onCheckedChangedListener.OnCheckedChanged(this, true);
            }
        }
        return super.performClick();
    }
}
