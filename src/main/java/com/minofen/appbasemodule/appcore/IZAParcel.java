package com.minofen.appbasemodule.appcore;

/**
 * 配合 ZAParcel 使用
 *
 */
public interface IZAParcel {
  /**
   * Returns this object's data written into a ZAParcel, to be read back in the same order.
   */
  ZAParcel toZAParcelData();
  void recycle();
}
