/*
 * Confirms that the user wants to quit while showing ads from the list HomeActivity loaded. "Yes"
 * closes the whole task; any other button returns to HomeActivity.
 */
package com.obsavex.eidvideostatus.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.obsavex.eidvideostatus.Adapter.AdvListAdapter;
import com.obsavex.eidvideostatus.R;

/**
 * Opened by Back on HomeActivity: asks whether to leave and shows HomeActivity.adList meanwhile.
 */
public class ExitActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView listAdv;
    Button btnYes, btnNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        listAdv = findViewById(R.id.listAdv);
        btnYes = findViewById(R.id.btnYes);
        btnNo = findViewById(R.id.btnNo);
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        listAdv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets only the context; its rows come from the shared static list rather than
        // from this screen.
        listAdv.setAdapter(new AdvListAdapter(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnYes) {
            // Closes HomeActivity beneath too, so the app is left.
            finishAffinity();
        } else {
            // Finishes only this screen, so HomeActivity underneath shows again.
            finish();
        }
    }
}
