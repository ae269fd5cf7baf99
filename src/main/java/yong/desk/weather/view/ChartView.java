/*
 * Draws two temperature polylines: highs in orange across the upper band and lows in azure lower
 * down, with each point labelled with its value and a degree sign. Each constructor calls
 * initPaints once, which builds the paints and converts the density-dependent sizes to pixels.
 * onDraw recomputes the whole layout from the current width and height on every pass, and draws
 * nothing while either array is null.
 */
package yong.desk.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import com.weather.util.DisplayUtils;

import local.weather.forecast.pro.R;

public class ChartView extends View {

	public Paint orangeFillPaint;
	public Paint azureFillPaint;
	private Paint orangeStrokePaint;
	private Paint azureStrokePaint;
	public Paint textPaint;
	/**
	 * Pixels per degree for the low series; yScale does the same for the highs. Both are
	 * recomputed in onDraw.
	 */
	private int yScale2;
	private int[] highTemps;
	private int[] lowTemps;
	public int xOffset;
	public int stepX;
	public int secondBaseY;
	public int baseY;
	public int rowHeight;
	public int height;
	public int padding;
	private int pointRadius;
	public int firstPointRadius;
	public int yScale;
	public int textSize;

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public ChartView(Context context) {
		super(context);
		initPaints(context);
	}

	/**
	 * Returns the largest value. The array needs at least one element, because points[0] is read
	 * without a check.
	 */
	private static int findMax(int[] points) {
		int max = points[0];
		for (int i = 1; i < points.length; i++) {
			if (points[i] > max) {
				max = points[i];
			}
		}
		return max;
	}

	private static int findMin(int[] points) {
		int min = points[0];
		for (int i = 1; i < points.length; i++) {
			if (points[i] < min) {
				min = points[i];
			}
		}
		return min;
	}

	private void initPaints(Context context) {

		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		// Converts 12sp to pixels, rounding to the nearest: a scaledDensity of 2.0 gives (int)
		// 24.5 = 24.
		textSize = (int) (12 * scale + 0.5f);
		firstPointRadius = DisplayUtils.dipToPx(context, 3);
		pointRadius = DisplayUtils.dipToPx(context, 4);
		padding = DisplayUtils.dipToPx(context, 22);

		int strokeWidth = DisplayUtils.dipToPx(context, 2);

		orangeFillPaint = new Paint();
		orangeFillPaint.setStrokeWidth(strokeWidth);
		orangeFillPaint.setStyle(Style.FILL);
		orangeFillPaint.setAntiAlias(true);
		orangeFillPaint.setColor(getResources().getColor(
				R.color.broken_line_orange));
		
		orangeStrokePaint = new Paint();
		orangeStrokePaint.setStrokeWidth(strokeWidth);
		orangeStrokePaint.setStyle(Style.STROKE);
		orangeStrokePaint.setAntiAlias(true);
		orangeStrokePaint.setColor(getResources().getColor(
				R.color.broken_line_orange));

		textPaint = new Paint();
		textPaint.setStyle(Style.STROKE);
		textPaint.setAntiAlias(true);
		textPaint.setColor(getResources().getColor(R.color.white));
		textPaint.setTextSize(textSize);

		azureFillPaint = new Paint();
		azureFillPaint.setStrokeWidth(strokeWidth);
		azureFillPaint.setStyle(Style.FILL);
		azureFillPaint.setAntiAlias(true);
		azureFillPaint.setColor(getResources().getColor(
				R.color.broken_line_azure));
		
		azureStrokePaint = new Paint();
		azureStrokePaint.setStrokeWidth(strokeWidth);
		azureStrokePaint.setStyle(Style.STROKE);
		azureStrokePaint.setAntiAlias(true);
		azureStrokePaint.setColor(getResources().getColor(
				R.color.broken_line_azure));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (highTemps == null || lowTemps == null) {
			return;
		}

		// The width is split into five columns, and xOffset centres each point in its column. A
		// width of 500 gives stepX 100 and points at x = 50, 150, 250, 350 and 450.
		stepX = this.getWidth() / 5;
		height = this.getHeight();
		xOffset = stepX / 2;
		// The height minus top and bottom padding is divided into eight rows. baseY puts the
		// warmest high one row below the top padding.
		rowHeight = (height - 2 * padding) / 8;
		int usableHeight = height - (2 * padding);

		baseY = padding + rowHeight;
		// A series whose values are all equal would divide by zero here, so its scale is 0 and
		// every point lies on the base line.
		if ((findMax(highTemps) - findMin(highTemps)) == 0) {
			yScale = 0;
		} else {
			// The full range spans a quarter of the usable height. With usable height 400 and
			// highs 20..30, yScale is 400 / (4 * 10) = 10, so 30° is drawn at baseY and 20° 100 px
			// lower.
			yScale = usableHeight
					/ (4 * (findMax(highTemps) - findMin(highTemps)));
		}

		if ((findMax(lowTemps) - findMin(lowTemps)) == 0) {
			yScale2 = 0;
		} else {
			yScale2 = usableHeight
					/ (4 * (findMax(lowTemps) - findMin(lowTemps)));
		}

		// The low series starts one row below the vertical middle, which keeps it under the high
		// band.
		secondBaseY = height / 2 + rowHeight;

		for (int i = 0; i < highTemps.length; i++) {
			if (i == 0) {
				// y = baseY + yScale * (max - t), so warmer days sit higher. Only the first point
				// is a smaller hollow circle; the rest are filled.
				canvas.drawCircle(xOffset + (i * stepX), baseY+ yScale
						* (findMax(highTemps) - highTemps[i]), firstPointRadius,
				orangeStrokePaint);
			} else {
				canvas.drawCircle(xOffset + (i * stepX), baseY+ yScale
								* (findMax(highTemps) - highTemps[i]), pointRadius,
								orangeFillPaint);
			}

			// The label sits 10dp above its point and is shifted left by half the text size to
			// roughly centre it.
			canvas.drawText(highTemps[i]+"°", xOffset + (i * stepX)- textSize/2, baseY
					+ yScale * (findMax(highTemps) - highTemps[i])
					- DisplayUtils.dipToPx(getContext(), 10), textPaint);

			if (i > 0) {
				// Each segment joins the previous point to this one and is shortened by
				// firstPointRadius at both ends along x.
				canvas.drawLine(xOffset + ((i - 1) * stepX)+ firstPointRadius,
						baseY + yScale * (findMax(highTemps) - highTemps[i - 1]),
						xOffset + (i * stepX) - firstPointRadius, baseY+ yScale* (findMax(highTemps) - highTemps[i]),
						orangeFillPaint);
			}
		}

		for (int i = 0; i < lowTemps.length; i++) {
			if (i == 0) {
				canvas.drawCircle(xOffset + (i * stepX),
						secondBaseY+ yScale2 * (findMax(lowTemps) - lowTemps[i]),
						firstPointRadius, azureStrokePaint);
			} else {
				canvas.drawCircle(xOffset + (i * stepX),
						secondBaseY+ yScale2 * (findMax(lowTemps) - lowTemps[i]),
						pointRadius, azureFillPaint);
			}
		
			// Low labels go 20dp below their points, the opposite side from the high labels.
			canvas.drawText(lowTemps[i]+"°",xOffset + (i * stepX)- textSize/2, secondBaseY
					+ yScale2 * (findMax(lowTemps) - lowTemps[i])
					+ DisplayUtils.dipToPx(getContext(), 20), textPaint);

			if (i > 0) {
				canvas.drawLine(xOffset + ((i - 1) * stepX)+ firstPointRadius,
						secondBaseY + yScale2* (findMax(lowTemps) - lowTemps[i - 1]),
						xOffset + (i * stepX) - firstPointRadius, secondBaseY+ yScale2* (findMax(lowTemps) - lowTemps[i]),
						azureFillPaint);
			}
		}
	}

}
