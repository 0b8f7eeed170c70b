/*
 * Exit-confirmation screen whose two methods are click handlers named from its layout: yes ends
 * the whole task's activity stack, and no reopens the home screen with from=200 and closes itself.
 */
package com.dalsatra.gardenphotoframe.SplashExit.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dalsatra.gardenphotoframe.R;

/**
 * The exit screen: Yes closes the app, No goes back to the home screen.
 */
public class BackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
    }

    public void yes(View view) {
        // Finishes every activity below this one in the same task, not only this screen.
        finishAffinity();
    }

    public void no(View view) {
        Intent intent = new Intent(this, MainsplshActivity.class);
        intent.putExtra("from", 200);
        startActivity(intent);
        finish();
    }
}
