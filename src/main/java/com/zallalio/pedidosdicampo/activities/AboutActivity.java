/*
 * Sets up an about screen that shows the build's version name under a fixed title, with a custom
 * back arrow in the toolbar that closes the screen.
 */
package com.zallalio.pedidosdicampo.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.pedidosdicampo.BuildConfig;
import com.zallalio.pedidosdicampo.R;

/**
 * The app's name and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        setTitle("Acerca de");
        // The custom icon replaces the default up arrow, and the next line makes it show; taps on
        // it reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.txtViewVersion)).setText("Versión " + BuildConfig.VERSION_NAME);
    }

    //Botón atrás de Header
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The arrow only finishes this screen, so the user returns to whichever screen opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
