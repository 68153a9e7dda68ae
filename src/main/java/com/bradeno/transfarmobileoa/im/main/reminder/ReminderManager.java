package com.bradeno.transfarmobileoa.im.main.reminder;

import java.util.Observable;

/**
 * The total unread count of the IM sessions. Observers (added with addObserver) are told the new
 * count, an Integer, each time it is reported, e.g. to draw the badge of the message tab.
 */
public class ReminderManager extends Observable {

    private static final ReminderManager INSTANCE = new ReminderManager();

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    public void updateSessionUnreadNum(int unreadNum) {
        setChanged();
        notifyObservers(unreadNum);
    }
}
