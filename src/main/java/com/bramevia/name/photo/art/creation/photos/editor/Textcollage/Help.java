/*
 * Shows the usage help screen. It sizes two cards to a share of the screen height, installs the
 * toolbar as the action bar with an up arrow and a fixed title, and colors that title. The home
 * item calls onBackPressed, and any other menu item closes the screen with finish.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class Help extends AppCompatActivity {
    Toolbar toolbar;

    CardView topCard;
    CardView bottomCard;
    DisplayMetrics metrics;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.help);
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        topCard = (CardView) findViewById(ResourceIds.topCard);
        // Each card gets 15 percent of the display height, truncated to an int. On a display 2000
        // pixels tall that is 300 pixels.
        topCard.getLayoutParams().height  = (int) (metrics.heightPixels * 0.15);
        bottomCard = (CardView) findViewById(ResourceIds.bottomCard);
        bottomCard.getLayoutParams().height  = (int) (metrics.heightPixels * 0.15);
        toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar ran on the
        // line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("How To use?");
        toolbar.setTitleTextColor(getResources().getColor(ColorRes.toolbarTitle));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item goes back and any other item finishes the activity. False is returned
        // in both cases.
        if (id == android.R.id.home) {
            onBackPressed();
        } else {
            finish();
        }
        return false;
    }
}
