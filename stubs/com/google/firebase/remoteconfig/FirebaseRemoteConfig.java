// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (the service is not available),
// written for this app from its callers; this is not the library's code. fetchAndActivate()
// reads a JSON object of parameter name -> string value from the file named by the system
// property "remoteconfig.file". It reads the file on every call: the minimum fetch interval
// is kept in the settings but not enforced.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings =
            new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    /**
     * This stub needs no FirebaseApp, unlike the library, whose getInstance throws
     * IllegalStateException when the default FirebaseApp is not initialized.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Result is true when the values read differ from the active ones; fails if unreadable. */
    public synchronized Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched;
        try {
            fetched = readParameters();
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        boolean changed = !fetched.equals(active);
        active = fetched;
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    private static Map<String, String> readParameters() throws Exception {
        String path = System.getProperty("remoteconfig.file");
        if (path == null) {
            throw new IOException("System property remoteconfig.file is not set");
        }
        JSONObject json = new JSONObject(readFile(path));
        Map<String, String> values = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, json.getString(key));
        }
        return values;
    }

    private static String readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
