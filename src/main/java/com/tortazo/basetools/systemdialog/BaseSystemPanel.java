/*
 * Full-screen overlay window whose content view a subclass supplies. The constructor wraps that
 * content in a transparent container. show adds the container to the window manager and can slide
 * the content up from below the screen. dismiss slides the content back down before removing the
 * window. onPanelShowed and onPanelDismissed run after any animation ends.
 */
package com.tortazo.basetools.systemdialog;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * 父类容器，负责提供基本功能，子类负责实际的内容布局
 */
public abstract class BaseSystemPanel {
    protected static final String TAG = BaseSystemPanel.class.getSimpleName();

    protected final static int ANIMATION_DURATION = 500;
    protected Context context;
    protected WindowManager windowManager;
    protected RelativeLayout baseContainer;
    protected View content;
    protected int animDuration = ANIMATION_DURATION;

    public BaseSystemPanel(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        baseContainer = new RelativeLayout(context);
        baseContainer.setBackgroundColor(Color.TRANSPARENT);
        // getContent is called from this constructor, before a subclass's own fields are set, so
        // it must not depend on them.
        content = getContent();
        baseContainer.addView(content, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }


    public BaseSystemPanel setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
        return this;
    }

    public BaseSystemPanel setBackgroundColor(int color) {
        baseContainer.setBackgroundColor(color);
        return this;
    }

    protected abstract View getContent();

    public void show(boolean animate) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                0, 0,
                PixelFormat.RGBA_8888);
        params.gravity = Gravity.CENTER;
        // A system alert window is added at window-manager level rather than inside an activity,
        // and it needs the SYSTEM_ALERT_WINDOW permission.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // FLAG_NOT_TOUCH_MODAL passes touches outside this window to the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowManager.addView(baseContainer, params);
        if (animate) {
            int windowHeight = windowManager.getDefaultDisplay().getHeight();
            // Example: on a 1920-pixel-tall display the content starts at translationY 1920, fully
            // below the screen. It then moves by -1920 to 0 over animDuration, which is 500 ms by
            // default.
            content.setTranslationY(windowHeight);
            content.animate().translationYBy(-windowHeight).setDuration(animDuration).setListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onPanelShowed();
                }
            }).start();
        } else {
            // Resets any offset left over from an animated dismiss, so the content appears in
            // place.
            content.setTranslationY(0);
            onPanelShowed();
        }
    }

    protected void onPanelShowed() {

    }

    protected void onPanelDismissed() {

    }

    public void dismiss(boolean animate) {
        if (animate) {
            int windowHeight = windowManager.getDefaultDisplay().getHeight();
            // Moves the content down by one screen height from its current position. The window is
            // removed only when that animation ends, so the hook runs after the removal.
            content.animate().translationYBy(windowHeight).setDuration(animDuration).setListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    windowManager.removeView(baseContainer);
                    onPanelDismissed();
                }
            }).start();
        } else {
            windowManager.removeView(baseContainer);
            onPanelDismissed();
        }

    }

}
