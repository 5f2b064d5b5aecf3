package com.zallalio.pedidosdicampo.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.pedidosdicampo.R;

/**
 * Where a sent order lands; back returns to the catalogue under it.
 */
public class SuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No up arrow is set here, so system back is the only way out.
        setContentView(R.layout.activity_success);
        setTitle("Pedido enviado");
    }
}
