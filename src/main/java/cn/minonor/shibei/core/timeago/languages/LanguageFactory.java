/*
 * Maps each LanguageType to a fixed Locale built from a language and a country code, with en-US as
 * the fallback for any value that has no case of its own.
 */
package cn.minonor.shibei.core.timeago.languages;

import java.util.Locale;

public class LanguageFactory {

    public static Locale getLanguage(LanguageType languageType) {

        Locale locale;

        // Switching on a null languageType throws NullPointerException before any case is checked.
        switch (languageType) {
            case EN:
                locale = new Locale("en","US");
                break;
            case CN:
                locale = new Locale("zh","CN");
                break;
            case PL:
                locale = new Locale("pl","PL");
                break;
            default:
                locale = new Locale("en","US");
                break;
        }

        return locale;
    }
}
