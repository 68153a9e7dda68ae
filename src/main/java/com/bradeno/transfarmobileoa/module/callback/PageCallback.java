package com.bradeno.transfarmobileoa.module.callback;

import com.bradeno.transfarmobileoa.module.contacttree.bean.Page;

/**
 * Told when a page of the contact tree is ready. The navigators report a failed load through
 * onError (browse) or onLoadFailed (pickers); a screen overrides the ones it cares about.
 */
public abstract class PageCallback {

    public abstract void onPageLoaded(Page page);

    public void onError() {
    }

    public void onLoadFailed() {
    }

    public void onLoadFinished() {
    }
}
