/*
 * Hosts a bottom tab bar that swaps one fragment at a time into the flContent container. Each tab
 * click makes a new fragment instance by reflection from a chosen Class, replaces the container's
 * contents with it, and sets the three tab icons so only the tapped tab shows its selected
 * drawable. onCreate starts on PeopleCardFragment with the menu icon selected. Pressing back
 * returns RESULT_OK to the caller.
 */
package com.valteren.myphotolyricalvideostatus.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.ui.FavoritesFragment;
import app.ui.PeopleCardFragment;
import app.ui.ProfileFragment;

import com.valteren.myphotolyricalvideostatus.R;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.FragmentTransaction;

public class mDisplayActivity extends AppCompatActivity implements View.OnClickListener{

    public LinearLayout menuTab,messagesTab,profileTab;

    /**
     * The fragment class for the tab last chosen; it is reassigned before each reflective
     * instantiation.
     */
    public Class currentFragmentClass;
    /**
     * Replaced by a new instance on every tab tap, including a tap on the tab already showing.
     */
    public Fragment currentFragment;

    public ImageView menuIcon,messagesIcon,profileIcon;

    @Override
    public void onBackPressed() {

        // The result is set before super.onBackPressed() finishes the activity, so the caller's
        // onActivityResult gets RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();    }

    @Override
    public void onClick(View view) {
        // All three branches follow one pattern (class, newInstance, replace, commit, icons); a
        // new tab needs its own case with all three icon updates.
        switch (view.getId()){
            case R.id.llMenu:
                currentFragmentClass = PeopleCardFragment.class;
                try {
                    // Class.newInstance needs an accessible no-argument constructor; if it throws,
                    // the trace is printed and currentFragment keeps its previous value.
                    currentFragment = (Fragment) currentFragmentClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // replace removes whatever fragment is in flContent before adding the new one;
                // commit schedules the change rather than running it at once.
                FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                fm.replace(R.id.flContent,currentFragment);
                fm.commit();
                // Exactly one of the three icons gets a selected drawable; the other two are reset
                // to unselected.
                menuIcon.setImageResource(R.drawable.menu_selected);
                profileIcon.setImageResource(R.drawable.profile_unselected);
                messagesIcon.setImageResource(R.drawable.chat_unselected);
                break;
            case R.id.llMessages:
                currentFragmentClass = FavoritesFragment.class;
                try {
                    currentFragment = (Fragment) currentFragmentClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.flContent,currentFragment);
                ft.commit();
                menuIcon.setImageResource(R.drawable.menu_unselected);
                profileIcon.setImageResource(R.drawable.profile_unselected);
                messagesIcon.setImageResource(R.drawable.chat_selected);
                break;
            case R.id.llProfile:
                currentFragmentClass = ProfileFragment.class;
                try {
                    currentFragment = (Fragment) currentFragmentClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.flContent,currentFragment);
                fragmentTransaction.commit();
                menuIcon.setImageResource(R.drawable.menu_unselected);
                profileIcon.setImageResource(R.drawable.profile_selected);
                messagesIcon.setImageResource(R.drawable.chat_unselected);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_display);
        menuIcon = findViewById(R.id.ivMenu);
        menuTab = findViewById(R.id.llMenu);
        menuTab.setOnClickListener(this);
        profileIcon=findViewById(R.id.ivProfile);
        profileTab=findViewById(R.id.llProfile);
        profileTab.setOnClickListener(this);
        messagesTab = findViewById(R.id.llMessages);
        messagesTab.setOnClickListener(this);
        messagesIcon=findViewById(R.id.ivMsg);
        // Same steps as the llMenu case, giving the initial screen the people-card tab.
        currentFragmentClass = PeopleCardFragment.class;
        try {
            currentFragment = (Fragment) currentFragmentClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.replace(R.id.flContent,currentFragment);
        fm.commit();
        menuIcon.setImageResource(R.drawable.menu_selected);
        profileIcon.setImageResource(R.drawable.profile_unselected);
        messagesIcon.setImageResource(R.drawable.chat_unselected);
    }
}
