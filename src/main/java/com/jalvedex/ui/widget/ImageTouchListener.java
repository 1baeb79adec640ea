/*
 * Drives a TouchImageView's matrix from raw touches and keeps a small state machine in the view's
 * fields. mode is 0 when idle, 1 while dragging and 2 while pinching. ACTION_DOWN starts a drag, a
 * second finger that lands far enough away starts a zoom, and ACTION_MOVE pans or scales.
 * ACTION_UP classifies short movements as taps, either toggling zoom on a double tap or scheduling
 * a delayed click. Every event ends by pushing the matrix to the view.
 */
package com.jalvedex.ui.widget;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.Timer;

class ImageTouchListener implements View.OnTouchListener {
    final TouchImageView imageView;
    
    ImageTouchListener(TouchImageView touchImageView) { imageView = touchImageView;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MotionEventWrapper e = MotionEventWrapper.wrap(event);
        // The scale detector, if present, sees every event first. When it exists, the manual pinch
        // code below is skipped.
        if (imageView.scaleDetector != null) ((ScaleGestureDetector) imageView.scaleDetector).onTouchEvent(event);
        // Refreshes the cached matrix values, such as transX and transY, before any branch reads
        // them.
        imageView.fillMatrixValues();
        PointF curr = new PointF(e.x(), e.y());
        // ACTION_MASK strips the pointer-index bits, so POINTER_DOWN and POINTER_UP match
        // whichever finger changed.
        switch (e.action() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                imageView.released = false;
                imageView.savedMatrix.set(imageView.matrix);
                imageView.last.set(e.x(), e.y());
                // start keeps the down point so ACTION_UP can measure how far the finger travelled
                // in total; last is updated on every move.
                imageView.start.set(imageView.last);
                imageView.mode = 1;
                Log.e("ACTION_DOWN", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                imageView.oldDist = imageView.spacing(e);
                // A zoom starts only if the fingers are more than 10 px apart; otherwise mode
                // stays as it was.
                if (imageView.oldDist > 10f) {
                    imageView.savedMatrix.set(imageView.matrix);
                    imageView.setMidPoint(imageView.mid, e);
                    imageView.mode = 2;
                    Log.d("", "mode=ZOOM");
                }
                break;
            case MotionEvent.ACTION_MOVE:
                imageView.released = false;
                if (imageView.mode == 1) {
                    float deltaX = curr.x - imageView.last.x;
                    float deltaY = curr.y - imageView.last.y;
                    long time = System.currentTimeMillis();
                    // Velocity is the distance moved divided by the time since the last drag
                    // event, then damped by 0.9. For example, 20 px in 16 ms gives 1.25, then
                    // 1.125 px/ms.
                    imageView.velocity = (float)imageView.distanceBetween(curr, imageView.last) / (float)(time - imageView.lastDragTime);
                    imageView.velocity *= 0.9f;
                    imageView.lastDragTime = time;
                    imageView.translateWithinBounds((float)deltaX, (float)deltaY);
                    imageView.lastDelta.set(deltaX, deltaY);
                    imageView.last.set(curr.x, curr.y);
                } else if (imageView.scaleDetector == null && imageView.mode == 2) {
                    float newDist = imageView.spacing(e);
                    if (event.getPointerCount() >= 2) {
                        // Spacing changes under 10 px or over 50 px are skipped without updating
                        // oldDist, so a slow pinch builds up until it passes 10 px.
                        if (10f > Math.abs(imageView.oldDist - newDist)) break;
                        if (Math.abs(imageView.oldDist - newDist) > 50) {
                            break;
                        }
                        // For example, with oldDist 100 and newDist 120, scale is 1.2. If
                        // saveScale was 2.8 and maxScale is 3, the product 3.36 is clamped to 3
                        // and scale becomes 3 / 2.8 ≈ 1.071. The matrix therefore lands exactly on
                        // the limit.
                        float scale = newDist / imageView.oldDist;
                        imageView.oldDist = newDist;
                        float oldScale = imageView.saveScale;
                        imageView.saveScale = imageView.saveScale * scale;
                        if (imageView.saveScale > imageView.maxScale) {
                            imageView.saveScale = imageView.maxScale;
                            scale = imageView.maxScale / oldScale;
                        } else if (imageView.saveScale < imageView.minScale) {
                            imageView.saveScale = imageView.minScale;
                            scale = imageView.minScale / oldScale;
                        }
                        
                        imageView.updateBounds();
                        // If the scaled image does not overflow the view in at least one
                        // dimension, it is scaled around the view centre, and a shrink recentres
                        // it.
                        if (imageView.origWidth * imageView.saveScale <= imageView.viewWidth || imageView.origHeight * imageView.saveScale <= imageView.viewHeight) {
                            imageView.matrix.postScale(scale, scale, imageView.viewWidth / 2f, imageView.viewHeight / 2f);
                            if (scale < 1f) {
                                imageView.fillMatrixValues();
                                if (scale < 1f) {
                                    imageView.centerImage();
                                }
                            }
                        } else {
                            PointF mid = imageView.midPoint(e);
                            imageView.matrix.postScale(scale, scale, mid.x, mid.y);
                            imageView.fillMatrixValues();
                            // when shrinking, pull the image back so no gap opens at the edges
                            if(scale < 1f) {
                                // For example, with transX -500 and right 400, the image is
                                // shifted +100, so transX becomes -400. A positive transX is
                                // shifted back to 0. The same rule applies vertically with bottom.
                                if (imageView.transX < -imageView.right) {
                                    imageView.matrix.postTranslate(-(imageView.transX + imageView.right), 0f);
                                } else if (imageView.transX > 0) {
                                    imageView.matrix.postTranslate(-imageView.transX, 0f);
                                }
                                if (imageView.transY < -imageView.bottom) {
                                    imageView.matrix.postTranslate(0f, -(imageView.transY + imageView.bottom));
                                } else if (imageView.transY > 0) {
                                    imageView.matrix.postTranslate(0f, -imageView.transY);
                                }
                            }
                        }
                        imageView.refreshAfterZoom();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                imageView.released = true;
                imageView.mode = 0;
                int xDiff = (int) Math.abs(e.x() - imageView.start.x);
                int yDiff = (int) Math.abs(e.y() - imageView.start.y);
                // A release within 10 px of the down point on both axes counts as a tap.
                if (xDiff < 10 && yDiff < 10) {
                    long currentTime = System.currentTimeMillis();
                    long gap = currentTime - imageView.lastTapTime;
                    // a second tap within 600 ms toggles the zoom, a single tap is reported as a click after 300 ms
                    if (gap <= 600) {
                        // Cancelling the pending timer stops the first tap's delayed click, so a
                        // double tap produces only the zoom toggle.
                        if (imageView.clickTimer != null) {
                            imageView.clickTimer.cancel();
                        }
                        // Only an exact saveScale of 1 zooms in, straight to maxScale around the
                        // tapped point. Any other scale resets to minScale around the view centre.
                        if (imageView.saveScale == 1.0F) {
                            float scale = imageView.maxScale / imageView.saveScale;
                            imageView.matrix.postScale(scale, scale, imageView.start.x, imageView.start.y);
                            imageView.saveScale = imageView.maxScale;
                        } else {
                            imageView.matrix.postScale(imageView.minScale / imageView.saveScale, imageView.minScale / imageView.saveScale, imageView.viewWidth / 2f, imageView.viewHeight / 2f);
                            imageView.saveScale = imageView.minScale;
                        }
                        imageView.updateBounds();
                        imageView.translateWithinBounds(0f, 0f);
                        // Clearing lastTapTime means a third quick tap starts a new pair instead
                        // of toggling again.
                        imageView.lastTapTime = 0;
                    } else {
                        imageView.lastTapTime = currentTime;
                        // Each single tap gets a new Timer, and DelayedClickTask fires after 300 ms
                        // unless a second tap cancels it.
                        imageView.clickTimer = new Timer();
                        imageView.clickTimer.schedule(new DelayedClickTask(imageView), 300);
                    }
                    if (imageView.saveScale == imageView.minScale) {
                        imageView.centerImage();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Setting mode to 0 means the remaining finger neither pans nor zooms until a new
                // ACTION_DOWN.
                imageView.mode = 0;
                imageView.velocity = 0;
                imageView.savedMatrix.set(imageView.matrix);
                imageView.oldDist = imageView.spacing(e);
                break;
        }
        imageView.setImageMatrix(imageView.matrix);
        imageView.invalidate();
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
