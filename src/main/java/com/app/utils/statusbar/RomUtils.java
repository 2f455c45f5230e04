/*
 * Guesses the device's ROM family. hasSmartBar probes Build by reflection; isMiui rereads
 * build.prop through BuildProperties on every call. Both swallow failures and report false.
 */
package com.app.utils.statusbar;

import android.os.Build;

import java.io.IOException;
import java.lang.reflect.Method;

public class RomUtils {

    private static final String MIUI_VERSION_CODE_KEY = "ro.miui.ui.version.code";
    private static final String MIUI_VERSION_NAME_KEY = "ro.miui.ui.version.name";
    private static final String MIUI_STORAGE_KEY = "ro.miui.internal.storage";

    /**
     * 判断是否有无设虚拟按键
     *
     */
    public static boolean hasSmartBar() {
    	boolean desc = false;
        try {
            // 新型号可用反射调用Build.hasSmartBar()
            Method method = Build.class.getMethod("hasSmartBar");
            // getMethod throws NoSuchMethodException instead of returning null, so desc becomes
            // true only when Build declares a public hasSmartBar.
            if(method != null){
            	desc = true;
            }
        } catch (Exception e) {
        	
        }
        
        return desc;
    }
    /**
     * 判断某设备android系统是否属于miui
     */
    public static boolean isMiui() {
    	boolean desc = false;
        try {
            final BuildProperties prop = BuildProperties.load();
            // Any one of the three keys is enough; with a null default, getPropertyOr returns null
            // only for an absent key.
            if (prop.getPropertyOr(MIUI_VERSION_CODE_KEY, null) != null ||
                    prop.getPropertyOr(MIUI_VERSION_NAME_KEY, null) != null ||
                    prop.getPropertyOr(MIUI_STORAGE_KEY, null) != null) {
            	desc = true;
            }
        } catch (final IOException e) {
        }
        
        return desc;
    }
}
