// Stand-in for the card stack library, written for this app (not the library's code).
package cardstack;

/** How cards may be swiped; this stand-in only supports swiping by finger. */
public enum SwipeableMethod {
    Manual
}
