// Stand-in for the card stack library, written for this app (not the library's code).
package cardstack;

/** Edge the cards below the top card peek out from (only affects the scale pivot here). */
public enum StackFrom {
    Bottom
}
