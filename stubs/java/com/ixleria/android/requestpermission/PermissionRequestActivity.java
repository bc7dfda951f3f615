// Replacement of the maker's permission screen (com.ixleria.android.requestpermission, not served): asks for
// the permissions the app's start checks (storage, phone state), notes in the app's prefs that the request
// was shown, and goes on to the app's main screen whatever the answer.
package com.ixleria.android.requestpermission;

import android.Manifest;
import android.content.Intent;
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
        getSharedPreferences("IxleriaPrefs", MODE_PRIVATE).edit().putBoolean("is_show_permission_request", false).apply();
        startActivity(new Intent().setClassName(this, getPackageName() + ".home.MainActivity"));
        finish();
    }
}
