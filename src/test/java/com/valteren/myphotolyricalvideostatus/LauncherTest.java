/*
 * Follows the real start path end to end. It resolves the manifest's launcher activity, starts it,
 * and checks where the start button and back lead before and after a profile is stored.
 */
package com.valteren.myphotolyricalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;

import com.valteren.myphotolyricalvideostatus.Activity.mDisplayActivity;
import com.valteren.myphotolyricalvideostatus.Activity.mProfileFormOneActivity;
import com.valteren.myphotolyricalvideostatus.Splash.Activity.BackActivity;
import com.valteren.myphotolyricalvideostatus.Splash.Activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.UserDataStore;

/**
 * Starts the app as a launcher does: the manifest's launcher activity, under the manifest's
 * application class.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherStartsTheStartScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The running application must be the manifest's MyApplication, not a default one.
        assertTrue(context instanceof MyApplication);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Resolving by action, category and package finds the activity the manifest marks as
        // launcher.
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        assertEquals(StartActivity.class.getName(), info.activityInfo.name);

        // The class is loaded by the resolved name, so the test starts whatever the manifest
        // declares.
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        Button start = activity.findViewById(R.id.btnStart);
        assertEquals("Start", start.getText().toString());

        // Nothing is stored yet, so the button leads to the profile form.
        start.performClick();
        assertEquals(mProfileFormOneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Any non-empty "UserDetails" value counts; StartActivity does not inspect the JSON
        // content.
        UserDataStore.setValue(activity, "UserDetails", "{\"FirstName\":\"Ann\"}");
        start.performClick();
        assertEquals(mDisplayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), back.getComponent().getClassName());
        // A missing extra would read as the default 0, so 100 shows StartActivity's extra arrived.
        assertEquals(100, back.getIntExtra("adcheck", 0));
    }
}
