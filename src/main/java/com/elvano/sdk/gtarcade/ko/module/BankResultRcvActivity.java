/*
 * Receives the intent that returns the user from a bank payment page and only logs what arrived:
 * onCreate handles the intent that started the activity, and onNewIntent handles later intents
 * delivered to the same instance. No result is parsed, stored or passed on, and the activity never
 * finishes itself.
 */
package com.elvano.sdk.gtarcade.ko.module;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;

/**
 * 결제 페이지에서 돌아오는 결과를 받는 ACTIVITY
 */
public class BankResultRcvActivity extends AppCompatActivity {
    /**
     * Compared with Uri.getScheme(), which returns the scheme without "://", so the constant has
     * no such suffix.
     */
    public static final String BANK_APPSCHEME = "banksample";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GtaLog.d("BankResultRcvActivity onCreate");
        Intent nextIntent = getIntent();
        if (nextIntent != null) {
            String scheme = nextIntent.getData().getScheme();

            // The intent is logged only when its scheme equals BANK_APPSCHEME; other schemes pass
            // without a trace.
            if (scheme.equals(BANK_APPSCHEME)) {
                GtaLog.d("BankResultRcvActivity onCreate()... " + nextIntent.toString());
            }
        } else {
            GtaLog.d("BankResultRcvActivity onCreate intent is null ");
        }
    }

    @Override
    protected void onNewIntent(Intent nextIntent) {
        super.onNewIntent(nextIntent);
        GtaLog.d("BankResultRcvActivity onNewIntent");

        if (nextIntent != null) {
            Uri uri = nextIntent.getData();
            // Unlike onCreate, this path logs any data URI without checking its scheme.
            if (uri != null) {
                GtaLog.d("BankResultRcvActivity onNewIntent()... usi is " + uri);
                GtaLog.d("BankResultRcvActivity onNewIntent()... " + nextIntent.toString());
            } else {
                GtaLog.d("BankResultRcvActivity onNewIntent uri is null");
            }
        } else {
            GtaLog.d("BankResultRcvActivity onNewIntent intent is null");
        }
    }
}
