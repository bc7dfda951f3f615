// Replacement of the maker's permission screen (com.ixleria.android.requestpermission, not served): asks for
// the permissions the app's start checks (storage, phone state), notes in the app's prefs that the request
// was shown, and goes on whatever the answer as the app's launch screen would with them settled: to the
// guide pages on a first install, else to the main screen.
package com.ixleria.android.requestpermission;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

public class PermissionRequestActivity extends AppCompatActivity {
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                return;
            }
        }
        goOn();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        goOn();
    }

    private void goOn() {
        SharedPreferences prefs = getSharedPreferences("IxleriaPrefs", MODE_PRIVATE);
        prefs.edit().putBoolean("is_show_permission_request", false).apply();
        String next = prefs.getBoolean("is_first_install_app", true) ? ".home.splash.GuidePageActivity" : ".home.MainActivity";
        startActivity(new Intent().setClassName(this, getPackageName() + next));
        finish();
    }
}
