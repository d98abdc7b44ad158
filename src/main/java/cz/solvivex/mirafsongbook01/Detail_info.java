/*
 * Shows a read-only text summary of one song record from the application-wide song list, followed
 * by the storage paths in use. onCreate takes the ID from the launching intent, and
 * PrectiHodnotyPodleID copies that record's values into the String fields. onCreate then joins
 * localized labels with those fields into one string and sets it on a single TextView. The paths
 * come partly from the application object and partly from the default shared preferences.
 */
package cz.solvivex.mirafsongbook01;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import java.util.HashMap;

/**
 * Read-only screen listing every stored field of one song, plus the configured storage paths. The
 * song is chosen by the SOLVIVEX_ID intent extra.
 */
public class Detail_info extends Activity {

    /**
     * Each song field starts as "" and is overwritten on every PrectiHodnotyPodleID call, either
     * with the record's value or with the defaults from the not-found branch.
     */
    String ID="";
    String authorGet="";
    String titleGet="";
    String songtextGet="";
    String CAPO="";
    String TEMPO="";
    String POZNAMKA="";
    String MP3_FILE_NAME="";
    String TONINA="";
    String FILE="";
    String HODNOCENI="";
    String SEZNAM="";
    /**
     * Holds the raw intent extra, which is null when the extra is absent. It is kept apart from
     * ID, which is set only from a matched record or reset to "".
     */
    String idGet="";

    String MyColumn1="";
    String MyColumn2="";
    String MyColumn3="";
    String MyColumn4="";
    String MyColumn5="";
    String NEWCOL="";

    /**
     * Keys into each record map, each read once in PrectiHodnotyPodleID.
     */
    static final String SOLVIVEX_MYCOL1 = "SOLVIVEX_MYCOL1";
    static final String SOLVIVEX_MYCOL2 = "SOLVIVEX_MYCOL2";
    static final String SOLVIVEX_MYCOL3 = "SOLVIVEX_MYCOL3";
    static final String SOLVIVEX_MYCOL4 = "SOLVIVEX_MYCOL4";
    static final String SOLVIVEX_MYCOL5 = "SOLVIVEX_MYCOL5";
    static final String SOLVIVEX_NEW = "SOLVIVEX_NEW";

    /**
     * KEY_ID is both the intent extra name read in onCreate and the record key compared during the
     * search.
     */
    static final String KEY_ID = "SOLVIVEX_ID";
    static final String KEY_AUTHOR = "author";
    static final String KEY_TITLE = "title";
    static final String KEY_SONGTEXT = "songtext";
    static final String KEY_TEMPO = "SOLVIVEX_TEMPO";
    static final String KEY_CAPO = "SOLVIVEX_CAPO";
    static final String KEY_POZNAMKA = "SOLVIVEX_POZNAMKA";
    static final String KEY_MP3_FILE = "SOLVIVEX_MP3_FILE";
    static final String KEY_TONINA = "SOLVIVEX_TONINA";
    static final String KEY_FILE = "SOLVIVEX_FILE";
    static final String KEY_HODNOCENI = "SOLVIVEX_HODNOCENI";
    static final String KEY_SEZNAM = "SOLVIVEX_SEZNAM";
    static final String SOLVIVEX_MIDI_FILE = "SOLVIVEX_MIDI_FILE";
    String MIDI_FILE="";

    /**
     * Finds the record whose SOLVIVEX_ID equals sID and copies its fields into this activity. The
     * loop does not stop at a hit, so with duplicate IDs the last matching record wins. A null sID
     * matches nothing, because equals(null) is false.
     */
    public void PrectiHodnotyPodleID(String sID)
    {
        // -1 means "no match", because every valid list index is 0 or more, so the test Cislo>-1
        // separates the two outcomes.
        int Cislo=-1;
        // Every record must contain a SOLVIVEX_ID entry, because calling equals on the null that a
        // missing key gives would throw NullPointerException.
        for (int k=0;k<((SdileneHodnoty) getApplication()).GetMojePole().size();k++) {
            if (((SdileneHodnoty) getApplication()).GetMojePole().get(k).get(KEY_ID).equals(sID))
            {
                Cislo=k;
            }
        }

        // A matched record must hold all 19 keys below with non-null values, since toString is
        // called on each one.
        if (Cislo>-1) {
            ID = ((SdileneHodnoty) getApplication()).GetMojePole().get(Cislo).get(KEY_ID).toString();
            authorGet = ((SdileneHodnoty) getApplication()).GetMojePole().get(Cislo).get(KEY_AUTHOR).toString();
            titleGet = ((SdileneHodnoty) getApplication()).GetMojePole().get(Cislo).get(KEY_TITLE).toString();
            songtextGet = ((SdileneHodnoty) getApplication()).GetMojePole().get(Cislo).get(KEY_SONGTEXT).toString();
            CAPO = ((SdileneHodnoty) getApplication()).GetMojePole().get(Cislo).get(KEY_CAPO).toString();
            TONINA = ((SdileneHodnoty) getApplication()).GetMojePole().get(Cislo).get(KEY_TONINA).toString();
            FILE = ((SdileneHodnoty) getApplication()).GetMojePole().get(Cislo).get(KEY_FILE).toString();
            TEMPO = ((SdileneHodnoty) getApplication()).GetMojePole().get(Cislo).get(KEY_TEMPO).toString();
            POZNAMKA = ((SdileneHodnoty) getApplication()).GetMojePole().get(Cislo).get(KEY_POZNAMKA).toString();
            HODNOCENI = ((SdileneHodnoty) getApplication()).GetMojePole().get(Cislo).get(KEY_HODNOCENI).toString();
            MP3_FILE_NAME = ((SdileneHodnoty) getApplication()).GetMojePole().get(Cislo).get(KEY_MP3_FILE).toString();
            SEZNAM = ((SdileneHodnoty) getApplication()).GetMojePole().get(Cislo).get(KEY_SEZNAM).toString();
            MyColumn1 = ((SdileneHodnoty) getApplication()).GetMojePole().get(Cislo).get(SOLVIVEX_MYCOL1).toString();
            MyColumn2 = ((SdileneHodnoty) getApplication()).GetMojePole().get(Cislo).get(SOLVIVEX_MYCOL2).toString();
            MyColumn3 = ((SdileneHodnoty) getApplication()).GetMojePole().get(Cislo).get(SOLVIVEX_MYCOL3).toString();
            MyColumn4 = ((SdileneHodnoty) getApplication()).GetMojePole().get(Cislo).get(SOLVIVEX_MYCOL4).toString();
            MyColumn5 = ((SdileneHodnoty) getApplication()).GetMojePole().get(Cislo).get(SOLVIVEX_MYCOL5).toString();
            NEWCOL = ((SdileneHodnoty) getApplication()).GetMojePole().get(Cislo).get(SOLVIVEX_NEW).toString();
            MIDI_FILE= ((SdileneHodnoty) getApplication()).GetMojePole().get(Cislo).get(SOLVIVEX_MIDI_FILE).toString();
        } else {
            // Only CAPO and TEMPO get non-empty defaults, "0" and "100". Every other field is
            // reset to "", so no value from an earlier call survives.
            Toast.makeText(this, getResources().getString(R.string.chyba_ID_pisne), Toast.LENGTH_LONG).show();
            ID = "";
            authorGet = "";
            titleGet = "";
            songtextGet = "";
            MP3_FILE_NAME = "";
            CAPO = "0";
            TONINA = "";
            FILE = "";
            TEMPO = "100";
            POZNAMKA = "";
            HODNOCENI = "";
            SEZNAM = "";
            MyColumn1 = "";
            MyColumn2 = "";
            MyColumn3 = "";
            MyColumn4 = "";
            MyColumn5 = "";
            NEWCOL = "";
            MIDI_FILE="";
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        TextView TextNazev;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_info);

        Jazyk.setLocale(this);
        setTitle(getResources().getString(R.string.detail_pisne));

        Intent k = getIntent();
        // When the extra is missing this is null, so the lookup matches nothing and the summary
        // shows the not-found defaults after the error toast.
        idGet = k.getStringExtra(KEY_ID);

        PrectiHodnotyPodleID(idGet);

        // The summary is one string built by concatenation, with one "label: value" line per
        // field. The capo line instead places the value between two labels, kapo01 and kapo02,
        // with no colon.
        String S="";
        S=S+getResources().getString(R.string.nazev_pisne)+": "+titleGet+"\n";
        S=S+getResources().getString(R.string.nazev_interpret)+": "+authorGet+"\n";
        S=S+getResources().getString(R.string.kapo01)+" "+CAPO+" "+getResources().getString(R.string.kapo02)+"\n";
        S=S+getResources().getString(R.string.filtr_seznam)+": "+SEZNAM+"\n";
        S=S+getResources().getString(R.string.nazev_tonina)+": "+TONINA+"\n";
        S=S+getResources().getString(R.string.nazev_audio)+": "+ MP3_FILE_NAME +"\n";
        S=S+getResources().getString(R.string.nazev_soubor)+": "+FILE+"\n";
        S=S+getResources().getString(R.string.nazev_tempo_popis)+": "+ TEMPO +"\n";
        S=S+getResources().getString(R.string.poznamka)+": "+POZNAMKA+"\n";
        S=S+getResources().getString(R.string.hodnoceni)+": "+HODNOCENI +"\n";

        // All three custom-column lines reuse one label and append the column number, giving for
        // example "label 2: value".
        S=S+getResources().getString(R.string.vlastni_sloupec)+" 1: "+MyColumn1+"\n";
        S=S+getResources().getString(R.string.vlastni_sloupec)+" 2: "+MyColumn2+"\n";
        S=S+getResources().getString(R.string.vlastni_sloupec)+" 3: "+MyColumn3+"\n";

        S=S+getResources().getString(R.string.nazev_midi)+": "+ MIDI_FILE +"\n";

        // A blank line separates the song fields from the ID line. Each path block below also
        // starts with a blank line and puts the path on its own line under its label.
        S=S+"\n"+getResources().getString(R.string.id)+": "+ ID +"\n";

        String CestaDefault=((SdileneHodnoty) getApplication()).GetDefaultCesta();
        String CestaDB=((SdileneHodnoty) getApplication()).GetCesta_DB();
        ((SdileneHodnoty) getApplication()).GetCesta_SETTINGS();
        // The database path is the default path and the DB path joined directly with no separator
        // inserted, so any separator must already be part of one of the two strings.
        S=S+"\n"+getResources().getString(R.string.cesta_na_database)+":\n"+CestaDefault+CestaDB+"\n";
        final SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
        // A missing preference falls back to "", which shows as an empty line under its label.
        String CestaMP3=sp.getString("nastaveni_lokalni_cesty_skutecne_MP3","");
        String CestaMP3PLAYBACK=sp.getString("nastaveni_lokalni_cesty_skutecne_MP3PLAYBACK","");
        String CestaFILE=sp.getString("nastaveni_lokalni_cesty_skutecne_FILE","");
        String CestaIMAGE=sp.getString("nastaveni_lokalni_cesty_skutecne_IMAGE","");

        S=S+"\n"+getResources().getString(R.string.cesta_na_MP3)+":\n"+CestaMP3+"\n";
        S=S+"\n"+getResources().getString(R.string.cesta_na_MP3PLAYBACK)+":\n"+CestaMP3PLAYBACK+"\n";
        S=S+"\n"+getResources().getString(R.string.cesta_na_FILE)+":\n"+CestaFILE+"\n";
        S=S+"\n"+getResources().getString(R.string.cesta_na_IMAGE)+":\n"+CestaIMAGE+"\n";
        S=S+"\n"+getResources().getString(R.string.cesta_GLOBAL)+":\n"+CestaDefault+"\n";

        // The whole summary goes into this one TextView, so the detail_info layout must contain
        // Detail_Nazev for setText to succeed.
        TextNazev = findViewById(R.id.Detail_Nazev);
        TextNazev.setText(S);
    }

}
