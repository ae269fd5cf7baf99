/*
 * Builds every pinyin spelling of a string and joins such spellings into one comma-separated text.
 * toPinyinVariants gives each character a list of readings, then folds the lists pairwise into
 * their Cartesian product. Characters with 2, 1 and 3 readings therefore yield up to 6 spellings.
 * join turns the resulting set into lowercase "a,b,c" form.
 */
package com.weather.util;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtils {

	public static String join(Set set) {
		StringBuilder builder = new StringBuilder(); 
		
		int j = 0;
		for (Iterator iterator = set.iterator();;) {
			if (!iterator.hasNext()) {
				return builder.toString().toLowerCase();
			}
			String str = (String) iterator.next();
			// j counts the items appended so far, so a comma follows every item but the last. The
			// order is the set iterator's order, and an empty set gives "".
			if (j == -1 + set.size())
				builder.append(str);
			else {
				builder.append(str + ",");
			}
			j++;

		}
	}

	public static Set toPinyinVariants(String text) {

		// Null or blank input returns null rather than an empty set.
		if ((text == null) || (text.trim().equalsIgnoreCase("")))
			return null;
		char[] chars = text.toCharArray();
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		String[][] readings = new String[text.length()][];
		for (int j = 0; j < chars.length; j++) {
			char c = chars[j];
			// Han characters get all their toneless lowercase readings, with ü written as v, and
			// ASCII letters stand for themselves. Any other character, such as a digit or space,
			// contributes "" and so drops out of the spellings.
			if (String.valueOf(c).matches("[\\u4E00-\\u9FA5]+"))
				try {
					readings[j] = PinyinHelper.toHanyuPinyinStringArray(chars[j], format);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			else if (((c >= 'A') && (c <= 'Z')) || ((c >= 'a') && (c <= 'z')))
				readings[j] = new String[] { String.valueOf(chars[j]) };
			else
				readings[j] = new String[] { "" };
		}
		// Merge the first two reading lists into all their combinations until one list remains
		while (readings.length >= 2) {
			int firstCount = readings[0].length;
			int secondCount = readings[1].length;
			String[] combined = new String[firstCount * secondCount];
			int next = 0;
			for (int i = 0; i < firstCount; i++)
				for (int j = 0; j < secondCount; j++) {
					combined[next] = (readings[0][i] + readings[1][j]);
					next++;
				}
			// The new array is one shorter: the product takes slot 0 and the lists from index 2
			// onward shift down by one.
			String[][] remaining = new String[-1 + readings.length][];
			for (int i = 2; i < readings.length; i++)
				remaining[(i - 1)] = readings[i];
			remaining[0] = combined;
			readings = remaining;
		}
		String[] results = readings[0];
		HashSet variants = new HashSet();
		for (int i = 0; i < results.length; i++) {
			variants.add(results[i]);
		}
		return variants;

	}

}
