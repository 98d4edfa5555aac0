// Stand-in for the Alibaba face-liveness SDK's LivenessResult (not served by any registry): the
// result of a liveness run: begin/end times bt/et, image key k, actions as, best image qi, app,
// device, scene and user ids, and the retry count rt.
package com.alibaba.security.biometrics.face.auth.result;

import java.util.ArrayList;
import java.util.List;

public class LivenessResult {

    private long bt;
    private long et;
    private String k;
    private final List<ActionResult> as = new ArrayList<>();
    private ImageResult qi;
    private String aid;
    private String did;
    private String sid;
    private String uid;
    private int rt;

    public long getBt() {
        return bt;
    }

    public void setBt(long bt) {
        this.bt = bt;
    }

    public void setEt(long et) {
        this.et = et;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public List<ActionResult> getAs() {
        return as;
    }

    public void addActionResult(ActionResult actionResult) {
        as.add(actionResult);
    }

    public ImageResult getQi() {
        return qi;
    }

    public void setQi(ImageResult qi) {
        this.qi = qi;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getRt() {
        return rt;
    }

    public void increaseRetryTime() {
        rt++;
    }
}
