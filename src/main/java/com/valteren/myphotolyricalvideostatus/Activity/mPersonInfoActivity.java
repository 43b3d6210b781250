package com.valteren.myphotolyricalvideostatus.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valteren.myphotolyricalvideostatus.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdHelper;

import model.LikedUser;

import ads.AdsLoader;

/**
 * Shows the LikedUser passed under the "PersonInfo" extra as read-only text. The only action on
 * this screen is back.
 */
public class mPersonInfoActivity extends AppCompatActivity implements View.OnClickListener {

    public LikedUser personInfo; //PERSON DATA OBJECT

    public TextView toolbarUserNameText, userNameText, mobileNoText, birthdateText, genderText, locationText; //TOOLBAR USER NAME, USER NAME, MOBILE NO, BIRTHDATE, GENDER, LOCATION TEXTS

    public ImageView backButton; //BACK BUTTON

    public CircleImageView personProfileImage; //PERSON PROFILE IMAGE

    public FrameLayout bannerLayout, nativeAdContainer; //AD CONTAINERS

    public Activity activity; //PASS ACTIVITY

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_person_info); //SET LAYOUT FOR ACTIVITY

        backButton = findViewById(R.id.ivBack); //INITIALIZE BACK BUTTON
        backButton.setOnClickListener(this); //SET ON CLICK LISTENER

        toolbarUserNameText = findViewById(R.id.tvUserNameToolbar); //INITIALIZE TOOLBAR USER NAME TEXT
        personProfileImage = findViewById(R.id.ivProfile); //INITIALIZE USER PROFILE IMAGE
        userNameText = findViewById(R.id.tvUserName); //INITIALIZE USER NAME TEXT
        mobileNoText = findViewById(R.id.tvMobileNo); //INITIALIZE MOBILNO TEXT
        birthdateText = findViewById(R.id.tvBirthdate); //INITIALIZE BIRTHDATE TEXT
        genderText = findViewById(R.id.tvGender); //INITIALIZE GENDER TEXT
        locationText = findViewById(R.id.tvLocation); //INITIALIZE LOCATION TEXT

        bannerLayout = findViewById(R.id.banner_layout); //BANNER LAYOUT
        nativeAdContainer = findViewById(R.id.smallnativeContainer); //SMALL NATIVE CONTAINER

        // Ads are requested before the extras are checked, so they load even when no person is
        // passed.
        new AdsLoader(mPersonInfoActivity.this, nativeAdContainer, bannerLayout); //LOAD ADS INTO CONTAINERS
        AdHelper.loadAd(this); //AD HELPER

        // The check only asks whether any extras exist. The person itself is read from the
        // "PersonInfo" key.
        if(getIntent().getExtras() != null) {
            activity = this; //INITIALIZE ACTIVITY

            personInfo = (LikedUser) getIntent().getSerializableExtra("PersonInfo"); //GET SERIALIZABLE EXTRA (PERSON INFO SERIALIZABLE OBJECT)

            Glide.with(activity).load(personInfo.profilePicUrl).into(personProfileImage); //LOAD PROFILE IMAGE

            toolbarUserNameText.setText(personInfo.name); //TOOLBAR USER NAME IN TOOLBAR
            userNameText.setText(personInfo.name); //USER NAME IN USER NAME TEXT
            mobileNoText.setText(personInfo.mobileNo); //MOBILE NO IN MOBILE NO TEXT
            birthdateText.setText(personInfo.birthDate); //BIRTHDATE IN BIRTHDATE TEXT
            genderText.setText(personInfo.gender); //GENDER IN GENDER TEXT
            locationText.setText(personInfo.city + "," + personInfo.country); //LOCATION IN LOCATION TEXT
        } else {
            // In this case the views keep the text from the layout.
            Toast.makeText(this, "Information not available", Toast.LENGTH_SHORT).show(); //TOAST : NO INFORMATION FOUND
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed(); //BACK PRESSED
                break;
        }
    }
}
