package com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Line chart of a measurement's samples: xLabels along the bottom, yLabels as horizontal guide
 * values, one line per int[] in the colour resource at the same index. With showPoints each
 * sample also gets a dot.
 */
public class ChartView2 extends View {
    private final String[] xLabels;
    private final String[] yLabels;
    private final List<int[]> lines;
    private final List<Integer> colors;
    private final boolean showPoints;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartView2(Context context, String[] xLabels, String[] yLabels, List<int[]> lines, List<Integer> colors, boolean showPoints) {
        super(context);
        this.xLabels = xLabels;
        this.yLabels = yLabels;
        this.lines = lines;
        this.colors = colors;
        this.showPoints = showPoints;
        paint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float text = paint.getTextSize();
        float left = text * 3, bottom = getHeight() - text * 2, right = getWidth() - text, top = text;
        // The value range covers both the guide values and every sample.
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (String y : yLabels) {
            min = Math.min(min, Integer.parseInt(y));
            max = Math.max(max, Integer.parseInt(y));
        }
        for (int[] line : lines) {
            for (int v : line) {
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        float range = Math.max(1, max - min);
        int steps = Math.max(1, xLabels.length - 1);
        paint.setStrokeWidth(1);
        paint.setColor(Color.GRAY);
        for (String y : yLabels) {
            float py = bottom - (Integer.parseInt(y) - min) / range * (bottom - top);
            canvas.drawLine(left, py, right, py, paint);
            canvas.drawText(y, 0, py, paint);
        }
        for (int i = 0; i < xLabels.length; i++) {
            canvas.drawText(xLabels[i], left + i * (right - left) / steps, getHeight(), paint);
        }
        paint.setStrokeWidth(3);
        for (int l = 0; l < lines.size(); l++) {
            paint.setColor(getResources().getColor(colors.get(l)));
            int[] line = lines.get(l);
            for (int i = 0; i < line.length; i++) {
                float x = left + i * (right - left) / steps;
                float y = bottom - (line[i] - min) / range * (bottom - top);
                if (i > 0) {
                    canvas.drawLine(left + (i - 1) * (right - left) / steps, bottom - (line[i - 1] - min) / range * (bottom - top), x, y, paint);
                }
                if (showPoints) {
                    canvas.drawCircle(x, y, 4, paint);
                }
            }
        }
    }
}
