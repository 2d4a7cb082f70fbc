/*
 * Stand-in for the app's remote service (test scope, not part of the app): its data.
 */
package com.telvador.yuntu.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service's state: named tables of JSON records, loaded from the seed file (seed.json beside
 * this class) and changed by the handlers. Every field is compared as text (optString), so "1"
 * and 1 match. A seed field "xDaysFromToday": n becomes the field "x" = today + n days as
 * "yyyy-MM-dd" when loaded, so the seed's practice plan is current whenever the service starts.
 */
public final class Store {
    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();

    public static Store load(InputStream in) throws IOException, JSONException {
        byte[] bytes = Request.readAll(in);
        JSONObject seed = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        Store store = new Store();
        Iterator<String> names = seed.keys();
        while (names.hasNext()) {
            String name = names.next();
            JSONArray rows = seed.optJSONArray(name);
            if (rows == null) continue; // e.g. "_about"
            List<JSONObject> table = store.table(name);
            for (int i = 0; i < rows.length(); i++) {
                table.add(resolveDays(rows.getJSONObject(i)));
            }
        }
        return store;
    }

    /** The table's live list of records (an empty table is created on first use). */
    public List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    /** The first record whose field equals value, or null. */
    public JSONObject find(String table, String field, String value) {
        for (JSONObject r : table(table)) {
            if (r.optString(field).equals(value)) return r;
        }
        return null;
    }

    /** The records whose field equals value, in table order. */
    public List<JSONObject> where(String table, String field, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : table(table)) {
            if (r.optString(field).equals(value)) out.add(r);
        }
        return out;
    }

    /** Adds the record; when it has no idField, it gets the next free number (as text). */
    public JSONObject insert(String table, String idField, JSONObject record) {
        try {
            if (record.optString(idField).isEmpty()) record.put(idField, nextId(table, idField));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        table(table).add(record);
        return record;
    }

    /** Removes the records whose field equals value; answers how many went. */
    public int delete(String table, String field, String value) {
        int n = 0;
        for (Iterator<JSONObject> it = table(table).iterator(); it.hasNext(); ) {
            if (it.next().optString(field).equals(value)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** One more than the largest numeric idField in the table. */
    public String nextId(String table, String idField) {
        long max = 0;
        for (JSONObject r : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(r.optString(idField)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** Sets a field, wrapping org.json's checked exception. */
    public static JSONObject set(JSONObject record, String field, Object value) {
        try {
            record.put(field, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return record;
    }

    /** A copy of the record with only the given fields (missing ones as ""). */
    public static JSONObject pick(JSONObject record, String... fields) {
        JSONObject out = new JSONObject();
        for (String f : fields) set(out, f, record.has(f) ? record.opt(f) : "");
        return out;
    }

    /** A shallow copy of the record. */
    public static JSONObject copy(JSONObject record) {
        JSONObject out = new JSONObject();
        Iterator<String> keys = record.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            set(out, k, record.opt(k));
        }
        return out;
    }

    /** Today plus days, as "yyyy-MM-dd". */
    public static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Parses "yyyy-MM-dd" (or "yyyy-MM-dd HH:mm[:ss]") to epoch milliseconds; 0 when blank or bad. */
    public static long millis(String date) {
        if (date == null || date.trim().isEmpty()) return 0;
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(date.trim()).getTime();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    private static JSONObject resolveDays(JSONObject record) throws JSONException {
        List<String> keys = new ArrayList<>();
        Iterator<String> it = record.keys();
        while (it.hasNext()) keys.add(it.next());
        for (String k : keys) {
            if (k.endsWith("DaysFromToday")) {
                String field = k.substring(0, k.length() - "DaysFromToday".length());
                record.put(field, day(record.getInt(k)));
                record.remove(k);
            }
        }
        return record;
    }
}
