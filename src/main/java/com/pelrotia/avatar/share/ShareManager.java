/*
 * Saves a share's image to the gallery behind the storage permission. downloadImage builds a join
 * point and hands it, with the Permissions annotation, to PermissionsAspect, while
 * downloadImage_aroundBody0 holds the saving itself. The static join point and the cached
 * annotation are shared by all instances.
 */
package com.pelrotia.avatar.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.mm.mmutil.toast.Toaster;
import com.pelrotia.framework.aop.Permissions;
import com.pelrotia.framework.aop.PermissionsAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

import app.util.AppUtils;
import media.ImageSaver;
import share.ShareData;

/**
 * Runs the share of one ShareData from one activity that needs more than the SDKs: saving its
 * image to the gallery, behind the storage permission.
 */
public final class ShareManager {
    public static final JoinPoint.StaticPart downloadImageStaticPart;
    public static Annotation downloadImageAnnotation;

    static {
        // The signature string names downloadImage and its ShareChannel parameter. Renaming
        // either, or moving the class, puts this and the reflection lookup below out of step with
        // the method.
        Factory factory = new Factory("ShareManager.java", ShareManager.class);
        downloadImageStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "downloadImage", "com.pelrotia.avatar.share.ShareManager",
                        "com.pelrotia.avatar.share.ShareChannel", "channel", "", "void"), 40);
    }

    /**
     * Both are fixed at construction, and each save uses a new instance.
     */
    public final Activity activity;
    public final ShareData shareData;

    public ShareManager(Activity activity, ShareData shareData) {
        this.activity = activity;
        this.shareData = shareData;
    }

    /** Saves the share's image to the gallery once the storage permission is granted. */
    @Permissions({"android.permission.WRITE_EXTERNAL_STORAGE"})
    public void downloadImage(ShareChannel channel) {
        JoinPoint point = Factory.makeJP(downloadImageStaticPart, this, this, channel);
        // The annotation is read by reflection on the first call only, then kept in the static
        // field.
        Annotation annotation = downloadImageAnnotation;
        if (annotation == null) {
            try {
                annotation = ShareManager.class.getDeclaredMethod("downloadImage", ShareChannel.class)
                        .getAnnotation(Permissions.class);
            } catch (NoSuchMethodException e) {
                // Reached only if downloadImage no longer takes a single ShareChannel parameter.
                throw new IllegalStateException(e);
            }
            downloadImageAnnotation = annotation;
        }
        PermissionsAspect.aspectOf().aroundJoinPoint(
                AppUtils.linkJoinPoint(new Object[]{this, channel, point}, 24, 69648), (Permissions) annotation);
    }

    /** The body of downloadImage, run by the permission aspect. */
    public static void downloadImage_aroundBody0(ShareManager manager, ShareChannel channel, JoinPoint joinPoint) {
        ShareData data = manager.shareData;
        // The in-memory cover comes first. The local file is decoded only when there is no cover
        // and the path is not empty, and a failed decode leaves bitmap null.
        Bitmap bitmap = data.coverBitmap;
        if (bitmap == null && !TextUtils.isEmpty(data.getLocalImageUrl())) {
            bitmap = BitmapFactory.decodeFile(data.getLocalImageUrl());
        }
        // The current time in milliseconds gives each save a different file name, unless two saves
        // fall in the same millisecond.
        String name = "KeEr_" + System.currentTimeMillis() + ".jpg";
        // The failure toast covers both a missing bitmap and a null result from ImageSaver.
        if (bitmap != null && ImageSaver.saveBitmap(bitmap, manager.activity, name, null) != null) {
            Toaster.show("已保存到手机相册");
        } else {
            Toaster.show("保存失败");
        }
    }
}
