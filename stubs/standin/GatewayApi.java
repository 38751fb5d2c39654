/*
 * Stand-in (not the real services): the document conversion gateway (convert_post, convert, pdf2doc,
 * the q polling and the result download) and the OSS bucket that Aliyun's OSS SDK talks to. The
 * results are made from the input: a PDF carrying the source's name and readable text, or the
 * PDF's text under the target's extension. State in memory.
 */
package standin;

import com.google.gson.Gson;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tallaria.pdfseries.MyApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class GatewayApi {
    /** Test hook: when set, the next conversion fails with this reason (then it is cleared). */
    public static volatile String failNextReason;
    /** Objects of the OSS bucket(s), keyed "bucket/objectKey". */
    public static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

    private static final Map<String, Job> JOBS = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();
    private static final String CJK_FONT = "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc,0";

    public static void register(HttpServer server, String baseUrl) {
        server.createContext("/release/v1/", ex -> respond(ex, () -> convert(ex)));
        server.createContext("/q", ex -> respond(ex, () -> query(ex, baseUrl)));
        server.createContext("/files/", ex -> respond(ex, () -> {
            String[] parts = ex.getRequestURI().getPath().split("/");
            Job job = parts.length > 2 ? JOBS.get(parts[2]) : null;
            if (job == null || job.data == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/octet-stream", job.data);
            }
        }));
        // The OSS SDK addresses an IP endpoint path-style: /<bucket>/<url-encoded object key>.
        server.createContext("/", ex -> respond(ex, () -> oss(ex)));
    }

    private interface Action {
        void run() throws Exception;
    }

    private static class Job {
        int polls;
        String name;
        byte[] data;
        String reason;
    }

    private static void respond(HttpExchange ex, Action action) throws IOException {
        try {
            action.run();
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static void json(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> answer(int code, String msg, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (result != null) {
            m.put("result", result);
        }
        return m;
    }

    // ---- OSS bucket ----
    private static void oss(HttpExchange ex) throws Exception {
        // No signature is checked here, unlike OSS, which verifies each request's signature unless
        // the bucket allows anonymous access.
        String key = ex.getRequestURI().getPath().substring(1);
        switch (ex.getRequestMethod()) {
            // The query string is ignored here, so each PUT stores its whole body as the object,
            // unlike OSS, which handles multipart upload parts separately.
            case "PUT":
                byte[] data = ex.getRequestBody().readAllBytes();
                OBJECTS.put(key, data);
                byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
                ex.getResponseHeaders().set("ETag", String.format("\"%032X\"", new BigInteger(1, md5)));
                send(ex, 200, "text/plain", new byte[0]);
                break;
            case "DELETE":
                OBJECTS.remove(key);
                ex.sendResponseHeaders(204, -1);
                break;
            default:
                byte[] obj = findObject(key);
                if (obj == null) {
                    send(ex, 404, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey"
                            + "</Code><Message>The specified key does not exist.</Message></Error>").getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/octet-stream", obj);
                }
        }
    }

    /** "bucket/key", or a bare "key" in any bucket (a URL whose host named the bucket). */
    private static byte[] findObject(String key) {
        byte[] obj = OBJECTS.get(key);
        if (obj == null) {
            // Here a bare key is matched against every bucket, unlike OSS, which looks a key up
            // only in the bucket the request names.
            for (Map.Entry<String, byte[]> e : OBJECTS.entrySet()) {
                if (e.getKey().substring(e.getKey().indexOf('/') + 1).equals(key)) {
                    return e.getValue();
                }
            }
        }
        return obj;
    }

    // ---- conversion gateway ----
    private static void convert(HttpExchange ex) throws Exception {
        if (!signatureOk(ex)) {
            json(ex, answer(401, "HMAC signature cannot be verified", null));
            return;
        }
        String path = ex.getRequestURI().getPath();
        String name;
        byte[] data;
        String type;
        if (path.endsWith("/convert")) {
            // url = https://<bucket>.<oss host>/<object name>
            String url = query(ex.getRequestURI()).getOrDefault("url", "");
            String rest = url.substring(url.indexOf("://") + 3);
            int slash = Math.max(rest.indexOf('/'), 0);
            name = rest.substring(slash + 1);
            try {
                name = new URI(url).getPath().substring(1);
            } catch (Exception ignored) {
                // not a valid URI (a raw name with spaces): the name stays as given
            }
            String bucket = rest.substring(0, Math.max(rest.indexOf('.'), 0));
            data = OBJECTS.getOrDefault(bucket + "/" + name, findObject(name));
            type = null;
        } else if (path.endsWith("/convert_post") || path.endsWith("/pdf2doc")) {
            Map<String, Object[]> form = multipart(ex);
            Object[] file = form.get("file");
            name = file == null ? "" : (String) file[0];
            data = file == null ? null : (byte[]) file[1];
            type = form.containsKey("type") ? new String((byte[]) form.get("type")[1], StandardCharsets.UTF_8) : null;
        } else {
            json(ex, answer(404, "no such api", null));
            return;
        }
        Job job = new Job();
        String base = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
        if (failNextReason != null) {
            job.reason = failNextReason;
            failNextReason = null;
        } else if (data == null) {
            job.reason = "找不到源文件";
        } else if (path.endsWith("/pdf2doc")) {
            String ext = type == null ? "" : type.replace(".", "").toLowerCase();
            String text = pdfText(data);
            if (!ext.matches("docx|xlsx|pptx|txt|html")) {
                job.reason = "不支持的格式：" + type;
            } else if (text == null) {
                job.reason = "无法读取PDF文件";
            } else {
                job.name = base + "." + ext;
                job.data = (ext.equals("html") ? "<html><head><meta charset=\"utf-8\"><title>" + escape(base)
                        + "</title></head><body><pre>" + escape(text) + "</pre></body></html>" : text)
                        .getBytes(StandardCharsets.UTF_8);
            }
        } else {
            String text = readText(data);
            if (text == null) {
                job.reason = "无法读取文件内容";
            } else {
                job.name = base + ".pdf";
                job.data = makePdf(name, text);
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        JOBS.put(token, job);
        Map<String, Object> result = new HashMap<>();
        result.put("token", token);
        json(ex, answer(10000, "成功", result));
    }

    private static void query(HttpExchange ex, String baseUrl) throws IOException {
        Job job = JOBS.get(query(ex.getRequestURI()).getOrDefault("token", ""));
        if (job == null) {
            json(ex, answer(404, "token不存在", null));
            return;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        int polls = ++job.polls;
        if (polls < 3) {
            result.put("status", polls == 1 ? "Pending" : "Doing");
            result.put("progress", polls == 1 ? 0.2 : 0.6);
        } else if (job.reason != null) {
            result.put("status", "Failed");
            result.put("reason", job.reason);
        } else {
            result.put("status", "Done");
            result.put("progress", 1);
            String token = query(ex.getRequestURI()).get("token");
            result.put("fileurl", baseUrl + "/files/" + token + "/"
                    + URLEncoder.encode(job.name, "UTF-8").replace("+", "%20"));
        }
        json(ex, answer(10000, "成功", result));
    }

    private static boolean signatureOk(HttpExchange ex) throws Exception {
        String date = ex.getRequestHeaders().getFirst("X-Date");
        String source = ex.getRequestHeaders().getFirst("X-Source");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (date == null || source == null || auth == null) {
            return false;
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(MyApp.SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String sign = Base64.getEncoder().encodeToString(
                mac.doFinal(("x-date: " + date + "\nx-source: " + source).getBytes(StandardCharsets.UTF_8)));
        return auth.trim().equals("hmac id=\"" + MyApp.SECRET_ID + "\", algorithm=\"hmac-sha1\", "
                + "headers=\"x-date x-source\", signature=\"" + sign + "\"");
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> m = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return m;
    }

    /** Form fields of a multipart body: name -> {file name or null, content}. */
    private static Map<String, Object[]> multipart(HttpExchange ex) throws IOException {
        Map<String, Object[]> form = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (bm.find()) {
            // ISO-8859-1 keeps one char per byte, so the parts can be cut as strings
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            for (String part : body.split(Pattern.quote("--" + bm.group(1)))) {
                int sep = part.indexOf("\r\n\r\n");
                if (sep < 0 || !part.endsWith("\r\n")) {
                    continue;
                }
                String head = new String(part.substring(0, sep).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    form.put(name.group(1), new Object[]{file.find() ? file.group(1) : null,
                            part.substring(sep + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1)});
                }
            }
        }
        return form;
    }

    // ---- documents ----
    /** Readable text of a plain-text file or an OOXML document; null when unreadable. */
    public static String readText(byte[] data) {
        try {
            if (data.length > 4 && data[0] == 'P' && data[1] == 'K') {
                Map<String, String> parts = new TreeMap<>();
                try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                    for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                        String n = e.getName();
                        if (n.equals("word/document.xml") || n.equals("xl/sharedStrings.xml")
                                || n.matches("ppt/slides/slide\\d+\\.xml")) {
                            // shorter names first, so slide2 comes before slide10
                            parts.put(String.format("%03d", n.length()) + n, new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                        }
                    }
                }
                if (parts.isEmpty()) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                for (String xml : parts.values()) {
                    sb.append(xml.replaceAll("</(w:p|a:p|si)>", "\n").replaceAll("<[^>]+>", "")
                            .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                            .replace("&apos;", "'").replace("&amp;", "&"));
                }
                return sb.toString().trim();
            }
            String text = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(data)).toString();
            return text.indexOf('\0') >= 0 ? null : text;
        } catch (Exception e) {
            return null;
        }
    }

    /** The text of a PDF's pages; null when unreadable. */
    public static String pdfText(byte[] data) {
        try {
            PdfReader reader = new PdfReader(data);
            PdfTextExtractor extractor = new PdfTextExtractor(reader);
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                sb.append(extractor.getTextFromPage(i)).append('\n');
            }
            reader.close();
            return sb.toString().trim();
        } catch (Exception e) {
            return null;
        }
    }

    /** The text is set in a CJK font that the machine has (Debian's fonts-wqy-microhei), embedded. */
    private static byte[] makePdf(String name, String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document doc = new Document();
        PdfWriter.getInstance(doc, out);
        Font font = new Font(BaseFont.createFont(CJK_FONT, BaseFont.IDENTITY_H, BaseFont.EMBEDDED), 12);
        doc.addTitle(name);
        doc.open();
        doc.add(new Paragraph(name, font));
        for (String line : text.split("\n")) {
            doc.add(new Paragraph(line, font));
        }
        doc.close();
        return out.toByteArray();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
