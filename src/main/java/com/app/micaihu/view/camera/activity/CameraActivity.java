/*
 * Shows a full-screen live camera preview in a GPUImage view and lets the user zoom with two
 * buttons that repeat while held. Each resume rebuilds the view and its one-filter group, opens
 * the back camera through the inner holder and reapplies the saved zoom level. Pause releases the
 * camera, and stop pauses the view and takes it out of the container. Zoom uses the camera's
 * hardware ratio steps and adds a scale transform filter for anything past the last step, then
 * shows the level in a digital-font label.
 */
package com.app.micaihu.view.camera.activity;

import android.graphics.Typeface;
import android.hardware.Camera;
import android.opengl.Matrix;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;

import com.app.micaihu.R;
import com.app.micaihu.view.camera.utils.CameraHelper;
import com.app.micaihu.view.camera.view.LongClickImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class CameraActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout   gpuContainer;
    private LongClickImageView zoomUpView;
    private LongClickImageView zoomDownView;
    private TextView      zoomNumText;
    private TextView      zoomNumXText;

    /**
     * Replaced on every resume, so the camera id it holds goes back to the back-facing camera each
     * time.
     */
    private CameraHolder cameraHolder;

    private int displayOrientation;

    private GPUImageView  gpuImageView;

    private CameraHelper cameraHelper;

    /**
     * Factor the GPU transform filter scales by; 1 means the hardware zoom alone gives the
     * picture.
     */
    private float zoomScale = 1.0f;
    /**
     * Requested zoom, kept between 1 and 50 by setZoomLevel and kept across pause and resume.
     */
    private float zoomLevel = 1.0f;

    private ImageView closeButton;

    private GPUImageFilterGroup      filterGroup;
    private GPUImageTransformFilter     scaleFilter;

    @Override
    protected int getLayoutId(){
        return R.layout.camera_activity;
    }


    @Override
    protected void initStatusBar(boolean includeToolbar) {
        // Always passes false, whatever the caller asks for.
        super.initStatusBar(false);
    }

    @Override
    protected void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

         /*    屏幕常亮*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        bindViews();

    }

    private void bindViews() {
        gpuContainer      = findViewById(R.id.flGpu);
        zoomUpView       = findViewById(R.id.ivZoomUp);
        zoomDownView     = findViewById(R.id.ivZoomDown);
        zoomNumText      = findViewById(R.id.tvZoomNum);
        zoomNumXText     = findViewById(R.id.tvZoomNumX);
        closeButton       = findViewById(R.id.close_button);
        //放大 缩小 设置多久触发一次点击事件
        zoomUpView.setIntervalTime(80);
        zoomDownView.setIntervalTime(80);
        Typeface fontFace =
                Typeface.createFromAsset(getAssets(), "font/Digital.ttf");
        zoomNumText.setTypeface(fontFace);
        zoomNumXText.setTypeface(fontFace);
    }

    /**
     * Must run before CameraHolder.start, since setupCamera reads cameraHelper and gpuImageView.
     * Any older view is paused and detached first so only one preview surface stays in the
     * container.
     */
    private void setupGpuPipeline() {
        cameraHelper = new CameraHelper(this);
        cameraHolder = new CameraHolder();

        if (this.gpuImageView != null) {
            this.gpuImageView.onPause();
            this.gpuContainer.removeView(this.gpuImageView);
        }
        this.gpuImageView = new GPUImageView(this);
        this.gpuContainer.addView(this.gpuImageView);

        // The group holds only this filter, so updateZoom changes the preview scale by changing
        // its matrix.
        scaleFilter = new GPUImageTransformFilter();
        List<GPUImageFilter> filters = new LinkedList<>();
        filters.add(scaleFilter);
        filterGroup = new GPUImageFilterGroup(filters);
        gpuImageView.setFilter(filterGroup);
    }


    private class CameraHolder {

        private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        private Camera camera;

        /**
         * Returns null when opening throws, so callers check for null instead of catching.
         */
        private Camera openCamera(int id)
        {
            Camera camera = null;
            try {
                camera = cameraHelper.openCamera(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return camera;
        }

        private void releaseCamera() {
            if (null != this.camera) {
                // The callback is cleared before stopping so no frame reaches it after release;
                // the field is set to null only if release succeeded.
                try {
                    this.camera.setPreviewCallback(null);
                    this.camera.stopPreview();
                    this.camera.release();
                    this.camera = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        private void setupCamera(int id) {
            Camera camera = openCamera(id);
            // Stored even when null, so getCamera returns null after a failed open and onResume
            // skips the zoom step.
            this.camera = camera;
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters1 = camera.getParameters();
            if (parameters1 == null) {
                return;
            }
            List<String> focusModes1 = parameters1.getSupportedFocusModes();
            // Continuous focus is set only where the device lists it; otherwise the default mode
            // stays.
            if (focusModes1.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters1.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            this.camera.setParameters(parameters1);

            // Orientation is worked out from the cameraId field, not the id argument.
            CameraActivity.this.displayOrientation = cameraHelper.getCameraDisplayOrientation(CameraActivity.this, cameraId);

            CameraHelper.CameraInfo2 info = new CameraHelper.CameraInfo2();
            cameraHelper.getCameraInfo(cameraId, info);
            // Front-facing images are mirrored so the preview reads like a mirror.
            boolean flipHorizontal = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            if (CameraActivity.this.gpuImageView.getGPUImage() != null) {
                CameraActivity.this.gpuImageView.getGPUImage().setUpCamera(
                        this.camera, CameraActivity.this.displayOrientation, flipHorizontal, false);
            }
        }

        public int getCameraId() {
            return this.cameraId;
        }

        public Camera getCamera() {
            return this.camera;
        }

        public void release() {
            releaseCamera();
        }

        public void start() {
            setupCamera(this.cameraId);
        }

        public void switchCamera() {
            releaseCamera();
            // Steps to the next id and wraps back to 0 after the last camera.
            this.cameraId = (this.cameraId + 1) % cameraHelper.getNumberOfCameras();
            setupCamera(this.cameraId);
        }
    }

    @Override
    public void initListeners() {
        this.zoomUpView.setOnClickListener(this);
        this.zoomDownView.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
    }

    /**
     * Ratios are in hundredths, so 150 means 1.5x. With ratios [100,150,200,300] and zoomLevel 2.5
     * the pair 200..300 matches and index 2 is returned; with zoomLevel 4 nothing matches and the
     * last index, 3, is returned. A one-entry list always gives 0.
     */
    private int findZoomIndex(List<Integer> zoomList) {
        for (int i = 0; i < zoomList.size() - 1; ++i) {
            double nowZoom = zoomList.get(i) / 100.0;
            double nextZoom = zoomList.get(i + 1) / 100.0;
            if (nowZoom <= zoomLevel && zoomLevel <= nextZoom)
                return i;
        }
        return zoomList.size() - 1;
    }

    private void updateZoom() {
        try {
            // A null camera throws here and lands in the catch, so the filter below then scales by
            // the whole zoomLevel set in setZoomLevel.
            Camera.Parameters parameters = cameraHolder.getCamera().getParameters();
            if (parameters.isZoomSupported()) {
                List<Integer> zoomList;
                if (parameters.getZoomRatios() != null) {
                    zoomList = parameters.getZoomRatios();
                    int zoomLength = zoomList.size();
                } else {
                    zoomList = new ArrayList<>();
                    zoomList.add(100);
                }
                int zoomLevelIndex = findZoomIndex(zoomList);
                // Parameters are written back only when the step changes, to skip a camera call.
                if(parameters.getZoom() != zoomLevelIndex) {
                    parameters.setZoom(zoomLevelIndex);
                    cameraHolder.getCamera().setParameters(parameters);
                }
                // Below the last step the hardware zoom is used with no extra scaling. At the last
                // step the rest is digital: with a last ratio of 300 and zoomLevel 4.5, zoomScale
                // becomes 1.5.
                if (zoomLevelIndex < zoomList.size() - 1) {
                    zoomScale = 1.0f;
                } else {
                    float maxZoom = zoomList.get(zoomLevelIndex) / 100.0f;
                    zoomScale = zoomLevel / maxZoom;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        float[] identityMatrix = new float[16];
        Matrix.setIdentityM(identityMatrix, 0);
        Matrix.scaleM(identityMatrix, 0, zoomScale, zoomScale, zoomScale);
        if (scaleFilter != null) {
            scaleFilter.setTransform3D(identityMatrix);
        }
        // Above 1 the label shows 1.5 times the level, so a level of 2.0 reads "3.0".
        if (zoomLevel <= 1.0f) {
            zoomNumText.setText(String.format(Locale.US, "%.1f", zoomLevel));
        } else {
            zoomNumText.setText(String.format(Locale.US, "%.1f", zoomLevel * 1.5));
        }
    }

    public float getMaxZoom(){
        if (cameraHolder == null) return 1.0f;
        Camera camera = cameraHolder.getCamera();
        if (camera == null) return 1.0f;
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) return 1.0f;
        List<Integer> zoomList = parameters.getZoomRatios();
        if (zoomList == null) return 1.0f;
        // Rounds the highest ratio to a whole multiple, so 399 gives 4.0. Any null along the way
        // gives 1.
        return Math.round(zoomList.get(zoomList.size() - 1) / 100.0f);
    }

    public void setZoomLevel(float zoom) {
        this.zoomLevel = zoom;
        if (zoomLevel > 50.0f)
            zoomLevel = 50.0f;
        else  if (zoomLevel < 1.0f)
            zoomLevel = 1.0f;
        // Set before updateZoom so that, when the camera has no zoom support or throws, all of the
        // zoom is done by the filter.
        zoomScale = zoomLevel;

        updateZoom();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivZoomUp:{
                // The map is filled but not passed anywhere.
                Map<String, String> params = new HashMap<>();
                params.put("focus_big", "放大");

                setZoomLevel(this.zoomLevel + 0.5f);
                break;
            }
            case R.id.ivZoomDown:{
                Map<String, String> params = new HashMap<>();
                params.put("focus_small", "缩小");

                setZoomLevel(this.zoomLevel - 0.5f);
                break;
            }
            case R.id.close_button:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The view is paused and removed before the camera is released.
        super.onDestroy();
        if (this.gpuImageView != null) {
            this.gpuImageView.onPause();
            this.gpuContainer.removeView(gpuImageView);
        }
        if (null != this.cameraHolder) {
            this.cameraHolder.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != this.cameraHolder) {
            this.cameraHolder.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupGpuPipeline();
        this.cameraHolder.start();
        if (this.gpuImageView != null) {
            this.gpuImageView.onResume();
        }
        // Zoom is reapplied only when both the camera opened and the view exists.
        if (this.cameraHolder.getCamera() != null && this.gpuImageView != null) {
            setZoomLevel(this.zoomLevel);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.gpuImageView != null) {
            this.gpuImageView.onPause();
            this.gpuContainer.removeView(gpuImageView);
        }
    }

}
