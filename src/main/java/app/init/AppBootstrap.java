/*
 * Initializes crash reporting through Rifle and refreshes the signed-in user's profile from the
 * API. One shared instance lives in InstanceHolder. initRifle needs a Context and tags reports
 * with the oaid, the channel and the user ID known at that moment. refreshUserInfo passes the
 * fetched user to ActivityTracker.saveUser.
 */
package app.init;

import android.content.Context;

import channel.ChannelHelper;
import app.session.ActivityTracker;

import com.mm.mmutil.StringUtils;
import com.mm.rifle.CrashCallback;
import com.mm.rifle.CrashType;
import com.mm.rifle.Rifle;
import com.mm.rifle.UserStrategy;
import com.pelrotia.framework.domain.User;

import androidx.annotation.NonNull;

import network.BaseObserver;
import network.client.SchedulerTransformer;
import network.client.ServiceLocator;

import prefs.AccountPreferences;

/**
 * 应用初始化: Rifle 崩溃上报与当前用户信息刷新。
 * <p>单例,由 {@link InstanceHolder} 持有。
 */
public final class AppBootstrap {

    /** 最近一次从偏好中读取的 oaid。 */
    public static String oaid;
    public boolean initialized;

    /** 从偏好中读取 oaid 并写入缓存。 */
    public static String getOaid() {
        // Each call rereads the preference, defaulting to an empty string, and overwrites the
        // static cache.
        return oaid = AccountPreferences.appPreferences.getString("app_oaid", "");
    }

    /**
     * 已登录时拉取当前用户最新信息;否则静默返回。
     */
    public void refreshUserInfo() {
        // Without a stored user ID, no request is made.
        if (StringUtils.isEmpty(ActivityTracker.getUserId())) return;
        // Both transformers are applied before subscribing, and UserInfoObserver handles the
        // response.
        ServiceLocator.instance.apiService
                .getUserInfo(ActivityTracker.getUserId())
                .compose(SchedulerTransformer.threadTransformer)
                .compose(SchedulerTransformer.errorTransformer)
                .subscribe(new UserInfoObserver());
    }

    /**
     * Rifle 崩溃上报;设置设备标识、渠道标签和用户唯一标识。
     */
    public void initRifle(@NonNull Context context) {
        UserStrategy strategy = new UserStrategy.Builder()
                .crashCallback(new CrashLogger())
                .build();
        Rifle.init(context, "YOUR_RIFLE_APP_ID", false, strategy);
        // getOaid is called twice in this method, so the preference is read once for the deviceId
        // key and again for setAndroidId.
        Rifle.putUserKeyValue("deviceId", getOaid());
        Rifle.putUserKeyValue("channel", ChannelHelper.getChannel());
        // Records the user ID current at init time.
        Rifle.setUserId(ActivityTracker.getUserId());
        Rifle.setAndroidId(getOaid());
    }

    /**
     * 进程级单例持有者;类加载期初始化,线程安全由 JVM 保证。
     */
    public static final class InstanceHolder {
        public static final AppBootstrap instance = new AppBootstrap();
    }

    public static final class CrashLogger extends CrashCallback {
        @Override
        public void onCrashStart(CrashType type, String threadName) {
            super.onCrashStart(type, threadName);
        }
    }

    public static final class UserInfoObserver extends BaseObserver<User> {
        @Override
        public void handleData(@NonNull User user) {
            // Each fetched user is passed to ActivityTracker.saveUser with true.
            ActivityTracker.saveUser(user, true);
        }

        public UserInfoObserver() {
            super(false);
        }
    }
}
