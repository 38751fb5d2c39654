/*
 * Makes the status bar transparent and lets the activity's layout extend beneath it, with either
 * dark icons for light backgrounds or light icons for dark ones. Both public methods call one
 * routine that sets the window flags and the decor view's UI flags.
 */
package com.tallaria.pdfseries.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 透明状态栏，布局延伸到状态栏下面（TitleBar 留出状态栏高度）
 */
public class StatusbarUtils {

    //透明状态栏，黑色文字图标（浅色背景）
    public static void setBlackTextTransparentStatusBar(Activity activity) {
        setTransparentStatusBar(activity, true);
    }

    //透明状态栏，白色文字图标（深色背景）
    public static void setWhiteTextTransparentStatusBar(Activity activity) {
        setTransparentStatusBar(activity, false);
    }

    private static void setTransparentStatusBar(Activity activity, boolean darkText) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect with the translucent flag cleared and the
        // bar-background flag set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN draws content under the bar, and LAYOUT_STABLE keeps the insets steady
        // when the system bars change.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText) {
            // Without LIGHT_STATUS_BAR the icons stay light.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces every earlier UI visibility flag on the decor view rather than adding to
        // them.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
