/*
 * Loads a bitmap into an image view with Glide when a first animation finishes, then starts a
 * second, fade-in animation on that view. The listener chains the two animations in sequence, and
 * the player activity passed to the constructor is not kept.
 */
package app.player.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorsatra.ypplayer.view.activity.PlayerActivity;

public class BitmapFadeListener implements Animation.AnimationListener {
    public final Context context;
    public final Bitmap bitmap;
    public final ImageView imageView;
    public final Animation animation;

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Glide.with(context).load(bitmap).into(imageView);
        // The fade-in gets an empty listener before it starts. This replaces any listener set on
        // it before, so the end of the fade-in runs no further code.
        this.animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The fade-in runs on the same view that has just received the Glide load request.
        imageView.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public BitmapFadeListener(PlayerActivity playerActivity, Context context, Bitmap bitmap, ImageView imageView, Animation fadeIn) {
        this.context = context;
        this.bitmap = bitmap;
        this.imageView = imageView;
        this.animation = fadeIn;
    }
}
