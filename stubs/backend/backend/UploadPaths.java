package backend;

import static backend.StartPaths.path;

import com.calritro.utils.AppConstants;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the backend's image upload and image store: a multipart upload (the "file" part
 * and its "extension", as the profile, sign-up, chat and support screens send it) is kept in the
 * store under a new name and answered with its address on this backend, where a GET returns the
 * bytes; and whether the user may send pictures in an order's chat, with how many were sent.
 */
final class UploadPaths {

    private UploadPaths() {
    }

    /** One part of a multipart body: its content type, its file name (null for a text field) and its bytes. */
    static final class Part {
        final String contentType;
        final String fileName;
        final byte[] data;

        Part(String contentType, String fileName, byte[] data) {
            this.contentType = contentType;
            this.fileName = fileName;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static void register(Backend b) {
        Store store = b.store;

        b.on(path(AppConstants.UPLOAD_IMAGE_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Map<String, Part> parts = parts(call);
            Part file = parts.get("file");
            if (file == null || file.data.length == 0) return Json.fail("Choose an image to upload");
            Part extension = parts.get("extension");
            Store.Image image = store.saveImage(u, file.contentType == null ? "image/jpeg" : file.contentType, file.data,
                    extension == null ? null : extension.text().trim());
            b.console.println("[backend] image of user " + u.id + " kept as " + image.name + " (" + file.data.length + " bytes)");
            return Json.success(Json.obj("url", b.url() + path(AppConstants.IMAGE_BASE_URL) + image.name));
        });

        // the images kept here; any other name is not found
        b.on(path(AppConstants.IMAGE_BASE_URL), call -> {
            Store.Image image = store.image(call.path.substring(path(AppConstants.IMAGE_BASE_URL).length()));
            if (image == null) return new Backend.Status(404, Json.fail("no such image"));
            return new Backend.Bytes(image.contentType, image.data);
        });

        // pictures in an order's chat: the user may send them while it goes on, and sees those sent
        b.on(path(AppConstants.IMAGE_STATUS_URL), call -> {
            Store.User u = call.user(store);
            Store.Consultation c = u == null ? null : store.consultation(u, call.longParam(-1, "orderId"));
            if (c == null) return Json.obj("success", false, "message", "No such order");
            int sent = 0;
            for (MqttChat.Entry e : MqttChat.shared(store, b.console).entries(String.valueOf(u.id), String.valueOf(c.id))) {
                boolean consultant = e.body.has("metadata") && e.body.getAsJsonObject("metadata").has("is_consultant");
                if (!e.command && !consultant && e.body.has("type") && "image".equalsIgnoreCase(e.body.get("type").getAsString())) sent++;
            }
            return Json.obj("success", true, "data", Json.obj("isImageSendByUser", "ONGOING".equals(c.status),
                    "isToShowImage", sent > 0, "countUserSendImage", sent));
        });
    }

    /** The parts of a multipart/form-data body, by field name. */
    static Map<String, Part> parts(Backend.Call call) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return parts;
        String boundary = type.substring(at + 9).split(";")[0].trim().replace("\"", "");
        // one char per byte, so offsets in the text are offsets in the bytes
        String text = new String(call.raw, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int from = start + delimiter.length();
            if (text.startsWith("--", from)) break;
            int headersEnd = text.indexOf("\r\n\r\n", from);
            int next = text.indexOf("\r\n" + delimiter, headersEnd < 0 ? from : headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String name = null, fileName = null, contentType = null;
            for (String line : text.substring(from, headersEnd).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            byte[] data = new byte[next - headersEnd - 4];
            System.arraycopy(call.raw, headersEnd + 4, data, 0, data.length);
            if (name != null) parts.put(name, new Part(contentType, fileName, data));
            start = next + 2;
        }
        return parts;
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }
}
