/*
 * Robolectric tests of the two-step sign-up form. mProfileFormOneActivity checks the email and
 * passes it, with its spinner choices, to mProfileFormTwoActivity as the extras Email, Gender,
 * HereTo and WantToMeet. Step two checks its fields one at a time, stores the profile in
 * UserDataStore, partly as JSON under UserDetails, and starts mDisplayActivity. An OK result from
 * the tabs finishes step two, and passing step two's result back finishes step one.
 */
package com.valteren.myphotolyricalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.valteren.myphotolyricalvideostatus.Activity.mDisplayActivity;
import com.valteren.myphotolyricalvideostatus.Activity.mProfileFormOneActivity;
import com.valteren.myphotolyricalvideostatus.Activity.mProfileFormTwoActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.UserDataStore;

@RunWith(RobolectricTestRunner.class)
public class ProfileFormTest {

    @Test
    public void stepOneChecksTheEmailAndHandsOnTheChoices() {
        mProfileFormOneActivity one = Robolectric.setupActivity(mProfileFormOneActivity.class);
        EditText email = one.findViewById(R.id.etEmail);
        // With the email empty, Next only shows a toast.
        one.findViewById(R.id.btnNext).performClick();
        assertEquals("Enter email address", ShadowToast.getTextOfLatestToast());
        // "ann@mail" is refused and no activity starts, while "ann@Mail-2.co.in" below is
        // accepted, capitals, digit, hyphen and several domain parts included.
        email.setText("ann@mail");
        one.findViewById(R.id.btnNext).performClick();
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(one).getNextStartedActivity());

        ((Spinner) one.findViewById(R.id.spinnerGender)).setSelection(1);
        ((Spinner) one.findViewById(R.id.spinnerWantToMeet)).setSelection(2);
        // Spinner selection listeners are posted, so idle lets them record Gender position 1 as
        // "Female" and WantToMeet position 2 as "Someone" before Next; HereTo is left untouched
        // and arrives as "Chat".
        shadowOf(Looper.getMainLooper()).idle();
        email.setText("ann@Mail-2.co.in");
        one.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(one).getNextStartedActivity();
        assertEquals(mProfileFormTwoActivity.class.getName(), next.getComponent().getClassName());
        // The email is passed on unchanged, case included.
        assertEquals("ann@Mail-2.co.in", next.getStringExtra("Email"));
        assertEquals("Female", next.getStringExtra("Gender"));
        assertEquals("Chat", next.getStringExtra("HereTo"));
        assertEquals("Someone", next.getStringExtra("WantToMeet"));
    }

    @Test
    public void stepTwoRefusesEachEmptyFieldThenStoresTheProfile() throws Exception {
        mProfileFormOneActivity one = Robolectric.setupActivity(mProfileFormOneActivity.class);
        ((EditText) one.findViewById(R.id.etEmail)).setText("ann@mail.com");
        // With its choices left at their defaults, step one hands on Male, Chat and Men, as the
        // stored values checked below show.
        one.findViewById(R.id.btnNext).performClick();
        Intent toTwo = shadowOf(one).getNextStartedActivity();
        // Step two is built from the captured intent so that it receives step one's extras.
        mProfileFormTwoActivity two = Robolectric.buildActivity(mProfileFormTwoActivity.class, toTwo).setup().get();

        // the photo from the picker
        two.findViewById(R.id.ivProfilePicSelect).performClick();
        // The picker returns a content URI; registering a JPEG stream for it lets the activity
        // read the photo, which must give a non-empty ProfilePicUrl.
        Intent pick = shadowOf(two).getNextStartedActivity();
        Uri photo = Uri.parse("content://photos/1");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        shadowOf(two.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(two).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        // Each row holds the toast expected on Next and the field filled just before that click.
        // The fields are therefore checked in the order name, birth date, country, state, city,
        // and each failure starts no activity.
        String[][] steps = {
                {"Please Enter Name", null},
                {"Please Select BirthDate", "name"},
                {"Please Enter Country", "date"},
                {"Please Enter State", "country"},
                {"Please Enter City", "state"},
        };
        for (String[] step : steps) {
            if ("name".equals(step[1])) {
                ((EditText) two.findViewById(R.id.etFirstName)).setText("Ann");
            } else if ("date".equals(step[1])) {
                two.findViewById(R.id.tvSelectBirthDate).performClick();
                DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
                // updateDate takes a zero-based month, so (1998, 2, 5) is 5 March; it is stored as
                // "5-3-1998", day-month-year with the month plus one.
                dialog.updateDate(1998, 2, 5);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Runs any work the dialog posted before the next click.
                shadowOf(Looper.getMainLooper()).idle();
            } else if ("country".equals(step[1])) {
                ((EditText) two.findViewById(R.id.etSelectCountry)).setText("India");
            } else if ("state".equals(step[1])) {
                ((EditText) two.findViewById(R.id.etSelectState)).setText("MH");
            }
            two.findViewById(R.id.btnNext).performClick();
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(two).getNextStartedActivity());
        }

        ((EditText) two.findViewById(R.id.etSelectCity)).setText("Pune");
        // With the city filled in, every check passes and the tabs activity starts.
        two.findViewById(R.id.btnNext).performClick();
        Intent tabs = shadowOf(two).getNextStartedActivity();
        assertEquals(mDisplayActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals("5-3-1998", UserDataStore.getValue(two, "BirthDate"));
        assertEquals("Men", UserDataStore.getValue(two, "WantToMeet"));
        assertEquals("Pune", UserDataStore.getValue(two, "City"));
        assertFalse(UserDataStore.getValue(two, "ProfilePicUrl").isEmpty());
        // The step-one choices and the typed fields are stored together as JSON text under
        // UserDetails.
        JSONObject details = new JSONObject(UserDataStore.getValue(two, "UserDetails"));
        assertEquals("ann@mail.com", details.getString("Email"));
        assertEquals("Male", details.getString("Gender"));
        assertEquals("Chat", details.getString("HereTo"));
        assertEquals("Ann", details.getString("FirstName"));
        assertEquals("MH", details.getString("State"));

        // the tabs close with OK: both steps close
        shadowOf(two).receiveResult(tabs, Activity.RESULT_OK, null);
        assertTrue(two.isFinishing());
        // Step one receives whatever code and data step two set as its result, and that result is
        // what must make step one finish.
        shadowOf(one).receiveResult(toTwo, shadowOf(two).getResultCode(), shadowOf(two).getResultIntent());
        assertTrue(one.isFinishing());
    }
}
