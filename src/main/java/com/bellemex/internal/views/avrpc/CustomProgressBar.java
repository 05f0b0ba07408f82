/*
 * Draws a horizontal progress bar: a background across the full measured width, with a filled
 * rectangle over it whose width is the fraction of progress over duration.
 */
package com.bellemex.internal.views.avrpc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class CustomProgressBar extends View {
	private Paint progressPaint;
	private Paint backgroundPaint;
	private int width;
	private int height;
	private Rect rect;
	private double progress;
	private double duration;

	public CustomProgressBar(Context context) {
		super(context);
		init();
	}

	private void init() {
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setColor(Color.parseColor("#1fb2ff"));
		progressPaint.setStyle(Paint.Style.FILL);
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(Color.parseColor("#80000000"));
		backgroundPaint.setStyle(Paint.Style.FILL);
		rect = new Rect();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// progress must be in the same unit as duration, which setDuration stores in seconds. With
		// progress 45 and duration 90 the fraction is 0.5, so half the width is filled.
		double per = this.progress / this.duration;
		rect.set(0, 0, (int) (this.width * per), this.height);
		canvas.drawRect(0, 0, width, height, backgroundPaint);
		canvas.drawRect(rect, progressPaint);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size each spec offers, regardless of its mode, and stores it for onDraw.
		int wSize = MeasureSpec.getSize(widthMeasureSpec);
		width = wSize;
		int hSize = MeasureSpec.getSize(heightMeasureSpec);
		height = hSize;
		setMeasuredDimension(width, height);
	}

	public void setDuration(int duration) {

		// Takes milliseconds and keeps fractions of a second, for example 90500 becomes 90.5.
		this.duration = duration / 1000.0;
		this.invalidate();
		this.requestLayout();

	}

	public void setprogress(double progress) {
		this.progress = progress;
		// Both setters trigger a redraw and also request a new layout pass.
		this.invalidate();
		this.requestLayout();
	}

}
