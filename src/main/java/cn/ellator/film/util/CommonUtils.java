/*
 * String, encoding and list helpers: a base64 encoder and decoder, an md5 hex digest, small string
 * rewrites, date formatting, and ordering or grouping of cinema and show-time lists. The encoder
 * adds a space after every 60 output characters, and the decoder skips whitespace between groups,
 * so the two round-trip. The three sort methods copy the input, repeatedly move the best remaining
 * element to the result, and run in quadratic time. sortByNearest measures from the AppSession
 * location using AppUtils.haversineDistance.
 */
package cn.ellator.film.util;

import android.content.Context;

import cn.ellator.film.AppSession;
import cn.ellator.film.data.ReviewListResponse;
import cn.ellator.film.data.UserProfile;
import cn.ellator.film.data.model.Cinema;
import cn.ellator.film.data.model.SessionInfo;
import cn.ellator.film.data.model.ShowTimeInfo;
import cn.ellator.film.jy.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class CommonUtils {

	/**
	 * byte转base64
	 * @param data
	 * @return
	 */
    public static String encodeBase64(byte[] data) {
        // Standard base64 alphabet: index 0 is 'A', 26 is 'a', 52 is '0', 62 is '+' and 63 is '/'.
        final char[] CODE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
        int length = data.length;
        StringBuffer sb = new StringBuffer(data.length * 3 / 2);
        int value;
        int i = 0;
        int code;
        
		// 每输出15组4个字符后插入一个空格
		for (int j = 0; i <= length - 3; ) {
			// Packs three bytes into 24 bits and emits four 6-bit indices, high to low; "Man"
			// (0x4D 0x61 0x6E) gives "TWFu". Inputs under three bytes skip the loop.
			value = (((data[i] & 0xff) << 16) | ((data[(i + 1)] & 0xff) << 8) | (data[(i + 2)] & 0xff));

			code = (value >> 18) & 0x3f;
			sb.append(CODE[code]);
			code = (value >> 12) & 0x3f;
			sb.append(CODE[code]);
			code = (value >> 6) & 0x3f;
			sb.append(CODE[code]);
			code = value & 0x3f;
			sb.append(CODE[code]);
			i += 3;
			
			// j counts groups since the last space. After every 15th group (45 input bytes) a
			// space is added, including at the end when the length is a multiple of 45.
			if (j >= 14) {
				j = 0;
				sb.append(" ");
			} else {
				j++;
			}
		}

        // Two leftover bytes give three characters plus '=' ("Ma" gives "TWE="). One leftover byte
        // gives two characters plus "==" ("M" gives "TQ=="). An empty array gives "".
        if (i == length - 2) {
            value = (((data[i] & 0xff) << 16) | ((data[(i + 1)] & 0xff) << 8));
            code = (value >> 18) & 0x3f;
            sb.append(CODE[code]);
            code = (value >> 12) & 0x3f;
            sb.append(CODE[code]);
            code = (value >> 6) & 0x3f;
            sb.append(CODE[code]);
            sb.append("=");
        } else if (i == length - 1) {
            value = ((data[i] & 0xff) << 16);
            code = (value >> 18) & 0x3f;
            sb.append(CODE[code]);
            code = (value >> 12) & 0x3f;
            sb.append(CODE[code]);
            sb.append("==");
        }
        
        return sb.toString();
    }
    
    /**
     * '=' maps to 0 so that padded groups still decode; any character outside the alphabet raises
     * IOException.
     */
    private static int base64Index(char code) throws IOException {
        int result = 0;
		switch (code) {
        case '=':
            result = 0;
            break;
        case '+':
            result = 62;
            break;
        case '/':
            result = 63;
            break;
        default:
            if (code >= 'A' && code <= 'Z') {
                result = code - 65;
            } else if (code >= 'a' && code <= 'z') {
                result = code - 97 + 26;
            } else if (code >= '0' && code <= '9') {
                result = code - 48 + 26 + 26;
            } else {
                throw new IOException("unexpected code: " + code);
            }
            break;
        }
        return result;
    }

	private static void writeBase64Decoded(String s, OutputStream os) throws IOException {
        int len = s.length();
        int nL = 0;
        while (nL < len) {
            // Characters up to ' ' are skipped only between groups; a space inside a group reaches
            // base64Index and throws. A final group under four characters makes charAt throw
            // StringIndexOutOfBoundsException.
            while (nL < len && s.charAt(nL) <= ' ') {
            	nL++;
            }
            if (nL == len) {
                break;
            }
            int deCode = (base64Index(s.charAt(nL)) << 18)
                    + (base64Index(s.charAt(nL + 1)) << 12)
                    + (base64Index(s.charAt(nL + 2)) << 6)
                    + base64Index(s.charAt(nL + 3));
            os.write((deCode >> 16) & 0xff);
            // '=' in the third position leaves one byte for the group, and in the fourth position
            // two. Decoding stops there, so anything after the padding is ignored.
            if (s.charAt(nL + 2) == '=') {
                break;
            }
            os.write((deCode >> 8) & 0xff);
            if (s.charAt(nL + 3) == '=') {
                break;
            }
            os.write(deCode & 0xff);
            nL += 4;
        }
    }

    /**
     * base64解密
     * @param base64Str
     * @return
     * @throws IOException
     */
    public static byte [] base64Decode(String base64Str) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        writeBase64Decoded(base64Str, baos);
        byte[] result = baos.toByteArray();
        baos.close();
        return result;
    }
    
    /**
     * 字母（串）加密
     * @param value
     * @return
     */
    public static String reverseAndRotate(String value) {
    	// Strings under four characters are returned unchanged. Otherwise the first and last
    	// characters of the reversed string are swapped, which reverses only the middle: "abcd"
    	// gives "acbd".
    	if (value.length() < 4) {
    		return value;
    	}
    	int length = value.length();
    	StringBuffer inputTmp = new StringBuffer();
    	for(int i=length-1; i >= 0; i--) {
    		inputTmp.append(value.charAt(i));
    	}
    	char first = inputTmp.toString().charAt(0);
    	char last = inputTmp.toString().charAt(length-1);
    	StringBuffer sbRes = new StringBuffer();
    	for(int i=1; i < length-1; i++) {
    		sbRes.append(inputTmp.toString().charAt(i));
    	}
    	return new StringBuilder().append(last).append(sbRes.toString()).append(first).toString();
   }
    
    /**
     * 转码
     * @param value
     * @return
     */
	public static String encode(String value) {
//		字符串中含有的特殊字符（&，#，=）
		if (value.contains("&") || value.contains("#") || value.contains("=")) {
			// Each '&', '#' or '=' becomes '?', so "a=b&c" gives "a?b?c".
			value = value.replace("&", "?");
			value = value.replace("#", "?");
			value = value.replace("=", "?");
		}
		return value;
	}

	/**
	 * 字符串标点加上空格
	 * @param value
	 * @return
	 */
	public static String spaceAfterPunctuation(String value) {
		if (value.contains("、")) {
			// Each listed mark gets a space added after it even if one is already there: "a,b"
			// gives "a, b", and "a, b" gives "a,  b".
			value = value.substring(0, value.length()).replace("、", "、 ");
		}
		if (value.contains("，")) {
			value = value.substring(0, value.length()).replace("，", "， ");
		}
		if (value.contains("。")) {
			value = value.substring(0, value.length()).replace("。", "。 ");
		}
		if (value.contains(",")) {
			value = value.substring(0, value.length()).replace(",", ", ");
		}
		return value;
	}
	
    /**
     * 去除影院编码，联系电话(+|-|/)等格式信息
     * @param dirtyFormat
     * @return
     */
    private static String stripPhoneFormat(String dirtyFormat) {
    	// Null gives ""; otherwise '-', '/' and '+' are removed and the ends trimmed, so
    	// "12-34/56" gives "123456".
    	if (dirtyFormat == null) return "";
    	dirtyFormat = dirtyFormat.replace("-", "");
    	dirtyFormat = dirtyFormat.replace("/", "");
    	dirtyFormat = dirtyFormat.replace("+", "");
    	return dirtyFormat.trim();
    }

    /**
     * 获取客服电话，可选去除格式符号
     * @param context
     * @param type 未使用
     * @param stripFormat
     * @return
     */
    public static String getServiceTel(Context context, int type, boolean stripFormat) {
    	String serviceTel = context.getResources().getString(R.string.service_tel);
    	return stripFormat ? stripPhoneFormat(serviceTel) : serviceTel;
    }

    /**
     * 价格保留两位小数
     * @param price
     * @return
     */
    public static String formatPrice(float price) {
    	// At least one integer digit and exactly two decimals: 3.5 gives "3.50", 12 gives "12.00".
    	DecimalFormat format = new DecimalFormat("#0.00");
    	Logger.debug("zyh", "formatPrice===>" + format.format(price));
    	return format.format(price);
    }

    /**
     * 按UTF-8读取输入流为字符串，读完后关闭流
     * @param stream
     * @return
     */
    public static String readStreamToString(InputStream stream) {
    	String result = "";
    	byte[] buffer = new byte[1024];
    	ByteArrayOutputStream output = new ByteArrayOutputStream();
    	if (stream != null) {
    		try {
    			int read;
    			// Reads in 1024-byte chunks, then decodes the whole buffer as UTF-8 so characters
    			// split across chunks stay intact. Null input or an IOException gives "". A
    			// non-null stream is closed.
    			while ((read = stream.read(buffer)) > 0) {
    				output.write(buffer, 0, read);
    			}
    			output.flush();
    			result = output.toString("UTF-8");
    		} catch (IOException e) {
    			e.printStackTrace();
    		} finally {
    			try {
    				stream.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    	}
    	return result;
    }
    
	/**
     * MD5 
     * @param value
     * @return
     */
	public static String md5(String value){

		StringBuilder sBuilder = new StringBuilder();

		try {
			if(value != null){

				MessageDigest messageDigest = MessageDigest.getInstance("MD5");

				messageDigest.reset();

				// A null value leaves the builder empty, so the result is "".
				messageDigest.update(value.getBytes("UTF-8"));
				byte[] resultByte = messageDigest.digest();

				for(int i=0; i<resultByte.length; i++){

					// Each byte becomes two lowercase hex digits, with a leading 0 below 16 (0x0a
					// gives "0a"), so a successful hash is 32 characters.
					if(Integer.toHexString(0xFF & resultByte[i]).length() == 1){
						sBuilder.append("0").append(Integer.toHexString(0xFF & resultByte[i]));
					}
					else
					{
						sBuilder.append(Integer.toHexString(0xFF & resultByte[i]));
					}					
				}
			}
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} 
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return sBuilder.toString();
	}
	
	/**
	 * 影院按商圈分组
	 * @param reviewListResponse
	 * @return
	 */
	public static UserProfile buildAreaGroups(ReviewListResponse reviewListResponse) {
		UserProfile userProfile = new UserProfile();
		userProfile.total = reviewListResponse.total;
		SessionInfo temp = null;  // 商圈
		
		// Area numbers are kept in order of first appearance, and each becomes one group in that
		// order.
		List<String> areaNoLists = new ArrayList<String>();  // 分区编号集合
		// 获取分区编号集合
		for(int i = 0; i < reviewListResponse.cinemas.size(); i++) {
			if(!areaNoLists.contains(reviewListResponse.cinemas.get(i).areaNo)) {
				areaNoLists.add(reviewListResponse.cinemas.get(i).areaNo);
			}
		}
		Logger.debug("zyh", "areaNoLists===>" + areaNoLists.size());
		
		// 若该分区编号在影院列表中，则添加到userProfile的areaGroups商圈分组列表中
		for(int i = 0; i < areaNoLists.size(); i++) {
			temp = new SessionInfo();
			temp.cinemas = new ArrayList<Cinema>();
			
			List<Cinema> cinemaLists = new ArrayList<Cinema>();
			// Every cinema is scanned for each area. areaName and areaNo come from the last
			// matching cinema. Sale types 1 and 3 count toward oneOrThreeCount and type 2 toward
			// commonCount; other types count toward neither but still join the group.
			for(int j = 0; j < reviewListResponse.cinemas.size(); j++) {
				if(reviewListResponse.cinemas.get(j).areaNo.equals(areaNoLists.get(i))) {
					temp.areaName = reviewListResponse.cinemas.get(j).areaName;
					temp.areaNo = reviewListResponse.cinemas.get(j).areaNo;
					cinemaLists.add(reviewListResponse.cinemas.get(j));
					
					switch (reviewListResponse.cinemas.get(j).saleType) {
					case 1:
						temp.oneOrThreeCount++;
						break;
					case 2:
						temp.commonCount++;
						break;
					case 3:
						temp.oneOrThreeCount++;
						break;
					default:
						break;
					}
				}
			}
			
			// 组内排序，类型1、3在前
			for(int j = 0; j < cinemaLists.size(); j++) {
				// Moves types 1 and 3 to the front, keeping their order; j-- rechecks the index
				// that removal shifted. The rest follow in their original order.
				if(cinemaLists.get(j).saleType == 3 || 1 == cinemaLists.get(j).saleType) {
					temp.cinemas.add(cinemaLists.get(j));
					cinemaLists.remove(cinemaLists.get(j));
					j--;
				}
			}
			temp.cinemas.addAll(cinemaLists);
			
			userProfile.groupList.add(temp);
		}
		return userProfile;
	}
	
    /**
     * 当前时间串
     * @param pattern
     * @return
     */
	public static String formatNow(String pattern) {
		String result = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			Date now = new Date(System.currentTimeMillis());
			result = sdf.format(now);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 将时间串从一种格式转换为另一种格式
	 * @param reformatPattern 原格式
	 * @param timeString
	 * @param pattern 目标格式
	 * @return 
	 */
	public static String reformatDate(String reformatPattern, String timeString, String pattern) {
	  String result = "";
	  try {
		  SimpleDateFormat reformatSdf = new SimpleDateFormat(reformatPattern);
		  // An invalid pattern or a timeString that doesn't match reformatPattern is caught and
		  // gives "".
		  Date time = reformatSdf.parse(timeString);
		  SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		  result = sdf.format(time);
	  } catch(Exception e) {
		  e.printStackTrace();
	  }
	  return result;
	}
	
	/**
	 * 将list按距离就近排序
	 * 
	 * @param cinemalists
	 * @return
	 */
	public static List sortByNearest(List cinemalists) {
		List listResult = new ArrayList();
		List<Cinema> cinemaListsTemp = new ArrayList<Cinema>();
		cinemaListsTemp.addAll(cinemalists);
		
		while (cinemaListsTemp.size() > 0) {
			Cinema cinema = cinemaListsTemp.get(0);
			// Empty coordinate strings are overwritten with fixed defaults on the caller's Cinema
			// objects themselves. Unparsable values fall back to the same defaults without being
			// overwritten.
			if("".equals(cinemaListsTemp.get(0).latitude)) {
				cinemaListsTemp.get(0).latitude = "22.5240041";
			}
			if("".equals(cinemaListsTemp.get(0).longitude)) {
				cinemaListsTemp.get(0).longitude = "114.0359677";
			}
			
			double distance = 0.00;
			double cacheDistance1 = 22.5240041;
			double cacheDistance2 = 114.0359677;
			try {
				cacheDistance1 = Double.valueOf(cinemaListsTemp.get(0).latitude);
			} catch(NumberFormatException e) {
				e.printStackTrace();
			}
			try {
				cacheDistance2 = Double.valueOf(cinemaListsTemp.get(0).longitude);
			} catch(NumberFormatException e) {
				e.printStackTrace();
			}
			
			distance = AppUtils.haversineDistance(
					AppSession.getInstance().getLatitude(),
					AppSession.getInstance().getLongitude(),
					cacheDistance1,
					cacheDistance2
			);
			
			int j = 0;
			for (int i = 0; i < cinemaListsTemp.size(); i++) {
				if("".equals(cinemaListsTemp.get(i).latitude)) {
					cinemaListsTemp.get(i).latitude = "22.5240041";
				}
				if("".equals(cinemaListsTemp.get(i).longitude)) {
					cinemaListsTemp.get(i).longitude = "114.0359677";
				}
				
				double cacheDistance = 0.00;
				double cacheDistanceDefault1 = 22.5240041;
				double cacheDistanceDefault2 = 114.0359677;
				try {
					cacheDistanceDefault1 = Double.valueOf(cinemaListsTemp.get(i).latitude);
				} catch(NumberFormatException e) {
					e.printStackTrace();
				}
				try {
					cacheDistanceDefault2 = Double.valueOf(cinemaListsTemp.get(i).longitude);
				} catch(NumberFormatException e) {
					e.printStackTrace();
				}
				
				try {
					cacheDistance = AppUtils.haversineDistance(
							AppSession.getInstance().getLatitude(),
							AppSession.getInstance().getLongitude(),
							cacheDistanceDefault1,
							cacheDistanceDefault2
					);
					
					// Only a strictly closer cinema replaces the candidate, so on equal distances
					// the earliest in the list wins.
					if (distance > cacheDistance) {
						j = i;
						cinema = cinemaListsTemp.get(j);
						distance = cacheDistance;
					}
				} catch (NumberFormatException e) {
					Logger.error("wqy","e===>"+e);
				}
			}
			
			listResult.add(cinema);
			// Removes the first element equal to the chosen cinema, so the working list shrinks by
			// one each round.
			cinemaListsTemp.remove(cinema);
		}
		return listResult;
	}
	
	/**
	 * 将list按评分最优排序
	 * 
	 * @param cinemalists
	 * @return
	 */
	public static List sortByRating(List cinemalists) {
		List listResult = new ArrayList();
		List<Cinema> cinemaListsTemp = new ArrayList<Cinema>();
		cinemaListsTemp.addAll(cinemalists);
		
		while (cinemaListsTemp.size() > 0) {
			Cinema cinema = cinemaListsTemp.get(0);
			float rating = cinemaListsTemp.get(0).rating;

			int k = 0;
			for (int i = 0; i < cinemaListsTemp.size(); i++) {
				// Picks the highest rating; on ties the strict comparison keeps the earlier
				// cinema, so equal ratings stay in input order.
				if (rating < cinemaListsTemp.get(i).rating) {
					k = i;
					cinema = cinemaListsTemp.get(k);
					rating = cinemaListsTemp.get(k).rating;
					continue;
				}
			}
			listResult.add(cinema);
			cinemaListsTemp.remove(cinema);
		}
		return listResult;
	}
	
	/**
	 * 将list按场次早晚排序
	 * 
	 * @param showTimeInfolists
	 * @return
	 */
	public static List sortByShowTime(List showTimeInfolists) {
		List listResult = new ArrayList();
		List<ShowTimeInfo> cinemaListsTemp = new ArrayList<ShowTimeInfo>();
		cinemaListsTemp.addAll(showTimeInfolists);
		
		while (cinemaListsTemp.size() > 0) {
			ShowTimeInfo cinema = cinemaListsTemp.get(0);
			// Colons are dropped: "09:30" gives 930 and "21:05" gives 2105, so numeric order
			// matches time order. Anything else besides digits throws NumberFormatException.
			int showTime = Integer.valueOf(cinemaListsTemp.get(0).time.replace(":", ""));

			int k = 0;
			for (int i = 0; i < cinemaListsTemp.size(); i++) {
				int showTimeTemp = Integer.valueOf(cinemaListsTemp.get(i).time.replace(":", ""));
				if (showTime > showTimeTemp) {
					k = i;
					cinema = cinemaListsTemp.get(k);
					showTime = showTimeTemp;
					continue;
				}
			}
			listResult.add(cinema);
			cinemaListsTemp.remove(cinema);
		}
		return listResult;
	}
	
	/**
	 * 将字母转换成大写
	 * @param value
	 * @return
	 */
	public static String toUpperCase(String value) {
		return value.toUpperCase();
	}
	
	/**
	 * 将list按date分组
	 * @param list
	 * @return
	 */
	public static Map groupByKey(List list) {
		// TreeMap orders the date keys as ascending strings; each list keeps input order. A
		// non-ShowTimeInfo element throws ClassCastException.
		Map result = new TreeMap();  // 升序排序
		for(int i = 0; i < list.size(); i++) {
			if(!result.containsKey(((ShowTimeInfo) list.get(i)).date)) {
				ArrayList arrayList = new ArrayList();  // 时间分组
				result.put(((ShowTimeInfo) list.get(i)).date, arrayList);
			}
		}
		
		for(String key : (Set<String>)result.keySet()) {
			for(int i = 0; i < list.size(); i++) {
				if(key.equals(((ShowTimeInfo) list.get(i)).date)) {
					((List<ShowTimeInfo>)(result.get(key))).add((ShowTimeInfo) list.get(i));  // 添加时间分组的item
				}
			}
		}
		return result;
	}
}
