/*
 * Static helpers for three jobs: random numbers in a range, zlib compress and inflate of whole
 * byte arrays through a 1 KB buffer, and decoding a NUL-terminated byte field into a trimmed
 * String without carriage returns. Each call builds its own Random, Deflater or Inflater and keeps
 * no state between calls.
 */
package com.evdevan.comm.base;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class RDSHelpUtils {
    public static int getRandomInt(int from, int to) {

        // The result is in [from, to). to must exceed from, or nextInt throws. For example, (3,7)
        // yields 3 to 6.
        return from + new Random().nextInt(to - from);
    }


    public static float randomFloat(int from, int to) {
        return from + (to - from) * new Random().nextFloat();
    }

    public static double getRandomDouble(double min, double max) {
        double number = 0.0;
        Random rand = new Random();
        double ran = rand.nextDouble();
        double r = min + (max - min) * ran;
        // DecimalFormat rounds half-even to two decimals, e.g. 1.23456 becomes 1.23. Locale.ROOT
        // keeps '.' as the separator so parseDouble can read it back.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        number = Double.parseDouble(df.format(r));
        return number;
    }

    public static byte[] decompress(byte[] bytes) {
        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(bytes);
        // The input length is only a starting capacity; the stream grows as needed.
        ByteArrayOutputStream o = new ByteArrayOutputStream(bytes.length);
        try {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                // truncated input would otherwise loop forever
                if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    break;
                }
                o.write(buf, 0, i);
            }
            // bytes is replaced only when the loop completes, so an exception returns the input
            // unchanged.
            bytes = o.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                o.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // end releases the native zlib memory, which garbage collection alone would not free
        // promptly.
        decompresser.end();
        return bytes;

    }

    public static byte[] compress(byte[] bytes) {

        Deflater compresser = new Deflater();
        compresser.reset();
        compresser.setInput(bytes);

        // finish marks the input as complete, which lets finished() become true and the loop end.
        compresser.finish();
        ByteArrayOutputStream o = new ByteArrayOutputStream(bytes.length);
        try {
            byte[] buf = new byte[1024];
            while (!compresser.finished()) {
                int i = compresser.deflate(buf);
                o.write(buf, 0, i);
            }
            bytes = o.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                o.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        compresser.end();
        return bytes;

    }

    /**
     * Reads at most maxSize bytes from start and stops at the first 0x00. It drops every 0x0D
     * byte, decodes the rest with encoding and trims the result. For example, 'A',0x0D,'B',0x00
     * gives i=3, delNum=1 and "AB". Any exception, such as an index past the array or an unknown
     * encoding, yields an empty string.
     */
    public static String byteToString(byte[] data, int start, int maxSize, String encoding) {

        StringBuffer sb = new StringBuffer();
        try {
            int i = 0;
            while (i < maxSize && data[start + i] != 0x00) {
                i++;
            }
            if (i > 0) {
                byte[] byteArray = new byte[i];
                int delNum = 0;
                for (int j = 0; j < byteArray.length; j++) {

                    if (data[start + j] == 0x0D) {
                        delNum++;
                        continue;
                    }
                    // Writing at j - delNum packs the kept bytes to the front; the tail is
                    // excluded by the decode length below.
                    byteArray[j - delNum] = data[start + j];
                }

                String s = new String(byteArray, 0, byteArray.length - delNum, encoding);
                sb.append(s);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return sb.toString().trim();
    }
}
