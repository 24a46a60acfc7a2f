/*
 * Binary serializer and deserializer that stores all multi-byte values in little-endian order. The
 * writing side (no-argument constructor) fills an in-memory byte array through a DataOutputStream,
 * reversing each value's bytes. The reading side (byte[] constructor or setInput) wraps the bytes
 * in a ByteBuffer set to little-endian order. Strings, byte arrays and arrays are length-prefixed,
 * with -1 for null and 0 for empty. Objects are written as a 1 or -1 flag and then handled by
 * their own Streamable writeTo or readFrom. Reads must follow the exact order of the writes,
 * because nothing in the stream marks where a field begins.
 */
package app.data;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DataStream {
	/**
	 * Read cursor, set only by the byte[] constructor or setInput. Each read method advances its
	 * position.
	 */
	ByteBuffer buffer = null;
	/**
	 * Write side; toBytes nulls this and dataOut, so any write after toBytes throws
	 * NullPointerException.
	 */
	ByteArrayOutputStream byteOut = null;
	DataOutputStream dataOut = null;

	public DataStream() {
		byteOut = new ByteArrayOutputStream();
		dataOut = new DataOutputStream(byteOut);
	}

	public DataStream(int size) {

	}

	/**
	 * Little-endian order is needed here because every write method reverses bytes before
	 * DataOutputStream writes them big-endian.
	 */
	public DataStream(byte[] data) {
		buffer = ByteBuffer.wrap(data);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * Replaces the whole read buffer, so reading starts again at position 0 of the new data.
	 */
	public void setInput(byte[] data) {
		buffer = ByteBuffer.wrap(data);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
	}

	public byte[] toBytes() {
		// The bytes are copied out before the streams are closed, so closing cannot lose data.
		byte[] b = byteOut.toByteArray();
		try {
			dataOut.close();
			byteOut.close();
		} catch (IOException e) {
		}
		dataOut = null;
		byteOut = null;
		return b;
	}

	public void writeInt(int value) {
		try {
			// DataOutputStream writes big-endian, so reversing first gives little-endian bytes:
			// the value 1 goes out as 01 00 00 00.
			dataOut.writeInt(Integer.reverseBytes(value));
		} catch (IOException e) {
		}
	}

	/**
	 * Writes one byte. readBool accepts any nonzero byte as true, not just 1.
	 */
	public void writeBool(boolean val) {
		int c = 0;
		if (val)
			c = 1;
		try {
			dataOut.write(c);
		} catch (IOException e) {
		}
	}

	public void writeDouble(double data) {
		// Stores the raw IEEE bit pattern as a long, which readDouble reads back with getDouble on
		// the little-endian buffer.
		writeLong(Double.doubleToLongBits(data));
	}

	public void writeString(String s) {
		if (s == null) {
			writeInt(-1);
		} else if (s.length() == 0) {
			writeInt(0);
		} else {
			try {
				// The prefix is the UTF-8 byte count, not the char count: "é" has length 1 but is
				// written as 2 then two bytes.
				byte[] sb = s.getBytes("UTF-8");
				writeInt(sb.length);
				try {
					dataOut.write(sb);
				} catch (IOException e) {
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
	}

	public void writeFloat(float d) {
		writeInt(Float.floatToIntBits(d));
	}

	public void writeLong(long lv) {
		try {
			dataOut.writeLong(Long.reverseBytes(lv));
		} catch (IOException e) {

		}
	}

	public void writeDate(Date date) {
		if (date == null) {
			writeLong(0); // no date packs to 0, so readDate gives null back
			return;
		}
		// Uses the default time zone and whole seconds only, so milliseconds are lost and readDate
		// rebuilds the same value only in the same zone.
		Calendar ca = new GregorianCalendar();
		ca.setTime(date);
		int y = ca.get(Calendar.YEAR);
		long lv = 0;
		lv = y * 10000000000L; // yyyyMMddHHmmss
		lv += (ca.get(Calendar.MONTH) + 1) * 100000000L;
		// Day times 1000000 is at most 31000000, so this int product cannot overflow before it is
		// added to the long.
		lv += ca.get(Calendar.DAY_OF_MONTH) * 1000000;
		lv += ca.get(Calendar.HOUR_OF_DAY) * 10000;
		lv += ca.get(Calendar.MINUTE) * 100;
		lv += ca.get(Calendar.SECOND);
		writeLong(lv);
	}

	public void writeBytes(byte[] data) {
		if (data == null) {
			writeInt(-1);
		} else if (data.length == 0) {
			writeInt(0);
		} else {
			writeInt(data.length);
			try {
				dataOut.write(data);
			} catch (IOException e) {

			}
		}
	}

	/**
	 * Flag 1 or -1, then the object's fields through obj.writeTo.
	 */
	public void writeObject(Streamable obj) {
		if (obj == null) {
			writeInt(-1);
		} else {
			writeInt(1);
			obj.writeTo(this);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T readObject(Streamable obj) {
		Streamable result = null;
		int val = readInt();
		if (val == 1) {
			result = obj.newInstance();
			result.readFrom(this);
		}
		return (T) result;
	}

	@SuppressWarnings("unchecked")
	public <T> T[] readObjectArray(Streamable obj) {
		T[] results = null;
		int len = readInt();
		if (len == -1) {
			results = null;
		} else {
			// A length of 0 gives an empty array. Each element carries its own flag, so null
			// elements come back as null.
			results = (T[]) obj.newArray(len);
			for (int i = 0; i < len; i++) {
				((Object[]) results)[i] = readObject(obj);
			}
		}
		return results;
	}

	public void writeObjectArray(Streamable[] result) {
		if (result == null)
			writeInt(-1);
		else if (result.length == 0)
			writeInt(0);
		else {
			writeInt(result.length);
			for (int i = 0; i < result.length; i++) {
				// A null element is written as a lone -1 flag, which readObject turns back into
				// null.
				writeObject(result[i]);
			}
		}
	}

	public void writeIntArray(int[] result) {
		if (result == null)
			writeInt(-1);
		else {
			// An empty array needs no separate branch here, because its length 0 is written and
			// the loop does not run.
			writeInt(result.length);
			for (int i = 0; i < result.length; i++) {
				writeInt(result[i]);
			}
		}
	}

	public void writeStringArray(String[] result) {
		if (result == null)
			writeInt(-1);
		else {
			writeInt(result.length);
			for (int i = 0; i < result.length; i++) {
				writeString(result[i]);
			}
		}
	}

	public int readInt() {
		return buffer.getInt();
	}

	public boolean readBool() {
		return buffer.get() != 0;
	}

	public byte[] readBytes() {
		int len = readInt();
		byte[] data = null;
		// Mirrors writeBytes: -1 gives null, and 0 or any other negative length gives an empty
		// array.
		if (len > 0) {
			data = new byte[len];
			buffer.get(data);
		} else if (len == -1) {
			data = null;
		} else {
			data = new byte[0];
		}
		return data;
	}

	public double readDouble() {
		return buffer.getDouble();
	}

	public String readString() {
		String result = "";
		// Returns "" for length 0 and also for any negative length other than -1.
		int len = readInt();
		if (len > 0) {
			byte[] tmp = new byte[len];
			buffer.get(tmp);
			try {
				result = new String(tmp, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else if (len == -1) {
			result = null;
		}
		return result;
	}

	public float readFloat() {
		return buffer.getFloat();
	}

	public long readLong() {
		return buffer.getLong();
	}

	public Date readDate() {
		// Zero is the writeDate marker for a null date.
		long dv = readLong();
		if (dv == 0)
			return null;
		int y = (int) (dv / 10000000000L);
		// Each field is taken by cutting the decimal digits. For a value ending in 0709, dv %
		// 10000 gives 709, which divided by 100 gives minute 7, and dv % 100 gives second 9.
		int m = (int) (dv % 10000000000L) / 100000000;
		int d = (int) (dv % 100000000L) / 1000000;
		int H = (int) (dv % 1000000L) / 10000;
		int M = (int) (dv % 10000L) / 100;
		int S = (int) (dv % 100L);
		// A year outside 1900 to 9999 is replaced by 1900 instead of throwing.
		if (y < 1900 || y > 9999)
			y = 1900;
		GregorianCalendar date = new GregorianCalendar();
		date.set(y, m - 1, d, H, M, S);
		date.set(Calendar.MILLISECOND, 0);
		return date.getTime();
	}

	public int[] readIntArray() {
		int[] result;
		int len = readInt();
		if (len == -1) {
			result = null;
		} else {
			result = new int[len];
			for (int i = 0; i < len; i++) {
				result[i] = readInt();
			}
		}
		return result;
	}

	public long[] readLongArray() {
		long[] result;
		int len = readInt();
		if (len == -1) {
			result = null;
		} else {
			result = new long[len];
			for (int i = 0; i < len; i++) {
				result[i] = readLong();
			}
		}
		return result;
	}

	public String[] readStringArray() {
		String[] result;
		int len = readInt();
		if (len == -1) {
			result = null;
		} else {
			result = new String[len];
			for (int i = 0; i < len; i++) {
				result[i] = readString();
			}
		}
		return result;
	}

	/**
	 * Compares the count of public fields, inherited ones included, with the object's own
	 * fieldCount. On a mismatch it only prints a stack trace and does not throw. obj must
	 * implement Streamable, or the cast throws ClassCastException.
	 */
	public static void checkFieldCount(Object obj) {
		Class cls = obj.getClass();
		Field[] fields = cls.getFields();
		int myfieldCount = ((Streamable) obj).fieldCount();
		if (fields.length != myfieldCount) {
			try {
				throw new Exception("类型：" + cls.toString() + "，Bit2Obj存在问题！");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
