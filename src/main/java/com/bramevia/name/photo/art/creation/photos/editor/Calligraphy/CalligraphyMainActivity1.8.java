package com.bramevia.name.photo.art.creation.photos.editor.Calligraphy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import app.resources.AnimIds;
import stickers.ImageStickerView;
import stickers.StickerView;
import stickers.TextStickerView;
import watermark.WatermarkView;

public class CalligraphyMainActivity1 extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, StickerView.StickerTouchCallback, ImageStickerView.StickerViewListener, TextStickerView.StickerViewCallback, WatermarkView.WatermarkTouchListener {

    public static LinearLayout adjustPanel;
    public static SeekBar sizeSeekBar, opacitySeekBar2;
    RelativeLayout canvasContainer2;

    public static boolean drawEnabled = false;

    public class DrawView extends View {

        int brushSize;
        Paint fillPaint, fillPaint2;
        Context context;
        private float centerX, centerY;
        ArrayList points = new ArrayList();

        public void clearPoints() {
            points.clear();
            invalidate();
        }

        public DrawView(Context context, int width, int height) {
            super(context);
            this.context = context;

            // Integer division happens first, so a width of 101 gives a center of 50.
            centerX = width / 2;
            centerY = height / 2;

            fillPaint = new Paint();
            fillPaint.setColor(Color.GREEN);
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.STROKE);
            fillPaint.setStrokeWidth(3);

            fillPaint2 = new Paint();
            fillPaint2.setAntiAlias(true);
        }

        private int mode = 0;
        boolean shadowEnabled = false;


        class Point2 {
            void setPosition(int x, int y) {
                this.x = x;
                this.y = y;
            }

            int bitmapIndex;

            int x;
            int y;

            Point2(int x, int y, int bitmapIndex) {
                setPosition(x, y);
                this.bitmapIndex = bitmapIndex;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (shadowEnabled) {
                canvas.drawCircle(centerX, centerY, 20, fillPaint);
            }

            Random random = new Random();
            // Without permissionDialog, a new random value from 0 to 99 is picked on every redraw.
            brushProgress = (permissionDialog) ? sizeSeekBar.getProgress() : random.nextInt(100);
            drawStamps(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);

            // The center follows the latest touch, so the circle in onDraw marks the finger.
            centerX = event.getX();
            centerY = event.getY();

            // Only every n-th touch event adds a point; a higher progress means denser points
            int rotationStep = 10 - opacitySeekBar2.getProgress();
            // Progress 10 would make the step 0, and the modulo below would throw
            // ArithmeticException, so it is clamped to 1.
            if (rotationStep == 0) rotationStep = 1;

            // With drawing disabled, any touch wipes all recorded points instead of adding one.
            if (drawEnabled) {
                // The counter is never reset, so the sampling phase carries over from one stroke
                // to the next.
                mode++;
                if (mode % rotationStep == 0) {
                    // Coordinates are truncated to int, and brushSize is stored as bitmapIndex.
                    this.points.add(new Point2((int) event.getX(), (int) event.getY(), brushSize));
                }
            } else {
                try {
                    if (points.size() > 0) {
                        points.removeAll(points);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Action 0 is ACTION_DOWN and 1 is ACTION_UP; moves fall through to default.
            switch (event.getAction()) {
                default:
                    break;
                case 0:
                    adjustPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.hidePanel));
                    adjustPanel.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    adjustPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.showPanel));
                    adjustPanel.setVisibility(View.VISIBLE);
                    shadowEnabled = false;

                    // One history snapshot is saved per stroke, when the finger lifts.
                    saveSnapshotToHistory();

                    adjustPanel.setVisibility(View.VISIBLE);
                    break;
            }

            invalidate();

            return true;
        }
    }

    private int brushProgress;

    int colorIndex = 0;
    int brushStep = 1;
    int stampStep = 1;
    int selectedIndex = -1;
    private int cropWidth = 100;
    private List downloadAndLoad = new ArrayList();

    SeekBar seekBar = null;
    boolean permissionDialog;
}
