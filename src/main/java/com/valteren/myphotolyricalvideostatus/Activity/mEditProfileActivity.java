/*
 * Shows the user's own profile, read field by field from UserDataStore, with fallback text for
 * several blank fields. Tapping About Me, Here To or See More opens mEditProfileAdvanceActivity
 * for a result under editRequestCode; when it returns RESULT_OK, loadProfile runs again to refresh
 * every view. Going back returns RESULT_OK to this screen's caller.
 */
package com.valteren.myphotolyricalvideostatus.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteren.myphotolyricalvideostatus.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.LinkConfig;
import utils.UserDataStore;

public class mEditProfileActivity extends AppCompatActivity implements View.OnClickListener{

    public ImageView backButton;
    public CircleImageView profilePic;
    public TextView userName ;
    public TextView location ;
    public TextView aboutMeLabel ;
    public TextView aboutText ;
    public TextView hereTo;
    public TextView hereToText;
    //LifeStyle
    public TextView relationshipStatus;
    public TextView work ;
    public TextView city ;
    public TextView preferredLanguage ;
    public TextView seeMore;

    public Activity activity;

    /**
     * Request code matched in onActivityResult to tell the advanced-edit screen's return from any
     * other.
     */
    public int editRequestCode = 1003;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the views as they were.
        if(requestCode==editRequestCode){
            if(resultCode==RESULT_OK){
                loadProfile();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Set before super.onBackPressed() so the launching screen receives RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();

    }

    @Override
    public void onClick(View view) {
        // Three different labels lead to the same advanced-edit screen; only ivBack differs.
        switch (view.getId()){
            case R.id.tvAboutMe:
                openAdvanceProfile();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvHereTo:
                openAdvanceProfile();
                break;
            case R.id.tvSeeMoew:
                openAdvanceProfile();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_edit_profile);
        activity=this;
        backButton=findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        profilePic=findViewById(R.id.ivUserProfile);
        userName=findViewById(R.id.tvUserName);
        location=findViewById(R.id.tvLocation);
        aboutMeLabel=findViewById(R.id.tvAboutMe);
        aboutMeLabel.setOnClickListener(this);
        aboutText=findViewById(R.id.tvAboutDes);
        hereTo=findViewById(R.id.tvHereTo);
        hereTo.setOnClickListener(this);
        hereToText=findViewById(R.id.tvHereToDes);
        //LifeStyle
        relationshipStatus=findViewById(R.id.tvRelationShipStatus);
        work =findViewById(R.id.tvWork);
        city =findViewById(R.id.tvCity);
        preferredLanguage =findViewById(R.id.tvPreferredLanguage);
        seeMore=findViewById(R.id.tvSeeMoew);
        seeMore.setOnClickListener(this);

        loadProfile();
    }

    public void openAdvanceProfile(){
        startActivityForResult(new Intent(activity,mEditProfileAdvanceActivity.class),editRequestCode);
    }

    public void loadProfile(){
        // The stored "ProfilePicUrl" value is passed to LinkConfig.decodeBitmap and the result set
        // directly on the view.
        profilePic.setImageBitmap(LinkConfig.decodeBitmap(UserDataStore.getValue(activity,"ProfilePicUrl")));
        // Name and age joined by comma and space, e.g. FirstName "Sam" with getAge giving 25 shows
        // "Sam, 25".
        userName.setText(UserDataStore.getValue(activity,"FirstName")+", "+LinkConfig.getAge(UserDataStore.getValue(activity,"BirthDate")));
        // City and country are joined by a comma with no space.
        location.setText(UserDataStore.getValue(activity,"City")+","+UserDataStore.getValue(activity,"Country"));
        // When AboutMe is empty, the text view is not touched and keeps its current text.
        if(!UserDataStore.getValue(activity,"AboutMe").isEmpty()&&!UserDataStore.getValue(activity,"AboutMe").equals("")){
            aboutText.setText(UserDataStore.getValue(activity,"AboutMe"));
        }
        StringBuilder sb=new StringBuilder();
        // A non-empty WantToMeet value is followed by a comma before the age range.
        if(!UserDataStore.getValue(activity,"WantToMeet").equals(""))
        {
            sb.append(UserDataStore.getValue(activity,"WantToMeet")).append(",");
        }
        // Blank age bounds fall back to 19 and 23; e.g. WantToMeet "Women", LeftSeekInterest ""
        // and RightSeekInterest "30" give "Women,aged 19 to 30".
        String leftAge = UserDataStore.getValue(activity,"LeftSeekInterest");
        String rightAge = UserDataStore.getValue(activity,"RightSeekInterest");
        sb.append(new StringBuilder("aged ")
                .append(leftAge.equalsIgnoreCase("")?"19":leftAge)
                .append(" to ")
                .append(rightAge.equalsIgnoreCase("")?"23":rightAge)
                .toString()
        );
        // A line "WorldWide" is added only when InterestWorldWide equals "Yes" ignoring case; any
        // other value adds nothing.
        if(!UserDataStore.getValue(activity,"InterestWorldWide").isEmpty()){
            if( UserDataStore.getValue(activity,"InterestWorldWide").equalsIgnoreCase("Yes")) {
                sb.append("\nWorldWide");
            }
            else sb.append("");
        }
        hereToText.setText(sb.toString());

        // Blank relationship, work and language fields show the defaults Single, Self-Employed and
        // English; city has no default.
        String relationship=UserDataStore.getValue(activity,"RelationShipStatus");
        relationshipStatus.setText((relationship.equals(""))?"Single":relationship);
        String workValue=UserDataStore.getValue(activity,"Work");
        work.setText(workValue.equals("")?"Self-Employed":workValue);
        city.setText(UserDataStore.getValue(activity,"City"));
        String language=UserDataStore.getValue(activity,"PreferredLanguage");
        preferredLanguage.setText(language.equals("")?"English":language);
    }

}
