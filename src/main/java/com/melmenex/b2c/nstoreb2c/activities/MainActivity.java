package com.melmenex.b2c.nstoreb2c.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melmenex.b2c.nstoreb2c.services.ProductsFromServer;
import com.melmenex.b2c.riddhisiddhi.R;

/**
 * The home screen. Right after a login ("Loginseq" = "firsttime") it shows progressDialog and
 * starts ProductsFromServer, which loads the catalogue and cancels the dialog.
 */
public class MainActivity extends AppCompatActivity {
    public static String announcementTitle;
    public static ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if ("firsttime".equals(getIntent().getStringExtra("Loginseq"))) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading products...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            startService(new Intent(this, ProductsFromServer.class));
        }
    }
}
