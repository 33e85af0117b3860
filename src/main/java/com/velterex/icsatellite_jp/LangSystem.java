/*
 * Chooses and applies the app's display language. On a call to setLang with no saved choice, it
 * compares the device's default locale against the SYS_LOCALE entries, applies the first equal one
 * and saves a short key for it in shared preferences. When PrefSystem.getFirstPrefLang returns a
 * key, setLang applies the SYS_LOCALE locale mapped to that key. getLocale turns the same keys
 * into a Locale without applying it. Both setLanguage overloads change the JVM default locale and
 * push the locale into the context's Resources configuration, which is what makes later resource
 * lookups use it.
 */
package com.velterex.icsatellite_jp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Instances exist only to carry the Context that setLang needs; getLocale, both setLanguage
 * overloads and SYS_LOCALE are static and can be used without one.
 */
public class LangSystem {
    /**
     * Set once by the constructor and passed to PrefSystem, getSharedPreferences and setLanguage,
     * so the language change lands on this context's Resources.
     */
    private Context context;

    public LangSystem(Context context) {
        this.context = context;
    }

    /**
     * Keys are mostly country-style codes, not ISO language codes, and must match the ones setLang
     * stores. For example, "in" gives HI (hi_IN), while "id" gives IN, whose locale uses "in", the
     * Indonesian code Java's Locale uses (in_ID).
     */
    public static Locale getLocale(String prefLang) {
        // Matching is exact and case-sensitive, so "EN" or " en" fall through to the final else.
        // Any unrecognized key returns the current default locale rather than null; after
        // setLanguage has run, that is the locale it set. A null prefLang throws
        // NullPointerException at this first equals, so callers must pass a non-null key.
        if (prefLang.equals("en"))
            return SYS_LOCALE.EN_ENGLISH.getLocale();
        else if (prefLang.equals("tw"))
            return SYS_LOCALE.TW_TAIWAN.getLocale();
        else if (prefLang.equals("cn"))
            return SYS_LOCALE.CN_SIMPLIFIED_CHINESE.getLocale();
        else if (prefLang.equals("jp"))
            return SYS_LOCALE.JP_JAPANESE.getLocale();
        else if (prefLang.equals("ko"))
            return SYS_LOCALE.KO_KOREAN.getLocale();
        else if (prefLang.equals("de"))
            return SYS_LOCALE.DE_GERMAN.getLocale();
        else if (prefLang.equals("fr"))
            return SYS_LOCALE.FR_FRENCH.getLocale();
        else if (prefLang.equals("it"))
            return SYS_LOCALE.IT_ITALIAN.getLocale();
        else if (prefLang.equals("pl"))
            return SYS_LOCALE.PL.getLocale();
        else if (prefLang.equals("gr"))
            return SYS_LOCALE.EL.getLocale();
        else if (prefLang.equals("ru"))
            return SYS_LOCALE.RU.getLocale();
        else if (prefLang.equals("ae"))
            return SYS_LOCALE.AR.getLocale();
        else if (prefLang.equals("ua"))
            return SYS_LOCALE.UK.getLocale();
        else if (prefLang.equals("ro"))
            return SYS_LOCALE.RO.getLocale();
        else if (prefLang.equals("in"))
            return SYS_LOCALE.HI.getLocale();
        else if (prefLang.equals("tr"))
            return SYS_LOCALE.TR.getLocale();
        else if (prefLang.equals("nl"))
            return SYS_LOCALE.NL.getLocale();
        else if (prefLang.equals("hr"))
            return SYS_LOCALE.HR.getLocale();
        else if (prefLang.equals("es"))
            return SYS_LOCALE.ES.getLocale();
        else if (prefLang.equals("cz"))
            return SYS_LOCALE.CS.getLocale();
        else if (prefLang.equals("fi"))
            return SYS_LOCALE.FI.getLocale();
        else if (prefLang.equals("bg"))
            return SYS_LOCALE.BG.getLocale();
        else if (prefLang.equals("pt"))
            return SYS_LOCALE.PT.getLocale();
        else if (prefLang.equals("se"))
            return SYS_LOCALE.SV.getLocale();
        else if (prefLang.equals("vn"))
            return SYS_LOCALE.VI.getLocale();
        else if (prefLang.equals("hu"))
            return SYS_LOCALE.HU.getLocale();
        else if (prefLang.equals("sk"))
            return SYS_LOCALE.SK.getLocale();
        else if (prefLang.equals("no"))
            return SYS_LOCALE.NO.getLocale();
        else if (prefLang.equals("dk"))
            return SYS_LOCALE.DA.getLocale();
        else if (prefLang.equals("rs"))
            return SYS_LOCALE.SR.getLocale();
        else if (prefLang.equals("ad"))
            return SYS_LOCALE.CA.getLocale();
        else if (prefLang.equals("lt"))
            return SYS_LOCALE.LT.getLocale();
        else if (prefLang.equals("lv"))
            return SYS_LOCALE.LV.getLocale();
        else if (prefLang.equals("ee"))
            return SYS_LOCALE.ET.getLocale();
        else if (prefLang.equals("id"))
            return SYS_LOCALE.IN.getLocale();
        else if (prefLang.equals("th"))
            return SYS_LOCALE.TH.getLocale();
        else if (prefLang.equals("kz"))
            return SYS_LOCALE.KK.getLocale();
        else if (prefLang.equals("is"))
            return SYS_LOCALE.IS.getLocale();
        else if (prefLang.equals("pk"))
            return SYS_LOCALE.PK.getLocale();
        else if (prefLang.equals("az"))
            return SYS_LOCALE.AZ.getLocale();
        else if (prefLang.equals("ge"))
            return SYS_LOCALE.KA.getLocale();
        else if (prefLang.equals("il"))
            return SYS_LOCALE.IL.getLocale();
        else if (prefLang.equals("kh"))
            return SYS_LOCALE.KM.getLocale();
        else if (prefLang.equals("za"))
            return SYS_LOCALE.ZU.getLocale();
        else if (prefLang.equals("la"))
            return SYS_LOCALE.LA.getLocale();
        else if (prefLang.equals("al"))
            return SYS_LOCALE.AL.getLocale();
        else if (prefLang.equals("bd"))
            return SYS_LOCALE.BD.getLocale();
        else
            return Locale.getDefault();
    }

    /**
     * A saved key always wins over the device locale. The device locale is consulted only when
     * PrefSystem reports no saved key, and that path also writes a key under "sat_jp_lang".
     */
    public void setLang() {
        // Only null counts as no saved choice; any non-null value, even one with no branch below,
        // goes to the else chain.
        String firstPrefLang = PrefSystem.getFirstPrefLang(this.context);
        if (firstPrefLang == null) {
            // No language stored yet: take it from the system locale and remember it
            boolean isSetFromEnum = false;
            // Fetched once before the loop. Each case below opens its own editor, and commit()
            // writes synchronously, so the key is saved before setLang returns.
            SharedPreferences pref = context.getSharedPreferences("sat_tw_world_preference",
                    Context.MODE_PRIVATE);
            // values() runs in declaration order and the break below stops at the first equal
            // entry, so the earliest matching constant decides which case runs.
            for (SYS_LOCALE localE : SYS_LOCALE.values()) {
                // Locale.equals compares language, country, variant and the rest, so only an exact
                // match counts: a device in es_MX does not equal ES (es_ES). The default is read
                // on every pass; it is normally the device locale unless setLanguage has already
                // changed it in this process.
                if (Locale.getDefault().equals(localE.getLocale())) {
                    // The locale applied here is the matched entry's own, equal to the current
                    // default, so this call mostly pushes it into the Resources configuration.
                    // Later calls may apply a different member of the same group, as the English
                    // case shows.
                    setLanguage(this.context, localE.getLocale());
                    // Keys written here must be the ones getLocale and the else chain below read
                    // back. For example, EL stores "gr", which getLocale turns back into el_GR.
                    switch (localE) {
                        // All four English entries share "en". A device in en_US matches EN_US
                        // here, but on later calls "en" leads to EN_ENGLISH, so the applied locale
                        // becomes plain en with no country.
                        case EN_CANADA:
                        case EN_ENGLISH:
                        case EN_UK:
                        case EN_US:
                            pref.edit().putString("sat_jp_lang", "en").commit();
                            break;
                        // Both Taiwan entries store "tw", which getLocale and the else chain turn
                        // back into Locale.TAIWAN, zh_TW.
                        case TW_TAIWAN:
                        case TW_TRADITIONAL_CHINESE:
                            pref.edit().putString("sat_jp_lang", "tw").commit();
                            break;
                        // All four Chinese entries store "cn", which reads back as
                        // Locale.SIMPLIFIED_CHINESE, zh_CN. A device set to plain zh matches
                        // CN_CHINESE and so comes back as zh_CN.
                        case CN_SIMPLIFIED_CHINESE:
                        case CN_CHINA:
                        case CN_CHINESE:
                        case CN_PRC:
                            pref.edit().putString("sat_jp_lang", "cn").commit();
                            break;
                        case JP_JAPAN:
                        case JP_JAPANESE:
                            pref.edit().putString("sat_jp_lang", "jp").commit();
                            break;
                        case KO_KOREA:
                        case KO_KOREAN:
                            pref.edit().putString("sat_jp_lang", "ko").commit();
                            break;
                        case DE_GERMAN:
                        case DE_GERMANY:
                            pref.edit().putString("sat_jp_lang", "de").commit();
                            break;
                        // A device in fr_CA matches FR_CANADA_FRENCH and stores "fr"; read back,
                        // that becomes Locale.FRENCH, plain fr, so the Canadian country is not
                        // kept.
                        case FR_FRANCE:
                        case FR_CANADA_FRENCH:
                        case FR_FRENCH:
                            pref.edit().putString("sat_jp_lang", "fr").commit();
                            break;
                        case IT_ITALIAN:
                        case IT_ITALY:
                            pref.edit().putString("sat_jp_lang", "it").commit();
                            break;
                        case PL:
                            pref.edit().putString("sat_jp_lang", "pl").commit();
                            break;
                        case EL:
                            pref.edit().putString("sat_jp_lang", "gr").commit();
                            break;
                        case RU:
                            pref.edit().putString("sat_jp_lang", "ru").commit();
                            break;
                        case AR:
                            pref.edit().putString("sat_jp_lang", "ae").commit();
                            break;
                        // This UK is the Ukrainian entry, uk_UA, stored as "ua". British English
                        // is EN_UK above, and it stores "en".
                        case UK:
                            pref.edit().putString("sat_jp_lang", "ua").commit();
                            break;
                        case RO:
                            pref.edit().putString("sat_jp_lang", "ro").commit();
                            break;
                        case HI:
                            pref.edit().putString("sat_jp_lang", "in").commit();
                            break;
                        case TR:
                            pref.edit().putString("sat_jp_lang", "tr").commit();
                            break;
                        case NL:
                            pref.edit().putString("sat_jp_lang", "nl").commit();
                            break;
                        case HR:
                            pref.edit().putString("sat_jp_lang", "hr").commit();
                            break;
                        case ES:
                            pref.edit().putString("sat_jp_lang", "es").commit();
                            break;
                        case CS:
                            pref.edit().putString("sat_jp_lang", "cz").commit();
                            break;
                        case FI:
                            pref.edit().putString("sat_jp_lang", "fi").commit();
                            break;
                        case BG:
                            pref.edit().putString("sat_jp_lang", "bg").commit();
                            break;
                        case PT:
                            pref.edit().putString("sat_jp_lang", "pt").commit();
                            break;
                        case SV:
                            pref.edit().putString("sat_jp_lang", "se").commit();
                            break;
                        case VI:
                            pref.edit().putString("sat_jp_lang", "vn").commit();
                            break;
                        case HU:
                            pref.edit().putString("sat_jp_lang", "hu").commit();
                            break;
                        case SK:
                            pref.edit().putString("sat_jp_lang", "sk").commit();
                            break;
                        case NO:
                            pref.edit().putString("sat_jp_lang", "no").commit();
                            break;
                        case DA:
                            pref.edit().putString("sat_jp_lang", "dk").commit();
                            break;
                        case SR:
                            pref.edit().putString("sat_jp_lang", "rs").commit();
                            break;
                        case CA:
                            pref.edit().putString("sat_jp_lang", "ad").commit();
                            break;
                        case LT:
                            pref.edit().putString("sat_jp_lang", "lt").commit();
                            break;
                        case LV:
                            pref.edit().putString("sat_jp_lang", "lv").commit();
                            break;
                        case ET:
                            pref.edit().putString("sat_jp_lang", "ee").commit();
                            break;
                        case IN:
                            pref.edit().putString("sat_jp_lang", "id").commit();
                            break;
                        case TH:
                            pref.edit().putString("sat_jp_lang", "th").commit();
                            break;
                        case KK:
                            pref.edit().putString("sat_jp_lang", "kz").commit();
                            break;
                        case IS:
                            pref.edit().putString("sat_jp_lang", "is").commit();
                            break;
                        // PK holds Urdu, ur_PK, but its key is the country "pk", like the other
                        // explicit entries.
                        case PK:
                            pref.edit().putString("sat_jp_lang", "pk").commit();
                            break;
                        case AZ:
                            pref.edit().putString("sat_jp_lang", "az").commit();
                            break;
                        case KA:
                            pref.edit().putString("sat_jp_lang", "ge").commit();
                            break;
                        case IL:
                            pref.edit().putString("sat_jp_lang", "il").commit();
                            break;
                        case KM:
                            pref.edit().putString("sat_jp_lang", "kh").commit();
                            break;
                        case ZU:
                            pref.edit().putString("sat_jp_lang", "za").commit();
                            break;
                        case LA:
                            pref.edit().putString("sat_jp_lang", "la").commit();
                            break;
                        case AL:
                            pref.edit().putString("sat_jp_lang", "al").commit();
                            break;
                        case BD:
                            pref.edit().putString("sat_jp_lang", "bd").commit();
                            break;
                        // Every constant has a case above, so this is reached only by a constant
                        // with no case. In that case the language is still applied, but no key is
                        // stored.
                        default:
                            break;
                    }
                    // Set even when the default case stored nothing, so the English fallback below
                    // never overrides a matched locale.
                    isSetFromEnum = true;
                    break;
                }
            }
            // No entry equalled the default locale, for example with de_AT, es_MX or plain pl.
            // English is applied and "en" stored, so this path also leaves a key in the
            // preferences.
            if (!isSetFromEnum) {
                // Locale.ENGLISH is the same value EN_ENGLISH holds, so this matches what "en"
                // later gives in the else chain and in getLocale.
                setLanguage(this.context, Locale.ENGLISH);
                pref.edit().putString("sat_jp_lang", "en").commit();
            }
        } else {
            // The saved key picks the locale by the same mapping getLocale uses. An unrecognized
            // key matches no branch, so nothing is applied and the Resources keep their current
            // locale; unlike getLocale, there is no fallback to the default.
            if (firstPrefLang.equals("en")) {
                setLanguage(this.context, SYS_LOCALE.EN_ENGLISH.getLocale());
            } else if (firstPrefLang.equals("tw")) {
                setLanguage(this.context, SYS_LOCALE.TW_TAIWAN.getLocale());
            } else if (firstPrefLang.equals("cn")) {
                setLanguage(this.context, SYS_LOCALE.CN_SIMPLIFIED_CHINESE.getLocale());
            } else if (firstPrefLang.equals("jp")) {
                setLanguage(this.context, SYS_LOCALE.JP_JAPANESE.getLocale());
            } else if (firstPrefLang.equals("ko")) {
                setLanguage(this.context, SYS_LOCALE.KO_KOREAN.getLocale());
            } else if (firstPrefLang.equals("de")) {
                setLanguage(this.context, SYS_LOCALE.DE_GERMAN.getLocale());
            } else if (firstPrefLang.equals("fr")) {
                setLanguage(this.context, SYS_LOCALE.FR_FRENCH.getLocale());
            } else if (firstPrefLang.equals("it")) {
                setLanguage(this.context, SYS_LOCALE.IT_ITALIAN.getLocale());
            } else if (firstPrefLang.equals("pl")) {
                setLanguage(this.context, SYS_LOCALE.PL.getLocale());
            } else if (firstPrefLang.equals("gr")) {
                setLanguage(this.context, SYS_LOCALE.EL.getLocale());
            } else if (firstPrefLang.equals("ru")) {
                setLanguage(this.context, SYS_LOCALE.RU.getLocale());
            } else if (firstPrefLang.equals("ae")) {
                setLanguage(this.context, SYS_LOCALE.AR.getLocale());
            } else if (firstPrefLang.equals("ua")) {
                setLanguage(this.context, SYS_LOCALE.UK.getLocale());
            } else if (firstPrefLang.equals("ro")) {
                setLanguage(this.context, SYS_LOCALE.RO.getLocale());
            } else if (firstPrefLang.equals("in")) {
                setLanguage(this.context, SYS_LOCALE.HI.getLocale());
            } else if (firstPrefLang.equals("tr")) {
                setLanguage(this.context, SYS_LOCALE.TR.getLocale());
            } else if (firstPrefLang.equals("nl")) {
                setLanguage(this.context, SYS_LOCALE.NL.getLocale());
            } else if (firstPrefLang.equals("hr")) {
                setLanguage(this.context, SYS_LOCALE.HR.getLocale());
            } else if (firstPrefLang.equals("es")) {
                setLanguage(this.context, SYS_LOCALE.ES.getLocale());
            } else if (firstPrefLang.equals("cz")) {
                setLanguage(this.context, SYS_LOCALE.CS.getLocale());
            } else if (firstPrefLang.equals("fi")) {
                setLanguage(this.context, SYS_LOCALE.FI.getLocale());
            } else if (firstPrefLang.equals("bg")) {
                setLanguage(this.context, SYS_LOCALE.BG.getLocale());
            } else if (firstPrefLang.equals("pt")) {
                setLanguage(this.context, SYS_LOCALE.PT.getLocale());
            } else if (firstPrefLang.equals("se")) {
                setLanguage(this.context, SYS_LOCALE.SV.getLocale());
            } else if (firstPrefLang.equals("vn")) {
                setLanguage(this.context, SYS_LOCALE.VI.getLocale());
            } else if (firstPrefLang.equals("hu")) {
                setLanguage(this.context, SYS_LOCALE.HU.getLocale());
            } else if (firstPrefLang.equals("sk")) {
                setLanguage(this.context, SYS_LOCALE.SK.getLocale());
            } else if (firstPrefLang.equals("no")) {
                setLanguage(this.context, SYS_LOCALE.NO.getLocale());
            } else if (firstPrefLang.equals("dk")) {
                setLanguage(this.context, SYS_LOCALE.DA.getLocale());
            } else if (firstPrefLang.equals("rs")) {
                setLanguage(this.context, SYS_LOCALE.SR.getLocale());
            } else if (firstPrefLang.equals("ad")) {
                setLanguage(this.context, SYS_LOCALE.CA.getLocale());
            } else if (firstPrefLang.equals("lt")) {
                setLanguage(this.context, SYS_LOCALE.LT.getLocale());
            } else if (firstPrefLang.equals("lv")) {
                setLanguage(this.context, SYS_LOCALE.LV.getLocale());
            } else if (firstPrefLang.equals("ee")) {
                setLanguage(this.context, SYS_LOCALE.ET.getLocale());
            } else if (firstPrefLang.equals("id")) {
                setLanguage(this.context, SYS_LOCALE.IN.getLocale());
            } else if (firstPrefLang.equals("th")) {
                setLanguage(this.context, SYS_LOCALE.TH.getLocale());
            } else if (firstPrefLang.equals("kz")) {
                setLanguage(this.context, SYS_LOCALE.KK.getLocale());
            } else if (firstPrefLang.equals("is")) {
                setLanguage(this.context, SYS_LOCALE.IS.getLocale());
            } else if (firstPrefLang.equals("pk")) {
                setLanguage(this.context, SYS_LOCALE.PK.getLocale());
            } else if (firstPrefLang.equals("az")) {
                setLanguage(this.context, SYS_LOCALE.AZ.getLocale());
            } else if (firstPrefLang.equals("ge")) {
                setLanguage(this.context, SYS_LOCALE.KA.getLocale());
            } else if (firstPrefLang.equals("il")) {
                setLanguage(this.context, SYS_LOCALE.IL.getLocale());
            } else if (firstPrefLang.equals("kh")) {
                setLanguage(this.context, SYS_LOCALE.KM.getLocale());
            } else if (firstPrefLang.equals("za")) {
                setLanguage(this.context, SYS_LOCALE.ZU.getLocale());
            } else if (firstPrefLang.equals("la")) {
                setLanguage(this.context, SYS_LOCALE.LA.getLocale());
            } else if (firstPrefLang.equals("al")) {
                setLanguage(this.context, SYS_LOCALE.AL.getLocale());
            } else if (firstPrefLang.equals("bd")) {
                setLanguage(this.context, SYS_LOCALE.BD.getLocale());
            }
        }
    }

    /**
     * Makes locale the app's language in two places. One is the JVM default, which
     * Locale.getDefault(), getLocale's fallback and locale-aware formatting read. The other is the
     * given context's Resources configuration, which decides which localized resources are loaded.
     */
    public static void setLanguage(Context context, Locale locale) {
        Locale.setDefault(locale);
        // Only the configuration's locale is replaced. It is passed back with the current display
        // metrics, so screen density and size stay as they were.
        Configuration configuration = context.getResources().getConfiguration();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        configuration.locale = locale;
        // Only lookups made after this call use the new locale. Text already loaded into views
        // stays as it was until it is loaded again, for example when an activity is recreated.
        context.getResources().updateConfiguration(configuration, dm);
    }

    /**
     * Same steps as the Locale overload, but xy must be an ISO language code such as "ja", which
     * gives plain ja, the same as Locale.JAPANESE. The short keys setLang stores are not language
     * codes, so passing "jp" or "gr" would give a locale with that text as its language, not ja or
     * el.
     */
    public static void setLanguage(Context context, String xy) {
        // The Locale is built from the language alone, so the result never has a country even when
        // a SYS_LOCALE entry for that language does.
        Locale locale = new Locale(xy);
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        configuration.locale = locale;
        context.getResources().updateConfiguration(configuration, dm);
    }

    /**
     * Declaration order matters to setLang's detection loop, which stops at the first equal
     * locale. Locale lowercases the language and uppercases the country, so new Locale("pl", "PL")
     * is pl_PL. Each entry below takes as its country the key that setLang stores for it, such as
     * el_GR for "gr" and da_DK for "dk".
     */
    public enum SYS_LOCALE {
        /**
         * Each group mixes country-coded entries with a language-only one: EN_CANADA is en_CA,
         * EN_ENGLISH plain en, EN_UK en_GB and EN_US en_US. Locale.equals tells these four apart,
         * so a device locale equals at most one of them.
         */
        EN_CANADA(Locale.CANADA),
        EN_ENGLISH(Locale.ENGLISH),
        EN_UK(Locale.UK),
        EN_US(Locale.US),

        TW_TAIWAN(Locale.TAIWAN),
        TW_TRADITIONAL_CHINESE(Locale.TRADITIONAL_CHINESE),

        CN_PRC(Locale.PRC),
        CN_SIMPLIFIED_CHINESE(Locale.SIMPLIFIED_CHINESE),
        CN_CHINA(Locale.CHINA),
        CN_CHINESE(Locale.CHINESE),

        /**
         * JP_JAPAN is ja_JP and JP_JAPANESE is plain ja. Both store "jp", which reads back as
         * plain ja.
         */
        JP_JAPAN(Locale.JAPAN),
        JP_JAPANESE(Locale.JAPANESE),

        KO_KOREA(Locale.KOREA),
        KO_KOREAN(Locale.KOREAN),

        DE_GERMAN(Locale.GERMAN),
        DE_GERMANY(Locale.GERMANY),

        FR_FRANCE(Locale.FRANCE),
        FR_CANADA_FRENCH(Locale.CANADA_FRENCH),
        FR_FRENCH(Locale.FRENCH),

        IT_ITALIAN(Locale.ITALIAN),
        IT_ITALY(Locale.ITALY),

        /**
         * Explicit language and country pairs, one locale each. A device matches one of these only
         * with exactly this country, for example pl_PL but not plain pl.
         */
        PL(new Locale("pl", "PL")),
        EL(new Locale("el", "GR")),
        RU(new Locale("ru", "RU")),
        AR(new Locale("ar", "AE")),
        UK(new Locale("uk", "UA")),
        RO(new Locale("ro", "RO")),
        HI(new Locale("hi", "IN")),
        TR(new Locale("tr", "TR")),
        NL(new Locale("nl", "NL")),
        HR(new Locale("hr", "HR")),
        ES(new Locale("es", "ES")),
        CS(new Locale("cs", "CZ")),
        FI(new Locale("fi", "FI")),
        BG(new Locale("bg", "BG")),
        PT(new Locale("pt", "PT")),
        SV(new Locale("sv", "SE")),
        VI(new Locale("vi", "VN")),
        HU(new Locale("hu", "HU")),
        SK(new Locale("sk", "SK")),
        NO(new Locale("no", "NO")),
        DA(new Locale("da", "DK")),
        SR(new Locale("sr", "RS")),
        /**
         * Catalan is paired with AD, so a device in ca_ES does not match and falls back to
         * English.
         */
        CA(new Locale("ca", "AD")),
        LT(new Locale("lt", "LT")),
        LV(new Locale("lv", "LV")),
        ET(new Locale("et", "EE")),
        IN(new Locale("in", "ID")),
        TH(new Locale("th", "TH")),
        KK(new Locale("kk", "KZ")),
        IS(new Locale("is", "IS")),
        /**
         * Only a device in exactly ur_PK matches this entry; ur_IN equals no entry and falls back
         * to English.
         */
        PK(new Locale("ur", "PK")),
        AZ(new Locale("az", "AZ")),
        KA(new Locale("ka", "GE")),
        IL(new Locale("iw", "IL")),
        KM(new Locale("km", "KH")),
        ZU(new Locale("zu", "ZA")),
        LA(new Locale("lo", "LA")),
        AL(new Locale("sq", "AL")),
        BD(new Locale("bn", "BD"));

        /**
         * Fixed per constant when the enum is initialized. setLang's loop compares against it, and
         * both getLocale and setLang apply it.
         */
        private Locale locale;

        SYS_LOCALE(Locale locale) {
            this.locale = locale;
        }

        /**
         * Returns the same Locale instance every time. Locale is immutable, so callers cannot
         * alter it.
         */
        public Locale getLocale() {
            return locale;
        }
    }
}
