/*
 * Draws a single 32dp dashed stroke from the view's top-left corner on top of whatever the
 * TextView itself renders. The stroke runs horizontally or vertically depending on the type set
 * with setType. The paint is built once in the constructor, and setType recolors it and triggers a
 * redraw.
 */
package com.mivemex.weight.workout.fix.body.workout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.TextView;

import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;

public class DashLineView extends TextView
{
    private Path path = new Path();
    private Paint paint;
    private int lineType;
    private DashPathEffect dashEffect ;

    public DashLineView(Context context) {
        super(context);
        initPaint(context);
    }


    private void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dp2px(2.5f));
        paint.setColor(Color.GRAY);
        int px = DensityUtil.dp2px(3f);
        // The dash pattern is 3dp drawn then 3dp gap, starting at phase 0; dp2px returns an int,
        // so both lengths are whole pixels.
        dashEffect = new DashPathEffect(new float[]{px, px}, 0);
        paint.setPathEffect(dashEffect);
    }

    /**
     * 设置线的类型和颜色（0、1 为横线，2、3 为竖线）
     */
    public void setType(int type,int color)
    {
        // Until this is called, lineType is 0 and the color is the gray set in initPaint.
        this.lineType = type;
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int offset = 0;
        // Types 0 and 1 draw along the top edge and types 2 and 3 down the left edge; any other
        // value draws only the TextView content.
        switch (lineType) {
            case 0:
                canvas.drawLine(offset, 0, DensityUtil.dp2px(32f), 0, paint);
                break;
            case 1:
                // The segment runs from the top-left corner 32dp to the right, and the dash effect
                // is applied again before drawing.
                path.moveTo(offset, 0);
                path.lineTo(DensityUtil.dp2px(32f), 0);
                paint.setPathEffect(dashEffect);
                canvas.drawPath(path, paint);
                break;
            case 2:
                canvas.drawLine(offset, 0,0, DensityUtil.dp2px(32f), paint);
                break;
            case 3: {
                path.moveTo(offset, 0);
                path.lineTo(0, DensityUtil.dp2px(32f));
                paint.setPathEffect(dashEffect);
                canvas.drawPath(path, paint);
            }
            break;
            default:
                break;
        }
    }
}
