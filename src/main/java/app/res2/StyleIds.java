/*
 * Holds style resource ids as int constants. Only Widget_Support_CoordinatorLayout is set in the
 * static initializer, so unlike the others it is not a compile-time constant and is read at run
 * time rather than inlined.
 */
package app.res2;

/** Style resource ids. */
public final class StyleIds {
    public static final int TextAppearance_Compat_Notification = 2131689769;
    public static final int TextAppearance_Compat_Notification_Info = 2131689770;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131689772;
    public static final int TextAppearance_Compat_Notification_Time = 2131689775;
    public static final int TextAppearance_Compat_Notification_Title = 2131689777;
    public static final int Widget_Compat_NotificationActionContainer = 2131689947;
    public static final int Widget_Compat_NotificationActionText = 2131689948;
    public static final int Widget_Support_CoordinatorLayout;

    static {
        Widget_Support_CoordinatorLayout = 2131689995;
    }
}
