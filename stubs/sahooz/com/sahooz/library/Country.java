/*
 * Stand-in for the com.sahooz.library country-code picker's Country, written from the app's
 * calls: one country (dialling code, name, flag drawable id; the flag is 0, this stand-in ships no
 * flag art). The list comes from countries.json beside this class and is cached until destroy().
 */
package com.sahooz.library;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Country {

    private static List<Country> sCountries;

    public int code;
    public String name;
    public int flag;

    public Country(int code, String name, int flag) {
        this.code = code;
        this.name = name;
        this.flag = flag;
    }

    public String toJson() {
        try {
            return new JSONObject().put("code", code).put("name", name).put("flag", flag).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Country fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new Country(object.optInt("code"), object.optString("name"), object.optInt("flag"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The countries of countries.json, read once and kept until destroy(). */
    public static synchronized List<Country> getAll() {
        if (sCountries == null) {
            List<Country> countries = new ArrayList<>();
            try (InputStream in = Country.class.getResourceAsStream("countries.json")) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                JSONArray array = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    countries.add(fromJson(array.getJSONObject(i).toString()));
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("countries.json", e);
            }
            sCountries = countries;
        }
        return sCountries;
    }

    public static synchronized void destroy() {
        sCountries = null;
    }
}
