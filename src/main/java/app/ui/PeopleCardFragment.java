/*
 * Loads profiles from the Firebase Remote Config key AllPeople, filters them by the user's stored
 * preferences and shows them one at a time in a swipeable card stack. onViewCreated binds views,
 * requests storage permissions, opens the meetu_db.db database with its Likes table, starts
 * fetchPeopleData and then builds the adapter and layout manager. fetchPeopleData checks
 * connectivity and fetches the config. Its completion callback fills the shared people list
 * through one of the three load methods, shuffles it and attaches the adapter. A right swipe
 * copies that card's profile into the Likes table unless its id is already stored, and tapping the
 * refresh text reruns the fetch.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.adapter.CardStackAdapter;
import app.db.DatabaseHelper;
import app.listener.PersonClickListener;
import app.util.LinkConfig;

import ads.AdHelper;
import ads.AdsLoader;

import cardstack.CardStackListener;
import cardstack.Direction;
import cardstack.Duration;
import cardstack.StackFrom;
import cardstack.SwipeAnimationSetting;
import cardstack.SwipeableMethod;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.valteren.myphotolyricalvideostatus.Activity.mPersonInfoActivity;
import com.valteren.myphotolyricalvideostatus.R;
import com.valteren.myphotolyricalvideostatus.cardstackview.CardStackLayoutManager;
import com.valteren.myphotolyricalvideostatus.cardstackview.CardStackView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.LikedUser;
import utils.UserDataStore;

public class PeopleCardFragment extends Fragment implements PersonClickListener {
    /**
     * Static, so the instance assigned in fetchPeopleData is shared by every instance of this
     * fragment.
     */
    public static FirebaseRemoteConfig remoteConfig;
    public Activity activity;
    public CardStackView cardStackView;
    public CardStackAdapter cardAdapter;
    /**
     * Single list shared by the loaders, the card adapter, the swipe listener and openPersonInfo;
     * positions reported by the stack index into it.
     */
    public ArrayList<LikedUser> people = new ArrayList<>();
    public LinearLayout noInternetLayout;
    public TextView refreshText;
    /**
     * Raw JSON from the AllPeople config value, set in the fetch callback before any load method
     * parses it.
     */
    public String profileJson;
    public ProgressDialog progressDialog;
    /**
     * Read from UserDataStore in the fetch callback and used only to choose which load method
     * runs.
     */
    public String wantToMeet, gender;
    public DatabaseHelper database;
    /**
     * SQL for the Likes table; its column names match the keys written into ContentValues in
     * onCardSwiped.
     */
    public String createTableSql;
    public LinearLayout emptyLayout;

    public FrameLayout bannerLayout, nativeAdContainer;

    /**
     * Static entry used by the refresh text's click handler; it reruns the fetch on the given
     * instance.
     */
    public static void refresh(PeopleCardFragment cardFragment) {
        cardFragment.fetchPeopleData();
    }

    /**
     * Parses both the Girls and Boys arrays and appends them to people in alternating pairs. Both
     * arrays are parsed fully into local lists first, so a JSONException anywhere leaves people
     * unchanged.
     */
    public final void loadPairedPeople() {
        try {
            JSONObject jsonObject = new JSONObject(profileJson);

            ArrayList<LikedUser> girlsPeoples = new ArrayList<>();
            ArrayList<LikedUser> boysPeoples = new ArrayList<>();
            // getJSONArray throws JSONException when the key is missing or is not an array, and
            // the catch below only logs it.
            JSONArray jsonArray = jsonObject.getJSONArray("Girls");
            JSONArray jsonArray2 = jsonObject.getJSONArray("Boys");
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(j);

                // Every field is read with getString, which throws when a key is absent, so one
                // incomplete profile stops the rest of the parse. The key bithDate must match the
                // JSON exactly; the Likes table uses the same spelling for its column.
                String id = jsonObject1.getString("id");
                String name = jsonObject1.getString("name");
                String age = jsonObject1.getString("age");
                String country = jsonObject1.getString("country");
                String state = jsonObject1.getString("state");
                String city = jsonObject1.getString("city");
                String birthDate = jsonObject1.getString("bithDate");
                String gender = jsonObject1.getString("gender");
                String profile_pic_url = jsonObject1.getString("profilePicUrl");
                String about = jsonObject1.getString("about");
                String relationshipStatus = jsonObject1.getString("relationshipStatus");
                String work = jsonObject1.getString("work");
                String knownLanguages = jsonObject1.getString("knownLanguages");
                String mobileNo = jsonObject1.getString("mobileNo");

                girlsPeoples.add(new LikedUser(id, name, age, country, state, city, birthDate, gender, profile_pic_url, about, relationshipStatus, work, knownLanguages, mobileNo));

            }

            for (int k = 0; k < jsonArray2.length(); k++) {
                JSONObject jsonObject1 = jsonArray2.getJSONObject(k);

                String id = jsonObject1.getString("id");
                String name = jsonObject1.getString("name");
                String age = jsonObject1.getString("age");
                String country = jsonObject1.getString("country");
                String state = jsonObject1.getString("state");
                String city = jsonObject1.getString("city");
                String birthDate = jsonObject1.getString("bithDate");
                String gender = jsonObject1.getString("gender");
                String profile_pic_url = jsonObject1.getString("profilePicUrl");
                String about = jsonObject1.getString("about");
                String relationshipStatus = jsonObject1.getString("relationshipStatus");
                String work = jsonObject1.getString("work");
                String knownLanguages = jsonObject1.getString("knownLanguages");
                String mobileNo = jsonObject1.getString("mobileNo");

                boysPeoples.add(new LikedUser(id, name, age, country, state, city, birthDate, gender, profile_pic_url, about, relationshipStatus, work, knownLanguages, mobileNo));

            }

            // Pairs are limited by the shorter array so that get(i) stays in range on both lists.
            // For example 5 girls and 3 boys give size 3 and six entries, g0 b0 g1 b1 g2 b2,
            // leaving out the last two girls.
            int size = 0;
            if (jsonArray.length() < jsonArray2.length()) {
                size = jsonArray.length();
            } else {
                size = jsonArray2.length();
            }

            // Alternate girls and boys up to the length of the shorter list
            for (int i = 0; i < size; i++) {
                people.add(girlsPeoples.get(i));
                people.add(boysPeoples.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends every entry of the Girls array to people. Unlike loadPairedPeople it adds while
     * parsing, so a JSONException partway through keeps the profiles added before it.
     */
    public final void loadGirlPeople() {
        try {
            JSONObject jsonObject = new JSONObject(profileJson);

            JSONArray jsonArray = jsonObject.getJSONArray("Girls");
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(j);

                String id = jsonObject1.getString("id");
                String name = jsonObject1.getString("name");
                String age = jsonObject1.getString("age");
                String country = jsonObject1.getString("country");
                String state = jsonObject1.getString("state");
                String city = jsonObject1.getString("city");
                String birthDate = jsonObject1.getString("bithDate");
                String gender = jsonObject1.getString("gender");
                String profile_pic_url = jsonObject1.getString("profilePicUrl");
                String about = jsonObject1.getString("about");
                String relationshipStatus = jsonObject1.getString("relationshipStatus");
                String work = jsonObject1.getString("work");
                String knownLanguages = jsonObject1.getString("knownLanguages");
                String mobileNo = jsonObject1.getString("mobileNo");

                people.add(new LikedUser(id, name, age, country, state, city, birthDate, gender, profile_pic_url, about, relationshipStatus, work, knownLanguages, mobileNo));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Appends every entry of the Boys array to people, keeping the profiles added before any
     * JSONException in the same way as loadGirlPeople.
     */
    public final void loadBoyPeople() {
        try {
            JSONObject jsonObject = new JSONObject(profileJson);
            JSONArray jsonArray = jsonObject.getJSONArray("Boys");
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(j);

                String id = jsonObject1.getString("id");
                String name = jsonObject1.getString("name");
                String age = jsonObject1.getString("age");
                String country = jsonObject1.getString("country");
                String state = jsonObject1.getString("state");
                String city = jsonObject1.getString("city");
                String birthDate = jsonObject1.getString("bithDate");
                String gender = jsonObject1.getString("gender");
                String profile_pic_url = jsonObject1.getString("profilePicUrl");
                String about = jsonObject1.getString("about");
                String relationshipStatus = jsonObject1.getString("relationshipStatus");
                String work = jsonObject1.getString("work");
                String knownLanguages = jsonObject1.getString("knownLanguages");
                String mobileNo = jsonObject1.getString("mobileNo");

                people.add(new LikedUser(id, name, age, country, state, city, birthDate, gender, profile_pic_url, about, relationshipStatus, work, knownLanguages, mobileNo));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Checks for a network, then fetches Remote Config asynchronously; people is filled and the
     * adapter attached only in the completion callback, not in this method itself.
     */
    public final void fetchPeopleData() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline
        // here.
        boolean connected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        // Offline, the stack is hidden and the no-internet layout shown; nothing is fetched until
        // the refresh text is tapped.
        if (!connected) {
            cardStackView.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            cardStackView.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            // A new dialog is made on each call and kept in the field so the callback and
            // onDestroyView can dismiss it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            //RemoteConfig
            PeopleCardFragment.remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
            // With a 3600 second minimum interval, fetchAndActivate reuses values fetched within
            // the last hour instead of contacting the server again.
            builder.setMinimumFetchIntervalInSeconds(3600L);
            FirebaseRemoteConfigSettings settings = builder.build();
            remoteConfig.setConfigSettingsAsync(settings);

            // onComplete fires whether the fetch succeeded or failed, so the profiles are read
            // from whatever config values are active at that point.
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> task) {

                            PeopleCardFragment.this.profileJson = remoteConfig.getString("AllPeople");
                            wantToMeet = UserDataStore.getValue(activity, "WantToMeet");
                            gender = UserDataStore.getValue(activity, "Gender");
                            // An empty WantToMeet falls back to gender: Female loads boys and any
                            // other gender loads girls. Otherwise Men, Women and Someone pick
                            // boys, girls or the paired list; any other value adds nothing, and
                            // the empty layout then shows if people is still empty.
                            if (wantToMeet.equalsIgnoreCase("")) {
                                if (gender.equalsIgnoreCase("Female")) {
                                    PeopleCardFragment.this.loadBoyPeople();
                                } else {
                                    PeopleCardFragment.this.loadGirlPeople();
                                }
                            } else {
                                if (wantToMeet.equalsIgnoreCase("Men")) {
                                    PeopleCardFragment.this.loadBoyPeople();
                                } else if (wantToMeet.equalsIgnoreCase("Women")) {
                                    PeopleCardFragment.this.loadGirlPeople();
                                } else if (wantToMeet.equalsIgnoreCase("Someone")) {
                                    PeopleCardFragment.this.loadPairedPeople();
                                }

                            }
                            PeopleCardFragment.this.progressDialog.dismiss();
                            // An empty list shows the empty layout, but the adapter is still
                            // attached below.
                            if (people.isEmpty()) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            // Shuffling runs after loading, so whatever order a loader produced,
                            // including the paired alternation, is randomised before display.
                            Collections.shuffle(PeopleCardFragment.this.people);
                            // cardAdapter is assigned in onViewCreated just after the fetch
                            // starts; the task listener runs later on the main thread, so the
                            // adapter exists by then.
                            cardStackView.setAdapter(cardAdapter);
                        }
                    });
        }
    }

    /**
     * Called through PersonClickListener with an adapter position, which indexes people directly;
     * the chosen LikedUser is sent as the PersonInfo extra.
     */
    public void openPersonInfo(int position) {
        Intent intent = new Intent(activity, mPersonInfoActivity.class);
        intent.putExtra("PersonInfo", people.get(position));
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a dialog that is still showing when the view is destroyed, so it does not
        // outlive the fragment's view.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Cached here and used by every later call, including the asynchronous fetch callback.
        activity = getActivity();
        noInternetLayout = view.findViewById(R.id.llNoInternet);
        cardStackView = view.findViewById(R.id.cardStackView);
        refreshText = view.findViewById(R.id.tvRefresh);
        emptyLayout = view.findViewById(R.id.llEmpty);
        // Hidden at start; the fetch callback or a swipe on the last card makes it visible.
        emptyLayout.setVisibility(View.GONE);
        bannerLayout = view.findViewById(R.id.banner_layout);
        nativeAdContainer = view.findViewById(R.id.smallnativeContainer);
        new AdsLoader(getActivity(), nativeAdContainer, bannerLayout);
        // Runtime permission requests apply from API 23; below that, storage permissions are
        // granted at install.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionNames = new ArrayList<>();
            List<String> permissionsToRequest = new ArrayList<>();
            if (!LinkConfig.checkPermission(activity, permissionsToRequest, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionNames.add("Read Storage");
            }
            if (!LinkConfig.checkPermission(activity, permissionsToRequest, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionNames.add("Write Storage");
            }
            if (permissionsToRequest.size() > 0) {
                // Requested through the activity, so the result with code 1023 reaches the
                // activity's callback, not this fragment's. Only permissions put into
                // permissionsToRequest by checkPermission are requested, and only if there is at
                // least one.
                activity.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 1023);
            }
        }

        //Creating Database
        createTableSql = "CREATE TABLE Likes(id INTEGER PRIMARY KEY AUTOINCREMENT,user_id TEXT,db_name TEXT,name TEXT,age TEXT,country TEXT,state TEXT,city TEXT,bithDate TEXT,gender TEXT,profilePicUrl TEXT,about TEXT ,relationshipStatus TEXT,work TEXT ,knownLanguages TEXT ,mobileNo TEXT)";
        // If creation throws, the error text is shown as a toast and database stays null.
        try {
            database = new DatabaseHelper(activity, "meetu_db" + ".db", createTableSql);
        } catch (Exception exception) {
            Toast.makeText(activity, exception.toString(), Toast.LENGTH_SHORT).show();
        }
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PeopleCardFragment.refresh(PeopleCardFragment.this);
            }
        });

        // Starts the asynchronous fetch before cardAdapter and the layout manager exist; only the
        // completion callback needs the adapter.
        fetchPeopleData();
        // The adapter gets the same people list, this fragment as its click listener and the
        // database, so it shows whatever the loaders add.
        cardAdapter = new CardStackAdapter(activity, people, this, database);
        SwipeAnimationSetting setting = new SwipeAnimationSetting(Direction.Right, Duration.Normal.duration, new AccelerateInterpolator());
        CardStackLayoutManager layoutManager = new CardStackLayoutManager(activity, new CardStackListener() {
            @Override
            public void onCardRewound() {

            }

            @Override
            public void onCardSwiped(Direction direction, int position) {
                // Shows an ad after every fourth swipe: positions 3, 7 and 11 give (position + 1)
                // % 4 == 0.
                if ((position + 1) % 4 == 0) {
                    AdHelper.showAd(getActivity());
                }
                // Only right swipes save a profile; left swipes just move to the next card.
                if (direction == Direction.Right) {
                    //Adding To Favorites Table
                    LikedUser likedUser = people.get(position);
                    // Checks user_id first, so swiping right on the same profile twice stores one
                    // row.
                    boolean exists = database.recordExists("Likes", "user_id", likedUser.id);
                    if (!exists) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("user_id", likedUser.id);
                        // db_name is derived from the profile id by LinkConfig.buildDbName with
                        // the argument 8.
                        contentValues.put("db_name", LinkConfig.buildDbName(8, likedUser.id));
                        contentValues.put("name", likedUser.name);
                        contentValues.put("age", likedUser.age);
                        contentValues.put("country", likedUser.country);
                        contentValues.put("state", likedUser.state);
                        contentValues.put("city", likedUser.city);
                        contentValues.put("bithDate", likedUser.birthDate);
                        contentValues.put("gender", likedUser.gender);
                        contentValues.put("profilePicUrl", likedUser.profilePicUrl);
                        contentValues.put("about", likedUser.about);
                        contentValues.put("relationshipStatus", likedUser.relationshipStatus);
                        contentValues.put("work", likedUser.work);
                        contentValues.put("knownLanguages", likedUser.knownLanguages);
                        contentValues.put("mobileNo", likedUser.mobileNo);

                        // Each insert opens and then closes its own writable handle on the
                        // database.
                        SQLiteDatabase db = database.getWritableDatabase();
                        db.insert("Likes", null, contentValues);
                        db.close();
                    }
                }
                // After the last card the empty view replaces the stack. If people is empty no
                // swipe happens; the fetch shows this view then.
                if (position == people.size() - 1) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.GONE);
                    cardStackView.setVisibility(View.GONE);

                }
            }

            @Override
            public void onCardDragging(Direction direction, float ratio) {

            }

            @Override
            public void onCardCanceled() {

            }

            @Override
            public void onCardAppeared(View view, int position) {

            }

            @Override
            public void onCardDisappeared(View view, int position) {

            }


        });

        layoutManager.setOverlayInterpolator(new LinearInterpolator());
        layoutManager.setStackFrom(StackFrom.Bottom);
        // Only one card is visible at a time, and with vertical scrolling off only left and right
        // swipes reach onCardSwiped.
        layoutManager.setVisibleCount(1);
        layoutManager.setScaleInterval(1.0f);
        layoutManager.setMaxDegree(50.0f);
        layoutManager.setDirections(Direction.HORIZONTAL);
        layoutManager.setSwipeThreshold(0.3f);
        layoutManager.setCanScrollHorizontal(true);
        layoutManager.setCanScrollVertical(false);
        layoutManager.setSwipeableMethod(SwipeableMethod.Manual);
        layoutManager.setSwipeAnimationSetting(setting);
        // The layout manager is attached here, after the fetch has started; the adapter is
        // attached separately in the fetch callback.
        cardStackView.setLayoutManager(layoutManager);
    }
}
