// Stand-in for Boxing's AbsBoxingActivity: the base of a picker screen. It reads the BoxingConfig the
// picker was started with, asks the subclass for the picker view and lets that view report back.
package com.bilibili.boxing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bilibili.boxing.model.config.BoxingConfig;

public abstract class AbsBoxingActivity extends AppCompatActivity implements Boxing.OnBoxingFinishListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AbsBoxingViewFragment view = onCreateBoxingView();
        view.setPickerConfig(getBoxingConfig());
        view.setOnFinishListener(this);
    }

    /**
     * The config passed to Boxing.of; several images when none was passed.
     */
    public BoxingConfig getBoxingConfig() {
        BoxingConfig config = (BoxingConfig) getIntent().getSerializableExtra(Boxing.EXTRA_CONFIG);
        return config != null ? config : new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
    }

    /**
     * Shows the picker view (adding it if it is not there yet) and returns it; called from onCreate.
     */
    public abstract AbsBoxingViewFragment onCreateBoxingView();
}
