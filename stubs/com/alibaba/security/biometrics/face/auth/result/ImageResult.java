// Stand-in for the Alibaba face-liveness SDK's ImageResult (not served by any registry): one saved
// image of a liveness result: quality q, gaussian blur gb, motion blur mb, brightness b, time t and
// file path p.
package com.alibaba.security.biometrics.face.auth.result;

public class ImageResult {

    private float q;
    private float gb;
    private float mb;
    private float b;
    private long t;
    private String p;

    public void setQ(float q) {
        this.q = q;
    }

    public void setGb(float gb) {
        this.gb = gb;
    }

    public void setMb(float mb) {
        this.mb = mb;
    }

    public void setB(float b) {
        this.b = b;
    }

    public void setT(long t) {
        this.t = t;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    @Override
    public String toString() {
        return "ImageResult{q=" + q + ", gb=" + gb + ", mb=" + mb + ", b=" + b + ", t=" + t + ", p=" + p + "}";
    }
}
