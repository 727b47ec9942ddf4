/*
 * Runs an animated live wallpaper: a background bitmap with sprites that drift over it and react
 * to presses. LiveEngine reads its settings from the default shared preferences in onCreate and
 * keeps them current through a change listener. onSurfaceCreated measures the canvas and posts the
 * first frame message. Each frame then spawns sprites, draws the background and the one sprite
 * family chosen by the Heart_direction setting, and schedules the next frame. onDown marks nearby
 * sprites as touched, so their next frames use animateTouched. The static background bitmap is
 * shared by every engine and replaced whenever the wallpaper image setting changes.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import sprites.BubbleSprite;
import sprites.FishSprite;
import sprites.HeartSprite;
import sprites.StarSprite;

import java.util.ArrayList;
import java.util.Random;

import app.resources.ResourceIds;

public class Wallpaper_Service extends WallpaperService
{
    /**
     * Static, so every engine of this service sees the same bitmap. Engines reload it in onCreate,
     * onSurfaceChanged and when the wallimage setting changes.
     */
    public static Bitmap background;
    private SharedPreferences prefs;


    /**
     * Decodes a drawable resource with inSampleSize set to factor. On OutOfMemoryError it recurses
     * with 2^factor, so 1 becomes 2, then 4, then 16, and each step shrinks the decoded pixel
     * count further. Any other exception is printed and null is returned.
     */
    private Bitmap decodeResourceSampled(int id, int factor)
    {
        Bitmap result = null;
        try
        {

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = factor;

            result = BitmapFactory.decodeResource(getResources(), id, options);
        }
        catch (OutOfMemoryError e)
        {
            // Retry with a larger sample size
            result = decodeResourceSampled(id, (int) Math.pow(2, factor));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }


    public void onCreate()
    {
        super.onCreate();
    }

    public Engine onCreateEngine()
    {
        return new LiveEngine();

    }

    private class LiveEngine extends Engine implements GestureDetector.OnGestureListener,
            GestureDetector.OnDoubleTapListener, SharedPreferences.OnSharedPreferenceChangeListener

    {

        /**
         * Holds the most recently spawned heart sprite.
         */
        HeartSprite lastHeart = null;
        /**
         * Draws one frame for each message with what == 0.
         */
        private final Handler frameHandler = new Handler()
        {
            // Exceptions from drawFrame are printed here so one failed frame does not crash the
            // wallpaper. The no-argument Handler binds to the looper of the thread that builds the
            // engine, so frames run on that thread.
            public void handleMessage(Message msg)
            {

                super.handleMessage(msg);

                if (msg.what == 0)
                {
                    try
                    {
                        drawFrame();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            }

        };


        String heartDirection;
        /**
         * Numeric form of heartDirection. It selects which list drawFrame animates: 0 stars, 1
         * bubbles, 2 hearts, 3 fish. Any other value draws no sprites.
         */
        int heartDirectionMode = 0;
        /**
         * Position of the last press, set in onDown and passed to animateTouched. It is -1 until
         * the first touch.
         */
        private float touchX, touchY;

        /**
         * symbolsEnabled gates both sprite spawning and sprite drawing in drawFrame, and
         * doubleTapEnabled gates onDoubleTap.
         */
        boolean sparkleEnabled, symbolsEnabled, doubleTapEnabled;


        private GestureDetector gestureDetector;


        /**
         * Raw sprite lists. drawFrame fills each one up to Wallpaper_Settings_Activity.maxItems,
         * and each is cast to its sprite type where it is read.
         */
        private ArrayList bubbles;

        private int bubbleStyle;
        private Bitmap bubbleBitmap;
        private Bitmap heartBitmap;
        /**
         * Surface size measured in onSurfaceCreated and given to new sprites. It can differ from
         * screenWidth and screenHeight, which come from display metrics.
         */
        private int canvasHeight, canvasWidth;
        private ArrayList fishes;


        private ArrayList stars;
        private ArrayList hearts;

        private final Bitmap[] bitmapCache = new Bitmap[4];
        private final Random random = new Random();


        /**
         * Display size taken in the constructor. drawBackground centres or stretches the
         * background against it.
         */
        private final int screenWidth;
        private final int screenHeight;

        /**
         * Starts at -1 so the first frame is 0, and wraps to 0 at 10000. Sprites spawn on frames
         * that are multiples of 5.
         */
        private int frameCounter;

        private Paint paint;

        /**
         * Calls reset on every sprite in all four lists and keeps the lists themselves. It runs
         * when the bubblenumber setting changes.
         */
        private void releaseAll()
        {
            for (BubbleSprite bubble : (ArrayList<BubbleSprite>) bubbles)
                bubble.reset();

            for (HeartSprite heart : (ArrayList<HeartSprite>) hearts)
                heart.reset();

            for (FishSprite fish : (ArrayList<FishSprite>) fishes)
                fish.reset();

            for (StarSprite star : (ArrayList<StarSprite>) stars)
                star.reset();

            for (HeartSprite heart : (ArrayList<HeartSprite>) hearts)
                heart.reset();
        }


        private void drawBackground(Canvas canvas)
        {


            // If background is null, getWidth throws, the exception is printed, and the canvas
            // keeps the black fill that drawFrame painted first.
            try
            {
                int w = background.getWidth();
                int h = background.getHeight();


                // A square image is drawn unscaled and centred on black. For example, an 800x800
                // bitmap on a 1080x1920 screen lands at ((1080-800)/2, (1920-800)/2) = (140, 560).
                if ((w == h))
                {
                    canvas.drawColor((Color.parseColor("#000000")));
                    canvas.drawBitmap(background, ((screenWidth - w) / 2), ((screenHeight - h) / 2), null);
                }
                else
                {
                    // Any other shape is stretched to exactly screenWidth by screenHeight over
                    // white, and a new scaled bitmap is built on every frame.
                    canvas.drawColor(Color.parseColor("#ffffff"));
                    canvas.drawBitmap(Bitmap.createScaledBitmap(background, screenWidth, screenHeight, false), 0, 0, paint);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Generates animation for one frame.
         */
        private void drawFrame()
        {
            frameCounter += 1;

            // Wrapping keeps the counter from growing without bound. 9999 + 1 becomes 0, which is
            // a multiple of 5, so that frame also spawns.
            if (frameCounter >= 10000) frameCounter = 0;

            // While symbols are on, every fifth frame adds one sprite to each of the four lists
            // until each holds maxItems. With 25 items all lists are full by frame 120 (spawns at
            // 0, 5, ..., 120), even though only one list is drawn.
            if (symbolsEnabled)
            {
                if (frameCounter % 5 == 0 && hearts.size() < Wallpaper_Settings_Activity.maxItems)
                {
                    HeartSprite s2 = new HeartSprite(heartBitmap, canvasHeight, canvasWidth);

                    lastHeart = s2;
                    hearts.add(s2);
                }
                if (frameCounter % 5 == 0 && bubbles.size() < Wallpaper_Settings_Activity.maxItems)
                {
                    bubbles.add(new BubbleSprite(bubbleBitmap, canvasHeight, canvasWidth, bubbleStyle));
                }
                if (frameCounter % 5 == 0 && stars.size() < Wallpaper_Settings_Activity.maxItems)
                {
                    Bitmap starImage;

                    try
                    {
                        // Star and fish bitmaps are decoded again for every new sprite, while the
                        // bubble and heart bitmaps are decoded once in onCreate. If the plain
                        // decode throws an exception, decodeResourceSampled is tried starting at
                        // factor 1.
                        starImage = BitmapFactory.decodeResource(Wallpaper_Service.this.getResources(), ResourceIds.starImage);
                    }
                    catch (Exception e)
                    {
                        starImage = decodeResourceSampled(ResourceIds.starImage, 1);
                    }


                    StarSprite s = new StarSprite(starImage, canvasHeight, canvasWidth);
                    stars.add(s);

                }

                if (frameCounter % 5 == 0 && fishes.size() < Wallpaper_Settings_Activity.maxItems)
                {
                    FishSprite fishSprite;
                    Bitmap fishImage;

                    try
                    {
                        fishImage = BitmapFactory.decodeResource(Wallpaper_Service.this.getResources(), ResourceIds.fishImage);

                        fishSprite = new FishSprite(fishImage, canvasWidth, canvasHeight);
                    }
                    catch (Exception e)
                    {
                        fishImage = decodeResourceSampled(ResourceIds.fishImage, 1);

                        fishSprite = new FishSprite(fishImage, canvasWidth, canvasHeight);
                    }


                    fishes.add(fishSprite);
                }
            }

            // Do the drawing
            Canvas c = null;
            SurfaceHolder holder = getSurfaceHolder();


            try
            {

                holder = getSurfaceHolder();

                // lockCanvas returns null when the surface is not ready. Then drawRGB throws, the
                // finally block sees c as null and posts no next frame, so the loop stays stopped
                // until onSurfaceCreated posts again.
                c = holder.lockCanvas();
                // The black fill comes first, so a missing or failed background still leaves a
                // cleared frame.
                c.drawRGB(0, 0, 0);
                drawBackground(c);

                // Only the list chosen by heartDirectionMode is animated and drawn. The other
                // lists keep their sprites unchanged until the mode switches to them.
                if (symbolsEnabled)
                {
                    switch (heartDirectionMode)
                    {
                        case 0:
                            // Only the first maxItems entries are animated and drawn, even if the
                            // list is longer.
                            int starc = Math.min(Wallpaper_Settings_Activity.maxItems, stars.size());
                            for (int b = 0; b < starc; b++)
                            {

                                StarSprite starSprite = (StarSprite) stars.get(b);

                                // Touched sprites move through animateTouched using the last press
                                // position. The others use their normal animation.
                                if (starSprite.isTouched())

                                    starSprite.animateTouched(touchX, touchY);

                                else
                                    starSprite.animate(true);


                                starSprite.draw(c, paint);
                            }


                            break;

                        case 1:

                            int bc = Math.min(Wallpaper_Settings_Activity.maxItems, bubbles.size());

                            for (int b = 0; b < bc; b++)
                            {

                                BubbleSprite bubble = (BubbleSprite) bubbles.get(b);
                                if (bubble.isTouched())
                                    bubble.animateTouched(touchX, touchY);
                                else
                                    bubble.animate(true);

                                bubble.draw(c, paint);
                            }


                            break;

                        case 2:

                            int hc = Math.min(Wallpaper_Settings_Activity.maxItems, hearts.size());
                            for (int b = 0; b < hc; b++)
                            {

                                HeartSprite heart = (HeartSprite) hearts.get(b);
                                if (heart.isTouched())
                                    heart.animateTouched(touchX, touchY);
                                else
                                    heart.animate(false);

                                heart.draw(c, paint);
                            }


                            break;

                        case 3:
                            int fishc = Math.min(Wallpaper_Settings_Activity.maxItems, fishes.size());

                            for (int b = 0; b < fishc; b++)
                            {

                                FishSprite fish = (FishSprite) fishes.get(b);
                                if (fish.isTouched())
                                    fish.animateTouched(touchX, touchY);
                                else
                                    fish.animate(true);

                                fish.draw(c, paint);
                            }
                            break;
                    }


                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // The next frame is scheduled 1 ms later only when a canvas was obtained. When the
                // surface is no longer valid, posting is skipped but the loop still continues.
                if (c != null)
                    try
                    {
                        if (holder.getSurface().isValid())
                            holder.unlockCanvasAndPost(c);


                        frameHandler.sendEmptyMessageDelayed(0, 1);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
            }
        }


        public LiveEngine()
        {
            // Display metrics are read when the engine is built, before any surface exists.
            final DisplayMetrics metrics = getResources().getDisplayMetrics();

            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;

        }


        @Override
        public void onCreate(SurfaceHolder surfaceHolder)
        {
            super.onCreate(surfaceHolder);

            // The lists are created here rather than in their declarations, so drawFrame and
            // onDown must not run before onCreate.
            hearts = new ArrayList();
            stars = new ArrayList();

            fishes = new ArrayList();
            bubbles = new ArrayList();

            try
            {
                bubbleBitmap = BitmapFactory.decodeResource(Wallpaper_Service.this.getResources(), ResourceIds.bubbleImage);
            }
            catch (Exception e)
            {
                bubbleBitmap = decodeResourceSampled(ResourceIds.bubbleImage, 1);
            }


            // The default background loads only if no engine has set the shared bitmap yet. The
            // saved image below then replaces it. decodeFile gives null when the saved path does
            // not decode, and in that case onSurfaceChanged and onSurfaceCreated restore the
            // default.
            if (background == null)
            {
                try
                {
                    background = BitmapFactory.decodeResource(Wallpaper_Service.this.getResources(), ResourceIds.defaultBackground);

                }
                catch (Exception e)
                {
                    background = decodeResourceSampled(ResourceIds.defaultBackground, 1);
                }


            }


            paint = new Paint();
            paint.setAntiAlias(true);


            // Set to -1 so the first drawFrame increments it to 0 and spawns sprites immediately.
            frameCounter = -1;


            // The engine passes itself as the listener. Because it also implements
            // OnDoubleTapListener, GestureDetector delivers double taps to onDoubleTap as well.
            gestureDetector = new GestureDetector(this);

            touchX = -1;
            touchY = -1;

            heartBitmap = BitmapFactory.decodeResource(Wallpaper_Service.this.getResources(), ResourceIds.heartImage);


            // The listener is registered on the application's default preferences, the same store
            // the settings screen writes to, and it is removed in onDestroy.
            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            prefs.registerOnSharedPreferenceChangeListener(this);

            background = BitmapFactory.decodeFile(prefs.getString("wallimage", null));

            sparkleEnabled = prefs.getBoolean("sparkle", true);
            doubleTapEnabled = prefs.getBoolean("double_tap", false);
            prefs.getString("wq", "0");

            heartDirection = prefs.getString("Heart_direction", "0");

            // A Heart_direction value that is not a number makes parseInt throw out of onCreate.
            heartDirectionMode = Integer.parseInt(heartDirection);


            symbolsEnabled = prefs.getBoolean("symbolheart", true);

            // Without this call the engine gets no onTouchEvent, so gestures never reach the
            // detector.
            setTouchEventsEnabled(true);
        }

        public void onDestroy()
        {


            try
            {
                // Drops any queued frame message so the drawing loop ends with the engine.
                this.frameHandler.removeMessages(0);


                PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .unregisterOnSharedPreferenceChangeListener(this);


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


            super.onDestroy();
        }


        @Override
        public boolean onDoubleTap(MotionEvent e)
        {

            if (doubleTapEnabled)
            {
                // The service is not an activity, so FLAG_ACTIVITY_NEW_TASK is required to start
                // LaunchPage from it.
                Intent intent = new Intent(Wallpaper_Service.this.getApplicationContext(), LaunchPage.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }


            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e)
        {
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e)
        {


            // Stores the press for animateTouched. It then marks bubbles within 100 px, and hearts
            // and stars within 80 px, of the press on each axis. Fish are never marked here.
            touchX = e.getX();
            touchY = e.getY();
            int bubblecount = Math.min(Wallpaper_Settings_Activity.maxItems, bubbles.size());
            for (int b = 0; b < bubblecount; b++)
            {

                BubbleSprite bubble = (BubbleSprite) bubbles.get(b);


                // Distance is measured from the bitmap centre. A bubble at x 200 with a 60 px wide
                // bitmap has its centre at 230, so a press at x 300 is 70 px away and qualifies if
                // y is also within 100.
                float destX = bubble.getX() + bubble.getBitmap().getWidth() / 2f;
                float destY = bubble.getY() + bubble.getBitmap().getHeight() / 2f;


                // Sprites that are already touched are left as they are, so a second press does
                // not mark them again.
                if (!bubble.isTouched())
                {
                    if (Math.abs(destX - touchX) <= 100 && Math.abs(destY - touchY) <=
                            100)
                    {

                        // A sprite whose centre lies exactly on the press x is skipped.
                        if (destX != touchX)
                            bubble.setTouched(true);
                    }

                }


            }

            int heartCount = Math.min(Wallpaper_Settings_Activity.maxItems, hearts.size());
            for (int h = 0; h < heartCount; h++)
            {

                HeartSprite heart = (HeartSprite) hearts.get(h);


                float destX = heart.getX() + heart.getBitmap().getWidth() / 2f;
                float destY = heart.getY() + heart.getBitmap().getHeight() / 2f;


                if (!heart.isTouched())
                {


                    if (Math.abs(destX - touchX) <= 80 && Math.abs(destY - touchY) <=
                            80)
                    {


                        if (destX != touchX)
                            heart.setTouched(true);


                    }
                }
            }

            int starcount = Math.min(Wallpaper_Settings_Activity.maxItems, stars.size());
            for (int s = 0; s < starcount; s++)
            {

                StarSprite star = (StarSprite) stars.get(s);


                float destX = star.getX() + star.getBitmap().getWidth() / 2f;
                float destY = star.getY() + star.getBitmap().getHeight() / 2f;


                if (!star.isTouched())
                {


                    if (Math.abs(destX - touchX) <= 80 && Math.abs(destY - touchY) <=
                            80)
                    {


                        if (destX != touchX)
                            star.setTouched(true);


                    }
                }
            }


            // The return value goes back through gestureDetector.onTouchEvent, whose result
            // onTouchEvent discards.
            return true;
        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY)
        {


            return false;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {
            return;

        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep, int xPixelOffset,
                                     int yPixelOffset)
        {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
                    xPixelOffset, yPixelOffset);

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY)
        {
            return false;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                              String key)
        {

            // Each key updates only its own state, and unlisted keys are ignored.
            switch (key)
            {
                case "sparkle":
                    sparkleEnabled = sharedPreferences.getBoolean(key, true);
                    break;

                case "symbolheart":
                    symbolsEnabled = sharedPreferences.getBoolean(key, true);

                    // Turning symbols off empties hearts, fishes and stars but keeps bubbles.
                    // Calling removeAll with the list itself clears that list.
                    if (!symbolsEnabled)
                    {
                        hearts.removeAll(hearts);
                        fishes.removeAll(fishes);
                        stars.removeAll(stars);
                    }


                    break;

                case "bubblenumber":
                    // Resets every sprite in all lists rather than changing how many there are.
                    releaseAll();


                    break;


                case "wallimage":
                    // The new image replaces the shared background at once. A path that does not
                    // decode leaves it null until the next onSurfaceChanged restores the default.
                    background = BitmapFactory.decodeFile(sharedPreferences.getString(key, null));

                    break;


                case "double_tap":
                    doubleTapEnabled = sharedPreferences.getBoolean(key, false);


                    break;


                case "wq":
                    sharedPreferences.getString(key, "0");

                    break;

                case "Heart_direction":
                    heartDirection = sharedPreferences.getString(key, "0");

                    // Same parse as in onCreate, so a non-numeric value throws out of the
                    // listener.
                    heartDirectionMode = Integer.parseInt(heartDirection);


                    break;
            }


        }

        @Override
        public void onShowPress(MotionEvent e)
        {
            return;

        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            return false;
        }


        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {

            return false;
        }


        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
                                     int height)
        {
            try
            {

                // Reloads the saved image on every surface change and falls back to the default
                // resource when decoding gives null.
                background = BitmapFactory.decodeFile(prefs.getString("wallimage", null));

                if (background == null)
                {

                    try
                    {
                        background = BitmapFactory.decodeResource(Wallpaper_Service.this.getResources(), ResourceIds.defaultBackground);

                    }
                    catch (Exception e)
                    {
                        background = decodeResourceSampled(ResourceIds.defaultBackground, 1);
                    }

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            super.onSurfaceChanged(holder, format, width, height);
        }


        @Override
        public void onSurfaceCreated(SurfaceHolder holder)
        {
            super.onSurfaceCreated(holder);

            try
            {
                // The canvas is locked once, only to measure the surface for new sprites, and is
                // posted straight back before the first frame message starts the loop.
                Canvas rectCanvas = holder.lockCanvas();
                canvasHeight = rectCanvas.getHeight();
                canvasWidth = rectCanvas.getWidth();

                holder.unlockCanvasAndPost(rectCanvas);

                // Starts the frame loop. drawFrame keeps it running by posting the next message
                // itself.
                frameHandler.sendEmptyMessage(0);

                if (background == null)
                {
                    try
                    {
                        background = BitmapFactory.decodeResource(Wallpaper_Service.this.getResources(), ResourceIds.defaultBackground);

                    }
                    catch (Exception e)
                    {
                        background = decodeResourceSampled(ResourceIds.defaultBackground, 1);
                    }


                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder)
        {
            super.onSurfaceDestroyed(holder);

        }

        @Override
        public void onTouchEvent(MotionEvent event)
        {
            super.onTouchEvent(event);
            // Every touch goes to the detector, which calls onDown, onDoubleTap and the other
            // listener methods of this engine.
            gestureDetector.onTouchEvent(event);
        }


        @Override
        public void onVisibilityChanged(boolean visible)
        {
            super.onVisibilityChanged(visible);


        }


    }


}
