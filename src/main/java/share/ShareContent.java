/*
 * Plain holder filled by its user. Nothing here requires image or imagePath to be set, or only one
 * of them.
 */
package share;

import android.graphics.Bitmap;

import com.pelrotia.avatar.share.ShareChannel;

import java.util.List;

/**
 * What the share panel offers and shares: its channels in order, and the image to share (a bitmap,
 * or a local file path).
 */
public class ShareContent {
    public List<ShareChannel> channels;
    public Bitmap image;
    public String imagePath;
}
