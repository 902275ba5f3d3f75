/*
 * Small working replacement for the smart-image-view library's round image view, written from
 * the app's callers: they use it as a plain ImageView (findViewById, setImageBitmap, visibility,
 * universal-image-loader's displayImage) that layouts name. It draws its image clipped to a
 * circle.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleSmartImageView extends ImageView {

	private final Path clip = new Path();

	public CircleSmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
