package fensavo.view;

/**
 * Checks on the keys typed into the profile panes.
 */
public class InputValidation {

	/**
	 * True when every character of text is a hex digit.
	 */
	public static boolean isHexNumber(String text) {
		for (char c : text.toCharArray()) {
			if (Character.digit(c, 16) < 0)
				return false;
		}
		return true;
	}
}
