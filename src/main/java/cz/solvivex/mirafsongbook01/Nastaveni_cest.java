/*
 * Shows the path settings from R.xml.settings_cesty and removes the nastaveni_lokalni_cesty_GLOBAL
 * entry unless the application object reports exactly "POVOLIT".
 */
package cz.solvivex.mirafsongbook01;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

public class Nastaveni_cest extends PreferenceActivity {
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Jazyk.setLocale(this);

        addPreferencesFromResource(R.xml.settings_cesty);

        //Pokud nejsou povolena všechna oprávnìní na úložištì, odstraním nastavení lokální cesty
        try {
            // The outer catch covers an application object that is not SdileneHodnoty and a null
            // return, on which equals throws; in both cases nothing is removed.
            if (!((SdileneHodnoty) this.getApplication()).POVOLIT_VSECHNA_OPRAVNENI_NA_STORAGE().equals("POVOLIT")) {
                //Odstraním
                try {
                    EditTextPreference prefs_nastaveni_lokalni_cesty_GLOBAL2 = (EditTextPreference) findPreference("nastaveni_lokalni_cesty_GLOBAL");
                    PreferenceCategory mCategory = (PreferenceCategory) findPreference("hlavni_katalog_cesty");


                    mCategory.removePreference(prefs_nastaveni_lokalni_cesty_GLOBAL2);
                } catch (Exception e) {
                }

            }
        } catch (Exception e) {
        }
    }
}
