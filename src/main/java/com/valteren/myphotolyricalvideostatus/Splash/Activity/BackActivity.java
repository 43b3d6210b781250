/*
 * Exit screen that shows a grid of other apps, each opening its link when tapped. The list comes
 * from a server as JSON and is cached in preferences along with the time it was fetched. onCreate
 * calls showExitApps, which uses the cache when it is less than six hours old and otherwise
 * fetches if a network is up. A successful fetch stores the body, stamps the time and calls
 * showExitApps again, which now finds a fresh cache and loads it. On error the cached list is
 * shown. The loaded_data flag ensures that loadAppList starts at most one fetch per instance. Back
 * shows a dialog with a five-icon rating row and exit choices.
 */
package com.valteren.myphotolyricalvideostatus.Splash.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.valteren.myphotolyricalvideostatus.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ads.AdHelper;

import adapters.ExitAppAdapter;

import utils.AppItem;
import utils.PreferenceHelper;

public class BackActivity extends Activity {
    public GridView app_grid;
    public PreferenceHelper preferences;
    public Uri appUri;
    /**
     * Static, so it is shared by all instances and survives recreation. loadAppList clears and
     * refills it on each non-empty parse, and the click handler reads it by position.
     */
    public static ArrayList<AppItem> app_list = new ArrayList<>();

    public StringRequest serverRequest;



    public RequestQueue requestQueue;
    public String TAG;
    /**
     * Base address. Endpoint and image paths are appended to it.
     */
    public String getserverURL = "http://appserver.example/ws/service/";

    /**
     * Sets loaded_data before queueing, so a later loadAppList call, including the one on the
     * error path, never starts a second fetch. Volley delivers both callbacks on the main thread.
     */
    public final void getAppDataFromServer() {
        loaded_data = true;
        requestQueue = Volley.newRequestQueue(this);
        String url= getserverURL+"app_link/exit_2/34";
        serverRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        System.out.println("Response-" + response);
                            // The body is cached as is, and loadAppList parses it later. Stamping
                            // the time before showExitApps makes that second pass compute zero
                            // hours and take the cache path instead of fetching again.
                            preferences.putString("exit_json", response);
                            saveExitTime();
                            showExitApps();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i(TAG,"Error :" + error.toString());
                        // Falls back to whatever list is cached. loaded_data is already true, so
                        // this cannot loop into another request.
                        loadAppList();

                    }
                }
        );
        requestQueue.add(serverRequest);

    }


    /**
     * Set only by getAppDataFromServer, and checked by loadAppList to allow a single fetch.
     */
    public boolean loaded_data =false;
    public int hoursDifference = 0;
    public final void showExitApps() {

        // hours since the exit list was last fetched

        Calendar c = Calendar.getInstance();
        // The current time is formatted and parsed back with the same pattern as the saved stamp,
        // so both are compared at one-second precision.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String strDate = sdf.format(c.getTime());

        // If this value is missing or does not parse, the catch sets zero hours and the cache path
        // runs. loadAppList then fetches when the cache is empty.
        String time_prevExit = preferences.getString("time_of_get_app_EXIT");

        try {
            Date date1 = sdf.parse(strDate);
            Date date2 = sdf.parse(time_prevExit);

            long difference = date1.getTime() - date2.getTime();
            // Integer division truncates. If the stamp was saved at 10:00:00 the same day,
            // 15:59:59 gives 5 hours (cache) and 16:00:00 gives 6 (refetch).
            hoursDifference = (int) (difference / (60 * 60 * 1000));

        } catch (Exception e) {
            e.printStackTrace();
            hoursDifference = 0;
        }

        // Only 0 to 5 whole hours count as fresh. A negative difference, such as a stamp later
        // than the clock, goes to the network branch like a stale cache.
        if (hoursDifference >= 0 && hoursDifference < 6) {
            loadAppList();
        } else {
            if (isNetworkAvailable()) {
                getAppDataFromServer();
            } else {
                loadAppList();
            }
        }

    }

    public void saveExitTime() {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String strDate = sdf.format(c.getTime());

        preferences.putString("time_of_get_app_EXIT", strDate);
    }

    /**
     * True only when an active network exists and is connected or connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Parses the cached JSON's "data" array into AppItem entries and binds them to the grid. An
     * empty cache or empty array triggers one fetch. A parse error leaves the current list and
     * adapter in place.
     */
    public final void loadAppList() {
        String jsonData = preferences.getString("exit_json");

        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject obj = new JSONObject(jsonData);
                JSONArray dataArray = obj.getJSONArray("data");
                if (dataArray.length() > 0) {

                    // Cleared only once the array is known to be non-empty, so repeat loads
                    // replace the list rather than append to it, and an empty response never wipes
                    // a good list.
                    app_list.clear();

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataobj = dataArray.getJSONObject(i);
                        String app_name = dataobj.getString("application_name");
                        String app_link = dataobj.getString("application_link");
                        // The icon field is a file name joined onto the server's image path.
                        String app_icon = "http://appserver.example/ws/images/"+dataobj.getString("icon");

                        System.out.println("app_name -" + app_name);
                        System.out.println("app_link -" + app_link);
                        System.out.println("app_icon -" + app_icon);

                        AppItem item = new AppItem(app_name,app_link,app_icon);
                        app_list.add(item);
                    }

                   final ExitAppAdapter adapter = new ExitAppAdapter(this, app_list);
                    // Binding goes through runOnUiThread so the grid is always touched on the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            app_grid.setAdapter(adapter);
                        }
                    });

                } else {
                    if (!loaded_data) {
                        getAppDataFromServer();
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!loaded_data) {
            getAppDataFromServer();
        }

        // Attached on every call, even when nothing was loaded, and each call replaces the earlier
        // listener.
        app_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // wrap positions beyond the list size back into range
                if(position / app_list.size() >= 1)
                {
                    // This is position modulo the list size. For example, with 4 items, position 9
                    // gives 9 - 4*2 = 1.
                    position -=  app_list.size() * ( position / app_list.size() );
                    appUri = Uri.parse(app_list.get(position).exit_link);

                }
                // The item link opens with ACTION_VIEW. With no app to handle it, a toast is shown
                // instead of a crash.
                appUri = Uri.parse(app_list.get(position).exit_link);
                Intent i = new Intent(Intent.ACTION_VIEW, appUri);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Tapping outside cancels the dialog and leaves the user on this screen.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.backdlg);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ImageView yes = dialog.findViewById(R.id.btn_yes);
        ImageView no = dialog.findViewById(R.id.btn_no);
        ImageView smile_01 = dialog.findViewById(R.id.smile_1);
        ImageView smile_02 = dialog.findViewById(R.id.smile_2);
        ImageView smile_03 = dialog.findViewById(R.id.smile_3);
        ImageView smile_04 = dialog.findViewById(R.id.smile_4);
        ImageView smile_05 = dialog.findViewById(R.id.smile_5);

        // Tapping icon n fills icons 1 through n with their own drawables and empties the rest.
        // Icon 3 also shows a thank-you toast.
        smile_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smile_01.setImageDrawable(getResources().getDrawable(R.drawable.rate_fill1));
                smile_02.setImageDrawable(getResources().getDrawable(R.drawable.rate_nofill));
                smile_03.setImageDrawable(getResources().getDrawable(R.drawable.rate_nofill));
                smile_04.setImageDrawable(getResources().getDrawable(R.drawable.rate_nofill));
                smile_05.setImageDrawable(getResources().getDrawable(R.drawable.rate_nofill));
            }
        });
        smile_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smile_02.setImageDrawable(getResources().getDrawable(R.drawable.rate_fill2));
                smile_01.setImageDrawable(getResources().getDrawable(R.drawable.rate_fill1));
                smile_03.setImageDrawable(getResources().getDrawable(R.drawable.rate_nofill));
                smile_04.setImageDrawable(getResources().getDrawable(R.drawable.rate_nofill));
                smile_05.setImageDrawable(getResources().getDrawable(R.drawable.rate_nofill));
            }
        });

        smile_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smile_03.setImageDrawable(getResources().getDrawable(R.drawable.rate_fill3));
                smile_01.setImageDrawable(getResources().getDrawable(R.drawable.rate_fill1));
                smile_02.setImageDrawable(getResources().getDrawable(R.drawable.rate_fill2));
                smile_04.setImageDrawable(getResources().getDrawable(R.drawable.rate_nofill));
                smile_05.setImageDrawable(getResources().getDrawable(R.drawable.rate_nofill));

                Toast.makeText(BackActivity.this, "Thank You For given Review..", Toast.LENGTH_LONG).show();
            }
        });
        smile_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smile_04.setImageDrawable(getResources().getDrawable(R.drawable.rate_fill4));
                smile_01.setImageDrawable(getResources().getDrawable(R.drawable.rate_fill1));
                smile_02.setImageDrawable(getResources().getDrawable(R.drawable.rate_fill2));
                smile_03.setImageDrawable(getResources().getDrawable(R.drawable.rate_fill3));
                smile_05.setImageDrawable(getResources().getDrawable(R.drawable.rate_nofill));

                // Icons 4 and 5 also open this app's store page through a market: URI built from
                // the package name.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent gotoPlay = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(gotoPlay);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        smile_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smile_05.setImageDrawable(getResources().getDrawable(R.drawable.rate_fill5));
                smile_01.setImageDrawable(getResources().getDrawable(R.drawable.rate_fill1));
                smile_02.setImageDrawable(getResources().getDrawable(R.drawable.rate_fill2));
                smile_04.setImageDrawable(getResources().getDrawable(R.drawable.rate_fill4));
                smile_03.setImageDrawable(getResources().getDrawable(R.drawable.rate_fill3));

                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent gotoPlay = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(gotoPlay);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

                }
            }
        });


        // "No" returns to StartActivity and finishes this screen, so back from there does not land
        // here.
        no.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      dialog.cancel();
                                      Intent ii = new Intent(BackActivity.this, StartActivity.class);
                                      startActivity(ii);
                                      finish();
                                  }
                              }
        );

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity.
                finishAffinity();
            }
        });

        dialog.show();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        Window window = this.getWindow();
        // Full-screen flags are set after setContentView and apply to this window only.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must be set before showExitApps, which reads and writes the cache through it.
        preferences = PreferenceHelper.getInstance(this);
        // An ad is shown only when the launcher passed adcheck with the value 100.
        if(getIntent().getExtras().getInt("adcheck") == 100){
            AdHelper.showAd(this);
        }
        // The grid must be found before showExitApps, because loadAppList sets its adapter and
        // click listener.
        app_grid =  findViewById(R.id.gvAppList);
        showExitApps();
    }
}
