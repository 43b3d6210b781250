/*
 * Robolectric tests of the people card tab that mDisplayActivity shows in R.id.flContent. Before
 * each test, a JSON file of three women and two men is written and its path is put in the system
 * property remoteconfig.file, which FirebaseRemoteConfig.fetchAndActivate reads. open stores
 * WantToMeet and Gender in UserDataStore before launching the activity, because the tests expect
 * the fragment to choose its list from them. names, swipe and likedIds then read that list, drive
 * the card stack with synthetic touches, and read back the likes stored in meetu_db.db.
 */
package com.valteren.myphotolyricalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.db.DatabaseHelper;
import app.ui.PeopleCardFragment;

import com.valteren.myphotolyricalvideostatus.Activity.mDisplayActivity;
import com.valteren.myphotolyricalvideostatus.Activity.mPersonInfoActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.LikedUser;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import utils.UserDataStore;

@RunWith(RobolectricTestRunner.class)
public class PeopleCardTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds one person object per name, with id and name both set to that name, so ids read from
     * the database can be compared with names. mobileNo is "555-" plus the name so the info screen
     * check can tie the number to the tapped person. Keys stand as given, "bithDate" included: the
     * tap test expects its value "1-1-2000" on the info screen.
     */
    private static JSONArray people(String gender, String... names) throws Exception {
        JSONArray array = new JSONArray();
        for (String name : names) {
            array.put(new JSONObject().put("id", name).put("name", name).put("age", "25").put("country", "India")
                    .put("state", "MH").put("city", "Pune").put("bithDate", "1-1-2000").put("gender", gender)
                    .put("profilePicUrl", "").put("about", "").put("relationshipStatus", "Single").put("work", "")
                    .put("knownLanguages", "").put("mobileNo", "555-" + name));
        }
        return array;
    }

    @Before
    public void remoteConfig() throws Exception {
        // Three women and two men give each WantToMeet case a distinct expected list; "Someone",
        // for example, yields B1, B2, G1, G2 rather than all five.
        JSONObject all = new JSONObject().put("Girls", people("Female", "G1", "G2", "G3"))
                .put("Boys", people("Male", "B1", "B2"));
        File file = folder.newFile("remoteconfig.json");
        // FirebaseRemoteConfig keeps every parameter as a string, so AllPeople holds the people
        // object as JSON text, which must be parsed again to reach the Girls and Boys arrays.
        Files.write(file.toPath(), new JSONObject().put("AllPeople", all.toString()).toString()
                .getBytes(StandardCharsets.UTF_8));
        // Set before any activity is created so the first fetch finds the file; each test gets a
        // fresh file from the TemporaryFolder, which deletes it after the test.
        System.setProperty("remoteconfig.file", file.getPath());
    }

    private static PeopleCardFragment open(String wantToMeet, String gender) {
        // Both values are stored before the activity starts because the fragment is created and
        // loads its list during setupActivity.
        UserDataStore.setValue(RuntimeEnvironment.getApplication(), "WantToMeet", wantToMeet);
        UserDataStore.setValue(RuntimeEnvironment.getApplication(), "Gender", gender);
        mDisplayActivity tabs = Robolectric.setupActivity(mDisplayActivity.class);
        // Runs the work posted to the main looper during setup, so the list and the views are in
        // their loaded state when the fragment is returned.
        shadowOf(Looper.getMainLooper()).idle();
        // Right after launch, the fragment in flContent is the people tab; the cast fails if
        // another fragment sits there.
        return (PeopleCardFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /**
     * Returns the names sorted, so the checks compare who is listed and don't depend on the order
     * the fragment keeps them in.
     */
    private static List<String> names(PeopleCardFragment fragment) {
        List<String> names = new ArrayList<>();
        for (LikedUser person : fragment.people) {
            names.add(person.name);
        }
        Collections.sort(names);
        return names;
    }

    /**
     * Sends one touch at x and at half the view's height, using the same time for down time and
     * event time, then recycles the event into MotionEvent's pool.
     */
    private static void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * by is a fraction of the stack's width and its sign gives the direction. For a 480 px wide
     * stack and by -1, the finger goes from 240 to 0 and then to -240, a left swipe; by 1 ends at
     * 720. The two MOVE events let the stack see a drag before the release.
     */
    private static void swipe(PeopleCardFragment fragment, float by) {
        View stack = fragment.cardStackView;
        float middle = stack.getWidth() / 2f;
        touch(stack, MotionEvent.ACTION_DOWN, middle);
        touch(stack, MotionEvent.ACTION_MOVE, middle + by * stack.getWidth() / 2);
        touch(stack, MotionEvent.ACTION_MOVE, middle + by * stack.getWidth());
        touch(stack, MotionEvent.ACTION_UP, middle + by * stack.getWidth());
        // Advances the main looper clock by 500 ms so the swipe animation and the callbacks it
        // ends with have run before the caller checks likes or layouts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Opens a new DatabaseHelper on meetu_db.db on each call, so it sees every like written so
     * far, in the order getLikes returns them.
     */
    private static List<String> likedIds() {
        List<String> ids = new ArrayList<>();
        for (LikedUser liked : new DatabaseHelper(RuntimeEnvironment.getApplication(), "meetu_db.db").getLikes()) {
            ids.add(liked.id);
        }
        return ids;
    }

    @Test
    public void peopleFollowWantToMeetElseGender() {
        // "Men" and "Women" choose the list whatever the user's own Gender is.
        assertEquals(List.of("B1", "B2"), names(open("Men", "Male")));
        assertEquals(List.of("G1", "G2", "G3"), names(open("Women", "Male")));
        PeopleCardFragment paired = open("Someone", "Male");
        // "Someone" mixes both lists: the two men plus G1 and G2 of the three women, four cards in
        // all, as the adapter count below confirms.
        assertEquals(List.of("B1", "B2", "G1", "G2"), names(paired));
        assertEquals(View.VISIBLE, paired.cardStackView.getVisibility());
        assertEquals(4, paired.cardStackView.getAdapter().getItemCount());
        // An empty WantToMeet falls back to the opposite of Gender: Female gives the men and Male
        // gives the women.
        assertEquals(List.of("B1", "B2"), names(open("", "Female")));
        assertEquals(List.of("G1", "G2", "G3"), names(open("", "Male")));
        // A value the fragment doesn't handle, "Anyone" here, gives an empty list rather than an
        // error.
        assertEquals(List.of(), names(open("Anyone", "Male")));
    }

    @Test
    public void offlineShowsNoInternetUntilRefreshedOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before the refresh.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline before the fragment is created, so
        // the fragment must show the no-internet layout and load no one.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PeopleCardFragment fragment = open("Men", "Male");
        assertEquals(View.VISIBLE, fragment.noInternetLayout.getVisibility());
        assertEquals(View.GONE, fragment.cardStackView.getVisibility());
        assertEquals(List.of(), names(fragment));

        // Restoring the network and clicking refresh must reload the list; idle runs the reload
        // posted to the main looper before the checks.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        fragment.refreshText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, fragment.noInternetLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.cardStackView.getVisibility());
        assertEquals(List.of("B1", "B2"), names(fragment));
    }

    @Test
    public void leavingWhileThePeopleLoadClosesTheWaitDialog() {
        // create and start without resume or idling leave the load unfinished, so the wait dialog
        // is still showing when the activity goes away.
        ActivityController<mDisplayActivity> tabs = Robolectric.buildActivity(mDisplayActivity.class).create().start();
        PeopleCardFragment fragment = (PeopleCardFragment) tabs.get().getSupportFragmentManager()
                .findFragmentById(R.id.flContent);
        assertTrue(fragment.progressDialog.isShowing());
        tabs.stop().destroy();
        assertFalse(fragment.progressDialog.isShowing());
        // Runs the work still pending after destroy; an exception thrown by it fails the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rightSwipesStoreEachPersonOnceAndTheLastCardShowsTheEmptyView() {
        PeopleCardFragment fragment = open("Men", "Male");
        String first = fragment.people.get(0).id;
        String second = fragment.people.get(1).id;
        // The left swipe on the first card must store nothing.
        swipe(fragment, -1);
        assertEquals(List.of(), likedIds());
        // The right swipe on the second card stores that person's id.
        swipe(fragment, 1);
        assertEquals(List.of(second), likedIds());
        String chatDb = new DatabaseHelper(fragment.getActivity(), "meetu_db.db").getLikes().get(0).dbName;
        // The chat database name is eight letters or digits, then the person's id, then ".db"; for
        // id B2 that could be "a1B2c3D4B2.db". The name itself is the failure message.
        assertTrue(chatDb, chatDb.matches("[A-Za-z0-9]{8}" + second + "\\.db"));
        // With both men swiped, no card is left and the empty layout replaces the stack.
        assertEquals(View.VISIBLE, fragment.emptyLayout.getVisibility());
        assertEquals(View.GONE, fragment.cardStackView.getVisibility());

        PeopleCardFragment again = open("Men", "Male");
        assertEquals(View.GONE, again.emptyLayout.getVisibility());
        swipe(again, 1);
        swipe(again, 1);
        // After the second launch both men are liked, and the sorted list holds each id once, so
        // the person liked in the first launch is not stored twice here.
        List<String> liked = likedIds();
        Collections.sort(liked);
        assertEquals(List.of("B1", "B2"), liked);
        // The man swiped left in the first launch is now liked as well.
        assertTrue(liked.contains(first));
    }

    @Test
    public void aTapOnACardShowsThatPerson() {
        PeopleCardFragment fragment = open("Women", "Male");
        View stack = fragment.cardStackView;
        // A DOWN then an UP at the same point, with no MOVE, counts as a tap on the top card,
        // which must start mPersonInfoActivity.
        touch(stack, MotionEvent.ACTION_DOWN, stack.getWidth() / 2f);
        touch(stack, MotionEvent.ACTION_UP, stack.getWidth() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
        Intent info = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(mPersonInfoActivity.class.getName(), info.getComponent().getClassName());
        // The test takes the first entry of people as the card that was tapped.
        LikedUser top = fragment.people.get(0);

        // Launched with the captured intent, the info screen shows the tapped person's details;
        // the location joins city and country with a comma and no space.
        mPersonInfoActivity person = Robolectric.buildActivity(mPersonInfoActivity.class, info).setup().get();
        assertEquals(top.name, text(person, R.id.tvUserName));
        assertEquals(top.name, text(person, R.id.tvUserNameToolbar));
        assertEquals("555-" + top.name, text(person, R.id.tvMobileNo));
        assertEquals("1-1-2000", text(person, R.id.tvBirthdate));
        assertEquals("Female", text(person, R.id.tvGender));
        assertEquals("Pune,India", text(person, R.id.tvLocation));

        // Launched without that intent's extras, the screen shows the "Information not available"
        // toast.
        Robolectric.setupActivity(mPersonInfoActivity.class);
        assertEquals("Information not available", ShadowToast.getTextOfLatestToast());
    }

    private static String text(mPersonInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
