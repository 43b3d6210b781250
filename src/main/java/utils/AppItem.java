/*
 * Holds one exit-grid app's name, link and icon strings in public fields.
 */
package utils;

/**
 * One app of the exit screen's grid.
 */
public class AppItem {
    public String exit_name, exit_link, exit_icon;

    public AppItem(String name, String link, String icon) {
        exit_name = name;
        exit_link = link;
        exit_icon = icon;
    }
}
