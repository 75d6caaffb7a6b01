/*
 * Converts ints and strings to and from byte arrays stored low byte first, and pads, copies or
 * slices arrays at given offsets.
 */
package com.ixnelia.soc.comm.util;

public class ByteHelper {
	/**
	 * Low byte first: 0x1234 with length 2 gives {0x34, 0x12}.
	 */
	public final static byte[] intToByteArray(int value, int length) {
		byte b[] = new byte[length];
		for (int i = 0; i < length; ++i) {
			b[i] = (byte) (value >>> (i * 8));
		}
		return b;
	}

	/**
	 * Input longer than length is cut to length, and shorter input is padded with zeros.
	 */
	public static byte[] fillBytesByZero(byte[] bytes, int length) {
		byte[] result = new byte[length];
		int count = bytes.length;
		if (count > length) {
			count = length;
		}
		for (int i = 0; i < count; i++) {
			result[i] = bytes[i];
		}
		for (int i = count; i < length; i++) {
			result[i] = 0;
		}
		return result;
	}

	public static void byteArrayCopy(byte[] inData, byte[] outData, int pos) {
		for (int i = 0; i < inData.length; i++) {
			outData[pos + i] = inData[i];
		}
	}

	/**
	 * Reads len bytes from startIdx, low byte first; {0xFF} with len 1 builds 255, then sign
	 * extension makes it -1. An exception returns whatever was built so far.
	 */
	public final static int byteArrayToInt(byte b[], int startIdx, int len) {
		int v = 0;
		int lastIdx = startIdx + len;
		int stopIdx = lastIdx;
		try {

			for (int i = startIdx; i < stopIdx; i++) {
				v |= ((0x000000ff & b[i]) << ((i - startIdx) * 8));
			}
			// sign-extend values shorter than four bytes
			if (len < 4 && b[lastIdx - 1] < 0) {
				for (int i = len; i < 4; i++) {
					v |= ((0x000000ff) << (i * 8));
				}
			}
		} catch (Exception e) {
		}
		return v;
	}

	public static String byteToString(byte[] data, int pos, int length,
			String deviceEncoding) {
		String result = "";
		int j = 0;
		try {
			// Stops at the first zero byte or after length bytes; each 0x0D is then dropped, so
			// 'A',0x0D,'B',0 gives "AB". Any failure leaves the empty result.
			while (j < length && data[pos + j] != 0) {
				j++;
			}
			if (j > 0) {
				byte[] tempdata = new byte[j];
				int validLen = 0;
				for (int i = 0; i < tempdata.length; i++) {
					byte a = data[pos + i];
					if (a == 0x0D) {
						validLen++;
						continue;
					}
					tempdata[i - validLen] = a;
				}
				result = new String(tempdata, 0, tempdata.length - validLen,
						deviceEncoding);
			}
		} catch (Exception e) {
		}
		return result.trim();
	}

	/**
	 * The length of outData sets how many bytes are read, starting at pos in inData.
	 */
	public static void subArray(byte[] inData, byte[] outData, int pos) {
		for (int i = 0; i < outData.length; i++) {
			outData[i] = inData[pos + i];
		}
	}

}
