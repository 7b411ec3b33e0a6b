/*
 * Splash screen that prepares the app and then hands over to HomeActivity. onCreate goes full
 * screen, starts crash reporting and the ad SDKs, and loads settings. If a token was saved under
 * today's date it reuses that token; otherwise it reads the Firebase "users" node once, stores the
 * token and today's date, and continues. Both paths then check four permissions and either move on
 * at once or request them, and onRequestPermissionsResult also moves on. startHomeActivity waits
 * 500 ms, opens HomeActivity and finishes, so the splash is not left on the back stack.
 */
package com.obsavex.eidvideostatus.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.obsavex.eidvideostatus.R;
import com.obsavex.eidvideostatus.Utils.SettingValue;
import com.obsavex.eidvideostatus.Utils.Token;
import com.obsavex.eidvideostatus.Utils.UtilsFile;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
    Context con;
    SettingValue settingValue;
    /**
     * Filled in onCreate and read by checkPermission and by both permission requests.
     */
    private String[] permission;
    DatabaseReference mFirebaseDatabase;
    FirebaseDatabase mFirebaseInstance;
    private static final int PERMISSION_CODE = 111;
    /**
     * Today's date as dd/MM/yyyy in the device's default time zone; it is compared with the saved
     * date and becomes the saved date after a fetch.
     */
    String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        con = this;
        Fabric.with(con, new Crashlytics());
        setContentView(R.layout.activity_main);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        settingValue = SettingValue.getInstance(con);
        settingValue.loadSettingValue();
        mFirebaseInstance = FirebaseDatabase.getInstance();
        mFirebaseDatabase = mFirebaseInstance.getReference("users");
        UtilsFile.loadFacebookAdvertisment(con);
        UtilsFile.loadGoogleAdvertisment(this);
        permission = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.GET_TASKS

        };
        date = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // The token is fetched from Firebase at most once per day
        if (settingValue.getSetting(SettingValue.str_currDate, "01/01/2000").equalsIgnoreCase(date)) {
            UtilsFile.token = settingValue.getSetting(SettingValue.str_tokan, "tokan");
            if (checkPermission()) {
                startHomeActivity();
            } else {
                ActivityCompat.requestPermissions(this, permission, PERMISSION_CODE);
            }
        } else {
            addUserChangeListener();
        }


    }


    private void addUserChangeListener() {
        // The node is read once, so a later change to "users" does not repeat these steps.
        mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Maps the snapshot onto Token and copies its token field into UtilsFile for
                // HomeActivity's requests. It also saves the token with today's date, so later
                // launches on the same day skip this read.
                Token token = dataSnapshot.getValue(Token.class);
                UtilsFile.token = token.token;
                settingValue.saveSetting(SettingValue.str_tokan, token.token);
                settingValue.saveSetting(SettingValue.str_currDate, date);
                if (checkPermission()) {
                    startHomeActivity();
                } else {
                    ActivityCompat.requestPermissions(MainActivity.this, permission, PERMISSION_CODE);
                }


            }

            // On cancellation nothing is started; the user is told and the splash closes.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(con, "Could not load data, please try again later.", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }


    /**
     * Returns false at the first permission not yet granted, so it returns true only when all four
     * are granted.
     */
    private boolean checkPermission() {
        boolean granted = true;
        for (String per : permission) {
            if (!(ContextCompat.checkSelfPermission(con, per) == PackageManager.PERMISSION_GRANTED)) {
                granted = false;
                break;
            }
        }
        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults are not inspected, so HomeActivity starts whether the user allowed or
        // denied the permissions.
        if (requestCode == PERMISSION_CODE) {
            startHomeActivity();
        }
    }

    private void startHomeActivity() {
        // The Handler is created on the main thread, so the runnable runs there after the 500 ms
        // delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(MainActivity.this, HomeActivity.class));
                // finish removes the splash, so Back from HomeActivity does not return to it.
                finish();
            }
        }, 500);
    }

    // Back is ignored on the splash screen
    @Override
    public void onBackPressed() {

    }
}
