/*
 * XAMain forwards each activity callback to every manager that implements this, under whatever key
 * it is filed, in filing order. Every manager receives every onActivityResult, so each must
 * recognise its own requests.
 */
package com.prireza.interf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * A manager that takes the activity's lifecycle calls and results.
 */
public interface XALifeCycleInterf {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);

    void onBackPressed();
}
