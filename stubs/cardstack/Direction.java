// Stand-in for the card stack library, written for this app (not the library's code).
package cardstack;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Direction a card is dragged or swiped in. */
public enum Direction {
    /**
     * The card stack library's Direction also has Top and Bottom; this stub has neither.
     */
    Left,
    Right;

    public static final List<Direction> HORIZONTAL =
            Collections.unmodifiableList(Arrays.asList(Left, Right));
}
