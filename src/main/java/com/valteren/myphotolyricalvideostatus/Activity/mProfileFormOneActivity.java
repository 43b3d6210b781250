package com.valteren.myphotolyricalvideostatus.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valteren.myphotolyricalvideostatus.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import ads.AdsLoader;

/*PROFILE FORM ONE ACTIVITY*/
public class mProfileFormOneActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * First step of the profile form. It collects email, gender, here-to and want-to-meet and
     * passes them to mProfileFormTwoActivity. When that step reports it is finished, this screen
     * also closes with RESULT_OK.
     */
    public Activity activity; //PASS ACTIVITY

    public FrameLayout bannerLayout, nativeAdContainer; //AD CONTAINERS

    public ImageView backButton; //TOOLBAR BACK BUTTON

    public Button nextButton; //NEXT BUTTON

    public String emailRegex = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.+[a-zA-Z]+", gender = "Male", hereTo = "Chat", wantToMeet = "Men"; //EMAIL REGEX AND INTERESTS STRINGS

    public EditText emailEdit; //EMAIL EDITS
    public TextView genderSelectText, hereToText, wantToMeetText; //GENDER, HERE TO AND WANT TO MEET TEXTS

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1111 is the request code used when form two is started from onClick.
        switch (requestCode) {
            case 1111:
                if (resultCode == RESULT_OK) {
                    // Form two returns "isFinish" true to close the whole chain. Any other result
                    // leaves this screen open so the user can change values and press Next again.
                    if (data.getBooleanExtra("isFinish", false)){
                        setResult(RESULT_OK); //RESULT OK
                        finish(); //FINISH THIS ACTIIVTY
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_form_one); //SET CONTENT VIEW

        activity = this; //INITIALIZE ACTIVITY

        bannerLayout = findViewById(R.id.banner_layout); //BANNER LAYOUT
        nativeAdContainer = findViewById(R.id.smallnativeContainer); //SMALL NATIVE CONTAINER

        new AdsLoader(mProfileFormOneActivity.this, nativeAdContainer, bannerLayout); //LOAD ADS INTO CONTAINERS

        emailEdit = findViewById(R.id.etEmail); //EMAIL EDIT

        genderSelectText = findViewById(R.id.tvGenderSelect); //GENDER SELECT TEXT
        genderSelectText.setOnClickListener(this); //SET ON CLICK LISTENER
        hereToText = findViewById(R.id.tvYouAreHereToSelector); //YOU ARE HERE TO TEXT
        hereToText.setOnClickListener(this); //SET ON CLICK LISTENER
        wantToMeetText = findViewById(R.id.tvYouWantToMeet); //YOU WANT TO MEET TEXT
        wantToMeetText.setOnClickListener(this); //SET ON CLICK LISTENER

        backButton = findViewById(R.id.ivBack); //BACK BUTTON
        backButton.setOnClickListener(this); //SET ON CLICK LISTENER
        nextButton = findViewById(R.id.btnNext); //NEXT BUTTON
        nextButton.setOnClickListener(this); //SET ON CLICK LISTENER

        Spinner spinnerGender = findViewById(R.id.spinnerGender); //GENDER SPINNER
        Spinner spinnerHereTo = findViewById(R.id.spinnerHereTo); //HERE TO SPINNER
        Spinner spinnerWantToMeet = findViewById(R.id.spinnerWantToMeet); //WANT TO MEET INTEREST

        final List<String> listGender = new ArrayList<>();
        listGender.add("Male"); //MALE
        listGender.add("Female"); //FEMALE

        final List<String> listHereTo = new ArrayList<>();
        listHereTo.add("Chat"); //CHAT INTEREST
        listHereTo.add("Make New Friends"); //MAKE NEW FRIENDS INTEREST
        listHereTo.add("Date"); //DATE INTEREST

        final List<String> listWantToMeet = new ArrayList<>();
        listWantToMeet.add("Men"); //MEN INTEREST
        listWantToMeet.add("Women"); //WOMEN INTEREST
        listWantToMeet.add("Someone"); //SOMEONE

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listGender); //ARRAY ADAPTER FOR GENDER INTEREST
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); //DROP DOWN VIEW RESOURCE FOR GENDER INTEREST

        ArrayAdapter<String> dataAdapterHereTo = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listHereTo); //ARRAY ADAPTER FOR HERE TO INTEREST
        dataAdapterHereTo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); //DROP DOWN VIEW RESOURCE FOR HERE TO INTEREST

        ArrayAdapter<String> dataAdapterWantToMeet = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listWantToMeet); //ARRAY ADAPTER FOR WANT TO MEET INTEREST
        dataAdapterWantToMeet.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); //DROP DOWN VIEW RESOURCE FOR WANT TO MEET INTEREST

        // The listener is attached before the adapter, so the spinner's first selection callback
        // fills genderSelectText. The same order is used for the other two spinners.
        spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { //ON ITEM SELECTED LISTENER FOR GENDER SPINNER
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gender = listGender.get(position); //GET GENDER ITEM
                genderSelectText.setText(listGender.get(position)); //SET TEXT ON GENDER SELECT TEXT
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerGender.setAdapter(dataAdapter); //SPINNER ADAPTER

        spinnerHereTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { //ON ITEM SELECTED LISTENER FOR HERE TO INTEREST
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hereTo = listHereTo.get(position); //DEFINE HERE TO STRING
                hereToText.setText(listHereTo.get(position)); //SET TEXT ON HERE TO TEXT
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerHereTo.setAdapter(dataAdapterHereTo); //SPINNER ADAPTER

        spinnerWantToMeet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { //ON ITEM SELECTED LISTENER FOR WANT TO MEET INTEREST
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                wantToMeet = listWantToMeet.get(position); //DEFINE WANT TO MEET STRING
                wantToMeetText.setText(listWantToMeet.get(position)); //SET TEXT ON WANT TO MEET TEXT
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerWantToMeet.setAdapter(dataAdapterWantToMeet); //SPINNER ADAPTER
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // Emptiness is tested on the raw text and the pattern on the trimmed text. Input
                // of only spaces passes the first test and then shows "Invalid email address".
                if (emailEdit.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "Enter email address", Toast.LENGTH_SHORT).show(); //TOAST
                } else {
                    if (emailEdit.getText().toString().trim().matches(emailRegex)) {
                        //VALID EMAIL
                        Intent intent = new Intent(activity, mProfileFormTwoActivity.class); //NEXT INTENT
                        intent.putExtra("Email", emailEdit.getText().toString().trim()); //ADD EXTRAS (EMAIL)
                        intent.putExtra("Gender", gender); //ADD EXTRAS (GENDER)
                        intent.putExtra("HereTo", hereTo); //ADD EXTRAS (HERE TO)
                        intent.putExtra("WantToMeet", wantToMeet); //ADD EXTRAS (WANT TO MEET)
                        // The request code 1111 must match the case in onActivityResult.
                        startActivityForResult(intent, 1111); //START FOR RESULT (1111 REQUEST CODE)
                    } else {
                        //INVALID EMAIL
                        Toast.makeText(getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show(); //TOAST
                    }
                }
                break;
            case R.id.ivBack:
                onBackPressed(); //BACK PRESSED
                break;
        }
    }
}
