/*
 * Lets the user fetch song data in two ways: a single file read from a configurable URL on a
 * background task and written into CestaNaDatabaze, or a zip archive queued with the system
 * DownloadManager whose completion broadcast triggers extraction into three folders. onCreate
 * builds the folder Files from the application object, registers onComplete, binds the two text
 * fields to preferences so URLDOWNLOAD, namesouboru and URLCloud follow each edit, and wires both
 * buttons. The cloud path relies on state shared between the click handler and the receiver:
 * CloudFile and the id list are set at the click and read when the broadcast arrives. unzip reads
 * the whole archive once per wanted extension and writes only matching entries, calling copyfiles
 * to save any file it would overwrite into a BACKUP subfolder.
 */
package cz.solvivex.mirafsongbook01;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Activity whose receiver is registered in onCreate and unregistered in onDestroy, so download
 * completions are only handled while this screen exists.
 */
public class Download_database extends Activity {

    static final String pripona_database = ".amsb";
    static final String default_url_db = "https://lyra.example/songs.amsb";
    /**
     * A fetched body containing this text is treated as a failed fetch in onPostExecute, so
     * nothing is written to disk.
     */
    static final String definice_chyby ="Error code: ";

    private Writer writer;
    private DownloadManager downloadManager;
    private Uri Download_Uri;
    private long refid;
    /**
     * URLCloud is URLWEB + the uppercased registration value + DoplneniURL; for the value "ab12"
     * it ends in "AB12_Content.zip".
     */
    String URLWEB = "https://lyra.example/UPLOAD/DATA/";
    String DoplneniURL = "_Content.zip";

    /**
     * Field named like its class; a new dialog is assigned on each ButtonDownload click before
     * execute(), because onPreExecute shows it and onPostExecute dismisses it.
     */
    ProgressDialog ProgressDialog;
    SharedPreferences sharedPrefs;
    String URLCloud;

    File CestaNaNastaveni;
    File CestaNaPlayListy;
    File CestaNaDatabaze;
    /**
     * Set by the cloud click and read by onComplete, so the receiver checks and unzips the same
     * path the request targeted.
     */
    File CloudFile;

    /**
     * Filled on the background thread by doInBackground and read on the UI thread in
     * onPostExecute; the empty start value counts there as a failed fetch.
     */
    String xml = "";
    /**
     * Used both as the stream buffer size and as the chunk size for each read from the zip.
     */
    private static final int BUFFER_SIZE = 8192;
    /**
     * Shared by unzip and copyfiles: reset to 0 at the start of each unzip call and set to 1 after
     * the first canonical-path mismatch, so that message is shown and logged at most once per
     * call.
     */
    int PocetCyklu = 0;

    /**
     * Ids returned by enqueue; onComplete acts only when removing the finished id leaves this list
     * empty.
     */
    ArrayList<Long> list = new ArrayList< Long >();

    /**
     * The same name is used for the stale-file delete, the request destination and the file the
     * receiver unzips.
     */
    String FileNameCloud ="DownloadDatabase.zip";

    /**
     * Compared against SDK_INT twice with different operators: at API 25 the URL scheme is
     * rewritten (<=) but the warning toast (<) is not shown.
     */
    int HTTPS_API_LIMIT = 25;   //definice verze OS od ktere se zacina potrebovat https (pod ni ne)

    String URLDOWNLOAD = ""; // definice cesty databaze online
    String namesouboru = ""; // definice nazvu souboru na disku

    /**
     * Registers the receiver before the buttons are wired, so any download queued from this screen
     * can be heard.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView so it runs before the layout is inflated.
        Jazyk.setLocale(this);
        setContentView(R.layout.download_databazi);

        // The three folder Files are built by plain string concatenation of the default path and
        // each sub-path, so no separator is inserted between them.
        String Default_Cesta = ((SdileneHodnoty) this.getApplication()).GetDefaultCesta();
        String Cesta_DB = ((SdileneHodnoty) this.getApplication()).GetCesta_DB();
        String Cesta_PLAYLIST = ((SdileneHodnoty) this.getApplication()).GetCesta_PLAYLIST();
        String Cesta_SETTINGS = ((SdileneHodnoty) this.getApplication()).GetCesta_SETTINGS();

        CestaNaNastaveni        = new File(Default_Cesta + Cesta_SETTINGS);
        CestaNaPlayListy        = new File(Default_Cesta + Cesta_PLAYLIST);
        CestaNaDatabaze         = new File(Default_Cesta + Cesta_DB);

        // The flag-taking registerReceiver overload exists from API 33; exporting lets the
        // broadcast sent by the system download service reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),RECEIVER_EXPORTED);
        }
        else
        {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

        setTitle(getResources().getString(R.string.download_db_popis));

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        URLDOWNLOAD      = sharedPrefs.getString("nastaveni_um_url", default_url_db); //definice cesty databaze online - implicitni adresa pokud je v nastaveni prazna
        // Only the last path segment of the URL is kept: a URL ending in "/dir/list.amsb" gives
        // namesouboru "list.amsb", and one ending in "/dir/" gives "dir", since File drops the
        // trailing slash.
        File filedatabaze = new File(URLDOWNLOAD); //definice cesty databaze online
        namesouboru = filedatabaze.getName(); // definice nazvu souboru na disku

        // Used only to pick which label text is shown below.
        File fromFile = new File(CestaNaDatabaze, namesouboru);

        Boolean use_download_folder = sharedPrefs.getBoolean("use_download_folder", false);
        CheckBox PovolitDownloadFolder = findViewById(R.id.UseDownloadFolder);
        PovolitDownloadFolder.setChecked(use_download_folder);

        // Stored immediately; the cloud click reads the preference again rather than the checkbox.
        PovolitDownloadFolder.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean("use_download_folder", isChecked);
            editor.apply();
        });



        // definice retezce registracniho cisla z nastaveni
        String RegistracniCislo = sharedPrefs.getString("registracni_cislo", "").toUpperCase();
        // Built once here and rebuilt on every edit of the registration field.
        URLCloud =  URLWEB + RegistracniCislo + DoplneniURL;

        TextView popisek = findViewById(R.id.textView1);

        if(fromFile.exists() == false) {           // pokud databaze neexistuje
            popisek.setText(getResources().getString(R.string.download_popis_text1) + "\n" + CestaNaDatabaze.toString() + "\n");
            }
        else
            {
            popisek.setText(getResources().getString(R.string.download_popis_text1) + "\n" + CestaNaDatabaze.toString() + "\n" + "\n" + getResources().getString(R.string.download_popis_text3) + "\n");
            }

        EditText editTextR = findViewById(R.id.RC);
        // Shows the stored value as typed before uppercasing; only the preference holds the
        // uppercased form.
        editTextR.setText(sharedPrefs.getString("registracni_cislo", ""));

        editTextR.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String RC =s.toString().toUpperCase();
                // commit() writes synchronously, so the getString on the next line already sees
                // the new value.
                sharedPrefs.edit().putString("registracni_cislo",RC).commit();  // znovu nastavime registracni cislo po zmine v editaci
                String RegistracniCislo = sharedPrefs.getString("registracni_cislo", "").toUpperCase();       // i novou definici by jsme meli provest
                URLCloud =  URLWEB + RegistracniCislo + DoplneniURL;
            }
        });

        EditText editTextURL = findViewById(R.id.URL_IDB);
        // Shows only the stored preference, not the default, so an empty field means the default
        // URL is in use.
        editTextURL.setText(sharedPrefs.getString("nastaveni_um_url", ""));

        editTextURL.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String URL =s.toString();
                // Removing the key instead of storing "" lets getString fall back to
                // default_url_db below.
                if (URL.equals("")) {sharedPrefs.edit().remove("nastaveni_um_url").commit();} else {sharedPrefs.edit().putString("nastaveni_um_url",URL).commit();}  // znovu nastavime URL database

                URLDOWNLOAD = sharedPrefs.getString("nastaveni_um_url", default_url_db); //definice cesty databaze online - implicitni adresa pokud je v nastaveni prazna
                File filedatabaze = new File(URLDOWNLOAD); //definice cesty databaze online
                namesouboru = filedatabaze.getName(); // definice nazvu souboru na disku
            }
        });

        // Local variable shadowing the field; both read the same default preferences.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean DownloadCloudpovolit = sharedPrefs.getBoolean("POVOL_OD_VERZE_9",false);

        // When this flag is false the cloud button, its label, the registration field and the
        // separator are hidden; their listeners stay attached but cannot be reached.
        if(!DownloadCloudpovolit){
            Button ButtonDownloadCloud = findViewById(R.id.ButtonDownloadCloud);
            ButtonDownloadCloud.setEnabled(false);
            ButtonDownloadCloud.setVisibility(View.GONE);

            TextView ZadejRC = findViewById(R.id.ZadejRC);
            ZadejRC.setEnabled(false);
            ZadejRC.setVisibility(View.GONE);

            EditText RC = findViewById(R.id.RC);
            RC.setEnabled(false);
            RC.setVisibility(View.GONE);

            TextView JenOddelovac = findViewById(R.id.JenOddelovac);
            JenOddelovac.setEnabled(false);
            JenOddelovac.setVisibility(View.GONE);
        }

        // povoleni prenosu pres http u starych OS
        CheckBox PovolitHTTP = findViewById(R.id.PovolitHTTP);
        PovolitHTTP.setEnabled(false);
        PovolitHTTP.setVisibility(View.GONE);

        Button ButtonDownload = findViewById(R.id.ButtonDownload);
        ButtonDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Not cancelable, so the user waits until onPostExecute dismisses it.
                ProgressDialog = new ProgressDialog(Download_database.this);
                ProgressDialog.setCancelable(false);
                ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                ProgressDialog.setMessage(getResources().getString(R.string.nacitam_xml));
                new AsyncTaskRunner().execute();
            }

        });


        Button ButtonDownloadCloud = findViewById(R.id.ButtonDownloadCloud);
        ButtonDownloadCloud.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Read at click time so a change of the checkbox just before clicking is honored.
                Boolean use_download_folder = sharedPrefs.getBoolean("use_download_folder", false); //definice cesty k souborum  - true == interni pamet, false ==  privatni slozka

                if(use_download_folder)
                {
                    // Both branches mirror the request destinations below, so CloudFile names the
                    // file the DownloadManager will write.
                    CloudFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), FileNameCloud);
                }else{
                    CloudFile = new File(getExternalFilesDir("").toString(), FileNameCloud);    // soubor ve standartnim adresari pro ulozeni
                }

                // Deleting a leftover archive keeps the exists() check in onComplete tied to this
                // download.
                if(CloudFile.exists()){
                    CloudFile.delete(); // pokud existuje, taky plave smazu
                }
                if (Build.VERSION.SDK_INT <= HTTPS_API_LIMIT)
                {
                    CheckBox PovolitHTTP = (CheckBox) findViewById(R.id.PovolitHTTP);
                    if (PovolitHTTP.isChecked())
                    {
                        URLCloud= URLCloud.replaceAll("https://","http://");
                    }
                    else
                    {
                        URLCloud= URLCloud.replaceAll("http://","https://");
                    }
                }
                downloadManager = (DownloadManager)   getSystemService(Context.DOWNLOAD_SERVICE);
                Download_Uri = Uri.parse(URLCloud);

                DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                // Any of Wi-Fi or mobile data is allowed, but not while roaming, and the download
                // is kept out of the system downloads list.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE); // povolime jak wifi, tak data
                request.setAllowedOverRoaming(false);
                request.setTitle("Lyra Download");
                request.setDescription("Downloading");
                request.setVisibleInDownloadsUi(false);

                if(use_download_folder)
                {
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, FileNameCloud);  // vybrat cilovy adresar
                }else{
                    request.setDestinationInExternalFilesDir(Download_database.this,null,FileNameCloud);  // vybrat cilovy adresar
                }

                // Each click adds an id; after two clicks the first completion removes one id and
                // leaves the list non-empty, so only the second completion triggers the unzip.
                refid = downloadManager.enqueue(request);
                list.add(refid);

                Toast.makeText(Download_database.this,getResources().getString(R.string.download_db_in_progress), Toast.LENGTH_LONG).show();
                Logovani.UlozLogDoSouboru(Download_database.this,getResources().getString(R.string.download_db_in_progress),CestaNaNastaveni);

                if (Build.VERSION.SDK_INT < HTTPS_API_LIMIT)
                {
                    Toast.makeText(Download_database.this,getResources().getString(R.string.chyba_create_file14), Toast.LENGTH_LONG).show();
                    Logovani.UlozLogDoSouboru(Download_database.this,getResources().getString(R.string.chyba_create_file14),CestaNaNastaveni);
                }

                // Checked after the request is queued, so it only changes the messages, never
                // whether the download is queued.
                if(isOnline()){
                    Logovani.UlozLogDoSouboru(Download_database.this,getResources().getString(R.string.download_db_in_progressOK),CestaNaNastaveni);
                }else{
                    Toast.makeText(Download_database.this,getResources().getString(R.string.download_db_in_progressNOT), Toast.LENGTH_LONG).show();
                    Logovani.UlozLogDoSouboru(Download_database.this,getResources().getString(R.string.download_db_in_progressNOT),CestaNaNastaveni);
                }

                Logovani.UlozLogDoSouboru(Download_database.this,CloudFile.toString(),CestaNaNastaveni);

            }
        });
    }

    /**
     * Any non-null active network counts as online, whatever its connection state.
     */
    private boolean isOnline(){
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this a download that finishes is no longer processed by this screen.
        unregisterReceiver(onComplete);
    }

    /**
     * Creates the target's parent folders and an empty target first, then copies only when both
     * canonical paths begin with the paths as given; for an entry like "a/../b.amsb" the canonical
     * path ends in "/b.amsb" and does not begin with ".../a/../b.amsb", so the copy is skipped and
     * a message shown once per unzip call.
     */
    public void copyfiles(File sourceFile, File targetFile) throws IOException //source, targetFile
    {
        FileChannel inChannel;
        FileChannel outChannel;

       if ((targetFile.getParentFile().exists() == false)){
           targetFile.getParentFile().mkdirs();
       }

        if(targetFile.exists() == false)
        {
            targetFile.createNewFile();
        }

        String CanonicalFilePath = sourceFile.getCanonicalPath();

        String CanonicalFilePathTARGET = targetFile.getCanonicalPath();

        if (CanonicalFilePath.startsWith(sourceFile.toString()) && CanonicalFilePathTARGET.startsWith(targetFile.toString())) {

                inChannel = new FileInputStream(sourceFile).getChannel();
                outChannel = null;
                try {
                    outChannel = new FileOutputStream(targetFile).getChannel();
                    // FileOutputStream truncates an existing target, then the whole source is
                    // transferred in one call from position 0; both channels are closed in
                    // finally.
                    outChannel.transferFrom(inChannel, 0, inChannel.size());
                }
                finally {
                    if (inChannel != null)
                        inChannel.close();
                    if (outChannel != null)
                        outChannel.close();
                }
            }else
            {
                if(PocetCyklu == 0)
                {
                 Toast.makeText(Download_database.this,"Download database Error - Copy file canonical path issue.", Toast.LENGTH_LONG).show();
                 Logovani.UlozLogDoSouboru(Download_database.this,"Download database Error - Copy file canonical path issue.",CestaNaNastaveni);
                }
                PocetCyklu = 1;
            }
    }

    /**
     * Runs on the UI thread from onPostExecute; returns true after writing and reporting success,
     * or reports the IOException message with the file name and returns false.
     */
    public boolean write(final String filePath,final String name, final String text) {
        try {
            // Create a new File object
            File createdFile = new File(filePath, name);
            // Create the actual file on the file system
            writer = new BufferedWriter(new FileWriter(createdFile));

            // Write text into the file
            writer.write(text);
            Toast.makeText(this, getResources().getString(R.string.download_db_OK) +": " + name, Toast.LENGTH_LONG).show();
            Logovani.UlozLogDoSouboru(Download_database.this, getResources().getString(R.string.download_db_OK) +": " + name,CestaNaNastaveni);

            writer.close();

        } catch (IOException e) {
            Toast.makeText(this, e.getMessage() + getResources().getString(R.string.chyba_create_file07) + name, Toast.LENGTH_LONG).show();
            Logovani.UlozLogDoSouboru(Download_database.this, e.getMessage() + getResources().getString(R.string.chyba_create_file07) + name,CestaNaNastaveni);
            return false;
        }
        return true;
    }

    /**
     * Opens the archive anew on each call and writes only entries whose lower-cased extension
     * equals "." plus the given extension, so that argument must be lower case: "Song.AMSB"
     * matches "amsb".
     */
    public boolean unzip(String zipfile, String directory, String pripona_rozbaleneho_souboru) {
        byte[] buffer = new byte[BUFFER_SIZE];
        PocetCyklu = 0;

        try   {
            // Ensures one trailing separator, so a caller passing "dir/" does not get "dir//".
            if(!directory.endsWith(File.separator))  {
                directory += File.separator;
            }
            File rozbaleno = new File(directory);
            if(!rozbaleno.isDirectory()) {
                rozbaleno.mkdirs();
            }

            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipfile), BUFFER_SIZE));

            try  {
                ZipEntry ze;
                while ((ze = zis.getNextEntry()) != null)  {
                    String zapsanyNazev = directory + ze.getName();
                    File zapsanySoubor = new File(zapsanyNazev);
                    if(ze.isDirectory()) {
                        if (!zapsanySoubor.isDirectory()) {
                            zapsanySoubor.mkdirs();
                        }
                        continue;
                    }

                    File fmd = zapsanySoubor.getParentFile();
                    if ((fmd != null) && !fmd.isDirectory() )  {
                        fmd.mkdirs();
                    }
                    // The dot is searched in the full path, so an entry name without a dot can
                    // take an extension from a folder name; a path with no dot at all makes
                    // substring(-1) throw, ending the call through the catch with false.
                    int start = zapsanySoubor.toString().lastIndexOf(".");
                    String pripona_natazeneho_souboru = zapsanySoubor.toString().substring(start);
                    pripona_natazeneho_souboru =pripona_natazeneho_souboru.toLowerCase();
                    if(pripona_natazeneho_souboru.equals("." + pripona_rozbaleneho_souboru))
                    {
                        // Before overwriting, an existing file is copied to directory/BACKUP/
                        // under the entry name, replacing any earlier backup there.
                        File zapsanySouborBACKUP = new File(directory,"BACKUP/" + ze.getName());
                        if((zapsanySoubor != null) && zapsanySoubor.exists())
                        {
                            copyfiles(zapsanySoubor,zapsanySouborBACKUP);
                        }

                        String CanonicalFilePath = zapsanySoubor.getCanonicalPath();
                        // Same canonical-path rule as copyfiles; a mismatching entry is skipped
                        // and the message appears only once per call.
                        if (CanonicalFilePath.startsWith(zapsanySoubor.toString())) {
                            FileOutputStream fos = new FileOutputStream(zapsanySoubor,false);
                            BufferedOutputStream bos = new BufferedOutputStream(fos, BUFFER_SIZE);
                            try
                            {
                            int count;
                            while (( count = zis.read(buffer, 0, BUFFER_SIZE)) != -1)
                            {
                                bos.write(buffer, 0, count);
                            }

                            // Closed inside the try so the next getNextEntry starts cleanly; the
                            // finally still flushes and closes the output on a read error.
                            zis.closeEntry();
                            }
                            finally {
                                bos.flush();
                                bos.close();
                            }
                        }else
                        {
                            if(PocetCyklu == 0)
                            {
                                Toast.makeText(Download_database.this, "Download database Error unzip file - canonical path issue", Toast.LENGTH_LONG).show();
                                Logovani.UlozLogDoSouboru(Download_database.this, "Download database Error unzip file - canonical path issue",CestaNaNastaveni);
                            }
                            PocetCyklu = 1;
                        }
                    }
                } // while
            } finally {
                // Closed even when an entry fails, before the outer catch reports it.
                zis.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "Unzip exception: " + e.getMessage(), e);
            Logovani.UlozLogDoSouboru(Download_database.this,"Download database Error - Unzip exception: " + e.getMessage(),CestaNaNastaveni);
            return false;
        }
        return true;
    }// unzip()


    /**
     * Fetches the text of URLDOWNLOAD off the UI thread; every exception is swallowed there, so
     * onPostExecute alone decides success from the content of xml.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        protected String doInBackground(String... params) {
            try {
                DownloadXML downloadXML = new DownloadXML();
                xml = downloadXML.getXmlFromUrl(URLDOWNLOAD); // getting XML
            }
            catch (Exception ignored) {
            }

            return "";
        }
        @Override
        protected void onPostExecute(String result) {

            // Either an empty body or one containing definice_chyby is reported as a bad file;
            // otherwise it is written to CestaNaDatabaze under namesouboru as derived at the last
            // URL edit.
            if(xml.equals("") || xml.contains(definice_chyby))
            {
                Toast.makeText(Download_database.this,getResources().getString(R.string.chyba_xml_bad_file), Toast.LENGTH_LONG).show();
                Logovani.UlozLogDoSouboru(Download_database.this,getResources().getString(R.string.chyba_xml_bad_file),CestaNaNastaveni);
            }else{
                write(CestaNaDatabaze.toString(),namesouboru,xml);
            }

            // Dismissed in both branches, so the non-cancelable dialog always closes.
            ProgressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            ProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... text) {
            // pro nastaveni textu behem anaze AsyncTask na progress dialog
        }

    }

    /**
     * Receives every download completion broadcast; the id extra defaults to -1, which is never in
     * the list.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Only the completion of a download this screen enqueued is handled.
            if (list.remove(referenceId) && list.isEmpty())
            {
                Boolean ErrorZip1 = Boolean.FALSE;
                Boolean ErrorZip2 = Boolean.FALSE;
                Boolean ErrorZip3 = Boolean.FALSE;
                Boolean ErrorZip4 = Boolean.FALSE;

                if(CloudFile.exists()){ // pokud existuje soubort fyz na disku
                    // Four passes over the same archive: amsb to CestaNaDatabaze, txt and msbch to
                    // CestaNaNastaveni, xml to CestaNaPlayListy; the added "/" means unzip adds no
                    // second separator.
                    ErrorZip1 = !unzip(CloudFile.toString(),CestaNaDatabaze.toString() + "/","amsb");
                    ErrorZip2 =!unzip(CloudFile.toString(),CestaNaNastaveni.toString() + "/","txt");
                    ErrorZip3 =!unzip(CloudFile.toString(),CestaNaPlayListy.toString() + "/","xml");
                    ErrorZip4 =!unzip(CloudFile.toString(),CestaNaNastaveni.toString() + "/","msbch");

                    // One failed pass is enough for the error message, though files from
                    // successful passes stay written.
                    if(ErrorZip1 || ErrorZip2 || ErrorZip3 || ErrorZip4)
                    {
                        Toast.makeText(Download_database.this,getResources().getString(R.string.cloud_unzip_download_ERROR), Toast.LENGTH_LONG).show();
                        Logovani.UlozLogDoSouboru(Download_database.this,getResources().getString(R.string.cloud_unzip_download_ERROR),CestaNaNastaveni);
                    }else
                    {
                        Toast.makeText(Download_database.this,getResources().getString(R.string.cloud_database_download_OK), Toast.LENGTH_LONG).show();
                        Logovani.UlozLogDoSouboru(Download_database.this,getResources().getString(R.string.cloud_database_download_OK),CestaNaNastaveni);
                    }
                    // The archive is deleted after either outcome, once extraction has been
                    // attempted.
                    CloudFile.delete();
                }else
                {
                    // Reached when the download left no file at CloudFile, for example when the
                    // request failed.
                    Toast.makeText(Download_database.this,getResources().getString(R.string.cloud_database_download_ERROR), Toast.LENGTH_LONG).show();
                    Logovani.UlozLogDoSouboru(Download_database.this,getResources().getString(R.string.cloud_database_download_ERROR),CestaNaNastaveni);
                }
            }
        }
    };

    private void SMS (String text) {Log.i("LyraLogovani", (text) );};
    private void SMI (int text) {Log.i("LyraLogovani", Integer.toString(text) );};
}
