/*
 * Forwards a style choice to the panel's callback: mode 0 sends 0 and every other mode sends 1.
 */
package profile.listeners;

import callback.Callback;

import com.pelrotia.avatar.profile.ShareDownloadStyleSelectorPanel;

public final class StyleSelectorClickListener
        implements Callback {

    public final int mode;
    public final ShareDownloadStyleSelectorPanel panel;

    @Override
    public final void onCall(Object obj) {
        switch (mode) {
            case 0: {
                Callback<Integer> listener = panel.callback;
                // The panel is dismissed only after a callback has received the choice; with no
                // callback set it stays open and the click is lost.
                if (listener != null) {
                    listener.onCall(0);
                    panel.dismiss();
                }
                return;
            }

            default: {
                Callback<Integer> listener = panel.callback;
                if (listener != null) {
                    listener.onCall(1);
                    panel.dismiss();
                }
                return;
            }
        }
    }

    public StyleSelectorClickListener(ShareDownloadStyleSelectorPanel sharedownloadstyleselectorpanel,
                                      int mode) {
        this.mode = mode;
        panel = sharedownloadstyleselectorpanel;
    }
}
