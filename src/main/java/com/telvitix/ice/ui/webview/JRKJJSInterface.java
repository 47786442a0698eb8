/*
 * Exposes Java methods to page JavaScript in a news WebView: opening a linked article, showing a
 * tapped image in the photo viewer, handing an embedded video to a JsListener, reporting login
 * state as JSON, and starting login. The constructor used decides the shared state. The listener
 * constructor makes addVideoPlayer work. The cover-image constructor leaves mListener null, so
 * video requests are ignored, and fills mPictureBeanList instead. The WebView calls the methods
 * marked @JavascriptInterface from page script.
 */
package com.telvitix.ice.ui.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvitix.ice.data.JSImageBean;
import com.telvitix.ice.data.JsLoginData;
import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.data.PictureBean;
import com.telvitix.ice.data.VideoInfo;
import com.telvitix.ice.ui.activity.NewsPhotoDetailActivity;
import com.telvitix.ice.ui.home.detail.NewsDetailActivity;
import com.telvitix.ice.utils.AESUtil;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class JRKJJSInterface {
    private WebView mWebView;
    private Context mContext;
    List<PictureBean> mPictureBeanList = new ArrayList<>();
    JsListener mListener;

    public JRKJJSInterface(Context context, WebView webView, JsListener mListener) {
        this.mWebView = webView;
        this.mContext = context;
        this.mListener = mListener;
    }

    /**
     * Copies each non-null cover image into a PictureBean, using the same url for the full image
     * and the thumbnail and the caption as the description; a null or empty list leaves
     * mPictureBeanList empty.
     */
    public JRKJJSInterface(Context context, WebView webView, List<NewsListResult.CoverImagesBean> coverImagesBeans) {
        this.mWebView = webView;
        this.mContext = context;
        if (!ListUtils.isEmpty(coverImagesBeans)) {
            for (int i = 0; i < coverImagesBeans.size(); i++) {
                NewsListResult.CoverImagesBean bean = coverImagesBeans.get(i);
                if (bean != null) {
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setUrl(bean.url);
                    pictureBean.setDescription(bean.caption);
                    pictureBean.setThumbnailUrl(bean.url);
                    mPictureBeanList.add(pictureBean);
                }
            }
        }
    }

    @JavascriptInterface
    public void openOriginalNewsForAndroid(String src) {
        NewsDetailActivity.intentNewsDetailActivity(mContext, src, "");
    }

    /**
     * 获取新闻详情页面 里面的图片
     * list  当前页面图片集合（JSON数组）
     * src   当前点击的图片序号
     **/
    @JavascriptInterface
    public void clickPhotosForAndroid(String list, String src) {
        // Gson needs the anonymous TypeToken subclass to keep the element type, so the JSON array
        // becomes JSImageBean objects rather than generic maps.
        Type mListType = new TypeToken<ArrayList<JSImageBean>>(
        ) {
        }
                .getType();
        List<JSImageBean> jsImageBeans = new Gson().fromJson(list, mListType);
        List<PictureBean> pictureBeanList = new ArrayList<>();
        for (JSImageBean img : jsImageBeans) {
            PictureBean pictureBean = new PictureBean();
            pictureBean.setDescription(img.getCaption());
            pictureBean.setUrl(img.getSrc());
            pictureBeanList.add(pictureBean);
        }
        if (!ListUtils.isEmpty(pictureBeanList)) {
            // src is the index of the tapped image: "2" with three images opens the viewer on the
            // third image, while a non-numeric src makes parseInt throw NumberFormatException.
            // Nothing opens when the array holds no images.
            NewsPhotoDetailActivity.startAction(mContext, pictureBeanList, Integer.parseInt(src), 0);
        }
    }

    @JavascriptInterface
    public void addVideoPlayer(String js) {
        String jsonStr = null;   // 解码
        try {
            // The payload arrives URL-encoded. UTF-8 is a charset every Java runtime must support,
            // so the catch would leave jsonStr null only if that charset were missing.
            jsonStr = URLDecoder.decode(js, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // json解析后播放视频
        if (AESUtil.isJson(jsonStr) && null != mListener) {
            VideoInfo videoInfo = new Gson().fromJson(jsonStr, VideoInfo.class);
            mListener.addVideoView(videoInfo, true);
        }
    }

    /**
     * 返回是否登录状态
     */
    @JavascriptInterface
    public String getLoginMessage() {
        JsLoginData bean = new JsLoginData();
        String loginMsg_ = CommonUtils.loginMessage();
        // Maps the CommonUtils.loginMessage codes: "1" means not logged in, "2" means not
        // verified, and any other value, including null, means verified.
        if ("1".equals(loginMsg_)) {
            bean.loginState = "未登录";
        } else if ("2".equals(loginMsg_)) {
            bean.loginState = "未认证";
        } else {
            bean.loginState = "已认证";
        }
        bean.sessionId = CommonUtils.getUserId();
        bean.userName = CommonUtils.getUserName();
        return new Gson().toJson(bean);
    }

    /**
     * 跳转登录页面（公用的登录）
     *
     * @param hitfrom 登录点击跳转的来源页面
     */
    @JavascriptInterface
    public void skipLogin(String hitfrom) {
        // Does nothing when there is no context or the page passes an empty source tag.
        if (null == mContext || StringUtils.isEmpty(hitfrom)) {
            return;
        }
        CommonUtils.skipLogin(mContext, hitfrom);
    }

}
