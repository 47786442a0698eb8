// Stand-in for the Meicam SDK's NvsSize: a width and a height in pixels.
package com.meicam.sdk;

public class NvsSize {
    public int width;
    public int height;

    public NvsSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
