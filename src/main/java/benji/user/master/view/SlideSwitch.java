/*
 * Draws a horizontal on/off switch as a thick line with round ends and a white knob, and flips
 * between the two states on touch when touching is enabled. onMeasure derives every drawing
 * coordinate from the measured width. State changes from a touch release or from setSwitchCanTouch
 * are reported to the OnStateChangedListener, while setOn changes the state without notifying.
 */
package benji.user.master.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import benji.user.master.R;

/**
 * 自定义开关按钮
 *
 */
public class SlideSwitch extends View {
    float viewWidth;
    float radius;
    float lineWidth;
    float curX;
    float centerY;
    float lineStart;
    float lineEnd;
    private boolean istouch = false;
    private boolean isOn = false;
    /**
     * Divisor from width to radius; it also makes the height half the width in onMeasure.
     */
    final int SCALE = 4;

    /**
     * 开关状态改变时的监听器
     */
    private OnStateChangedListener onStateChangedListener;

    public SlideSwitch(Context context) {
        super(context);
        curX = 0;
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        curX = 0;
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isIstouch() {
        return istouch;
    }

    /**
     * @param istouch 是否可触摸
     */
    public void setIstouch(boolean istouch) {
        this.istouch = istouch;
    }

    public boolean isOn() {
        return isOn;
    }

    /**
     * @param isOn 开关状态
     */
    public void setOn(boolean isOn) {
        // Does not call the listener or redraw; the new state appears on the next draw.
        this.isOn = isOn;
    }

    /**
     * 设置开关状态，状态改变时会被监听
     *
     * @param istouch 是否可以触摸
     */
    public void setSwitchCanTouch(boolean istouch) {
        // Ties the on state to the enabled flag: enabling also switches on and disabling switches
        // off. The listener is called every time, even when the state was already the same.
        this.istouch = istouch;
        this.isOn = istouch;
        this.postInvalidate();
        if (onStateChangedListener != null)
            onStateChangedListener.onStateChanged(istouch);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = false;
        // When touching is disabled the event is not consumed and returns false.
        if (istouch == true) {
            flag = true;
            curX = event.getX();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only the lift-off position decides the state: with a width of 100, releasing at
                // x 60 turns the switch on and releasing at x 50 turns it off. The listener fires
                // only when the state actually flips.
                if (curX > (viewWidth / 2)) {
                    curX = lineEnd;
                    if (isOn != true) {
                        isOn = true;
                        if (onStateChangedListener != null)
                            onStateChangedListener.onStateChanged(true);
                    }
                } else {
                    curX = lineStart;
                    if (isOn) {
                        isOn = false;
                        if (onStateChangedListener != null)
                            onStateChangedListener.onStateChanged(false);
                    }
                }
            }
            postInvalidate();
        }
        return flag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces the height to half the width. Worked numbers for width 100: height 50, radius 25,
        // line width 50, centerY 25, track from x 25 to x 75.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 2 / SCALE);
        viewWidth = getMeasuredWidth(); // 控件宽度
        radius = viewWidth / SCALE; // 半径
        lineWidth = radius * 2; // 线条宽度
        curX = radius; // 当前X坐标，也就是小圆心的坐标
        centerY = getMeasuredWidth() / SCALE; // 控件的中心Y坐标
        lineStart = radius; // 线条起始X坐标
        lineEnd = radius * 3; // 线条终端X坐标
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 调整X坐标的具体数值
        curX = curX > lineEnd ? lineEnd : curX;
        curX = curX < lineStart ? lineStart : curX;
        if (isOn) {
            curX = lineEnd;
        } else {
            curX = lineStart;
        }

        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);

        // 绘制开始的短线
        mPaint.setColor(Color.GREEN);
        // The stroke is as thick as the knob's diameter, so the green part left of the knob and
        // the gray part right of it form the body of the track.
        canvas.drawLine(lineStart, centerY, curX, centerY, mPaint);

        // 绘制结束的短线
        mPaint.setColor(getResources().getColor(R.color.bg_gray3));
        canvas.drawLine(curX, centerY, lineEnd, centerY, mPaint);

        // 设置绘制模式
        mPaint.setStyle(Paint.Style.FILL);

        // 绘制右侧大圆
        mPaint.setColor(getResources().getColor(R.color.bg_gray3));
        // End circles of radius lineWidth/2 round off the track; for width 100 they span x 0 to
        // 100, filling the view width.
        canvas.drawCircle(lineEnd, centerY, lineWidth / 2, mPaint);

        // 绘制左侧大圆
        mPaint.setColor(Color.GREEN);
        canvas.drawCircle(lineStart, centerY, lineWidth / 2, mPaint);

        // 绘制小圆
        mPaint.setColor(getResources().getColor(R.color.bg_white));
        canvas.drawCircle(curX, centerY, radius, mPaint);

    }

    public OnStateChangedListener getOnStateChangedListener() {
        return onStateChangedListener;
    }

    /**
     * 设置开关状态改变监听器
     *
     * @param onStateChangedListener
     */
    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    // 状态改变监听器接口
    public interface OnStateChangedListener {
        /**
         * 此方法必须重写且不能堵塞
         *
         * @param isChecked
         */
        void onStateChanged(boolean isChecked);
    }
}
