/*
 * Opens the preference screen described by settings_tony, calling Jazyk.setLocale on this activity
 * before the screen is built.
 */
package cz.solvivex.mirafsongbook01;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class Nastaveni_tonu  extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Jazyk.setLocale(this);
        
        addPreferencesFromResource(R.xml.settings_tony);
    }
}
