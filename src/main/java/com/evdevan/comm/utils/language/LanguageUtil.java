package com.evdevan.comm.utils.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.evdevan.comm.utils.shareprefe.CommSharedUtil;

import java.util.Locale;

/**
 * The app's language: "save_language" in CommSharedUtil holds the user's choice, 0 to follow the
 * system, 2 for simplified and 3 for traditional Chinese. Screens wrap their context with it in
 * attachBaseContext, so resources come in the chosen language.
 */
public class LanguageUtil {

    public static final String SAVE_LANGUAGE = "save_language";

    private static LanguageUtil instance;
    private Context context;

    private LanguageUtil(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Keeps the application context; the first call creates the shared instance. */
    public static void init(Context context) {
        if (instance == null) {
            instance = new LanguageUtil(context);
        }
    }

    public static LanguageUtil getInstance() {
        return instance;
    }

    /** 2 simplified, 3 traditional: the saved choice, or the system's when it follows the system. */
    public int getLanguageType() {
        int type = CommSharedUtil.getInstance(context).getInt(SAVE_LANGUAGE, 0);
        if (type == 2 || type == 3) {
            return type;
        }
        return isTraditional(getSysLocale()) ? 3 : 2;
    }

    /** "chs" or "cht", as the servers take it. */
    public static String getLang() {
        return instance != null && instance.getLanguageType() == 3 ? "cht" : "chs";
    }

    public Locale getSysLocale() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        return Build.VERSION.SDK_INT >= 24 ? configuration.getLocales().get(0) : configuration.locale;
    }

    /** Saves the choice and applies it to the application's resources. */
    public void updateLanguage(int languageType) {
        CommSharedUtil.getInstance(context).putInt(SAVE_LANGUAGE, languageType);
        setConfiguration();
    }

    /** Applies the chosen language to the application's resources. */
    public void setConfiguration() {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getLocale());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public Locale getLocale() {
        return getLanguageType() == 3 ? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE;
    }

    /** The context that a screen attaches: newBase in the chosen language. */
    public static Context attachBaseContext(Context newBase) {
        init(newBase);
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.setLocale(instance.getLocale());
        return newBase.createConfigurationContext(configuration);
    }

    private static boolean isTraditional(Locale locale) {
        if (!"zh".equals(locale.getLanguage())) {
            return false;
        }
        String country = locale.getCountry();
        return "Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
    }
}
