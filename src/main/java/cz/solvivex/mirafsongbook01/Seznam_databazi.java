/*
 * Lists the database files (suffix .amsb) found in the application's database folder, sorted by
 * name without regard to case, and lets the user pick one or move one aside. Tapping a row stores
 * that name plus the suffix under the DATABASE preference and closes the activity. The delete
 * button asks for confirmation, renames the file into a BACKUP subfolder and restarts the activity
 * so the list is read again. The row that matches the stored DATABASE value gets no delete button.
 * The folder comes from paths held by the application object, and the row text size comes from the
 * velikost_seznam_pisni preference.
 */
package cz.solvivex.mirafsongbook01;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class Seznam_databazi extends Activity {

    /**
     * Rows hold names without this suffix, so every file operation and every comparison appends it
     * again.
     */
    static final String pripona_database=".amsb";
    /**
     * Database name assumed when the DATABASE preference has never been written.
     */
    static final String file_db_temp="Solvivex"+pripona_database;
    private ListView mainListView ;
    private ArrayAdapter<String> listAdapter ;
    /**
     * Built once in onCreate; both the listing and the delete rename resolve names against it.
     */
    File CestaNaDatabaze;
    /**
     * Read once in onCreate; getView compares each row against it to decide whether the row can be
     * deleted.
     */
    String database ;
    SharedPreferences sharedPrefs;

    /**
     * Logging helpers with the tag "Solvivex"; SMS logs a string and SMI logs an int as decimal
     * text.
     */
    private void SMS(String co){
        Log.i("Solvivex",co);
    }
    private void SMI(int co){
        Log.i("Solvivex",Integer.toString(co));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Jazyk.setLocale(this);
        setContentView(R.layout.seznam_databazi);

        String DefaultCesta=((SdileneHodnoty) this.getApplication()).GetDefaultCesta();
        String Cesta_DB=((SdileneHodnoty) this.getApplication()).GetCesta_DB();
        String Cesta_Settings=((SdileneHodnoty) this.getApplication()).GetCesta_SETTINGS();
        // The two parts are joined with no separator added, so any slash has to come from the
        // values themselves.
        CestaNaDatabaze = new File(DefaultCesta+Cesta_DB);

        setTitle(getResources().getString(R.string.seznam_db_text));

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored value keeps the suffix, e.g. "Solvivex.amsb", so any comparison with list rows
        // must append pripona_database. The default applies when no database has been chosen yet.
        database = sharedPrefs.getString("DATABASE", file_db_temp);
        // The toast shows the stored name up to its last dot, e.g. "Solvivex.amsb" becomes
        // "Solvivex"; a stored name with no dot shows no toast.
        int q=database.lastIndexOf(".");
        if (q!=-1) {
            Toast.makeText(Seznam_databazi.this, getResources().getString(R.string.aktualni_db_text)+": "+database.substring(0, q), Toast.LENGTH_SHORT).show();
        }

        mainListView = (ListView) findViewById( R.id.muj_seznam_db );
        // vylistuj soubory jen některých přípon
        File[] files = CestaNaDatabaze.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // The name is lowercased before the test, so "Song.AMSB" is accepted as well as
                // "Song.amsb".
                return filename.toLowerCase(Locale.getDefault()).endsWith( pripona_database );
            }
        });

        // vyber file, odřízni příponu
        final ArrayList<String> Radky = new ArrayList<String>();
        // Each accepted name is cut at its last dot, so "Moje.pisne.amsb" becomes "Moje.pisne";
        // the filter guarantees a dot.
        for ( int i = 0; i < files.length; i++ ) {
            int d=files[i].getName().lastIndexOf(".");
            if (d!=-1) {
                Radky.add(files[i].getName().substring(0, d));
            }
        }

        // seřadíme
        Collections.sort(Radky, new Comparator<String>(){
            // Sorting ignores case, so "alfa" sorts before "Beta".
            public int compare (final String AA, final String BB) {
                return AA.compareToIgnoreCase(BB);
            }
        });

        // Each row is inflated from R.layout.seznam_databazi and its name goes into rowTextViewDB.
        listAdapter = new ArrayAdapter<String>(this, R.layout.seznam_databazi, R.id.rowTextViewDB, Radky){
            @Override
            public View getView(final int Pozice, View convertView, ViewGroup parent) {
                // Read on every getView, so a changed size shows the next time rows are drawn; the
                // default "18" is passed to setTextSize in sp, and a stored value that is not an
                // integer makes parseInt throw.
                String velikost_seznam_pisni = sharedPrefs.getString("velikost_seznam_pisni", "18");
                int vel=Integer.parseInt(velikost_seznam_pisni);
                // super.getView may hand back a recycled row, so the button text, visibility and
                // listener are all set again below.
                View view = super.getView(Pozice, convertView, parent);
                TextView textView = (TextView) view.findViewById(R.id.rowTextViewDB);
                textView.setTextSize(vel);

                Button deleteButton = (Button) view.findViewById(R.id.MujDeleteButton);
                deleteButton.setText(getResources().getString(R.string.delete_button));
                // Row "Solvivex" plus the suffix equals the default "Solvivex.amsb", so the active
                // database hides its button; the else branch resets the visibility on recycled
                // rows.
                if (database.equals(Radky.get(Pozice)+ pripona_database)) {
                    deleteButton.setVisibility(View.GONE);
                } else {deleteButton.setVisibility(View.VISIBLE);}
                // The listener captures Pozice, so the dialog and the rename use this row's name
                // even when the view is reused later.
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(Seznam_databazi.this);
                        dialog.setTitle(getResources().getString(R.string.delete_popis));
                        dialog.setMessage(getResources().getString(R.string.delete_popis_detail)+" "+Radky.get(Pozice)+"?");
                        dialog.setPositiveButton(getResources().getString(R.string.delete_yes),new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int id) {

                                // The name is rebuilt from the row text plus the suffix; after the
                                // move it sits in BACKUP, which listFiles on the parent folder
                                // does not descend into.
                                String file= Radky.get(Pozice)+pripona_database;
                                String file_BACKUP="BACKUP/"+file;
                                File stary = new File(CestaNaDatabaze,file);
                                File novy = new File(CestaNaDatabaze,file_BACKUP);
                                stary.renameTo(novy);

                                Toast.makeText(Seznam_databazi.this, getResources().getString(R.string.delete_info), Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                                // Finishing and starting the same intent recreates the activity,
                                // so onCreate reads the folder again and the moved file drops out
                                // of the list.
                                Intent intent = getIntent();
                                finish();
                                startActivity(intent);
                            }
                        });
                        dialog.setNegativeButton(getResources().getString(R.string.delete_no),new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = dialog.create();
                        alert.show();
                    }
                });
                return view;
            }
        };
        // Assign adapter to ListView
        mainListView.setAdapter( listAdapter );
        mainListView.setClickable(true);
        mainListView.setItemsCanFocus(false);

        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public  void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row text has no suffix, so the suffix is added before storing, keeping the
                // form that onCreate compares against.
                String itemString = (String) parent.getItemAtPosition(position);

                    // uložíme název do preferences
                    sharedPrefs = PreferenceManager.getDefaultSharedPreferences(Seznam_databazi.this);
                    SharedPreferences.Editor PrefsEditor=sharedPrefs.edit();
                    PrefsEditor.putString("DATABASE",itemString+pripona_database);
                    // commit writes synchronously, so the value is stored before finish; the
                    // choice is passed back only through this preference.
                    PrefsEditor.commit();

                    finish();
                }
        });
    }
}
