package com.jalvedex.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;

/**
 * An image that fits the view and can then be dragged, pinch-zoomed between minScale and
 * maxScale, and zoomed in or out by a double tap; the touch handling is ImageTouchListener. A
 * single tap reaches the click listener after 300 ms, once it is clear no second tap follows.
 */
public class TouchImageView extends ImageView {
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /** 0 idle, 1 dragging, 2 zooming. */
    int mode;
    PointF last = new PointF();
    PointF start = new PointF();
    PointF mid = new PointF();
    PointF lastDelta = new PointF();
    float velocity;
    long lastDragTime;
    long lastTapTime;
    boolean released;
    float oldDist = 1f;
    float saveScale = 1f;
    float minScale = 1f;
    float maxScale = 3f;
    /** Size of the image when it just fits the view (saveScale 1). */
    float origWidth;
    float origHeight;
    float viewWidth;
    float viewHeight;
    /** How far the scaled image reaches past the view's right and bottom edges. */
    float right;
    float bottom;
    float transX;
    float transY;
    /** A ScaleGestureDetector, when one is used; left null, so ImageTouchListener zooms by itself. */
    Object scaleDetector;
    Timer clickTimer;
    Handler clickHandler = new ClickHandler(this);
    OnClickListener clickListener;
    private final float[] values = new float[9];

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new ImageTouchListener(this));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    /** Fits the image into the view and centres it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = Math.min(viewWidth / drawable.getIntrinsicWidth(), viewHeight / drawable.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        saveScale = 1f;
        origWidth = drawable.getIntrinsicWidth() * scale;
        origHeight = drawable.getIntrinsicHeight() * scale;
        updateBounds();
        centerImage();
        setImageMatrix(matrix);
    }

    void fillMatrixValues() {
        matrix.getValues(values);
        transX = values[Matrix.MTRANS_X];
        transY = values[Matrix.MTRANS_Y];
    }

    void updateBounds() {
        right = origWidth * saveScale - viewWidth;
        bottom = origHeight * saveScale - viewHeight;
    }

    /** Centres the image in the view. */
    void centerImage() {
        fillMatrixValues();
        matrix.postTranslate((viewWidth - origWidth * saveScale) / 2 - transX,
                (viewHeight - origHeight * saveScale) / 2 - transY);
        fillMatrixValues();
    }

    /** After a zoom step, pulls the image back so it leaves no gap at an edge. */
    void refreshAfterZoom() {
        translateWithinBounds(0f, 0f);
    }

    /**
     * Moves the image by dx, dy, but on each axis an image no larger than the view stays centred
     * and a larger one keeps its translation between -right (or -bottom) and 0.
     */
    void translateWithinBounds(float dx, float dy) {
        fillMatrixValues();
        float x = origWidth * saveScale <= viewWidth ? (viewWidth - origWidth * saveScale) / 2
                : Math.min(0f, Math.max(-right, transX + dx));
        float y = origHeight * saveScale <= viewHeight ? (viewHeight - origHeight * saveScale) / 2
                : Math.min(0f, Math.max(-bottom, transY + dy));
        matrix.postTranslate(x - transX, y - transY);
        fillMatrixValues();
    }

    double distanceBetween(PointF a, PointF b) {
        return Math.sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y));
    }

    /** Distance between the first two fingers. */
    float spacing(MotionEventWrapper event) {
        float x = event.xAt(0) - event.xAt(1);
        float y = event.yAt(0) - event.yAt(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    void setMidPoint(PointF point, MotionEventWrapper event) {
        point.set((event.xAt(0) + event.xAt(1)) / 2, (event.yAt(0) + event.yAt(1)) / 2);
    }

    PointF midPoint(MotionEventWrapper event) {
        PointF point = new PointF();
        setMidPoint(point, event);
        return point;
    }
}
