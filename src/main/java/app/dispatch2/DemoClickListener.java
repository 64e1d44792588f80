/*
 * Dispatches clicks from a demo screen to one of ten demo actions, chosen by the action index
 * fixed at construction. Each case first reports the click to VdsAgent. The cases show a popup
 * menu, send app-config requests in several ways (zipped, chained through flatMap, or through two
 * request helpers), run the permissions aspect by hand around a TestActivity method, show a bubble
 * tip, a dialog or a push bubble, or open the friend list. Any throwable from a case, including
 * checked reflection exceptions, leaves onClick unchanged through rethrow.
 */
package app.dispatch2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import response.ApiResponse;

import app.activity.callbacks.ToolbarComposeFunction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.mmutil.app.AppContext;
import com.pelrotia.avatar.demo.TestActivity;
import com.pelrotia.avatar.friendcenter.FriendListActivity;
import com.pelrotia.framework.aop.Permissions;
import com.pelrotia.framework.aop.PermissionsAspect;
import com.pelrotia.framework.domain.AppConfigData;
import com.pelrotia.framework.ui.AppCommonDialog;
import com.pelrotia.framework.ui.DimenUtils;
import com.pelrotia.framework.ui.bubble.BubbleBuilder;
import com.pelrotia.framework.ui.bubble.BubbleManager;
import com.pelrotia.framework.ui.bubble.BubbleShowConsumer;
import com.pelrotia.framework.ui.pushbubble.PushBubbleManager;
import com.pelrotia.imageloaderx.R;

import app.binding.ButtonPanelBinding;

import io.reactivex.rxjava3.core.Observable;

import java.lang.annotation.Annotation;

import listeners.DialogClickListeners;

import network.client.RequestHelper;
import network.client.SchedulerTransformer;
import network.client.ServiceLocator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import network.BaseObserver;

import app.common.LayoutSizeListener;
import app.common.MainThread;
import app.util.AppUtils;

public final class DemoClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick: 0 to 8 pick a demo, and any other value, negative ones
     * included, falls to default and opens FriendListActivity.
     */
    public final int action;
    /**
     * Supplies the binding, the autoDisposable, the join-point statics and the Context for every
     * case.
     */
    public final TestActivity activity;

    public DemoClickListener(TestActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The whole switch sits in one try so that checked exceptions, such as
        // NoSuchMethodException from getDeclaredMethod, can escape a method that declares none.
        try {
            switch (action) {
                case 0: {
                    VdsAgent.lambdaOnClick(v);
                    ButtonPanelBinding binding = this.activity.binding;
                    Button anchor = binding.button6;
                    // Gravity.BOTTOM | Gravity.END
                    PopupMenu menu = new PopupMenu(this.activity, anchor, 8388693);
                    menu.inflate(2131558401);
                    // The listener returns true for every item, so each selection counts as
                    // handled and nothing else happens.
                    menu.setOnMenuItemClickListener(item -> true);
                    menu.show();
                    return;
                }
                case 1: {
                    VdsAgent.lambdaOnClick(v);
                    ServiceLocator locator = ServiceLocator.instance;
                    // Two independent getAppConfig observables are passed to zipAndSubscribe. The
                    // combiner keeps the first response and drops the second.
                    this.activity.zipAndSubscribe(locator.api.getAppConfig(), locator.api.getAppConfig(),
                            (first, second) -> first);
                    return;
                }
                case 2: {
                    VdsAgent.lambdaOnClick(v);
                    ServiceLocator locator = ServiceLocator.instance;
                    // Raw Observable type so compose and flatMap chain without generic checks;
                    // nextRequest goes into ToolbarComposeFunction, which flatMap applies to what
                    // the first request emits after the DEFAULT transformer.
                    Observable configRequest = locator.api.getAppConfig();
                    Observable<ApiResponse<AppConfigData>> nextRequest = locator.api.getAppConfig();
                    BaseObserver observer = new AppConfigLoggerA();
                    // The activity's autoDisposable is attached before subscribe, the step that
                    // starts the chain.
                    observer.autoDisposable = this.activity.autoDisposable;
                    configRequest.compose(SchedulerTransformer.DEFAULT)
                            .flatMap(new ToolbarComposeFunction(this.activity, nextRequest))
                            .subscribe(observer);
                    return;
                }
                case 3: {
                    VdsAgent.lambdaOnClick(v);
                    ServiceLocator locator = ServiceLocator.instance;
                    // Two separate getAppConfig calls, each with its own logger observer: one goes
                    // through the activity's request method and the other through
                    // RequestHelper.execute.
                    this.activity.request(locator.api.getAppConfig(), new AppConfigLoggerB());
                    RequestHelper.execute(locator.api.getAppConfig(), new AppConfigLoggerC());
                    return;
                }
                case 4: {
                    VdsAgent.lambdaOnClick(v);
                    // This calls the permissions aspect around a TestActivity method by hand. It
                    // builds the join point from TestActivity.readPermissionJoinPoint, wraps it in a
                    // closure and passes the method's Permissions annotation.
                    JoinPoint joinPoint = Factory.makeJP(TestActivity.readPermissionJoinPoint, this.activity, this.activity);
                    PermissionsAspect aspect = PermissionsAspect.aspectOf();
                    ProceedingJoinPoint proceedingPoint = AppUtils.linkJoinPoint(
                            new Object[]{this.activity, joinPoint}, 1, 69648);
                    // the annotation of the woven method is looked up once and cached
                    Annotation permissions = TestActivity.Companion.getStorageAnnotation();
                    // The method is looked up by the name "applyReadPermission". Renaming it makes
                    // getDeclaredMethod throw, and the catch rethrows that. Two concurrent first
                    // clicks only repeat the lookup.
                    if (permissions == null) {
                        // getAnnotation returns null when the method carries no Permissions
                        // annotation, so null is cached, the lookup repeats on every click, and
                        // null reaches aroundJoinPoint.
                        permissions = TestActivity.class.getDeclaredMethod("applyReadPermission").getAnnotation(Permissions.class);
                        TestActivity.Companion.setStorageAnnotation(permissions);
                    }
                    aspect.aroundJoinPoint(proceedingPoint, (Permissions) permissions);
                    return;
                }
                case 5: {
                    VdsAgent.lambdaOnClick(v);
                    BubbleBuilder builder = new BubbleBuilder(this.activity);
                    builder.cornerRadius = DimenUtils.toPx(2.0F);
                    builder.text = "\u6211\u53ea\u662f\u4e00\u4e2a\u7b80\u5355\u7684tip\u5f15\u5bfc";
                    builder.textColor = AppContext.getContext().getResources().getColor(R.color.white);
                    builder.arrowAngle = 75;
                    builder.textSize = 15.0F;
                    builder.duration = 3000L;
                    builder.dismissible = true;
                    builder.visible = true;
                    builder.padding = DimenUtils.dp8;
                    builder.colors = new int[]{
                            AppContext.getContext().getResources().getColor(R.color.black)};
                    builder.gravity = 1;
                    BubbleManager manager = BubbleManager.instance;
                    // Ids come from a counter on the shared BubbleManager, so successive clicks
                    // get "0", "1", "2" and so on; the check below skips an id that is already
                    // registered.
                    String bubbleId = String.valueOf(manager.count++);
                    if (!TextUtils.isEmpty(bubbleId) && !manager.bubbles.containsKey(bubbleId)) {
                        Looper.getMainLooper();
                        Looper.myLooper();
                        // A content view is built only if the builder has none: common_view_bubble
                        // is inflated without a parent, and its text view takes the builder's
                        // color, size and text.
                        if (builder.contentView == null) {
                            View bubbleView = LayoutInflater.from(v.getContext())
                                    .inflate(com.pelrotia.framework.R.layout.common_view_bubble, null);
                            ImageView leftIcon = bubbleView.findViewById(com.pelrotia.framework.R.id.bubble_iv_left);
                            TextView contentText = bubbleView.findViewById(com.pelrotia.framework.R.id.bubble_content);
                            contentText.setTextColor(builder.textColor);
                            contentText.setTextSize(builder.textSize);
                            if (!TextUtils.isEmpty(null)) {
                                contentText.setTextColor(Color.parseColor(null));
                            }
                            contentText.setText(builder.text);
                            builder.contentView = bubbleView;
                        }
                        // The entry is registered under the id before showing, so the id stays
                        // taken while the bubble waits for the anchor's layout.
                        BubbleManager.BubbleEntry record = manager.new BubbleEntry();
                        manager.bubbles.put(bubbleId, record);
                        BubbleShowConsumer showConsumer = new BubbleShowConsumer(manager, v, bubbleId, builder);
                        // show right away once the anchor is measured, otherwise wait for its layout
                        if (v.getHeight() != 0 && v.getWidth() != 0) {
                            // The task passes the anchor's width and height at the time it runs,
                            // for example {200, 48}, to the show consumer.
                            Runnable showTask = () -> showConsumer.accept(new int[]{v.getWidth(), v.getHeight()});
                            // Runs inline when already on the main looper; otherwise it posts to
                            // MainThread.handler so the view is touched only on the main thread.
                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                showTask.run();
                            } else {
                                MainThread.handler.post(showTask);
                            }
                        } else {
                            v.addOnLayoutChangeListener(new LayoutSizeListener(showConsumer, v));
                        }
                    }
                    return;
                }
                case 6: {
                    VdsAgent.lambdaOnClick(v);
                    AppCommonDialog dialog = new AppCommonDialog(this.activity);
                    dialog.setTitle("\u6807\u9898");
                    dialog.setDesc("\u5bf9\u8bdd\u6846\u63cf\u8ff0");
                    dialog.setNegativeButton("\u53d6\u6d88", null);
                    dialog.setSureButton("\u786e\u5b9a", DialogClickListeners.CONFIRM);
                    dialog.show();
                    // VdsAgent is told about the dialog only after show has been called.
                    VdsAgent.showDialog(dialog);
                    return;
                }
                case 7: {
                    VdsAgent.lambdaOnClick(v);
                    PushBubbleManager.getInstance().show(this.activity,
                            "\u8fd9\u662f\u4e00\u4e2a\u7b80\u5355\u7684PushBubble\uff0c\u53ef\u7528\u4e8e\u7ad9\u5185push\u7ea7\u522b\u63d0\u9192");
                    return;
                }
                case 8: {
                    VdsAgent.lambdaOnClick(v);
                    // Same manual aspect call as the read-permission case, but for startCamera,
                    // using startCameraJoinPoint and the camera annotation cache.
                    JoinPoint joinPoint = Factory.makeJP(TestActivity.startCameraJoinPoint, this.activity, this.activity);
                    PermissionsAspect aspect = PermissionsAspect.aspectOf();
                    ProceedingJoinPoint proceedingPoint = AppUtils.linkJoinPoint(
                            new Object[]{this.activity, joinPoint}, 0, 69648);
                    // the annotation of the woven method is looked up once and cached
                    Annotation permissions = TestActivity.Companion.getCameraAnnotation();
                    if (permissions == null) {
                        permissions = TestActivity.class.getDeclaredMethod("startCamera").getAnnotation(Permissions.class);
                        TestActivity.Companion.setCameraAnnotation(permissions);
                    }
                    aspect.aroundJoinPoint(proceedingPoint, (Permissions) permissions);
                    return;
                }
                default: {
                    VdsAgent.lambdaOnClick(v);
                    // Default case: every action outside 0 to 8 starts FriendListActivity from the
                    // activity.
                    this.activity.startActivity(new Intent(this.activity, FriendListActivity.class));
                    return;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns, so this throw is never reached. It only tells the compiler
            // that the catch branch ends here.
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable is thrown with its own type and stack trace.
        throw (T) thrown;
    }
}
