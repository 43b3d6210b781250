package com.valteren.myphotolyricalvideostatus.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lpphan.rangeseekbar.RangeSeekBar;
import com.valteren.myphotolyricalvideostatus.R;
import com.valteren.myphotolyricalvideostatus.Utils.CustomEditText;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.LinkConfig;
import utils.UserDataStore;

/*EDIT PROFILE ADVANCE ACTIVITY*/
public class mEditProfileAdvanceActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Edits the profile values kept in UserDataStore. onCreate loads each key into a field or a
     * view. The listeners update those fields. Save writes every key back and leaves with
     * RESULT_OK. Keys read in onCreate and written in onClick must stay spelled the same,
     * including "RelationShipStatus" and "InterestWorldWide".
     */
    public Activity activity; //PASS ACTIVITY

    public Uri imageUri = Uri.parse(""); //USER PROFILE PIC URI

    public ImageView backButton, changeImageButton, profileImage; //BACK BUTTON, CHANGE IMAGE BUTTON, PROFILE IMAGE

    public TextView saveText, menText, womenText, someoneText; //SAVE BUTTON, MEN, WOMEN, SOMEONE TEXT
    public CustomEditText userNameEdit, preferredLanguageEdit, relationshipEdit, workEdit; //USER NAME, PREFERRED LANGUAGE, RELATIONSHIP, WORK EDITS

    public Spinner hereToSpinner; //HERE TO SPINNER

    /**
     * These strings are the working copy that Save writes. hereTo, wantToMeet, the two seek values
     * and worldWideInterest change only through their listeners. The last four are read again from
     * their edit boxes at save time.
     */
    public String firstName, hereTo = "", wantToMeet = "", leftSeekInterest = "", rightSeekInterest = "", worldWideInterest = "",
            preferredLanguage = "", relationshipStatus = "", work = "", profilePicBase64 = ""; //USER INFO STRINGS

    public RangeSeekBar rangeSeekBar; //SEEK BAR
    public TextView leftSeekText, rightSeekText, yesWorldWideText, noWorldWideText; //SEEKS TEXT AND WORLD WIDE INTEREST

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK from the back arrow, from the system back key and from Save
        // alike.
        setResult(RESULT_OK); //RETURN RESULT
        super.onBackPressed(); //DEFAULT BACK PRESS HANDLING
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_edit_profile_advance); //SET LAYOUT FOR ACTIVITY

        activity = this; //INITIALIZE ACTIVITY

        backButton = findViewById(R.id.ivBack); //INITIALIZE BACK BUTTON
        backButton.setOnClickListener(this); //SET ON CLICK LISTENER

        TextView toolbarTopText = findViewById(R.id.tvToolbarTop); //TOOLBAR TEXT
        profileImage = findViewById(R.id.ivUserProfile); //PROFILE IMAGE
        changeImageButton = findViewById(R.id.ivChangeImage); //CHANGE IMAGE BUTTON
        changeImageButton.setOnClickListener(this); //SET ON CLICK LISTENER
        userNameEdit = findViewById(R.id.etUserName); //USER NAME EDIT

        TextView genderView = findViewById(R.id.tvGender); //GENDER
        TextView countryView = findViewById(R.id.tvCountry); //COUNTRY
        TextView stateView = findViewById(R.id.tvState); //STATE
        TextView cityView = findViewById(R.id.tvCity); //CITY

        leftSeekText = findViewById(R.id.tvLeftSeek); //LEFT SEEK
        rightSeekText = findViewById(R.id.tvrightSeek); //RIGHT SEEK
        yesWorldWideText = findViewById(R.id.tvYesWorldWide); //YES WORLD WIDE
        noWorldWideText = findViewById(R.id.tvNoWorldWide); //NO WORLD WIDE

        preferredLanguageEdit = findViewById(R.id.etPreferredLanguage); //PREFERRED LANGUAGE

        relationshipEdit = findViewById(R.id.etRelationshipStatus); //RELATIONSHIP

        workEdit = findViewById(R.id.etWork); //WORK

        saveText = findViewById(R.id.tvSave); //SAVE
        saveText.setOnClickListener(this); //SET ON CLICK LISTENER

        RelativeLayout mainLayout = findViewById(R.id.llMain); //MAIN CONTENT LAYOUT

        menText = findViewById(R.id.tvMen); //MEN
        menText.setOnClickListener(this); //SET ON CLICK LISTENER
        womenText = findViewById(R.id.tvWomen); //WOMEN
        womenText.setOnClickListener(this); //SET ON CLICK LISTENER
        someoneText = findViewById(R.id.tvSomeone); //SOMEONE
        someoneText.setOnClickListener(this); //SET ON CLICK LISTENER

        rangeSeekBar = findViewById(R.id.seekBarRange); //SEETK BAR RANGE

        yesWorldWideText.setOnClickListener(this); //YES WORLD WIDE
        noWorldWideText.setOnClickListener(this); //NO WORLD WIDE

        // The "ProfilePicUrl" key holds Base64 JPEG data, not a link. It is decoded here. Save
        // writes it back unchanged unless a new picture was encoded in onActivityResult. An empty
        // value leaves the layout's own image in place.
        profilePicBase64 = UserDataStore.getValue(activity, "ProfilePicUrl"); //FETCH USER PROFILE PIC URL
        if (!profilePicBase64.equalsIgnoreCase("")){
            profileImage.setImageBitmap(LinkConfig.decodeBitmap(profilePicBase64)); //SET IMAGE BITMAP ON IMAGE VIEW
        }

        firstName = UserDataStore.getValue(activity, "FirstName"); //FIRST NAME
        userNameEdit.setText(firstName); //SET TEXT NAME

        String gender = UserDataStore.getValue(activity, "Gender"); //GENDER STRING
        String country = UserDataStore.getValue(activity, "Country"); //COUNTRY STRING
        String state = UserDataStore.getValue(activity, "State"); //STATE STRING
        String city = UserDataStore.getValue(activity, "City"); //CITY STRING
        genderView.setText(gender);
        countryView.setText(country);
        stateView.setText(state);
        cityView.setText(city);
        hereTo = UserDataStore.getValue(activity, "HereTo"); //HERE TO STRING
        wantToMeet = UserDataStore.getValue(activity, "WantToMeet"); //WANT TO MEET STRING
        leftSeekInterest = UserDataStore.getValue(activity, "LeftSeekInterest"); //LEFT SEEK INTEREST STRING
        rightSeekInterest = UserDataStore.getValue(activity, "RightSeekInterest"); //RIGHT SEEK INTEREST STRING
        worldWideInterest = UserDataStore.getValue(activity, "InterestWorldWide"); //WORLD WIDE INTEREST STRING
        preferredLanguage = UserDataStore.getValue(activity, "PreferredLanguage"); //PREFRRED LANGUAGE STRING
        relationshipStatus = UserDataStore.getValue(activity, "RelationShipStatus"); //RELATIONSHIP STATUS STRING
        work = UserDataStore.getValue(activity, "Work"); //WORK STRING

        // The name box starts disabled. Only a tap on its left or right drawable changes that.
        userNameEdit.setEnabled(false); //USER NAME EDIT (DISABLE VIEW)
        userNameEdit.setDrawableClickListener(new CustomEditText.DrawableClickListener() { //USER NAME EDIT DRAWABLE CLICK LISTENER
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                    case LEFT:
                        // The box is enabled only if it is empty at the moment of the tap. A tap
                        // on a box that already holds text leaves it disabled.
                        userNameEdit.setEnabled(userNameEdit.getText().toString().isEmpty()); //CHECK IF USERNAME IS EMPTY, THEN ENABLED VIEW
                        userNameEdit.setSelection(userNameEdit.getText().toString().length()); //SET SELECTION IN EDIT TEXT

                        final InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //INPUT METHOD MANAGER
                        keyboard.showSoftInput(userNameEdit, 0); //SHOW KEYBOARD
                        keyboard.toggleSoftInput(0, 0);
                        break;
                }
            }
        });

        hereToSpinner = findViewById(R.id.spinnerHereTo); //HERE TO SPINNER

        final List<String> listHereTo = new ArrayList<>();
        listHereTo.add("Chat"); //ADD CHAT STRING TO LIST
        listHereTo.add("Make New Friends"); //ADD MAKE NEW FRIENDS STRING TO LIST
        listHereTo.add("Date"); //ADD DATE STRING TO LIST

        ArrayAdapter<String> dataAdapterHereTo = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listHereTo); //ARRAY ADAPTER FOR HERE YO
        dataAdapterHereTo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); //SPINNER DROP DOWN VIEW RESOURCE

        // The listener is attached before the adapter. The spinner's own selection callback then
        // keeps hereTo equal to the list entry, with the list's spelling.
        hereToSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { //ON ITEM SELECTED LISTENER
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hereTo = listHereTo.get(position); //HERE TO
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        hereToSpinner.setAdapter(dataAdapterHereTo); //SPINNER ADAPTER

        // Stored text is matched ignoring case, so "chat" selects index 0. The indexes must follow
        // the order of listHereTo. Any other value, including empty, falls back to "Chat", so
        // hereTo and the spinner agree before any callback arrives.
        if (hereTo.equalsIgnoreCase("chat")) {
            hereToSpinner.setSelection(0); //CHAT
        } else if (hereTo.equalsIgnoreCase("Make New Friends")) {
            hereToSpinner.setSelection(1); //MAKE NEW FRIENDS
        } else if (hereTo.equalsIgnoreCase("Date")) {
            hereToSpinner.setSelection(2); //DATE
        } else {
            hereTo = "Chat";
            hereToSpinner.setSelection(0); //CHAT
        }

        // A value matching none of the three, including empty, leaves all three unselected.
        // wantToMeet is then saved exactly as it was loaded.
        if (wantToMeet.equalsIgnoreCase("Men")) {
            menText.setSelected(true); //MEN SELECTED
        } else if (wantToMeet.equalsIgnoreCase("Women")) {
            womenText.setSelected(true); //WOMEN SELECTED
        } else if (wantToMeet.equalsIgnoreCase("Someone")) {
            someoneText.setSelected(true); //SOMEONE SELECTED
        }

        // An empty stored range falls back to 19 to 23. Stored values must be plain decimal
        // integers, because parseInt throws NumberFormatException on any other text.
        if (leftSeekInterest.equals("")) {
            leftSeekInterest = "19"; //DEFAULT
        }
        if (rightSeekInterest.equals("")) {
            rightSeekInterest = "23"; //DEFAULT
        }

        // The tick count is set first, so the stored indices are applied to a 100-tick bar.
        rangeSeekBar.setTickCount(100); //RANGE SEEK BAR SETTINGS
        rangeSeekBar.setLeftIndex(Integer.parseInt(leftSeekInterest)); //SET LEFT INDEX
        rangeSeekBar.setRightIndex(Integer.parseInt(rightSeekInterest)); //SET RIGHT INDEX
        // The labels read the indices back from the bar. They show what the bar holds, not the
        // stored strings.
        leftSeekText.setText(String.valueOf(rangeSeekBar.getLeftIndex())); //LEFT SEEK TEXT
        rightSeekText.setText(String.valueOf(rangeSeekBar.getRightIndex())); //RIGHT SEEK TEXT
        // Until the bar is moved, Save writes the loaded strings, or the 19 and 23 defaults, not
        // values read from the bar.
        rangeSeekBar.setOnRangeBarChangeListener(new RangeSeekBar.OnRangeBarChangeListener() { //ON RANGE BAR CHANGE LISTENER
            @Override
            public void onIndexChangeListener(RangeSeekBar rangeSeekBar, int leftIndex, int rightIndex) {
                leftSeekInterest = String.valueOf(leftIndex); //LEFT SEEKBAR INTEREST VALUE
                rightSeekInterest = String.valueOf(rightIndex); //RIGHT SEEKBAR INTEREST VALUE
                leftSeekText.setText(leftSeekInterest); //SET NEW LEFT INTEREST TEXT
                rightSeekText.setText(rightSeekInterest); //SET RIGHT LEFT INTEREST TEXT
            }
        });

        // Empty, or "yes" in any case, becomes "Yes". Every other value becomes "No". Only those
        // two spellings ever reach Save.
        if (worldWideInterest.equalsIgnoreCase("") || worldWideInterest.isEmpty() || worldWideInterest.equalsIgnoreCase("yes")) {
            yesWorldWideText.setSelected(true); //YES WORLD WIDE SELECTED
            noWorldWideText.setSelected(false); //NO WORLD WIDE SELECTED
            worldWideInterest = "Yes"; //WORLD WIDE INTEREST
        } else {
            yesWorldWideText.setSelected(false); //YES WORLD WIDE SELECTED
            noWorldWideText.setSelected(true); //NO WORLD WIDE SELECTED
            worldWideInterest = "No"; //WOULD WIDE INTEREST
        }

        // Empty stored values get a default shown in the box. Save reads the box, so a box the
        // user clears is saved as empty.
        if (preferredLanguage.equalsIgnoreCase("")){
            preferredLanguage = "English"; //DEFAULT VALUE
        }
        preferredLanguageEdit.setText(preferredLanguage); //SET VALUE FOR EDIT
        preferredLanguageEdit.setDrawableClickListener(new CustomEditText.DrawableClickListener() { //PREFERRED LANGUAGE DRAWABLE LISTENER
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                    case LEFT:
                        // Same rule as the name box: a tap enables the box only while it is empty.
                        preferredLanguageEdit.setEnabled(preferredLanguageEdit.getText().toString().isEmpty()); //SET ENABLED
                        preferredLanguageEdit.setSelection(preferredLanguageEdit.getText().toString().length()); //SET SELECTION IN EDIT TEXT

                        final InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //INPUT METHOD MANAGER
                        keyboard.showSoftInput(preferredLanguageEdit, 0); //SHOW KEYBOARD
                        keyboard.toggleSoftInput(0, 0);
                        break;
                }
            }
        });

        if (relationshipStatus.equalsIgnoreCase("")){
            relationshipStatus = "Single"; //DEFAULT VALUE
        }
        relationshipEdit.setText(relationshipStatus); //SET VALUE FOR EDIT
        relationshipEdit.setDrawableClickListener(new CustomEditText.DrawableClickListener() { //RELATIONSHIP EDIT DRAWABLE CLIKC LISTENER
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                    case LEFT:
                        // Same rule as the name box: a tap enables the box only while it is empty.
                        relationshipEdit.setEnabled(relationshipEdit.getText().toString().isEmpty()); //SET ENABLED
                        relationshipEdit.setSelection(relationshipEdit.getText().toString().length()); //SET SELECTION IN EDIT TEXT

                        final InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //INPUT METHOD MANAGER
                        keyboard.showSoftInput(relationshipEdit, 0); //SHOW KEYBOARD
                        keyboard.toggleSoftInput(0, 0);
                        break;
                }
            }
        });

        if (work.equalsIgnoreCase("")){
            work = "Self-Employed"; //DEFAULT VALUE
        }
        workEdit.setText(work); //SET VALUE FOR EDIT
        workEdit.setDrawableClickListener(new CustomEditText.DrawableClickListener() { //WORK EDIT DRAWABLE CLICK LISTENER
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                    case LEFT:
                        // Same rule as the name box: a tap enables the box only while it is empty.
                        workEdit.setEnabled(workEdit.getText().toString().isEmpty()); //SET ENABLED
                        workEdit.setSelection(workEdit.getText().toString().length()); //SET SELECTION IN EDIT TEXT

                        final InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //INPUT METHOD MANAGER
                        keyboard.showSoftInput(workEdit, 0); //SHOW KEYBOARD
                        keyboard.toggleSoftInput(0, 0);
                        break;
                }
            }
        });
    }

    /**
     * Does nothing when no view has focus. toggleSoftInputFromWindow flips the keyboard state, so
     * it shows the keyboard if it is currently hidden.
     */
    public void hideKeyboard(){
        View view = getCurrentFocus(); //GET CURRENT FOCUS
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //INPUT METHOD MANAGER
            imm.toggleSoftInputFromWindow(view.getWindowToken(), InputMethodManager.SHOW_FORCED, 0); //TOGGLE SOFT KEYBOARD
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code passed to the chooser in onClick. Other request codes and
        // cancelled picks fall through untouched.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null) { //CHECK IF DATA IS NOT NULL
                imageUri = data.getData(); //IMAGE URI

                // The view and the stored Base64 change only if the encoding below succeeds. On
                // IOException the previous picture stays, and the user is asked to pick again.
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri); //BITMAP FROM IMAGE URI
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream(); //BYTE ARRAY OUTPUT STREAM

                    // Quality 100 keeps the JPEG large, and Base64 adds a third. A 300,000-byte
                    // JPEG becomes about 400,000 characters, plus the line breaks that
                    // Base64.DEFAULT inserts every 76 characters.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream); //COMRPESS BITMAP IMAGE TO JPEG WITH 100 (BEST)
                    byte[] byteArray = outputStream.toByteArray(); //BYTE ARRAY
                    profilePicBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT); //BASE64 STRING
                    profileImage.setImageURI(imageUri); //SET USER PROFILE PIC TO IMAGE VIEW
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Please Re-Select Picture", Toast.LENGTH_SHORT).show(); //ERROR
                }
            } else {
                // Reached when RESULT_OK comes back without an Intent.
                Toast.makeText(activity, "Please Re-Select Picture", Toast.LENGTH_SHORT).show(); //ERROR
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed(); //BACK PRESS
                break;
            case R.id.ivChangeImage:
                Intent intent = new Intent();
                intent.setType("image/*"); //SET TYPE
                intent.setAction(Intent.ACTION_GET_CONTENT); //ACTION GET CONTENT
                // 1001 must match the check in onActivityResult.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1001); //GALLERY INTENT
                break;
            case R.id.tvMen:
                menText.setSelected(true); //MEN TEXT SELECTED
                womenText.setSelected(false); //WOMEN TEXT SELECTED
                someoneText.setSelected(false); //SOMEONE TEXT SELECTED
                wantToMeet = "Men"; //WANT TO MEET
                break;
            case R.id.tvWomen:
                menText.setSelected(false); //MEN TEXT SELECTED
                womenText.setSelected(true); //WOMEN TEXT SELECTED
                someoneText.setSelected(false); //SOMEONE TEXT SELECTED
                wantToMeet = "Women"; //WANT TO MEET
                break;
            case R.id.tvSomeone:
                menText.setSelected(false); //MEN TEXT SELECTED
                womenText.setSelected(false); //WOMEN TEXT SELECTED
                someoneText.setSelected(true); //SOMEONE TEXT SELECTED
                wantToMeet = "Someone"; //WANT TO MEET
                break;
            case R.id.tvYesWorldWide:
                yesWorldWideText.setSelected(true); //YES WORLD WIDE TEXT SELECTED
                noWorldWideText.setSelected(false); //NO WORLD WIDE TEXT SELECTED
                worldWideInterest = "Yes"; //WORLD WIDE INTEREST
                break;
            case R.id.tvNoWorldWide:
                yesWorldWideText.setSelected(false); //YES WORLD WIDE TEXT SELECTED
                noWorldWideText.setSelected(true); //NO WORLD WIDE TEXT SELECTED
                worldWideInterest = "No"; //WORLD WIDE INTEREST
                break;
            case R.id.tvSave:
                // Only these four values are read from views at save time. The rest come from
                // fields set by listeners or loaded in onCreate.
                firstName = userNameEdit.getText().toString(); //USER NAME
                preferredLanguage = preferredLanguageEdit.getText().toString();
                relationshipStatus = relationshipEdit.getText().toString();
                work = workEdit.getText().toString();

                // Every key is written, including unchanged ones, so values loaded in onCreate are
                // stored back as loaded.
                UserDataStore.setValue(activity, "ProfilePicUrl", profilePicBase64);
                UserDataStore.setValue(activity, "FirstName", firstName);
                UserDataStore.setValue(activity, "HereTo", hereTo);
                UserDataStore.setValue(activity, "WantToMeet", wantToMeet);
                UserDataStore.setValue(activity, "LeftSeekInterest", leftSeekInterest);
                UserDataStore.setValue(activity, "RightSeekInterest", rightSeekInterest);
                UserDataStore.setValue(activity, "InterestWorldWide", worldWideInterest);
                UserDataStore.setValue(activity, "PreferredLanguage", preferredLanguage);
                UserDataStore.setValue(activity, "RelationShipStatus", relationshipStatus);
                UserDataStore.setValue(activity, "Work", work);

                // Leaving through onBackPressed makes Save also return RESULT_OK.
                onBackPressed(); //BACK PRESSED
                break;
        }
    }
}
