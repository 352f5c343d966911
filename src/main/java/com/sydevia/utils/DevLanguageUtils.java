/*
 * Defines integer codes for languages and maps the default Locale to one of them, looking at the
 * country as well only for Chinese and Korean.
 */
package com.sydevia.utils;

import java.util.Locale;

public class DevLanguageUtils {

	// Language
	public static final int English = 0;
	/**
	 * Values run from 0 through 34 with no gaps, one per language.
	 */
	public static final int SimpChinese = 1;
	public static final int TradChinese = 2;
	public static final int Italian = 3;
	public static final int Spanish = 4;
	public static final int Japanese = 5;
	public static final int Russian = 6;
	public static final int French = 7;
	public static final int German = 8;
	public static final int Portugal = 9;
	public static final int Turkey = 10;
	public static final int Poland = 11;
	public static final int Romanian = 12;
	public static final int Hungarian = 13;

	public static final int Finnish = 14;
	public static final int Estonian = 15;
	public static final int Korean = 16;
	public static final int Farsi = 17; // Persian
	public static final int Dansk = 18;
	
	public static final int Thai = 19;
	public static final int Greek = 20;
	public static final int Vietnamese = 21;
	public static final int Ukrainian = 22;
	public static final int Brazilian = 23;
	public static final int Hebrew = 24;
	public static final int Indonesian = 25;
	public static final int Arabic = 26;
	public static final int Swedish = 27;
	public static final int Czech = 28;

	public static final int Bulgarian = 29;
	public static final int Slovakia = 30;
	public static final int Dutch = 31;
	public static final int Serbian = 32;
	public static final int Croatian = 33;
	
	public static final int Azerbaycan = 34;
	
	
	
	/**
	 * Only English, SimpChinese, TradChinese, Korean, Vietnamese, German, Spanish, French,
	 * Italian, Japanese, Portugal, Thai, Turkey and Russian can be returned; every other code is
	 * never produced here. Example: zh_HK gives 2, zh with any other or empty country gives 1, and
	 * pt_BR gives Portugal (9), not Brazilian.
	 */
	public static int getLanguageType() {
		int laguage = English;
		Locale mLocale = Locale.getDefault();
		String mLanguage = mLocale.getLanguage();

		if (mLanguage.compareToIgnoreCase("zh") == 0) {
			String mCountry = Locale.getDefault().getCountry();
			if (mCountry.compareToIgnoreCase("TW") == 0
					|| mCountry.compareToIgnoreCase("HK") == 0) {
				laguage = TradChinese;
			} else {
				laguage = SimpChinese;
			}
		}
		
		else if(mLanguage.compareToIgnoreCase("ko") == 0){
			String mCountry = Locale.getDefault().getCountry();
			// A "ko" locale with a country other than KR falls through and stays English.
			if(mCountry.compareToIgnoreCase("KR") == 0){
				laguage = Korean;
			}
		} 
		
		else if(mLanguage.compareToIgnoreCase("vi") == 0)
			laguage = Vietnamese;
		else if (mLanguage.compareToIgnoreCase("de") == 0)
			laguage = German;
		else if (mLanguage.compareToIgnoreCase("es") == 0)
			laguage = Spanish;
		else if (mLanguage.compareToIgnoreCase("fr") == 0)
			laguage = French;
		else if (mLanguage.compareToIgnoreCase("it") == 0)
			laguage = Italian;
		else if (mLanguage.compareToIgnoreCase("ja") == 0)
			laguage = Japanese;
		else if (mLanguage.compareToIgnoreCase("pt") == 0)
			laguage = Portugal;
		else if (mLanguage.compareToIgnoreCase("th") == 0)
			laguage = Thai;
		else if (mLanguage.compareToIgnoreCase("tr") == 0)
			laguage = Turkey;
		else if (mLanguage.compareToIgnoreCase("ru") == 0)
			laguage = Russian;
		else
			laguage = English;
		return laguage;
	}
}
