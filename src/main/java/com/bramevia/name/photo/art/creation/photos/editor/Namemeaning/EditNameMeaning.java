/*
 * Lets the user pick one word from a fixed list for each letter of a name held by NameMeaningPage.
 * onCreate sizes the content panel, builds the letter cards through buildNameCards, and loads a
 * banner only when a network is up and the application allows ads. Each card's spinner id is its
 * letter index. onItemSelected uses that id to write the chosen position and word into
 * NameMeaningPage's shared static lists. The close view, the up arrow and back all leave with the
 * same closing animation.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Namemeaning;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

import words.NameWordLists;
import app.resources.AnimIds;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

/**
 * Shows one card per letter of the name, each with a spinner of words for that letter. Every
 * choice is written back into NameMeaningPage.wordLists and wordIndexes, and the result is set to
 * RESULT_OK for the caller.
 */
public class EditNameMeaning extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    Toolbar toolbar;
    ScrollView scrollView;
    TextView closeView;
    LinearLayout container;
    /**
     * Created in onCreate before buildNameCards runs. The card loop sets its margins on every
     * pass, so building cards first would throw and leave no cards.
     */
    private LinearLayout.LayoutParams cellParams;

    /**
     * Replaced for each card, so after building it refers only to the last card's adapter.
     */
    ArrayAdapter spinnerAdapter;
    /**
     * Text of the item most recently selected in any spinner.
     */
    String selectedName;

    RelativeLayout contentPanel;

    /**
     * Read when the field is initialised; onCreate checks it for null before asking whether ads
     * may be shown.
     */
    MyApplication app = MyApplication.getInstance();

    /**
     * Builds one card per entry in NameMeaningPage.wordLists, so nameLetters must have at least
     * that many entries. Any exception is printed and stops the remaining cards from being built.
     */
    public void buildNameCards() {
        try {
            // One params object is shared by every card; the 5 px top margin spaces the cards
            // apart.
            ViewGroup.MarginLayoutParams mainCardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mainCardParams.setMargins(0, 5, 0, 0);

            LinearLayout.LayoutParams mainRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams letterParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Both children use MATCH_PARENT widths inside a weight sum of 3, and LinearLayout
            // then gives the larger weight the smaller share. On a 900 px row the letter gets 900
            // - 2*900/3 = 300 px and the spinner gets 600 px.
            letterParams.weight = 2;
            spinnerParams.weight = 1;
            int i2 = 0;
            while (i2 < NameMeaningPage.wordLists.size()) {
                // A fresh random colour per card, each channel 0 to 249 at alpha 250, so cards
                // differ from each other and from one opening to the next.
                Random rnd = new Random();
                int color = Color.argb(250, rnd.nextInt(250), rnd.nextInt(250), rnd.nextInt(250));

                CardView cardView = new CardView(this);
                cardView.setLayoutParams(mainCardParams);
                cardView.setCardBackgroundColor(color);

                LinearLayout mainParent = new LinearLayout(this);
                mainParent.setGravity(Gravity.CENTER_HORIZONTAL);
                mainParent.setWeightSum(3);
                mainParent.setLayoutParams(mainRowParams);
                mainParent.setOrientation(LinearLayout.HORIZONTAL);

                TextView textView1 = new TextView(this);
                textView1.setLayoutParams(letterParams);
                cellParams.setMargins(3, 3, 3, 3);
                textView1.setTextSize(23);
                textView1.setTextColor(Color.WHITE);
                textView1.setGravity(Gravity.CENTER);
                textView1.setText(NameMeaningPage.nameLetters[i2] + " -    ");
                textView1.setPadding(2, 2, 2, 2);

                Spinner spinner = new Spinner(this);
                spinner.getBackground().setColorFilter(getResources().getColor(ColorRes.highlight), PorterDuff.Mode.SRC_ATOP);
                // The id equals the card's index, 0 for the first letter, and onItemSelected reads
                // it back to know which list entry to update.
                spinner.setId(i2);
                spinner.setLayoutParams(spinnerParams);
                spinner.setGravity(Gravity.CENTER);

                // Card i reads the index of the word the page shows for letter i.
                int selIdx = (Integer) NameMeaningPage.wordIndexes.get(i2);

                final float[] SEPIA = new float[]{
                        0, 0, 0, 0, (color & 0xFFF000) / 0xFFFF, // Red.
                        0, 0, 0, 0, (color & 0xFF00) / 0xFF,     // Green.
                        0, 0, 0, 0, (color & 0xFF),            // Blue.
                        0, 0, 0, 1, 0
                };

                ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(SEPIA);

                Drawable background = getResources().getDrawable(DrawableIds.transition_dialog);

                background.setColorFilter(colorFilter);

                spinner.setPopupBackgroundDrawable(background);

                // Words come from getLetterWords for this letter; a letter it does not map yields
                // null instead of an array.
                spinnerAdapter = new ArrayAdapter(this, LayoutIds.spinner_item1, getLetterWords(NameMeaningPage.nameLetters[i2]));
                spinner.setAdapter(spinnerAdapter);
                spinner.setOnItemSelectedListener(this);
                // The listener is attached before the selection is set. Once the spinner is laid
                // out it reports this selection to onItemSelected, which writes the same index and
                // word back and sets RESULT_OK even if the user changes nothing.
                spinner.setSelection(selIdx);

                mainParent.addView(textView1);
                mainParent.addView(spinner);

                container.addView(cardView);
                cardView.addView(mainParent);
                i2++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the letter case-insensitively against the 26 letters A to Z and a single space. Any
     * other string, such as a digit or two letters, returns null.
     */
    public String[] getLetterWords(String letter) {
        switch (letter.toUpperCase()) {
            case "A":
                return NameWordLists.wordsA;
            case "B":
                return NameWordLists.wordsB;
            case "C":
                return NameWordLists.wordsC;
            case "D":
                return NameWordLists.wordsD;
            case "E":
                return NameWordLists.wordsE;
            case "F":
                return NameWordLists.wordsF;
            case "G":
                return NameWordLists.wordsG;
            case "H":
                return NameWordLists.wordsH;
            case "I":
                return NameWordLists.wordsI;
            case "J":
                return NameWordLists.wordsJ;
            case "K":
                return NameWordLists.wordsK;
            case "L":
                return NameWordLists.wordsL;
            case "M":
                return NameWordLists.wordsM;
            case "N":
                return NameWordLists.wordsN;
            case "O":
                return NameWordLists.wordsO;
            case "P":
                return NameWordLists.wordsP;
            case "Q":
                return NameWordLists.wordsQ;
            case "R":
                return NameWordLists.wordsR;
            case "S":
                return NameWordLists.wordsS;
            case "T":
                return NameWordLists.wordsT;
            case "U":
                return NameWordLists.wordsU;
            case "V":
                return NameWordLists.wordsV;
            case "W":
                return NameWordLists.wordsW;
            case "X":
                return NameWordLists.wordsX;
            case "Y":
                return NameWordLists.wordsY;
            case "Z":
                return NameWordLists.wordsZ;
            case " ":
                return NameWordLists.wordsSpace;
            default:
                return null;
        }
    }

    /**
     * Counts a network that is still connecting as available; with no active network the result is
     * false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public void loadBannerAd() {
        FrameLayout adContainerView = findViewById(ViewIds.bannerFrame);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(StringIds.banner_ad_unit_id));
        adContainerView.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width to dp for the adaptive size: 1080 px at density 2.75 gives
        // 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / density);

        // The SDK picks the banner height for that width in the current orientation; the size must
        // be set before loadAd is called.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Plays the closing transition after the default back handling finishes the activity.
        super.onBackPressed();
        overridePendingTransition(AnimIds.close_enter, AnimIds.close_exit);
    }

    @Override
    public void onClick(View v) {
        // Only the close view is registered with this listener, so any other id is ignored.
        if (v.getId() == ViewIds.close) {
            finish();
            overridePendingTransition(AnimIds.close_enter, AnimIds.close_exit);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(LayoutIds.activity_edit_name_meaning);

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            toolbar = findViewById(ViewIds.toolbar);
            scrollView = findViewById(ViewIds.scrollView);
            container = findViewById(ViewIds.container);
            closeView = findViewById(ViewIds.close);
            closeView.setText(LaunchPage.localizedResources.getString(StringIds.close_label));

            contentPanel = findViewById(ViewIds.contentPanel);
            // The panel takes 70 percent of the screen height, for example 1400 px on a 2000 px
            // display.
            contentPanel.getLayoutParams().height =
                    (int) (outMetrics.heightPixels * 0.7);

            closeView.setOnClickListener(this);

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.edit_meaning_title));
            toolbar.setTitleTextColor(getResources().getColor(ColorRes.primary_text));

            cellParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cellParams.gravity = Gravity.CENTER;

            // A failure while building cards still lets the banner setup below run.
            try {
                buildNameCards();
            } catch (Exception e) {
                e.printStackTrace();
            }

            final RelativeLayout adLayout = findViewById(ViewIds.adLayout);

            // The banner is loaded only with an active network, a non-null application object and
            // canShowAds true. In every other case the ad area is set to GONE so it takes no
            // space.
            if (isNetworkAvailable() && app != null && app.canShowAds()) {
                loadBannerAd();
                adLayout.setVisibility(View.VISIBLE);
            } else {
                adLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the selected item's text, the same string later saved into wordLists.
        selectedName = parent.getSelectedItem().toString();
        int i = parent.getId();
        // The spinner id doubles as the index, and the bounds check guards the wordLists lookup.
        if (i < NameMeaningPage.wordLists.size()) {
            // Index and word are written together so wordIndexes and wordLists stay in step; a
            // later buildNameCards selects this same position again.
            NameMeaningPage.wordIndexes.set(i, position);
            NameMeaningPage.wordLists.set(i, selectedName);
            // The result intent carries no extras; the choices are held in NameMeaningPage's
            // static lists.
            setResult(RESULT_OK, new Intent());
        }
    }

    /**
     * A spinner losing its selection leaves the stored index and word as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the activity with the same animation as the close view; the super
        // call's value is still returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(AnimIds.close_enter, AnimIds.close_exit);
        }
        return super.onOptionsItemSelected(item);
    }
}
