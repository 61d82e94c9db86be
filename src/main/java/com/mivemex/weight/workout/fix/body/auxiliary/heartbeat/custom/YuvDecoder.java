package com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.custom;

/**
 * Turns a camera preview frame (NV21, the default preview format) into the mean red level of its
 * pixels.
 */
public class YuvDecoder {

    /**
     * Converts each pixel of the NV21 frame to RGB with the integer BT.601 formula and returns the
     * mean red value, 0..255. A frame shorter than width * height * 3 / 2 bytes gives 0.
     */
    public static int decodeYUV420SPtoRedAvg(byte[] yuv420sp, int height, int width) {
        int frameSize = width * height;
        if (yuv420sp == null || frameSize == 0 || yuv420sp.length < frameSize + frameSize / 2) {
            return 0;
        }
        long sum = 0;
        for (int j = 0, yp = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++, yp++) {
                int y = (0xff & yuv420sp[yp]) - 16;
                if (y < 0) {
                    y = 0;
                }
                if ((i & 1) == 0) {
                    v = (0xff & yuv420sp[uvp++]) - 128;
                    u = (0xff & yuv420sp[uvp++]) - 128;
                }
                int r = 1192 * y + 1634 * v;
                if (r < 0) {
                    r = 0;
                } else if (r > 262143) {
                    r = 262143;
                }
                sum += r >> 10;
            }
        }
        return (int) (sum / frameSize);
    }
}
