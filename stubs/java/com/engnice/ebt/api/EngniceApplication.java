package com.engnice.ebt.api;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the application of the maker's other app that the reader hands codes to:
 * TO_WHAT is the reader's mode (0 gift, 1 credits, 2 trace) and the sets collect scanned codes.
 */
public class EngniceApplication {
	public static int TO_WHAT = 0;
	public static Set<String> codeSetGift = new LinkedHashSet<String>();
	public static Set<String> codeSetCredits = new LinkedHashSet<String>();
}
