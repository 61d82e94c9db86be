/*
 * Draws a horizontal ruler of 209 tick positions (0 to 208) that the user drags or flings
 * sideways, and reports the tick under the center line through ValueCallback. Each tick index maps
 * to a value: 0 to 60 in steps of 10, 61 to 160 in steps of 30 from 600, and 161 to 208 in steps
 * of 300 from 3600. Touch drags and OverScroller fling steps both pass through scrollByClamped,
 * which keeps scrollX between 0 and the end of the content. While scrolling, setBack reports the
 * nearest tick. When motion stops, the handler snaps scrollX onto a tick and reports it again.
 * setLastPosition must run before the first layout and before setCallBack for the initial position
 * to be used.
 */
package com.mivemex.weight.workout.fix.body.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;

import java.math.BigDecimal;

public class TimeLengthChooseView extends View {
 
	Paint linePaint;
	Paint textPaint;
	Paint selectedTextPaint;
	Paint tickPaint;
	private Context context;
	
	/**
	 * Index of the tick whose label is drawn with selectedTextPaint. It is updated by the snap
	 * handler, by setBack and on first layout.
	 */
	private int selectedIndex = 0;
	
	//刻度之间的距离
	public float tickSpacing = 20;
	//短刻度的长度
	public float shortTickLength = 10;
	//长刻度长度
	public float longTickLength = 30;
	//刻度总数
	public int totalTicks = 208;
	//中线x坐标
	public float centerX = 0;
	//内容宽度
	public float contentWidth = 0;
	
	/**
	 * A value of 0 or less is never stored here, because setLastPosition ignores it.
	 */
	private int lastPosition;	//上次点击按的钮位置
	
	/**
	 * Set false while a finger is down and true on ACTION_UP. Only when it is true does a clamped
	 * zero-distance scroll trigger the snap message.
	 */
	boolean isSettled = true;
	
	private int scrollState = SCROLL_STATE_IDLE;
	static final int SCROLL_STATE_DRAGGING = 1;
	static final int SCROLL_STATE_SETTLING = 2;
	static final int SCROLL_STATE_IDLE = 0;
	
    /**
     * Id of the pointer whose x position drives dragging. It changes when another finger goes down
     * or this one lifts.
     */
    private int activePointerId = -1;
	
	private VelocityTracker velocityTracker;
    private int touchSlop;
    private int lastTouchX;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    
    private final FlingRunnable flingRunnable = new FlingRunnable();
    
    /**
     * Snaps to the nearest tick and reports it. Example: with tickSpacing 40 px, scrollX 130 gives
     * 3.25, which rounds half up to 3, so the view scrolls to 120 and reports index 3 with value
     * 30. The second check reports only once scrollX is an exact multiple of tickSpacing.
     */
    private Handler handler = new Handler(){
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if(getScrollX() % tickSpacing != 0){
	    		float a = (float) (getScrollX() / tickSpacing);
	        	BigDecimal bigDecimal = new BigDecimal(a);
	        	int b = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
	        	scrollTo((int)(b*tickSpacing), 0);
    		}
			//如果刻度对齐
			if(getScrollX() % tickSpacing == 0){
				//根据刻度再次判断身选中状态状态
				int position = (int) (getScrollX() / tickSpacing);
				selectedIndex = position;
				invalidate();
				// Index 0 reports value 0 with the label "∞".
				if(position == 0){
					if(callback != null)
						callback.valueBack(0, "∞", position);
				}else if(position > 0 && position <= 60){
					// Every sixth index in this range carries a label. For example, index 12 gives
					// value 120 and label "2'".
					if(position % 6 == 0){
						if(callback != null)
							callback.valueBack(position * 10, position / 6 + "'", position);
					}else{
						if(callback != null)
							callback.valueBack(position * 10, "", position);
					}
				}else if(position > 60 && position <= 160){
					// Every tenth index past 60 carries a label. For example, index 70 gives value
					// 900 and label "15'", and index 160 gives 3600 and "1h".
					if((position - 60) % 10 == 0){
						if(callback != null)
							callback.valueBack((position - 60) * 30 + 600, position == 160 ? "1h" : (position - 60) * 5 / 10 + 10 + "'", position);
					}else{
						if(callback != null)
							callback.valueBack((position - 60) * 30 + 600, "", position);
					}
				}else if(position > 160 && position <= 208){
					// Every twelfth index past 160 carries a label. For example, index 172 gives
					// value 7200 and label "2h", and index 208 gives 18000 and "5h".
					if((position - 160) % 12 == 0){
						if(callback != null)
							callback.valueBack((position - 160) * 300 + 3600, (position - 160) / 12 + 1 + "h", position);
					}else{
						if(callback != null)
							callback.valueBack((position - 160) * 300 + 3600, "", position);
					}
				}
			}
    	}
    };
    
	public TimeLengthChooseView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TimeLengthChooseView(Context context) {
		this(context, null);
	}

	public TimeLengthChooseView(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	private ValueCallback callback;
	
	/**
	 * Immediately reports lastPosition to a non-null callback, using the same index-to-value
	 * mapping as the snap handler. If setLastPosition runs after this call, the new position is
	 * not reported here.
	 */
	public void setCallBack(ValueCallback callback){
		this.callback = callback;
		if(callback != null){
			if(lastPosition == 0)
				callback.valueBack(0, "∞", 0);
			else if(lastPosition > 0 && lastPosition <= 60){
				if(lastPosition % 6 == 0)
					callback.valueBack(lastPosition * 10, lastPosition / 6 + "'", lastPosition);
				else
					callback.valueBack(lastPosition * 10, "", lastPosition);
			}else if(lastPosition > 60 && lastPosition <= 160){
				if((lastPosition - 60) % 10 == 0)
					callback.valueBack((lastPosition - 60) * 30 + 600, lastPosition == 160 ? "1h" : (lastPosition - 60) * 5 / 10 + 10 + "'", lastPosition);
				else
					callback.valueBack((lastPosition - 60) * 30 + 600, "", lastPosition);
			}else if(lastPosition > 160 && lastPosition <= 208){
				if((lastPosition - 160) % 12 == 0)
					callback.valueBack((lastPosition - 160) * 300 + 3600, (lastPosition - 160) / 12 + 1 + "h", lastPosition);
				else
					callback.valueBack((lastPosition - 160) * 300 + 3600, "", lastPosition);
			}
		}
	}
	@Override
	/**
	 * 布局时初始化centerX, 并滚动到上次选择的位置
	 */
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// centerX is 0 after construction because the view had no width then. The first layout
		// sets centerX to half the width and scrolls to the stored lastPosition, so tick
		// lastPosition sits under the center. Later layouts skip this block.
		if(centerX == 0){
			centerX = (float) (getWidth()/2);
			if(lastPosition != 0){
				selectedIndex = lastPosition;
				setScrollX((int) (lastPosition * tickSpacing));
			}
		}
	}
	
	
	private void initPaints() {
		if (linePaint == null) {
			linePaint = new Paint();
			linePaint.setColor(Color.parseColor("#F4F4F4"));
			linePaint.setStrokeWidth(DensityUtil.dp2px(2));
			linePaint.setAntiAlias(true);
		}
		if (tickPaint == null) {
			tickPaint = new Paint();
			tickPaint.setColor(Color.parseColor("#DADADA"));
			tickPaint.setStrokeWidth(DensityUtil.dp2px(2));
			tickPaint.setAntiAlias(true);
		}
		if (textPaint == null) {
			textPaint = new Paint();
			textPaint.setColor(Color.parseColor("#CDD0DA"));
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(DensityUtil.sp2px(20));
			textPaint.setTextAlign(Paint.Align.CENTER);
		}
		if (selectedTextPaint == null) {
			selectedTextPaint = new Paint();
			selectedTextPaint.setColor(Color.parseColor("#FF0D2B47"));
			selectedTextPaint.setAntiAlias(true);
			selectedTextPaint.setTextSize(DensityUtil.sp2px(20));
			selectedTextPaint.setTextAlign(Paint.Align.CENTER);
		}
	}
	
	/**
	 * Only positive positions are kept, so position 0 cannot be restored this way.
	 */
	public void setLastPosition(int lastPosition){
		if(lastPosition > 0){
			this.lastPosition = lastPosition;	//记录上次选择的位置
			invalidate();
		}
	}
	
	/**
	 * Paints must be created before drawing, and scaleDimens must run exactly once, because it
	 * converts the dp fields in place; a second call would scale them again.
	 */
	private void init(Context context) {
		this.context = context;
		DensityUtil.resetDensity(context);
		initPaints();
		scaleDimens();
		centerX = (float) (getWidth()/2);
		
		// Before layout getWidth() is 0, so this evaluates to totalTicks * tickSpacing in pixels.
		contentWidth = totalTicks * tickSpacing + getWidth();
		
		ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
	}

	// 将与像素相关的字段进行转换
	private void scaleDimens() {
		tickSpacing = DensityUtil.dp2px(tickSpacing);
		shortTickLength = DensityUtil.dp2px(shortTickLength);
		longTickLength = DensityUtil.dp2px(longTickLength);
	}

	/**
	 * Tick i is drawn at centerX + i * tickSpacing in content coordinates. Scrolling by i *
	 * tickSpacing therefore brings tick i under the horizontal center. The three loops draw the
	 * 0–60, 60–160 and 160–208 segments, each starting at the end of the previous one.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.setBackgroundColor(Color.WHITE);
		// 画两条线
		canvas.drawLine(0, DensityUtil.dp2px(0), contentWidth + getWidth(), DensityUtil.dp2px(0), linePaint);
		canvas.drawLine(0, DensityUtil.dp2px(88), contentWidth + getWidth(), DensityUtil.dp2px(88), linePaint);
		// Long ticks and labels fall every 6 indices here, and short ticks in between use
		// linePaint.
		for (int i = 0; i <= 60; i++) {
			if (i % 6 == 0) {
				canvas.drawLine(centerX + i * tickSpacing, DensityUtil.dp2px(5), centerX + i * tickSpacing, DensityUtil.dp2px(5) + longTickLength, tickPaint);
				if(i == 0){
					canvas.drawText("∞", centerX + i * tickSpacing, DensityUtil.dp2px(21) + longTickLength + measureTextHeight(textPaint, "∞")/2, textPaint);
				}else{
					canvas.drawText(i / 6 + "'", centerX + i * tickSpacing, DensityUtil.dp2px(21) + longTickLength + measureTextHeight(textPaint, i / 6 + "'")/2, textPaint);
				}
			} else {
				canvas.drawLine(centerX + i * tickSpacing, DensityUtil.dp2px(5), centerX + i * tickSpacing, DensityUtil.dp2px(5) + shortTickLength, linePaint);
			}
		}
		
		// The i == 0 long tick overlaps index 60 from the first loop, so no label is drawn for it
		// again.
		for (int i = 0; i <= 100; i++) {
			if (i % 10 == 0) {	//每隔十个刻度长起来
				canvas.drawLine(centerX + tickSpacing * 60 + i * tickSpacing, DensityUtil.dp2px(5), centerX + tickSpacing * 60 + i * tickSpacing, DensityUtil.dp2px(5) + longTickLength, tickPaint);
				if(i == 0){
					continue;
				}else if(i == 100){
					canvas.drawText("1h", centerX + tickSpacing * 60 + i * tickSpacing, DensityUtil.dp2px(21) + longTickLength + measureTextHeight(textPaint, "1h")/2, textPaint);
				}else
					canvas.drawText(i * 5 / 10 + 10 + "'", centerX + tickSpacing * 60 + i * tickSpacing, DensityUtil.dp2px(21) + longTickLength + measureTextHeight(textPaint, i * 5 / 10 + 10 + "'")/2, textPaint);
			} else {
				canvas.drawLine(centerX + tickSpacing * 60 + i * tickSpacing, DensityUtil.dp2px(5), centerX + tickSpacing * 60 + i * tickSpacing, DensityUtil.dp2px(5) + shortTickLength, linePaint);
			}
		}
		
		// Long ticks fall every 12 indices from index 160. Labels start at "2h" because index 160
		// is already labeled "1h".
		for (int i = 0; i <= 48; i++) {	
			if (i % 12 == 0) {	//每隔十二个刻度长起来
				canvas.drawLine(centerX + tickSpacing * 160 + i * tickSpacing, DensityUtil.dp2px(5), centerX + tickSpacing * 160 + i * tickSpacing, DensityUtil.dp2px(5) + longTickLength, tickPaint);
				if(i == 0){
					 continue;	//第一条刻度不画数字
				}
				canvas.drawText(i / 12 + 1 + "h", centerX + tickSpacing * 160 + i * tickSpacing, DensityUtil.dp2px(21) + longTickLength + measureTextHeight(textPaint, i / 12 + 1 + "h")/2, textPaint);
			} else {
				canvas.drawLine(centerX + tickSpacing * 160 + i * tickSpacing, DensityUtil.dp2px(5), centerX + tickSpacing * 160 + i * tickSpacing, DensityUtil.dp2px(5) + shortTickLength, linePaint);
			}
		}
		drawChooseText(canvas);
	}
	
	/**
	 * Redraws the selected tick's label over the normal one in selectedTextPaint. Nothing is drawn
	 * when selectedIndex falls on an unlabeled tick.
	 */
	public void drawChooseText(Canvas canvas){
		if(selectedIndex == 0){
			canvas.drawText("∞", centerX + selectedIndex * tickSpacing, DensityUtil.dp2px(21) + longTickLength + measureTextHeight(selectedTextPaint, "∞")/2, selectedTextPaint);
		}else if(selectedIndex > 0 && selectedIndex <= 60){
			if(selectedIndex % 6 == 0){
				if(selectedIndex == 0){
					canvas.drawText("∞", centerX + selectedIndex * tickSpacing, DensityUtil.dp2px(21) + longTickLength + measureTextHeight(selectedTextPaint, "∞")/2, selectedTextPaint);
				}else{
					canvas.drawText(selectedIndex / 6 + "'", centerX + selectedIndex * tickSpacing, DensityUtil.dp2px(21) + longTickLength + measureTextHeight(selectedTextPaint, selectedIndex / 6 + "'")/2, selectedTextPaint);
				}
			}
		}else if(selectedIndex > 60 && selectedIndex <= 160){
			if(selectedIndex != 0 && selectedIndex % 10 == 0){
				if(selectedIndex == 160){
					canvas.drawText("1h", centerX + selectedIndex * tickSpacing, DensityUtil.dp2px(21) + longTickLength + measureTextHeight(textPaint, "1h")/2, selectedTextPaint);
				}else
					canvas.drawText((selectedIndex - 60) * 5 / 10 + 10 + "'", centerX + selectedIndex * tickSpacing, DensityUtil.dp2px(21) + longTickLength + measureTextHeight(selectedTextPaint, selectedIndex * 5 / 10 + 10 + "'")/2, selectedTextPaint);
			}
		}else if(selectedIndex > 160 && selectedIndex <= 208){
			if(selectedIndex != 0 && (selectedIndex - 160) % 12 == 0){
				canvas.drawText((selectedIndex - 160) / 12 + 1 + "h", centerX + selectedIndex * tickSpacing, DensityUtil.dp2px(21) + longTickLength + measureTextHeight(selectedTextPaint, ((selectedIndex - 160) / 12 + 1) + "h")/2, selectedTextPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		
		if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        boolean eventAddedToVelocityTracker = false;
        
        final int action = MotionEventCompat.getActionMasked(event);
        final int actionIndex = MotionEventCompat.getActionIndex(event);
        
        // A copy of the event is fed to the velocity tracker and recycled at the end of this
        // method.
        MotionEvent vtev = MotionEvent.obtain(event);
        
        switch (action) {
        
            case MotionEvent.ACTION_DOWN: {
                // A new touch moves the state to idle, which stops any running fling through
                // setScrollState.
                setScrollState(SCROLL_STATE_IDLE);
                isSettled = false;
                activePointerId = event.getPointerId(0);
                lastTouchX = (int) (event.getX() + 0.5f);
            } break;
            
            case MotionEvent.ACTION_POINTER_DOWN: {
                activePointerId = event.getPointerId(actionIndex);
                isSettled = false;
                lastTouchX = (int) (event.getX(actionIndex) + 0.5f);
            } break;

            case MotionEvent.ACTION_MOVE: {
                final int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }

                isSettled = false;
                final int x = (int) (event.getX(index) + 0.5f);
                int dx = lastTouchX - x;
                // A drag starts only after the finger moves beyond touchSlop. The slop is then
                // subtracted so the content does not jump; for example, slop 16 and a 20 px move
                // to the left give dx = 4.
                if (scrollState != SCROLL_STATE_DRAGGING) {

                    boolean startScroll = false;
                    if (Math.abs(dx) > touchSlop) {
                        if (dx > 0) {
                            dx -= touchSlop;
                        } else {
                            dx += touchSlop;
                        }
                        startScroll = true;
                    }
                    if (startScroll) {
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }

                if (scrollState == SCROLL_STATE_DRAGGING) {
                    lastTouchX = x;
                    scrollByClamped(dx, 0);
                }
            } break;
            
            case MotionEvent.ACTION_CANCEL:{
                resetVelocityTracker();
            }break;

            // The up event is added before velocity is computed, so the final movement counts
            // toward the fling.
            case MotionEvent.ACTION_UP: {
            	velocityTracker.addMovement(vtev);
                eventAddedToVelocityTracker = true;
                isSettled = true;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // The x velocity is negated because leftward finger motion must increase scrollX,
                // matching dx = lastTouchX - x in dragging.
                final float yvel = -VelocityTrackerCompat.getXVelocity(velocityTracker, activePointerId);
                // Velocities below minFlingVelocity become 0; others are clamped to
                // ±maxFlingVelocity.
                float velocity = (Math.abs(yvel) < minFlingVelocity) ? 0 : Math.max(-maxFlingVelocity, Math.min(yvel, maxFlingVelocity));
                if (velocity != 0) {
                	flingRunnable.fling((int) velocity);
                } else {
                    setScrollState(SCROLL_STATE_IDLE);
                    // With no fling, the snap handler aligns the ruler to a tick right away.
                    handler.sendEmptyMessage(1);
                }
                resetVelocityTracker();
            } break;
            
            case MotionEvent.ACTION_POINTER_UP: {
                // When the tracking finger lifts, tracking moves to the other pointer: index 1 if
                // the lifted one was 0, otherwise index 0.
                if (event.getPointerId(actionIndex) == activePointerId) {
                    final int newIndex = actionIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    lastTouchX = (int) (event.getX(newIndex) + 0.5f);
                }
            }break;
        }
        if (!eventAddedToVelocityTracker) {
            velocityTracker.addMovement(vtev);
        }
        vtev.recycle();
		return true;
	}
	
	private void resetVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }
	
	// 切换滚动状态, 非惯性滑动状态时停止惯性滑动
	private void setScrollState(int state) {
	    // Any state other than settling stops the fling runnable; repeating the current state does
	    // nothing.
	    if (state == scrollState) {
	        return;
	    }

	    scrollState = state;
	    if (scrollState != SCROLL_STATE_SETTLING) {
	        flingRunnable.stop();
	    }
	}
	
	/**
	 * Every drag and fling step comes through here. It clamps dx so that scrollX stays between 0
	 * and contentWidth + getWidth() - visibleWidth. When the view is fully visible, that maximum
	 * is contentWidth, which puts tick 208 under the center line.
	 */
	private void scrollByClamped(int dx, int dy) {

		invalidate();
		// 在滑动的时候限定滑动范围
		Rect rect = new Rect();
		// The visible width on screen is used as the right-edge limit, so a partly clipped view
		// can scroll further.
		getGlobalVisibleRect(rect);
		int parentL = rect.width();

		int x = getScrollX();
		// 右边越界的话,拉回来
		if (contentWidth + getWidth() - x - dx < parentL) {
			dx = (int) (contentWidth + getWidth() - x - parentL);
		}
		// 左边越界的话,拉回来
		
		if (-x - dx > 0) {
			// This pulls dx back so that scrollX never drops below 0, leaving tick 0 under the
			// center at most.
			dx = -x;
		}
		// Reports the position from before this step's scrollBy.
		setBack(getScrollX());
		scrollBy(dx, dy);
		//滚动结束时回调
		if (dx == 0 && isSettled) {	
			// A zero clamped step after the finger is up, for example while flinging against an
			// edge, triggers the snap.
			handler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * Posts a report of the tick nearest currX, rounded half up. For example, with tickSpacing 40,
	 * currX 60 gives 1.5, which becomes index 1 and value 10. This runs after the current event
	 * rather than inside it.
	 */
	private void setBack(final int currX) {
		post(new Runnable() {

			@Override
			public void run() {
				
				float a = (float) ((float) currX / tickSpacing);
				BigDecimal bigDecimal = new BigDecimal(a);
				int b = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
				selectedIndex = b;
				if(b == 0){
					if(callback != null)
						callback.valueBack(0, "∞", b);
				}else if(b > 0 && b <= 60){
					if(b % 6 == 0){
						if(callback != null)
							callback.valueBack(b * 10, b / 6 + "'", b);
					}else{
						if(callback != null)
							callback.valueBack(b * 10, "", b);
					}
				}else if(b > 60 && b <= 160){
					if((b - 60) % 10 == 0){
						if(callback != null)
							callback.valueBack((b - 60) * 30 + 600, b == 160 ? "1h" : (b - 60) * 5 / 10 + 10 + "'", b);
					}else{
						if(callback != null)
							callback.valueBack((b - 60) * 30 + 600, "", b);
					}
				}else if(b > 160 && b <= 208){
					if((b - 160) % 12 == 0){
						if(callback != null)
							callback.valueBack((b - 160) * 300 + 3600, (b - 160) / 12 + 1 + "h", b);
					}else{
						if(callback != null)
							callback.valueBack((b - 160) * 300 + 3600, "", b);
					}
				}
			}
		});
	}
	
	/**
	 * Returns the pixel height of the text's bounds. Labels add half of it to the baseline, so
	 * each label is roughly centered on y = 21dp + longTickLength.
	 */
	private int measureTextHeight(Paint paint, String text){
		Rect r = new Rect();
		paint.getTextBounds(text, 0, text.length(), r);
		return r.height();
	}
	
	/**
	 * The first argument is the mapped value, the second is the tick label or an empty string for
	 * unlabeled ticks, and the third is the tick index.
	 */
	public interface ValueCallback{
		void valueBack(int minute, String formatedTime, int index);
	}
	
	/**
	 * Quintic ease-out, (t - 1)^5 + 1. It maps 0 to 0, 0.5 to 0.96875 and 1 to 1, so most of the
	 * motion happens early.
	 */
	private static final Interpolator FLING_INTERPOLATOR = new Interpolator() {
		public float getInterpolation(float t) {
			t -= 1.0f;
			return t * t * t * t * t + 1.0f;
		}
	};
	
	 /**
	  * Drives a fling one animation frame at a time. running and pending stop postNext from
	  * removing and reposting this runnable while it is executing; a repost requested during run
	  * is made once in endRun.
	  */
	 private class FlingRunnable implements Runnable {
	        private int lastX = 0;
	        private boolean running = false;
	        private boolean pending = false;
	        private OverScroller scroller;

	        public FlingRunnable() {
	        	scroller = new OverScroller(getContext(), FLING_INTERPOLATOR);
	        }

	        @Override
	        public void run() {
	            beginRun();
	            final OverScroller scroller = this.scroller;
	            // Scroller positions are turned into per-frame deltas from lastX. Once
	            // computeScrollOffset returns false, no further frame is posted.
	            if (scroller.computeScrollOffset()) {
	                final int currX = scroller.getCurrX();
	                final int dx = currX - lastX;
	                lastX = currX;
	                scrollByClamped(dx, 0);
	                postNext();
	            }
	            endRun();
	        }

	        public void fling(int velocityX) {
	            lastX = 0;
	            setScrollState(SCROLL_STATE_SETTLING);
	            // The scroller starts at 0 with unbounded limits. The range is enforced by
	            // scrollByClamped on each step instead.
	            scroller.fling(0, 0, velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
	            postNext();
	        }

	        /**
	         * Cancels any queued frame and ends the scroller animation immediately.
	         */
	        public void stop() {
	            removeCallbacks(this);
	            scroller.abortAnimation();
	        }

	        private void beginRun() {
	            pending = false;
	            running = true;
	        }

	        private void endRun() {
	            running = false;
	            if (pending) {
	                postNext();
	            }
	        }

	        /**
	         * Removing before posting keeps at most one frame of this runnable queued.
	         */
	        void postNext() {
	            if (running) {
	                pending = true;
	            } else {
	                removeCallbacks(this);
	                ViewCompat.postOnAnimation(TimeLengthChooseView.this, this);
	            }
	        }
	    }
}
