package imageview.model;

import java.io.Serializable;

import imageview.draggable.DraggableInfo;

/**
 * What one page of the image viewer shows: the thumbnail (shown first), the original image (loaded
 * on request when the two differ), its size in bytes, whether it may be loaded in full, and the
 * thumbnail's place on screen.
 */
public class ParamsInfo implements Serializable {

    private final String originImg;
    private final String thumbnailImg;
    private DraggableInfo draggableInfo;
    private final long imageSize;
    private final boolean imageCanDown;

    public ParamsInfo(String originImg, String thumbnailImg, DraggableInfo draggableInfo, long imageSize, boolean imageCanDown) {
        this.originImg = originImg;
        this.thumbnailImg = thumbnailImg;
        this.draggableInfo = draggableInfo;
        this.imageSize = imageSize;
        this.imageCanDown = imageCanDown;
    }

    public String getOriginImg() {
        return originImg;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public DraggableInfo getDraggableInfo() {
        return draggableInfo;
    }

    public void setDraggableInfo(DraggableInfo draggableInfo) {
        this.draggableInfo = draggableInfo;
    }

    public long getImageSize() {
        return imageSize;
    }

    public boolean getImageCanDown() {
        return imageCanDown;
    }

    /** An original that differs from the thumbnail and may be loaded. */
    public boolean hasOrigin() {
        return imageCanDown && originImg != null && originImg.length() > 0 && !originImg.equals(thumbnailImg);
    }
}
