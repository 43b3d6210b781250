/*
 * Initializes AudienceNetworkAds at process start, then installs a StrictMode VM policy from a
 * builder with no detections set.
 */
package com.valteren.myphotolyricalvideostatus;

import android.app.Application;
import android.os.StrictMode;

import com.facebook.ads.AudienceNetworkAds;

public class MyApplication extends Application{

 @Override
 public void onCreate() {
  super.onCreate();
  AudienceNetworkAds.initialize(this);
  StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
 }

}
