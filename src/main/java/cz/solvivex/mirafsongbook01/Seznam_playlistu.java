/*
 * Lists the playlist files (suffix .xml) in the application's playlist folder, sorted by name
 * without regard to case. Tapping a row hands the name without suffix to the application object
 * through SetPamatujPlaylist and closes the activity. Each row's delete button asks for
 * confirmation, renames the file into a BACKUP subfolder and restarts the activity so the list is
 * rebuilt. Unlike the database list, every row shows a delete button.
 */
package cz.solvivex.mirafsongbook01;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

public class Seznam_playlistu extends Activity {

    /**
     * Rows store names without this suffix; the delete rename appends it again.
     */
    static final String pripona_playlist=".xml";
    private ListView mainListView ;
    private ArrayAdapter<String> listAdapter ;
    /**
     * Built once in onCreate from DefaultCesta and Cesta_PLAYLIST, joined with no separator added.
     */
    File CestaNaPlayListy;
    SharedPreferences sharedPrefs;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Jazyk.setLocale(this);
        setContentView(R.layout.seznam_playlistu);

        String DefaultCesta=((SdileneHodnoty) this.getApplication()).GetDefaultCesta();
        String Cesta_PLAYLIST=((SdileneHodnoty) this.getApplication()).GetCesta_PLAYLIST();
        CestaNaPlayListy = new File(DefaultCesta+Cesta_PLAYLIST);
        // Kept in a field because getView reads the text size from it each time a row is drawn.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        setTitle(getResources().getString(R.string.seznam_playlist_text));

        mainListView = (ListView) findViewById( R.id.muj_seznam_playlistu );
        // vylistuj soubory jen některých přípon
        File[] files = CestaNaPlayListy.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // The name is lowercased first, so "List.XML" is listed as well as "List.xml".
                return filename.toLowerCase(Locale.getDefault()).endsWith( pripona_playlist );
            }
        });

        // vyber file, odřízni příponu
        final ArrayList<String> Radky = new ArrayList<String>();
        // Each name is cut at its last dot, e.g. "Nedele.xml" becomes "Nedele".
        for ( int i = 0; i < files.length; i++ ) {
            int d=files[i].getName().lastIndexOf(".");
            if (d!=-1) {
                Radky.add(files[i].getName().substring(0, d));
            }
        }

        // seřadíme
        Collections.sort(Radky, new Comparator<String>(){
            // Case is ignored, so "alfa" sorts before "Beta".
            public int compare (final String AA, final String BB) {
                return AA.compareToIgnoreCase(BB);
            }
        });

        // Rows are inflated from R.layout.seznam_playlistu with the name placed in
        // rowTextViewPLAYLIST.
        listAdapter = new ArrayAdapter<String>(this, R.layout.seznam_playlistu, R.id.rowTextViewPLAYLIST, Radky){
            @Override
            public View getView(final int Pozice, View convertView, ViewGroup parent) {
                // Default "18" is used in sp when the preference is missing; a non-integer value
                // makes parseInt throw.
                String velikost_seznam_pisni = sharedPrefs.getString("velikost_seznam_pisni", "18");
                int vel=Integer.parseInt(velikost_seznam_pisni);
                View view = super.getView(Pozice, convertView, parent);
                TextView textView = (TextView) view.findViewById(R.id.rowTextViewPLAYLIST);
                textView.setTextSize(vel);

                Button deleteButton = (Button) view.findViewById(R.id.MujDeleteButtonPLAYLIST);
                deleteButton.setText(getResources().getString(R.string.delete_button));
                // Attached again on every getView; Pozice is captured so the dialog refers to this
                // row even if the view is recycled.
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(Seznam_playlistu.this);
                        dialog.setTitle(getResources().getString(R.string.delete_popis_playlist));
                        dialog.setMessage(getResources().getString(R.string.delete_popis_playlist_detail)+" "+Radky.get(Pozice)+"?");
                        dialog.setPositiveButton(getResources().getString(R.string.delete_yes),new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int id) {

                                // The rename target is BACKUP inside the playlist folder, so the
                                // file leaves the listing, which does not look into subfolders.
                                String file= Radky.get(Pozice)+pripona_playlist;
                                String file_BACKUP="BACKUP/"+file;
                                File stary = new File(CestaNaPlayListy,file);
                                File novy = new File(CestaNaPlayListy,file_BACKUP);
                                stary.renameTo(novy);

                                Toast.makeText(Seznam_playlistu.this, getResources().getString(R.string.delete_info_playlist), Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                                // Recreating the activity with its own intent rebuilds the list
                                // from the folder.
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
                // The stored name has no .xml suffix; the activity returns no result and leaves
                // the choice on the application object.
                String itemString = (String) parent.getItemAtPosition(position);
                ((SdileneHodnoty) Seznam_playlistu.this.getApplication()).SetPamatujPlaylist(itemString);
                finish();
            }
        });
    }
}
