// Stand-in for the RangeSeekBar library (com.lpphan.rangeseekbar), written for this app
// from its callers; this is not the library's code.
package com.lpphan.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class RangeSeekBar extends View {

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(RangeSeekBar rangeSeekBar, int leftIndex, int rightIndex);
    }

    private static final int NONE = 0;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    private int tickCount = 10;
    private int leftIndex = 0;
    private int rightIndex = tickCount - 1;
    private int pressedThumb = NONE;
    private OnRangeBarChangeListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(4 * density);
        rangePaint.setColor(Color.BLUE);
        rangePaint.setStrokeWidth(4 * density);
        thumbPaint.setColor(Color.DKGRAY);
    }

    public void setTickCount(int count) {
        tickCount = Math.max(2, count);
        leftIndex = clamp(leftIndex, 0, tickCount - 1);
        rightIndex = clamp(rightIndex, leftIndex, tickCount - 1);
        invalidate();
    }

    /** Clamps into 0..tickCount-1; pushes the right thumb along if needed. No listener call. */
    public void setLeftIndex(int index) {
        leftIndex = clamp(index, 0, tickCount - 1);
        if (rightIndex < leftIndex) {
            rightIndex = leftIndex;
        }
        invalidate();
    }

    /** Clamps into 0..tickCount-1; pushes the left thumb along if needed. No listener call. */
    public void setRightIndex(int index) {
        rightIndex = clamp(index, 0, tickCount - 1);
        if (leftIndex > rightIndex) {
            leftIndex = rightIndex;
        }
        invalidate();
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minHeight = (int) Math.ceil(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(minHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float leftX = tickX(leftIndex);
        float rightX = tickX(rightIndex);
        canvas.drawLine(tickX(0), y, tickX(tickCount - 1), y, trackPaint);
        canvas.drawLine(leftX, y, rightX, y, rangePaint);
        canvas.drawCircle(leftX, y, thumbRadius, thumbPaint);
        canvas.drawCircle(rightX, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - tickX(leftIndex));
                float toRight = Math.abs(x - tickX(rightIndex));
                if (toLeft < toRight) {
                    pressedThumb = LEFT;
                } else if (toRight < toLeft) {
                    pressedThumb = RIGHT;
                } else {
                    // Thumbs on the same tick: choose by the side the touch is on.
                    pressedThumb = x > tickX(rightIndex) ? RIGHT : LEFT;
                }
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumbTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = NONE;
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumbTo(float x) {
        if (pressedThumb == NONE) {
            return;
        }
        int tick = nearestTick(x);
        int newLeft = leftIndex;
        int newRight = rightIndex;
        if (pressedThumb == LEFT) {
            newLeft = Math.min(tick, rightIndex);
        } else {
            newRight = Math.max(tick, leftIndex);
        }
        if (newLeft != leftIndex || newRight != rightIndex) {
            leftIndex = newLeft;
            rightIndex = newRight;
            if (listener != null) {
                listener.onIndexChangeListener(this, leftIndex, rightIndex);
            }
            invalidate();
        }
    }

    private float usableWidth() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private float tickX(int index) {
        return getPaddingLeft() + usableWidth() * index / (tickCount - 1);
    }

    private int nearestTick(float x) {
        float usable = usableWidth();
        if (usable <= 0) {
            return 0;
        }
        int tick = Math.round((x - getPaddingLeft()) / usable * (tickCount - 1));
        return clamp(tick, 0, tickCount - 1);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
