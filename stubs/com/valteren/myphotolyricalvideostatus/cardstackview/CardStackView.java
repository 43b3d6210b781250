// Stand-in for the card stack library, written for this app (not the library's code).
package com.valteren.myphotolyricalvideostatus.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that turns finger drags on the top card into card swipes. Touches are left to the
 * card views until the drag passes the touch slop, so taps still reach their click listeners.
 */
public class CardStackView extends RecyclerView {
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // No item animations: a swiped card is removed at once instead of fading out.
        setItemAnimator(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        CardStackLayoutManager manager = cardStackLayoutManager();
        if (manager == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beginGesture(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || startDragIfPastSlop(manager, event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return false;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CardStackLayoutManager manager = cardStackLayoutManager();
        if (manager == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No card consumed the down: keep the gesture if there is a card to drag.
                beginGesture(event);
                return !manager.isSwiping() && manager.findTopView() != null;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    manager.updateDrag(event.getX() - downX, event.getY() - downY);
                } else {
                    startDragIfPastSlop(manager, event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    manager.releaseDrag();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    manager.cancelDrag();
                }
                return true;
            default:
                return true;
        }
    }

    private void beginGesture(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        dragging = false;
    }

    private boolean startDragIfPastSlop(CardStackLayoutManager manager, MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (!manager.canStartDrag(dx, dy, touchSlop)) {
            return false;
        }
        dragging = true;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        manager.updateDrag(dx, dy);
        return true;
    }

    private CardStackLayoutManager cardStackLayoutManager() {
        LayoutManager manager = getLayoutManager();
        return manager instanceof CardStackLayoutManager ? (CardStackLayoutManager) manager : null;
    }
}
