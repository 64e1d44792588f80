/*
 * showImagesWithAnimator builds one DraggableImageView per image up front, plus a PagerAdapter
 * that only attaches them and loads each page's image the first time it is instantiated; only the
 * start page animates in. The button's click goes through ClickDispatcher to the static
 * handleClick, which loads the current original into that page's PhotoView and swaps the button
 * for the progress bar in the meantime. Page changes re-evaluate whether the button shows, and
 * every page forwards its exit to closeListener.
 */
package com.pelrotia.avatar.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.mmutil.toast.Toaster;
import com.pelrotia.avatar.R;
import com.pelrotia.avatar.imageview.view.DraggableImageView;
import com.pelrotia.framework.ui.photoview.PhotoView;
import com.pelrotia.imageloaderx.ImageLoaderListener;
import com.pelrotia.imageloaderx.ImageLoaderX;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.feed2.ClickDispatcher;
import imageview.model.ParamsInfo;

/**
 * The image viewer's content (layout view_image_viewr): a pager of DraggableImageView pages, the
 * "view original" button for a page whose original differs from its thumbnail, and the progress
 * shown while the original loads. The page it opens on grows out of its thumbnail.
 */
public class DraggableImageGalleryViewer extends FrameLayout {

    private final HackyViewPager viewPager;
    private final TextView originButton;
    private final ProgressBar progressView;
    private final List<ParamsInfo> images = new ArrayList<>();
    /**
     * Parallel to images: the page at position i shows images.get(i).
     */
    private final List<DraggableImageView> pages = new ArrayList<>();
    /**
     * Pages whose image has already been set. The pager may destroy a page and instantiate it
     * again, and this set keeps the page from being loaded a second time.
     */
    private final Set<DraggableImageView> shownPages = new HashSet<>();
    /**
     * The clamped page the viewer opened on; only that page gets the grow-in animation.
     */
    private int startIndex;
    /** Runs once a page has been left: the host closes. */
    public Runnable closeListener;

    public DraggableImageGalleryViewer(Context context) {
        this(context, null);
    }

    public DraggableImageGalleryViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_image_viewr, this, true);
        viewPager = findViewById(R.id.mImageViewerViewPage);
        originButton = findViewById(R.id.mImageGalleryViewOriginDownloadImg);
        progressView = findViewById(R.id.mImageViewerProgress);
        originButton.setOnClickListener(new ClickDispatcher(this, context, 3));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateOriginButton(position);
            }
        });
    }

    /** Shows the images, opening on index, which grows out of its thumbnail. */
    public void showImagesWithAnimator(List<? extends ParamsInfo> list, int index) {
        images.clear();
        images.addAll(list);
        // Pages from an earlier call are discarded, so calling this again rebuilds every page.
        pages.clear();
        shownPages.clear();
        for (int i = 0; i < images.size(); i++) {
            DraggableImageView page = new DraggableImageView(getContext());
            // Every page reports its exit through the same closeListener. The field is read when
            // the exit happens, so it may be set after this call.
            page.exitListener = () -> {
                if (closeListener != null) {
                    closeListener.run();
                }
            };
            pages.add(page);
        }
        // Clamps the start page into range: index 7 with five images opens on 4, and a negative
        // index opens on 0. With no images the result is 0, and the button stays hidden.
        startIndex = Math.max(0, Math.min(index, images.size() - 1));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are their own keys, because instantiateItem returns the view itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                DraggableImageView page = pages.get(position);
                container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Set.add returns false for a page that is already in the set, so a re-attached
                // page keeps its image and is not reloaded.
                if (shownPages.add(page)) {
                    // The grow-in runs only the first time the start page is instantiated.
                    if (position == startIndex) {
                        page.showImageWithAnimator(images.get(position));
                    } else {
                        page.showImage(images.get(position));
                    }
                }
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Only detaches the page; its content stays, so adding it back shows the same
                // image.
                container.removeView((View) object);
            }
        });
        // Jumps without a scroll animation.
        viewPager.setCurrentItem(startIndex, false);
        // Called directly, because onPageSelected may not fire when the pager is already on the
        // start page, such as 0.
        updateOriginButton(startIndex);
    }

    /** Back leaves the viewer as a tap on the image does. */
    public void closeCurrent() {
        int position = viewPager.getCurrentItem();
        // Exits the current page as a tap would; without a valid page, the host is closed
        // directly.
        if (position >= 0 && position < pages.size()) {
            pages.get(position).handleClick();
        } else if (closeListener != null) {
            closeListener.run();
        }
    }

    private void updateOriginButton(int position) {
        // Out-of-range positions, as with an empty list, hide the button.
        boolean hasOrigin = position >= 0 && position < images.size() && images.get(position).hasOrigin();
        originButton.setVisibility(hasOrigin ? View.VISIBLE : View.GONE);
    }

    /** The "view original" button: loads the current page's original into it. */
    public static void handleClick(DraggableImageGalleryViewer viewer, Context context, View view) {
        VdsAgent.lambdaOnClick(view);
        final int position = viewer.viewPager.getCurrentItem();
        // Ignores a click that arrives while the pager's position has no image.
        if (position < 0 || position >= viewer.images.size()) {
            return;
        }
        ParamsInfo info = viewer.images.get(position);
        // A page without an original has nothing to load.
        if (!info.hasOrigin()) {
            return;
        }
        final DraggableImageView page = viewer.pages.get(position);
        // The button hides and the progress shows until the load answers; a failure brings the
        // button back so the user can try again.
        viewer.originButton.setVisibility(View.GONE);
        viewer.progressView.setVisibility(View.VISIBLE);
        ImageLoaderX.load(info.getOriginImg()).into(context, new ImageLoaderListener<Bitmap>() {
            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                viewer.progressView.setVisibility(View.GONE);
                ((PhotoView) page.findCachedViewById(R.id.mDraggableImageViewPhotoView)).setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed() {
                viewer.progressView.setVisibility(View.GONE);
                viewer.originButton.setVisibility(View.VISIBLE);
                Toaster.show("原图加载失败");
            }
        });
    }
}
