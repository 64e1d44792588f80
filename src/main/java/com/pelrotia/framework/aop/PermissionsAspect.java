/*
 * Intercepts each execution of a method annotated with Permissions and runs it only once every
 * permission in that annotation's value() is granted. If they are already granted it proceeds at
 * once. Otherwise it asks for them one at a time through XXPermissions on
 * ActivityTracker.currentActivity, showing a PermissionPushBubbleHelper bubble for each request
 * and collecting the answers in a grant list and a deny list that the whole chain of callbacks
 * shares. When the answers run out without all permissions granted, a dialog offers the system
 * permission page. That path ends either in the original method or in the callback found by
 * getDeniedMethod, which receives the denied names. The dialog is routed through
 * SingleClickAspect, so a repeat with the same arguments inside its window is dropped.
 */
package com.pelrotia.framework.aop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.galravan.mdlog.MDLog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;
import com.mm.mmutil.app.AppContext;
import com.pelrotia.framework.R;
import com.pelrotia.framework.ui.AlertButtonListener;
import com.pelrotia.framework.ui.AlertDimens;
import com.pelrotia.framework.ui.Alerts;
import com.pelrotia.framework.ui.Fonts;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.runtime.reflect.Factory;

import app.common.UiUtils;
import app.session.ActivityTracker;
import app.ui.listeners.ColorSelectListener;
import prefs.AccountPreferences;

/**
 * <pre>
 *     desc   : 权限申请切面类
 * </pre>
 */
@Aspect
public class PermissionsAspect {

    /**
     * 以方法执行作为切入点
     */
    @Pointcut("execution(@com.pelrotia.framework.aop.Permissions * *(..))")
    public void method() {
    }

    /**
     * Throwables from proceed are printed and swallowed on every path here, so the caller never
     * sees an exception from the original method.
     */
    @Around("method() && @annotation(permissions)")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, Permissions permissions) {

        // 当前页面不可用时，只在已有权限的情况下执行原方法
        Activity topActivity = ActivityTracker.currentActivity;
        // No request is made in this branch because no activity can host one, so if the check
        // fails the call is dropped with no callback; the check uses the application context
        // instead.
        if (topActivity == null || topActivity.isFinishing() || topActivity.isDestroyed()) {
            if (XXPermissions.isGranted(AppContext.getContext(), permissions.value())) {
                try {
                    joinPoint.proceed();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            return;
        }

        // 已有权限则直接执行原方法
        if (XXPermissions.isGranted(topActivity, permissions.value())) {
            try {
                joinPoint.proceed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return;
        }

        // 逐个申请权限，被拒绝时回调目标类中带 @PermissionCallback 的方法
        List<String> deniedPermissions = Arrays.asList(permissions.value());
        // Resolved once and passed along every step, so each callback in the chain uses the same
        // method, which may be null.
        Method deniedMethod = getDeniedMethod(joinPoint.getTarget().getClass());
        requestPermission(joinPoint, topActivity, deniedPermissions, deniedMethod);
    }

    /**
     * Returns the first method declared directly on clazz that carries PermissionCallback, or
     * null. Inherited methods are not searched, and getDeclaredMethods has no fixed order, so with
     * several annotated methods the one chosen is not fixed.
     */
    private static Method getDeniedMethod(Class<?> clazz) {
        for (Method method : clazz.getDeclaredMethods()) {
            PermissionCallback annotation = method.getAnnotation(PermissionCallback.class);
            if (annotation != null) {
                // Made accessible so a private callback can still be invoked through reflection.
                method.setAccessible(true);
                return method;
            }
        }
        return null;
    }

    /**
     * Once the grant and deny lists together hold as many entries as allPermissions, shows the
     * dialog with the deny list; otherwise requests the permission at currentPosition + 1. Example
     * with [A, B]: A denied gives 0 + 1, not 2, so B is requested; B granted gives 1 + 1 = 2, so
     * the dialog opens listing A.
     */
    private void requestNext(ProceedingJoinPoint joinPoint, Activity activity, List<String> allPermissions, int currentPosition,
                             List<String> grantPermissions, List<String> denyPermissions, Method deniedMethod) {
        int next = currentPosition + 1;
        int grantCount = grantPermissions.size();
        int denyCount = denyPermissions.size();

        if (denyCount + grantCount == allPermissions.size()) {
            showPermissionDialog(joinPoint, activity, denyPermissions, deniedMethod);
        } else {
            requestPermission(joinPoint, activity, allPermissions, next, grantPermissions, denyPermissions, deniedMethod);
        }
    }

    private static void recordPermissionDeny(List<String> denyPermissions) {
    }

    /**
     * Replaced at every single request; the callbacks hide whatever helper this field holds when
     * they run.
     */
    private PermissionPushBubbleHelper bubbleHelper;

    /**
     * Starts the chain at index 0 with empty grant and deny lists that every later step appends
     * to.
     */
    private void requestPermission(ProceedingJoinPoint joinPoint, Activity activity, List<String> allPermissions,
                                   Method deniedMethod) {
        requestPermission(joinPoint, activity, allPermissions, 0,
                new ArrayList<>(1),
                new ArrayList<>(1),
                deniedMethod);
    }

    /**
     * Requests only the permission at index, which must be a valid position in requestPermissions.
     * From its answer it either proceeds, moves on through requestNext, or ends at the dialog.
     */
    private void requestPermission(ProceedingJoinPoint joinPoint, Activity activity, List<String> requestPermissions, int index,
                                   List<String> grantList, List<String> denyList, Method callbackMethod) {

        // Built from the full list, then narrowed to the one permission being asked for now.
        bubbleHelper = new PermissionPushBubbleHelper(requestPermissions);
        String permission = requestPermissions.get(index);

        bubbleHelper.updatePermissionList(Collections.singletonList(permission));
        // 首次申请或需要向用户解释时显示权限气泡
        SharedPreferences sp = AccountPreferences.appPreferences;
        // Each permission name is its own key in the app preferences, true once it has been
        // requested at least once.
        boolean hasRequest = sp.getBoolean(permission, false);

        // The bubble shows on a permission's first request and, after that, only while the system
        // says a rationale should be shown.
        if (!hasRequest || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            bubbleHelper.show(activity);
        }
        // The flag is written synchronously with commit before the request starts; a failed write
        // is ignored, so the request still goes ahead.
        try {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(permission, true);
            editor.commit();
        } catch (Throwable ignore) {
        }

        XXPermissions.with(activity)
                .permission(permission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        grantList.add(permission);
                        bubbleHelper.hide();
                        // The original method runs only here, when the grant count reaches the
                        // size of the requested list.
                        if (grantList.size() == requestPermissions.size()) {
                            try {
                                joinPoint.proceed();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        } else {
                            requestNext(joinPoint, activity, requestPermissions, index, grantList, denyList, callbackMethod);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Adds every name the denial reports, and requestNext compares the
                        // combined count with the requested list size.
                        denyList.addAll(permissions);
                        bubbleHelper.hide();
                        requestNext(joinPoint, activity, requestPermissions, index, grantList, denyList, callbackMethod);
                    }
                });
    }


    /**
     * Applies the SingleClickAspect advice by hand. The arguments are packed into a join point and
     * a ShowPermissionDialogClosure, and the aspect either drops the call or proceeds, which runs
     * showPermissionDialogBody with the same arguments. A repeat whose arguments have matching
     * string forms inside the SingleClick window shows no second dialog.
     */
    @SingleClick
    private static void showPermissionDialog(ProceedingJoinPoint joinPoint, Activity activity,
                                             List<String> denyList, Method callbackMethod) {
        try {
            // The static part from preClinit describes showPermissionDialog, so SingleClickAspect
            // builds its key from that signature and these four arguments.
            JoinPoint dialogJoinPoint = Factory.makeJP(joinPointStaticPart, null, null,
                    new Object[]{joinPoint, activity, denyList, callbackMethod});
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            // This order must match the positions read back in ShowPermissionDialogClosure.run.
            Object[] closureState = {joinPoint, activity, denyList, callbackMethod, dialogJoinPoint};
            ProceedingJoinPoint closureJoinPoint = new ShowPermissionDialogClosure(closureState).linkClosureAndJoinPoint(65536);
            // The SingleClick annotation is read reflectively on first use and then cached in
            // ajc$anno$0.
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = PermissionsAspect.class
                        .getDeclaredMethod("showPermissionDialog", ProceedingJoinPoint.class, Activity.class,
                                List.class, Method.class).getAnnotation(SingleClick.class);
                ajc$anno$0 = annotation;
            }
            singleClickAspect.aroundJoinPoint(closureJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Rethrows any throwable, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * showPermissionDialog 的原方法体，由 SingleClickAspect 放行后执行
     */
    public static final void showPermissionDialogBody(ProceedingJoinPoint joinPoint, Activity activity,
                                                      List<String> denyList, Method callbackMethod, JoinPoint dialogJoinPoint) {
        // Title and description resource ids are chosen from the denied permissions; a permission
        // outside the table gets a plain title and description.
        PermissionPushBubbleHelper.Data data = PermissionPushBubbleHelper.checkPermission(activity, denyList);
        Alerts.Builder builder = new Alerts.Builder(activity);
        // 按返回键不关闭对话框
        builder.cancelable = false;
        // 按对话框外不关闭对话框
        builder.canceledOnTouchOutside = false;
        // Without matching data, the title and content fall back to the literal strings given
        // here.
        builder.title = data != null ? UiUtils.getStringRes(data.title) : "权限申请";
        String content = data != null ? UiUtils.getStringRes(data.desc) : "请在设置中开启所需权限";
        ColorSelectListener denyListener = new ColorSelectListener(callbackMethod, joinPoint, denyList, 1);
        // Opens the system permission page for the denied permissions. If that page reports them
        // granted, the original method runs; otherwise the denied callback, if any, receives the
        // deny list. Errors from either are logged under the FRAMEWORK tag, not thrown.
        View.OnClickListener settingsListener = v -> {
            VdsAgent.lambdaOnClick(v);
            XXPermissions.startPermissionActivity(activity, denyList, new OnPermissionPageCallback() {
                @Override
                public void onGranted() {
                    try {
                        joinPoint.proceed();
                    } catch (Throwable throwable) {
                        MDLog.printErrStackTrace("FRAMEWORK", throwable);
                    }
                }

                @Override
                public void onDenied() {
                    if (callbackMethod != null) {
                        try {
                            callbackMethod.invoke(joinPoint.getTarget(), denyList);
                        } catch (Throwable throwable) {
                            MDLog.printErrStackTrace("FRAMEWORK", throwable);
                        }
                    }
                }
            });
        };
        Context context = builder.context;
        // The builder only gathers settings; they go into an Alerts instance, whose view fields
        // this method fills and shows itself.
        Alerts alerts = new Alerts(builder.title, content, "确定", "取消", builder.cancelable,
                builder.canceledOnTouchOutside, settingsListener, denyListener, builder.themeResId, builder.options, context);

        View view = LayoutInflater.from(context).inflate(R.layout.common_view_alerts, null);
        // The dialog uses the inflated common_view_alerts layout with the Alerts theme, and the
        // views below are looked up from that layout.
        alerts.dialog = new AlertDialog.Builder(alerts.context, alerts.themeResId).setView(view).create();
        Window window = alerts.dialog.getWindow();
        window.setDimAmount(0.3F);
        alerts.dialog.setCancelable(alerts.cancelable);
        alerts.dialog.setCanceledOnTouchOutside(alerts.canceledOnTouchOutside);
        alerts.titleView = (TextView) view.findViewById(R.id.alerts_title);
        alerts.titleView.setTypeface(Fonts.getTypeface());
        TextView contentView = (TextView) view.findViewById(R.id.alerts_content);
        alerts.contentView = contentView;
        // Keeps the content view's current typeface and only sets its style to normal, while the
        // other views take Fonts.getTypeface().
        contentView.setTypeface(contentView.getTypeface(), Typeface.NORMAL);
        alerts.rightButton = (TextView) view.findViewById(R.id.alerts_right_text);
        alerts.rightButton.setTypeface(Fonts.getTypeface());
        alerts.leftButton = (TextView) view.findViewById(R.id.alerts_left_text);
        alerts.leftButton.setTypeface(Fonts.getTypeface());
        alerts.divider = view.findViewById(R.id.divider);
        alerts.titleView.setMaxLines(1);

        boolean hasTitle;
        if (!TextUtils.isEmpty(alerts.title)) {
            View titleView = alerts.titleView;
            titleView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(titleView, View.VISIBLE);
            alerts.titleView.setText(alerts.title);
            hasTitle = true;
        } else {
            View titleView = alerts.titleView;
            titleView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(titleView, View.GONE);
            hasTitle = false;
        }
        boolean hasContent;
        if (!TextUtils.isEmpty(alerts.content)) {
            View shownContentView = alerts.contentView;
            shownContentView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(shownContentView, View.VISIBLE);
            alerts.contentView.setText(alerts.content);
            hasContent = true;
        } else {
            View hiddenContentView = alerts.contentView;
            hiddenContentView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(hiddenContentView, View.GONE);
            hasContent = false;
        }
        // The valid cases are title with content, or content alone. A title without content, or
        // neither, throws RuntimeException after the views have been set up.
        if (hasTitle) {
            if (!hasContent) {
                throw new RuntimeException("Title and Content must be set simultaneously");
            }
        } else {
            if (!hasContent) {
                throw new RuntimeException("Title and Content are empty");
            }
            // 没有标题时调整内容的上下边距
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) alerts.contentView.getLayoutParams();
            layoutParams.topMargin = AlertDimens.contentTopMargin;
            layoutParams.bottomMargin = AlertDimens.contentBottomMargin;
        }
        if (!TextUtils.isEmpty(alerts.rightText)) {
            View rightButton = alerts.rightButton;
            rightButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rightButton, View.VISIBLE);
            alerts.rightButton.setText(alerts.rightText);
        } else {
            View rightButton = alerts.rightButton;
            rightButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rightButton, View.GONE);
        }
        if (!TextUtils.isEmpty(alerts.leftText)) {
            View leftButton = alerts.leftButton;
            leftButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(leftButton, View.VISIBLE);
            alerts.leftButton.setText(alerts.leftText);
        } else {
            View leftButton = alerts.leftButton;
            leftButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(leftButton, View.GONE);
        }
        // The divider shows only when both button texts are non-empty.
        if (!TextUtils.isEmpty(alerts.rightText) && !TextUtils.isEmpty(alerts.leftText)) {
            View divider = alerts.divider;
            divider.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(divider, View.VISIBLE);
        } else {
            View divider = alerts.divider;
            divider.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(divider, View.GONE);
        }
        // Both buttons share one listener class, told apart by index 0 for the right button and 1
        // for the left.
        alerts.rightButton.setOnClickListener(new AlertButtonListener(alerts, 0));
        alerts.leftButton.setOnClickListener(new AlertButtonListener(alerts, 1));
        Dialog dialog = alerts.dialog;
        dialog.show();
        VdsAgent.showDialog(dialog);
        // 读取 AlertDimens 以确保其已初始化
        int baseDimen = AlertDimens.baseDimen;
        // Sets the width after show() to the screen width minus the margin on both sides, with
        // height wrapping the content. For example, a 1080-pixel screen with a 48-pixel margin
        // gives 1080 - 96 = 984 pixels.
        window.setLayout(AppContext.getContext().getResources().getDisplayMetrics().widthPixels
                - AlertDimens.dialogHorizontalMargin * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Passes the deny list as the single argument, so the callback must take one parameter that
     * accepts a List. Reflection errors and exceptions from the callback are logged; a null method
     * does nothing beyond the click report.
     */
    public static void invokeDeniedCallback(Method deniedMethod, ProceedingJoinPoint joinPoint, List<String> denyPermissions, View v) {
        VdsAgent.lambdaOnClick(v);
        if (deniedMethod != null) {
            try {
                deniedMethod.invoke(joinPoint.getTarget(), denyPermissions);
            } catch (Throwable throwable) {
                MDLog.printErrStackTrace("FRAMEWORK", throwable);
            }
        }
    }

    /**
     * Static accessor returning getDeniedMethod's result.
     */
    public static Method ajc$inlineAccessMethod$com_pelrotia_framework_aop_PermissionsAspect$com_pelrotia_framework_aop_PermissionsAspect$getDeniedMethod(Class clazz) {
        return getDeniedMethod(clazz);
    }

    /**
     * Static accessor that starts a request chain on the given aspect instance.
     */
    public static void ajc$inlineAccessMethod$com_pelrotia_framework_aop_PermissionsAspect$com_pelrotia_framework_aop_PermissionsAspect$requestPermission(PermissionsAspect aspect,
            ProceedingJoinPoint joinPoint, Activity activity, List allPermissions, Method deniedMethod) {
        aspect.requestPermission(joinPoint, activity, allPermissions, deniedMethod);
    }

    /**
     * The RuntimeException return type only lets callers write throw; no value ever comes back.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }


    /**
     * Cached SingleClick annotation of showPermissionDialog; null until first read.
     */
    private static Annotation ajc$anno$0;

    /**
     * Describes the execution of showPermissionDialog; set in preClinit and used for each dialog
     * join point.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    private static Throwable ajc$initFailureCause;

    /**
     * The instance aspectOf returns; null if creating it failed.
     */
    public static PermissionsAspect ajc$perSingletonInstance;

    static {
        // preClinit runs first so the static part exists before the instance; a failure creating
        // the instance is stored for aspectOf instead of failing class loading.
        preClinit();
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
    }

    /**
     * PermissionsAspect 构造函数
     */
    public PermissionsAspect() {
    }

    /**
     * aspectOf 函数--返回PermissionsAspect ajc$perSingletonInstance属性
     *
     * @return ajc$perSingletonInstance属性
     */
    public static PermissionsAspect aspectOf() {
        // A null instance means setup failed, so the exception carries the stored cause.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.pelrotia.framework.aop.PermissionsAspect", ajc$initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    /**
     * hasAspect 函数--判断ajc$perSingletonInstance是否为null
     *
     * @return 不为null时返回true
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * ajc$postClinit 函数
     */
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new PermissionsAspect();
    }

    private static void preClinit() {
        Factory factory = new Factory("PermissionsAspect.java", PermissionsAspect.class);
        joinPointStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("a", "showPermissionDialog", "com.pelrotia.framework.aop.PermissionsAspect", "org.aspectj.lang.ProceedingJoinPoint:android.app.Activity:java.util.List:java.lang.reflect.Method", "joinPoint:activity:denyList:callbackMethod", "", "void"), 140);
    }
}
