package androidx.camera.camera2.internal.compat.workaround;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import androidx.camera.core.internal.YuvToJpegProcessor;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentResultListener;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import action.PendingAction;

import app.binding.LinearImageBaseBinding;

import callback.Callback;

import app.chat.UriPathResolver;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.galravan.photon.push.notification.MoNotify;
import com.google.android.material.navigation.NavigationBarView;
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
import com.pelrotia.framework.http.api.IApiService;
import com.pelrotia.framework.player.MxVideoView;
import com.pelrotia.framework.ui.InputTextMsgDialog;
import com.pelrotia.imageloaderx.glide.GlideApp;
import com.pelrotia.imageloaderx.glide.MMGlideModule;

import app.common.AvatarUrlUtil;
import common.DeviceUtils;

import app.function.p_2;

import app.dispatch.Dispatcher;

import e4.k_2;

import app.feed2.CommentClickHandler;
import app.feed2.FeedCellModel;
import app.feed2.FeedCommentCell;
import app.feed2.FeedCommentSendCallback;
import app.feed2.FeedEmptyCell;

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

import network.client.RequestHelper;
import network.client.SchedulerTransformer;
import network.client.ServiceLocator;

import o4.r_2;

import network.BaseObserver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import avatar.profile.cell.ProfileFeedEmptyCell;
import avatar.profile.cell.ShareHeadBgCell;
import avatar.profile.cell.UserCell;

import app.session.ActivityTracker;

import app.util.AppUtils;

import viewmodel.CommentObserver;
import viewmodel.FeedViewModel;
import viewmodel.ReplyObserver;

/**
 * One class serves many callback interfaces; the constructor's kind number picks which body runs
 * and how b is cast, so a kind and target type must always be paired as each case expects.
 */
public final class b_2 implements CallbackToFutureAdapter.Resolver,
        Function, Interpolator,
        InputConnectionCompat.OnCommitContentListener,
        FragmentResultListener,
        NavigationBarView.OnItemSelectedListener,
        Initializer,
        Callback,
        InputTextMsgDialog.InputTextMsgCallback,
        ActivityResultCallback<ActivityResult>,
        ObservableOnSubscribe<Bitmap>,
        MxVideoView.PlayListener,
        DiskCache.Factory,
        r_2.c {

    // Selects which callback body runs; b is the object that body works on
    public final int a;
    public final Object b;

    /**
     * The target comes first and the kind second, the reverse of the field order.
     */
    public b_2(Object target, int kind) {
        this.b = target;
        this.a = kind;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Kind 5 and any unlisted kind fall through to the YuvToJpegProcessor body, so a wrong
        // kind fails at that cast rather than at the switch.
        switch (a) {
            case 0:
                return WaitForRepeatingRequestStart.a((WaitForRepeatingRequestStart) b, completer);
            case 4:
                return Futures.a((h.a_2) b, completer);
            case 1:
                return CameraRepository.a((CameraRepository) b, completer);
            case 3:
                return LiveDataObservable.d((LiveDataObservable) b, completer);
            case 2:
                return DeferrableSurface.b((DeferrableSurface) b, completer);
            default: {
                return YuvToJpegProcessor.a((YuvToJpegProcessor) b, completer);
            }
        }
    }

    /**
     * These single-body interfaces ignore the kind and cast b directly, so b must match the type
     * each one expects whenever that interface is used.
     */
    @Override
    public Object apply(Object o) {
        return ProcessCameraProvider.d((Context) b, (CameraX) o);
    }

    @Override
    public float getInterpolation(float v) {
        return Transition.f((String) b, v);
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        return InputConnectionCompat.a((View) b, inputContentInfoCompat, i, bundle);
    }

    @Override
    public void onFragmentResult(String s, Bundle bundle) {
        FragmentKt.a((p_2) b, s, bundle);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return NavigationUI.c((NavController) b, menuItem);
    }

    /**
     * Checked exceptions from the reflective lookups are rethrown unchanged through rethrow,
     * without wrapping.
     */
    @Override
    public void onCall(Object o) {
        try {
            switch (a) {
                case 21: {
                    UserCell cell = (UserCell) b;
                    View view = (View) o;
                    int i = UserCell.defaultValue;
                    k_2.f(cell, "this$0");
                    AvatarShareActivity.launcher.start(ActivityTracker.currentActivity, cell.user);
                    break;
                }
                case 18: {
                    PendingAction action = (PendingAction) b;
                    String str = (String) o;
                    action.perform();
                    break;
                }
                case 19: {
                    FeedFragment fragment = (FeedFragment) b;
                    // Position 0 takes the album branch; any other position takes the camera
                    // branch.
                    Integer position = (Integer) o;
                    JoinPoint.StaticPart staticPart = FeedFragment.publishUseAlbumPoint;
                    k_2.f(fragment, "this$0");
                    k_2.e(position, "it");
                    if (position.intValue() == 0) {
                        JoinPoint point = Factory.makeJP(FeedFragment.publishUseAlbumPoint, fragment, fragment);
                        PermissionsAspect aspect = PermissionsAspect.aspectOf();
                        // The index passed here identifies which around-advice body runs for this
                        // join point, so it must differ between the album and camera branches.
                        ProceedingJoinPoint joinPoint = AppUtils.linkJoinPoint(new Object[]{fragment, point}, 16, 69648);
                        // The Permissions annotation is read by reflection once and cached in a
                        // static field; the method name must match the annotated method or the
                        // lookup throws.
                        Annotation annotation = FeedFragment.albumAnnotation;
                        if (annotation == null) {
                            annotation = FeedFragment.class.getDeclaredMethod("publishUseAlbum").getAnnotation(Permissions.class);
                            FeedFragment.albumAnnotation = annotation;
                        }
                        aspect.aroundJoinPoint(joinPoint, (Permissions) annotation);
                    } else {
                        JoinPoint point = Factory.makeJP(FeedFragment.publishUseCameraPoint, fragment, fragment);
                        PermissionsAspect aspect = PermissionsAspect.aspectOf();
                        ProceedingJoinPoint joinPoint = AppUtils.linkJoinPoint(new Object[]{fragment, point}, 17, 69648);
                        Annotation annotation = FeedFragment.cameraAnnotation;
                        if (annotation == null) {
                            annotation = FeedFragment.class.getDeclaredMethod("publishUseCamera").getAnnotation(Permissions.class);
                            FeedFragment.cameraAnnotation = annotation;
                        }
                        aspect.aroundJoinPoint(joinPoint, (Permissions) annotation);
                    }
                    break;
                }
                case 13: {
                    FeedPublishActivity activity = (FeedPublishActivity) b;
                    Integer position = (Integer) o;
                    FeedPublishActivity.Companion companion = FeedPublishActivity.Companion;
                    k_2.f(activity, "this$0");
                    k_2.e(position, "it");
                    if (position.intValue() == 0) {
                        JoinPoint point = Factory.makeJP(FeedPublishActivity.publishUseAlbumJoinPoint, activity, activity);
                        PermissionsAspect aspect = PermissionsAspect.aspectOf();
                        ProceedingJoinPoint joinPoint = AppUtils.linkJoinPoint(new Object[]{activity, point}, 2, 69648);
                        Annotation annotation = FeedPublishActivity.albumAnnotation;
                        if (annotation == null) {
                            annotation = FeedPublishActivity.class.getDeclaredMethod("publishUseAlbum").getAnnotation(Permissions.class);
                            FeedPublishActivity.albumAnnotation = annotation;
                        }
                        aspect.aroundJoinPoint(joinPoint, (Permissions) annotation);
                    } else {
                        JoinPoint point = Factory.makeJP(FeedPublishActivity.publishUseCameraJoinPoint, activity, activity);
                        PermissionsAspect aspect = PermissionsAspect.aspectOf();
                        ProceedingJoinPoint joinPoint = AppUtils.linkJoinPoint(new Object[]{activity, point}, 3, 69648);
                        Annotation annotation = FeedPublishActivity.cameraAnnotation;
                        if (annotation == null) {
                            annotation = FeedPublishActivity.class.getDeclaredMethod("publishUseCamera").getAnnotation(Permissions.class);
                            FeedPublishActivity.cameraAnnotation = annotation;
                        }
                        aspect.aroundJoinPoint(joinPoint, (Permissions) annotation);
                    }
                    break;
                }
                case 16: {
                    FeedEmptyCell emptyCell = (FeedEmptyCell) b;
                    Integer position = (Integer) o;
                    JoinPoint.StaticPart staticPart = FeedEmptyCell.publishUseAlbumStaticPart;
                    k_2.f(emptyCell, "this$0");
                    k_2.e(position, "it");
                    if (position.intValue() == 0) {
                        JoinPoint point = Factory.makeJP(FeedEmptyCell.publishUseAlbumStaticPart, emptyCell, emptyCell);
                        PermissionsAspect aspect = PermissionsAspect.aspectOf();
                        ProceedingJoinPoint joinPoint = AppUtils.linkJoinPoint(new Object[]{emptyCell, point}, 4, 69648);
                        Annotation annotation = FeedEmptyCell.albumPermissionAnnotation;
                        if (annotation == null) {
                            annotation = FeedEmptyCell.class.getDeclaredMethod("publishUseAlbum").getAnnotation(Permissions.class);
                            FeedEmptyCell.albumPermissionAnnotation = annotation;
                        }
                        aspect.aroundJoinPoint(joinPoint, (Permissions) annotation);
                    } else {
                        JoinPoint point = Factory.makeJP(FeedEmptyCell.publishUseCameraStaticPart, emptyCell, emptyCell);
                        PermissionsAspect aspect = PermissionsAspect.aspectOf();
                        ProceedingJoinPoint joinPoint = AppUtils.linkJoinPoint(new Object[]{emptyCell, point}, 5, 69648);
                        Annotation annotation = FeedEmptyCell.cameraPermissionAnnotation;
                        if (annotation == null) {
                            annotation = FeedEmptyCell.class.getDeclaredMethod("publishUseCamera").getAnnotation(Permissions.class);
                            FeedEmptyCell.cameraPermissionAnnotation = annotation;
                        }
                        aspect.aroundJoinPoint(joinPoint, (Permissions) annotation);
                    }
                    break;
                }
                case 22: {
                    ProfileFeedEmptyCell profileCell = (ProfileFeedEmptyCell) b;
                    Integer position = (Integer) o;
                    JoinPoint.StaticPart staticPart = ProfileFeedEmptyCell.publishAlbumJoinPoint;
                    k_2.f(profileCell, "this$0");
                    k_2.e(position, "it");
                    if (position.intValue() == 0) {
                        JoinPoint point = Factory.makeJP(ProfileFeedEmptyCell.publishAlbumJoinPoint, profileCell, profileCell);
                        PermissionsAspect aspect = PermissionsAspect.aspectOf();
                        ProceedingJoinPoint joinPoint = AppUtils.linkJoinPoint(new Object[]{profileCell, point}, 19, 69648);
                        Annotation annotation = ProfileFeedEmptyCell.publishAlbumAnnotation;
                        if (annotation == null) {
                            annotation = ProfileFeedEmptyCell.class.getDeclaredMethod("publishUseAlbum").getAnnotation(Permissions.class);
                            ProfileFeedEmptyCell.publishAlbumAnnotation = annotation;
                        }
                        aspect.aroundJoinPoint(joinPoint, (Permissions) annotation);
                    } else {
                        JoinPoint point = Factory.makeJP(ProfileFeedEmptyCell.publishCameraJoinPoint, profileCell, profileCell);
                        PermissionsAspect aspect = PermissionsAspect.aspectOf();
                        ProceedingJoinPoint joinPoint = AppUtils.linkJoinPoint(new Object[]{profileCell, point}, 20, 69648);
                        Annotation annotation = ProfileFeedEmptyCell.publishCameraAnnotation;
                        if (annotation == null) {
                            annotation = ProfileFeedEmptyCell.class.getDeclaredMethod("publishUseCamera").getAnnotation(Permissions.class);
                            ProfileFeedEmptyCell.publishCameraAnnotation = annotation;
                        }
                        aspect.aroundJoinPoint(joinPoint, (Permissions) annotation);
                    }
                    break;
                }
                case 20: {
                    ShareBgSelectorPanel panel = (ShareBgSelectorPanel) b;
                    ShareConfigData shareConfigData = (ShareConfigData) o;
                    ShareConfigData.ShareHeadBgImage shareHeadBgImage = ShareBgSelectorPanel.defaultBgImage;
                    Objects.requireNonNull(panel);
                    // A null config or an empty image list leaves the adapter unchanged.
                    if (shareConfigData != null && !ChannelHelper.isEmpty(shareConfigData.shareHeadBgImageList)) {
                        for (ShareConfigData.ShareHeadBgImage image : shareConfigData.shareHeadBgImageList) {
                            panel.adapter.addModel(new ShareHeadBgCell(image, new Dispatcher(panel, image, 7)));
                        }
                    }
                    break;
                }
                // Every onCall kind not listed above is treated as a LiveRoomMoreOptionPanel
                // click.
                default: {
                    LiveRoomMoreOptionPanel panel = (LiveRoomMoreOptionPanel) b;
                    View view = (View) o;
                    int i = LiveRoomMoreOptionPanel.defaultValue;
                    ImageView iconImage = ((LinearImageBaseBinding) panel.binding).iconImage;
                    // The icon is toggled before the request, and the request sends 1 when the
                    // icon is now unselected and 0 when it is selected.
                    iconImage.setSelected(!iconImage.isSelected());
                    ServiceLocator.ApiFactory apiFactory = ServiceLocator.apiFactory;
                    Observable observable = ServiceLocator.instance.retrofit.create(LiveRoomApi.class)
                            .roomEnterRequestKnockSettings(!((LinearImageBaseBinding) panel.binding).iconImage.isSelected() ? 1 : 0);
                    BaseObserver observer = new LiveRoomOptionCallback(panel);
                    observer.host = panel.host;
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
        return MMGlideModule.provideDiskCache((MMGlideModule) b);
    }

    /**
     * Kind 14 posts a top-level comment on the feed with an empty reply id; every other kind posts
     * a reply to the cell's comment.
     */
    public void submitComment(String str) {
        switch (a) {
            case 14: {
                FeedCellModel model = (FeedCellModel) b;
                int i = FeedCellModel.VIEW_TYPE;
                k_2.f(model, "this$0");
                FeedViewModel viewModel = model.feedViewModel;
                if (viewModel == null) {
                    // A missing view model is reported by k_2.p; the throw null after it only ends
                    // the path for the compiler.
                    k_2.p("feedViewModel");
                    throw null;
                }
                k_2.e(str, "commentText");
                CommentClickHandler commentClickHandler = new CommentClickHandler(model);
                ServiceLocator.ApiFactory apiFactory = ServiceLocator.apiFactory;
                IApiService apiService = ServiceLocator.instance.apiService;
                String momentId = viewModel.feed.momentId;
                k_2.e(momentId, "feed.momentId");
                RequestHelper.execute(apiService.commentFeed(momentId, str, ""), new CommentObserver(commentClickHandler));
                break;
            }
            default: {
                FeedCommentCell commentCell = (FeedCommentCell) b;
                int i = FeedCommentCell.ZERO;
                k_2.f(commentCell, "this$0");
                commentCell.getFeedCommentViewModel();
                String momentId = commentCell.feedComment.momentId;
                k_2.e(momentId, "feedComment.momentId");
                k_2.e(str, "it");
                String commentId = commentCell.feedComment.commentId;
                FeedCommentSendCallback feedCommentSendCallback = new FeedCommentSendCallback(commentCell);
                ServiceLocator.ApiFactory apiFactory = ServiceLocator.apiFactory;
                IApiService apiService = ServiceLocator.instance.apiService;
                // A null comment id is sent as an empty string, which gives the same request as a
                // top-level comment.
                if (commentId == null) {
                    commentId = "";
                }
                RequestHelper.execute(apiService.commentFeed(momentId, str, commentId), new ReplyObserver(feedCommentSendCallback));
                break;
            }
        }
    }

    public void c(Callback callback) {
        App app = (App) b;
        App.Companion companion = App.COMPANION;
        k_2.f(app, "this$0");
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
            ThreadUtils.execute(2, new androidx.constraintlayout.motion.widget.TaskRunnable(runner, app, 12));
        }
    }

    public void a(boolean z) {
        LaunchActivity activity = (LaunchActivity) b;
        int i = LaunchActivity.defaultValue;
        k_2.f(activity, "this$0");
        activity.proceed(z);
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        ChatActivity activity = (ChatActivity) b;
        ActivityResult result = activityResult;
        JoinPoint.StaticPart staticPart = ChatActivity.openCameraAudioJoinPoint;
        k_2.f(activity, "this$0");
        // Only RESULT_OK (-1) is handled; a cancelled result, missing data or missing URI is
        // ignored without a message.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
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

    @Override
    public void subscribe(ObservableEmitter<Bitmap> observableEmitter) throws InterruptedException, ExecutionException {
        // submit().get() blocks until Glide finishes, so this must be subscribed off the main
        // thread; it emits one bitmap and never calls onComplete.
        observableEmitter.onNext((Bitmap) GlideApp.with(AppContext.sContext).asBitmap().load(((MoNotify) b).icon).submit().get());
    }

    // Rethrows any throwable without declaring checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
