// Stand-in for Shanyan one-key login (com.chuanglan.shanyan_sdk.tool.ShanYanCustomInterface): click on a custom view.
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
