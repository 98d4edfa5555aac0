// Stand-in for the Alibaba face-liveness SDK's IMediaService (not served by any registry): plays
// the spoken hints of the liveness check.
package com.alibaba.security.biometrics.face.auth.service.media;

public interface IMediaService {

    /** Plays a raw sound resource; returns its length in milliseconds (0 when unknown). */
    int play(int rawId);

    boolean isPlaying();

    boolean isMute();

    void stop();
}
