/*
 * Routes the start button by whether a "UserDetails" profile value is stored, and sends back to
 * BackActivity instead of closing the app.
 */
package com.valteren.myphotolyricalvideostatus.Splash.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valteren.myphotolyricalvideostatus.Activity.mDisplayActivity;
import com.valteren.myphotolyricalvideostatus.Activity.mProfileFormOneActivity;
import com.valteren.myphotolyricalvideostatus.R;

import utils.UserDataStore;

/**
 * The launcher: its button opens the profile form until a profile is stored, then the tabs; back
 * opens the exit screen.
 */
public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btnStart).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getValue returns an empty string for a missing key, so any non-empty stored value counts
        // as a profile.
        boolean stored = !UserDataStore.getValue(this, "UserDetails").isEmpty();
        startActivity(new Intent(this, stored ? mDisplayActivity.class : mProfileFormOneActivity.class));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, BackActivity.class);
        // LauncherTest checks that this extra arrives as 100.
        intent.putExtra("adcheck", 100);
        startActivity(intent);
        // Finishing removes this screen, so it is not left underneath BackActivity.
        finish();
    }
}
