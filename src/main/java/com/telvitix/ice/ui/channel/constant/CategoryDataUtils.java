/*
 * Builds the channel lists for the channel-management screen: two fixed lists made in code, and
 * one read from a text asset holding a JSON array. Each entry is a ProjectChannelBean built from a
 * name and a string value. readFromFile loads the asset into a string, and getMoreChannelFromAsset
 * turns it into beans. setType later marks beans as editable, which MyChannelWidget checks before
 * it forwards touch and long-press events.
 */
package com.telvitix.ice.ui.channel.constant;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.telvitix.ice.JRKJApplication;
import com.telvitix.ice.utils.ListUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理类别数据
 */

public class CategoryDataUtils {

    /**
     * 我的频道
     */
    public static List<ProjectChannelBean> getChannelCategoryBeans() {
        // Each call returns a new mutable list, so callers can reorder or remove entries without
        // affecting later calls.
        List<ProjectChannelBean> channelSwipeBeans = new ArrayList<>();
        channelSwipeBeans.add(new ProjectChannelBean("最新", "19"));
        channelSwipeBeans.add(new ProjectChannelBean("热点", "20"));
        channelSwipeBeans.add(new ProjectChannelBean("快讯", "13"));
        channelSwipeBeans.add(new ProjectChannelBean("国内", "14"));
        channelSwipeBeans.add(new ProjectChannelBean("国际", "15"));
        channelSwipeBeans.add(new ProjectChannelBean("竞技", "16"));
        channelSwipeBeans.add(new ProjectChannelBean("百科", "17"));
        return channelSwipeBeans;
    }

    /**
     * Video channel list, built the same way as the list above.
     */
    public static List<ProjectChannelBean> getVideoChannelCategoryBeans() {
        List<ProjectChannelBean> channelSwipeBeans = new ArrayList<>();
        channelSwipeBeans.add(new ProjectChannelBean("全部", "219"));
        channelSwipeBeans.add(new ProjectChannelBean("赛事", "220"));
        channelSwipeBeans.add(new ProjectChannelBean("直播", "213"));
        channelSwipeBeans.add(new ProjectChannelBean("集锦", "214"));
        channelSwipeBeans.add(new ProjectChannelBean("极限运动", "215"));
        channelSwipeBeans.add(new ProjectChannelBean("小视频", "216"));
        return channelSwipeBeans;
    }

    /* 从assets中的JSON数组读取更多频道 */
    public static List<ProjectChannelBean> getMoreChannelFromAsset() {
        // A failed read gives null, and the method then returns an empty list rather than null.
        String json = readFromFile();
        List<ProjectChannelBean> channelBeans = new ArrayList<>();
        if (json != null) {
            JsonParser parser = new JsonParser();
            // Content that is malformed or not a JSON array throws here instead of returning an
            // empty list.
            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                // Gson fills each bean from its own array element, so the list keeps the file's
                // order.
                ProjectChannelBean bean = new Gson().fromJson(jsonElement, ProjectChannelBean.class);
                channelBeans.add(bean);
            }
        }

        return channelBeans;
    }

    /**
     * Marks every bean ITEM_EDIT, which enables the touch and long-press handling in
     * MyChannelWidget; a list that ListUtils.isEmpty rejects is left as is.
     */
    public static void setType(List<ProjectChannelBean> channelBeans) {
        if (ListUtils.isEmpty(channelBeans))
            return;

        for (ProjectChannelBean bean : channelBeans) {
            bean.setTabType(APPConst.ITEM_EDIT);
        }
    }

    /**
     * Reads the whole asset into memory in 1024-byte chunks and decodes it with the platform
     * default charset; returns null after any IOException.
     */
    private static String readFromFile() {
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            is = JRKJApplication.context.getAssets().open("projectChannel.txt");
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) > 0) {
                bos.write(buffer, 0, len);
            }
            return bos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed on success and failure alike, since close tolerates null.
            close(is);
            close(bos);
        }

        return null;
    }

    /**
     * Closes quietly: an IOException is logged, not rethrown, and the result is true whether or
     * not closing succeeded.
     */
    public static boolean close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException io) {
                Log.e("LOG", io.getMessage());
            }
        }
        return true;
    }
}
