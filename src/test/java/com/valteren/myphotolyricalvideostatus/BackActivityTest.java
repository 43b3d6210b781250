/*
 * Runs BackActivity under Robolectric against a local AppServer built from app rows. It checks
 * that the grid fills from the server, that the list is reused instead of refetched, and that a
 * stale fetch time triggers a new request. It also checks how the back rating dialog behaves. Each
 * test gets its own server and stops it afterwards.
 */
package com.valteren.myphotolyricalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import appserver.AppServer;

import com.valteren.myphotolyricalvideostatus.Splash.Activity.BackActivity;
import com.valteren.myphotolyricalvideostatus.Splash.Activity.StartActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import utils.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // Each array is one app, given as name, link and icon; two rows give two grid entries.
        server = new AppServer(new String[] {"Notes", "https://apps.example/notes", "notes.png"},
                new String[] {"Maps", "https://apps.example/maps", "maps.png"});
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private BackActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackActivity.class).putExtra("adcheck", 100);
        ActivityController<BackActivity> controller = Robolectric.buildActivity(BackActivity.class, intent);
        // The server URL is set on the activity before setup runs onCreate, so the fetch goes to
        // this test server.
        controller.get().getserverURL = server.getServiceUrl();
        BackActivity back = controller.setup().get();
        // Polls for up to 200 rounds of 25 ms, about five seconds, until the grid has an adapter.
        // Each round idles the main looper so results posted to it are delivered.
        for (int i = 0; i < 200 && back.app_grid.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return back;
    }

    @Test
    public void appListIsFetchedKeptForSixHoursAndOpensTheTappedLink() throws Exception {
        BackActivity back = open();
        GridView grid = back.findViewById(R.id.gvAppList);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(1, server.requests);
        // Idling again lets the grid lay out its children before getChildAt is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Maps", ((TextView) grid.getChildAt(1).findViewById(R.id.tvAppName)).getText().toString());
        // Position 1 with id 1 matches ExitAppAdapter, whose ids are positions.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent link = shadowOf(back).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://apps.example/maps", link.getDataString());

        // A second open is served from the stored list: the same two apps, and still only one
        // request.
        assertEquals(2, open().app_grid.getAdapter().getCount());
        assertEquals(1, server.requests);

        // Backdating the stored fetch time by seven hours, past the six-hour window, makes the
        // next open fetch again.
        Date sevenHoursAgo = new Date(System.currentTimeMillis() - 7 * 60 * 60 * 1000L);
        PreferenceHelper.getInstance(back).putString("time_of_get_app_EXIT",
                new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(sevenHoursAgo));
        open();
        // The loop only sleeps, waiting until the server has counted the second request.
        for (int i = 0; i < 200 && server.requests < 2; i++) {
            Thread.sleep(25);
        }
        assertEquals(2, server.requests);
    }

    @Test
    public void anEmptyAppListIsFetchedOnce() throws Exception {
        // Replaces the default server with one that has no rows.
        server.stop();
        server = new AppServer();
        open();
        assertEquals(1, server.requests);
    }

    @Test
    public void backShowsTheRatingDialog() throws Exception {
        BackActivity back = open();
        back.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.smile_4).performClick();
        assertEquals(R.drawable.rate_fill4, shadowOf(((ImageView) dialog.findViewById(R.id.smile_4)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.rate_nofill, shadowOf(((ImageView) dialog.findViewById(R.id.smile_5)).getDrawable()).getCreatedFromResId());
        assertEquals("market://details?id=" + back.getPackageName(), shadowOf(back).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.btn_no).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }
}
