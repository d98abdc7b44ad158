package cz.solvivex.mirafsongbook01;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import java.util.Locale;

/**
 * Nastavi jazyk aplikace podle preference "jazyk" (prazdna = jazyk zarizeni).
 */
public class Jazyk {

    public static void setLocale(Context ctx) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String jazyk = sharedPrefs.getString("jazyk", "");
        Locale locale = jazyk.equals("") ? Resources.getSystem().getConfiguration().locale : new Locale(jazyk);
        Locale.setDefault(locale);
        Resources res = ctx.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
