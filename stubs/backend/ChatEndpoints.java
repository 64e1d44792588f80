/*
 * Stand-in for the chat endpoints of the app's REST backend: the IM token the client logs in to
 * the IM relay (ImRelay) with, and the IM picture conversion a chat image goes through after its
 * upload (v1/media/upload). Part of the backend stand-in (see BackendServer).
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendState.Refused;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class ChatEndpoints {

    private ChatEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.getState();

        // com.pelrotia.avatar.im.api.IMApi.register: {token} for the caller.
        server.on("v1/im/index/getToken", call -> {
            BackendState.User me = AppEndpoints.me(state, call);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", state.issueImToken(me.id));
            return Reply.ok(data);
        });

        // com.pelrotia.avatar.im.api.IMApi.picTrans: the chat's copy of an uploaded picture, named
        // by the filename v1/media/upload answered. The picture is kept as "..._L.png" and a
        // thumbnail (at most 240 px wide) next to it as "..._B.png", the name the app derives.
        server.on("v1/im/pictrans/index", call -> {
            AppEndpoints.me(state, call);
            String source = call.param("image");
            byte[] bytes = BackendState.isBlank(source) ? null : state.file(source);
            if (bytes == null) {
                throw new Refused(40004, "图片不存在");
            }
            BufferedImage image = read(bytes);
            if (image == null) {
                throw new Refused(40005, "图片无法识别");
            }
            String large = state.putFile("im_L.png", png(image));
            state.putFileAt(large.replace("_L", "_B"), png(thumbnail(image, 240)));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("transImageGuid", large);
            data.put("transImageUrl", AppEndpoints.fileUrl(call, large));
            return Reply.ok(data);
        });
    }

    private static BufferedImage read(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static BufferedImage thumbnail(BufferedImage in, int maxWidth) {
        if (in.getWidth() <= maxWidth) {
            return in;
        }
        int h = Math.max(1, in.getHeight() * maxWidth / in.getWidth());
        BufferedImage out = new BufferedImage(maxWidth, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(in, 0, 0, maxWidth, h, null);
        g.dispose();
        return out;
    }
}
