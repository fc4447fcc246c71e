/*
 * Paints a scan overlay: it dims the strips above and below a fixed band, outlines the band and
 * draws a thin laser line through its middle. drawViewfinder only asks for a redraw.
 */
package net.garberix.engnice.club.code;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import net.garberix.engnice.club.R;

/**
 * Dims the camera picture outside the scan band and draws the band's frame and laser line.
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The band spans the middle quarter of the height, with a margin of a tenth of the width
		// on each side. On a 1080 by 1920 view it runs from 108, 720 to 972, 1200.
		Rect frame = new Rect(width / 10, height * 3 / 8, width - width / 10, height * 5 / 8);
		paint.setColor(getResources().getColor(R.color.viewfinder_mask));
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		paint.setColor(getResources().getColor(R.color.viewfinder_frame));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		canvas.drawRect(frame, paint);
		// The Paint is kept between draws, so it is set back to FILL here and the next draw's mask
		// is filled, not outlined.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getResources().getColor(R.color.viewfinder_laser));
		int middle = frame.centerY();
		canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);
	}

	public void drawViewfinder() {
		invalidate();
	}
}
