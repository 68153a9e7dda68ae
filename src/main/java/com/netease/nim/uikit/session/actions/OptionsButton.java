/*
 * Abstract serializable option button: an icon resource id plus a click handler that receives the
 * session id.
 */
package com.netease.nim.uikit.session.actions;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public abstract class OptionsButton implements Serializable{
    public int iconId;

    public abstract void onClick(Context context, View optionButton, String sessionId);

}
