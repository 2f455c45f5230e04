/*
 * Concrete BaseActivity that adds nothing, usable wherever a plain base screen is needed.
 */
package com.app.micaihu.activity;

import android.os.Bundle;

public class DefaultBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
