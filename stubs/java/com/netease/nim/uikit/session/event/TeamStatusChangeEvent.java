// Stand-in for the NetEase IM UIKit (a project event in its namespace, posted on EventBus): the server-side
// team status was synchronised.
package com.netease.nim.uikit.session.event;

public class TeamStatusChangeEvent {
    public TeamStatusChangeEvent() {
    }
}
