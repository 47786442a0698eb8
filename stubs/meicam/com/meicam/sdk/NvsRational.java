// Stand-in for the Meicam SDK's NvsRational: a fraction (frame rates, pixel aspect ratios, scales).
package com.meicam.sdk;

public class NvsRational {
    public int num;
    public int den;

    public NvsRational(int num, int den) {
        this.num = num;
        this.den = den;
    }
}
