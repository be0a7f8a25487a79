package com.valdelio.compare;

public final class HexValidator {
	
	/**
	 * Accepts one or more hex tokens of one or two digits separated by any run of whitespace,
	 * e.g. "0a FF 3"; null gives false.
	 */
	public static boolean isHexString(final String str) {
 		try {
 			if(!str.matches("^\\s*([[a-f][A-F][0-9]]{1,2}\\s+)*[[a-f][A-F][0-9]]{1,2}\\s*$"))
 				return false;
 			final String[] hexs = str.trim().split("\\s+");
 			for(int i = 0; i < hexs.length; i++) {
 				Integer.parseInt(hexs[i], 16);
 			}
 			return true;
 		} catch(final Exception err) {
 			return false;
 		}
	}

}
