/*
 * Handles the return from a card payment page. It logs the incoming intent and finishes only when
 * the data URI's scheme matches APPSCHEME; with any other scheme the activity stays open.
 */
package com.elvano.sdk.gtarcade.ko.module;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;

/**
 * 결제 페이지에서 돌아오는 결과를 받는 ACTIVITY
 */
public class ResultRcvActivity extends AppCompatActivity {
    public static final String APPSCHEME = "danalpaycardsample://";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent nextIntent = getIntent();
        GtaLog.d("ResultRcvActivity onCreate()... " + nextIntent.toString());
        String scheme = nextIntent.getData().getScheme();

        // getScheme() returns the scheme without "://"
        if (APPSCHEME.equals(scheme + "://")) {
            finish();
        }
    }
}
