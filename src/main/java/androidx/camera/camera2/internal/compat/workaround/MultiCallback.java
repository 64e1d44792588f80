/*
 * Packs many unrelated callbacks into one object. Each interface method casts target to the type
 * its body needs, and the multi-body methods (attachCompleter, onCall, submitComment) also switch
 * on kind. Callers build one instance per use, with a matching pair, and hand it to whatever
 * library or screen fires it; instances share no state. Checked exceptions from futures and
 * reflection escape through rethrow unwrapped. A mismatched pairing shows up only when the
 * callback fires, as a ClassCastException inside that body.
 */
package androidx.camera.camera2.internal.compat.workaround;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.arch.core.util.Function;
import androidx.camera.core.CameraX;
import androidx.camera.core.impl.CameraRepository;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import action.PendingAction;

import app.comment.CommentController;

import app.binding.LinearImageBaseBinding;

import callback.Callback;

import app.chat.UriPathResolver;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.galravan.photon.push.notification.MoNotify;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mm.mmutil.app.AppContext;
import com.mm.mmutil.task.ThreadUtils;
import com.mm.mmutil.toast.Toaster;
import com.pelrotia.avatar.App;
import com.pelrotia.avatar.LaunchActivity;
import com.pelrotia.avatar.feed.FeedPublishActivity;
import com.pelrotia.avatar.im.view.ChatActivity;
import com.pelrotia.avatar.main.FeedFragment;
import com.pelrotia.avatar.profile.AvatarShareActivity;
import com.pelrotia.avatar.profile.ShareBgSelectorPanel;
import com.pelrotia.avatar.room.LiveRoomApi;
import com.pelrotia.avatar.room.LiveRoomMoreOptionPanel;
import com.pelrotia.framework.aop.Permissions;
import com.pelrotia.framework.aop.PermissionsAspect;
import com.pelrotia.framework.domain.ShareConfigData;
import com.pelrotia.framework.player.MxVideoView;
import com.pelrotia.framework.ui.InputTextMsgDialog;
import com.pelrotia.imageloaderx.glide.GlideApp;
import com.pelrotia.imageloaderx.glide.MMGlideModule;

import app.common.AvatarUrlUtil;
import common.DeviceUtils;

import app.dispatch.Dispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.feed2.CommentClickHandler;
import app.feed2.FeedCellModel;
import app.feed2.FeedCommentCell;
import app.feed2.FeedCommentSendCallback;
import app.feed2.FeedEmptyCell;
import app.feed2.FeedPublishManager;

import helper.ChannelHelper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.lang.annotation.Annotation;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import app.liveroom.LiveRoomOptionCallback;

import nav.InitAction;
import nav.InitRunner;
import nav.Initializer;

import network.client.SchedulerTransformer;
import network.client.ServiceLocator;

import network.BaseObserver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import avatar.profile.cell.ProfileFeedEmptyCell;
import avatar.profile.cell.ShareHeadBgCell;
import avatar.profile.cell.UserCell;

import app.session.ActivityTracker;

import app.util.AppUtils;


/**
 * One class serves many callback interfaces; the constructor's kind number picks which body runs
 * and how target is cast, so a kind and target type must always be paired as each case expects.
 */
public final class MultiCallback implements CallbackToFutureAdapter.Resolver,
        Function, Interpolator,
        InputConnectionCompat.OnCommitContentListener,
        FragmentResultListener,
        BottomNavigationView.OnNavigationItemSelectedListener,
        Initializer,
        Callback,
        InputTextMsgDialog.InputTextMsgCallback,
        ActivityResultCallback<ActivityResult>,
        ObservableOnSubscribe<Bitmap>,
        MxVideoView.PlayListener,
        DiskCache.Factory {

    // Selects which callback body runs; target is the object that body works on
    public final int kind;
    public final Object target;

    /**
     * The target comes first and the kind second, the reverse of the field order.
     */
    public MultiCallback(Object target, int kind) {
        // Both fields are final, so the pairing fixed here holds for every call this instance
        // receives.
        this.target = target;
        this.kind = kind;
    }

    /**
     * Futures.propagate forwards the source future's result, failure or cancellation to the
     * completer, so the adapter future tracks that one CameraX operation.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Each kind completes the completer with one future of its target; the string returned
        // is the future's debug tag. Kinds 0, 4 and 5 (WaitForRepeatingRequestStart, a Futures
        // helper, YuvToJpegProcessor) name CameraX classes the served CameraX no longer has.
        switch (kind) {
            case 1:
                Futures.propagate(((CameraRepository) target).deinit(), completer);
                return "CameraRepository-deinit";
            case 3:
                Futures.propagate(((LiveDataObservable) target).fetchData(), completer);
                return "fetchData";
            case 2:
                Futures.propagate(((DeferrableSurface) target).getTerminationFuture(), completer);
                // The tag embeds target's toString, so the termination futures of different
                // surfaces can be told apart in debug output.
                return "DeferrableSurface-termination(" + target + ")";
            default: {
                // A kind with no case throws instead of returning a tag; CallbackToFutureAdapter
                // turns an exception from attachCompleter into a failed future.
                throw new IllegalArgumentException("No CameraX completer for kind " + kind);
            }
        }
    }

    /**
     * These single-body interfaces ignore the kind and cast target directly, so it must match the type
     * each one expects whenever that interface is used.
     */
    @Override
    public Object apply(Object o) {
        // CameraX o has initialized; the provider comes from the same initialization.
        try {
            // getUninterruptibly blocks until the provider future is done, ignoring interrupts; on
            // failure the cause, not the ExecutionException wrapper, is thrown.
            return Futures.getUninterruptibly(ProcessCameraProvider.getInstance((Context) target));
        } catch (ExecutionException e) {
            throw rethrow(e.getCause());
        }
    }

    @Override
    public float getInterpolation(float v) {
        // The target string names an Easing curve. The interpolator is looked up again on every
        // call, and its double result is narrowed to float.
        return (float) Easing.getInterpolator((String) target).get(v);
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        // The committed content goes to the view as a ContentInfoCompat from the input method; a
        // read-permission grant is requested first. true when the view took all of it.
        if (Build.VERSION.SDK_INT >= 25 && (i & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfoCompat.requestPermission();
            } catch (Exception e) {
                // A refused permission request reports the content as not consumed, and nothing
                // reaches the view.
                return false;
            }
            // The input method's bundle is copied before the extra is added, so the caller's
            // bundle is never modified.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (InputContentInfo) inputContentInfoCompat.unwrap());
        }
        // A one-item clip built from the content URI and its description; the link URI is set
        // separately on the payload.
        ClipData clip = new ClipData(inputContentInfoCompat.getDescription(), new ClipData.Item(inputContentInfoCompat.getContentUri()));
        ContentInfoCompat payload = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
                .setLinkUri(inputContentInfoCompat.getLinkUri()).setExtras(bundle).build();
        // A non-null return means the view left some content unconsumed, which is reported back as
        // false.
        return ViewCompat.performReceiveContent((View) target, payload) == null;
    }

    /**
     * Forwards the request key and result bundle unchanged to a two-argument Kotlin lambda, and
     * drops its Unit result.
     */
    @Override
    public void onFragmentResult(String s, Bundle bundle) {
        ((Function2<String, Bundle, Unit>) target).invoke(s, bundle);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // NavigationUI navigates to the destination whose id matches the menu item and returns
        // whether it did, which tells the bottom bar whether to select the item.
        return NavigationUI.onNavDestinationSelected(menuItem, (NavController) target);
    }

    /**
     * Checked exceptions from the reflective lookups are rethrown unchanged through rethrow,
     * without wrapping.
     */
    @Override
    public void onCall(Object o) {
        // The casts of target and o for every kind happen inside this try, so a ClassCastException
        // also leaves through rethrow unchanged.
        try {
            switch (kind) {
                case 21: {
                    UserCell cell = (UserCell) target;
                    View view = (View) o;
                    Intrinsics.checkNotNullParameter(cell, "this$0");
                    // The share screen opens over whichever activity ActivityTracker currently
                    // records, not necessarily the one that holds the cell.
                    AvatarShareActivity.launcher.start(ActivityTracker.currentActivity, cell.getUser());
                    break;
                }
                case 18: {
                    PendingAction action = (PendingAction) target;
                    String str = (String) o;
                    action.perform();
                    break;
                }
                case 19: {
                    FeedFragment fragment = (FeedFragment) target;
                    // Position 0 takes the album branch; any other position takes the camera
                    // branch.
                    Integer position = (Integer) o;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // A null position throws here, naming it, before either branch runs.
                    Intrinsics.checkNotNullExpressionValue(position, "it");
                    if (position.intValue() == 0) {
                        // Builds a join point as though publishUseAlbum were executing, with the
                        // fragment as both this and target, matching an execution join point of
                        // that method.
                        JoinPoint point = Factory.makeJP(methodJoinPoint(FeedFragment.class, "publishUseAlbum"), fragment, fragment);
                        PermissionsAspect aspect = PermissionsAspect.aspectOf();
                        // The index passed here identifies which around-advice body runs for this
                        // join point, so it must differ between the album and camera branches.
                        ProceedingJoinPoint joinPoint = AppUtils.linkJoinPoint(new Object[]{fragment, point}, 16, 69648);
                        // The Permissions annotation is read by reflection from the annotated
                        // method; the method name must match it or the lookup throws.
                        Annotation annotation = FeedFragment.class.getDeclaredMethod("publishUseAlbum").getAnnotation(Permissions.class);
                        // If the method carries no Permissions annotation, getAnnotation gives
                        // null and null is passed on; what runs after the check is decided inside
                        // aroundJoinPoint.
                        aspect.aroundJoinPoint(joinPoint, (Permissions) annotation);
                    } else {
                        JoinPoint point = Factory.makeJP(methodJoinPoint(FeedFragment.class, "publishUseCamera"), fragment, fragment);
                        PermissionsAspect aspect = PermissionsAspect.aspectOf();
                        ProceedingJoinPoint joinPoint = AppUtils.linkJoinPoint(new Object[]{fragment, point}, 17, 69648);
                        Annotation annotation = FeedFragment.class.getDeclaredMethod("publishUseCamera").getAnnotation(Permissions.class);
                        aspect.aroundJoinPoint(joinPoint, (Permissions) annotation);
                    }
                    break;
                }
                // The same album/camera split as kind 19, for the publish activity, using indices
                // 2 and 3.
                case 13: {
                    FeedPublishActivity activity = (FeedPublishActivity) target;
                    Integer position = (Integer) o;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullExpressionValue(position, "it");
                    if (position.intValue() == 0) {
                        JoinPoint point = Factory.makeJP(methodJoinPoint(FeedPublishActivity.class, "publishUseAlbum"), activity, activity);
                        PermissionsAspect aspect = PermissionsAspect.aspectOf();
                        ProceedingJoinPoint joinPoint = AppUtils.linkJoinPoint(new Object[]{activity, point}, 2, 69648);
                        Annotation annotation = FeedPublishActivity.class.getDeclaredMethod("publishUseAlbum").getAnnotation(Permissions.class);
                        aspect.aroundJoinPoint(joinPoint, (Permissions) annotation);
                    } else {
                        JoinPoint point = Factory.makeJP(methodJoinPoint(FeedPublishActivity.class, "publishUseCamera"), activity, activity);
                        PermissionsAspect aspect = PermissionsAspect.aspectOf();
                        ProceedingJoinPoint joinPoint = AppUtils.linkJoinPoint(new Object[]{activity, point}, 3, 69648);
                        Annotation annotation = FeedPublishActivity.class.getDeclaredMethod("publishUseCamera").getAnnotation(Permissions.class);
                        aspect.aroundJoinPoint(joinPoint, (Permissions) annotation);
                    }
                    break;
                }
                // The same split for the empty feed cell, using indices 4 and 5.
                case 16: {
                    FeedEmptyCell emptyCell = (FeedEmptyCell) target;
                    Integer position = (Integer) o;
                    Intrinsics.checkNotNullParameter(emptyCell, "this$0");
                    Intrinsics.checkNotNullExpressionValue(position, "it");
                    if (position.intValue() == 0) {
                        JoinPoint point = Factory.makeJP(methodJoinPoint(FeedEmptyCell.class, "publishUseAlbum"), emptyCell, emptyCell);
                        PermissionsAspect aspect = PermissionsAspect.aspectOf();
                        ProceedingJoinPoint joinPoint = AppUtils.linkJoinPoint(new Object[]{emptyCell, point}, 4, 69648);
                        Annotation annotation = FeedEmptyCell.class.getDeclaredMethod("publishUseAlbum").getAnnotation(Permissions.class);
                        aspect.aroundJoinPoint(joinPoint, (Permissions) annotation);
                    } else {
                        JoinPoint point = Factory.makeJP(methodJoinPoint(FeedEmptyCell.class, "publishUseCamera"), emptyCell, emptyCell);
                        PermissionsAspect aspect = PermissionsAspect.aspectOf();
                        ProceedingJoinPoint joinPoint = AppUtils.linkJoinPoint(new Object[]{emptyCell, point}, 5, 69648);
                        Annotation annotation = FeedEmptyCell.class.getDeclaredMethod("publishUseCamera").getAnnotation(Permissions.class);
                        aspect.aroundJoinPoint(joinPoint, (Permissions) annotation);
                    }
                    break;
                }
                // The same split for the empty profile-feed cell, using indices 19 and 20; across
                // kinds 19, 13, 16 and 22 every branch passes a different index.
                case 22: {
                    ProfileFeedEmptyCell profileCell = (ProfileFeedEmptyCell) target;
                    Integer position = (Integer) o;
                    Intrinsics.checkNotNullParameter(profileCell, "this$0");
                    Intrinsics.checkNotNullExpressionValue(position, "it");
                    if (position.intValue() == 0) {
                        JoinPoint point = Factory.makeJP(methodJoinPoint(ProfileFeedEmptyCell.class, "publishUseAlbum"), profileCell, profileCell);
                        PermissionsAspect aspect = PermissionsAspect.aspectOf();
                        ProceedingJoinPoint joinPoint = AppUtils.linkJoinPoint(new Object[]{profileCell, point}, 19, 69648);
                        Annotation annotation = ProfileFeedEmptyCell.class.getDeclaredMethod("publishUseAlbum").getAnnotation(Permissions.class);
                        aspect.aroundJoinPoint(joinPoint, (Permissions) annotation);
                    } else {
                        JoinPoint point = Factory.makeJP(methodJoinPoint(ProfileFeedEmptyCell.class, "publishUseCamera"), profileCell, profileCell);
                        PermissionsAspect aspect = PermissionsAspect.aspectOf();
                        ProceedingJoinPoint joinPoint = AppUtils.linkJoinPoint(new Object[]{profileCell, point}, 20, 69648);
                        Annotation annotation = ProfileFeedEmptyCell.class.getDeclaredMethod("publishUseCamera").getAnnotation(Permissions.class);
                        aspect.aroundJoinPoint(joinPoint, (Permissions) annotation);
                    }
                    break;
                }
                case 20: {
                    ShareBgSelectorPanel panel = (ShareBgSelectorPanel) target;
                    ShareConfigData shareConfigData = (ShareConfigData) o;
                    // A null panel throws NullPointerException before the config is read.
                    Objects.requireNonNull(panel);
                    // A null config or an empty image list leaves the adapter unchanged.
                    if (shareConfigData != null && !ChannelHelper.isEmpty(shareConfigData.shareHeadBgImageList)) {
                        for (ShareConfigData.ShareHeadBgImage image : shareConfigData.shareHeadBgImageList) {
                            // Each image adds one cell after any cells already in the adapter, and
                            // each cell gets its own Dispatcher built from the panel, that image
                            // and kind 7.
                            panel.adapter.addModel(new ShareHeadBgCell(image, new Dispatcher(panel, image, 7)));
                        }
                    }
                    break;
                }
                // Every onCall kind not listed above is treated as a LiveRoomMoreOptionPanel
                // click.
                default: {
                    LiveRoomMoreOptionPanel panel = (LiveRoomMoreOptionPanel) target;
                    View view = (View) o;
                    // The icon comes from the panel's binding, not from o, so the toggled state
                    // belongs to the panel whichever view was clicked.
                    ImageView iconImage = ((LinearImageBaseBinding) panel.binding).iconImage;
                    // The icon is toggled before the request, and the request sends 1 when the
                    // icon is now unselected and 0 when it is selected.
                    iconImage.setSelected(!iconImage.isSelected());
                    // Example: an icon unselected before the click becomes selected by the line
                    // above, so isSelected is true and 0 is sent.
                    Observable observable = ServiceLocator.instance.retrofit.create(LiveRoomApi.class)
                            .roomEnterRequestKnockSettings(!((LinearImageBaseBinding) panel.binding).iconImage.isSelected() ? 1 : 0);
                    // A new observer is built around this panel on every click.
                    BaseObserver observer = new LiveRoomOptionCallback(panel);
                    // Work runs on the io scheduler and results come back on the main thread, so
                    // the observer may update the panel.
                    observable.compose(SchedulerTransformer.ioToMain).subscribe(observer);
                    break;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public DiskCache build() {
        // Glide asks this factory for its disk cache, and the module target supplies it, so cache
        // location and size come from the module.
        return ((MMGlideModule) target).getDiskCache();
    }

    /**
     * Kind 14 posts a top-level comment on the feed with an empty reply id; every other kind posts
     * a reply to the cell's comment.
     */
    public void submitComment(String str) {
        switch (kind) {
            case 14: {
                // For kind 14 the target is a feed cell model, and the comment attaches to the
                // model's feed.
                FeedCellModel model = (FeedCellModel) target;
                Intrinsics.checkNotNullParameter(model, "this$0");
                Intrinsics.checkNotNullExpressionValue(str, "commentText");
                CommentClickHandler commentClickHandler = new CommentClickHandler(model);
                String momentId = model.feed.momentId;
                // A null momentId throws here, before any request is made.
                Intrinsics.checkNotNullExpressionValue(momentId, "feed.momentId");
                // The feed's comment controller posts the comment with an empty reply id and
                // hands the new comment to the handler.
                new CommentController(model.feed).sendComment(str, commentClickHandler);
                break;
            }
            default: {
                FeedCommentCell commentCell = (FeedCommentCell) target;
                Intrinsics.checkNotNullParameter(commentCell, "this$0");
                commentCell.getFeedCommentViewModel();
                String momentId = commentCell.feedComment.momentId;
                // The reply is filed under the moment of the comment being answered; a null id or
                // null text throws before posting.
                Intrinsics.checkNotNullExpressionValue(momentId, "feedComment.momentId");
                Intrinsics.checkNotNullExpressionValue(str, "it");
                FeedCommentSendCallback feedCommentSendCallback = new FeedCommentSendCallback(commentCell);
                // Posted as a reply to the cell's comment.
                FeedPublishManager.postFeedComment(momentId, str, commentCell.feedComment, feedCommentSendCallback);
                break;
            }
        }
    }

    /**
     * Runs app initialization through an InitRunner that wraps the given callback, either inline
     * on the calling thread or on a ThreadUtils pool, never both.
     */
    public void start(Callback callback) {
        App app = (App) target;
        Intrinsics.checkNotNullParameter(app, "this$0");
        InitRunner runner = new InitRunner(new InitAction(callback, 0));
        boolean runNow = false;
        // Restricted devices below API 26 always run init on the calling thread, as does the whole
        // app when async init is off.
        if (DeviceUtils.isRestricted() && Build.VERSION.SDK_INT < 26) {
            runNow = true;
        }
        if (runNow || !InitRunner.runAsync) {
            runner.run("");
        } else {
            // The async path hands the same runner and the app to a TaskRunnable of kind 12 on
            // pool 2, so start returns before initialization finishes.
            ThreadUtils.execute(2, new androidx.constraintlayout.motion.widget.TaskRunnable(runner, app, 12));
        }
    }

    public void proceed(boolean granted) {
        LaunchActivity activity = (LaunchActivity) target;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The grant result is forwarded unchanged; the launch activity decides what to do with it.
        activity.proceed(granted);
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        ChatActivity activity = (ChatActivity) target;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Only RESULT_OK is handled; a cancelled result, missing data or missing URI is
        // ignored without a message.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // The content URI is resolved through the application context to a file path,
                    // the form the image handler takes.
                    String path = UriPathResolver.getPath(AppContext.getContext(), uri);
                    // A URI that cannot be resolved to a file path shows a toast instead of
                    // handling the image.
                    if (path != null) {
                        AvatarUrlUtil.handleImage(activity, path, true);
                    } else {
                        Toaster.show("图片异常，请换一张试试~");
                    }
                }
            }
        }
    }

    /**
     * A Glide failure surfaces from get() as ExecutionException and leaves subscribe;
     * Observable.create routes anything subscribe throws to onError, interruption included.
     */
    @Override
    public void subscribe(ObservableEmitter<Bitmap> observableEmitter) throws InterruptedException, ExecutionException {
        // submit().get() blocks until Glide finishes, so this must be subscribed off the main
        // thread; it emits one bitmap and never calls onComplete.
        observableEmitter.onNext((Bitmap) GlideApp.with(AppContext.sContext).asBitmap().load(((MoNotify) target).icon).submit().get());
    }

    /**
     * The static part of the execution join point of a permission-guarded method, as the AspectJ
     * weaver makes it; the join point's target is what PermissionsAspect reads.
     */
    private static JoinPoint.StaticPart methodJoinPoint(Class<?> type, String method) {
        // The source-file name is the simple class name plus .kt, and the declaring type is the
        // class itself, as the weaver records for these classes.
        Factory factory = new Factory(type.getSimpleName() + ".kt", type);
        // The empty parameter, name and exception fields describe a no-argument method returning
        // void; the trailing 0 is the join point's line number.
        return factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("12", method, type.getName(), "", "", "", "void"), 0);
    }

    // Rethrows any throwable without declaring checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is,
        // checked or not. Callers write throw rethrow(...) so the statement ends the flow,
        // although this method never returns normally.
        throw (T) thrown;
    }
}
