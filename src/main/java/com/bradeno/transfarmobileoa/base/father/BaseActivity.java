/*
 * Base for screens. In onCreate it applies an optional status-bar color and, unless turned off,
 * builds the presenter named by the subclass's type argument and attaches it with this activity
 * and getBaseView(); onDestroy detaches it. Every setUpToolbar overload ends in the String-title
 * version, which finds R.id.toolbar and resets its title, menu and navigation. Menu clicks go to
 * onMenuItemClick and the back arrow to onNavigationBtnClicked. Subclasses also get a loading
 * dialog, error toasts and the way back to login when the session is gone.
 */
package com.bradeno.transfarmobileoa.base.father;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bradeno.corelib.util.dialog.DialogUtil;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;

/**
 * A screen with an optional presenter (its type argument, made and attached in onCreate unless
 * initMvp(false) came first) and the shared toolbar. The subclass sets its own content view.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity
        implements Toolbar.OnMenuItemClickListener {
    protected P mPresenter;
    /**
     * Read only in onCreate, so changing it after super.onCreate has run does not add or drop a
     * presenter.
     */
    private boolean mvp = true;
    /**
     * A color resource id; the default 0 leaves the status bar as the theme sets it.
     */
    private int statusBarColor;

    /**
     * Call before super.onCreate; false means the screen has no presenter.
     */
    protected void initMvp(boolean mvp) {
        this.mvp = mvp;
    }

    /**
     * Call before super.onCreate.
     */
    protected void setStatusBarColor(int colorRes) {
        statusBarColor = colorRes;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.setStatusBarColor exists from API 21, so older devices keep the theme's color.
        if (statusBarColor != 0 && Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
        }
        if (mvp) {
            // Null when no class in the hierarchy gives a concrete presenter class as its first
            // type argument; mPresenter then stays null, so every use of it must check for null.
            mPresenter = BasePresenter.create(getClass());
            if (mPresenter != null) {
                // getBaseView() is called during onCreate, before a subclass such as
                // NewBaseActivity sets its content view, so it must not depend on views.
                mPresenter.attachView(this, getBaseView());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching before super drops the presenter's context and clears its view reference, so
        // late callbacks see getView() return null.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    public abstract BaseView getBaseView();

    /**
     * titleRes -1 shows no title; navMode 0 shows the back arrow.
     */
    protected void setUpToolbar(int titleRes, int navMode) {
        setUpToolbar(titleRes, 0, navMode);
    }

    protected void setUpToolbar(String title, int navMode) {
        setUpToolbar(title, 0, navMode);
    }

    protected void setUpToolbar(int titleRes, int menuRes, int navMode) {
        // A titleRes of -1 becomes a null title, which the next overload treats as leaving the
        // title empty.
        setUpToolbar(titleRes == -1 ? null : getString(titleRes), menuRes, navMode);
    }

    /**
     * menuRes 0 or -1 adds no menu.
     */
    protected void setUpToolbar(String title, int menuRes, int navMode) {
        // Layouts without R.id.toolbar get no toolbar setup and no error.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        // The Toolbar's own title is blanked so only toolbar_title shows text when the layout has
        // that view; setUpTitle falls back to the Toolbar title otherwise.
        toolbar.setTitle("");
        if (title != null) {
            setUpTitle(title);
        }
        // Clearing first means a second setUpToolbar call does not stack menu items; a menuRes of
        // 0 or -1 then leaves the menu empty.
        toolbar.getMenu().clear();
        if (menuRes > 0) {
            toolbar.inflateMenu(menuRes);
        }
        toolbar.setOnMenuItemClickListener(this);
        // Any navMode other than 0 leaves the navigation icon and its click as the layout set
        // them.
        if (navMode == 0) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigationBtnClicked();
                }
            });
        }
    }

    protected void setUpTitle(String title) {
        TextView titleView = findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setTitle(title);
            }
        }
    }

    protected void setWhiteBackIcon(boolean white) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null && toolbar.getNavigationIcon() != null) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // users of the same back-arrow resource.
            toolbar.getNavigationIcon().mutate().setColorFilter(ContextCompat.getColor(this,
                    white ? R.color.white : R.color.black_333333), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Takes a color value, not a resource id, and paints both the toolbar and the v_toolbar_header
     * view, each only if present.
     */
    protected void setToolbarHeaderColor(int color) {
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
        View header = findViewById(R.id.v_toolbar_header);
        if (header != null) {
            header.setBackgroundColor(color);
        }
    }

    protected void setUpToolbarHeaderVisibility(boolean visible) {
        View header = findViewById(R.id.v_toolbar_header);
        if (header != null) {
            header.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void onNavigationBtnClicked() {
        finish();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    protected void showLoadingDialog() {
        DialogUtil.showLoading(this, getString(R.string.text_loading));
    }

    protected void disMissDalog() {
        DialogUtil.dismissLoading();
    }

    public void error(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * The server no longer knows the session: forget the user and sign in again.
     */
    public void tokenInvalid() {
        UserSession.clearUser();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so back from the login screen cannot
        // return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
