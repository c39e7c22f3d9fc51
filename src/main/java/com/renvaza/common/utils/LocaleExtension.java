package com.renvaza.common.utils;

import java.util.Locale;

/**
 * Builds the locale suffix of localized resource names, for example "_de" or "_de_DE".
 */
public class LocaleExtension {

    /**
     * How much of the locale goes into the suffix.
     */
    public enum Qualifier {
        WITH_LANGUAGE, WITH_COUNTRY
    }

    private LocaleExtension() {
    }

    /**
     * @param locale the locale
     * @param qualifier language only, or language and country
     * @return the suffix, empty if the locale has no such part
     */
    public static String getLocaleExtension(Locale locale, Qualifier qualifier) {
        // A null locale or one without a language yields "", so the result can be appended to a
        // base name unconditionally.
        if (locale == null || locale.getLanguage().isEmpty()) {
            return "";
        }
        if (qualifier == Qualifier.WITH_COUNTRY) {
            // A missing country gives "" rather than the language-only suffix; Locale.GERMANY
            // gives "_de_DE".
            return locale.getCountry().isEmpty() ? "" : "_" + locale.getLanguage() + "_" + locale.getCountry();
        }
        return "_" + locale.getLanguage();
    }
}
