/*
 * Random helpers that pick distinct ints and shuffle string arrays.
 */
package com.bradeno.mfsp.helper;

import java.util.HashSet;
import java.util.Random;

public class RandomUtils {

	/**
	 * Draws values from 0 to max-1 until count distinct ones are collected, so count must not
	 * exceed max and max must be positive.
	 */
	public static HashSet randomUniqueInts(final int max, final int count) {
		HashSet result = new HashSet();
		Random g = new Random();

		while(result.size() < count) {
			result.add(g.nextInt(max));
		}

		return result;
	}

	public static String[] shuffledIndexStrings(int count) {
		String[] result = new String[count];

		for(int i = 0; i < count; i++) {
			result[i] = String.valueOf(i);
		}

		// Each position j in turn swaps with a random index k anywhere in the array, so the result
		// is always a permutation of "0" to count-1.
		Random g = new Random();
		for(int j = 0; j < count; j++) {
			// 让k从0~count-1波动，否则当i后面的索引大于k时，不会产生交换
			int k = g.nextInt(count);
			String temp = result[j];
			result[j] = result[k];
			result[k] = temp;
		}

		return result;
	}

	public static String[] shuffleArray(final String[] origin) {
		int count = origin.length;
		// Works on a copy, so the caller's array is left unchanged. An empty array returns an
		// empty copy and never calls nextInt.
		String[] result = new String[count];

		for(int i = 0; i < count; i++) {
			result[i] = origin[i];
		}

		Random g = new Random();
		for(int j = 0; j < count; j++) {
			// 让k从0~count-1波动，否则当i后面的索引大于k时，不会产生交换
			int k = g.nextInt(count);
			String temp = result[j];
			result[j] = result[k];
			result[k] = temp;
		}

		return result;
	}
}
