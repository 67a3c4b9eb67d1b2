/*
 * An ImageView that clips its picture to a rectangle with rounded corners.
 */
package com.bridetra.platform.download.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class XCRoundRectImageView extends ImageView {
	/**
	 * Reused by every draw, so onDraw allocates nothing.
	 */
	private final Path path = new Path();
	private final RectF rect = new RectF();

	public XCRoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Ten density-independent pixels converted to screen pixels: at density 2.0 the corners
		// get a 20-pixel radius.
		float radius = 10 * getResources().getDisplayMetrics().density;
		rect.set(0, 0, getWidth(), getHeight());
		path.reset();
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// Clipping before super.onDraw keeps the image inside the rounded shape, and rebuilding
		// the path on each draw lets it follow size changes.
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
