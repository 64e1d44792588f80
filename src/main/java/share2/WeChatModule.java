/*
 * Builds WeChat share requests from ShareData and sends them through one lazily created IWXAPI.
 * shareToWeChat picks a single form and returns once it is sent. Each form wraps a media object in
 * a WXMediaMessage with a thumbnail thumbSize wide and tags it with a timestamped transaction.
 * Every form except the mini program card uses scene 1 for the timeline channel and 0 otherwise.
 * The web page form may show a progress dialog and download its cover first, sending from the
 * download callback. WxRegisterReceiver repeats the app registration when WeChat broadcasts its
 * refresh intent.
 */
package share2;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.mmutil.MD5Utils;
import com.mm.mmutil.app.AppContext;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelrotia.framework.ui.CommonProgressBarDialog;

import java.io.File;

import app.common.BitmapUtils;
import app.common.FileDownloader;
import app.common.UiUtils;
import app.session.ActivityTracker;
import app.session.AudioStorage;
import app.util.AppUtils;

import com.pelrotia.avatar.share.ShareChannel;
import share.ShareBean;
import share.ShareData;
import share.ShareHelper;

public final class WeChatModule extends WeChatManager {

    /**
     * Half the shorter screen side, computed once when the class loads. Every thumbnail is this
     * wide, and its height keeps the source aspect ratio. For example, a 1080x2340 screen gives
     * 540.
     */
    public static final int thumbSize = Math.min(UiUtils.getScreenWidth(), UiUtils.getScreenHeight()) / 2;
    /**
     * Set by getApi. WxRegisterReceiver reads it directly, and it is only registered after this
     * field is set.
     */
    public IWXAPI api;


    /**
     * The tag is the type prefix followed by the current millisecond count. Two requests of the
     * same type in the same millisecond get the same tag.
     */
    public final String buildTransaction(String type) {
        return AppUtils.newStringBuilder(type).append(System.currentTimeMillis()).toString();
    }

    /**
     * 懒加载创建微信 API 并注册应用，同时监听微信刷新广播以重新注册
     */
    public final IWXAPI getApi() {
        if (this.api == null) {
            Context context = AppContext.getContext();
            this.api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            this.api.registerApp("YOUR_WECHAT_APP_ID");
            // The receiver is registered together with the first creation. On each refresh
            // broadcast it registers the same app id again on this api.
            context.registerReceiver(new WxRegisterReceiver(this), new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
        return this.api;
    }

    /**
     * Tries each form in order and sends only the first that applies: image (a local path wins
     * over coverBitmap, which is the mini program's cover when there is one), text-only, mini
     * program, then web page. Only the web page path shows the progress dialog.
     */
    public final void shareToWeChat(Activity activity, ShareData data) {
        // Stored before the null check, so shareData changes even when nothing is sent.
        this.shareData = data;
        if (activity == null) {
            return;
        }
        Boolean sharedImage = false;
        if (TextUtils.isEmpty(data.getLocalImageUrl())) {
            Bitmap coverBitmap = data.coverBitmap;
            // With a mini program bean the cover is the card's, sent below.
            if (coverBitmap != null && data.shareBean == null) {
                this.shareImage(data, coverBitmap);
                sharedImage = true;
            }
        } else {
            // If the file cannot be decoded, the cover bitmap is not tried in its place. The
            // method falls through to the text, mini program and web page forms.
            Bitmap localBitmap = BitmapFactory.decodeFile(data.getLocalImageUrl());
            if (localBitmap != null) {
                this.shareImage(data, localBitmap);
                sharedImage = true;
            }
        }

        if (sharedImage) {
            return;
        }
        Boolean sharedText = false;
        // Text-only content is also copied to the clipboard, and the message description repeats
        // the text.
        if (data.isOnlyText()) {
            UiUtils.copyToClipboard("ShareInviteCodeFragment.shareInviteCodeClipLabel", data.onlyTextShare);
            WXTextObject textObject = new WXTextObject();
            textObject.text = data.onlyTextShare;
            WXMediaMessage textMessage = new WXMediaMessage();
            textMessage.mediaObject = textObject;
            textMessage.description = data.onlyTextShare;
            SendMessageToWX.Req textReq = new SendMessageToWX.Req();
            textReq.transaction = this.buildTransaction("text");
            textReq.message = textMessage;
            // WECHAT_TIMELINE maps to scene 1 (timeline), every other channel to 0.
            textReq.scene = data.shareChannel == ShareChannel.WECHAT_TIMELINE ? 1 : 0;
            getApi().sendReq(textReq);
            sharedText = true;
        }
        if (sharedText) {
            return;
        }

        // The mini program's share type picks the form. Type 2 with a cover sends the cover as an
        // image. Type 3 hands the cover, even a null one, to ShareHelper and stops. Any other type
        // sends a card when a cover exists. With no cover and a type other than 3, the web page
        // form runs.
        ShareBean shareBean = data.shareBean;
        Boolean sharedMiniProgram = false;
        if (shareBean != null) {
            ShareBean.MiniProgram miniProgram = shareBean.getMiniProgram();
            WXMiniProgramObject miniProgramObject;
            SendMessageToWX.Req miniReq;
            if (miniProgram.getShareType() == 2 && data.coverBitmap != null) {
                this.shareImage(data, data.coverBitmap);
                sharedMiniProgram = true;
            } else if (miniProgram.getShareType() == 3) {
                ShareHelper.handleCoverBitmap(data.coverBitmap);
                sharedMiniProgram = true;
            } else if (data.coverBitmap != null) {
                miniProgramObject = new WXMiniProgramObject();
                miniProgramObject.webpageUrl = miniProgram.getWebpage();
                miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                miniProgramObject.userName = miniProgram.getId();
                miniProgramObject.path = miniProgram.getPath();
                miniProgramObject.miniprogramType = miniProgram.getType();
                WXMediaMessage miniMessage = new WXMediaMessage(miniProgramObject);
                miniMessage.title = miniProgram.getTitle();
                miniMessage.description = "";
                // The height keeps the aspect ratio: a 1000x800 cover with thumbSize 540 gives
                // 540*800/1000 = 432. A zero dimension falls back to a square.
                int w = data.coverBitmap.getHeight() > 0 && data.coverBitmap.getWidth() > 0 ? thumbSize * data.coverBitmap.getHeight() / data.coverBitmap.getWidth() : thumbSize;
                Bitmap thbBitmap = BitmapUtils.scale(data.coverBitmap, thumbSize, w);
                int tw = thbBitmap.getWidth();
                int th = thbBitmap.getHeight();
                // 截取中间 4:3 区域作为小程序封面
                float bitmapH = (float) tw * 0.75f;
                int shareH = tw;
                int mShareH = (int) bitmapH;
                // mTop centres the crop vertically. A 540x432 thumbnail gives a 540x405 crop
                // starting at (432-405)/2 = 13.5, truncated to 13.
                int mTop = (int) (((float) th - bitmapH) / 2.0f);
                thbBitmap = Bitmap.createBitmap(thbBitmap, 0, mTop, shareH, mShareH);
                byte[] tbData = BitmapUtils.toBytes(thbBitmap);
                miniMessage.thumbData = tbData;
                miniReq = new SendMessageToWX.Req();
                miniReq.transaction = this.buildTransaction("miniProgram");
                miniReq.message = miniMessage;
                // Mini program cards always go to scene 0, whatever the channel.
                miniReq.scene = 0;
                getApi().sendReq(miniReq);
                sharedMiniProgram = true;
            }
        }

        if (sharedMiniProgram) {
            return;
        }

        // Only the web page form reaches this point. The dialog is kept in progressDialog so the
        // download callback can dismiss it.
        CommonProgressBarDialog.Builder builder = new CommonProgressBarDialog.Builder(activity);
        builder.title = "";
        builder.cancelable = true;
        builder.colorRes = 2131034850;
        CommonProgressBarDialog dialog = new CommonProgressBarDialog(builder.context, builder);
        super.progressDialog = dialog;
        dialog.show();
        VdsAgent.showDialog(dialog);
        WXWebpageObject webpageObject = new WXWebpageObject();

        String shareUrl = data.getShareDataType().getShareUrl(data);
        // shareUid is appended only when requested and not already present in the URL. For
        // example, base?x=1 becomes base?x=1&shareUid= followed by the current user id.
        if (data.isAppendShareUid() && !shareUrl.contains("shareUid")) {
            shareUrl = AppUtils.newStringBuilder(shareUrl).append("&shareUid=").append(ActivityTracker.getUserId()).toString();
        }

        webpageObject.webpageUrl = shareUrl;
        WXMediaMessage webMessage = new WXMediaMessage(webpageObject);
        webMessage.title = data.getShareDataType().getShareTitle(data);
        webMessage.description = data.getShareDataType().getShareSubTitle(data);
        Bitmap cover = data.coverBitmap;
        // A cover bitmap already in hand is scaled to a thumbnail and sent at once. The download
        // below runs only when there is no such bitmap.
        if (cover != null) {
            int w = cover.getHeight() > 0 && cover.getWidth() > 0 ? thumbSize * cover.getHeight() / cover.getWidth() : thumbSize;

            webMessage.thumbData = BitmapUtils.toBytes(Bitmap.createScaledBitmap(cover, thumbSize, w, true));
            SendMessageToWX.Req webReq = new SendMessageToWX.Req();
            webReq.transaction = this.buildTransaction("web");
            webReq.message = webMessage;
            webReq.scene = data.shareChannel == ShareChannel.WECHAT_TIMELINE ? 1 : 0;
            getApi().sendReq(webReq);
            return;
        }

        // Without a cover bitmap, the cover URL from the share type is used. An empty URL means no
        // request is sent at all.
        String shareCover = data.getShareDataType().getShareCover(data);
        if (TextUtils.isEmpty(shareCover)) {
            return;
        }

        String rootDir = AudioStorage.rootDir;
        // The cache file is named with the MD5 of the cover URL, so the same URL always maps to
        // the same path.
        final String localPath = new File(AudioStorage.getCacheDir2(), MD5Utils.getMD5(shareCover)).getAbsolutePath();
        // The request is sent from onSuccess after this method has returned. The callback captures
        // webMessage and data.
        FileDownloader.getInstance().download(shareCover, localPath, new FileDownloader.DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess() {
                // The dialog is dismissed before decoding, so it closes even when decoding fails
                // and nothing is sent.
                if (progressDialog != null) {
                    ((CommonProgressBarDialog) progressDialog).dismiss();
                }
                if (!TextUtils.isEmpty(localPath)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                    if (bitmap == null) {
                        return;
                    }
                    // This uses the same aspect-ratio height as the other thumbnails, falling back
                    // to a square when a dimension is zero.
                    int height = bitmap.getHeight() > 0 && bitmap.getWidth() > 0 ? WeChatModule.thumbSize * bitmap.getHeight() / bitmap.getWidth() : WeChatModule.thumbSize;

                    webMessage.thumbData = BitmapUtils.toBytes(Bitmap.createScaledBitmap(bitmap, WeChatModule.thumbSize, height, true));
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = WeChatModule.this.buildTransaction("web");
                    req.message = webMessage;
                    req.scene = data.shareChannel == ShareChannel.WECHAT_TIMELINE ? 1 : 0;
                    getApi().sendReq(req);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On failure the dialog is closed and no request is sent.
                if ((CommonProgressBarDialog) progressDialog != null) {
                    ((CommonProgressBarDialog) progressDialog).dismiss();
                }
            }
        });

    }

    /**
     * Sends the full bitmap as a WXImageObject along with a scaled thumbnail. It serves local
     * images, standalone covers and mini program share type 2.
     */
    public final void shareImage(ShareData data, Bitmap bitmap) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        int w = bitmap.getHeight() > 0 &&  bitmap.getWidth() > 0 ? thumbSize * bitmap.getHeight() / bitmap.getWidth() : thumbSize;

        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, thumbSize, w, true);
        byte [] bytes = BitmapUtils.toBytes(scaled);
        message.thumbData = bytes;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = this.buildTransaction("image");
        req.message = message;
        req.scene = data.shareChannel == ShareChannel.WECHAT_TIMELINE ? 1 : 0;
        this.getApi().sendReq(req);
    }

    /**
     * Holds the single shared module, which is built when the holder class is first used.
     */
    public static final class WeChatHolder {
        public final static WeChatModule instance = new WeChatModule();
    }
}
