/*
 * Holds the current share data and, for WeChat web shares, the progress dialog.
 */
package share2;

import com.pelrotia.framework.ui.CommonProgressBarDialog;

import share.ShareData;

public abstract class WeChatManager {
    public ShareData shareData;
    public CommonProgressBarDialog progressDialog;
}
