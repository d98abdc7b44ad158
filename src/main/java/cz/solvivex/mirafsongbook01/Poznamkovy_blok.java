/*
 * Lets the user view and edit a single text note stored in NoteBook.txt inside the settings
 * folder. onCreate builds that folder from the base path and the settings subpath supplied by the
 * SdileneHodnoty application object. It then reads the file with readFromFile into the editText2
 * field and wires the button so it passes that field's text to write. Reading and saving both use
 * the File held in solvivex_path_settings, so the note is loaded from and saved to one location.
 */
package cz.solvivex.mirafsongbook01;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;

public class Poznamkovy_blok extends Activity {

	/**
	 * A new writer is made on each write call, so this field only ever refers to the most recent
	 * save.
	 */
	private Writer writer;
	EditText MujTextZapis;
	EditText MujTextCteni;
	File solvivex_path_settings;

	File CestaNaNastaveni;
	SharedPreferences sharedPrefs;

	private void SMS(String message) {
		Log.i("Solvivex", message);
	}

	private void SMI(int message) {
		Log.i("Solvivex", Integer.toString(message));
	}
	
	static final String soubor_poznamka = "NoteBook.txt";

	public boolean write(File file_path, String STRtext) {
		try {
			// FileWriter truncates any existing file, so each save replaces the whole note with
			// the field's text. If the folder does not exist, the constructor throws and the error
			// branch runs.
			writer = new BufferedWriter(new FileWriter(file_path));
			writer.write(STRtext);
			// The success toast is shown before close, so a failure while closing still leads to
			// the error toast and a false result.
			Toast.makeText(Poznamkovy_blok.this,getResources().getString(R.string.poznamkovy_blok03) + ": "
							+ file_path.toString(), Toast.LENGTH_LONG).show();
			writer.close();
			return true;
		} catch (IOException e) {
			// The exception message is joined directly to the resource text and the path, with no
			// separator between the message and the text.
			Toast.makeText(Poznamkovy_blok.this,
					(e.getMessage()+getResources().getString(R.string.chyba_create_file07)+file_path.toString()),
					Toast.LENGTH_LONG).show();
			return false;
		}
	}

	private String readFromFile(File solvivex_path_file) {

		String ret = "";

		// When the file is missing or unreadable, the error is only logged under the tag
		// ContentValues and the method returns "", so the note field opens empty.
		try {
			InputStream inputStream = new FileInputStream(solvivex_path_file);

			if ( inputStream != null ) {
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();

				// readLine drops line terminators, so a newline is appended after every line. For
				// example, the content a\r\nb becomes a\nb\n, and an empty file gives "".
				while ( (receiveString = bufferedReader.readLine()) != null ) {
					stringBuilder.append(receiveString);
					stringBuilder.append('\n');;
				}

				inputStream.close();
				ret = stringBuilder.toString();
			}
		}
		catch (FileNotFoundException e) {
			Log.e("ContentValues", "File not found: " + e.toString());
		} catch (IOException e) {
			Log.e("ContentValues", "Can not read file: " + e.toString());
		}

		return ret;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Jazyk.setLocale(this);
		setContentView(R.layout.poznamkovy_blok);

		SdileneHodnoty appState = ((SdileneHodnoty) getApplication());
		String CestaSDKartu = appState.GetDefaultCesta();
		String Cesta_SETTINGS = appState.GetCesta_SETTINGS();

        // Base path plus "/SolvivexSongBook/SETTINGS/". For example, base /sdcard gives
        // /sdcard/SolvivexSongBook/SETTINGS/.
        CestaNaNastaveni = new File(CestaSDKartu+Cesta_SETTINGS) ;

		setTitle(getResources().getString(R.string.poznamkovy_blok01));

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// ---------------------------------------------
		// POZNAMKA

		solvivex_path_settings = new File(CestaNaNastaveni, soubor_poznamka);

		String poznamka = readFromFile(solvivex_path_settings); // Pokud soubor nejde přečíst, vrátí prázdný řetězec.
		// editText2 is the same view the click handler reads later, so the loaded note is what
		// gets saved back if the user leaves it unchanged.
		MujTextCteni = (EditText) findViewById(R.id.editText2);
		MujTextCteni.setText(poznamka);

		Button cmdPoznamka = (Button) findViewById(R.id.ButtonPoznamka);
		cmdPoznamka.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MujTextZapis = (EditText) findViewById(R.id.editText2);
				String TmpText = MujTextZapis.getText().toString();
				// The boolean result of write is not used here; success or failure reaches the
				// user only through write's own toast.
				write(Poznamkovy_blok.this.solvivex_path_settings, TmpText);
			}
		});

	}

}
