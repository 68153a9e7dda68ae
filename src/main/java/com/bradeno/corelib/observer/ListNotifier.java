/*
 * Process-wide Observable that pushes a list to every registered observer when publish is called.
 */
package com.bradeno.corelib.observer;

import java.util.List;
import java.util.Observable;

/**
 * 单例方式实现观察者模式通知类，在需要被观察类中使用这个类
 */
public class ListNotifier extends Observable {

    public static class InstanceHolder {
        private static final ListNotifier INSTANCE = new ListNotifier();
    }

    public static final ListNotifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 将列表数据通知给所有观察者
    public void publish(List<UnreadInfo> data) {
        // notifyObservers does nothing unless the changed flag is set, and it clears the flag
        // afterwards.
        setChanged();
        notifyObservers(data);
    }
}
