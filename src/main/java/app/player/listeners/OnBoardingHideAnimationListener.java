/*
 * Completes the onboarding overlay's hide animation by detaching the animation and removing the
 * overlay from the layout.
 */
package app.player.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.dorsatra.ypplayer.view.activity.OnBoardingActivity;

public class OnBoardingHideAnimationListener implements Animation.AnimationListener {
    public final OnBoardingActivity activity;

    public OnBoardingHideAnimationListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing first detaches the finished animation from the view; setting GONE then hides
        // the view and frees its layout space.
        activity.overlayView.clearAnimation();
        activity.overlayView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
