/*
 * Stand-in for the backend SDK (com.gtdev5.geetolsdk), with only the members the app calls.
 */
package com.gtdev5.geetolsdk.mylibrary.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;

/** The base of every screen: hands permission results to PermissionUtils. */
public abstract class BaseGTActivity extends FragmentActivity {
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults);
    }
}
