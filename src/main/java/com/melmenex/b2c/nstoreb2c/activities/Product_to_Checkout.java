package com.melmenex.b2c.nstoreb2c.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melmenex.b2c.riddhisiddhi.R;

public class Product_to_Checkout extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_to_checkout);
    }
}
