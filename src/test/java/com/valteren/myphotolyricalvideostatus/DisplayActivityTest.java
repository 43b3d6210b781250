/*
 * Checks the three-tab screen. It opens on PeopleCardFragment, and each tab's click puts its own
 * fragment into flContent. The click also switches exactly that tab's icon to its selected
 * drawable while the other two show unselected ones. The final click returns to the first tab to
 * show the switch works both ways.
 */
package com.valteren.myphotolyricalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.ui.FavoritesFragment;
import app.ui.PeopleCardFragment;
import app.ui.ProfileFragment;

import com.valteren.myphotolyricalvideostatus.Activity.mDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {

    @Test
    public void eachTabShowsItsFragmentAndMarksOnlyItsIcon() {
        mDisplayActivity tabs = Robolectric.setupActivity(mDisplayActivity.class);
        // Idling runs anything posted to the main looper, such as fragment transactions, before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(tabs, PeopleCardFragment.class, R.drawable.menu_selected, R.drawable.chat_unselected, R.drawable.profile_unselected);

        tabs.findViewById(R.id.llMessages).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(tabs, FavoritesFragment.class, R.drawable.menu_unselected, R.drawable.chat_selected, R.drawable.profile_unselected);

        tabs.findViewById(R.id.llProfile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(tabs, ProfileFragment.class, R.drawable.menu_unselected, R.drawable.chat_unselected, R.drawable.profile_selected);

        tabs.findViewById(R.id.llMenu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(tabs, PeopleCardFragment.class, R.drawable.menu_selected, R.drawable.chat_unselected, R.drawable.profile_unselected);
    }

    private static void assertTab(mDisplayActivity tabs, Class<? extends Fragment> shown, int menu, int chat, int profile) {
        Fragment fragment = tabs.getSupportFragmentManager().findFragmentById(R.id.flContent);
        // isInstance also accepts subclasses of the expected fragment.
        assertTrue(shown.isInstance(fragment));
        assertEquals(menu, icon(tabs, R.id.ivMenu));
        assertEquals(chat, icon(tabs, R.id.ivMsg));
        assertEquals(profile, icon(tabs, R.id.ivProfile));
    }

    /**
     * Robolectric's shadow records which drawable resource an image was created from, so each icon
     * can be compared by resource id.
     */
    private static int icon(mDisplayActivity tabs, int id) {
        return shadowOf(((ImageView) tabs.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
