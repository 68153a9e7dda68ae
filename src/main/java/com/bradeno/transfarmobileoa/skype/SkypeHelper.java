/*
 * Builds skype: URIs and opens them with ACTION_VIEW through one shared instance. open first
 * checks that some app handles the intent, and shows a toast instead when none does.
 */
package com.bradeno.transfarmobileoa.skype;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Hands calls and chats to the installed Skype app (a contact's id is their e-mail), or says that it
 * is missing.
 */
public class SkypeHelper {
    private static final SkypeHelper INSTANCE = new SkypeHelper();

    public static SkypeHelper getInstance() {
        return INSTANCE;
    }

    public void launch(Context context) {
        open(context, "skype:");
    }

    public void startCall(Context context, String id, boolean video) {
        open(context, "skype:" + id + "?call" + (video ? "&video=true" : ""));
    }

    public void startMessage(Context context, String id) {
        open(context, "skype:" + id + "?chat");
    }

    private void open(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK lets a context that is not an Activity start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "请先安装Skype", Toast.LENGTH_SHORT).show();
            return;
        }
        context.startActivity(intent);
    }
}
