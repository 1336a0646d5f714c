/*
 * Converts an int into its binary digits for trace messages, either as an int array or as a
 * string.
 */
package com.huawei.bme.commons.trace.util;

import com.huawei.bme.commons.trace.AbstractTraceLinkMessage;

public class TransformUtils {
	public static int[] IntegerToBinaryArray(int data, int size) {
		int[] alldigit = new int[size];

		String binaryString = Integer.toBinaryString(data);
		char[] binaryCharArray = binaryString.toCharArray();
		int length = binaryCharArray.length;

		// A longer binary form is only warned about; the loop below keeps its first size
		// high-order digits and drops the rest.
		if (length > size) {
			AbstractTraceLinkMessage.TRACE_INTERNAL_OUTPUT.warn("the size is smaller than length");
		}
		// Digits fill from the left and zeros pad the right, so data 5 with size 8 gives
		// 1,0,1,0,0,0,0,0.
		for (int i = 0; i < size; i++) {
			if (i <= binaryCharArray.length - 1) {
				String digit = String.valueOf(binaryCharArray[i]);
				if (digit != null)
					alldigit[i] = Integer.valueOf(digit);
			} else {
				alldigit[i] = 0;
			}
		}
		return alldigit;
	}

	public static String IntegerToBinaryString(int data, int size) {

		String binaryString = Integer.toBinaryString(data);
		StringBuilder digit = new StringBuilder(binaryString);

		// Zeros pad on the left here instead, so data 5 with size 8 gives 00000101; a form longer
		// than size is returned whole.
		if (binaryString.length() < size) {
			for (int i = size - binaryString.length(); i > 0; i--) {
				digit.insert(0, "0");
			}
		}

		if (binaryString.length() > size) {
			AbstractTraceLinkMessage.TRACE_INTERNAL_OUTPUT.warn("the size is smaller than length");
		}
		return digit.toString();
	}

}
