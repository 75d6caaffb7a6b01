/*
 * Stand-in for the native loudness check of the face SDK (not served by any registry). Process
 * answers 1 when the mean absolute level of the 16-bit PCM samples reaches a speaking level, 0 when
 * it is too low, -1 for bad arguments.
 */
package com.music.voice;

public class YoutuVolumnDetectSDKJNI {

    private static final int SPEAKING_LEVEL = 500;

    public void Reset() {
    }

    public int Process(byte[] pcm, int length, int channels) {
        if (pcm == null || length < 2 || channels < 1 || length > pcm.length) {
            return -1;
        }
        long sum = 0;
        int samples = length / 2;
        for (int i = 0; i < samples; i++) {
            sum += Math.abs((short) ((pcm[2 * i] & 0xff) | pcm[2 * i + 1] << 8));
        }
        return sum / samples >= SPEAKING_LEVEL ? 1 : 0;
    }
}
