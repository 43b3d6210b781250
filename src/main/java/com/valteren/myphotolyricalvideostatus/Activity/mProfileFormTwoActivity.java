/*
 * Second step of a profile form: it collects a name, birth date, country, state, city and an
 * optional picture, and merges them with the email, gender, hereTo and wantToMeet values passed in
 * by the launching intent. Fields are filled by onCreate, the date picker and the picture chooser,
 * and read together when Next is pressed. Next checks the inputs in order, saves each value
 * through UserDataStore and also saves all of them as one JSON string under "UserDetails". It then
 * opens mDisplayActivity for a result. When that returns OK, this screen returns isFinish=true to
 * its own caller and closes.
 */
package com.valteren.myphotolyricalvideostatus.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valteren.myphotolyricalvideostatus.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import utils.UserDataStore;

public class mProfileFormTwoActivity extends AppCompatActivity implements View.OnClickListener{
    //back
    public ImageView backButton;
    //profile pic select
    public ImageView profilePicSelect;
    //firstName
    public EditText firstNameInput;
    //BirthDate
    public TextView birthDateText;
    //country
    public EditText countryInput;
    //state
    public EditText stateInput;
    //city
    public EditText cityInput;
    //next
    public Button nextButton;
    //birth date as day-month-year
    public String birthDate = "";
    //profilePicture
    public Uri profilePicUri = Uri.parse("");
    //profile image
    public CircleImageView profileImage;
    //entered values and intent extras
    public String country,state,city,firstName,email,gender,hereTo,wantToMeet;

    /**
     * Set to this in onCreate and used as the Context for toasts and UserDataStore calls, so it
     * must be assigned before any click is handled.
     */
    public Activity activity;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 matches the chooser started in onClick. The chosen URI is shown at
        // once, and Next decodes it later. When data is null, profilePicUri keeps its earlier
        // value.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null) {
                profilePicUri = data.getData();
                profileImage.setImageURI(profilePicUri);
            } else {
                Toast.makeText(activity, "Please Re-Select Picture", Toast.LENGTH_SHORT).show();
            }
        }
        // Request code 1112 matches the mDisplayActivity launch from Next. An OK result there
        // passes isFinish back to this screen's caller, so the form steps can close in a chain.
        if (requestCode == 1112 && resultCode == Activity.RESULT_OK){
            Intent returnIntent = new Intent();
            returnIntent.putExtra("isFinish",true);
            setResult(Activity.RESULT_OK,returnIntent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // onCreate registers this listener on the back icon, the picture icon, the birth date text
        // and the Next button, so every click is routed here by view id.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivProfilePicSelect:
                Intent theIntent = new Intent();
                theIntent.setType("image/*");
                theIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(theIntent,"Select Picture"),1001);
                break;
            case R.id.tvSelectBirthDate:
                // The picker opens on today's date taken from the device calendar.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero based, hence the +1. For example,
                                // picking the fifth day of the third month of 2001 gives
                                // monthOfYear 2 and birthDate "5-3-2001", with no zero padding.
                                birthDate = dayOfMonth+"-"+(monthOfYear+1)+"-"+year;
                                birthDateText.setText(dayOfMonth+"-"+(monthOfYear+1)+"-"+year);
                            }


                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            case R.id.btnNext:
                // The checks run in this order: name, birth date, country, state, city. The first
                // empty one shows a toast, and break leaves the switch before anything is saved.
                // Only length zero counts as empty, so a value of spaces passes.
                country = countryInput.getText().toString();
                state = stateInput.getText().toString();
                city = cityInput.getText().toString();
                firstName = firstNameInput.getText().toString();
                if (firstName.isEmpty()){
                    Toast.makeText(activity, "Please Enter Name", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (birthDate.isEmpty()){
                    Toast.makeText(activity, "Please Select BirthDate", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (country.isEmpty()){
                    Toast.makeText(activity, "Please Enter Country", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (state.isEmpty()){
                    Toast.makeText(activity, "Please Enter State", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (city.isEmpty()){
                    Toast.makeText(activity, "Please Enter City", Toast.LENGTH_SHORT).show();
                    break;
                }
                JSONObject object = new JSONObject();
                try {
                    // Each value goes into the JSON object and is also stored under the same key.
                    // A null intent extra leaves that key out of the object, because org.json's
                    // put removes the mapping for a null value.
                    object.put("Email",email);
                    UserDataStore.setValue(activity,"Email",email);
                    object.put("Gender",gender);
                    UserDataStore.setValue(activity,"Gender",gender);
                    object.put("HereTo",hereTo);
                    UserDataStore.setValue(activity,"HereTo",hereTo);
                    object.put("WantToMeet",wantToMeet);
                    UserDataStore.setValue(activity,"WantToMeet",wantToMeet);
                    object.put("FirstName",firstName);
                    UserDataStore.setValue(activity,"FirstName",firstName);
                    try {
                        // The picture is re-encoded as a JPEG at quality 100 and Base64-encoded,
                        // so the stored ProfilePicUrl holds image data rather than a link. On an
                        // IOException the picture key is skipped and the save goes on.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), profilePicUri);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] imageBytes = baos.toByteArray();
                        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                        object.put("ProfilePicUrl",encodedImage);
                        UserDataStore.setValue(activity,"ProfilePicUrl",encodedImage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    object.put("BirthDate",birthDate);
                    UserDataStore.setValue(activity,"BirthDate",birthDate);
                    object.put("Country",country);
                    UserDataStore.setValue(activity,"Country",country);
                    object.put("State",state);
                    UserDataStore.setValue(activity,"State",state);
                    object.put("City",city);
                    UserDataStore.setValue(activity,"City",city);
                    // The combined string is written after the single keys, so it carries the same
                    // values.
                    UserDataStore.setValue(activity,"UserDetails",object.toString());
                    // The result comes back to onActivityResult with code 1112.
                    startActivityForResult(new Intent(activity,mDisplayActivity.class),1112);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_form_two);
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        profilePicSelect = findViewById(R.id.ivProfilePicSelect);
        profilePicSelect.setOnClickListener(this);
        firstNameInput = findViewById(R.id.etFirstName);
        birthDateText = findViewById(R.id.tvSelectBirthDate);
        birthDateText.setOnClickListener(this);
        countryInput = findViewById(R.id.etSelectCountry);
        stateInput = findViewById(R.id.etSelectState);
        cityInput = findViewById(R.id.etSelectCity);
        nextButton = findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        profileImage = findViewById(R.id.ivProfile);
        // Must run before the extras are read and before any click, because the toasts and saves
        // use this field.
        activity = this;
        // With no intent the extras stay null, and the JSON built on Next then lacks those keys.
        if (getIntent() == null){
            Toast.makeText(this,"Something Wrong Please Try Again",Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = getIntent();
        // These extras come from the earlier form step. They are read only here and reused
        // unchanged on Next.
        email = intent.getStringExtra("Email");
        gender = intent.getStringExtra("Gender");
        hereTo = intent.getStringExtra("HereTo");
        wantToMeet = intent.getStringExtra("WantToMeet");
    }
}
