/*
 * Stand-in for the app's REST backend: the two steps before a moment is published, which the
 * publish screen (com.pelrotia.avatar.feed.FeedPublishActivity through feed.publish.PublishHelper)
 * calls: v1/media/upload takes the photo as a multipart file part and keeps it among the server's
 * files, and v1/moment/pictrans/index turns a kept photo into its stylised copy (a posterised,
 * warmed image), kept as a file of its own. The answers carry the names (guids) the publish call
 * then sends; SocialEndpoints' publish turns those names into files/ URLs.
 */
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Part;
import backend.BackendServer.Reply;
import backend.BackendState.Refused;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static backend.AppEndpoints.me;

final class FeedPublishEndpoints {

    private FeedPublishEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.getState();

        // One chunk of a media file (the app sends each file whole: index 0, offset 0).
        server.on("v1/media/upload", call -> {
            me(state, call);
            Part part = call.files.get("file_block");
            if (part == null || part.bytes == null || part.bytes.length == 0) {
                throw new Refused(40001, "参数错误");
            }
            String name = part.fileName == null || part.fileName.isEmpty() ? "upload" : part.fileName;
            String stored = state.putFile(name, part.bytes);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("filename", stored);
            data.put("url", AppEndpoints.fileUrl(call, stored));
            data.put("index", parseInt(call.param("index")));
            BufferedImage image = read(part.bytes);
            if (image != null) {
                Map<String, Object> size = new LinkedHashMap<>();
                size.put("width", image.getWidth());
                size.put("height", image.getHeight());
                Map<String, Object> infoData = new LinkedHashMap<>();
                infoData.put("info", size);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("data", infoData);
                data.put("info", info);
            }
            return Reply.ok(data);
        });

        // Stylises an uploaded photo, named by the filename v1/media/upload answered.
        server.on("v1/moment/pictrans/index", call -> {
            me(state, call);
            String source = call.param("image");
            byte[] bytes = BackendState.isBlank(source) ? null : state.file(source);
            if (bytes == null) {
                throw new Refused(40004, "图片不存在");
            }
            BufferedImage image = read(bytes);
            if (image == null) {
                throw new Refused(40005, "图片无法识别");
            }
            String stored = state.putFile("trans.png", png(stylise(image)));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("transImageGuid", stored);
            data.put("transImageUrl", AppEndpoints.fileUrl(call, stored));
            return Reply.ok(data);
        });
    }

    /** Four levels per channel, pushed a little towards red and away from blue. */
    static BufferedImage stylise(BufferedImage in) {
        BufferedImage out = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < in.getHeight(); y++) {
            for (int x = 0; x < in.getWidth(); x++) {
                int rgb = in.getRGB(x, y);
                int r = level(Math.min(255, ((rgb >> 16) & 0xff) + 24));
                int g = level((rgb >> 8) & 0xff);
                int b = level(Math.max(0, (rgb & 0xff) - 24));
                out.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        return out;
    }

    private static int level(int c) {
        return (c / 64) * 85;
    }

    private static BufferedImage read(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
