/*
 * Stand-in for the app's remote service (test scope, not part of the app): one request.
 */
package com.telvador.yuntu.server;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A request as a handler sees it: the form parameters (query string, urlencoded body, and the
 * fields of a multipart body), uploaded files, headers, and the session's account.
 */
public final class Request {
    public final YuntuServer server;
    public final String method;
    /** The decoded path, e.g. "/app/commonUtilService/stuLogin" or "/login.app". */
    public final String path;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileNames = new LinkedHashMap<>();
    private final Map<String, List<String>> headers;

    Request(YuntuServer server, String method, String path, String rawQuery,
            Map<String, List<String>> headers, byte[] body) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.headers = headers;
        parseForm(rawQuery);
        String type = header("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, type);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The form parameter, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The form parameter, or def when absent or blank. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.trim().isEmpty() ? def : v;
    }

    /** The form parameter as an int, or def when absent or not a number. */
    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The form parameter, or a Fail with the message when absent or blank. */
    public String required(String name, String message) {
        String v = param(name, null);
        if (v == null) throw new Fail(message);
        return v;
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** An uploaded file's bytes (multipart part with a filename), or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    public String fileName(String name) {
        return fileNames.get(name);
    }

    public Map<String, byte[]> files() {
        return Collections.unmodifiableMap(files);
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** The token of the header appBaseInfo (a JSON object), or "" when there is none. */
    public String token() {
        String info = header("appBaseInfo");
        if (info == null) return "";
        try {
            return new JSONObject(info).optString("token");
        } catch (Exception e) {
            return "";
        }
    }

    /** The logged-in student's record in table "students", or null without a live session. */
    public JSONObject studentOrNull() {
        return server.sessionAccount(token());
    }

    /** The logged-in student's record; without a live session a Fail with error_no 40011. */
    public JSONObject student() {
        JSONObject stu = studentOrNull();
        if (stu == null) throw new Fail(Fail.NOT_LOGGED_IN, "登录已失效，请重新登录");
        return stu;
    }

    public Store store() {
        return server.store();
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                params.put(name, value);
            }
        }
    }

    private void parseMultipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = attribute(partHeaders, "name");
            String fileName = attribute(partHeaders, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, content);
                    fileNames.put(name, fileName);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String partHeaders, String attr) {
        String key = " " + attr + "=\"";
        int i = partHeaders.indexOf(key);
        if (i < 0) i = partHeaders.indexOf(";" + attr + "=\"");
        if (i < 0) return null;
        int from = i + key.length();
        int to = partHeaders.indexOf('"', from);
        return to < 0 ? null : partHeaders.substring(from, to);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
