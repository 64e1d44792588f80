/*
 * Observer for requests whose response body is not needed: handleData ignores it.
 */
package app.init;

import androidx.annotation.NonNull;

import network.BaseObserver;

/** 忽略返回数据的空实现观察者。 */
public final class NoOpObserver extends BaseObserver<Object> {
    public NoOpObserver() {
        super(false);
    }

    @Override public void handleData(@NonNull Object o) {}
 }
