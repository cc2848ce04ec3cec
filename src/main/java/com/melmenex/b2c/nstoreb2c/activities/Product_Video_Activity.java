/*
 * Plays a product's YouTube videos, with one button per language. onCreate looks up the product by
 * the intent's code, and loadProductVideos reads the local code.json and collects the youtu.be
 * links stored under each language name for that product. It hands them to showLanguageButtons,
 * which builds the buttons, marks the first link green and starts the player on it. A click goes
 * through selectLanguage, which recolours the buttons, releases any player and starts a new one.
 * Each player start reads currentVideoUrl only when initialization succeeds, so the field must be
 * set before initializePlayer is called.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.nstoreb2c.utils.JsonUtils;
import com.melmenex.b2c.nstoreb2c.utils.NetworkUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product_Video_Activity extends YouTubeBaseActivity implements View.OnClickListener,
        YouTubePlayer.OnInitializedListener {

    private YouTubePlayerView playerView;
    /**
     * Set only when initialization succeeds; selectLanguage releases it before starting another.
     */
    YouTubePlayer player;
    DatabaseHelper database;
    private LinearLayout videoLinkLayout;
    private String productCode;
    /**
     * The link that the next successful player initialization loads.
     */
    private String currentVideoUrl = "";
    /**
     * Holds only youtu.be links; a link's index is also the id of its button, which onClick uses
     * to find it again.
     */
    private ArrayList<String> videoLinks = new ArrayList<String>();
    /**
     * Every name in the languages array of code.json; each one is used as a key into the product's
     * entry.
     */
    private ArrayList<String> languageNames = new ArrayList<String>();
    // The language of each link in videoLinks, at the same index.
    private ArrayList<String> linkLanguageNames = new ArrayList<String>();
    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_video);

        productCode = getIntent().getStringExtra("product code");
        playerView = (YouTubePlayerView) findViewById(R.id.player);
        videoLinkLayout = (LinearLayout) findViewById(R.id.layVideoLink);

        // create database
        database = new DatabaseHelper(this);
        ItemDetail details = database.getItemWithPrice(productCode);
        // Builds the buttons and starts the player, or leaves the screen when the product has no
        // usable link.
        loadProductVideos(details);
    }

    private void initializePlayer() {
        // Either connection type is enough; with neither, the else branch shows a toast and leaves
        // the screen.
        if (NetworkUtils.isWifiConnected(this) || NetworkUtils.isMobileConnected(this)) {
            playerView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {

                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider arg0,
                                                    YouTubePlayer ytPlayer, boolean arg2) {
                    player = ytPlayer;
                    // Reads the field when the callback runs, not when initialize was called, so
                    // the latest selection is the one played.
                    String videoId = extractVideoId(currentVideoUrl);
                    player.loadVideo(videoId);
                }

                @Override
                public void onInitializationFailure(YouTubePlayer.Provider arg0,
                                                    YouTubeInitializationResult arg1) {
                    Toast.makeText(Product_Video_Activity.this, "Youtube Failed!",
                            Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "No internet connection!", Toast.LENGTH_SHORT).show();
            super.onBackPressed();
        }


    }

    private void loadProductVideos(ItemDetail product) {
        if (product != null) {
            try {
                JSONObject jObj = new JSONObject(JsonUtils.readJsonFile("code.json"));
                JSONArray itemList = JsonUtils.getJsonArray(jObj, "productList");
                // The languages array holds objects with a name, and each productList entry keys
                // its links by those names.
                JSONArray languageList = JsonUtils.getJsonArray(jObj, "languages");
                for (int i = 0; i < languageList.length(); i++) {
                    JSONObject languageObj = JsonUtils.getJsonObject(languageList, i);
                    languageNames.add(JsonUtils.getString(languageObj, "name"));
                }
                for (int i = 0; i < itemList.length(); i++) {
                    JSONObject jo = itemList.getJSONObject(i);
                    // Codes match ignoring case, and only the first matching entry is used.
                    if (product.getCode().equalsIgnoreCase(jo.getString("code"))) {
                        for (int j = 0; j < languageNames.size(); j++) {
                            // getString throws when the entry has no key for some language, which
                            // jumps to the catch below and shows the exception message.
                            if (!TextUtils.isEmpty(jo.getString(languageNames.get(j)))) {
                                // Empty values and links of any other form are left out, so
                                // videoLinks and linkLanguageNames grow together and stay the same
                                // length.
                                if (jo.getString(languageNames.get(j)).contains("https://youtu.be/")) {
                                    videoLinks.add(jo.getString(languageNames.get(j)));
                                    linkLanguageNames.add(languageNames.get(j));
                                }
                            }
                        }
                        // Ends the outer loop after the first match.
                        i = itemList.length();


                        // verify is valid link
                        if (videoLinks.size() > 0) {
                            showLanguageButtons(videoLinks);
                        } else {
                            super.onBackPressed();
                            Toast.makeText(Product_Video_Activity.this, "Youtube link not found", Toast.LENGTH_LONG).show();
                        }

                    }
                }
            } catch (JSONException e) {

                Toast.makeText(this, e.getMessage().toString(), Toast.LENGTH_LONG).show();

            }
        }
    }

    /*
     * Method to dynamically create buttons
     */
    private void showLanguageButtons(ArrayList<String> videoLinks) {
        // The first row starts with the label, then holds the buttons for indices 0 to 3; later
        // ones go in the second row, so six links give the label plus four, then two.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView selectLanguage = new TextView(this);
        selectLanguage.setText("Select Language: ");
        // Id 100 marks the label, which selectLanguage leaves uncoloured when greying out the
        // other buttons.
        selectLanguage.setId(100);
        selectLanguage.setTextColor(getResources().getColor(R.color.dark_grey));
        selectLanguage.setTextSize(14);
        linearLayout.addView(selectLanguage);

        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        if (selectedIndex == 0) {
            boolean selectedFirst = false;
            // loop for multiple buttons
            for (int i = 0; i < videoLinks.size(); i++) {
                String url = videoLinks.get(i);
                if (!url.equalsIgnoreCase("") && url.contains("https://youtu.be/")) {
                    TextView button = new TextView(this);
                    // The id is the index into videoLinks and linkLanguageNames.
                    button.setId(i);
                    button.setTextSize(14);
                    button.setPadding(4, 4, 4, 4);
                    button.setOnClickListener(this);
                    // Only the first qualifying link is highlighted and played when the screen
                    // opens.
                    if (!selectedFirst) {
                        button.setTextColor(getResources().getColor(R.color.green));
                        selectedFirst = true;
                        currentVideoUrl = videoLinks.get(i);
                        initializePlayer();
                    } else
                        button.setTextColor(getResources().getColor(R.color.testAdditionSymbol));
                    // A bar follows every name but the last, giving text such as A|B.
                    if (i < videoLinks.size() - 1)
                        button.setText(linkLanguageNames.get(i).concat("|"));
                    else
                        button.setText(linkLanguageNames.get(i));

                    if (i < 4)
                        linearLayout.addView(button);
                    else
                        linearLayout2.addView(button);
                }
            }

            videoLinkLayout.addView(linearLayout);
            videoLinkLayout.addView(linearLayout2);
        }
    }

    public static String extractVideoId(String videoUrl) {
        String videoId = "";
        String expression = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
        if (TextUtils.isEmpty(videoUrl)) {
            return "";
        }
        Pattern pattern = Pattern.compile(expression,
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(videoUrl);

        if (matcher.matches()) {
            String groupIndex1 = matcher.group(7);
            // Only an 11-character capture is taken as an id; anything else falls through to the
            // split below.
            if (groupIndex1 != null && groupIndex1.length() == 11) {
                videoId = groupIndex1;
            }
        }

        if (TextUtils.isEmpty(videoId)) {
            if (videoUrl.contains("youtu.be/")) {
                String[] split = videoUrl.split("youtu.be/");
                videoId = split[1];
                if (videoId.contains("?")) {
                    videoId = videoId.split("\\?")[0];
                }
            }
        }
        return videoId;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }

    // event when language button is selected
    @Override
    public void onClick(View v) {
        // Button ids are indices into videoLinks.
        int currentIndex = v.getId();
        selectLanguage(currentIndex);
    }

    private void selectLanguage(int currentIndex) {
        // Walks both rows and the label, matching each view's id against the clicked index.
        int layoutCount = videoLinkLayout.getChildCount();
        for (int i = 0; i < layoutCount; i++) {
            ViewGroup container = (ViewGroup) videoLinkLayout.getChildAt(i);
            if (container instanceof LinearLayout) {
                int buttonCount = container.getChildCount();
                for (int j = 0; j < buttonCount; j++) {
                    TextView tv = (TextView) container.getChildAt(j);
                    if (tv.getId() == currentIndex) {
                        tv.setTextColor(getResources().getColor(R.color.green));
                        // No player yet before initialization succeeds, or after it failed.
                        if (player != null)
                            player.release();
                        // Set before initializePlayer so that the success callback loads the
                        // chosen link.
                        currentVideoUrl = videoLinks.get(currentIndex);
                        initializePlayer();
                    } else if (tv.getId() != 100)
                        tv.setTextColor(getResources().getColor(R.color.testAdditionSymbol));
                }
            }
        }
    }
}
