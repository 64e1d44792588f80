/*
 * RxJava function that ignores its argument and returns the stored source Observable composed with
 * the ERROR_IO_MAIN scheduler transformer.
 */
package app.activity.callbacks;

import com.pelrotia.framework.base.BaseToolbarActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import network.client.SchedulerTransformer;

public final class ToolbarComposeFunction implements Function {
    public final BaseToolbarActivity activity;
    public final Observable source;

    public ToolbarComposeFunction(BaseToolbarActivity activity, Observable source) {
        super();
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final Object apply(Object o) {
        Observable source = this.source;
        // Each call composes the same stored source again, so repeated applications all wrap one
        // underlying stream.
        return source.compose(SchedulerTransformer.ERROR_IO_MAIN);
    }
}
