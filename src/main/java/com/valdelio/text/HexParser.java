package com.valdelio.text;

public final class HexParser {
	/**
	 * Returns null for null text, for anything but whitespace-separated one- or two-digit hex tokens,
	 * or on any parse failure.
	 */
	public static byte[] decodeHex(final String text) {
		byte[] result = null;
		if (text != null) {
			try {
				String[] els = null;
				if (text.matches("^\\s*([[a-f][A-F][0-9]]{1,2}\\s+)*[[a-f][A-F][0-9]]{1,2}\\s*$")) {
					els = text.trim().split("\\s+");
					result = new byte[els.length];
					for (int i=0; i < els.length; i++) {
						result[i] = (byte) Integer.parseInt(els[i], 16);
					}
				}
			} catch (Exception e) {
				result = null;
			}
		}
		return result;
	}
}
