// Stand-in for the card stack library, written for this app (not the library's code).
package cardstack;

/** Swipe animation durations. */
public enum Duration {
    /**
     * The library also has Fast and Slow; only Normal, 200 ms, exists here.
     */
    Normal(200);

    /** Duration in milliseconds. */
    public final int duration;

    Duration(int duration) {
        this.duration = duration;
    }
}
