/*
 * Applies one of three fixed RxJava pipelines to an Observable, chosen by the mode passed to the
 * constructor. Mode 0 maps items and resumes errors through ResponseErrorMapper, then subscribes
 * on the io scheduler and delivers on the Android main thread. Mode 1 only switches threads, and
 * any other mode only maps errors. The static fields are shared instances for use with
 * Observable.compose.
 */
package network.client;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import network.ResponseErrorMapper;

public final class SchedulerTransformer implements ObservableTransformer {
    public static final SchedulerTransformer ERROR_IO_MAIN = new SchedulerTransformer(0);
    public static final SchedulerTransformer ERROR_ONLY = new SchedulerTransformer(2);
    public static final SchedulerTransformer IO_MAIN = new SchedulerTransformer(1);
    // The same transformers under the other names callers use.
    public static final SchedulerTransformer DEFAULT = ERROR_IO_MAIN;
    public static final SchedulerTransformer ioToMain = IO_MAIN;
    public static final SchedulerTransformer threadTransformer = IO_MAIN;
    public static final SchedulerTransformer errorTransformer = ERROR_ONLY;
    /**
     * 0, 1 or any other value selects the pipeline in apply.
     */
    public final int mode;

    public SchedulerTransformer(int i) {
        this.mode = i;
    }

    @Override
    public final ObservableSource apply(Observable observable) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(observable, "o");
                // map comes before onErrorResumeNext, so an error thrown while mapping also
                // reaches the resume mapper. subscribeOn then moves the upstream work to io, and
                // observeOn delivers results on the main thread.
                return observable.map(new ResponseErrorMapper(0)).onErrorResumeNext(new ResponseErrorMapper(1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            case 1:
                Intrinsics.checkNotNullParameter(observable, "o");
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            default:
                Intrinsics.checkNotNullParameter(observable, "o");
                // No scheduler is set, so the stream keeps the threading of whoever subscribes.
                return observable.map(new ResponseErrorMapper(0)).onErrorResumeNext(new ResponseErrorMapper(1));
        }
    }
}
