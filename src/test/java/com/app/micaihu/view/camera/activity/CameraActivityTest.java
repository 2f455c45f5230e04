package com.app.micaihu.view.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import android.widget.TextView;

import com.app.micaihu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * 相机放大：放大、缩小各按一次变 0.5 倍，不小于 1 倍
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void zoomButtonsChangeTheZoomShown() {
        // a phone with a back camera and OpenGL ES 2
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        TextView zoom = camera.findViewById(R.id.tvZoomNum);
        assertEquals("1.0", zoom.getText().toString());
        camera.findViewById(R.id.ivZoomUp).performClick();
        camera.findViewById(R.id.ivZoomUp).performClick();
        assertEquals("3.0", zoom.getText().toString());
        camera.findViewById(R.id.ivZoomDown).performClick();
        camera.findViewById(R.id.ivZoomDown).performClick();
        camera.findViewById(R.id.ivZoomDown).performClick();
        assertEquals("1.0", zoom.getText().toString());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }
}
