package fensavo.view;

/**
 * Literal text replacement and XML escaping for the phrases and the exported profile XML.
 */
public class StringUtil {

	/**
	 * Replaces every occurrence of from with to. Nothing in to is read as a pattern.
	 */
	public static String replaceText(String text, String from, String to) {
		return text.replace(from, to);
	}

	/**
	 * Replaces the first occurrence of target with value only, literally.
	 */
	public static String replaceFirstInstance(String text, String target, String value) {
		int index = text.indexOf(target);
		if (index < 0)
			return text;
		return text.substring(0, index) + value + text.substring(index + target.length());
	}

	/**
	 * Escapes text for use inside an XML element.
	 */
	public static String forXML(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
