package com.ixnelia.soc.service;

import com.ixnelia.soc.comm.util.DateHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Calendar;

/**
 * Small helpers of the trade service: dates as the protocol writes them, and copies of the
 * reported movements that a screen may change without touching the kept ones.
 */
public class SOC_Tools {

	public static String calendarToString(Calendar calendar, String format) {
		return DateHelper.getFormatDateTime(calendar, format);
	}

	/** A deep copy of a serializable object graph; null if it can't be copied. */
	public static Object deepClone(Serializable object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
