// Stand-in for the Dravelin native image library (UvcInputAPI, a JNI library not served by any
// registry): the same frame operations done plainly in Java on NV21 frames (a w*h Y plane, then
// interleaved V/U bytes for each 2x2 block). Each returns 0, or -99 for a bad frame.
package com.dravelin.matching;

public class UvcInputAPI {

    /** Converts an NV21 frame to RGBA bytes (4 per pixel, rows w*4 bytes long), as a Bitmap takes them. */
    public static int UVCYuvtoRgb(int w, int h, byte[] nv21, byte[] rgba) {
        if (!valid(w, h, nv21) || rgba == null || rgba.length < w * h * 4) {
            return -99;
        }
        int frame = w * h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int luma = (nv21[y * w + x] & 0xff) - 16;
                int uv = frame + (y >> 1) * w + (x & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                int c = 1192 * (luma < 0 ? 0 : luma);
                int r = clamp((c + 1634 * v) >> 10);
                int g = clamp((c - 833 * v - 400 * u) >> 10);
                int b = clamp((c + 2066 * u) >> 10);
                int o = (y * w + x) * 4;
                rgba[o] = (byte) r;
                rgba[o + 1] = (byte) g;
                rgba[o + 2] = (byte) b;
                rgba[o + 3] = (byte) 0xff;
            }
        }
        return 0;
    }

    /**
     * Turns the w*h frame clockwise by angle (90, 180 or 270) and, when mirror is 1, mirrors the
     * result left-right, in place. At 90 or 270 the frame is then h wide and w high; 90 with
     * mirror 1 swaps rows and columns.
     */
    public static int UVCYuvSPMirror(int w, int h, byte[] nv21, int angle, int mirror) {
        if (!valid(w, h, nv21) || angle % 90 != 0) {
            return -99;
        }
        int turns = ((angle / 90) % 4 + 4) % 4;
        int frame = w * h;
        byte[] y = new byte[frame];
        transform(nv21, 0, w, h, 1, y, turns, mirror == 1);
        byte[] vu = new byte[frame / 2];
        transform(nv21, frame, w / 2, h / 2, 2, vu, turns, mirror == 1);
        System.arraycopy(y, 0, nv21, 0, frame);
        System.arraycopy(vu, 0, nv21, frame, vu.length);
        return 0;
    }

    public static int UVCYuvSPMirror_Safe(int w, int h, byte[] nv21, int angle, int mirror) {
        return UVCYuvSPMirror(w, h, nv21, angle, mirror);
    }

    /** Turns the frame by 180 degrees in place (which needs no knowledge of the row length). */
    public static int UVCYuvFlip(int w, int h, byte[] nv21) {
        if (!valid(w, h, nv21)) {
            return -99;
        }
        int frame = w * h;
        for (int i = 0, j = frame - 1; i < j; i++, j--) {
            byte t = nv21[i];
            nv21[i] = nv21[j];
            nv21[j] = t;
        }
        for (int i = frame, j = frame + frame / 2 - 2; i < j; i += 2, j -= 2) {
            byte v = nv21[i], u = nv21[i + 1];
            nv21[i] = nv21[j];
            nv21[i + 1] = nv21[j + 1];
            nv21[j] = v;
            nv21[j + 1] = u;
        }
        return 0;
    }

    public static int UVCYuvFlip_Safe(int w, int h, byte[] nv21) {
        return UVCYuvFlip(w, h, nv21);
    }

    private static boolean valid(int w, int h, byte[] nv21) {
        return nv21 != null && w > 0 && h > 0 && nv21.length >= w * h * 3 / 2;
    }

    /** Copies a w*h plane of units of size bytes from src (at offset) into dst, turned and mirrored. */
    private static void transform(byte[] src, int offset, int w, int h, int size, byte[] dst, int turns,
                                  boolean mirror) {
        int dw = turns % 2 == 0 ? w : h;
        int dh = turns % 2 == 0 ? h : w;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int dx, dy;
                switch (turns) {
                    case 1:
                        dx = h - 1 - y;
                        dy = x;
                        break;
                    case 2:
                        dx = w - 1 - x;
                        dy = h - 1 - y;
                        break;
                    case 3:
                        dx = y;
                        dy = w - 1 - x;
                        break;
                    default:
                        dx = x;
                        dy = y;
                        break;
                }
                if (mirror) {
                    dx = dw - 1 - dx;
                }
                System.arraycopy(src, offset + (y * w + x) * size, dst, (dy * dw + dx) * size, size);
            }
        }
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }
}
