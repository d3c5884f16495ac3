/*
 * Gives the start, cancel and repeat callbacks empty bodies and leaves onAnimationEnd
 * unimplemented, so every concrete subclass must supply it.
 */
package com.tortazo.basetools.systemdialog;

import android.animation.Animator;

/**
 * An AnimatorListener for subclasses that only care about onAnimationEnd.
 */
public abstract class AnimatorEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
