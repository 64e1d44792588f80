/*
 * The first call reads the installed APK file; synchronized makes concurrent first calls wait, so
 * the file is read once.
 */
package channel;

import com.mm.mmutil.app.AppContext;
import com.mm.rifle.walle.PayloadReader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The distribution channel, which the Walle packer writes into the APK signing block as
 * {"channel": name}. Read from the installed APK once; empty when the APK carries none.
 */
public final class ChannelHelper {
    /**
     * The signing-block id PayloadReader looks the channel payload up by.
     */
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static String channel;

    private ChannelHelper() {
    }

    public static synchronized String getChannel() {
        if (channel == null) {
            String json = PayloadReader.getString(new File(AppContext.getContext().getApplicationInfo().sourceDir), CHANNEL_BLOCK_ID);
            String value = "";
            // A missing block, a missing key (optString gives an empty string) or bad JSON all
            // cache an empty string, so the APK is never read again.
            if (json != null) {
                try {
                    value = new JSONObject(json).optString("channel");
                } catch (JSONException e) {
                    value = "";
                }
            }
            channel = value;
        }
        return channel;
    }
}
