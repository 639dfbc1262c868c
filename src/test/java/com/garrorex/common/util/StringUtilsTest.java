package com.garrorex.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void phoneMustBeElevenDigitsOfAKnownPrefix() {
        assertTrue(StringUtils.isValidPhone("13812345678"));
        assertTrue(StringUtils.isValidPhone("18512345678"));
        assertFalse(StringUtils.isValidPhone("1381234567"));
        assertFalse(StringUtils.isValidPhone("138123456789"));
        assertFalse(StringUtils.isValidPhone("12812345678"));
        assertFalse(StringUtils.isValidPhone("18412345678"));
    }

    @Test
    public void passwordLengthIsSixToTwenty() {
        assertFalse(StringUtils.isValidPassword(""));
        assertFalse(StringUtils.isValidPassword("12345"));
        assertTrue(StringUtils.isValidPassword("123456"));
        assertTrue(StringUtils.isValidPassword("12345678901234567890"));
        assertFalse(StringUtils.isValidPassword("123456789012345678901"));
    }

    @Test
    public void countsAreCutToWholeTenThousands() {
        assertEquals("9999", StringUtils.formatCount(9999));
        assertEquals("1万", StringUtils.formatCount(12345));
        assertEquals("-2万", StringUtils.formatCount(-20000));
        assertEquals("", StringUtils.positiveIntToString(0));
        assertEquals("7", StringUtils.positiveIntToString(7));
    }

    @Test
    public void ageAndResendTextsUseTheirStrings() {
        assertEquals("3-6岁", StringUtils.ageRangeText(context, 3, 6));
        assertEquals("适读年龄：3-6", StringUtils.fitAgeText(context, 3, 6));
        assertEquals("59秒后重新发送", StringUtils.smsResendText(context, 59));
        assertNull(StringUtils.smsResendText(null, 59));
    }

    @Test
    public void xmlTextCheckFlagsCharactersOutsideTheXmlRanges() {
        assertFalse(StringUtils.hasInvalidXmlChar("ok\n"));
        assertTrue(StringUtils.hasInvalidXmlChar("bad\u0001"));
    }
}
