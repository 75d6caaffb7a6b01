/*
 * Pure array functions for chart indicators: simple and exponential moving averages, the raw
 * stochastic value used for KDJ, and two forms of RSI. Each returns a new array as long as the
 * input or the given length and writes nothing back to its inputs. Entries with less than a full
 * window of history use only the values that exist.
 */
package com.velverio.market.module.markets.view.kline;

public class KLineIndex {
    public static float[] calculateSMA(float[] data, int maxPeriod) {
        float[] result = new float[data.length];
        int period;
        for (int i = 0; i < data.length; i++) {
            // The window grows until it reaches maxPeriod; with maxPeriod 5, i=2 averages
            // data[0..2] over 3. maxPeriod must be at least 1, since 0 makes each entry 0/0.
            period = Math.min(i + 1, maxPeriod);
            float avg = 0;
            for (int j = 0; j < period; j++) {
                avg += data[i - j];
            }
            avg /= period;
            result[i] = avg;
        }

        return result;
    }
    public static float[] calculateEMA(float[] data, int maxPeriod) {
        float[] result = new float[data.length];
        // The factor is 2/(n+1), so n 12 gives 2/13 ≈ 0.154; the series is seeded with the first
        // value rather than an average.
        float popular = 2.0f / (maxPeriod + 1);

        if (data.length > 0) {
            result[0] = data[0];
            for (int i = 1; i < result.length; i++) {
                result[i] = result[i - 1] * (1 - popular) + data[i] * popular;
            }
        }

        return result;
    }

    public static float[] calculateRSV(float[] highData, float[] lowData, float[] closeData, int length, int KDJn) {
        float[] result = new float[length];
        float high, low;
        if (length > 0) {
            for (int i = 0; i < length; ++i) {
                high = highData[i];
                low = lowData[i];

                // Scans back over at most KDJn bars including bar i, stopping at index 0; for KDJn
                // 9 and i 3, j runs 3 down to 0.
                for (int j = i; i - j < KDJn && j >= 0; --j) {
                    if (highData[j] > high) {
                        high = highData[j];
                    }

                    if (lowData[j] < low) {
                        low = lowData[j];
                    }
                }
                // A flat range yields 0 instead of dividing by zero; otherwise low 10, high 20 and
                // close 15 give 50.
                if (high == low) {
                    result[i] = 0.0f;
                } else {
                    result[i] = (closeData[i] - low) / (high - low) * 100.0f;
                }
            }
        }

        return result;
    }

    public static float[] calculateRSI(float[] data, int length, int RSIn) {
        float[] result = new float[length];
        int up, down;
        float sum1, sum2;
        if (length > 0) {
            for (int i = 0; i < length; ++i) {
                up = 0;
                down = 0;
                sum1 = sum2 = 0.0f;
                // Each entry is read as a signed change; zeros count as neither gains nor losses.
                for (int j = i; i - j < RSIn && j >= 0; --j) {
                    if (data[j] > 0.0f) {
                        sum1 += data[j];
                        up++;
                    } else if (data[j] < 0.0f) {
                        sum2 -= data[j];
                        down++;
                    }
                }

                // A window with no gains gives 0, and gains without losses give 100.
                if (up == 0) {
                    result[i] = 0.0f;
                } else if (down == 0) {
                    result[i] = 100.0f;
                } else {
                    // Both sums are divided by the full RSIn even early on, so the divisors cancel
                    // and the result is gains/(gains+losses)*100; gains 6 and losses 2 give 75.
                    float n = RSIn;
                    sum1 /= n;
                    result[i] = sum1 / (sum2 / n + sum1) * 100.0f;
                }
            }
        }

        return result;
    }

    public static float[] calculateRSI2(float[] data, int length, int n) {
        float[] result = new float[length];
        int period;
        for (int i = 0; i < length; i++) {
            // Same growing window as calculateSMA, capped at n.
            period = Math.min(i + 1, n);
            float sumGain = 0;
            float sumLoss = 0;
            for (int j = 0; j < period; j++) {
                int index = i - j;
                if (data[index] > 0) {
                    sumGain += data[index];
                } else if (data[index] < 0) {
                    sumLoss += data[index];
                }
            }

            // 计算相对强弱指数
            sumLoss = -sumLoss;
            // No losses gives 100 even when the window has no gains either, whereas calculateRSI
            // gives 0 for a window without gains.
            if (sumLoss == 0) {
                result[i] = 100;
            } else {
                // For gains 6 and losses 2, rs is 3 and the result is 3/4*100 = 75.
                float rs = sumGain / sumLoss;
                result[i] = rs / (1 + rs) * 100;
            }
        }

        return result;
    }
}
