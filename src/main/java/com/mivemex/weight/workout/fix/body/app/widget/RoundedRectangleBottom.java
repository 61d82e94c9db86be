/*
 * Paints a pill-shaped background behind a TextView's text: a rounded rectangle covering the view
 * whose corner radius is half its height, so the short ends are round. The fill color comes from
 * the first styleable attribute, either a color resource or a direct color, defaulting to
 * main_purple. setBackgroundColor recolors the pill rather than the view's background. The bounds
 * are fixed at the first sized draw and rebuilt on window visibility changes.
 */
package com.mivemex.weight.workout.fix.body.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;

@SuppressLint("AppCompatCustomView")
public class RoundedRectangleBottom extends TextView {
        /**
         * 填充色
         */
        private Paint paint;

        /**
         * 背景颜色
         */
        private int backgroundColor;

        private int viewWidth = 0;
        private int viewHeight = 0;
        private RectF bounds;

        public RoundedRectangleBottom(Context context) {
            this(context,null);
        }

        public RoundedRectangleBottom(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context,attrs);
        }


        private void init(Context context, AttributeSet attrs ) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.RoundedRectangleBottom);

            // Same lookup as RoundBackgroundView: a resource reference first, otherwise a plain
            // color.
            int customBackground = typedArray.getResourceId(0, -1);
            if (customBackground == -1) {
                backgroundColor = typedArray.getColor(0, context.getResources().getColor(R.color.main_purple));
            }else {
                backgroundColor = getResources().getColor(customBackground);
            }

            //背景画笔
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(backgroundColor);
            typedArray.recycle();
            invalidate();
        }



        //setBackgroundColor：设置背景颜色
        @Override
        public void setBackgroundColor(int backgroundColor) {
            // The superclass is not called, so TextView's own background is left alone and only
            // the pill changes color.
            this.backgroundColor = backgroundColor;
            if (paint != null) {
                paint.setColor(backgroundColor);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Bounds are rebuilt only while a stored size is 0, so they stay fixed from the first
            // draw with a nonzero size until the window visibility changes.
            if (viewWidth==0||viewHeight==0){
                viewWidth = getWidth();
                viewHeight = getHeight();
                bounds = new RectF(0, 0, viewWidth, viewHeight);
            }
            if (bounds==null){
                bounds = new RectF(0, 0, viewWidth, viewHeight);
            }
            //背景圆角矩形
            canvas.drawRoundRect(bounds,viewHeight/2, viewHeight/2, paint);
            // super.onDraw runs after the fill, so the text is drawn on top of the pill.
            super.onDraw(canvas);
        }



        @Override
        protected void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            // Takes the current size even when it is 0; in that case the next draw measures again
            // and rebuilds the bounds.
            viewWidth = getWidth();
            viewHeight = getHeight();
            bounds = new RectF(0, 0, viewWidth, viewHeight);
            invalidate();
        }
    }
