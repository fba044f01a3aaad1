package com.minofen.appbasemodule.securety;

import static org.junit.Assert.assertEquals;

import com.minofen.appbasemodule.utils.Utils;

import org.junit.Test;

/** MD5 digests (cache keys, the register password) are 32 lower-case hex digits, leading zeros kept, text hashed as UTF-8. */
public class HashUtilTest {
    @Test
    public void md5IsZeroPaddedLowerHexOfUtf8() {
        // This digest starts with eight zeros, so dropped leading zeros would show as a shorter
        // string.
        assertEquals("0000000018e6137ac2caab16074784a6",
                HashUtil.GetHashCode("jk8ssl", HashUtil.HashType.MD5.toString()));
        assertEquals("b73b757f8ac049aa3fac8e9f12518a8f", Utils.getMD5("保险"));
    }
}
