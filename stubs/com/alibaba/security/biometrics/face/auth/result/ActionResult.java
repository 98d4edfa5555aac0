// Stand-in for the Alibaba face-liveness SDK's ActionResult (not served by any registry): one
// action of a liveness result: action type at, begin and end times bt/et, 3D check td, its images
// and failed tries.
package com.alibaba.security.biometrics.face.auth.result;

import java.util.ArrayList;
import java.util.List;

public class ActionResult {

    private int at;
    private long bt;
    private long et;
    private int td;
    private List<ImageResult> is = new ArrayList<>();
    private final List<Mine> mines = new ArrayList<>();

    public void setAt(int at) {
        this.at = at;
    }

    public void setBt(long bt) {
        this.bt = bt;
    }

    public void setEt(long et) {
        this.et = et;
    }

    public void setTd(int td) {
        this.td = td;
    }

    public void setIs(List<ImageResult> is) {
        this.is = is;
    }

    public void addImageResult(ImageResult imageResult) {
        is.add(imageResult);
    }

    public void addMine(Mine mine) {
        mines.add(mine);
    }
}
