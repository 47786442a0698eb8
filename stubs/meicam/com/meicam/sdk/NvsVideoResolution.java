// Stand-in for the Meicam SDK's NvsVideoResolution: the image size and pixel aspect ratio of a
// timeline.
package com.meicam.sdk;

public class NvsVideoResolution {
    public int imageWidth;
    public int imageHeight;
    public NvsRational imagePAR;
}
