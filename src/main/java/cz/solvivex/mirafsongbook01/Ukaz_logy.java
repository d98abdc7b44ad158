/*
 * Shows the contents of two log files from the settings folder in one selectable text view,
 * separated by a line of asterisks. Buttons empty both files or copy the displayed text to the
 * clipboard. The files are read only in onCreate, so emptying them leaves the old text on screen
 * until the activity is opened again. clearExternalFile truncates an existing file and leaves a
 * missing one alone.
 */
package cz.solvivex.mirafsongbook01;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class Ukaz_logy extends Activity{
    /**
     * Both names are appended directly to the settings path in onCreate.
     */
    static final String log_soubor="LogFile.mlog";
    static final String log_soubor_send="LogFileSend.mlog";
    File CestaNaNastaveni;
    File CestaNaNastaveniSend;
    /**
     * Empties the named file if it exists. The caller passes the same paths that onCreate shows.
     */
    public static void clearExternalFile(String fileName) {
        File file = new File(fileName);

        if (file.exists()) {
            // Opening the stream without append already cuts the file to zero length, and
            // try-with-resources closes it even when the write fails.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // Zápis prázdného řetězce přepíše všechna data
                fos.write(new byte[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A missing file is not created; only its path is printed to standard output.
            System.out.println("Soubor neexistuje: " + file.getAbsolutePath());
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ukaz_logy);
        Jazyk.setLocale(this);
        setTitle(getResources().getString(R.string.Logy_menu_popis));

        String DefaultCesta=((SdileneHodnoty) this.getApplication()).GetDefaultCesta();
        String Cesta_Settings=((SdileneHodnoty) this.getApplication()).GetCesta_SETTINGS();

        // The parts are joined with no separator added.
        CestaNaNastaveni = new File(DefaultCesta+Cesta_Settings+log_soubor);
        CestaNaNastaveniSend = new File(DefaultCesta+Cesta_Settings+log_soubor_send);


        Button Clear = (Button)  findViewById(R.id.ClearLogs);
        Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both files are emptied and the toast is shown even when a file does not exist.
                clearExternalFile(CestaNaNastaveni.getPath());
                clearExternalFile(CestaNaNastaveniSend.getPath());
                Toast.makeText(Ukaz_logy.this, getResources().getString(R.string.clear_logs_info), Toast.LENGTH_SHORT).show();
            }
        });
        // Same view that is filled further down; the copy takes whatever it shows at that moment,
        // including the separator line.
        TextView editText = (TextView) findViewById(R.id.Ukaz_logy_edittext);
        Button CopyText = (Button) findViewById(R.id.ClearLogsCopy);
        CopyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(Ukaz_logy.this, getResources().getString(R.string.clear_logs_copy_info), Toast.LENGTH_SHORT).show();
            }
        });

        try {
            // Načtení obsahu souboru log_soubor
            StringBuilder fileContent = new StringBuilder();
            StringBuilder fileContentSend = new StringBuilder();

            // A missing file leaves its builder empty, so the view still shows the separator with
            // nothing on that side.
            if (CestaNaNastaveni.exists()) {
                FileReader reader = new FileReader(CestaNaNastaveni);
                int character;

                // Reads one character at a time with FileReader's platform charset until read
                // returns -1.
                while ((character = reader.read()) != -1) {
                    fileContent.append((char) character);
                }
                reader.close();
            }
            if (CestaNaNastaveniSend.exists()) {
                FileReader reader = new FileReader(CestaNaNastaveniSend);
                int character;

                while ((character = reader.read()) != -1) {
                    fileContentSend.append((char) character);
                }
                reader.close();
            }

            TextView logTextView = (TextView) findViewById(R.id.Ukaz_logy_edittext);
            logTextView.setTextIsSelectable(true);
            // Size is given in raw pixels, so the text looks smaller on denser screens.
            logTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,35f);

            // Zobrazení obsahu souboru v TextView
            logTextView.setText(fileContent.toString() + "\n\n**************************\n" + fileContentSend.toString());
        } catch (Exception e) {
            // Any exception while reading or filling the view only shows this toast, and the view
            // keeps whatever it held.
            Toast.makeText(this, "An error occurred while loading the log files.", Toast.LENGTH_LONG).show();
        }
    }

}
