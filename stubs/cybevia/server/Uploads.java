package cybevia.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A stand-in for the app's backend server, its Qiniu-style storage: upload tokens (getQiNiuUpToken, in Qiniu's
 * "accessKey:sign:policy" form, signed with a key of this server and valid one hour), the block upload
 * (POST /mkblk/size and /bput/ctx/offset with the chunks, then /mkfile/size[/mimeType/..][/key/..] with the blocks'
 * ctx list; token in header "Authorization: UpToken ...") answering {"key","hash"} (the key being the hash when
 * none is given), and the stored files served back under GET /key. (Qiniu's form upload is not served: the SDK
 * version the app uses cannot send it on OkHttp 4, so every upload goes by blocks.)
 */
final class Uploads {

    private static final int BLOCK = 4 << 20;

    private final byte[] m_secret = new byte[20];
    private final Map<String, byte[]> m_mapFiles = new HashMap<>();
    private final Map<String, String> m_mapTypes = new HashMap<>();
    /** ctx → the bytes of a block uploaded so far */
    private final Map<String, ByteArrayOutputStream> m_mapBlocks = new HashMap<>();

    Uploads(Server server) {
        new SecureRandom().nextBytes(m_secret);
        server.route("getQiNiuUpToken", c -> {
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "cybevia");
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            String strPolicy = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject jo = new JsonObject();
            jo.addProperty("qiuNiuUpdateToken", "cybevia:" + base64(sign(strPolicy)) + ":" + strPolicy);
            return jo;
        });
    }

    void upload(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String strAuthorization = exchange.getRequestHeaders().getFirst("Authorization");
        byte[] body = Server.readAll(exchange.getRequestBody());
        if (strAuthorization == null || !valid(strAuthorization.replaceFirst("^UpToken ", ""))) {
            reply(exchange, 401, "error", "bad token");
        } else if ("mkblk".equals(path[1])) {
            String strCtx = Long.toHexString(System.nanoTime());
            m_mapBlocks.put(strCtx, new ByteArrayOutputStream());
            chunk(exchange, strCtx, body);
        } else if ("bput".equals(path[1]) && m_mapBlocks.containsKey(path[2])
                && m_mapBlocks.get(path[2]).size() == Integer.parseInt(path[3])) {
            chunk(exchange, path[2], body);
        } else if ("mkfile".equals(path[1])) {
            Map<String, String> mapArgs = new HashMap<>();
            for (int i = 3; i + 1 < path.length; i += 2) {
                mapArgs.put(path[i], new String(Base64.getUrlDecoder().decode(path[i + 1]), StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (String strCtx : new String(body, StandardCharsets.UTF_8).split(",")) {
                file.write(m_mapBlocks.remove(strCtx).toByteArray());
            }
            store(exchange, file.toByteArray(), mapArgs.get("key"), mapArgs.get("mimeType"));
        } else {
            reply(exchange, 400, "error", "bad request");
        }
    }

    private void chunk(HttpExchange exchange, String ctx, byte[] chunk) throws IOException {
        m_mapBlocks.get(ctx).write(chunk);
        CRC32 crc = new CRC32();
        crc.update(chunk);
        JsonObject jo = new JsonObject();
        jo.addProperty("ctx", ctx);
        jo.addProperty("crc32", crc.getValue());
        jo.addProperty("offset", m_mapBlocks.get(ctx).size());
        reply(exchange, 200, jo);
    }

    private void store(HttpExchange exchange, byte[] file, String key, String type) throws IOException {
        String strHash = etag(file);
        String strKey = key == null ? strHash : key;
        m_mapFiles.put(strKey, file);
        m_mapTypes.put(strKey, type == null ? "application/octet-stream" : type);
        reply(exchange, 200, "key", strKey, "hash", strHash);
    }

    void serve(HttpExchange exchange, String key) throws IOException {
        byte[] file = m_mapFiles.get(key);
        if (file == null) {
            Server.send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            Server.send(exchange, 200, m_mapTypes.get(key), file);
        }
    }

    private boolean valid(String token) {
        String[] parts = token.split(":");
        if (parts.length != 3 || !base64(sign(parts[2])).equals(parts[1])) {
            return false;
        }
        String strPolicy = new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8);
        return new JsonParser().parse(strPolicy).getAsJsonObject().get("deadline").getAsLong() > System.currentTimeMillis() / 1000;
    }

    private byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(m_secret, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    /** Qiniu's file hash: SHA-1 of a file of one 4 MB block, else SHA-1 of the blocks' SHA-1s, with a prefix byte. */
    private static String etag(byte[] data) {
        try {
            ByteArrayOutputStream blocks = new ByteArrayOutputStream();
            for (int i = 0; i == 0 || i < data.length; i += BLOCK) {
                blocks.write(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, i, Math.min(i + BLOCK, data.length))));
            }
            boolean bOneBlock = data.length <= BLOCK;
            byte[] sha1 = bOneBlock ? blocks.toByteArray() : MessageDigest.getInstance("SHA-1").digest(blocks.toByteArray());
            byte[] hash = new byte[21];
            hash[0] = (byte) (bOneBlock ? 0x16 : 0x96);
            System.arraycopy(sha1, 0, hash, 1, 20);
            return base64(hash);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON answer as Qiniu gives it (with a request id header, which the Qiniu SDK looks for). */
    private static void reply(HttpExchange exchange, int status, String... keysAndValues) throws IOException {
        JsonObject jo = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            jo.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        reply(exchange, status, jo);
    }

    private static void reply(HttpExchange exchange, int status, JsonObject jo) throws IOException {
        exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        Server.send(exchange, status, "application/json", jo.toString().getBytes(StandardCharsets.UTF_8));
    }
}
