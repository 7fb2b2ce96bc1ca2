/*
 * Image button that shows one of two drawable resources according to a checked flag, cross-fading
 * between them while it is visible.
 */
package com.lorrobex.local_app.ui.custom_views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

import com.lorrobex.local_app.utils.ImageUtils;

public class DualImageToggleButton extends AppCompatImageButton {

    boolean mIsChecked;
    int mCheckedImage;
    int mUncheckedImage;

    public DualImageToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DualImageToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DualImageToggleButton(Context context) {
        super(context);
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        // Only a real change redraws, so with the flag at its default false a first
        // setChecked(false) sets no image.
        if (isChecked() != checked) {
            mIsChecked = checked;
            updateImages();
        }
    }

    private void updateImages() {
        // isShown is false when the view or any ancestor is hidden or detached; then the image is
        // set directly without animation.
        if (isShown()) {
            if (isChecked()) {
                // Fades from the image of the previous state to the image of the new one.
                ImageUtils.crossFadeImage(mUncheckedImage, mCheckedImage, this);
            } else {
                ImageUtils.crossFadeImage(mCheckedImage, mUncheckedImage, this);
            }
        } else {
            if (isChecked()) {
                this.setImageResource(mCheckedImage);
            } else {
                this.setImageResource(mUncheckedImage);
            }
        }
        this.setAdjustViewBounds(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling also removes the button from layout; enabling again does not restore its
        // visibility.
        if(!enabled) {
            this.setVisibility(GONE);
        }
    }

    /**
     * Takes effect only at the next state change, since it does not redraw the current image.
     */
    public void setCheckedImageResource(int imageResId) {
        mCheckedImage = imageResId;
    }

    public void setUncheckedImageResource(int imageResId) {
        mUncheckedImage = imageResId;
    }
}
