/*
 * Lists the languages that LanguageFactory can turn into a Locale.
 */
package cn.minonor.shibei.core.timeago.languages;

public enum LanguageType {
    EN, PL, CN

}
