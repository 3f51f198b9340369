/*
 * Static helpers for string checks and conversions: file-type and URL tests, pattern checks for
 * email, mobile numbers and digits, blank detection, splitting into lists or fixed-size arrays,
 * lenient number parsing with defaults, and text width measurement. The type tests build their
 * candidate lists from the comma-separated constants through toArray, which goes through toList,
 * so toList's rules (trim each piece, drop blank and "null" pieces) also shape those lists. No
 * state is kept between calls.
 */
package com.norsalia.dispatch.tools;

import android.graphics.Color;
import android.graphics.Paint;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StrHelper {
	
	
	/**
	 * Comma-separated extension list read by isVideoFmt; each entry is matched as "." plus the
	 * entry anywhere in the value.
	 */
	private final static String mVideoFmt = "mp4,mkv,avi,3gp,rmvb,mov,flv";
	
	private final static String mImageFmt = "png,jpg,jpeg,gif,bmp";
	
	private final static String mHttpFmt = "http:,https:";
	
	/**
	 * True when "." plus any listed extension occurs anywhere in value, not only at the end:
	 * "a.mp4" and "a.mp4.txt" both match, "mp4" alone does not, and "A.MP4" does not since the
	 * test is case-sensitive. A null value throws NullPointerException.
	 */
	public static boolean isVideoFmt(String value)
	{
		boolean rst = false;
		
		String[] farr = toArray(mVideoFmt, ",");
		for(String fmt : farr)
		{
			if( (value.indexOf("." + fmt) != -1) && !StrHelper.isEmpty(fmt))
			{
				rst = true;
				break;
			}
		}
		
		return rst;
	}
	
	public static boolean isImageFmt(String value)
	{
		boolean rst = false;
		
		String[] farr = toArray(mImageFmt, ",");
		for(String fmt : farr)
		{
			if( (value.indexOf("." + fmt) != -1) && !StrHelper.isEmpty(fmt))
			{
				rst = true;
				break;
			}
		}
		
		return rst;
	}

	public static boolean isHttp(String value)
	{
		boolean rst = false;
		
		String[] farr = toArray(mHttpFmt, ",");
		for(String fmt : farr)
		{
			if( (value.indexOf(fmt) != -1) && !StrHelper.isEmpty(fmt))
			{
				rst = true;
				break;
			}
		}
		
		return rst;
	}
	
	/**
	 * matches() requires the whole string to fit the pattern, and the pattern is compiled again on
	 * every call.
	 */
	public static boolean isEmail(String strEmail) {
		Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}
	
	//判断手机号码是否合法
	public static boolean isMobile(String mobiles) {
		//手机号正则表达式
		Pattern p = Pattern.compile("^[1][345678][0-9]{9}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * Matches zero or more ASCII digits, so "" returns true and "-1" returns false; there is no
	 * length limit, so true does not mean Integer.parseInt will succeed.
	 */
	public static boolean isInt(String integer) {
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(integer);
		return m.matches();
	}
	
	/**
	 * The class matches one character and matches() spans the whole input, so only single-letter
	 * strings pass: "a" is true, "ab" is false. isChina below works the same way for one
	 * character.
	 */
	public static boolean isAbcd(String contrAbcd) {
		Pattern p = Pattern.compile("[a-zA-Z]");
		Matcher m = p.matcher(contrAbcd);
		return m.matches();
	}
	
	public static boolean isChina(String value) {
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(value);
		return m.matches();
	}

	/**
	 * Treats null, whitespace-only text and the word "null", also with surrounding spaces, as
	 * empty: " null " returns true.
	 */
	public static boolean isEmpty(String value) {
		return (value == null || "".equals(value) || "null".equals(value) || ("".equals(value.trim())) || ("null"
				.equals(value.trim())));
	}
	

	

	/**
	 * Parses the decimal text exactly, then rounds half up to point places: "2.675" with 2 gives
	 * 2.68. Malformed text throws NumberFormatException.
	 */
	public static BigDecimal toDecimal(String value, int point) {
		BigDecimal val = new BigDecimal(value);
		return val.setScale(point, BigDecimal.ROUND_HALF_UP);
	}

	public static BigDecimal toDecimal(float value, int point) {
		BigDecimal val = new BigDecimal(value);
		return val.setScale(point, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * The double is converted to its exact binary value, so new BigDecimal(2.675) is slightly
	 * below 2.675 and scale 2 gives 2.67, not 2.68; the float overload above behaves the same way.
	 */
	public static BigDecimal toDecimal(double value, int point) {
		BigDecimal val = new BigDecimal(value);
		return val.setScale(point, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Splits on a literal separator, trims each piece and keeps only pieces isEmpty does not
	 * reject: " a, ,null,b " with "," gives [a, b]. An empty str gives an empty list.
	 */
	public static ArrayList<String> toList(String str, String strSplit) {
		int beginIndex = 0;
		int endIndex = 0;
		String value;
		boolean isBreak = false;
		ArrayList<String> array = new ArrayList<String>();
		while(true)
		{
			endIndex = str.indexOf(strSplit, beginIndex);
			if(endIndex != -1)
				value = str.substring(beginIndex, endIndex).trim();
			else
			{
				value = str.substring(beginIndex).trim();
				isBreak = true;
			}
			
			if(!isEmpty(value))
				array.add(value);
			
			if(isBreak)
				break;
			
			// Steps past the whole separator just found before the next search.
			beginIndex = endIndex + strSplit.length();
		}
		
		return array;
	}
	
	public static String[] toArray(String str, String strSplit) {
		ArrayList<String> data = toList(str, strSplit);
		
		String[] rst = new String[data.size()];
		return data.toArray(rst);
	}

	/**
	 * Always returns exactly splitCnt slots: missing tokens become "" and extra tokens are
	 * dropped, so "a,b" with 3 gives [a, b, ""].
	 */
	public static String[] toArray(String value, String split, int splitCnt) {
		String[] array = new String[splitCnt];
		String[] tempArray = toArray(value, split);
		for (int i = 0; i < splitCnt; i++) {
			try {
				// Indexing past tempArray throws, and the catch fills that slot with "".
				array[i] = tempArray[i];
			} catch (Exception ex) {
				array[i] = "";
			}
		}
		return array;
	}

	public static int[] toIntArray(String value, String split, int splitCnt) {
		int[] array = new int[splitCnt];
		// Unlike toList, String.split treats split as a regular expression and keeps untrimmed
		// pieces; "1,x" with 3 gives [1, 0, 0] because toInt falls back to 0 and the missing third
		// slot is caught.
		String[] tempArray = value.split(split);
		for (int i = 0; i < splitCnt; i++) {
			try {
				array[i] = toInt(tempArray[i], 0);
			} catch (Exception ex) {
				array[i] = 0;
			}
		}
		return array;
	}

	/**
	 * Any failure, including a null value or text with spaces such as " 5", returns defvalue.
	 */
	public static int toInt(Object value, int defvalue) {
		int rst;
		try {
			rst = Integer.parseInt(value.toString());
		} catch (Exception ex) {
			rst = defvalue;
		}
		return rst;
	}

	public static long toLong(Object value, int defvalue) {
		long rst;
		try {
			rst = Long.parseLong(value.toString());
		} catch (Exception ex) {
			rst = defvalue;
		}
		return rst;
	}
	
	public static double toDouble(Object value, int defvalue) {
		double rst;
		try {
			rst = Double.parseDouble(value.toString());
		} catch (Exception ex) {
			rst = defvalue;
		}
		return rst;
	}
	
	public static float toFloat(Object value, int defvalue) {
		float rst;
		try {
			rst = Float.parseFloat(value.toString());
		} catch (Exception ex) {
			rst = defvalue;
		}
		return rst;
	}

	/**
	 * Boolean.parseBoolean returns true only for "true" in any letter case and false for null or
	 * any other text.
	 */
	public static boolean toBool(String value)
	{
		boolean rst = false;
		try{
			rst = Boolean.parseBoolean(value);
		} catch (Exception ex){
		}
		return rst;
	}
	
	/**
	 * Measures with a fresh Paint at its default text size, so the pixel width does not follow any
	 * view's text size.
	 */
	public static float toTextWidth(String displayText)
	{
		Paint mPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.WHITE);
		return mPaint.measureText(displayText);
	}
}
