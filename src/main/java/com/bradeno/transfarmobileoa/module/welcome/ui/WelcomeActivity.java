/*
 * Runs the first-start guide. onCreate fills a ViewPager with one image per PAGES entry, slides
 * the indicator image in step with the scroll, and shows the tv button only on the last page.
 * Tapping tv records the version, opens LoginActivity and finishes this screen, so back does not
 * return to the guide.
 */
package com.bradeno.transfarmobileoa.module.welcome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.welcome.adapter.WelcomePagerAdapter;

import java.util.ArrayList;

/**
 * The guide shown on the first start of each version: swipe through the pages, then tv goes on to
 * sign in and the version is remembered as seen.
 */
public class WelcomeActivity extends AppCompatActivity {
    /**
     * Array order is swipe order, and the last entry is the page that reveals tv.
     */
    private static final int[] PAGES = {R.drawable.bg_welcome_1, R.drawable.bg_welcome_2, R.drawable.bg_welcome_3};

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.iv_indicator)
    ImageView ivIndicator;
    @BindView(R.id.layout_indicator)
    LinearLayout layoutIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        ArrayList<View> pages = new ArrayList<>();
        for (int page : PAGES) {
            ImageView image = new ImageView(this);
            // FIT_XY stretches each image to fill the page whatever its aspect ratio.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageResource(page);
            pages.add(image);
        }
        viewpager.setAdapter(new WelcomePagerAdapter(pages));
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each page moves the indicator by the track width divided by the page count. For
                // example, with a 300px track and three pages, halfway from page 1 to page 2
                // (position 1, offset 0.5) gives 1.5 × 100 = 150px.
                float step = layoutIndicator.getWidth() / (float) PAGES.length;
                ivIndicator.setTranslationX((position + positionOffset) * step);
            }

            @Override
            public void onPageSelected(int position) {
                // Also hides tv again when the user swipes back from the last page; until the
                // first page change, tv keeps the visibility the layout gives it.
                tv.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.tv)
    void onClick() {
        // Recorded before LoginActivity starts; finish() then takes the guide off the back stack.
        UserSession.saveFirstEnterVersion();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
