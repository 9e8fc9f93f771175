/*
 * Picks the text used to show the current guider, and offers a general chooser that returns the
 * first non-empty of three strings.
 */
package app.valrelin.presenter;

import app.valrelin.core.AppSettings;

import com.u1city.androidframe.common.text.StringUtils2;

public class GuiderDisplayUtil {
	/**
	 * Prefers the nickname, then the real name; the mobile number is returned as is, even when it
	 * is empty too.
	 */
	public static String getGuiderDisplayName() {
		String guiderName;
		if (!StringUtils2.isEmpty(AppSettings.currentGuider.getGuiderNick())) {
			guiderName = AppSettings.currentGuider.getGuiderNick();
		} else if (!StringUtils2.isEmpty(AppSettings.currentGuider.getGuiderRealName())) {
			guiderName = AppSettings.currentGuider.getGuiderRealName();
		} else {
			guiderName = AppSettings.currentGuider.getMobile();
		}
		return guiderName;
	}

	/**
	 * Example: (null, "", "abc") returns "abc"; three empty or null inputs return an empty string.
	 */
	public static String firstNonEmpty(String first, String second, String third) {
		String fallback = "";
		if (!StringUtils2.isEmpty(first))
			return first;
		else if (!StringUtils2.isEmpty(second))
			return second;
		else if (!StringUtils2.isEmpty(third))
			return third;
		return fallback;
	}
}
