/*
 * Holds video link, poster and id strings plus x, y, width and height doubles, while the is360 and
 * is4k flags stay strings.
 */
package com.telvitix.ice.data;

public class VideoInfo {

    public String video_url;
    public String is360;
    public String is4k;
    public String news_id;
    public double y;
    public double x;
    public double height;
    public double width;
    public String video_poster;
}
