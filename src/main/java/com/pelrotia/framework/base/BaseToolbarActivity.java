/*
 * Base activity for screens with a TitleBar. Each setContentView applies the status bar style,
 * inflates, then runs init, which finds R.id.titleBar and makes its left button hide the keyboard
 * and go back. It also owns a progress dialog, a list of activity-result listeners and an
 * AutoDisposable, bound to the lifecycle in onCreate, that subscribeAutoDispose and
 * zipAndSubscribe attach to their observers. onDestroy dismisses the dialog and cancels runnables
 * posted under this activity's hashCode.
 */
package com.pelrotia.framework.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import response.ApiResponse;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.mm.mmutil.app.AppContext;
import com.mm.mmutil.task.MomoMainThreadExecutor;
import com.pelrotia.framework.R;
import com.pelrotia.framework.http.AutoDisposable;
import com.pelrotia.framework.ui.CommonProgressBarDialog;

import network.BaseObserver;
import network.SilentObserver;
import network.client.SchedulerTransformer;
import network.client.ServiceLocator;
import app.notify.ui.DeregisterCallback;
import com.pelrotia.framework.ui.AppCommonDialog;

import app.activity.callbacks.OnActivityResultListener;
import common.StatusBarCompat;
import app.common.UiUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;

import java.util.LinkedList;

public class BaseToolbarActivity
        extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {
    
    public CommonProgressBarDialog progressDialog;
    /**
     * Every listener gets every result, in insertion order, whatever the request code.
     */
    public final LinkedList<OnActivityResultListener> resultListeners = new LinkedList<>();

    /**
     * Null when the layout has no R.id.titleBar; both setTitle overloads check for that.
     */
    public TitleBar titleBar;
    public final AutoDisposable autoDisposable = new AutoDisposable();

    /**
     * Runs after each setContentView, so a new layout replaces the titleBar reference and its
     * listener.
     */
    public final void init(){
    	TitleBar titleBar = findViewById(R.id.titleBar);
    	this.titleBar = titleBar;
        if (titleBar != null) {
        	titleBar.setOnTitleBarListener(new OnTitleBarListener() {

				@Override
				public void onLeftClick(TitleBar titleBar) {
					// The keyboard is hidden using the focused view's window token; with no
					// focused view only the back step runs.
					InputMethodManager inputMgr = (InputMethodManager) AppContext.getContext().getSystemService(INPUT_METHOD_SERVICE);
			        View view = getCurrentFocus();
			        if (view != null) {
			            inputMgr.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			        }
			        onBackPressed();
				}
			});
        }
    }

    /**
     * Cancels and clears the field, so a second call does nothing and showProgressDialog can call
     * it first.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * Read by applyStatusBarStyle as an alpha in 0..255; at 0 the blend factor is 1 and colors
     * pass through.
     */
    public static final int DEFAULT_FLAG;
    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Picks the light or dark toolbar color, scales each RGB channel by 1 - DEFAULT_FLAG/255 with
     * rounding, forces full opacity and sets the result as the status bar color. An exception from
     * the window calls is printed, and the icon style below is still applied.
     */
    public void applyStatusBarStyle() {
        int color;
        if (isLightStatusBar()) {
            color = UiUtils.getColorCompat(R.color.toolbar_background_color_light);
        } else {
            color = UiUtils.getColorCompat(R.color.toolbar_background_color_dark);
        }
        boolean lightStatusBar = isLightStatusBar();

        try {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            // status bar
            window.clearFlags(67108864);
            // Example: DEFAULT_FLAG 0 gives alpha 1.0; a color 0x00336699 gives red (0x33 = 51) *
            // 1 + 0.5 = 51.5, cut to 51, and the result is 0xFF336699.
            float alpha = 1 - DEFAULT_FLAG/255.0f;
            int red = (int) (((color >> 16) & 0xFF) * alpha + 0.5);
            int green = (int) (((color >> 8) & 0xFF) * alpha + 0.5);
            int blue = (int) ((color & 0xFF) * alpha + 0.5);
            color = 0xFF000000 | (red << 16) | (green << 8) | blue;
            window.setStatusBarColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Light mode passes false, which sets LIGHT_STATUS_BAR and dark icons; dark mode passes
        // true for the opposite.
        if (lightStatusBar) {
            setStatusBarLight(false);
        } else {
            setStatusBarLight(true);
        }
    }

    public boolean isLightStatusBar() {
        return UiUtils.isLightMode();
    }

    /**
     * true clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and calls setDarkIcons(false); false sets the
     * flag and calls setDarkIcons(true).
     */
    public final void setStatusBarLight(boolean isLightStatusBar) {
        final View decorView = getWindow().getDecorView();
        if (null != decorView) {
            int option = decorView.getSystemUiVisibility();
            if (isLightStatusBar) {
                option &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(option);
        }

        if (isLightStatusBar) {
            StatusBarCompat.setDarkIcons(this, false);
        } else {
            StatusBarCompat.setDarkIcons(this, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultListeners != null && resultListeners.size() > 0) {
           for (OnActivityResultListener listener : resultListeners) {
               listener.onActivityResult(requestCode, resultCode, data);
           }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound once here, so every observer given this AutoDisposable follows this activity's
        // lifecycle.
        autoDisposable.bindLifecycle(getLifecycle());
    }

	@Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Cancels runnables posted to MomoMainThreadExecutor with this activity's hashCode as tag.
        MomoMainThreadExecutor.cancelAllRunnables(hashCode());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void setContentView(@LayoutRes int resId) {
        // Style before inflating and init after, so the titleBar lookup sees the new layout; the
        // other overloads keep the same order.
        applyStatusBarStyle();
        super.setContentView(resId);
        init();
    }

    @Override
    public void setContentView(View view) {
        applyStatusBarStyle();
        super.setContentView(view);
        init();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        applyStatusBarStyle();
        super.setContentView(view, params);
        init();
    }

    @Override
    public final void setTitle(CharSequence title) {
        // The title goes to the TitleBar when there is one and always to the activity.
        if(null != titleBar){
        	titleBar.setTitle(title);
        }
        super.setTitle(title);
    }
    
    @Override
    public final void setTitle(int titleId) {
    	if(null != titleBar){
        	titleBar.setTitle(titleId);
        }
        super.setTitle(titleId);
    }

    /**
     * Any open dialog is closed first so that only one exists; nothing is shown once the activity
     * is finishing or destroyed, since a window cannot be attached then.
     */
    public final void showProgressDialog() {
        dismissProgressDialog();
        if (!isFinishing() && !isDestroyed())  {
	        CommonProgressBarDialog.Builder builder = new CommonProgressBarDialog.Builder(this);
	        builder.title = "";
	        progressDialog = new CommonProgressBarDialog(builder.context, builder);
	        progressDialog.show();
        }
    }

    public final <T> void subscribeAutoDispose(Observable<ApiResponse<T>> observable, BaseObserver<? super T> observer) {
        // The observer gets this activity's AutoDisposable before subscribing, and the stream is
        // composed with SchedulerTransformer.ERROR_IO_MAIN.
        observer.autoDisposable = autoDisposable;
        observable.compose(SchedulerTransformer.ERROR_IO_MAIN).subscribe(observer);
    }

    /** subscribeAutoDispose under the name the settings screens and dialogs call. */
    public final <T> void request(Observable<ApiResponse<T>> observable, BaseObserver<? super T> observer) {
        subscribeAutoDispose(observable, observer);
    }

    /**
     * Leaving the account for good: after a confirm, v1/user/deregister, then DeregisterCallback
     * signs the app out.
     */
    public final void appLogout() {
        AppCommonDialog dialog = new AppCommonDialog(this);
        dialog.setTitle("注销账号");
        dialog.setDesc("注销后，账号的资料、动态和好友都将被删除，且无法恢复");
        dialog.setNegativeButton("取消", null);
        // The cancel button gets no listener; the confirm button dismisses the dialog before
        // sending the request.
        dialog.setSureButton("确认注销", (d, which) -> {
            d.dismiss();
            request(ServiceLocator.instance.apiService.deregister(), new DeregisterCallback());
        });
        dialog.show();
    }

    /**
     * zip两个请求并订阅，订阅随生命周期自动解除
     *
     * @param observable1 请求1的Observable
     * @param observable2 请求2的Observable
     * @param zipper      zip逻辑
     * @param <P1>        请求1数据
     * @param <P2>        请求2数据
     * @param <RESULT>    BiFunction的结果
     */
    public final <P1, P2, RESULT> void zipAndSubscribe(Observable<ApiResponse<P1>> observable1, Observable<ApiResponse<P2>> observable2, BiFunction<? super P1, ? super P2, RESULT> zipper) {
        // Results go to a SilentObserver. Each source is composed separately, zip emits only once
        // both have emitted, and an error from either ends the zip.
        BaseObserver<RESULT> observer = new SilentObserver<>();
        observer.autoDisposable = autoDisposable;
        Observable.zip(observable1.compose(SchedulerTransformer.ERROR_IO_MAIN), observable2.compose(SchedulerTransformer.ERROR_IO_MAIN), zipper).subscribe(observer);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
