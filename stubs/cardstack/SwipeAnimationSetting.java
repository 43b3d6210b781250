// Stand-in for the card stack library, written for this app (not the library's code).
package cardstack;

import android.view.animation.Interpolator;

/**
 * Animation used when a card is swiped off the stack. Manual swipes take their direction from the
 * drag, so the given direction is not kept.
 */
public class SwipeAnimationSetting {
    private final int duration;
    private final Interpolator interpolator;

    /**
     * The library creates this only through its Builder; here the constructor is public.
     */
    public SwipeAnimationSetting(Direction direction, int duration, Interpolator interpolator) {
        this.duration = duration;
        this.interpolator = interpolator;
    }

    /** Duration in milliseconds. */
    public int getDuration() {
        return duration;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }
}
