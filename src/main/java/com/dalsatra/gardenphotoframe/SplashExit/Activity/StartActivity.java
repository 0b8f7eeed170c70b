package com.dalsatra.gardenphotoframe.SplashExit.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalsatra.gardenphotoframe.SplashExit.utils.RemoteConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the settings and the cross-promoted apps, then opens the home screen; it has no screen of
 * its own.
 */
public class StartActivity extends Activity {

    /** The apps that the home screen promotes; it shows the first. */
    public static ArrayList<AppItem> adAppList = new ArrayList<>();
    /** The apps that the share screen promotes. */
    public static ArrayList<AppItem> appList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before getValue, because the first getInstance fills the values. Without
        // it every key reads as "".
        RemoteConfig.getInstance(this);
        readApps(RemoteConfig.getValue("ad_app_json"), adAppList);
        readApps(RemoteConfig.getValue("app_json"), appList);

        Intent intent = new Intent(this, MainsplshActivity.class);
        // The value 100 marks a fresh launch; BackActivity sends 200.
        intent.putExtra("from", 100);
        startActivity(intent);
        finish();
    }

    /**
     * The list is emptied first, then filled from a JSON array. A missing key reads as "", and ""
     * throws at once, leaving the list empty. Malformed JSON keeps the items read before the
     * error.
     */
    private static void readApps(String json, ArrayList<AppItem> list) {
        list.clear();
        try {
            JSONArray apps = new JSONArray(json);
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                AppItem item = new AppItem();
                // optString gives "" for a missing field, so an item never holds null.
                item.appName = app.optString("app_name");
                item.appLink = app.optString("app_link");
                item.iconUrl = app.optString("icon_url");
                item.bannerUrl = app.optString("banner_url");
                list.add(item);
            }
        } catch (JSONException e) {
            Log.e("StartActivity", "Cannot read the app list", e);
        }
    }

    public static class AppItem {
        public String appName, appLink, iconUrl, bannerUrl;
    }
}
