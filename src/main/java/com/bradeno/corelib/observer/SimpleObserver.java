/*
 * Base observer that ignores every notification unless a subclass overrides update.
 */
package com.bradeno.corelib.observer;

import java.util.Observable;
import java.util.Observer;

/**
 * 观察者基类，update 默认为空实现
 */
public abstract class SimpleObserver implements Observer {

    @Override
    public void update(Observable observable, Object data) {

    }

}
