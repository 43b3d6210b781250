// Stand-in for the card stack library, written for this app (not the library's code).
package cardstack;

import android.view.animation.Interpolator;

/** Animation used when a card is swiped off the stack. */
public class SwipeAnimationSetting {
    private final Direction direction;
    private final int duration;
    private final Interpolator interpolator;

    public SwipeAnimationSetting(Direction direction, int duration, Interpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public Direction getDirection() {
        return direction;
    }

    /** Duration in milliseconds. */
    public int getDuration() {
        return duration;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }
}
