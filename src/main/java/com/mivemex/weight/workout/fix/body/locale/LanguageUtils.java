/*
 * Chooses the app's UI language from the "string_language" preference and applies it to a
 * Context's Resources. initLanguage reads the stored language code, and changeLanguage takes a
 * label from getLanguage and stores its code. Both push a Locale through applyLocale. The
 * preference holds a bare code such as "de", or "DEFAULT" before anything is stored.
 */
package com.mivemex.weight.workout.fix.body.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;

import java.util.Locale;

public class LanguageUtils {

	public static void initLanguage(Context context) {
		try {
			String lang = PreferenceHelper.getString("string_language", "DEFAULT");
			// On first run the system locale's language code is stored, so later runs take a code
			// branch; a stored code with no branch, such as "it", applies nothing and leaves the
			// current locale.
			if (lang.equals("DEFAULT")) {
				LanguageUtils.persistLanguage(Locale.getDefault());
				LanguageUtils.applyLocale(context, Locale.getDefault());
			} else if (lang.equals("en")) {
				LanguageUtils.applyLocale(context, new Locale("en"));
			} else if (lang.equals("pt")) {
				LanguageUtils.applyLocale(context, new Locale("pt"));
			} else if (lang.equals("de")) {
				LanguageUtils.applyLocale(context, new Locale("de"));
			} else if (lang.equals("es")) {
				LanguageUtils.applyLocale(context, new Locale("es"));
			} else if (lang.equals("fr")) {
				LanguageUtils.applyLocale(context, new Locale("fr"));
			} else if (lang.equals("ru")) {
				LanguageUtils.applyLocale(context, new Locale("ru"));
			} else if (lang.equals("ja")) {
				LanguageUtils.applyLocale(context, new Locale("ja"));
			} else if (lang.equals("ko")) {
				LanguageUtils.applyLocale(context, new Locale("ko"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void applyLocale(Context context, Locale l) {
		// The Configuration returned by getResources is changed in place and then passed to
		// updateConfiguration, which refreshes this Context's resources with the new locale.
		Configuration con = context.getResources().getConfiguration();
		final Resources resources = context.getResources();
		final DisplayMetrics dm = resources.getDisplayMetrics();
		con.locale = l;
		resources.updateConfiguration(con, dm);
	}

	private static void persistLanguage(Locale curLocale) {
		// Only the language part is kept, so a locale like pt_BR is stored as "pt".
		final String newLanguage = curLocale.getLanguage();
		try {
			PreferenceHelper.setString("string_language", newLanguage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static String getLanguage(Locale locale){
		// The labels returned here are the exact strings changeLanguage matches on, so both must
		// change together; any unlisted code reads as "English".
		return locale.getLanguage().equals("en") ? "English" :
				(locale.getLanguage().equals("de") ? "Deutsch" :
						(locale.getLanguage().equals("es") ? "Español" :
								(locale.getLanguage().equals("fr") ? "Français" :
										(locale.getLanguage().equals("pt") ? "Português" :
												(locale.getLanguage().equals("ru") ? "P\u0443\u0441\u0441\u043a\u0438\u0439" :
														(locale.getLanguage().equals("ja") ? "日本語" :
																(locale.getLanguage().equals("ko") ? "한국어" : "English")))))));
	}

	public static Locale getLocale() {
    	try {
			// Locale.getDefault() below is reached only when reading the preference throws;
			// otherwise the stored string becomes the locale's language.
			String lang = PreferenceHelper.getString("string_language", "DEFAULT");
			return new Locale(lang);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Locale.getDefault();
	}

	/**
	 * 改变当前语言
	 */
	public static void changeLanguage(Context context, String langString) {
		// Each recognized label is persisted before it is applied, so the choice survives
		// restarts; an unknown label changes neither the preference nor the resources.
		if (langString.equals("English")) {
            LanguageUtils.persistLanguage(Locale.ENGLISH);
			applyLocale(context, Locale.ENGLISH);
		} else if (langString.equals("Português")) {
            LanguageUtils.persistLanguage(new Locale("pt"));
			applyLocale(context, new Locale("pt"));
		} else if (langString.equals("Deutsch")) {
			LanguageUtils.persistLanguage(Locale.GERMAN);
			applyLocale(context, Locale.GERMAN);
		} else if (langString.equals("Español")) {
			LanguageUtils.persistLanguage(new Locale("es"));
			applyLocale(context, new Locale("es"));
		} else if (langString.equals("Français")) {
			LanguageUtils.persistLanguage(new Locale("fr"));
			applyLocale(context, new Locale("fr"));
		} else if (langString.equals("P\u0443\u0441\u0441\u043a\u0438\u0439")) {
			LanguageUtils.persistLanguage(new Locale("ru"));
			applyLocale(context, new Locale("ru"));
		} else if (langString.equals("日本語")) {
			LanguageUtils.persistLanguage(new Locale("ja"));
			applyLocale(context, new Locale("ja"));
		} else if (langString.equals("한국어")) {
			LanguageUtils.persistLanguage(new Locale("ko"));
			applyLocale(context, new Locale("ko"));
		}
	}
}
