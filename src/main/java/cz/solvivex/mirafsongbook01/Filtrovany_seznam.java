/*
 * Builds a pick list from the song data held by the application object: one column's values are
 * deduplicated in a HashSet, then sorted by copying them into a TreeSet, and the rows are drawn
 * with a font size read from preferences each time a row is drawn. Tapping a row ends the activity
 * with RESULT_OK and the tapped text.
 */
package cz.solvivex.mirafsongbook01;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Lists each distinct value of column SOLVIVEX_SEZNAM, plus "*" and a news entry. The chosen text
 * goes back to the caller as the extra NastavFiltr.
 */
public class Filtrovany_seznam extends Activity {

    //Znak na zaèátku oznaèující novinky
    static final String ZnakProNovinku = "\u2734";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Jazyk.setLocale(this);
        setContentView(R.layout.filtrovany_seznam);
        // Must be assigned before the adapter below is created, because the adapter's getView
        // reads this field for every row.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        setTitle(getResources().getString(R.string.filtr_seznam_text));
        mainListView = (ListView) findViewById(R.id.filtrovany_seznam);

        Set<String> mojeSada = new HashSet<String>();
        mojeSada.add("*");
        // The application object must be SdileneHodnoty or the cast throws ClassCastException;
        // duplicates collapse in the HashSet, so ten rows that share three values give three
        // entries plus the two fixed ones.
        for (int i = 0; i < ((SdileneHodnoty) this.getApplication()).Count(); i++) {
            mojeSada.add(((SdileneHodnoty) this.getApplication()).Sloupec(KEY_SEZNAM).get(i));
        }
        mojeSada.add(ZnakProNovinku + " " + getResources().getString(R.string.novinky_text_filtr));

        // TreeSet orders by String.compareTo, that is by UTF-16 code units, so "*" (U+002A) comes
        // before digits and letters and the entry starting with U+2734 comes after Latin text; a
        // null column value, which the HashSet accepts, would make addAll throw
        // NullPointerException.
        Set<String> mojeSadaPoSerazeni=new TreeSet<>();
        mojeSadaPoSerazeni.addAll(mojeSada);
        // Vytvoøte alist z listu Set a na pozadí byl tøídìný
        List<String> listMySouborList = new ArrayList<String>(mojeSadaPoSerazeni);

        //Naplnìní list View
        listAdapter = new ArrayAdapter<String>(this, R.layout.jeden_radek, listMySouborList) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // Read on every call, so a changed list font size applies without reopening the
                // screen; setTextSize(float) takes scaled pixels, and a non-numeric stored string
                // throws NumberFormatException here.
                int velikost_seznam_pisni = Integer.parseInt(sharedPrefs.getString("velikost_seznam_pisni", "18"));

                // super.getView may hand back a recycled convertView, so the size has to be set on
                // every call and not only for new rows.
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(R.id.rowTextView);
                textView.setTextSize(velikost_seznam_pisni);

                return view;
            }
        };

        mainListView.setAdapter(listAdapter);
        mainListView.setClickable(true);

        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Vysílaný text
                String otevritSeznam = (String) parent.getItemAtPosition(position);

                //Vysílaná promìnná
                getIntent().putExtra("NastavFiltr", otevritSeznam);

                // The launching intent itself is returned, so any extras the caller put on it come
                // back together with NastavFiltr; setResult has to run before finish for the
                // caller to receive RESULT_OK.
                setResult(RESULT_OK, getIntent());
                finish();

            }
        });

    }

    /**
     * Package-private; set in onCreate and read by the anonymous adapter for every row.
     */
    SharedPreferences sharedPrefs;

    private ListView mainListView;
    private ArrayAdapter<String> listAdapter;

    //Název sloupce, ze kterého se plní seznam pro filtr
    static final String KEY_SEZNAM = "SOLVIVEX_SEZNAM";
}
