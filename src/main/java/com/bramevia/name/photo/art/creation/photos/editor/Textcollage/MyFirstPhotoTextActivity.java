/*
 * Lets the user type a short name and previews it as a row or a column of picture letters. Each
 * letter is built by masking a randomly chosen texture into the letter's shape and drawing the
 * letter image on top. onCreate wires the views, and the text watchers, the two style cards and
 * the thumbnail list all redraw the live preview through drawPrimaryPreview or
 * drawSecondaryPreview. Both drawing methods share the static glyphResIds and currentBitmap fields
 * and call composeLetterBitmap once per character. primaryMode picks which preview is live and
 * selectedStyle picks the glyph set; when the click animation ends, the screen either warns about
 * empty text or starts MySinglePhotoTextActivity with the text, its length, the style index and
 * primaryMode as extras.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.consentdialog.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.resources.AnimIds;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.StringIds;

import util.GlyphResources;
import tempPath.ResourceItem;

/**
 * Custom photo token collage type 1
 **/
public class MyFirstPhotoTextActivity extends AppCompatActivity implements ThumbnailAdapter.ThumbnailClickListener {
  // alphabets
  public static String[] alphabet = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
  // user entering text
  public static EditText inputText;
  // list containing glyph ids
  public static int[] glyphResIds;
  /**
   * Length of upperText after leading spaces are dropped. Zero makes onAnimationEnd show the
   * empty-text message instead of moving on.
   */
  private int textLength;
  // user entered text
  private String upperText;
  // inflating animation layout
  private LinearLayout animatedLayout;
  // inflating animation
  private Animation transitionAnimation;
  // for selecting style 1
  private CardView styleCardA;
  // for selecting style 2
  private CardView styleCardB;
  /**
   * onCreate binds backgroundLayoutB to the primary style background and backgroundLayoutA to the
   * secondary one, so showPrimaryStyle highlights B and showSecondaryStyle highlights A.
   */
  LinearLayout backgroundLayoutA, backgroundLayoutB;
  TextView labelA, labelB;
  /**
   * The horizontal scroll holds the row preview and the vertical one holds the column preview; the
   * style handlers keep only one of them visible.
   */
  private HorizontalScrollView primaryScroll;
  private ScrollView secondaryScroll;
  // in case if the user didn't enter text
  private String sampleText;
  /**
   * Index 0 to 7 into the glyph sets in GlyphResources; any other value leaves the drawing methods
   * with an empty letter array.
   */
  private int selectedStyle;
  TextView headerText;
  TextView subtitleText;
  TextView footerText;
  /**
   * Holds the last composed letter tile and is overwritten for every character drawn.
   */
  public static Bitmap currentBitmap;

  /**
   * Static so other code can reach the previews; onDestroy clears them only while they still point
   * at this instance's views.
   */
  public static LinearLayout primaryPreviewLayout,secondaryPreviewLayout;

  /**
   * All visible labels come from LaunchPage.localizedResources rather than local string resources. The
   * footer reuses the input hint string.
   */
  private void applyLabels() {
    headerText.setText(LaunchPage.localizedResources.getString(StringIds.headerTitle));
    subtitleText.setText(LaunchPage.localizedResources.getString(StringIds.subtitle));
    inputText.setHint(LaunchPage.localizedResources.getString(StringIds.inputHint));
    footerText.setText(LaunchPage.localizedResources.getString(StringIds.inputHint));
    labelA.setText(LaunchPage.localizedResources.getString(StringIds.primaryStyleLabel));
    labelB.setText(LaunchPage.localizedResources.getString(StringIds.secondaryStyleLabel));
  }

  // draw preview for style 1
  private void drawPrimaryPreview(String text,int selectedStyle) {
     // Starts empty, so a style outside 0 to 7 makes every letter lookup throw inside the
     // per-character try and skip that letter, while spaces still draw.
     int[] resources = new int[]{};
    try {
      // Besides picking the letter images, this replaces the static glyphResIds, so the mask set
      // always matches the style drawn most recently.
      switch (selectedStyle) {
        case 0:
          resources = GlyphResources.style0Letters;
          glyphResIds = GlyphResources.style0Masks;
          break;
        case 1:
          resources = GlyphResources.style1Letters;
          glyphResIds = GlyphResources.style1Masks;
          break;
        case 2:
          resources = GlyphResources.style2Letters;
          glyphResIds = GlyphResources.style2Masks;
          break;
        case 3:
          resources = GlyphResources.style3Letters;
          glyphResIds = GlyphResources.style3Masks;
          break;
        case 4:
          resources = GlyphResources.style4Letters;
          glyphResIds = GlyphResources.style4Masks;
          break;
        case 5:
          resources = GlyphResources.style5Letters;
          glyphResIds = GlyphResources.style5Masks;
          break;
        case 6:
          resources = GlyphResources.style6Letters;
          glyphResIds = GlyphResources.style6Masks;
          break;
        case 7:
          resources = GlyphResources.style7Letters;
          glyphResIds = GlyphResources.style7Masks;
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Lower-casing with Locale.ROOT lets 'A' match the entry "a" whatever the device language is.
    String finalText = text.toLowerCase(Locale.ROOT);
    int finalTextLength = finalText.length();
    // letter image id
    int letterId=0;
    // glyph id
    int glyphId=0;
    for (int i = 0; i < finalTextLength; i++) {
      try {
        char charAt = finalText.charAt(i);
        // Scans all 26 entries. For 'c', the match at j = 2 picks resources[2] and glyphResIds[2];
        // a space uses the shared space image as both the letter and the mask.
        for (int j = 0; j < alphabet.length; j++) {
          if (charAt == ' ') {
            letterId = ResourceIds.spaceLetter;
            glyphId=letterId;
          } else if (charAt == alphabet[j].charAt(0)) {
            letterId = resources[j];
            glyphId = glyphResIds[j];
          }
        }
        // Each character gets a new 150 by 150 pixel ImageView appended to the row, so the preview
        // grows from left to right in typing order.
        currentBitmap = composeLetterBitmap(letterId,glyphId);
        ImageView imageView = new ImageView(getApplicationContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(150, 150);
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(currentBitmap);
        primaryPreviewLayout.addView(imageView);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  // draw preview for style 2
  private void drawSecondaryPreview(String text,int selectedStyle){
    // Same style lookup as drawPrimaryPreview; only the tile size and the target layout differ.
    int[] resources = new int[]{};
    try {
      switch (selectedStyle) {
        case 0:
          resources = GlyphResources.style0Letters;
          glyphResIds = GlyphResources.style0Masks;
          break;
        case 1:
          resources = GlyphResources.style1Letters;
          glyphResIds = GlyphResources.style1Masks;
          break;
        case 2:
          resources = GlyphResources.style2Letters;
          glyphResIds = GlyphResources.style2Masks;
          break;
        case 3:
          resources = GlyphResources.style3Letters;
          glyphResIds = GlyphResources.style3Masks;
          break;
        case 4:
          resources = GlyphResources.style4Letters;
          glyphResIds = GlyphResources.style4Masks;
          break;
        case 5:
          resources = GlyphResources.style5Letters;
          glyphResIds = GlyphResources.style5Masks;
          break;
        case 6:
          resources = GlyphResources.style6Letters;
          glyphResIds = GlyphResources.style6Masks;
          break;
        case 7:
          resources = GlyphResources.style7Letters;
          glyphResIds = GlyphResources.style7Masks;
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    String finalText = text.toLowerCase(Locale.ROOT);
    int finalTextLength = finalText.length();
    // letter image id
    int letterId=0;
    // glyph id
    int glyphId=0;
    for (int i = 0; i < finalTextLength; i++) {
      try {
        char charAt = finalText.charAt(i);
        for (int j = 0; j < alphabet.length; j++) {
          if (charAt == ' ') {
            letterId = ResourceIds.spaceLetter;
            glyphId=letterId;
          } else if (charAt == alphabet[j].charAt(0)) {
            letterId = resources[j];
            glyphId = glyphResIds[j];
          }
        }
        currentBitmap = composeLetterBitmap(letterId,glyphId);
        ImageView imageView = new ImageView(getApplicationContext());
        // Tiles here are 100 by 100 pixels and go into the column preview, which afterTextChanged
        // scrolls vertically.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(currentBitmap);
        secondaryPreviewLayout.addView(imageView);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  /**
   * Makes one tile the size of the letter image: it draws the mask, paints a random texture with
   * SRC_IN so it lands only where the mask is opaque, then draws the letter image over it. Any
   * exception, such as a resource that fails to decode, returns null.
   */
  private Bitmap composeLetterBitmap(int letterResId,int glyphId) {
    Bitmap bitmap=null;
    try {
      // letter image
      Bitmap letterImage = BitmapFactory.decodeResource(getResources(), letterResId);
      // glyph id
      Bitmap glyphImage=BitmapFactory.decodeResource(getResources(), glyphId);
      // this bitmap contains final letter
      bitmap= Bitmap.createBitmap(letterImage.getWidth(), letterImage.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      // random texture selection for letter bg
      Random ran = new Random();
      // nextInt(length) yields 0 to length - 1. A fresh pick is made for each tile, so letters in
      // one word can get different textures and every redraw reshuffles them.
      int luckyNumber = ran.nextInt(GlyphResources.textures.length);
      // random texture
      Bitmap randomBitmap = BitmapFactory.decodeResource(getResources(), GlyphResources.textures[luckyNumber]);
      Paint paint = new Paint();
      canvas.drawBitmap(glyphImage, 0, 0, paint);
      // SRC_IN keeps texture pixels only where the canvas already has alpha, which is why the mask
      // must be drawn before this mode is set.
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      // The x offset is letterWidth/2 - textureWidth/2. For example, a 600 px texture over a 200
      // px letter is drawn at x=-200.
      canvas.drawBitmap(randomBitmap, letterImage.getWidth() / 2 - randomBitmap.getWidth() / 2, 0, paint);
      // A null paint draws the letter with normal blending, on top of the textured mask.
      canvas.drawBitmap(letterImage, 0, 0, null);
    }catch (Exception e){
      e.printStackTrace();
    }
    return bitmap;
  }
  // max text (character) count
  private final int maxLength = 15;
  // List of all Alphabets in upper case
  private final char[] Data = new char[]{
          'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
          'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
          'U', 'V', 'W', 'X', 'Y', 'Z'
  };
  int[] styleResIds = {ResourceIds.styleThumbnail4, ResourceIds.styleThumbnail1, ResourceIds.styleThumbnail7, ResourceIds.styleThumbnail3,
      ResourceIds.styleThumbnail6, ResourceIds.styleThumbnail5, ResourceIds.styleThumbnail2, ResourceIds.styleThumbnail8};

  /**
   * Reset to zero by resetState on the first layout pass of the style list.
   */
  private int pendingCount = 0;
  private final int reservedCount = 0;
  private int selectedIndex = 0;
  /**
   * True shows the horizontal row preview and false the vertical column. The value is passed on to
   * the next screen under textStyleKey.
   */
  private boolean primaryMode = true;
  /**
   * Lets resetState act only once, even though its layout listener fires on every layout pass.
   */
  private boolean needsReset = true;
  private final int reservedA = 0;
  private final int reservedB = 0;
  private final int reservedC = 0;
  /**
   * Fetched when the activity object is created; onCreate checks it for null before asking whether
   * ads may be shown.
   */
  MyApplication appInstance = MyApplication.getInstance();

  /**
   * Clears the pending count the first time the style list is laid out.
   */
  private void resetState() {
    if (needsReset){
      pendingCount = 0;
      needsReset = false;
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    // Each static field is cleared only if it still refers to this activity's view, so a newer
    // instance that has already replaced it keeps its own reference.
    if (primaryPreviewLayout == findViewById(ResourceIds2.primaryPreview)) {
      primaryPreviewLayout = null;
    }
    if (secondaryPreviewLayout == findViewById(ResourceIds2.secondaryPreview)) {
      secondaryPreviewLayout = null;
    }
    if (inputText == findViewById(ResourceIds2.inputText)) {
      inputText = null;
    }
    super.onDestroy();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      setContentView(LayoutIds.activityFirstPhotoText);
      // getting user selected token number from list (token designs)
      selectedStyle=selectedIndex = getIntent().getExtras().getInt(TextConstants.textTypeKey);
      // inflating animation layout
      transitionAnimation= AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.clickAnimation);
      // Toolbar initialization
      Toolbar toolbar = findViewById(ResourceIds2.toolbar);

      styleCardA = findViewById(ResourceIds2.primaryStyleCard);
      styleCardB=findViewById(ResourceIds2.secondaryStyleCard);
      primaryPreviewLayout=findViewById(ResourceIds2.primaryPreview);
      secondaryPreviewLayout=findViewById(ResourceIds2.secondaryPreview);
      primaryScroll=findViewById(ResourceIds2.primaryScroll);
      secondaryScroll=findViewById(ResourceIds2.secondaryScroll);

      backgroundLayoutB=findViewById(ResourceIds2.primaryStyleBackground);
      backgroundLayoutA=findViewById(ResourceIds2.secondaryStyleBackground);

      labelA=findViewById(ResourceIds2.primaryStyleLabel);
      labelB=findViewById(ResourceIds2.secondaryStyleLabel);

      // The toolbar has to be set as the action bar before getSupportActionBar returns it for the
      // up arrow and the title.
      super.setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle(LaunchPage.localizedResources.getString(StringIds.screenTitle));

      RelativeLayout adContainerview = findViewById(ResourceIds2.adContainer);
      //Google Ads
      if (isNetworkAvailable() && appInstance != null && appInstance.canShowAds()) {
        // show ads only if network is available AND ads are allowed
        loadBannerAd();
        adContainerview.setVisibility(View.VISIBLE);
      } else {
        adContainerview.setVisibility(View.GONE);
      }

      animatedLayout = findViewById(ResourceIds2.nextLayout);
      // editText for entering details
      inputText = (EditText) findViewById(ResourceIds2.inputText);
      // token style design list
      RecyclerView recyclerView = findViewById(ResourceIds2.styleList);

      // Drawn until the user types, and again whenever the field is emptied.
      sampleText="SAMPLE";
      drawPrimaryPreview(sampleText,selectedStyle);

      // Redraws only the preview for the active mode on every change, replacing all of its tiles,
      // with SAMPLE standing in for empty text.
      inputText.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
        }
        @Override
        public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
         try{
           if(!primaryMode){
             secondaryPreviewLayout.removeAllViews();
             drawSecondaryPreview(inputText.getText().toString().isEmpty()?sampleText:inputText.getText().toString(),selectedStyle);
           }else{
             primaryPreviewLayout.removeAllViews();
             drawPrimaryPreview(inputText.getText().toString().isEmpty()?sampleText:inputText.getText().toString(),selectedStyle);
           }
         }catch (Exception e){
           e.printStackTrace();
         }
        }

        @Override
        public void afterTextChanged(Editable p1) {
          try{
            // Scrolling by the row's full width brings the newest letter into view, because
            // HorizontalScrollView clamps scrollTo to the end of its content.
            primaryPreviewLayout.requestLayout();
            // Scroll to the rightmost position
            int maxScrollX = primaryPreviewLayout.getWidth();
            primaryScroll.scrollTo(maxScrollX, 0);

            // The column is scrolled to the bottom only in secondary mode, where its latest letter
            // sits last.
            if(!primaryMode){
              secondaryPreviewLayout.requestLayout();
              // Scroll to the bottom position
              int maxScrollY = secondaryPreviewLayout.getHeight();
              secondaryScroll.scrollTo(0, maxScrollY);
            }
          }catch (Exception e){
            e.printStackTrace();
          }
        }
      });

      // token style design list
      ArrayList<ResourceItem> listOfImages = new ArrayList<>();
      // A position in this list becomes selectedStyle in onItemClick, so the thumbnail at position
      // 0 draws with the style 0 glyph set.
      listOfImages.add(new ResourceItem(ResourceIds.styleThumbnail7));
      listOfImages.add(new ResourceItem(ResourceIds.styleThumbnail2));
      listOfImages.add(new ResourceItem(ResourceIds.styleThumbnail1));
      listOfImages.add(new ResourceItem(ResourceIds.styleThumbnail4));
      listOfImages.add(new ResourceItem(ResourceIds.styleThumbnail3));
      listOfImages.add(new ResourceItem(ResourceIds.styleThumbnail6));
      listOfImages.add(new ResourceItem(ResourceIds.styleThumbnail5));
      listOfImages.add(new ResourceItem(ResourceIds.styleThumbnail8));
      // Receives selectedIndex so the adapter starts from the style passed in by the caller.
      ThumbnailAdapter listAdapter = new ThumbnailAdapter(this,listOfImages,selectedIndex);
      recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
      listAdapter.setListener(this);
      recyclerView.setAdapter(listAdapter);
      // Runs after every layout pass of the list; resetState turns this into a one-time reset
      // through needsReset.
      recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
        resetState();
      });
      // Anything other than ASCII letters and spaces is dropped before it reaches the text, so the
      // watchers and the drawing code never see it.
      inputText.setFilters(new InputFilter[]{createInputFilter()});

      // Keeps upperText and textLength current and caps the input at maxLength.
      inputText.addTextChangedListener(new TextWatcher() {
        public void afterTextChanged(Editable s) {
          // Leading spaces are dropped: the letter screens start from the first letter's glyph.
          upperText = s.toString().replaceFirst("^ +", "").toUpperCase(Locale.ROOT);
          //Restrict user to enter string length
          if (inputText.isFocused()) {
            // The length is counted after trimming, but truncation cuts the raw text, so 16
            // letters become their first 15. The setText call re-enters this watcher, which then
            // sees 15 and stops; the check runs only while the field has focus.
            if (inputText.getText().toString().trim().length() > maxLength) {
              try {
                inputText.setText(s.toString().substring(0, maxLength));
                inputText.setSelection(inputText.getText().length());
              } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
              }
              Toast.makeText(getApplicationContext(), LaunchPage.localizedResources.getString(StringIds.maxLengthMessage), Toast.LENGTH_SHORT).show();
            }
          }
          // For example, "  ann" gives upperText "ANN" and textLength 3.
          textLength = upperText.length();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // The count of inserted characters is only temporary; afterTextChanged runs next and
          // replaces it with the full trimmed length.
          textLength = count;
        }
      });

      // Tapping only starts the animation; the navigation happens in onAnimationEnd, so the
      // animation finishes first.
      animatedLayout.setOnClickListener(view -> playClickAnimation(view));

      // transition animation listener
      transitionAnimation.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        // animation end listener
        @Override
        public void onAnimationEnd(Animation animation) {
          // check whether user entered text or not (text length)
          if (textLength == 0) {
            // if user not enter anything
            Toast.makeText(getApplicationContext(), LaunchPage.localizedResources.getString(StringIds.emptyTextMessage), Toast.LENGTH_SHORT).show();
          } else {
            // if user entered something
            Intent intent = new Intent(getApplicationContext(), MySinglePhotoTextActivity.class);
            // Marks for the next screen that it was opened from this one.
            intent.putExtra("from_activity", "first_text_act");
            // number of text length (or number of total tokens) entered by user
            intent.putExtra(TextConstants.textCountKey, textLength);
            // selected token number
            intent.putExtra(TextConstants.textTypeKey, selectedIndex);
            // text entered by user
            intent.putExtra(TextConstants.textKey, upperText);
            // Tells the next screen whether the row or the column layout was chosen.
            intent.putExtra(TextConstants.textStyleKey, primaryMode);
            // starting MySinglePhotoTextActivity
            startActivity(intent);
          }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
      });
      // for selecting style A
      styleCardA.setOnClickListener(view -> showPrimaryStyle(view));
      // for selecting style B
      styleCardB.setOnClickListener(view -> showSecondaryStyle(view));

      headerText=findViewById(ResourceIds2.headerText);
      subtitleText=findViewById(ResourceIds2.subtitleText);
      footerText=findViewById(ResourceIds2.footerText);
      // Runs last, after the header, subtitle and footer views are found, since it writes into all
      // of them.
      applyLabels();
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * The listener registered in onCreate handles the result when this animation ends.
   */
  private void playClickAnimation(View view) {
    animatedLayout.startAnimation(transitionAnimation);
  }

  /**
   * Switches to the row preview: it redraws the row, swaps which scroll view is visible, and
   * recolors the cards, backgrounds and labels so the primary card looks selected.
   */
  private void showPrimaryStyle(View view){
    primaryMode=true;
    primaryPreviewLayout.removeAllViews();
    drawPrimaryPreview(inputText.getText().toString().isEmpty()?sampleText:inputText.getText().toString(),selectedStyle);
    // The swap happens only when the column is showing, so tapping the active card again changes
    // nothing but the redraw and the colors.
    if(secondaryScroll.getVisibility()==View.VISIBLE){
      secondaryScroll.setVisibility(View.GONE);
      primaryScroll.setVisibility(View.VISIBLE);
    }
    // backgroundLayoutB is the primary style background, bound that way in onCreate.
    backgroundLayoutB.setBackgroundResource(ColorRes.accent);
    styleCardA.setCardBackgroundColor(getResources().getColor(ColorRes.accent));
    styleCardB.setCardBackgroundColor(getResources().getColor(ColorRes.contrast));
    backgroundLayoutA.setBackgroundResource(ColorRes.inactiveBackground);
    labelA.setTextColor(getResources().getColor(ColorRes.contrast));
    labelB.setTextColor(getResources().getColor(ColorRes.inactiveText));
  }

  /**
   * Mirror of showPrimaryStyle for the column preview; it also resets sampleText before drawing.
   */
  private void showSecondaryStyle(View view){
    primaryMode=false;
    secondaryPreviewLayout.removeAllViews();
    sampleText = "SAMPLE";
    drawSecondaryPreview(inputText.getText().toString().isEmpty()?sampleText:inputText.getText().toString(),selectedStyle);
    if(primaryScroll.getVisibility()==View.VISIBLE){
      primaryScroll.setVisibility(View.GONE);
      secondaryScroll.setVisibility(View.VISIBLE);
    }
    backgroundLayoutA.setBackgroundResource(ColorRes.accent);
    styleCardB.setCardBackgroundColor(getResources().getColor(ColorRes.accent));
    styleCardA.setCardBackgroundColor(getResources().getColor(ColorRes.contrast));
    backgroundLayoutB.setBackgroundResource(ColorRes.inactiveBackground);
    labelB.setTextColor(getResources().getColor(ColorRes.contrast));
    labelA.setTextColor(getResources().getColor(ColorRes.inactiveText));
  }

  // do not support special characters
  public InputFilter createInputFilter() {
    return new InputFilter() {
      private boolean isAllowedChar(char c) {
        // Each character is tested on its own against a one-or-more pattern, so the match means
        // that character is an ASCII letter or a space.
        Pattern pattern = Pattern.compile("[a-zA-Z ]+");
        Matcher matcher = pattern.matcher(String.valueOf(c));
        return matcher.matches();
      }
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder filteredBuilder = new StringBuilder(end - start);
        boolean allCharactersAllowed = true;
        for (int i = start; i < end; i++) {
          char currentChar = source.charAt(i);
          if (isAllowedChar(currentChar)) {
            filteredBuilder.append(currentChar);
          } else {
            allCharactersAllowed = false;
          }
        }
        if (allCharactersAllowed) {
          return null; // No changes needed
        } else {
          // For styled input the result is a SpannableString with spans copied from the source,
          // rather than a plain builder.
          if (source instanceof Spanned) {
            SpannableString sp = new SpannableString(filteredBuilder);
            TextUtils.copySpansFrom((Spanned) source, start, filteredBuilder.length(), null, sp, 0);
            return sp;
          } else {
            return filteredBuilder;
          }
        }
      }
    };
  }
  /**
   * Returns false when there is no active network, because getActiveNetworkInfo then returns null;
   * a connection still being set up counts as available.
   */
  public boolean isNetworkAvailable() {

    ConnectivityManager cm
            = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
    return networkInfo != null && networkInfo.isConnectedOrConnecting();
  }
  /*---------Banner Ad---------*/
  public void loadBannerAd() {
    // Find the ad container in the layout.
    FrameLayout adContainer = findViewById(ResourceIds2.adFrame);
    // The AdView is created in code, added to the frame, and given its unit id and size before the
    // request is loaded.
    final AdView adView = new AdView(this);
    adView.setAdUnitId(getString(StringIds.bannerAdUnitId));
    adContainer.addView(adView);

    AdRequest adRequest = new AdRequest.Builder().build();
    // Determine the screen width to use for the ad width.
    Display display = getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);

    float widthPixels = outMetrics.widthPixels;
    float density = outMetrics.density;

    // Converts pixels to density-independent units for the adaptive banner, so 1080 px at density
    // 2.75 gives 392.
    int adWidth = (int) (widthPixels / density);

    // Calculate the adaptive ad size for the current orientation.
    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    // Set the adaptive ad size to the ad view.
    adView.setAdSize(adSize);
    // Start loading the ad in the background.
    adView.loadAd(adRequest);
  }

  /*---------Banner Ad---------*/

  // [click listener]
  @Override
  public void onItemClick(View view, int position) {
    try {
      // The clicked position becomes both selectedStyle and, after the redraw, selectedIndex,
      // which is the style index sent on to the next screen.
      selectedStyle = position;
      if (!primaryMode) {
        secondaryPreviewLayout.removeAllViews();
        // The position is passed directly, so only the active preview is rebuilt with the new
        // glyph set.
        drawSecondaryPreview(inputText.getText().toString().isEmpty() ? sampleText : inputText.getText().toString(), position);
      } else {
        primaryPreviewLayout.removeAllViews();
        drawPrimaryPreview(inputText.getText().toString().isEmpty() ? sampleText : inputText.getText().toString(), position);
      }
      selectedIndex = position;
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow closes this screen and returns to the previous one.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

}
