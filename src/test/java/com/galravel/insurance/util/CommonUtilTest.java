package com.galravel.insurance.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The reset-password rule: 6-20 chars of digits, letters and symbols, with at least one digit and one letter. */
public class CommonUtilTest {

    @Test
    public void verifyPwdRule() {
        // At 6 characters this is the shortest accepted length.
        assertTrue(CommonUtil.verifyPwd("abc123"));
        // At exactly 20 characters the upper bound is inclusive. One more character fails, as
        // below.
        assertTrue(CommonUtil.verifyPwd("Ab1!@#xyz_98765432.Z"));
        assertFalse(CommonUtil.verifyPwd("ab12c"));                  // too short
        assertFalse(CommonUtil.verifyPwd("Ab1!@#xyz_98765432.Z9"));  // too long
        assertFalse(CommonUtil.verifyPwd("12345678"));               // digits only
        assertFalse(CommonUtil.verifyPwd("abcdefgh"));               // letters only
        assertFalse(CommonUtil.verifyPwd("abc 1234"));               // space
        assertFalse(CommonUtil.verifyPwd("密码abc123"));              // not a digit, letter or symbol
        // null is rejected rather than throwing.
        assertFalse(CommonUtil.verifyPwd(null));
    }
}
