package com.app.micaihu.view.lunch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.view.lunch.dialog.ExitConfirmDialog;
import com.app.micaihu.view.lunch.dialog.PermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 启动页：没有权限时先展示权限说明，拒绝后确认是否退出，返回则重新展示说明
 */
@RunWith(RobolectricTestRunner.class)
public class LunchActivityTest {

    @Test
    public void refusingThePermissionsAsksWhetherToExit() {
        Backend.start();
        LunchActivity activity = Robolectric.buildActivity(LunchActivity.class).setup().get();
        AppStart.idle(200);
        DialogFragment permission = AppStart.fragment(activity, PermissionDialog.class);
        assertNotNull(permission);
        permission.getDialog().findViewById(R.id.tvRefuse).performClick();
        AppStart.idle(200);
        DialogFragment exit = AppStart.fragment(activity, ExitConfirmDialog.class);
        assertNotNull(exit);
        exit.getDialog().findViewById(R.id.tvBack).performClick();
        AppStart.idle(200);
        assertFalse(AppStart.fragment(activity, ExitConfirmDialog.class) != null && AppStart.fragment(activity, ExitConfirmDialog.class).isAdded());
        assertTrue(AppStart.fragment(activity, PermissionDialog.class).isAdded());
    }
}
