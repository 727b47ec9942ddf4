/*
 * Builds a tabbed sticker picker from a JSON file in the app's files directory. onCreate sets the
 * file path and calls loadCategories, which reads the file, collects the "name" of each entry
 * under the "Stickers" key into categoryNames, and calls setupTabs. setupTabs fills a pager
 * adapter with one StickerCategoryFragment per category and gives each tab a custom title view
 * that is restyled as selection changes. A banner ad is shown only when a network is available and
 * MyApplication allows ads; otherwise the banner layout is hidden.
 */
package com.bramevia.name.photo.art.creation.photos.editor.stickers_activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.resources.AppPaths;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.StringIds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stickers.StickerCategoryFragment;

public class Sticker_Selection extends AppCompatActivity {
    MyApplication myApplication = MyApplication.getInstance();

    /**
     * Static, so it outlives this activity and is replaced on each loadCategories call; the tab
     * count and the fragments' "position" arguments index into it.
     */
    public static ArrayList categoryNames;
    TabLayout tabLayout;
    ViewPager viewPager;
    private JSONObject rootJson;
    /**
     * Replaced with a freshly inflated view on every selection change, so each only points at the
     * most recently styled tab.
     */
    private TextView selectedTabView, unselectedTabView;

    /**
     * Any failure here is only printed, so a missing toolbar leaves the activity without a title
     * rather than stopping it.
     */
    private void Setup_toolbar() {
        try {
            Toolbar toolbar = (Toolbar) this.findViewById(ResourceIds2.toolbar);
            this.setSupportActionBar(toolbar);
            this.getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.stickerToolbarTitle));
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeAsUpIndicator(ResourceIds.homeIndicatorIcon);
            toolbar.setTitleTextColor(Color.parseColor("#000000"));
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tabs are rebuilt from the adapter's page titles once setupPagerAdapter sets the adapter,
     * so getTabAt(i) has a tab for each category afterwards.
     */
    private void setupTabs() {
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
        setupPagerAdapter(viewPager);
        viewPager.setCurrentItem(0);
        for (int i = 0; i < categoryNames.size(); i++) {
            TextView tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(LayoutIds.customTabText, null);
            // The first tab starts selected, so it alone gets the bold serif face here.
            if(i==0){
                tv.setText(categoryNames.get(0).toString());
                tv.setTextColor(Color.parseColor("#ffffff"));
                tv.setTextSize(15);
                tv.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
            } else {
                tv.setText(categoryNames.get(i).toString());
                tv.setTextColor(Color.parseColor("#ffffff"));
                tv.setTextSize(15);
            }

            // Clears any existing custom view before the new title view is attached.
            tabLayout.getTabAt(i).setCustomView(null);
            tabLayout.getTabAt(i).setCustomView(tv);
        }

        //restyle tab titles when the selected tab changes (bold for the selected one)
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Holds the tab's index, which is matched against category indices below.
                int tabIconColor = tab.getPosition();
                // Inflated with a null parent, so layout params come from the tab when the view is
                // attached.
                selectedTabView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(LayoutIds.customTabText, null);
                for(int i=0; i<=categoryNames.size(); i++) {
                    if (tabIconColor == i) {
                        selectedTabView.setText(categoryNames.get(i).toString());
                        selectedTabView.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
                        selectedTabView.setTextSize(15);
                        selectedTabView.setTextColor(Color.parseColor("#ffffff"));
                        tabLayout.getTabAt(i).setCustomView(null);
                        tabLayout.getTabAt(i).setCustomView(selectedTabView);
                        break;
                    }

                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Same styling as the selected tab, minus the bold typeface, which puts an
                // unselected tab back to plain text.
                super.onTabUnselected(tab);
                int tabIconColorUnsel = tab.getPosition();
                unselectedTabView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(LayoutIds.customTabText, null);
                for(int j=0; j<=categoryNames.size(); j++) {
                    if (tabIconColorUnsel == j) {
                        unselectedTabView.setText(categoryNames.get(j).toString());
                        unselectedTabView.setTextSize(15);
                        unselectedTabView.setTextColor(Color.parseColor("#ffffff"));
                        tabLayout.getTabAt(j).setCustomView(null);
                        tabLayout.getTabAt(j).setCustomView(unselectedTabView);
                        break;
                    }
                }
            }
        });
    }
    /**
     * Each fragment gets its index as "position" in its arguments.
     */
    private void setupPagerAdapter(ViewPager viewPager) {
        Sticker_Selection.StickerPagerAdapter adapter = new StickerPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < categoryNames.size(); i++) {
            Fragment f = new StickerCategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            f.setArguments(bundle);
            adapter.addFragment(f, categoryNames.get(i).toString());
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists; index i of one matches index i of the
     * other.
     */
    public static class StickerPagerAdapter extends FragmentPagerAdapter {
        private final List fragments = new ArrayList();
        private final List titles = new ArrayList();

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int paramInt) {
            return (CharSequence)titles.get(paramInt);
        }

        @Override
        public Fragment getItem(int paramInt) {
            return (Fragment)fragments.get(paramInt);
        }

        /**
         * Adds to both lists together so getItem and getPageTitle stay aligned.
         */
        void addFragment(Fragment paramFragment, String paramString) {
            fragments.add(paramFragment);
            titles.add(paramString);
        }

        StickerPagerAdapter(FragmentManager paramFragmentManager) {
            super(paramFragmentManager);
        }
    }
    /**
     * Counts a connection that is still being set up as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Builds the banner in code, adds it to the container, sizes it to the screen width and starts
     * loading it.
     */
    public void loadBannerAd() {
        FrameLayout adContainerView = findViewById(ResourceIds2.bannerContainer);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(StringIds.bannerAdUnitId));
        adContainerView.addView(adView);
        AdRequest adRequest =
                new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent units for the adaptive size; for example, 1080 px
        // at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and set it on the ad view.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize( this, adWidth);
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    //reads the category JSON file from the app's files directory and builds the tabs
    public void loadCategories(String json) {
        // Depends on AppPaths.dataFilePath having been set; onCreate sets it before calling this.
        File file = new File(AppPaths.dataFilePath);

        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null)
            {
                // Re-adds the newline that readLine strips so the text keeps its line breaks.
                text.append(line).append('\n');
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an IOException this holds only the lines read before the failure, and is empty if
        // the file could not be opened.
        String response = text.toString();

        try {
            // If parsing fails, rootJson keeps its earlier value, and the later lookup then fails
            // inside the broad catch below.
            rootJson = new JSONObject(response);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The argument is the top-level key whose array lists the categories; each element
            // must have a "name" string.
            JSONArray jsonCategoryArray = rootJson.getJSONArray(json);
            // Starts a new list on every call, so repeated loads do not add names twice.
            categoryNames = new ArrayList();

            for(int i=0; i < jsonCategoryArray.length(); i++) {
                JSONObject obj = jsonCategoryArray.getJSONObject(i);
                String catName = obj.getString("name");

                categoryNames.add(catName);
            }
            // Runs only after every name has been read; if any element fails, the exception skips
            // tab setup entirely.
            setupTabs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(LayoutIds.stickerSelectionActivity);
            RelativeLayout rel = findViewById(ResourceIds2.bannerLayout);
            // The ad is requested only when all three checks pass; otherwise the banner area is
            // removed from layout with GONE.
            if (isNetworkAvailable() && myApplication != null && myApplication.canShowAds()) {
                loadBannerAd();
                rel.setVisibility(View.VISIBLE);
            } else {
                rel.setVisibility(View.GONE);
            }

            //Find tabs in main layout
            tabLayout = this.findViewById(ResourceIds2.tabLayout);
            viewPager = this.findViewById(ResourceIds2.viewPager);

            // The data file path must be set before loadCategories reads it.
            AppPaths.dataFilePath = getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor" + File.separator + "Nameart.txt";

            loadCategories("Stickers");
            // Runs after the tabs are built; if an earlier step throws, the catch below skips it.
            Setup_toolbar();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
                onBackPressed();
            }
        return super.onOptionsItemSelected(item);
    }
}
