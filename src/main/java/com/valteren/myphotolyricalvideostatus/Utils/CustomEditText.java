/*
 * Extends an AppCompat edit box so taps on its left or right compound drawable go to a
 * DrawableClickListener instead of the text. Without a listener, every touch goes to the normal
 * text handling.
 */
package com.valteren.myphotolyricalvideostatus.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText whose left and right drawables take taps. Taps are read in onTouchEvent, which a
 * view receives while disabled too, so a disabled box can be switched on through its drawable.
 */
public class CustomEditText extends AppCompatEditText {

    public interface DrawableClickListener {
        /**
         * TOP and BOTTOM are declared, but onTouchEvent only ever reports LEFT and RIGHT.
         */
        enum DrawablePosition {TOP, BOTTOM, LEFT, RIGHT}

        void onClick(DrawablePosition target);
    }

    private DrawableClickListener drawableClickListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        drawableClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && drawableClickListener != null) {
            // getCompoundDrawables returns left, top, right, bottom, hence indexes 0 and 2.
            Drawable[] drawables = getCompoundDrawables();
            Drawable left = drawables[0];
            Drawable right = drawables[2];
            float x = event.getX();
            // Each hit zone is the drawable's bounds width plus padding. With left padding 16 and
            // a 48-wide icon, taps at x up to 64 count; on a 300-wide view with right padding 16,
            // the right zone starts at x 236. Left is tested first, so it wins if the zones
            // overlap.
            if (left != null && x <= getPaddingLeft() + left.getBounds().width()) {
                drawableClickListener.onClick(DrawableClickListener.DrawablePosition.LEFT);
                // Returning true consumes the release, so super's text handling never sees it.
                return true;
            }
            if (right != null && x >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                drawableClickListener.onClick(DrawableClickListener.DrawablePosition.RIGHT);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
