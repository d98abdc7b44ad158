/*
 * Opens the size preference screen from settings_velikosti and hides the velikost_obrazku_akordu
 * list entry from the hlavni_kategorie_velikosti category unless the POVOL_OD_VERZE_9 flag in the
 * default shared preferences is true. A flag that was never stored counts as false, so by default
 * the entry is removed.
 */
package cz.solvivex.mirafsongbook01;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

import androidx.preference.PreferenceManager;

public class Nastaveni_velikosti extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Jazyk.setLocale(this);
        
        // Has to run before the findPreference calls below, because they look up entries that this
        // XML creates.
        addPreferencesFromResource(R.xml.settings_velikosti);

        // ----- skrýt volbu velikosti obrázků akordů, pokud není povolena ----------------------
        final SharedPreferences getprefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean POVOL_OD_VERZE_9 = getprefs.getBoolean("POVOL_OD_VERZE_9", false);
        if (!Boolean.valueOf(POVOL_OD_VERZE_9)) {
            // Any exception from the casts or from the removal is caught and ignored, so the
            // screen still opens exactly as loaded from the XML.
            try {android.preference.ListPreference my_pref = (android.preference.ListPreference)findPreference("velikost_obrazku_akordu");
                PreferenceCategory category_velikosti = (PreferenceCategory )findPreference("hlavni_kategorie_velikosti");
                category_velikosti.removePreference(my_pref);
            } catch (Exception e) { }
        }        
        
    }
}
