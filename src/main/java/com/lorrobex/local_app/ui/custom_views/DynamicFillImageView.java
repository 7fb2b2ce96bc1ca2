/*
 * Image view that scales its drawable uniformly from the top-left corner so it covers the whole
 * frame, cutting off overflow at the right or bottom edge.
 */
package com.lorrobex.local_app.ui.custom_views;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DynamicFillImageView extends AppCompatImageView {

	public DynamicFillImageView(Context context) {
		super(context);
		// Matrix scale type makes the view honor the matrix set in setFrame; each constructor sets
		// it.
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	public DynamicFillImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	public DynamicFillImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected boolean setFrame(final int left, final int top, final int right,
			final int bottom) {

		// Nothing to scale until an image has been set
		if (getDrawable() == null) {
			return super.setFrame(left, top, right, bottom);
		}

		// Float values keep the ratio divisions below from truncating.
		final float viewWidth = right - left;
		final float viewHeight = bottom - top;
		final float bitmapWidth = getDrawable().getIntrinsicWidth();
		final float bitmapHeight = getDrawable().getIntrinsicHeight();

		final float viewRatio = viewWidth / viewHeight;
		final float bitmapRatio = bitmapWidth / bitmapHeight;

		final float scale;

		// Example: a 200x100 view (ratio 2) with a 400x100 image (ratio 4) gets scale 1, so the
		// image spans 400 wide and its right 200 px are cut; otherwise the width is matched
		// instead.
		if (bitmapRatio > viewRatio) {
			scale = viewHeight / bitmapHeight;
		} else {
			scale = viewWidth / bitmapWidth;
		}

		final Matrix matrix = getImageMatrix();
		// Pivot at 0,0 anchors the scaled image to the top-left corner.
		matrix.setScale(scale, scale, 0.0f, 0.0f);

		setImageMatrix(matrix);
		// don't forget to call the super impl.
		return super.setFrame(left, top, right, bottom);

	}

}
