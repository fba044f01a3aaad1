/*
 * Wraps a native buffer identified by the int handle that nativeCreate returns, and every read and
 * write forwards that handle. Bytes, booleans and ints all travel through nativeWriteInt, so they
 * must be read back with the matching int-based readers. Arrays use -1 as a null marker. recycle
 * hands the handle to nativeFreeBuffer, while mNativePtr keeps its old value afterwards.
 */
package com.minofen.appbasemodule.appcore;

/**
 * ZAParcel 类似于Android的Parcel, 数据由 native 端保存, 按写入顺序依次读取.
 */
public class ZAParcel{
	// C里面的操作类
	public int				mNativePtr;

	public final void writeByteArray(byte[] b) {
		writeByteArray(b, 0, (b != null) ? b.length : 0);
	}

	public final void writeByteArray(byte[] b, int offset, int len) {
		// A null array becomes a single int -1 and skips nativeWriteByteArray entirely.
		if (b == null) {
			writeInt(-1);
			return;
		}
		nativeWriteByteArray(mNativePtr, b, offset, len);
	}
	

	public final void writeByte(byte val) {
		// The byte is widened to an int; readByte then keeps the low 8 bits, so (byte)-1 is stored
		// as -1, masked to 255 and cast back to -1.
		nativeWriteInt(mNativePtr, val);
	}

	public final void writeInt(int val) {
		nativeWriteInt(mNativePtr, val);
	}

	public final void writeBoolean(boolean val) {
		// Stored as 1 or 0, so read it back with readInt and compare against 0.
		nativeWriteInt(mNativePtr, val ? 1 : 0);
	}

	public final void writeLong(long val) {
		nativeWriteLong(mNativePtr, val);
	}

	public final void writeFloat(float val) {
		nativeWriteFloat(mNativePtr, val);
	}

	public final void writeDouble(double val) {
		nativeWriteDouble(mNativePtr, val);
	}

	public final void writeString(String val) {
		nativeWriteString(mNativePtr, val);
	}

	public final byte[] createByteArray() {
		return nativeCreateByteArray(mNativePtr);
	}

	public final void readByteArray(byte[] val) {
		byte[] ba = createByteArray();
		// The stored array must exactly fill the destination; for example, 4 stored bytes read
		// into a byte[8] throw a RuntimeException.
		if (ba.length != val.length) {
			throw new RuntimeException("bad array lengths");
		}
		System.arraycopy(ba, 0, val, 0, ba.length);
	}

	public final byte readByte() {
		return (byte) (readInt() & 0xff);
	}

	public final int readInt() {
		return nativeReadInt(mNativePtr);
	}

	public final long readLong() {
		return nativeReadLong(mNativePtr);
	}

	public final float readFloat() {
		return nativeReadFloat(mNativePtr);
	}

	public final double readDouble() {
		return nativeReadDouble(mNativePtr);
	}

	public final String readString() {
		return nativeReadString(mNativePtr);
	}

	public ZAParcel() {
		mNativePtr = nativeCreate();
	}

	public final void recycle() {
		nativeFreeBuffer(mNativePtr);
	}

	private static native int nativeCreate();

	private static native void nativeFreeBuffer(int nativePtr);

	private static native void nativeWriteInt(int nativePtr, int val);

	private static native int nativeReadInt(int nativePtr);

	private static native void nativeWriteByteArray(int nativePtr, byte[] b,
			int offset, int len);

	private static native byte[] nativeCreateByteArray(int nativePtr);

	private static native void nativeWriteLong(int nativePtr, long val);

	private static native long nativeReadLong(int nativePtr);

	private static native void nativeWriteFloat(int nativePtr, float val);

	private static native float nativeReadFloat(int nativePtr);

	private static native void nativeWriteDouble(int nativePtr, double val);

	private static native double nativeReadDouble(int nativePtr);

	private static native void nativeWriteString(int nativePtr, String val);

	private static native String nativeReadString(int nativePtr);


  public void writeStringArray(String[] array) {
    if (array == null) {
      writeInt(-1);
      return;
    }
    // Writes a length prefix followed by each element in order, matching readStringArray; a null
    // array is written as length -1.
    writeInt(array.length);
    for (String t : array) {
      writeString(t);
    }
  }

  public String[] readStringArray() {
    int leng = readInt();
    // -1 restores a null array, while any other negative length makes the array allocation throw a
    // NegativeArraySizeException.
    if (leng == -1) {
      return null;
    }
    String[] s = new String[leng];
    for (int i = 0; i < leng; i++) {
      s[i] = readString();
    }
    return s;
  }
}
