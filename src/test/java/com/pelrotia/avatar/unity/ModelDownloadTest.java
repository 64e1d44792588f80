/*
 * Drives AvatarUser3DResourceManager.loadUserAllModel and OfflineResourceManager.cacheResource
 * against a local BackendServer that serves zips built on the fly, each holding one bundle file.
 * Each test builds a User whose model and cloth URLs point at those zips, or at nothing, starts
 * the load, then polls with waitFor until the boolean callback fires. Success is checked on disk:
 * every URL must unpack into the folder named by the MD5 of that URL, and
 * AudioStorage.getCacheFile must return that same folder. The failure cases check the false result
 * and the per-user load count left behind.
 */
package com.pelrotia.avatar.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mm.mmutil.MD5Utils;
import com.mm.mmutil.app.AppContext;
import com.pelrotia.framework.domain.SourceDressData;
import com.pelrotia.framework.domain.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.common.FileDownloader;
import app.session.AudioStorage;
import backend.BackendServer;
import ui.items.OfflineResourceManager;
import utils.OssConvert;

/** Job 4: a user's models, then the cloth, downloaded into the MD5-named cache, with progress. */
@RunWith(RobolectricTestRunner.class)
public class ModelDownloadTest {

    /**
     * A fresh server is started before and stopped after every test, so files put by one test are
     * never served to another.
     */
    private BackendServer server;

    @Before
    public void setUp() throws IOException {
        // Set before the server and loaders run, since the app code reads its context from this
        // static.
        AppContext.sContext = RuntimeEnvironment.getApplication();
        server = new BackendServer(0).start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsEveryModelThenTheClothIntoTheCacheUnityIsGiven() throws Exception {
        User user = new User();
        user.id = "501";
        user.name = "Mia";
        user.androidAllModel = Arrays.asList(zipUrl("head.zip", "head.bundle"), zipUrl("body.zip", "body.bundle"));
        user.clothColor = new SourceDressData();
        user.clothColor.android_source = zipUrl("cloth.zip", "cloth.bundle");
        user.clothColor.materialName = "red";

        // Stays null until the load reports, which is what waitFor polls for; progress collects
        // every percentage the loader hands back.
        AtomicReference<Boolean> loaded = new AtomicReference<>();
        List<Integer> progress = new ArrayList<>();
        AvatarUser3DResourceManager.INSTANCE.loadUserAllModel(user, loaded::set, progress::add);
        waitFor(() -> loaded.get() != null);

        assertTrue(loaded.get());
        List<String> urls = new ArrayList<>(user.androidAllModel);
        urls.add(user.clothColor.android_source);
        for (String url : urls) {
            String md5 = MD5Utils.getMD5(url);
            File cached = OssConvert.getObjectPath(md5);
            // The expected bundle name is cut from the URL: the text after its last '_' with
            // ".zip" turned into ".bundle". So a URL ending in "_head.zip" must leave a file
            // "head.bundle" inside the MD5 folder.
            assertTrue(url, new File(cached, url.substring(url.lastIndexOf('_') + 1).replace(".zip", ".bundle")).isFile());
            assertEquals(cached, AudioStorage.getCacheFile(md5));
        }
        assertFalse(progress.isEmpty());
        // Only the last reported value is bounded; the list is not required to reach 100.
        assertTrue(progress.get(progress.size() - 1) <= 100);
    }

    @Test
    public void aUrlAlreadyUnpackedAnswersEveryLaterRequest() throws Exception {
        String url = zipUrl("hair.zip", "hair.bundle");
        // Three rounds on one URL: the first downloads and unpacks, and the later two must still
        // reach onSuccess from what is already cached.
        for (int round = 0; round < 3; round++) {
            AtomicReference<Boolean> done = new AtomicReference<>();
            OfflineResourceManager.cacheResource(url, new FileDownloader.DownloadCallback() {
                @Override
                public void onSuccess() {
                    done.set(true);
                }

                @Override
                public void onFailure(Exception e) {
                    done.set(false);
                }
            });
            waitFor(() -> done.get() != null);
            assertTrue(done.get());
        }
        // Once every round is done, the URL must not be left marked as in flight.
        assertFalse(OfflineResourceManager.pendingDownloads.contains(url));
    }

    @Test
    public void aMissingModelFailsTheLoadAndStartsOverNextTime() throws Exception {
        User user = new User();
        user.id = "502";
        user.name = "Leo";
        // The second model points at port 1 on the local host, where no server is started, so its
        // download fails while the first one succeeds.
        user.androidAllModel = Arrays.asList(zipUrl("leg.zip", "leg.bundle"), "http://127.0.0.1:1/none.zip");
        user.clothColor = new SourceDressData();

        AtomicReference<Boolean> loaded = new AtomicReference<>();
        // Passing null as the progress listener also checks that the loader copes without one.
        AvatarUser3DResourceManager.INSTANCE.loadUserAllModel(user, loaded::set, null);
        waitFor(() -> loaded.get() != null);

        assertFalse(loaded.get());
        // After the failure the count kept for user "502" is back at 0, so a later load begins
        // again from the first model.
        assertEquals(Integer.valueOf(0), AvatarUser3DResourceManager.INSTANCE.getLoadModelCountMap().get("502"));
    }

    @Test
    public void aMissingClothFailsTheLoad() throws Exception {
        User user = new User();
        user.id = "503";
        user.name = "Ann";
        user.androidAllModel = Arrays.asList(zipUrl("arm.zip", "arm.bundle"));
        user.clothColor = new SourceDressData();
        // A path the server was never given a file for, so only the cloth download fails.
        user.clothColor.android_source = server.getBaseUrl() + "files/none.zip";

        AtomicReference<Boolean> loaded = new AtomicReference<>();
        AvatarUser3DResourceManager.INSTANCE.loadUserAllModel(user, loaded::set, null);
        waitFor(() -> loaded.get() != null);

        assertEquals(Boolean.FALSE, loaded.get());
    }

    /** A zip holding one file, served by the backend stand-in; returns its URL. */
    private String zipUrl(String name, String entry) throws IOException {
        // The zip is built in memory: one entry whose content is "asset " plus the entry name.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(("asset " + entry).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        // The returned URL is the server base, then "files/", then whatever name putFile hands
        // back for the bytes.
        return server.getBaseUrl() + "files/" + server.getState().putFile(name, bytes.toByteArray());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 10 seconds, idling the main looper between checks so that callbacks
        // posted there run. It returns quietly on timeout, and the assertion after it reports the
        // failure.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
