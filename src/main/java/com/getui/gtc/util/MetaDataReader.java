/*
 * Reads one application meta-data entry from the app's own manifest by scanning the meta-data keys
 * for an exact match and returning its value as a string.
 */
package com.getui.gtc.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class MetaDataReader {

    static String getMetaData(Context context, String name) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (bundle != null) {
                for (String metaDataName : bundle.keySet()) {
                    if (metaDataName.equals(name)) {
                        return bundle.get(metaDataName).toString();
                    }
                }
            }
        } catch (Exception e) {
            e.toString();
        }
        // A missing bundle, a missing key, a null value or a lookup failure all give an empty
        // string.
        return "";
    }

}
