// Stand-in for the card stack library, written for this app (not the library's code).
package cardstack;

import android.view.View;

/** Callbacks of a card stack, as used by the app. */
public interface CardStackListener {
    void onCardDragging(Direction direction, float ratio);

    void onCardSwiped(Direction direction, int position);

    /** Never called: this stand-in has no rewind. */
    void onCardRewound();

    void onCardCanceled();

    void onCardAppeared(View view, int position);

    void onCardDisappeared(View view, int position);
}
