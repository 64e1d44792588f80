/*
 * Registers the WeChat app id again on the given module's api each time the refresh broadcast
 * arrives. getApi registers this receiver right after creating that api.
 */
package share2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class WxRegisterReceiver extends BroadcastReceiver {
    public final WeChatModule share;

    @Override
    public final void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        this.share.api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public WxRegisterReceiver(WeChatModule share) {
        super();
        this.share = share;
    }
}
