/*
 * The view drives its own Matrix as the image matrix. resetMatrix recomputes the frame and a
 * fit-to-cover scale whenever the bitmap or the view size changes. Touches go first to a
 * ScaleGestureDetector for pinch zoom and then to a drag that follows the pointers' centre. After
 * every scale or drag, keepFrameCovered shifts the matrix so the image still covers the frame.
 * onDraw dims everything outside the frame, and clip maps the frame back through the inverted
 * matrix into bitmap pixels.
 */
package com.brivonex.marriage.platform.widget.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.jayfeng.lesscode.core.DisplayLess;

/**
 * Shows an image under a centred square frame; the user drags and pinches it, and the image
 * always covers the frame. clip() returns the framed square as a new bitmap.
 */
public class ClipSquareImageView extends ImageView {

    /**
     * Zoom limit as a multiple of minScale, so the image can be enlarged to four times its cover
     * size.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    /**
     * Scale at which the bitmap's shorter side just fills the frame; it stays 0 until resetMatrix
     * has run with both a bitmap and a size.
     */
    private float minScale;
    private float lastX;
    private float lastY;
    /**
     * 0 means no gesture is in progress, so the next event restarts the drag anchor.
     */
    private int lastPointerCount;

    public ClipSquareImageView(Context context) {
        this(context, null);
    }

    public ClipSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DisplayLess.$dp2px(1));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = currentScale();
                // Clamps the factor so the resulting scale stays within minScale to
                // minScale*MAX_ZOOM; e.g. minScale 0.5, scale 1.8, factor 1.3 would give 2.34 >
                // 2.0, so factor becomes 2.0/1.8 ≈ 1.11.
                if (scale * factor < minScale) {
                    factor = minScale / scale;
                } else if (scale * factor > minScale * MAX_ZOOM) {
                    factor = minScale * MAX_ZOOM / scale;
                }
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Scaling about an off-centre focus can pull an edge inside the frame, hence the
                // correction before applying.
                keepFrameCovered();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Before layout the width is 0 and resetMatrix returns early; onSizeChanged runs it again
        // once the size is known.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    private Bitmap getBitmap() {
        Drawable d = getDrawable();
        if (d instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }
        return null;
    }

    /** Frame: a centred square, as wide as the view minus a 20dp margin on each side. */
    private void resetMatrix() {
        int w = getWidth();
        int h = getHeight();
        Bitmap bitmap = getBitmap();
        if (w == 0 || h == 0) {
            return;
        }
        // E.g. a 1080x1920 view at 3 px per dp: side = 1080 - 120 = 960, so the frame is (60, 480,
        // 1020, 1440).
        float side = Math.min(w, h) - 2 * DisplayLess.$dp2px(20);
        if (side <= 0) {
            side = Math.min(w, h);
        }
        frame.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
        if (bitmap == null) {
            return;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // Continuing the example, a 2000x1500 bitmap gives minScale = 960/1500 = 0.64 and an image
        // of 1280x960, centred by translating (-100, 480).
        minScale = side / Math.min(bw, bh);
        matrix.reset();
        matrix.postScale(minScale, minScale);
        matrix.postTranslate((w - bw * minScale) / 2f, (h - bh * minScale) / 2f);
        setImageMatrix(matrix);
        invalidate();
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // MSCALE_X is the whole scale only because this matrix gets nothing but uniform scales and
        // translations.
        return values[Matrix.MSCALE_X];
    }

    private RectF imageRect() {
        Bitmap bitmap = getBitmap();
        // Expects a bitmap; both callers run only after onTouchEvent has checked for one.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** Shifts the image back so that no part of the frame is left uncovered. */
    private void keepFrameCovered() {
        RectF rect = imageRect();
        float dx = 0;
        float dy = 0;
        // At scale ≥ minScale the image is at least as wide and tall as the frame, so at most one
        // side per axis can fall inside it and else-if suffices.
        if (rect.left > frame.left) {
            dx = frame.left - rect.left;
        } else if (rect.right < frame.right) {
            dx = frame.right - rect.right;
        }
        if (rect.top > frame.top) {
            dy = frame.top - rect.top;
        } else if (rect.bottom < frame.bottom) {
            dy = frame.bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getBitmap() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);

        // The drag follows the centre of all pointers; a change in pointer count restarts it.
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // A finger added or lifted moves the centre, so the anchor is reset to stop the image from
        // jumping.
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(x - lastX, y - lastY);
                keepFrameCovered();
                setImageMatrix(matrix);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // The mask is drawn as four bands around the frame (top, bottom, then left and right
        // between them), leaving the frame itself undimmed.
        canvas.drawRect(0, 0, w, frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, w, h, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, maskPaint);
        canvas.drawRect(frame, borderPaint);
    }

    /**
     * The part of the image under the frame, as a new square bitmap in the image's own
     * resolution; null when there is no image or the view has not been laid out.
     */
    public Bitmap clip() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || frame.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return null;
        }
        RectF src = new RectF(frame);
        // Maps the frame from view space into bitmap pixels; in the example, (60, 480, 1020, 1440)
        // becomes (250, 0, 1750, 1500).
        inverse.mapRect(src);
        Rect srcRect = new Rect(Math.round(src.left), Math.round(src.top), Math.round(src.right), Math.round(src.bottom));
        if (!srcRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        // Rounding can leave width and height a pixel apart, so the smaller one keeps the output
        // square.
        int side = Math.min(srcRect.width(), srcRect.height());
        if (side <= 0) {
            return null;
        }
        srcRect.right = srcRect.left + side;
        srcRect.bottom = srcRect.top + side;
        Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // The source and destination sizes are equal, so this copies the pixels one to one.
        new Canvas(out).drawBitmap(bitmap, srcRect, new Rect(0, 0, side, side), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
