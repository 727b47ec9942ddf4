package com.bramevia.name.photo.art.creation.photos.editor.Calligraphy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.appcompat.app.AppCompatActivity;
import app.resources.AppPaths;
import sticker.ImageStickerView;
import sticker.StickerView;
import sticker.TextStickerView;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import watermark.WatermarkSticker;

// Holds the stamp-drawing view (DrawView) with its point holder (Point2), which picks brush stamps by tab
// and draws them on a canvas.
public class CalligraphyMainActivity1 extends AppCompatActivity implements
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        StickerView.StickerTouchCallback, ImageStickerView.StickerViewListener, TextStickerView.StickerViewCallback, WatermarkSticker.WatermarkTouchListener {


    public static LinearLayout bottomLayout;
    /**
     * Static, and read directly by DrawView.drawStamps on every pass.
     */
    public static SeekBar sizeSeekBar;
    /**
     * Static switch read by drawStamps. While it is false, a pass clears every stored point
     * instead of drawing them.
     */
    public static boolean drawEnabled;
    /**
     * Static tab number read by drawStamps. Values 0 to 36 map to stamp ranges, and any other
     * value leaves brushSize as it was.
     */
    public static int currentTab;
    int stepValue = 1;
    int maxBrushSize = 100;
    RelativeLayout canvasContainer2;
    ImageView headerImage;
    int selectedIndex = -1;
    private List downloadAndLoad = new ArrayList<>();
    /**
     * Overwritten by every drawStamps call from sizeSeekBar. After the first call it is never
     * below 30.
     */
    private int brushProgress;
    //white color int value
    int brushColor = Color.parseColor("#ffffff");
    private int bindViews = 100;
    /**
     * A view that redraws every stored point each time drawStamps runs. The points list is the
     * only input it draws from.
     */
    public class DrawView extends View {

        /**
         * One placed stamp, holding its canvas position and the stamp index chosen when it was
         * placed. drawStamps draws values 0..72 from AppPaths.stampResIds at that index and any other
         * value with stampIds[1].
         */
        class Point2 {
            int x;
            int y;
            int bitmapIndex;

            void setPosition(int x, int y) {
                this.x = x;
                this.y = y;
            }

            /**
             * The index is kept as given, with no range check. Out-of-range values are only dealt
             * with when drawn.
             */
            Point2(int x, int y, int indexb) {
                setPosition(x, y);
                bitmapIndex = indexb;
            }
        }

        /**
         * This is a raw list. drawStamps casts each element to Point2, so any other type stored
         * here throws inside the outer try and stops that pass at that element.
         */
        ArrayList points = new ArrayList<>();
        /**
         * drawStamps stores here a value from 0 to 72 picked by currentTab, not a pixel size.
         * Stamps are scaled by brushProgress instead.
         */
        int brushSize;
        /**
         * Passed to every drawBitmap call. Canvas.drawBitmap accepts a null Paint and then draws
         * with default settings.
         */
        Paint fillPaint2;
        private float centerY;



        /**
         * Steps run in this order: clamp the size, pick brushSize for the current tab, then either
         * draw every stored point or, when drawEnabled is false, empty the list. The size and tab
         * picks come first, so they run even on a pass that only clears.
         */
        private void drawStamps(Canvas canvas) {
            // A new Random is made on each call. The tab pick below happens once per call, not
            // once per point.
            Random random = new Random();

            // stamps are never drawn smaller than 30 px
            if (sizeSeekBar.getProgress() < 30) {
                // Values below 30 are raised to 30, and anything above is used unchanged, so the
                // upper bound is the seek bar's own maximum. This clamp runs outside any try, so
                // sizeSeekBar must be set before the first call; a null here throws out of the
                // method.
                brushProgress = 30;
            } else {
                // Size is not stored per point. Every point is drawn at the current brushProgress,
                // so moving the seek bar resizes all stamps already placed on the next pass.
                brushProgress = sizeSeekBar.getProgress();
            }

            // each tab picks one stamp index, or a random one out of its own range
            if (currentTab == 0) {
                // nextInt(n) returns 0 to n-1, so tab 0 gives 0..3. In the same way tab 3 gives
                // nextInt(4)+7, which is 7..10, and tab 36 gives 72. Read in order, tabs 0 to 36
                // cover 0..72 with no gap or overlap. That is the same range of bitmapIndex values
                // the drawing branches below handle one by one. A tab with a random range can give
                // a different value on every call.
                brushSize = random.nextInt(4);
            } else if (currentTab == 1) {
                brushSize = random.nextInt(2) + 4;
            } else if (currentTab == 2) {
                brushSize = 6;
            }else if (currentTab == 3) {
                brushSize = random.nextInt(4)+7;
            } else if (currentTab == 4) {
                brushSize = 11;
            } else if (currentTab == 5) {
                brushSize = random.nextInt(3) + 12;
            } else if (currentTab == 6) {
                brushSize = 15;
            }else if (currentTab == 7) {
                brushSize = random.nextInt(2)+16;
            } else if (currentTab == 8) {
                brushSize = 18;
            } else if (currentTab == 9) {
                brushSize = random.nextInt(3)+19;
            } else if (currentTab == 10) {
                brushSize = random.nextInt(4)+22;
            } else if (currentTab == 11) {
                brushSize = 26;
            }else if (currentTab == 12) {
                brushSize = 27;
            } else if (currentTab == 13) {
                brushSize = 28;
            } else if (currentTab == 14) {
                brushSize = random.nextInt(3)+29;
            } else if (currentTab == 15) {
                brushSize = 32;
            }else if (currentTab == 16) {
                brushSize = random.nextInt(3)+33;
            } else if (currentTab == 17) {
                brushSize = random.nextInt(2)+36;
            } else if (currentTab == 18) {
                brushSize = random.nextInt(2)+38;
            } else if (currentTab == 19) {
                brushSize = random.nextInt(3)+40;
            } else if (currentTab == 20) {
                brushSize = 43;
            } else if (currentTab == 21) {
                brushSize = random.nextInt(3)+44;
            } else if (currentTab == 22) {
                brushSize = random.nextInt(3)+47;
            }else if (currentTab == 23) {
                brushSize = 50;
            } else if (currentTab == 24) {
                brushSize = 51;
            } else if (currentTab == 25) {
                brushSize = random.nextInt(2)+52;
            } else if (currentTab == 26) {
                brushSize = 54;
            } else if (currentTab == 27) {
                brushSize = random.nextInt(3)+55;
            } else if (currentTab == 28) {
                brushSize = random.nextInt(3)+58;
            } else if (currentTab == 29) {
                brushSize = 61;
            } else if (currentTab == 30) {
                brushSize = random.nextInt(2)+62;
            } else if (currentTab == 31) {
                brushSize = 64;
            } else if (currentTab == 32) {
                brushSize = random.nextInt(2)+65;
            } else if (currentTab == 33) {
                brushSize = random.nextInt(2)+67;
            } else if (currentTab == 34) {
                brushSize = random.nextInt(2)+69;
            } else if (currentTab == 35) {
                brushSize = 71;
            }else if (currentTab == 36) {
                // A currentTab outside 0..36 matches no branch, so brushSize keeps the value from
                // the previous call. Before any call, that value is the int default 0.
                brushSize = 72;
            }

            //to activate drawing canvas you have to make 'drawEnabled = true'
            if (drawEnabled) {
                // This outer try catches failures outside the per-stamp blocks, such as a failed
                // cast. It ends the loop, so points after the failing one are not drawn on that
                // pass.
                try {
                    for (int count = 0; count < points.size(); count++) {        // draw each stored point
                        Point2 point = (Point2) points.get(count);

                        // bitmapIndex picks the stamp. Each value from 0 to 72 draws
                        // AppPaths.stampResIds at that same index. The index is stored per point, so
                        // switching tabs later leaves stamps already placed unchanged. A stampIds
                        // entry past 72 is reached only if a branch is added here; until then it
                        // falls to the final else.
                        if (point.bitmapIndex==0){
                            try {
                                // The stamp's top-left corner sits 10 px left of and above the
                                // stored point, so the stamp is not centred on it. At the 30 px
                                // minimum it spans x-10 to x+20 and y-10 to y+20. At a 100 px size
                                // it spans x-10 to x+90. Width and height both take brushProgress,
                                // so every stamp is scaled to a square whatever the shape of its
                                // source, and filter=false scales without smoothing. The resource
                                // is decoded and scaled again for every point on every pass, so 50
                                // points with the same stamp mean 50 decodes.
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[0]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                // A failed stamp is logged and skipped, and the loop carries on
                                // with the next point. Two cases reach here: a bitmapIndex past
                                // the end of stampIds, or a resource that decodes to null and
                                // makes createScaledBitmap throw.
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==1){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[1]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==2){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[2]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==3){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[3]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==4){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[4]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==5){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[5]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==6){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[6]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==7) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[7]), brushProgress, brushProgress, false), point.x - 10, point.y - 10, fillPaint2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==8) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[8]), brushProgress, brushProgress, false), point.x - 10, point.y - 10, fillPaint2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==9){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[9]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==10){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[10]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==11){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[11]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==12){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[12]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==13){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[13]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==14){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[14]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==15){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[15]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==16){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[16]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==17){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[17]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==18){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[18]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==19){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[19]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==20){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[20]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==21){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[21]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==22){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[22]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==23){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[23]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==24){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[24]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==25){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[25]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==26){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[26]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==27){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[27]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==28){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[28]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==29){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[29]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==30){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[30]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==31){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[31]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==32){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[32]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==33){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[33]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==34){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[34]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==35){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[35]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==36){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[36]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==37){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[37]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==38){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[38]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==39){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[39]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==40){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[40]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==41){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[41]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==42){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[42]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==43){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[43]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==44){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[44]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==45){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[45]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==46){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[46]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==47){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[47]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==48){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[48]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==49){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[49]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==50){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[50]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==51){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[51]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==52){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[52]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==53){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[53]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==54){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[54]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==55){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[55]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==56){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[56]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==57){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[57]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==58){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[58]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==59){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[59]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==60){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[60]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==61){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[61]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==62){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[62]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==63){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[63]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==64){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[64]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==65){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[65]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==66){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[66]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==67){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[67]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==68){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[68]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==69){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[69]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==70){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[70]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==71){
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[71]), brushProgress, brushProgress, false), point.x-10, point.y-10, fillPaint2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else  if (point.bitmapIndex==72) {
                            try {
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[72]), brushProgress, brushProgress, false), point.x - 10, point.y - 10, fillPaint2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }else {
                            try {
                                // Any bitmapIndex outside 0..72, negative values included, is
                                // drawn with stampIds[1], not stampIds[0].
                                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppPaths.stampResIds[1]), brushProgress, brushProgress, false), point.x - 10, point.y - 10, fillPaint2);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                // The list is touched only when it has entries; an empty list is left as it is.
                if (points.size() > 0){
                    // Removing the list from itself empties it. After drawEnabled is set back to
                    // true, only points added afterwards are drawn.
                    points.removeAll(points);
                    // This only requests a collection; it does not guarantee memory is freed at
                    // this point.
                    System.gc();
                }

            }
        }


    }
}
