// Stand-in for the card stack library, written for this app (not the library's code).
package com.valteren.myphotolyricalvideostatus.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import cardstack.CardStackListener;
import cardstack.Direction;
import cardstack.Duration;
import cardstack.StackFrom;
import cardstack.SwipeAnimationSetting;
import cardstack.SwipeableMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the cards from the current top position (top card drawn last) and moves the top card
 * while {@link CardStackView} reports a finger drag on it.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final CardStackListener listener;

    private StackFrom stackFrom = StackFrom.Bottom;
    private int visibleCount = 3;
    private float scaleInterval = 0.95f;
    private float maxDegree = 20.0f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private float swipeThreshold = 0.3f;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.Manual;
    private SwipeAnimationSetting swipeAnimationSetting =
            new SwipeAnimationSetting(Direction.Right, Duration.Normal.duration, new LinearInterpolator());

    /** Adapter position of the card on top of the stack. */
    private int topPosition = 0;
    /** Last position reported through onCardAppeared, or -1. */
    private int appearedPosition = -1;
    /** Card being dragged or animated out; its transform is left alone by layouts. */
    private View activeView;
    private float dragX;
    private float dragY;
    private boolean swiping;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    /** The stand-in draws no overlay on a dragged card, so there is nothing to interpolate. */
    public void setOverlayInterpolator(Interpolator overlayInterpolator) {
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        // Counts below 1 are raised to 1 here, where the library throws IllegalArgumentException
        // instead.
        this.visibleCount = Math.max(1, visibleCount);
    }

    /** Scale step of the cards below the top one (1.0 = no scaling). */
    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = new ArrayList<>(directions);
    }

    /** Fraction of the view's width a drag must pass to swipe the card off. */
    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        topPosition = 0;
        appearedPosition = -1;
        activeView = null;
        swiping = false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (topPosition >= itemCount) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        int last = Math.min(topPosition + visibleCount, itemCount) - 1;
        // Lower cards first so that the top card is added last and drawn on top.
        for (int position = last; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(
                            Math.max(0, width - lp.leftMargin - lp.rightMargin), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(
                            Math.max(0, height - lp.topMargin - lp.bottomMargin), View.MeasureSpec.EXACTLY));
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            if (view != activeView) {
                float scale = Math.max(0f, 1f - (position - topPosition) * (1f - scaleInterval));
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                view.setRotation(0f);
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setPivotX(width / 2f);
                view.setPivotY(stackFrom == StackFrom.Bottom ? height : height / 2f);
            }
        }
        if (!state.isPreLayout() && topPosition != appearedPosition) {
            appearedPosition = topPosition;
            listener.onCardAppeared(findTopView(), topPosition);
        }
    }

    /** The laid-out view of the top card, or null when the stack is empty. */
    View findTopView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (getPosition(child) == topPosition) {
                return child;
            }
        }
        return null;
    }

    /** Whether a drag by (dx, dy) from the touch-down point may start now. */
    boolean canStartDrag(float dx, float dy, int touchSlop) {
        // Only SwipeableMethod.Manual lets a drag start here, while the library also allows manual
        // drags under AutomaticAndManual.
        if (swiping || swipeableMethod != SwipeableMethod.Manual || findTopView() == null) {
            return false;
        }
        boolean horizontal = Math.abs(dx) >= Math.abs(dy);
        if (horizontal) {
            return canScrollHorizontal && Math.abs(dx) > touchSlop;
        }
        return canScrollVertical && Math.abs(dy) > touchSlop;
    }

    boolean isSwiping() {
        return swiping;
    }

    /** Moves the top card to follow a drag of (dx, dy) from the touch-down point. */
    void updateDrag(float dx, float dy) {
        View view = findTopView();
        if (view == null || swiping) {
            return;
        }
        activeView = view;
        dragX = canScrollHorizontal ? dx : 0f;
        dragY = canScrollVertical ? dy : 0f;
        float ratio = dragRatio(view);
        view.setTranslationX(dragX);
        view.setTranslationY(dragY);
        view.setRotation(Math.signum(dragX) * maxDegree * ratio);
        listener.onCardDragging(dragDirection(), ratio);
    }

    /** Finger lifted: swipe the card off if the drag went far enough, otherwise put it back. */
    void releaseDrag() {
        View view = activeView;
        if (view == null || swiping) {
            return;
        }
        Direction direction = dragDirection();
        int width = view.getWidth();
        if (width > 0 && Math.abs(dragX) >= swipeThreshold * width && directions.contains(direction)) {
            swipeOut(view, direction);
        } else {
            cancelDrag();
        }
    }

    /** Puts the dragged card back in place. */
    void cancelDrag() {
        View view = activeView;
        if (view == null || swiping) {
            return;
        }
        activeView = null;
        dragX = 0f;
        dragY = 0f;
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
        listener.onCardCanceled();
    }

    private void swipeOut(final View view, final Direction direction) {
        swiping = true;
        final float startX = view.getTranslationX();
        final float endX = (direction == Direction.Left ? -1.5f : 1.5f) * view.getWidth();
        final float startRotation = view.getRotation();
        final float endRotation = (direction == Direction.Left ? -1f : 1f) * maxDegree;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(swipeAnimationSetting.getDuration());
        if (swipeAnimationSetting.getInterpolator() != null) {
            animator.setInterpolator(swipeAnimationSetting.getInterpolator());
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                view.setTranslationX(startX + (endX - startX) * f);
                view.setRotation(startRotation + (endRotation - startRotation) * f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishSwipe(view, direction);
            }
        });
        animator.start();
    }

    private void finishSwipe(View view, Direction direction) {
        if (!swiping) {
            return; // adapter replaced while animating
        }
        int swipedPosition = topPosition;
        topPosition++;
        swiping = false;
        activeView = null;
        dragX = 0f;
        dragY = 0f;
        listener.onCardDisappeared(view, swipedPosition);
        requestLayout();
        listener.onCardSwiped(direction, swipedPosition);
    }

    private float dragRatio(View view) {
        int width = view.getWidth();
        return width == 0 ? 0f : Math.min(1f, Math.abs(dragX) / width);
    }

    private Direction dragDirection() {
        // Only Left or Right comes out here, so vertical drags are never reported as Top or Bottom
        // as the library does.
        return dragX < 0 ? Direction.Left : Direction.Right;
    }
}
