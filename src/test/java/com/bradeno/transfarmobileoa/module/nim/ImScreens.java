package com.bradeno.transfarmobileoa.module.nim;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.AppTest;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;

/** What the IM tests do on the screens: find a shown text, tap the row that shows it. */
abstract class ImScreens extends AppTest {

    /** The shown text (not an input box) under root that is this, else the first that contains it; or null. */
    static TextView find(View root, String text) {
        TextView exact = find(root, text, true);
        return exact != null ? exact : find(root, text, false);
    }

    private static TextView find(View root, String text, boolean exact) {
        if (root instanceof TextView && !(root instanceof EditText) && root.isShown()) {
            String shown = ((TextView) root).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return (TextView) root;
            }
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text, exact);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static TextView find(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text);
    }

    /** Waits for the text on the screen and taps the row that shows it. */
    View tap(Activity screen, String text) {
        host.runUntil(() -> find(screen, text) != null, 5000);
        return click(find(screen, text));
    }

    /** Taps the row of the newest dialog that shows the text. */
    static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(find(dialog.getWindow().getDecorView(), text));
    }

    /** Clicks the row that holds this view (the nearest clickable view, or the list item); returns the row. */
    static View click(View view) {
        assertNotNull("not shown", view);
        View row = view;
        while (!row.hasOnClickListeners() && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
        return row;
    }

    MainActivity messagesTab(String workNumber, String password) {
        MainActivity main = signIn(workNumber, password, MainActivity.class);
        view(main, "fl_main_session").performClick();
        host.run(300);
        return main;
    }

    /** The text in the view with this id inside the row. */
    static String textIn(View row, String id) {
        return ((TextView) row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()))).getText().toString();
    }
}
