/*
 * Builds option pickers with the pickerview library: OnePickUtils shows one column from an array,
 * and AddressPickUtils shows three linked columns. The address columns come from three parallel
 * lists that loadAddress fills once, on first use, and that stay for the life of the instance.
 * Entry i of mCities holds the cities of province i, and entry j of mAreas.get(i) holds the
 * districts of that city. Picked indexes are range-checked before names go to the listener.
 */
package com.telvitix.ice.utils;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Option pickers: one column of texts, or province / city / district from the address.json
 * asset.
 */
public class PickerUtils {

    public interface OnePickListener {
        void onPick(String value);
    }

    public interface AddressPickListener {
        void onPick(String province, String city, String area);
    }

    private Context mContext;
    private List<String> mProvinces;
    private List<List<String>> mCities;
    private List<List<List<String>>> mAreas;

    public PickerUtils(Context context) {
        mContext = context;
    }

    /**
     * Shows items under title; the picked text goes to listener.
     */
    public void OnePickUtils(String[] items, String title, OnePickListener listener) {
        if (items == null || items.length == 0) {
            return;
        }
        // The lambda maps the picked index back to text through this same list that feeds the
        // picker.
        final List<String> list = new ArrayList<>(Arrays.asList(items));
        OptionsPickerView<String> pickerView = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            if (options1 >= 0 && options1 < list.size() && listener != null) {
                listener.onPick(list.get(options1));
            }
        }).setTitleText(title).setSelectOptions(0).build();
        pickerView.setPicker(list);
        pickerView.show();
    }

    /**
     * Shows the province / city / district picker; the three picked names go to listener.
     */
    public void AddressPickUtils(AddressPickListener listener) {
        // Loaded on the first call only. mProvinces is non-null afterwards even when the asset
        // gives nothing, and the check below then returns without showing the picker.
        if (mProvinces == null) {
            loadAddress();
        }
        if (mProvinces.isEmpty()) {
            return;
        }
        OptionsPickerView<String> pickerView = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            if (listener == null || options1 < 0 || options1 >= mProvinces.size()) {
                return;
            }
            List<String> cities = mCities.get(options1);
            // Out-of-range column indexes fall back to "": for a province whose city list is
            // empty, the listener gets the province name with both city and area "".
            String city = options2 >= 0 && options2 < cities.size() ? cities.get(options2) : "";
            List<String> areas = options2 >= 0 && options2 < cities.size() ? mAreas.get(options1).get(options2) : new ArrayList<>();
            String area = options3 >= 0 && options3 < areas.size() ? areas.get(options3) : "";
            listener.onPick(mProvinces.get(options1), city, area);
        }).setTitleText("城市选择").setSelectOptions(0).build();
        pickerView.setPicker(mProvinces, mCities, mAreas);
        pickerView.show();
    }

    /**
     * address.json: [{"name": province, "city": [{"name": city, "area": [district, ...]}]}].
     */
    private void loadAddress() {
        // The lists are created before reading, so an empty asset still leaves them non-null and
        // empty.
        mProvinces = new ArrayList<>();
        mCities = new ArrayList<>();
        mAreas = new ArrayList<>();
        String json = CommonUtils.getJson(mContext, "address.json");
        if (json.isEmpty()) {
            return;
        }
        JsonArray provinces = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement p : provinces) {
            JsonObject province = p.getAsJsonObject();
            List<String> cityNames = new ArrayList<>();
            List<List<String>> cityAreas = new ArrayList<>();
            for (JsonElement c : province.getAsJsonArray("city")) {
                JsonObject city = c.getAsJsonObject();
                cityNames.add(city.get("name").getAsString());
                List<String> areaNames = new ArrayList<>();
                for (JsonElement a : city.getAsJsonArray("area")) {
                    areaNames.add(a.getAsString());
                }
                cityAreas.add(areaNames);
            }
            // Province, cities and districts are appended in the same pass, which keeps index i
            // aligned across the three lists.
            mProvinces.add(province.get("name").getAsString());
            mCities.add(cityNames);
            mAreas.add(cityAreas);
        }
    }
}
