/*
 * Turns parsed server response objects for news, matches, exercises, courses, login and school
 * lists into strings and arrays ready for display. Most accessors walk a chain of nested beans and
 * stop at the first null link. They return "" where one string is expected and null where an array
 * or bean is expected, so callers can check the result instead of the chain. The time helpers hand
 * timestamp strings to TimeUtils, which gives either a formatted date or an elapsed-time text. The
 * methods keep no state; only Getsessionid reads stored data, through InfoPreferences.
 */
package com.telvitix.ice.utils;

import android.text.TextUtils;

import com.telvitix.ice.data.CourseListResult;
import com.telvitix.ice.data.ExerciseResult;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.data.MatchResult;
import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.data.SchoolListResult;

import java.util.List;

public class ResponseUtils {

    /**
     * Returns the first news item of a response, or null when the response or its contents list is
     * null or empty.
     */
    public static NewsListResult.ContentsBean firstContent(NewsListResult.ResponseBean bean) {
        if (bean == null) {
            return null;
        }
        if (ListUtils.isEmpty(bean.contents)) {
            return null;
        }
        return bean.contents.get(0);
    }

    /**
     * The bean itself must be non-null. Only the cover, 16:9 and max-quality links are checked,
     * and the first missing one yields "".
     */
    public static String backgroundUrl(NewsListResult.ContentsBean bean) {
        NewsListResult.CoverBean coverBean = bean.cover;
        if (coverBean == null) {
            return "";
        }
        NewsListResult.QualityBean qualityBean = coverBean.r_16_9;
        if (qualityBean == null) {
            return "";
        }
        NewsListResult.QualityMaxBean maxBean = qualityBean.quality_max;
        if (maxBean == null) {
            return "";
        }
        return maxBean.url;
    }

    public static String shortTitle(NewsListResult.ContentsBean bean) {
        return bean.shortHeadline;
    }

    public static String longTitle(NewsListResult.ContentsBean bean) {
        return bean.longHeadline;
    }

    public static String publishTime(NewsListResult.ContentsBean bean) {
        return TimeUtils.getData(bean.publishTime);
    }

    /**
     * Builds "source  time", with two spaces between the parts. When there is no publish time but
     * a source was added, the two trailing spaces are cut off. For example, source "A" with no
     * time gives "A" rather than "A  ".
     */
    public static String signature(NewsListResult.ContentsBean bean) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(bean.sourceName) && !TextUtils.isEmpty(bean.sourceName)) {
            builder.append(bean.sourceName).append("  ");
        }
        if (!TextUtils.isEmpty(bean.publishTime)) {
            // Timestamps from the last 24 hours show as elapsed time; older ones show as a date.
            builder.append(compareTime(bean.publishTime));
        } else if (builder.length() > 0) {
            builder.replace(builder.length() - 2, builder.length(), "");
        }
        return builder.toString();
    }

    /**
     * The input is a millisecond timestamp string, and both it and the current time are cut to
     * whole seconds. For example, if the article is 3600 seconds older than now, 3600 is not above
     * 86400, so secToTime(3600) is returned. A string that Long.parseLong cannot read throws
     * NumberFormatException.
     */
    public static String compareTime(String time) {
        Long currentTimeS = Long.parseLong(time) / 1000;//获取文章时间戳 秒为单位
        Long nowTimeS = Long.parseLong(CommonUtils.getCurrentTime()) / 1000;//获取当前 秒为单位
        Long outTime = nowTimeS - currentTimeS;
        // The test is strict, so exactly 86400 seconds still shows as elapsed time.
        if (outTime > 24 * 60 * 60) {
            return TimeUtils.getData(time);
        } else {
            return TimeUtils.secToTime(outTime);
        }
    }



    /**
     * Same null-safe cover walk as backgroundUrl, but it also accepts a null bean.
     */
    public static String matchBackgroundUrl(MatchResult.DataBean bean) {
        if (bean == null) {
            return "";
        }
        MatchResult.DataBean.CoverImagesBean coverBean = bean.coverImages;
        if (coverBean == null) {
            return "";
        }
        MatchResult.DataBean.CoverImagesBean.R169Bean qualityBean = coverBean.r_16_9;
        if (qualityBean == null) {
            return "";
        }
        MatchResult.DataBean.CoverImagesBean.R169Bean.QualityMaxBeanX maxBean = qualityBean.quality_max;
        if (maxBean == null) {
            return "";
        }
        return maxBean.url;

    }

    public static String ExerciseBackgroundUrl(ExerciseResult.DataBean bean) {
        if (bean == null) {
            return "";
        }
        ExerciseResult.DataBean.CoverImagesBean coverBean = bean.coverImages;
        if (coverBean == null) {
            return "";
        }
        ExerciseResult.DataBean.CoverImagesBean.R169Bean qualityBean = coverBean.r_16_9;
        if (qualityBean == null) {
            return "";
        }
        ExerciseResult.DataBean.CoverImagesBean.R169Bean.QualityMaxBeanX maxBean = qualityBean.quality_max;
        if (maxBean == null) {
            return "";
        }
        return maxBean.url;
    }

    /**
     * Returns null unless the first item has at least three cover images. At three or more, every
     * image URL is returned, so four images give an array of length four.
     */
    public static String[] threeBackgroundUrl(NewsListResult.ResponseBean bean) {
        if (bean == null) return null;
        if (ListUtils.isEmpty(bean.contents)) return null;
        if (bean.contents.get(0) == null) return null;
        List<NewsListResult.CoverImagesBean> coverImagesBeanList = bean.contents.get(0).coverImages;
        //0张图
        if (ListUtils.isEmpty(coverImagesBeanList)) return null;
        //少于三张
        if (coverImagesBeanList.size() < 3) return null;

        String[] backgroundUrl = new String[coverImagesBeanList.size()];
        for (int i = 0; i < backgroundUrl.length; i++) {
            backgroundUrl[i] = coverImagesBeanList.get(i).url;
        }
        return backgroundUrl;
    }

    public static String ExerciselongTitle(ExerciseResult.DataBean bean) {
        return bean.longHeadline;
    }

    public static String ExercisePublishTime(ExerciseResult.DataBean bean) {
        // Unlike MatchPublishTime, this goes through compareTime, so recent exercises show elapsed
        // time and publishTimeStr must hold numeric milliseconds.
        return compareTime(bean.publishTimeStr);
    }

    public static String MatchlongTitle(MatchResult.DataBean bean) {
        return bean.longHeadline;
    }

    public static String MatchPublishTime(MatchResult.DataBean bean) {
        return TimeUtils.getData(bean.publishTimeStr);
    }

    public static String CourseBackgroundUrl(CourseListResult.DataBean bean) {
        if (bean == null) {
            return "";
        }
        if (bean.imageInfo == null) {
            return "";
        }
        return bean.imageInfo.url;
    }

    public static String CourselongTitle(CourseListResult.DataBean bean) {
        return bean.title;
    }

    public static String CoursePublishTime(CourseListResult.DataBean bean) {
        return TimeUtils.getData(bean.createTime);
    }

    /**
     * Returns "" when the login result or its inner result is missing.
     */
    public static String LoginIsFirst(LoginResult loginResult){
        if ( loginResult == null) {
            return "";
        }
        if (loginResult.result == null) {
            return "";
        }
        return loginResult.result.isFirstTime;
    }
    /**
     * Reads the login saved in preferences; "" means no session is stored.
     */
    public static String Getsessionid(){
        LoginResult loginResult = InfoPreferences.getLoginInfo();
        if ( loginResult == null) {
            return "";
        }
        if (loginResult.result == null) {
            return "";
        }
        return loginResult.result.sessionid;
    }
    /**
     * Returns null, never an empty array, when there is no school list or it is empty. Callers
     * must check for null before using the length.
     */
    public static String[] SchoolList(SchoolListResult schoolListResult){
        if (schoolListResult == null) return null;
        if (schoolListResult.result == null) return null;
        if (schoolListResult.result.schoolList == null) return null;
        if (schoolListResult.result.schoolList.size() == 0) return null;
        return schoolListResult.result.schoolList.toArray(new String[0]);

    }
}
