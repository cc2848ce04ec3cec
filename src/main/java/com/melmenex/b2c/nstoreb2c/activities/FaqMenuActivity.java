/*
 * Shows a help and information menu: the app name with its installed version name, a privacy
 * policy entry that opens a link from resources, and FAQ and refer-a-friend rows. The isOutsideApp
 * intent extra, read in onCreate before the views are set up, hides the refer-a-friend row. The
 * toolbar's Up arrow behaves like Back.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmenex.b2c.riddhisiddhi.R;

public class FaqMenuActivity extends AppCompatActivity implements View.OnClickListener{

    private Toolbar toolbar;
    private TextView versionText;
    private RelativeLayout referFriendLayout;
    private TextView privacyItem;
    private TextView faqQuestion,faqVideo1,faqVideo2,faqVideo3;
    /**
     * Read from the intent before initViews, which depends on it; it is false when the extra is
     * absent.
     */
    private boolean isOutsideApp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_menu);

        //Check whether called from outside This App - True : else False.
        isOutsideApp =  getIntent().getBooleanExtra("isOutsideApp",false);

        initViews();
    }

    private void initViews(){
        //Initializing Views
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        versionText = (TextView) findViewById(R.id.version);

        referFriendLayout = (RelativeLayout) findViewById(R.id.refferfriend);
        // When launched with the flag set, the refer-a-friend row is removed from the layout.
        if(isOutsideApp){
            referFriendLayout.setVisibility(View.GONE);
        }

        privacyItem = (TextView)findViewById(R.id.privacy_item);
        privacyItem.setOnClickListener(this);

        faqQuestion = (TextView)findViewById(R.id.faq_question);
        faqQuestion.setOnClickListener(this);

        faqVideo1 = (TextView)findViewById(R.id.faq_video_1);
        faqVideo1.setOnClickListener(this);

        faqVideo2 = (TextView)findViewById(R.id.faq_video_2);
        faqVideo2.setOnClickListener(this);

        faqVideo3 = (TextView)findViewById(R.id.faq_video_3);
        faqVideo3.setOnClickListener(this);

        referFriendLayout.setOnClickListener(this);

        //Show Version to Users
        showVersion();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.privacy_item:
                openPrivacyPolicy();
                break;
        }
    }

    private void showVersion(){
        try{
            // Reads the installed versionName; if the package lookup fails, the stack trace is
            // printed and the version text keeps its layout value.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            // The text is the app name, then " V ", then the version name.
            versionText.setText(getString(R.string.app_name).concat(" V ").concat(version));
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
    }

    private void openPrivacyPolicy(){
        String privacyUrl = getString(R.string.privacy_policy_link);
        // Nothing is launched when the link resource is empty.
        if(!TextUtils.isEmpty(privacyUrl)){
            // ACTION_VIEW with the parsed link lets the system choose the app that opens it.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(privacyUrl));
            startActivity(i);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up in the toolbar goes through onBackPressed, returning to whatever screen lies
                // below rather than to a declared parent.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
