// Stand-in for the Meicam SDK's NvsRational: a fraction (frame rates, pixel aspect ratios, scales).
// Nothing is rendered or encoded here, so no fraction is ever read.
package com.meicam.sdk;

public class NvsRational {

    public NvsRational(int num, int den) {
    }
}
