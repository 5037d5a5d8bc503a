package com.alvavia.wiseodor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Clob;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtil {
	/**
	 * Escapes regex metacharacters except * ? ;, which compileWildcardPattern later turns into
	 * wildcards and alternatives.
	 */
	private static final Pattern escapePattern = Pattern.compile("(\\.|\\\\|\\[|\\]|\\^|\\$|\\+|\\{|\\}|\\(|\\)|\\|)");
	private static final Pattern asteriskPattern = Pattern.compile("\\*");
	private static final Pattern questionmarkPattern = Pattern.compile("\\?");
	private static final Pattern multiplePattern = Pattern.compile("\\;");

    /**
     * Joins the non-empty parts with "-": ("123", "", "45") gives "123-45" and ("", "45", "67")
     * gives "45-67". A missing key counts as empty; a null map yields "".
     */
    public static String getBiz_no (HashMap<String, String> a_hm) {
        String rtn = "";
        String biz_no1 = "";
        String biz_no2 = "";
        String biz_no3 = "";
        try {
            biz_no1 = a_hm.get("biz_no1")==null?"":a_hm.get("biz_no1");
            biz_no2 = a_hm.get("biz_no2")==null?"":a_hm.get("biz_no2");
            biz_no3 = a_hm.get("biz_no3")==null?"":a_hm.get("biz_no3");

            rtn += biz_no1;

            if (!biz_no2.equals("")) {
                rtn += biz_no1.equals("")?"":"-";
                rtn += biz_no2;
            }

            if (!biz_no3.equals("")) {
                rtn += rtn.equals("")?"":"-";
                rtn += biz_no3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn;
    }

    public static String isoToKr(String a_msg) {
        String msg="";
        try {
            // Reinterprets each char as one ISO-8859-1 byte and decodes those bytes as EUC-KR. A
            // null a_msg throws NullPointerException.
            msg = new String( a_msg.getBytes("8859_1"), "EUC-KR");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return msg;
    }
    public static String isoToKr2(String a_msg) {
        String msg="";
        try {
            msg = new String( (a_msg).getBytes("8859_1"), "EUC-KR");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return msg;
    }
	public static String toUS(String a_msg) {
		String msg=null;
		try {
			// Reverse of isoToKr; null input returns "".
			msg = new String(a_msg.getBytes("EUC_KR"), "8859_1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch(NullPointerException nullErr) {
			return "";
		}
		return msg;
	}
	
	/**
	 * 
	 * @param source 원본 스트링
	 * @param len 소숫점 자리수
	 * @return 변환된  stirng
	 */
	public static String setDecimal(String source, int len) { // 소수점 반환 처리
		// Truncates, never rounds, and pads with zeros: ("3.14159", 2) gives "3.14" and ("7", 3)
		// gives "7.000". With len 0 or less, only the integer part is returned, without the point.
		int pindex, oindex;
		int slen = source.length();
		pindex = source.indexOf('.');
		StringBuffer r = new StringBuffer();

		r.append(pindex < 0 ? source : source.substring(0,pindex));  // 정수

		oindex = pindex < 0 ? slen : pindex;

		for(int i=1; i<=len; i++) {
			if (i==1) r.append("."); // 소수점 붙임

			r.append(oindex+i < slen ? source.charAt(oindex+i) : '0');
		}

		return r.toString();

	}

	/**
	 * <pre>
	 * 텍스트를 주어진 길이에 맞추어서 자른다.
	 * </pre>
	 * @param PrmText String 대상 텍스트
	 * @param PrmLen int 자를 길이
	 * @return String 처리한 string
	 */
	public static String cutText(String PrmText, int PrmLen) {

		String text = "";
		// Whitespace-only text also returns "", even though it is not null.
		if(PrmText == null || PrmText.trim().length() == 0 ) {
			return text;
		} else  if(PrmText.length()<= PrmLen) {
			return PrmText;
		} else {
			text = PrmText.substring(0, PrmLen);
		}
		return text;
	}

	/**
	 * <pre>
	 * 텍스트를 주어진 길이에 맞추어서 자른다.
	 * </pre>
	 * @param PrmText String 대상 텍스트
	 * @param PrmLen int 자를 길이
	 * @param PrmAddStr String 자르고 붙일 문자
	 * @return String 처리한 string
	 */
	public static String cutText(String PrmText, int PrmLen, String PrmAddStr) {

		String text = "";
		if(PrmText == null || PrmText.trim().length() == 0 ) {
			return text;
		} else  if(PrmText.length()<= PrmLen) {
			return PrmText;
		} else {
			text = PrmText.substring(0, PrmLen);

			return text+PrmAddStr;
		}
	}
	
	/**
	 * <pre>
	 * 텍스트를 주어진 길이에 맞추어서 자르고 좌우로 strLen 문자열을 붙여준다.
	 * ex) cutText("테스트입니다.", 1, 3, "*");
	 * 결과 : *스트입*
	 * </pre>
	 * @param s String 대상 텍스트
	 * @param len int 자를 길이
	 * @param pos int 자를 문자열의 위치
	 * @param strLen String 자를 길이의 좌우에 붙일 내용
	 * @return String 처리한 string
	 */
	public static String cutText(String s, int pos, int len, String strLen) {
		String text = "";
		// Returns s unchanged, without the markers, when pos is past the end or pos + len reaches
		// the end. A negative pos counts as 0.
		if (s == null || s.trim().length() == 0) {
			return text;
		} else {
			
			int slen = s.length();
			
			if(pos < 0)
				pos = 0;
			
			if(slen <= pos)
				return s;
			
			int cutLen = pos + len;
			
			if(slen <= cutLen) {
				return s;
			}else	{		
				return strLen + (s.substring(pos,cutLen)) + strLen;				
			}
		}
	}

	/**
	 * Chars above 127 count as two bytes. The cut keeps at most len - 1 such bytes and appends
	 * publisher, e.g. ("abcdefg", 5, "..") gives "abcd..". Text within len MS949 bytes is returned
	 * as is.
	 */
	public static String cutByte(String s, int len, String publisher){
		// 1byte 단위 변환(ex:한글을 2Byte)
		String dispVal = s;
		try{
			if(s == null){ return "";}
			if(s.getBytes("MS949").length > len){
				int n=0;
				int idx=0;
				int max=len;
				while(++n<max){
					if(s.charAt(idx++)>127) n++;
				}
				dispVal = s.substring(0,idx) + publisher;
			}
		}catch(UnsupportedEncodingException e){}
		return dispVal;
	}

	public static String replace(String ret, String find, String replace) {
		int from = 0;
		while (true) {
			int index = ret.indexOf(find, from);
			// An empty find returns ret unchanged; without this check the loop would never end.
			if (index == -1 || find.length() == 0)
				break;
			ret = new StringBuffer(ret.substring(0, index)).append(replace)
					.append(ret.substring(index + find.length())).toString();
			// The search resumes after the inserted text, so a replacement containing find is not
			// replaced again: replace("aa", "a", "aa") gives "aaaa".
			from = index + replace.length();
		}
		return ret;
	}

	/**
	 * <pre>
	 * null 값을 정의한 문자열로 변환
	 * </pre>
	 * @param obj Object
	 * @param value value가 null일때 값
	 *
	 * @return  String
	 */
	public static String nvl(Object obj, String value) {
		String str = (obj != null) ? String.valueOf(obj) : value;
		return str;
	}

	public static String nvl(Object obj) {
		String str = (obj != null) ? String.valueOf(obj) : "";
		return str;
	}
	
	public static String empty(String obj, String value) {
		// Null and "" both fall back to value; whitespace does not.
		String str = (obj != null && obj.length()!=0) ? String.valueOf(obj) : value;
		return str;
	}

	/**
	 * 스트링 값들을 비교(NULL체크까지)해주는 함수
	 * @param str1 String
	 * @param str2 String
	 * @return 같으면 true, 다르면 false
	 */
	public static boolean isEqual(String str1, String str2) {
		boolean value;
		// Two nulls compare as not equal here.
		if (str1 == null || str2 == null) 
			value = false;
		else 
			value = str1.equals(str2);
			
		return value;
	}

	/**
	 * 스트링 값들을 비교(NULL체크까지)해주는 함수
	 * @param str1 String
	 * @param str2 String
	 * @return 다르면 true, 같으면 false
	 */
	public static boolean isNotEqual(String str1, String str2) {
		boolean value;
		// Two nulls count as different here.
		if (str1 == null || str2  == null) 
			value = true;
		else 
			value = !str1.equals(str2);	
		return value;
	}	

    public static boolean isEmpty(String str1) {
    	if(str1 == null || str1.equals("")) { return true; } 
    	else                                { return false; }
    }
    public static boolean isNotEmpty(String str1) {
    	if(str1 == null || str1.equals("")) { return false; } 
    	else                                { return true;  }
    }
    public static boolean isInString(String a_string, String[] a_strings) {
    	for(int k=0; k<a_strings.length; k++) {
    		// A null a_string throws NullPointerException unless the array is empty.
    		if (a_string.equals(a_strings[k])) return true;
    	}
    	return false;
    }

    public static boolean isNotNull(Object obj) {
    	if(obj != null) { return true; } 
    	else                                { return false; }
    }
    public static boolean isNull(Object obj) {
    	if(obj == null) { return true; } 
    	else                                { return false; }
    }
	
	public static Pattern compileWildcardPattern(String wildcard) {
		return compileWildcardPattern(wildcard, false);
	}
	
	public static Pattern compileWildcardPattern(String wildcard, boolean ignoreCase) {
		// Escaping must come first, or the parentheses and pipes added below would themselves be
		// escaped. Example: "a*.txt;b?" becomes "(a(.*)\.txt)|(b(.))". The pattern is unanchored,
		// so find() matches substrings; use matches() for whole strings.
		wildcard = escapePattern.matcher(wildcard).replaceAll("\\\\$1");
		wildcard = asteriskPattern.matcher(wildcard).replaceAll("(.*)");
		wildcard = questionmarkPattern.matcher(wildcard).replaceAll("(.)");
		wildcard = multiplePattern.matcher(wildcard).replaceAll(")|(");
		return Pattern.compile("(" + wildcard + ")",
				ignoreCase == true ? Pattern.CASE_INSENSITIVE : 0);
	}

    public static String N2Br(String str) {
        // "\r\n" must be replaced first, or each Windows line break would turn into two <br>.
        str = replace(str, "\r\n", "<br>");
        str = replace(str, "\r", "<br>");
        str = replace(str, "\n", "<br>");
        return str;
    }
	
    public static String commaMask2(String moneyVal, int groupingSize) {
        // Only "" maps to "0". Null throws NullPointerException and non-numeric text throws
        // NumberFormatException. ("1234567", 3) gives "1,234,567" and ("1234567", 4) gives
        // "123,4567".
        if (moneyVal.equals("")) {
            return "0";
        }
        DecimalFormat df = new DecimalFormat();
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(); 
        decimalFormatSymbols.setGroupingSeparator(',');
        df.setGroupingSize(groupingSize);
        df.setDecimalFormatSymbols(decimalFormatSymbols); //( ',' or '.' ) 선택

        return df.format(Double.parseDouble(moneyVal)).toString();
    }

    public static String getCurrency(String val, Locale l){
    	NumberFormat fmt = null;
    	
    	// A null locale falls back to the JVM default locale.
    	if(l != null) {
    		fmt = NumberFormat.getCurrencyInstance(l);
    	} else {
    		fmt = NumberFormat.getCurrencyInstance();
    	}
        
    	fmt.setMaximumFractionDigits(3);
        return fmt.format(Double.parseDouble(val));
    }

    public static String getCurrency(String val){
        Locale l = null;
        
    	return getCurrency(val, l);
    }
    
    /**
     * 주소 정제툴에서 번지수만 리턴해주는 메쏘드
     * @param a_address (정제 주소)
     * @return
     */
    public static String getBunji (String a_address) {
        String rtn = "";
        if (a_address!=null) {
            // Returns the first run of digits and hyphens, with an optional "산" and space before
            // it: "A동 산 12-3" gives "산 12-3".
            final String reg = "(산? ?[\\d-]+)";
            java.util.regex.Matcher m =  java.util.regex.Pattern.compile(reg).matcher(a_address);
            if (m.find()) return m.group(1).trim();
        }
        return rtn;
    }
    public static String getSimpleAddr (String a_address) {
        String rtn = "";
        if (a_address!=null) {
            // Greedy, so it keeps everything up to the last space-number group: "A B 12-3 C" gives
            // "A B 12-3". A match cannot span tabs or line breaks.
            final String reg = "([\\S ]* [\\d-]+)";
            java.util.regex.Matcher m =  java.util.regex.Pattern.compile(reg).matcher(a_address);
            if (m.find()) return m.group(1).trim();
        }
        return rtn;
    }

    public static String encode(String val, String unicode) {
        String retVal = null;

        try {
            // Returns null when val is null or the charset name is unknown, since the exception is
            // swallowed.
            retVal = java.net.URLEncoder.encode(val, unicode);
        } catch (Exception e) {}

        return retVal;
    }
    
	/***
	 * p에서 s의 길이를 뺀 횟수만큼 s 앞에 padString을 붙인다
	 * @param s 대상 문자 
	 * @param p 문자열 길이
	 * @param padString 채워넣을 문자
	 * @return value 
	 */
	public static String lpad( String s, int p, String padString )
	{
		// Prepends padString p minus length times, so a multi-char pad overshoots: ("7", 3, "0")
		// gives "007" and ("7", 3, "ab") gives "abab7". A string already p long or longer is
		// unchanged.
		int i = p-s.length();
		for(int k = 0; k< i; k++)
			s = padString+s;
		return s;
	}
	/**
	 * Clob로 선언된 컬럼을 String으로 변환함
	 * 
	 * @param clobObj
	 * @return
	 * @throws SQLException
	 * @throws IOException
	 */
	public static String clobToString(Clob clobObj) throws SQLException, IOException  {
		if(clobObj == null )  return "";
		StringBuffer strOut = new StringBuffer();

		int aux = 0;

		// Clob에서 스피링 데이터를 추출할 수 있는 메서드가 없으므로
		// 입력 스트림을 사용해서 String 으로 변환함
		BufferedReader br = new BufferedReader(clobObj.getCharacterStream());

		try {
			while((aux = br.read()) != -1) {
			   strOut.append((char) aux);
			}
		} finally {
			// Closes the reader even when reading fails.
			br.close();
		}
		return strOut.toString();
	}

}
