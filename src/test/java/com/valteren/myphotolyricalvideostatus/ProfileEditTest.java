/*
 * Robolectric tests of the profile tab of mDisplayActivity, of the profile view
 * mEditProfileActivity and of the editor mEditProfileAdvanceActivity. Each test seeds
 * UserDataStore through store before launching an activity, because the screens read their values
 * when created. Results are handed back with receiveResult, to check that the tab and the view
 * reload stored values only on RESULT_OK. The tests also check that the editor's save writes what
 * the view then shows.
 */
package com.valteren.myphotolyricalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valteren.myphotolyricalvideostatus.Activity.mDisplayActivity;
import com.valteren.myphotolyricalvideostatus.Activity.mEditProfileActivity;
import com.valteren.myphotolyricalvideostatus.Activity.mEditProfileAdvanceActivity;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.UserDataStore;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    /**
     * Takes keys and values alternately; an odd count throws ArrayIndexOutOfBoundsException when
     * the last value is read.
     */
    private static void store(String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            UserDataStore.setValue(RuntimeEnvironment.getApplication(), pairs[i], pairs[i + 1]);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Presses at from, moves once to to and releases there; drag(v, 0, 0) is a press at the left
     * edge with no travel.
     */
    private static void drag(View view, float from, float to) {
        touch(view, MotionEvent.ACTION_DOWN, from);
        touch(view, MotionEvent.ACTION_MOVE, to);
        touch(view, MotionEvent.ACTION_UP, to);
    }

    @Test
    public void profileTabShowsTheStoredProfileAndRefreshesAfterAnEdit() {
        // A 4x4 bitmap is JPEG-encoded and stored as Base64 text under ProfilePicUrl; the tab is
        // expected to decode it into the image's drawable.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        store("FirstName", "Ann", "BirthDate", "1-1-2000", "City", "Pune", "Country", "India",
                "ProfilePicUrl", Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT));
        mDisplayActivity tabs = Robolectric.setupActivity(mDisplayActivity.class);
        // Clicking llProfile switches to the profile tab; idle runs the posted fragment work
        // before its views are read.
        tabs.findViewById(R.id.llProfile).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With the birth date 1-1-2000, the expected age is the current year minus 2000, so it is
        // computed rather than fixed.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 2000;
        // The name line is first name, comma, space and age; the location is city, comma and
        // country.
        assertEquals("Ann, " + age, text(tabs, R.id.tvUserName));
        assertEquals("Pune,India", text(tabs, R.id.tvLocation));
        assertNotNull(((ImageView) tabs.findViewById(R.id.ivUserProfile)).getDrawable());

        tabs.findViewById(R.id.ivEditProfile).performClick();
        Intent edit = shadowOf(tabs).getNextStartedActivity();
        assertEquals(mEditProfileActivity.class.getName(), edit.getComponent().getClassName());
        // New values are stored while the editor is nominally open; a RESULT_CANCELED must leave
        // "Ann" on screen.
        store("FirstName", "Bea", "City", "Goa");
        shadowOf(tabs).receiveResult(edit, Activity.RESULT_CANCELED, null);
        assertEquals("Ann, " + age, text(tabs, R.id.tvUserName));
        tabs.findViewById(R.id.ivEditProfile).performClick();
        // A second click starts the editor again, and RESULT_OK makes the tab reload and show Bea
        // and Goa.
        shadowOf(tabs).receiveResult(shadowOf(tabs).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals("Bea, " + age, text(tabs, R.id.tvUserName));
        assertEquals("Goa,India", text(tabs, R.id.tvLocation));
    }

    @Test
    public void profileViewShowsStoredValuesWithTheirDefaults() {
        // Relationship status and preferred language are left unset so that their defaults show.
        store("FirstName", "Ann", "City", "Pune", "Country", "India", "WantToMeet", "Men", "RightSeekInterest", "30",
                "InterestWorldWide", "yes", "Work", "Teacher");
        mEditProfileActivity view = Robolectric.setupActivity(mEditProfileActivity.class);
        // Without a stored value, the left age bound shows 19 and the right one the stored 30;
        // "yes" in lower case still adds the WorldWide line.
        assertEquals("Men,aged 19 to 30\nWorldWide", text(view, R.id.tvHereToDes));
        assertEquals("Single", text(view, R.id.tvRelationShipStatus));
        assertEquals("Teacher", text(view, R.id.tvWork));
        assertEquals("English", text(view, R.id.tvPreferredLanguage));
        assertEquals("Pune", text(view, R.id.tvCity));
        assertEquals("Pune,India", text(view, R.id.tvLocation));
        // Each of the three labels must open the editor; getNextStartedActivity consumes the
        // intent, so each turn sees only its own click.
        for (int label : new int[] {R.id.tvAboutMe, R.id.tvHereTo, R.id.tvSeeMoew}) {
            view.findViewById(label).performClick();
            assertEquals(mEditProfileAdvanceActivity.class.getName(),
                    shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void editorStoresTheChangesAndTheProfileViewReloadsThem() {
        // An empty FirstName leaves the name box disabled, and no age bounds are stored, so the
        // editor shows its default range.
        store("FirstName", "", "Gender", "Female", "Country", "India", "State", "MH", "City", "Pune",
                "HereTo", "Date", "WantToMeet", "Men", "InterestWorldWide", "Yes");
        mEditProfileActivity view = Robolectric.setupActivity(mEditProfileActivity.class);
        view.findViewById(R.id.tvAboutMe).performClick();
        Intent open = shadowOf(view).getNextStartedActivity();
        mEditProfileAdvanceActivity editor = Robolectric.buildActivity(mEditProfileAdvanceActivity.class, open).setup().get();
        // idle after setup lets the editor finish filling its views.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Female", text(editor, R.id.tvGender));
        assertEquals("MH", text(editor, R.id.tvState));
        // With no stored bounds, the range shows 19 to 23.
        assertEquals("19", text(editor, R.id.tvLeftSeek));
        assertEquals("23", text(editor, R.id.tvrightSeek));
        assertTrue(editor.findViewById(R.id.tvMen).isSelected());

        // the name box is switched on through its drawable while it is empty
        EditText name = editor.findViewById(R.id.etUserName);
        assertFalse(name.isEnabled());
        // The touch is 4 px inside the right edge, where the box's end drawable sits.
        touch(name, MotionEvent.ACTION_DOWN, name.getWidth() - 4);
        touch(name, MotionEvent.ACTION_UP, name.getWidth() - 4);
        assertTrue(name.isEnabled());
        name.setText("Bea");

        // Men and Women are exclusive: selecting Women clears Men.
        editor.findViewById(R.id.tvWomen).performClick();
        assertFalse(editor.findViewById(R.id.tvMen).isSelected());
        // With no WorldWide chosen, the view's line loses its "\nWorldWide" part; the spinner
        // position set next is saved as HereTo "Make New Friends".
        editor.findViewById(R.id.tvNoWorldWide).performClick();
        ((Spinner) editor.findViewById(R.id.spinnerHereTo)).setSelection(1);
        View seekBar = editor.findViewById(R.id.seekBarRange);
        // A press at the left edge moves the left thumb to 0, and one at the right edge moves the
        // right thumb to 99, the ends of the range.
        drag(seekBar, 0, 0);
        drag(seekBar, seekBar.getWidth(), seekBar.getWidth());
        assertEquals("0", text(editor, R.id.tvLeftSeek));
        assertEquals("99", text(editor, R.id.tvrightSeek));
        ((EditText) editor.findViewById(R.id.etWork)).setText("Pilot");
        // Runs listeners posted by the spinner selection and the text changes, so they take effect
        // before saving.
        shadowOf(Looper.getMainLooper()).idle();

        // Save finishes the editor with RESULT_OK and writes the edits; PreferredLanguage is
        // stored as "English" even though the editor never set it.
        editor.findViewById(R.id.tvSave).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("Bea", UserDataStore.getValue(editor, "FirstName"));
        assertEquals("Make New Friends", UserDataStore.getValue(editor, "HereTo"));
        assertEquals("English", UserDataStore.getValue(editor, "PreferredLanguage"));

        // Handing the OK result to the view reloads it. The line reads "Women,aged 0 to 99" with
        // no WorldWide part, and the name line "Bea, " ends after the comma because no BirthDate
        // is stored in this test.
        shadowOf(view).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals("Women,aged 0 to 99", text(view, R.id.tvHereToDes));
        assertEquals("Pilot", text(view, R.id.tvWork));
        assertEquals("Bea, ", text(view, R.id.tvUserName));
    }
}
