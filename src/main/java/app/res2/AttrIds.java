/*
 * Holds attribute resource ids as int constants for lookup by name. Every field except
 * coordinatorLayoutStyle is a compile-time constant, which other classes inline when they are
 * compiled. coordinatorLayoutStyle is assigned in the static initializer instead, so it is not a
 * constant expression. It cannot serve as a switch case label and is read from this class at run
 * time.
 */
package app.res2;

/** Attribute resource ids. */
public final class AttrIds {
    public static final int alpha = 2130903079;
    public static final int coordinatorLayoutStyle;
    public static final int font = 2130903283;
    public static final int fontProviderAuthority = 2130903285;
    public static final int fontProviderCerts = 2130903286;
    public static final int fontProviderFetchStrategy = 2130903287;
    public static final int fontProviderFetchTimeout = 2130903288;
    public static final int fontProviderPackage = 2130903289;
    public static final int fontProviderQuery = 2130903290;
    public static final int fontStyle = 2130903291;
    public static final int fontVariationSettings = 2130903292;
    public static final int fontWeight = 2130903293;
    public static final int keylines = 2130903339;
    public static final int layout_anchor = 2130903344;
    public static final int layout_anchorGravity = 2130903345;
    public static final int layout_behavior = 2130903347;
    public static final int layout_dodgeInsetEdges = 2130903391;
    public static final int layout_insetEdge = 2130903401;
    public static final int layout_keyline = 2130903402;
    public static final int statusBarBackground = 2130903521;
    public static final int ttcIndex = 2130903624;

    static {
        // Runs once, when the class is first initialized.
        coordinatorLayoutStyle = 2130903224;
    }
}
