/*
 * Shows the user's picture, name with age and location, all read from UserDataStore, and opens the
 * edit screen from the edit icon. refreshProfile fills the views. It runs once when the view is
 * created and again when the edit screen returns RESULT_OK with the matching request code, so the
 * views must be bound before it is called.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.LinkConfig;

import com.valteren.myphotolyricalvideostatus.Activity.mEditProfileActivity;
import com.valteren.myphotolyricalvideostatus.R;

import de.hdodenhof.circleimageview.CircleImageView;

import ads.AdsLoader;
import utils.UserDataStore;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    public CircleImageView profileImage;
    public TextView nameText, locationText;
    public ImageView editButton;
    public Activity activity;
    /**
     * Request code sent with the edit screen and checked in onActivityResult to recognise that
     * result.
     */
    public int editProfileRequestCode = 1002;
    public FrameLayout bannerLayout, nativeAdContainer;

    public final void refreshProfile() {
        // The picture comes from LinkConfig.decodeBitmap on the stored ProfilePicUrl value, and
        // the age from LinkConfig.getAge on BirthDate.
        profileImage.setImageBitmap(LinkConfig.decodeBitmap(UserDataStore.getValue(activity, "ProfilePicUrl")));
        nameText.setText(UserDataStore.getValue(activity, "FirstName") + ", " + LinkConfig.getAge(UserDataStore.getValue(activity, "BirthDate")));
        // City and Country are joined by a comma without a space, for example Pune,India.
        locationText.setText(UserDataStore.getValue(activity, "City") + "," + UserDataStore.getValue(activity, "Country"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onClick(View view) {
        // The fragment is the click listener for the edit button, so the id is checked before
        // starting the edit screen.
        if (view.getId() == R.id.ivEditProfile) {
            startActivityForResult(new Intent(activity, mEditProfileActivity.class), editProfileRequestCode);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        profileImage = view.findViewById(R.id.ivUserProfile);
        nameText = view.findViewById(R.id.tvUserName);
        locationText = view.findViewById(R.id.tvLocation);
        editButton = view.findViewById(R.id.ivEditProfile);

        editButton.setOnClickListener(this);
        bannerLayout = view.findViewById(R.id.banner_layout);
        nativeAdContainer = view.findViewById(R.id.smallnativeContainer);
        new AdsLoader(getActivity(), nativeAdContainer, bannerLayout);
        refreshProfile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled edit leaves the shown profile unchanged.
        if (requestCode == editProfileRequestCode && resultCode == Activity.RESULT_OK) {
            refreshProfile();
        }
    }
}
