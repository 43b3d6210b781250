/*
 * Callback through which a card reports its tapped adapter position.
 */
package app.listener;

public interface PersonClickListener {
    void openPersonInfo(int position);
}
