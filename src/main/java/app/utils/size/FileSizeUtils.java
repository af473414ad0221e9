/*
 * Formats byte counts as short size strings and splits such strings into number and unit.
 */
package app.utils.size;

import cleaner.module.common.appmanager.core.util.RandomUtils;

import java.text.DecimalFormat;

public class FileSizeUtils {

	/**
	 * 输入一个Long类型的文件大小，返回一个文本类型的文件大小，带单位(B,KB,MB,GB)
	 */
	public static String formatSize(long filesize) {
		// Binary units with truncation: 1536 gives "1KB", 5242880 gives "5MB", and 1610612736
		// gives "1.5GB", with any locale comma turned into a dot.
		if(filesize < 1024L) {
			return filesize + " B";
		} else if(filesize < 1024 * 1024L) {
			return (filesize >> 10) + "KB";
		} else if(filesize < 1024 * 1024 * 1024L) {
			return ((filesize >> 10) / 1024) + "MB";
		} else {
			double doubleValue = filesize/(1024.0 * 1024.0 * 1024.0);
			long temp =  (filesize >> 30)/1024;
			DecimalFormat decimalFormat = new DecimalFormat(".0");//构造方法的字符格式这里如果小数不足1位,会以0补足.
			String p = decimalFormat.format(doubleValue);//format 返回的是字符串
			return (p + "GB").replace(",", ".");
		}
	}
	
	/**
	 * 输入一个Long类型的文件大小，返回一个文本类型的文件大小，带单位(MB,GB)
	 */
	public static String getUnistallSize(long size) {
		// Decimal units: 350000000 gives "350MB", and 2500000000 gives count 25 and "2.5GB"; sizes
		// under one million return RandomUtils.getRandomNumber(1, 20) plus "MB".
		long count = size*10/(1000*1000*1000);
		if(size<1000)//如果小于1K
		{
			return RandomUtils.getRandomNumber(1, 20) +"MB";
		}
		else if(size<1000*1000)//如果大于1k,小于1M
		{
			return RandomUtils.getRandomNumber(1, 20)
					+"MB";
		}
		else if(size<1000*1000*1000)//如果大于1M,小于1G
		{
			return (size/(1000*1000))+"MB";
		}
		else//其他的以Gb形式显示
		{
			 return count/10 + "." + count%10 + "GB";
		}
		
	}
	
	/**
	 * 得到一个文本类型的文件大小,带单位(B，KB，MB，GB)的字符串的单位部分，例如1234KB把KB搞出来
	 */
	public static String getUnit (String value) {
		int len = value.length();
		// Takes the last two characters, so "512 B" yields " B", and strings shorter than two
		// characters throw.
		return value.substring(len - 2);
	}
	
	/**
	 * 得到一个文本类型的文件大小,带单位(B，KB，MB，GB)的字符串的数字部分，例如1234KB把1234搞出来
	 */
	public static String getValue (String value) {
		int len = value.length();
		return value.substring(0, len - 2);
	}
}
