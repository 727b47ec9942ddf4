/*
 * Freehand textured drawing surface. Touch builds a Path, and lifting the finger commits it as a
 * Stroke tagged with the current brush. Each path is painted twice into a shared off-screen
 * bitmap, first with a texture-tiled paint and then with a narrower blurred colour stroke; the
 * bitmap is then copied to the screen. The bitmaps, canvas, brush type and stroke lists are
 * static, so all instances share one drawing. initBrush needs the view sized first, and undo and
 * redo move strokes between two lists and set DrawState.needsRedraw so onDraw replays everything.
 */
package com.bramevia.name.photo.art.creation.photos.editor.Sandart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

import drawing.DrawState;
import drawing.Stroke;

public class DrawingView extends View {
    /**
     * Draws into the static bitmap and stays null until initBrush first runs, which is why
     * clearCanvas and onDraw wrap their use of it in try/catch.
     */
    static Canvas drawingCanvas;
    public static Bitmap bitmap, brushBitmap, backgroundBitmap;
    static Bitmap tempBitmap, overlayBitmap;
    /**
     * The brush in use: applyBrushStyle sets it for brushes 1 to 6, and ACTION_UP records it on
     * each new stroke.
     */
    public static int brushType;
    GestureDetector gestureDetector;
    private Paint bitmapPaint;
    boolean dirty = true;
    Path currentPath = new Path();
    /**
     * Committed strokes in drawing order; redoStrokes holds undone strokes with the most recently
     * undone one last.
     */
    public static ArrayList<Stroke> strokes = new ArrayList<Stroke>();
    public static ArrayList<Stroke> redoStrokes = new ArrayList<Stroke>();
    Paint strokePaint = new Paint();
    Paint texturePaint = new Paint();
    int textureIndex;
    int viewWidth, viewHeight;
    private final ArrayList<Stroke> pendingUndo = new ArrayList<Stroke>();
    private final ArrayList<Stroke> pendingRedo = new ArrayList<Stroke>();
    public float eraserSize = 30.0F;
    public float dashThickness = 10.0F;
    Context context;
    int screenWidth;

    public static void clearCanvas() {
        try {
            // Wipes the shared bitmap to transparent but leaves the stroke lists alone, so a later
            // replay in onDraw brings the strokes back.
            drawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dash stamp for brush 5: two 12 px wide bars, one from y 3 to 7 and one from -7 to -3, which
     * leave a 6 px gap along the path.
     */
    private Path buildBrickPath() {
        Path path = new Path();
        path.moveTo(-6, 7);
        path.lineTo(6, 7);
        path.lineTo(6, 3);
        path.lineTo(-6, 3);
        path.close();
        path.moveTo(-6, -7);
        path.lineTo(6, -7);
        path.lineTo(6, -3);
        path.lineTo(-6, -3);
        return path;
    }

    /**
     * Dash stamp for brush 6: the upper bar runs from 3 to dashThickness, so the default of 10
     * gives a 7 px bar, the same height as the fixed lower bar from -10 to -3.
     */
    private Path buildWidePath() {
        Path path = new Path();
        path.moveTo(-6, dashThickness);
        path.lineTo(6, dashThickness);
        path.lineTo(6, 3);
        path.lineTo(-6, 3);
        path.close();
        path.moveTo(-6, -10);
        path.lineTo(6, -10);
        path.lineTo(6, -3);
        path.lineTo(-6, -3);
        return path;
    }

    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        final DrawingView owner;

        private GestureListener(DrawingView owner) {
            this.owner = null;
        }

        /**
         * Returning true lets GestureDetector keep tracking the touch sequence, so onDoubleTap can
         * fire.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float x = e.getX();
            SandDrawActivity.captureLayout.setEnabled(false);
            return true;
        }
    }

    /**
     * Scales to the view width and keeps the aspect ratio: an 800x600 texture in a 1080 px view
     * becomes 1080x810. The height uses integer division, so fractions are dropped.
     */
    private Bitmap scaleBitmap(Bitmap original, int viewWidth, int viewHeight, int bmpWidth, int bmpHeight) {
        int newWidth = viewWidth;
        int newHeight = bmpHeight * newWidth / bmpWidth;
        return Bitmap.createScaledBitmap(original, newWidth, newHeight, true);
    }

    /**
     * Each OutOfMemoryError retries with 2 raised to the current sample size, so a start of 1
     * tries 2, then 4, then 16.
     */
    private Bitmap decodeSampledBitmap(int resId, int sampleSize) {
        Bitmap bitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
        } catch (OutOfMemoryError oom) {
            // retries with a larger sample size and returns that bitmap
            int nextSample = (int) Math.pow(2, sampleSize);
            bitmap = decodeSampledBitmap(resId, nextSample);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void clearStrokes() {
        // Empties only the committed list; redoStrokes and the DrawState flags keep their values.
        DrawingView.strokes.removeAll(DrawingView.strokes);
        invalidate();
    }

    /**
     * Moves the newest stroke onto redoStrokes. With no strokes, only the flags change, and that
     * still forces a replay.
     */
    public void undo() {
        DrawState.edited = DrawState.needsRedraw = true;

        int strokeCount = DrawingView.strokes.size();
        if (strokeCount != 0) {

            DrawingView.redoStrokes.add(DrawingView.strokes
                    .get(strokeCount - 1));

            DrawingView.strokes.remove((strokeCount - 1));

            invalidate();
        }
    }

    public void initBrush(Bitmap bg, Integer num) {
        try {
            gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
            bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

            // getWidth and getHeight must be positive here, because createBitmap rejects a zero
            // size. The null checks mean the first sized view fixes the bitmap size for all later
            // ones.
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                drawingCanvas = new Canvas(bitmap);
            }

            if (tempBitmap == null) {
                tempBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            if (overlayBitmap == null) {
                overlayBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }

            drawingCanvas.save();

            textureIndex = num;

            try {
                // The texture is picked by num from DrawState.textureIds and stretched to
                // viewWidth, so onSizeChanged must already have run.
                brushBitmap = BitmapFactory.decodeResource(getResources(), DrawState.textureIds[num]);
                brushBitmap = scaleBitmap(brushBitmap, viewWidth, viewHeight, brushBitmap.getWidth(), brushBitmap.getHeight());

            } catch (Exception e) {
                // Used when decoding or scaling throws an Exception: the texture is decoded again
                // through the sampled decoder, then scaled again.
                brushBitmap = decodeSampledBitmap(DrawState.textureIds[num], 1);
                brushBitmap = scaleBitmap(brushBitmap, viewWidth, viewHeight, brushBitmap.getWidth(), brushBitmap.getHeight());

            }

            // Each texture index gets its own solid stroke colour; an index outside 0 to 15 takes
            // the default.
            switch (num) {
                case 0:
                    strokePaint.setColor(Color.parseColor("#8d663b"));
                    break;
                case 1:
                    strokePaint.setColor(Color.parseColor("#45210F"));
                    break;
                case 2:
                    strokePaint.setColor(Color.parseColor("#6d3934"));
                    break;
                case 3:
                    strokePaint.setColor(Color.parseColor("#000000"));
                    break;
                case 4:
                    strokePaint.setColor(Color.parseColor("#612D05"));
                    break;
                case 5:
                    strokePaint.setColor(Color.parseColor("#744d2c"));
                    break;
                case 6:
                    strokePaint.setColor(Color.parseColor("#000000"));
                    break;
                case 7:
                    strokePaint.setColor(Color.parseColor("#463E27"));
                    break;
                case 8:
                    strokePaint.setColor(Color.parseColor("#2b2015"));
                    break;
                case 9:
                    strokePaint.setColor(Color.parseColor("#312b25"));
                    break;
                case 10:
                    strokePaint.setColor(Color.parseColor("#312b25"));
                    break;
                case 11:
                    strokePaint.setColor(Color.parseColor("#363839"));
                    break;
                case 12:
                    strokePaint.setColor(Color.parseColor("#613a2c"));
                    break;
                case 13:
                    strokePaint.setColor(Color.parseColor("#233704"));
                    break;
                case 14:
                    strokePaint.setColor(Color.parseColor("#A09BAA"));
                    break;
                case 15:
                    strokePaint.setColor(Color.parseColor("#45210f"));
                    break;
                default:
                    strokePaint.setColor(Color.argb(220, 144, 135, 120));
                    break;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Screen width, not view width, drives the brush sizes in applyBrushStyle.
            screenWidth = display.getWidth();

            DrawingView.backgroundBitmap = bg;

            backgroundBitmap = scaleBitmap(backgroundBitmap, viewWidth, viewHeight, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

            BitmapShader shader = new BitmapShader(brushBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

            // Sizes both paints for the brush chosen in DrawState, which also sets brushType for
            // the next stroke.
            applyBrushStyle(DrawState.selectedBrush);

            texturePaint.setStyle(Paint.Style.STROKE);
            texturePaint.setShader(shader);

            texturePaint.setFilterBitmap(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setFilterBitmap(true);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Sizes scale with screen width against a 1600 px reference. On a 1080 px screen, brush 1
     * gives texture 27, stroke 6, texture blur 1 and stroke blur 3, because brushes 1 and 3 use
     * integer arithmetic and drop fractions. Brush 2 uses floats and gives a stroke of 7.7625.
     * Brushes 1 to 4 remove any dash effect, while 5 and 6 add a stamped one. Any other value
     * leaves both widths at 0 and keeps the path effect and brushType unchanged.
     */
    public void applyBrushStyle(int brush) {
        float textureSize = 0.0F;
        float strokeSize = 0.0F;
        float textureBlur = 0.0F;
        float strokeBlur = 0.0F;
        if (brush == 1) {
            textureSize = screenWidth * 40 / 1600;
            strokeSize = screenWidth * 9 / 1600;
            textureBlur = screenWidth * 2 / 1600;
            strokeBlur = screenWidth * 5 / 1600;
            strokePaint.setPathEffect(null);
            brushType = 1;
        }
        if (brush == 2) {
            textureSize = screenWidth * 50 / 1600;
            strokeSize = screenWidth * 11.5f / 1600;
            textureBlur = screenWidth * 3.0f / 1600;
            strokeBlur = screenWidth * 6.5f / 1600;
            strokePaint.setPathEffect(null);
            brushType = 2;
        }
        if (brush == 3) {
            textureSize = screenWidth * 80 / 1600;
            strokeSize = screenWidth * 18 / 1600;
            textureBlur = screenWidth * 4 / 1600;
            strokeBlur = screenWidth * 10 / 1600;
            strokePaint.setPathEffect(null);
            brushType = 3;
        }
        if (brush == 4) {
            textureSize = screenWidth * 100 / 1600;
            strokeSize = screenWidth * 22.5f / 1600;
            textureBlur = screenWidth * 5.5f / 1600;
            strokeBlur = screenWidth * 12.5f / 1600;
            strokePaint.setPathEffect(null);
            brushType = 4;
        }


        if (brush == 5) {
            textureSize = screenWidth * 70 / 1600;
            strokeSize = screenWidth * 13.5f / 1600;
            textureBlur = screenWidth * 4.5f / 1600;
            strokeBlur = screenWidth * 3.8f / 1600;
            // Stamps the brick shape every 12 px with a 3 px phase; MORPH bends each stamp to
            // follow the curve of the path.
            strokePaint.setPathEffect(new PathDashPathEffect(buildBrickPath(), 12.0F, 3.0F,
                    PathDashPathEffect.Style.MORPH));

            brushType = 5;
        }


        if (brush == 6) {
            textureSize = screenWidth * 90 / 1600;
            strokeSize = screenWidth * 13.5f / 1600;
            textureBlur = screenWidth * 4.5f / 1600;
            strokeBlur = screenWidth * 4.8f / 1600;
            strokePaint.setPathEffect(new PathDashPathEffect(buildWidePath(), 12.0F, 3.0F,
                    PathDashPathEffect.Style.MORPH));
            brushType = 6;
        }


        // BlurMaskFilter needs a radius above zero. On a 480 px screen, brush 1's texture blur
        // computes to 0, so it is raised to 1.
        if (textureBlur < 1.0F) {
            textureBlur = 1.0F;
        }
        if (strokeBlur < 1.0F) {
            strokeBlur = 1.0F;
        }
        texturePaint.setStrokeWidth(textureSize);
        strokePaint.setStrokeWidth(strokeSize);
        strokePaint.setStrokeWidth(strokeSize);
        texturePaint.setMaskFilter(new BlurMaskFilter(textureBlur, BlurMaskFilter.Blur.NORMAL));
        strokePaint.setMaskFilter(new BlurMaskFilter(strokeBlur, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * Mirror of undo: it moves the last undone stroke back onto strokes and flags a replay. With
     * nothing to redo, only the flags change.
     */
    public void redo() {
        DrawState.edited = DrawState.needsRedraw = true;


        int redoCount = DrawingView.redoStrokes.size();
        if (redoCount != 0) {

            DrawingView.strokes.add(DrawingView.redoStrokes.get(redoCount - 1));

            DrawingView.redoStrokes.remove((redoCount - 1));

            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // Restores the state saved by initBrush or by the previous draw, and the save at the
            // end keeps each restore paired with a save.
            drawingCanvas.restore();

            canvas.drawColor(0, PorterDuff.Mode.CLEAR);

            // Replay calls applyBrushStyle for every stroke, which overwrites brushType, so the
            // current brush is kept here and reapplied after the loop.
            int savedBrush = DrawingView.brushType;
            if (DrawState.needsRedraw) {
                // Full replay: the bitmap is wiped and every committed stroke is redrawn with its
                // own brush, texture first and colour stroke on top. Without the flag, strokes
                // already in the bitmap are left as they are.
                drawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                DrawState.needsRedraw = false;
                for (int i = 0; i < DrawingView.strokes.size(); i++) {
                    applyBrushStyle(DrawingView.strokes.get(i).getBrush());
                    drawingCanvas.drawPath(DrawingView.strokes.get(i).getPath(), texturePaint);
                    drawingCanvas.drawPath(DrawingView.strokes.get(i).getPath(), strokePaint);
                }
            }

            applyBrushStyle(savedBrush);
            // The unfinished path is drawn with the current brush on every frame until ACTION_UP
            // commits it.
            drawingCanvas.drawPath(currentPath, texturePaint);
            drawingCanvas.drawPath(currentPath, strokePaint);
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            drawingCanvas.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        try {
            // Stored for scaleBitmap, and the listener is told only after the size is known, so it
            // can set up drawing with real dimensions.
            viewWidth = width;
            viewHeight = height;
            if (listener != null) {
                listener.onCreate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            // DOWN and every other action start a new subpath.
            case MotionEvent.ACTION_UP:
                // Lifting the finger copies the path into a new Stroke with the current brush and
                // clears redoStrokes, so undone strokes can no longer be redone. It also resets
                // the live path and adds an entry to the activity's redoActions.
                dirty = true;
                Stroke stroke = new Stroke();
                stroke.setPath(new Path(currentPath));
                stroke.setBrush(DrawingView.brushType);
                DrawingView.strokes.add(stroke);
                DrawingView.redoStrokes.clear();
                currentPath.reset();
                SandDrawActivity.redoActions.add(Integer.valueOf(1));
                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(x, y);
                break;
            default:
                currentPath.moveTo(x, y);
                break;
        }
        // Every action ends the same way: it drops and disables the layout's drawing cache, asks
        // for a redraw and returns true. Returning true on ACTION_DOWN is what makes the later
        // MOVE and UP events arrive.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                break;
            default:
                SandDrawActivity.canvasLayout.destroyDrawingCache();
                SandDrawActivity.canvasLayout.setDrawingCacheEnabled(false);
                invalidate();
                return true;
        }
        SandDrawActivity.canvasLayout.destroyDrawingCache();
        SandDrawActivity.canvasLayout.setDrawingCacheEnabled(false);
        invalidate();
        return true;
    }

    public interface SizeChangeListener {
        void onCreate();
    }

    public SizeChangeListener getListener() {
        return listener;
    }

    public void setListener(SizeChangeListener listener) {
        this.listener = listener;
    }

    private SizeChangeListener listener;
}
