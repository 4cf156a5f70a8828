// Stand-in for the workshop backend (which can't be had here): one API request, its params read from a form, multipart or raw JSON body.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Params as a JSON tree (form and multipart values are strings; a JSON body keeps its types) and multipart files. */
final class Request {

    /** A refused request: answered HTTP 200 with {"error":true,"message":...}. */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refused(String message) {
            super(message);
        }
    }

    record Upload(String fileName, byte[] data) {
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    final String op;
    final JsonObject params = new JsonObject();
    final Map<String, Upload> files = new LinkedHashMap<>();

    Request(String op, String query, String contentType, byte[] body) {
        this.op = op;
        String type = contentType == null ? "" : contentType.toLowerCase();
        // ISO-8859-1 maps bytes 1:1, so file bytes survive the string handling below.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        readForm(query);
        if (type.startsWith("multipart/form-data")) {
            readMultipart(contentType, text);
        } else if (type.contains("json") || text.trim().startsWith("{")) {
            // The app's StringEntity is ISO-8859-1; anything that is not valid UTF-8 is read as that.
            String json = new String(body, StandardCharsets.UTF_8);
            JsonElement tree;
            try {
                tree = JsonParser.parseString(json.contains("\uFFFD") ? text : json);
            } catch (JsonParseException e) {
                tree = null;
            }
            if (tree == null || !tree.isJsonObject()) {
                throw new Refused("Request body must be a JSON object");
            }
            tree.getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
        } else {
            readForm(text);
        }
    }

    /** The value as text, or null when absent or JSON null. */
    String str(String key) {
        JsonElement e = params.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The trimmed value; refused when absent or blank. */
    String need(String key) {
        String v = str(key);
        if (v == null || v.isBlank()) {
            throw new Refused("Missing " + key);
        }
        return v.trim();
    }

    int needInt(String key) {
        return toInt(need(key), key);
    }

    /** The int value, or null when absent or blank. */
    Integer optInt(String key) {
        String v = str(key);
        return v == null || v.isBlank() ? null : toInt(v.trim(), key);
    }

    /** A JSON array param, or an empty array when absent or not an array. */
    JsonArray array(String key) {
        JsonElement e = params.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A whole number; fractions are rounded (the app sends ids and amounts as "12" or "1180.0"). */
    static int toInt(String v, String key) {
        try {
            return (int) Math.round(Double.parseDouble(v));
        } catch (NumberFormatException | NullPointerException e) {
            throw new Refused("Invalid " + key);
        }
    }

    private void readForm(String form) {
        for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                params.addProperty(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Parts between boundary lines: one with a filename is a file, any other a UTF-8 text value. */
    private void readMultipart(String contentType, String body) {
        Matcher boundary = BOUNDARY.matcher(contentType);
        if (!boundary.find()) {
            throw new Refused("Multipart body without boundary");
        }
        String delimiter = "--" + boundary.group(1);
        int start = body.indexOf(delimiter);
        while (start >= 0 && !body.startsWith("--", start + delimiter.length())) {
            int next = body.indexOf("\r\n" + delimiter, start + delimiter.length());
            int headerEnd = body.indexOf("\r\n\r\n", start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = body.substring(start, headerEnd);
            String data = body.substring(headerEnd + 4, next);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            if (name.find() && fileName.find()) {
                files.put(name.group(1), new Upload(fileName.group(1), data.getBytes(StandardCharsets.ISO_8859_1)));
            } else if (name.find(0)) {
                params.addProperty(name.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            start = next + 2;
        }
    }
}
