// Stand-in for PhotoDraweeView (me.relex.photodraweeview.PhotoDraweeView): a Fresco SimpleDraweeView that shows the
// image fit to the view and lets it be zoomed (pinch, double tap) and dragged; a single tap goes to the
// OnViewTapListener, a long press to the OnLongClickListener.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    private final Matrix mDrawMatrix = new Matrix();
    private boolean mEnableDraweeMatrix = true;
    private int mImageInfoWidth = -1;
    private int mImageInfoHeight = -1;
    private OnViewTapListener mViewTapListener;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
                zoomTo(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= MIN_SCALE) {
                    return false;
                }
                mDrawMatrix.postTranslate(-distanceX, -distanceY);
                checkBounds();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                if (scale * factor < MIN_SCALE) {
                    factor = MIN_SCALE / scale;
                } else if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                zoomTo(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** The hierarchy this view draws with: the image fit inside the view, which the zoom matrix then moves. */
    public GenericDraweeHierarchy getLocalGenericDraweeHierarchy() {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        return hierarchy;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return mViewTapListener;
    }

    public boolean isEnableDraweeMatrix() {
        return mEnableDraweeMatrix;
    }

    /** Whether zoom and drag apply (off while there is no image). */
    public void setEnableDraweeMatrix(boolean enableDraweeMatrix) {
        mEnableDraweeMatrix = enableDraweeMatrix;
        if (!enableDraweeMatrix) {
            mDrawMatrix.reset();
        }
        invalidate();
    }

    /** The loaded image's size: resets the zoom to fit. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        mImageInfoWidth = imageInfoWidth;
        mImageInfoHeight = imageInfoHeight;
        mDrawMatrix.reset();
        invalidate();
    }

    public float getScale() {
        float[] values = new float[9];
        mDrawMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void setScale(float scale) {
        zoomTo(scale / getScale(), getWidth() / 2f, getHeight() / 2f);
    }

    private void zoomTo(float factor, float focusX, float focusY) {
        mDrawMatrix.postScale(factor, factor, focusX, focusY);
        checkBounds();
    }

    /** Keeps the zoomed image over the view: no empty edge while it is larger than the view, centred otherwise. */
    private void checkBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            invalidate();
            return;
        }
        float deltaX = 0;
        float deltaY = 0;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (rect.width() <= viewWidth) {
            deltaX = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            deltaY = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        mDrawMatrix.postTranslate(deltaX, deltaY);
        invalidate();
    }

    /** Where the image is drawn now: fit-centre in the view, then the zoom matrix. */
    private RectF getDisplayRect() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (mImageInfoWidth <= 0 || mImageInfoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return null;
        }
        float fit = Math.min(viewWidth / (float) mImageInfoWidth, viewHeight / (float) mImageInfoHeight);
        float width = mImageInfoWidth * fit;
        float height = mImageInfoHeight * fit;
        RectF rect = new RectF((viewWidth - width) / 2, (viewHeight - height) / 2,
                (viewWidth + width) / 2, (viewHeight + height) / 2);
        mDrawMatrix.mapRect(rect);
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnableDraweeMatrix) {
            return super.onTouchEvent(event);
        }
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled |= mGestureDetector.onTouchEvent(event);
        if (getScale() > MIN_SCALE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        if (mEnableDraweeMatrix) {
            canvas.concat(mDrawMatrix);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
