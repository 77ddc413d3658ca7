/*
 * A Button that, when pressed, draws a translucent white circle growing out from the touch point.
 * onTouchEvent records the touch point, switches mode, and sets radius and maxRadius. onDraw
 * paints the circle only while radius is strictly between 0 and maxRadius, and keeps redrawing
 * itself in mode 1. On release, a RippleFadeTask receiving this button is posted on the handler 10
 * ms later; it reaches the private state through the static accessors. Click listeners are held in
 * a field instead of being handed to Button.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class RippleButton extends Button {

	/**
	 * 1 while the ripple is active and onDraw keeps redrawing, 2 while the finger moves inside the
	 * bounds, 3 once the finger left the bounds or the gesture was cancelled, which makes
	 * ACTION_UP skip the ripple.
	 */
	private int mode;
	private float rippleDuration = 250F;
	private float growRate = 1F;
	private float radius = 0F;
	private Paint paint = new Paint();
	private float maxRadius = 0f;
	private float touchX = 0f;
	private float touchY = 0f;
	private int viewWidth = 0;
	private int viewHeight = 0;
	private OnClickListener clickListener = null;
	private Handler handler;

	private RippleButton self = RippleButton.this;

	public RippleButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RippleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {

		// In the layout editor preview, both the handler and the paint setup are skipped.
		if (isInEditMode()) {
			return;
		}

		handler = new Handler();

		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (radius > 0f && radius < maxRadius) {
			canvas.drawCircle(touchX, touchY, radius, paint);
			// Each frame in mode 1 schedules the next one, so the circle redraws continuously
			// while radius stays inside the range.
			if (mode == 1) {
				invalidate();
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		// The new size is stored for the edge-distance sums in onTouchEvent and is also pinned as
		// the button's pixel width and height.
		super.setWidth(viewWidth);
		viewHeight = h;
		super.setHeight(viewHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// This stops parents such as scrolling lists from taking over the gesture while the
			// finger is down; it is released again on move-out, cancel and up.
			this.getParent().requestDisallowInterceptTouchEvent(true);
			mode = 1;
			// The distance from the touch to the farthest edge, measured along one axis only.
			// Example: width 200, height 100, touch (50,30) gives max(150, 50, 30, 70) = 150.
			maxRadius = (float) Math.max(Math.max(Math.max(viewWidth - touchX, touchX), touchY), viewHeight - touchY);
			paint.setAlpha(90);
			// With that example, the press shows a 37.5 px circle at alpha 90 right away.
			radius = maxRadius / 4F;
			invalidate();

			return true;
		case MotionEvent.ACTION_MOVE:
			// Leaving the bounds resets radius to 0, so onDraw stops drawing, and mode 3 marks the
			// press as abandoned. The event then falls through and returns false.
			if ((touchX < 0 || touchX > viewWidth) || (touchY < 0 || touchY > viewHeight)) {
				this.getParent().requestDisallowInterceptTouchEvent(false);
				mode = 3;
				radius = 0f;
				invalidate();

			} else {
				mode = 2;
				invalidate();
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			this.getParent().requestDisallowInterceptTouchEvent(false);
			mode = 3;
			radius = 0f;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			this.getParent().requestDisallowInterceptTouchEvent(false);
			// A gesture that was cancelled or dragged out produces no release ripple.
			if (mode == 3) {
				break;
			}
			mode = 1;
			radius = 1F;
			maxRadius = (float) Math.max(Math.max(Math.max(viewWidth - touchX, touchX), touchY), viewHeight - touchY);
			// growRate is the radius step for the task posted 10 ms apart. Example: maxRadius 150
			// gives 150 / 250 * 10 = 6 px per step, so about 25 steps span the 250 ms duration.
			growRate = (maxRadius / rippleDuration) * 10F;

			handler.postDelayed(new RippleFadeTask(self), 10);
			invalidate();
			break;
		}

		return false;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// The listener is stored and never passed to Button, so the base class never calls it; it
		// is read only through getClickListener.
		clickListener = l;
	}

	// accessors used by RippleFadeTask

	static OnClickListener getClickListener(RippleButton self) {
		return self.clickListener;
	}

	static float getMaxRadius(RippleButton self) {
		return self.maxRadius;
	}

	static Handler getHandler(RippleButton self) {
		return self.handler;
	}

	static Paint getPaint(RippleButton self) {
		return self.paint;
	}

	static float getRadius(RippleButton self) {
		return self.radius;
	}

	static float getGrowRate(RippleButton self) {
		return self.growRate;
	}

	static RippleButton getSelf(RippleButton self) {
		return self.self;
	}

	/**
	 * This is the only accessor that writes, so the radius is the one value the task may change.
	 */
	static void setRadius(RippleButton self, float newRadius) {
		self.radius = newRadius;
	}

}
