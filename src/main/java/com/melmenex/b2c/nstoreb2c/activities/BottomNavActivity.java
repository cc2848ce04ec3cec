/*
 * Routes bottom-bar taps between the home, orders, ticket and profile screens for activities that
 * extend this class, and sends the back key to the home screen. onStart attaches navListener to
 * the bar found in the current layout. A tap starts the target screen and finishes the current one
 * unless the current screen already is that target. The home screen keeps the default back
 * behaviour.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base for screens with bottom navigation. navListener opens the screen for the tapped item and
 * closes the current one. Each screen's layout includes layout/bottom_navigation_bar, which onStart
 * hands navListener.
 */
public class BottomNavActivity extends AppCompatActivity {

    /**
     * Bottom Navigation Listener
     */

    public BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each case skips navigation when the current activity's class is the target class or
            // one of its superclasses, so tapping the tab of the screen already shown starts
            // nothing.
            switch (item.getItemId()) {

                case R.id.home:

                    if (!BottomNavActivity.this.getClass().isAssignableFrom(MainActivity.class)) {
                        startActivity(new Intent(getBaseContext(), MainActivity.class));
                        // Finishing here removes the current screen, so back on the new screen
                        // does not return to it.
                        BottomNavActivity.this.finish();
                    }

                    break;

                case com.melmenex.b2c.riddhisiddhi.R.id.ordList:

                    if (!BottomNavActivity.this.getClass().isAssignableFrom(MyOrdersActivity.class)) {
                        startActivity(new Intent(getBaseContext(), MyOrdersActivity.class));
                        BottomNavActivity.this.finish();
                    }

                    break;

                case com.melmenex.b2c.riddhisiddhi.R.id.ticket:

                    if (!BottomNavActivity.this.getClass().isAssignableFrom(Ticket_Activity.class)) {
                        startActivity(new Intent(getBaseContext(), Ticket_Activity.class));
                        BottomNavActivity.this.finish();
                    }

                    break;

                case com.melmenex.b2c.riddhisiddhi.R.id.myprofile:

                    if (!BottomNavActivity.this.getClass().isAssignableFrom(MyProfile.class)) {
                        startActivity(new Intent(getBaseContext(), MyProfile.class));
                        BottomNavActivity.this.finish();
                    }

                    break;
            }
            // Returning false tells BottomNavigationView not to mark the tapped item as selected.
            return false;
        }
    };

    @Override
    protected void onStart() {
        // The layout set by the subclass must contain a view with id bottom_navigation; if it is
        // missing, findViewById returns null and attaching the listener throws.
        super.onStart();
        ((BottomNavigationView) findViewById(com.melmenex.b2c.riddhisiddhi.R.id.bottom_navigation)).setOnNavigationItemSelectedListener(navListener);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // The home itself closes as any screen does.
        if (this instanceof MainActivity) {
            super.onBackPressed();
            return;
        }

        // From any other screen, back starts home with FLAG_ACTIVITY_CLEAR_TOP: if a home instance
        // is already in the task, the activities above it, this one included, are finished;
        // otherwise a new home starts above this screen.
        Intent i = new Intent(getBaseContext(), MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

    }
}
