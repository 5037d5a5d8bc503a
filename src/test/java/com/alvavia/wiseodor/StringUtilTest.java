/*
 * Unit tests for StringUtil's static helpers, run on plain JUnit with no Android runner. They
 * cover equality and emptiness checks with defaults, cutting and padding text, number and currency
 * formatting, charset round trips and URL encoding, wildcard patterns, and pulling business
 * numbers and address parts apart, plus reading a Clob's text. Each assertion pins one input to
 * its exact output, including the null, empty and no-match cases.
 */
package com.alvavia.wiseodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.sql.rowset.serial.SerialClob;

import org.junit.Test;

public class StringUtilTest {
    @Test
    public void checksAndDefaults() {
        assertTrue(StringUtil.isEqual("a", "a"));
        assertFalse(StringUtil.isEqual("a", "b"));
        // isEqual treats two nulls as unequal, and isNotEqual with null is true.
        assertFalse(StringUtil.isEqual(null, null));
        assertTrue(StringUtil.isNotEqual("a", null));
        assertFalse(StringUtil.isNotEqual("a", "a"));
        assertTrue(StringUtil.isEmpty(null) && StringUtil.isEmpty(""));
        // A single space counts as not empty, because emptiness is checked without trimming.
        assertFalse(StringUtil.isEmpty(" "));
        assertTrue(StringUtil.isNotEmpty(" "));
        assertFalse(StringUtil.isNotEmpty(null) || StringUtil.isNotEmpty(""));
        assertTrue(StringUtil.isNull(null) && StringUtil.isNotNull(""));
        assertFalse(StringUtil.isNull("") || StringUtil.isNotNull(null));
        assertEquals("d", StringUtil.nvl(null, "d"));
        // nvl turns any non-null object into its string form, so 5 becomes "5".
        assertEquals("5", StringUtil.nvl(5, "d"));
        assertEquals("", StringUtil.nvl(null));
        assertEquals("d", StringUtil.empty("", "d"));
        assertEquals("d", StringUtil.empty(null, "d"));
        assertEquals("x", StringUtil.empty("x", "d"));
        assertTrue(StringUtil.isInString("b", new String[] {"a", "b"}));
        assertFalse(StringUtil.isInString("c", new String[] {"a", "b"}));
    }

    /**
     * The timeout turns a call that never returns into a failure.
     */
    @Test(timeout = 10000)
    public void shapesTextAndNumbers() {
        // Blank input cuts to "". Text no longer than the limit comes back without the suffix.
        assertEquals("", StringUtil.cutText(" ", 3));
        assertEquals("abc", StringUtil.cutText("abcdef", 3));
        assertEquals("ab", StringUtil.cutText("ab", 3));
        assertEquals("abc..", StringUtil.cutText("abcdef", 3, ".."));
        assertEquals("ab", StringUtil.cutText("ab", 3, ".."));
        // Three characters are taken from index 1, "스트입", and the mark goes on both sides. Text of
        // at most 3 characters comes back whole, even with start 1.
        assertEquals("*스트입*", StringUtil.cutText("테스트입니다.", 1, 3, "*"));
        assertEquals("테스트", StringUtil.cutText("테스트", 1, 3, "*"));
        // A limit of 4 bytes keeps two Hangul characters, so each counts as 2 bytes. "가나" fits
        // exactly and gets no suffix.
        assertEquals("가나..", StringUtil.cutByte("가나다라", 4, ".."));
        assertEquals("가나", StringUtil.cutByte("가나", 4, ".."));
        assertEquals("", StringUtil.cutByte(null, 4, ".."));
        assertEquals("007", StringUtil.lpad("7", 3, "0"));
        assertEquals("a+b+c", StringUtil.replace("a-b-c", "-", "+"));
        // Inserted text is not searched again, so "-" becomes "--" without looping, and an empty
        // search string leaves the input as it is.
        assertEquals("a--b--c", StringUtil.replace("a-b-c", "-", "--"));
        assertEquals("abc", StringUtil.replace("abc", "", "+"));
        // "\r\n" counts as one break, and a lone "\r" or "\n" each counts as one too.
        assertEquals("a<br>b<br>c<br>d", StringUtil.N2Br("a\r\nb\rc\nd"));
        assertEquals("3.100", StringUtil.setDecimal("3.1", 3));
        assertEquals("1.23", StringUtil.setDecimal("1.2345", 2));
        // The result is padded or cut to the given number of decimal places, so "5" becomes
        // "5.00".
        assertEquals("5.00", StringUtil.setDecimal("5", 2));
        assertEquals("1,234,567", StringUtil.commaMask2("1234567", 3));
        // An empty number prints as "0".
        assertEquals("0", StringUtil.commaMask2("", 3));
        // With the US locale, 1234.5678 gets a dollar sign, comma grouping and three decimals,
        // rounded to .568.
        assertEquals("$1,234.568", StringUtil.getCurrency("1234.5678", Locale.US));
    }

    @Test
    public void convertsCharacterSetsAndEncodesUrls() {
        // Hangul sent through toUS comes back unchanged from both isoToKr and isoToKr2.
        String iso = StringUtil.toUS("한글");
        assertEquals("한글", StringUtil.isoToKr(iso));
        assertEquals("한글", StringUtil.isoToKr2(iso));
        assertEquals("", StringUtil.toUS(null));
        // Encoding is form style: each UTF-8 byte of 가 becomes %XX and a space becomes "+". An
        // unknown charset gives null.
        assertEquals("%EA%B0%80+b", StringUtil.encode("가 b", "UTF-8"));
        assertNull(StringUtil.encode("가", "no-such-charset"));
    }

    @Test
    public void matchesPatternsAndParses() {
        // ";" separates alternatives, "*" matches any run, "?" matches one character and "."
        // matches only itself. Matching is case-sensitive unless the second argument is true.
        Pattern files = StringUtil.compileWildcardPattern("*.txt;a?c");
        assertTrue(files.matcher("notes.txt").matches());
        assertTrue(files.matcher("abc").matches());
        assertFalse(files.matcher("notes_txt").matches());
        assertFalse(files.matcher("ABC").matches());
        assertTrue(StringUtil.compileWildcardPattern("a?c", true).matcher("ABC").matches());

        HashMap<String, String> biz = new HashMap<String, String>();
        // Parts are joined with "-", missing parts are skipped, and an empty map gives "".
        assertEquals("", StringUtil.getBiz_no(biz));
        biz.put("biz_no2", "45");
        biz.put("biz_no3", "67890");
        assertEquals("45-67890", StringUtil.getBiz_no(biz));
        biz.put("biz_no1", "123");
        assertEquals("123-45-67890", StringUtil.getBiz_no(biz));

        // getBunji returns the lot number, keeping a leading "산 ". getSimpleAddr keeps the address
        // up to that number and returns "" when there is none.
        assertEquals("123-45", StringUtil.getBunji("서울시 강남구 역삼동 123-45"));
        assertEquals("산 12-3", StringUtil.getBunji("강원도 평창군 산 12-3"));
        assertEquals("", StringUtil.getBunji(null));
        assertEquals("서울시 강남구 역삼동 123-45", StringUtil.getSimpleAddr("서울시 강남구 역삼동 123-45 행복빌딩"));
        assertEquals("", StringUtil.getSimpleAddr("주소 없음"));
    }

    @Test
    public void readsAClobsText() throws Exception {
        // Line endings come back as stored, "\n" and "\r\n" alike, and a null Clob gives "".
        assertEquals("line1\nline2\r\n", StringUtil.clobToString(new SerialClob("line1\nline2\r\n".toCharArray())));
        assertEquals("", StringUtil.clobToString(null));
    }
}
