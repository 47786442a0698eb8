/*
 * Static helpers used across the app's screens: request wrapping, login and points checks,
 * conversions between codes and labels, and launching the camera, gallery, share sheet and popups.
 * Login state comes from InfoPreferences.getLoginInfo(). loginMessage turns that record into a
 * state code that skipLogin uses to open a screen, and the user id, name and identity getters read
 * fields of the same record. Daily points depend on a date string stored under one preferences
 * key: putExitTime writes today's date, and getFirstLogin compares against it before loginIntegral
 * sends a request through IntegralModel. The paired lookups convert both ways between Chinese
 * labels and numeric code strings, and return an empty string for any value they do not map.
 */
package com.telvitix.ice.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.telvitix.ice.R;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.data.constant.Constant;
import com.telvitix.ice.data.constant.HttpURL;
import com.telvitix.ice.internet.BaseRequestManager;
import com.telvitix.ice.mvp.IntegralModel;
import com.telvitix.ice.ui.my.activity.verifylogin.IdentitySelectionActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.PhoneNumLoginActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CommonUtils {

    /**
     * 判断当前的字符串是否是json格式的字符串
     */
    public static boolean isJson(String value) {
        // Empty or null input is rejected before parsing, so the parser never sees it.
        if (TextUtils.isEmpty(value))
            return false;
        // Only JSON objects return true; arrays and primitives return false.
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = null;
        try {
            jsonElement = jsonParser.parse(value);
        } catch (Exception e) {
            // Malformed text makes the parser throw, and that is reported as not JSON rather than
            // propagated.
            return false;
        }
        return jsonElement != null && jsonElement.isJsonObject();
    }

    /**
     * Maps a request host type to its base URL.
     */
    public static String AppUrlType(BaseRequestManager.HostType hostType) {
        if (hostType == BaseRequestManager.HostType.LIST)
            return HttpURL.LIST_URL;
        else if (hostType == BaseRequestManager.HostType.MINE)
            return HttpURL.MINE_URL;
        else if (hostType == BaseRequestManager.HostType.VIDEO)
            return HttpURL.VIDEO_URL;
        // A null host type, or any value other than the three checked, falls back to the list URL.
        return HttpURL.LIST_URL;
    }

    /**
     * Reads a text file from the app's assets.
     */
    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined without their line breaks. That is harmless for JSON, but it
                // merges the lines of other text files.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On a read error the text read so far is returned, which may be an empty string.
        return stringBuilder.toString();
    }

    public static void showAsDropDown(PopupWindow mPopupWindow, View anchor, int xoff, int yoff) {
        // On Android 7.0 and later the popup's height is set explicitly to the space below the
        // anchor's visible area. Older versions show it with its existing height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Example: a screen 1920 pixels tall with the anchor's visible bottom at 400 gives a
            // popup 1520 pixels high.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            mPopupWindow.setHeight(height);
            mPopupWindow.showAsDropDown(anchor, xoff, yoff);
        } else {
            mPopupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * Builds request parameters by turning the map into JSON with Gson and passing it through
     * AESUtil.encodeBase64. The result is sent as a single "req" entry.
     */
    public static Map<String, String> requestParam(Map map) {
        Gson gson = new Gson();
        String temp = gson.toJson(map);
        temp = AESUtil.encodeBase64(temp);
        HashMap<String, String> result = new HashMap<>();
        result.put("req", temp);
        return result;
    }

    //判断是否登录
    public static String loginMessage() {
        // The return value is "" when the user is logged in and certified, "1" when there is no
        // session id, and "2" when the account is logged in but its cert field is "未认证". skipLogin
        // acts on these codes.
        String state = "";
        LoginResult loginInfo = InfoPreferences.getLoginInfo();
        if (!(loginInfo != null && loginInfo.result != null &&
                !TextUtils.isEmpty(loginInfo.result.sessionid))) {
            state = "1";
        } else if ("未认证".equals(loginInfo.result.cert)) {
            state = "2";
        }
        return state;
    }

    /**
     * Does nothing for a null context or the empty state. "1" opens phone-number login and "2"
     * opens identity selection.
     */
    public static void skipLogin(Context context, String state) {
        if (context == null || TextUtils.isEmpty(state))
            return;
        if ("1".equals(state)) {
            context.startActivity(new Intent(context, PhoneNumLoginActivity.class));
        } else if ("2".equals(state)) {
            IdentitySelectionActivity.intentIdentityActivity(context);
        }
    }

    //本地视频种类转换服务器
    public static String getVideoType(String localType) {
        // Maps local category codes to server codes. The mapping is not an identity: 1 becomes 4,
        // 2 becomes 3, 3 becomes 8 and 4 becomes 9, while 0, 5, 6 and 7 stay the same. Any other
        // value becomes "".
        if (TextUtils.isEmpty(localType))
            return "";
        String type = "";
        if ("0".equals(localType)) {
            type = "0";
        } else if ("1".equals(localType)) {
            type = "4";
        } else if ("2".equals(localType)) {
            type = "3";
        } else if ("3".equals(localType)) {
            type = "8";
        } else if ("4".equals(localType)) {
            type = "9";
        } else if ("5".equals(localType)) {
            type = "5";
        } else if ("6".equals(localType)) {
            type = "6";
        } else if ("7".equals(localType)) {
            type = "7";
        }
        return type;
    }

    //积分
    public static String getLocalIntegral(String serviceType) {
        // Maps service type codes 1 to 4 to the point values "10", "20", "2" and "1". Any other
        // code gives "".
        if (TextUtils.isEmpty(serviceType))
            return "";
        String result = "";
        if ("1".equals(serviceType)) {
            result = "10";
        } else if ("2".equals(serviceType)) {
            result = "20";
        } else if ("3".equals(serviceType)) {
            result = "2";
        } else if ("4".equals(serviceType)) {
            result = "1";
        }
        return result;
    }

    //获取身份类型
    public static String getIdentityType() {
        // Returns "" when there is no login record or when certType is empty.
        LoginResult loginInfo = InfoPreferences.getLoginInfo();
        if (loginInfo != null && loginInfo.result != null) {
            String sfType = loginInfo.result.certType;
            if (!TextUtils.isEmpty(sfType)) {
                return sfType;
            }
        }
        return "";
    }

    /**
     * 登录时每天第一次加积分
     */
    public static void loginIntegral() {
        LoginResult loginInfo = InfoPreferences.getLoginInfo();
        boolean state = getFirstLogin();
        // Points are requested only when ResponseUtils reports "N" for this login and the stored
        // date is not today.
        if ("N".equals(ResponseUtils.LoginIsFirst(loginInfo)) && state)
            oneDayIntegral(loginInfo.result.sessionid, "3");
    }

    public static void oneDayIntegral(String uid, String type) {
        // Without a user id no points request is built.
        if (TextUtils.isEmpty(uid))
            return;
        IntegralModel integralModel = new IntegralModel();
        integralModel.userId = uid;
        integralModel.type = type;
        integralModel.catchData(null);
    }

    //是否可以阅读记积分
    public static boolean getWhetherReadIntegral() {
        LoginResult loginInfo = InfoPreferences.getLoginInfo();
        // Only logged-in users can earn reading points.
        if (loginInfo == null)
            return false;
        if (loginInfo.result == null)
            return false;
        int maxNum = 5;
        int readTime = InfoPreferences.getReadTime();
        // The stored counter allows five rewarded reads. Each call below 5 increments it and
        // returns true, for example 4 becomes 5 and the call succeeds, and after that every call
        // returns false.
        if (readTime < maxNum) {
            InfoPreferences.putReadTime(readTime + 1);
            return true;
        }
        return false;
    }

    //获取时间格式
    public static String getTime() {
        // The date as a yyyy-MM-dd string. putExitTime stores it and getFirstLogin compares
        // against it.
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDate.format(new Date());
    }

    public static int compareTime(String times0, String time1) {

        if (TextUtils.isEmpty(times0))
            return -1;
        if (TextUtils.isEmpty(time1))
            return -1;
        // Compares the strings by character code. For yyyy-MM-dd dates this matches date order, so
        // the result is positive when time1 is later than times0. An empty argument also gives -1,
        // the same sign as an earlier time1.
        return time1.compareTo(times0);
    }

    //每次程序退出记录当前时间
    public static void putExitTime() {
        // Writes today's date under the key that getFirstLogin reads back.
        InfoPreferences.putUserInfoValue("jrkj_user_score", getTime());
    }

    public static boolean getFirstLogin() {
        final String times = getTime();
        String temp = InfoPreferences.getUserInfoValue("jrkj_user_score");
        // Returns true whenever the stored date string differs from today's, including when
        // nothing has been stored yet.
        if (!temp.equals(times))
            return true;
        return false;
    }

    public static String getCurrentTime() {
        // Current epoch time in milliseconds, as a decimal string.
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getUserId() {
        String uid = "";
        LoginResult loginInfo = InfoPreferences.getLoginInfo();
        if (loginInfo != null && loginInfo.result != null)
            uid = loginInfo.result.sessionid;
        return uid;
    }

    public static String getUserName() {
        String name = "";
        LoginResult loginInfo = InfoPreferences.getLoginInfo();
        if (loginInfo != null && loginInfo.result != null)
            name = loginInfo.result.name;
        return name;
    }

    /**
     * 设置瀑布流布局
     */
    public static RecyclerView setPoolRecycle(RecyclerView recyclerView) {

        if (recyclerView != null) {
            // Sets up two vertical columns with gap handling turned off, so items are not moved
            // between columns automatically.
            final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setPadding(0, 0, 0, 0);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Span assignments are recalculated on each scroll-state change, so the
                    // columns can be rebalanced when scrolling starts or stops.
                    layoutManager.invalidateSpanAssignments();
                }
            });

            recyclerView.setLayoutManager(layoutManager);
        }
        return recyclerView;
    }

    public static Intent takePhoto(Activity activity, String name, int requestCode) {
        if (activity == null)
            return null;
        try {

            Intent intent;
            Uri imageUri;
            // The photo path is built in the cache image directory under the given name.
            File file = new File(FileUtils.PhotoPath(Constant.FileConstants.CACHE_IMAGE_DIR, name));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // android 7 需要修改
                ContentValues values = new ContentValues(1);
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                ContentResolver contentResolver = activity.getContentResolver();
                imageUri = contentResolver
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imageUri = Uri.fromFile(file);
            }
            // EXTRA_OUTPUT tells the camera to write the image to imageUri. The caller receives
            // the result through onActivityResult with requestCode.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            activity.startActivityForResult(intent, requestCode);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null on every path, including after a successful launch.
        return null;
    }

    public static Intent getAlbum(Activity activity, int requestCode) {
        if (activity == null)
            return null;
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Picks any image type from external media. Unlike takePhoto, the intent that was started
        // is returned.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
        return intent;
    }

    public static String getStudyState(String state) {
        if (TextUtils.isEmpty(state))
            return "";
        String presentState = "";
        // Converts a school level label to a code from "1" to "4". It is the inverse of
        // getStudyStateName, and unknown labels give "".
        switch (state) {
            case "小学":
                presentState = "1";
                break;
            case "初中":
                presentState = "2";
                break;
            case "高中":
                presentState = "3";
                break;
            case "大学":
                presentState = "4";
                break;
        }
        return presentState;
    }

    public static String getStudyStateName(String state) {
        if (TextUtils.isEmpty(state))
            return "";
        String presentState = "";
        switch (state) {
            case "1":
                presentState = "小学";
                break;
            case "2":
                presentState = "初中";
                break;
            case "3":
                presentState = "高中";
                break;
            case "4":
                presentState = "大学";
                break;
        }
        return presentState;
    }

    public static void showShare(Context context) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(context.getString(R.string.share));
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("我是分享文本");
        // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        oks.setImagePath("/sdcard/test.jpg");//确保SDcard下面存在此张图片
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("我是测试评论文本");
        // 启动分享GUI
        oks.show(context);
    }

    public static String getCertType(String type) {
        if (TextUtils.isEmpty(type))
            return "";
        String state = "";
        // Converts a certification type label to a code from "1" to "6". It is the inverse of
        // getCertTypeName.
        switch (type) {
            case "班主任":
                state = "1";
                break;
            case "企业":
                state = "2";
                break;
            case "政府":
                state = "3";
                break;
            case "非盈利组织":
                state = "4";
                break;
            case "体育团体":
                state = "5";
                break;
            case "学校":
                state = "6";
                break;
        }
        return state;
    }

    public static String getCertTypeName(String type) {
        if (TextUtils.isEmpty(type))
            return "";
        String state = "";
        switch (type) {
            case "1":
                state = "班主任";
                break;
            case "2":
                state = "企业";
                break;
            case "3":
                state = "政府";
                break;
            case "4":
                state = "非盈利组织";
                break;
            case "5":
                state = "体育团体";
                break;
            case "6":
                state = "学校";
                break;
        }
        return state;
    }

    public static String addHead(int code) {
        String head = "";
        // Codes 0 to 7 map to the letters A to H. Any other code gives "".
        switch (code) {
            case 0: {
                head = "A";
                break;
            }
            case 1: {
                head = "B";
                break;
            }
            case 2: {
                head = "C";
                break;
            }
            case 3: {
                head = "D";
                break;
            }
            case 4: {
                head = "E";
                break;
            }
            case 5: {
                head = "F";
                break;
            }
            case 6: {
                head = "G";
                break;
            }
            case 7: {
                head = "H";
                break;
            }
        }
        return head;
    }

    //新闻发布模块类别
    public static String newsType(int catId) {
        String newCat;
        // Category 19 maps to "home" and 20 to "hot". Every other id, including unknown ones, maps
        // to "section".
        switch (catId) {
            case 19:
                newCat = "home";
                break;
            case 20:
                newCat = "hot";
                break;
            default:
                newCat = "section";
                break;
        }
        return newCat;
    }
}
