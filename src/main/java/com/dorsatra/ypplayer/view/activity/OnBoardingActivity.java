/*
 * Shows three onboarding pages, each an image with a header and description, in a ViewPager, with
 * a row of dot indicators kept in step with the selected page. onCreate builds the items through
 * onboardItem and hands them to OnboardPagerAdapter. It then adds one dot per item and marks the
 * first. A page-change listener moves the selected dot and fades the footer in on the last page,
 * or out when leaving it while visible. The get-started button starts MainActivity and finishes
 * this activity.
 */
package com.dorsatra.ypplayer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorsatra.ypplayer.MainActivity;
import com.dorsatra.ypplayer.R;

import java.util.ArrayList;

import app.list.OnboardPagerAdapter;
import app.model.OnboardItem;
import app.player.listeners.OnBoardingHideAnimationListener;
import app.player.listeners.OnBoardingShowAnimationListener;

/**
 * The launcher: pages through what the app does, with a dot per page. The last page brings up
 * overlayView, whose button opens MainActivity.
 */
public class OnBoardingActivity extends AppCompatActivity {
    public View overlayView;
    public ViewPager viewPager;
    public OnboardPagerAdapter adapter;
    /**
     * One indicator per page, indexed by page position; showDots walks the whole array.
     */
    public ImageView[] dots;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        overlayView = findViewById(R.id.ll_footer);
        viewPager = findViewById(R.id.pager_introduction);

        ArrayList<OnboardItem> items = new ArrayList<>();
        items.add(onboardItem(R.drawable.onboard_videos, R.string.onboard_videos_header, R.string.onboard_videos_desc));
        items.add(onboardItem(R.drawable.onboard_music, R.string.onboard_music_header, R.string.onboard_music_desc));
        items.add(onboardItem(R.drawable.onboard_equalizer, R.string.onboard_equalizer_header, R.string.onboard_equalizer_desc));
        adapter = new OnboardPagerAdapter(this, items);
        viewPager.setAdapter(adapter);

        LinearLayout dotsLayout = findViewById(R.id.viewPagerCountDots);
        // Sized from the item list, so there is exactly one dot for each page given to the
        // adapter.
        dots = new ImageView[items.size()];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            // Padding is in pixels, spacing the dots 16 px apart.
            dots[i].setPadding(8, 0, 8, 0);
            dotsLayout.addView(dots[i]);
        }
        // The page listener is not attached yet, so the dot for the starting page 0 is marked
        // directly.
        showDots(0);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots(position);
                // With the three items added above, this is position 2; any other count moves the
                // trigger with it.
                if (position == adapter.getCount() - 1) {
                    Animation show = new AlphaAnimation(0f, 1f);
                    show.setDuration(400);
                    show.setAnimationListener(new OnBoardingShowAnimationListener(OnBoardingActivity.this));
                    overlayView.startAnimation(show);
                } else if (overlayView.getVisibility() == View.VISIBLE) {
                    Animation hide = new AlphaAnimation(1f, 0f);
                    hide.setDuration(400);
                    hide.setAnimationListener(new OnBoardingHideAnimationListener(OnBoardingActivity.this));
                    overlayView.startAnimation(hide);
                }
            }
        });

        findViewById(R.id.btn_get_started).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OnBoardingActivity.this, MainActivity.class));
                // Finishing removes the onboarding screen from the back stack, so Back from
                // MainActivity does not return here.
                finish();
            }
        });
    }

    /**
     * getText keeps any styling in the string resources, since header and description are stored
     * as CharSequence.
     */
    public OnboardItem onboardItem(int imageRes, int header, int description) {
        OnboardItem item = new OnboardItem();
        item.imageRes = imageRes;
        item.header = getText(header);
        item.description = getText(description);
        return item;
    }

    /**
     * Gives the selected drawable to the dot at position and the unselected one to all others; for
     * position 1 of 3 that is off, on, off.
     */
    public void showDots(int position) {
        for (int i = 0; i < dots.length; i++) {
            dots[i].setImageResource(i == position ? R.drawable.dot_selected : R.drawable.dot_unselected);
        }
    }
}
