/*
 * Receives WeChat SDK callbacks: each launching or new intent is passed to the shared IWXAPI,
 * which calls back onReq or onResp on this activity, and the activity finishes after either one.
 * If the SDK does not handle an intent, the activity finishes at once. Only responses that are
 * neither type 19 nor login (SendAuth) results are handled as share outcomes, and a failure toast
 * is shown when the error code is not ERR_OK.
 */
package com.pelrotia.avatar.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.mmutil.toast.Toaster;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import share2.WeChatManager;
import share2.WeChatModule;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API instance comes from the shared WeChatManager held by WeChatModule.
        wxApi = WeChatModule.WeChatHolder.instance.getApi();
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    @Instrumented
    public final void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the SDK handles this delivery and
        // not the one that first launched the activity.
        setIntent(intent);
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public final void onReq(BaseReq baseReq) {
        // Requests of type 19 are cast to ShowMessageFromWX.Req, whose messageExt carries the
        // message's extra data.
        if (baseReq.getType() == 19) {
            ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) baseReq;

            //从微信启动App分享内容回调。
            String data = req.message.messageExt;
        }
        finish();
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        if (baseResp.getType() != 19) {
            WeChatManager weChatManager = WeChatModule.WeChatHolder.instance;

            // Login results are skipped here; any other response counts as a share result.
            if (!(baseResp instanceof SendAuth.Resp)) {
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    if (weChatManager.shareData != null) {
                        String callback = weChatManager.shareData.getShareDataType().type;
                        TextUtils.isEmpty(callback);
                    }
                } else {
                    Toaster.show("微信分享失败");
                }
            }
        }
        finish();
    }
}
