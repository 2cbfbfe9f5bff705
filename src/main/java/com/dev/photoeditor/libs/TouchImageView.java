package com.dev.photoeditor.libs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image is fitted to the view, then pinch-zoomed between the min and max zoom
 * and dragged with one finger. Zoom 1 is the fitted size: the whole image, centred, or with
 * android:scaleType="centerCrop" in the layout, the image filling the view, centred and cropped.
 */
public class TouchImageView extends ImageView {
    /* zoom and pan on top of the fitted image, in view coordinates */
    private final Matrix userMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float minZoom = 1f, maxZoom = 3f, zoom = 1f;
    private float lastX, lastY;
    /* zoom 1 fills the view instead of showing the whole image */
    private final boolean crop;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        crop = getScaleType() == ScaleType.CENTER_CROP;
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newZoom = Math.max(minZoom, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                userMatrix.postScale(newZoom / zoom, newZoom / zoom, detector.getFocusX(), detector.getFocusY());
                zoom = newZoom;
                fitImage();
                return true;
            }
        });
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && !scaleDetector.isInProgress()) {
            userMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            fitImage();
        }
        // after a finger lifts, the drag goes on from the one that stays
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        return true;
    }

    /* the image fitted (or cropped) and centred in the view, then the user's zoom and pan */
    private void fitImage() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        float scaleX = (float) getWidth() / d.getIntrinsicWidth(), scaleY = (float) getHeight() / d.getIntrinsicHeight();
        float fit = crop ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        Matrix m = new Matrix();
        m.setScale(fit, fit);
        m.postTranslate((getWidth() - d.getIntrinsicWidth() * fit) / 2, (getHeight() - d.getIntrinsicHeight() * fit) / 2);
        m.postConcat(userMatrix);
        setImageMatrix(m);
    }
}
