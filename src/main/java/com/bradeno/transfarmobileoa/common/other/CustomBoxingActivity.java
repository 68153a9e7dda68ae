/*
 * Picker screen that sets its own layout and toolbar, then hosts Boxing's stock BoxingViewFragment
 * in flayout_boxing_content. Boxing calls onCreateBoxingView to get the picker view and
 * onBoxingFinish when the user is done.
 */
package com.bradeno.transfarmobileoa.common.other;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.bilibili.boxing.AbsBoxingActivity;
import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingViewFragment;
import com.bradeno.transfarmobileoa.R;

import java.util.List;

/**
 * The app's image picker (avatar with crop, feedback pictures): the app toolbar over Boxing's picker
 * view. The pick goes back to the starter as the activity result, read with Boxing.getResult.
 */
public class CustomBoxingActivity extends AbsBoxingActivity {
    private static final String TAG_PICKER = "boxing_picker";

    @Override
    public AbsBoxingViewFragment onCreateBoxingView() {
        setContentView(R.layout.activity_custom_boxing);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.text_select_image);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // mutate() keeps the white tint on this icon only, not on other users of the same
        // drawable.
        toolbar.getNavigationIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // After a recreation the fragment manager restores the picker under this tag, so reusing
        // it avoids adding a second picker on top of the first.
        AbsBoxingViewFragment picker = (AbsBoxingViewFragment) getSupportFragmentManager().findFragmentByTag(TAG_PICKER);
        if (picker == null) {
            picker = BoxingViewFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flayout_boxing_content, picker, TAG_PICKER)
                    .commit();
        }
        return picker;
    }

    @Override
    public void onBoxingFinish(Intent intent, List<BaseMedia> medias) {
        // A null or empty pick returns RESULT_CANCELED; the intent is passed in both cases and the
        // screen closes.
        setResult(medias != null && !medias.isEmpty() ? RESULT_OK : RESULT_CANCELED, intent);
        finish();
    }
}
