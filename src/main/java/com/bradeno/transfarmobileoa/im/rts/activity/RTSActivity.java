/*
 * Shows an incoming whiteboard invitation from the RTSData in the intent and drives its session
 * through RTSManager. Accept swaps the invite layout for the board layout only when the SDK
 * reports success. Refuse, end, back, a failed accept and destruction all lead to close, which
 * uses the closed flag to close the session and finish just once. The board is a local view that
 * records touches into one Path and redraws it.
 */
package com.bradeno.transfarmobileoa.im.rts.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.R;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSManager;
import com.netease.nimlib.sdk.rts.model.RTSData;

/**
 * A whiteboard session someone invites the user to: accept or refuse; once accepted, a board to
 * draw on (strokes stay on this device) and a button to end the session.
 */
public class RTSActivity extends AppCompatActivity {
    private static final String KEY_RTS_DATA = "KEY_RTS_DATA";
    private static final String KEY_SOURCE = "source";

    private RTSData sessionData;
    /**
     * Set by close, so the RTSManager close call and finish happen once even though the buttons,
     * back, a failed accept and onDestroy can all reach close.
     */
    private boolean closed;

    private View inviteLayout;
    private View boardLayout;

    public static void incomingSession(Context context, RTSData data, int source) {
        Intent intent = new Intent(context, RTSActivity.class);
        intent.putExtra(KEY_RTS_DATA, data);
        intent.putExtra(KEY_SOURCE, source);
        // NEW_TASK lets the invitation start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_rts_activity);
        sessionData = (RTSData) getIntent().getSerializableExtra(KEY_RTS_DATA);
        // Without session data there is no session id to accept or close, so the screen ends
        // before any view is wired. onDestroy then skips close because sessionData is null.
        if (sessionData == null) {
            finish();
            return;
        }
        inviteLayout = findViewById(R.id.rts_invite_layout);
        boardLayout = findViewById(R.id.rts_board_layout);
        ((HeadImageView) findViewById(R.id.rts_head)).loadBuddyAvatar(sessionData.getAccount());
        ((TextView) findViewById(R.id.rts_name)).setText(NimUserInfoCache.getInstance().getUserDisplayName(sessionData.getAccount()));
        ((FrameLayout) findViewById(R.id.rts_board)).addView(new BoardView(this));
        findViewById(R.id.rts_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        findViewById(R.id.rts_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        findViewById(R.id.rts_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accept();
            }
        });
    }

    private void accept() {
        RTSManager.getInstance().accept(sessionData.getLocalSessionId(), null, new RTSCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                // A null or false result counts as a refusal and ends the session, like onFailed
                // and onException below.
                if (success != null && success) {
                    inviteLayout.setVisibility(View.GONE);
                    boardLayout.setVisibility(View.VISIBLE);
                } else {
                    close();
                }
            }

            @Override
            public void onFailed(int code) {
                close();
            }

            @Override
            public void onException(Throwable exception) {
                close();
            }
        });
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        // The same call closes a refused invitation and an accepted session alike, using the local
        // session id.
        RTSManager.getInstance().close(sessionData.getLocalSessionId(), null);
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onDestroy() {
        // Covers the activity being destroyed by some other route, so the session still gets
        // closed. After close has itself finished the activity, the flag makes this a no-op.
        if (!closed && sessionData != null) {
            close();
        }
        super.onDestroy();
    }

    /**
     * The board: finger strokes drawn in black.
     */
    private static class BoardView extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BoardView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // DOWN starts a new sub-path at the finger and MOVE extends it with straight segments.
            // Every stroke builds up in the one Path, which is never cleared, and UP or any other
            // action adds nothing.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    break;
                default:
                    break;
            }
            invalidate();
            // Returning true takes the whole gesture, so MOVE events keep arriving after DOWN.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }
    }
}
