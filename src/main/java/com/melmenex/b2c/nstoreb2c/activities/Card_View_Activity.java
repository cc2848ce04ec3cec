package com.melmenex.b2c.nstoreb2c.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melmenex.b2c.riddhisiddhi.R;

public class Card_View_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_view);
    }
}
