package cz.solvivex.mirafsongbook01;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class DetailPisne extends AppCompatActivity {

    WebView browser;
    WebSettings settings;

    String idGet = "";
    String authorGet = "";
    String titleGet = "";
    String songtextGet = "";
    String MP3_FILE_NAME = "";
    String TEMPO = "";

    File CestaNaNastaveni;
    File CestaNaTemp;


    Boolean PovolenaEditacePisni;


    private Menu mOptionsMenu;


    String BarvaIkon;


    private Runnable mScrollDown;

    private Handler mHandler;
    private Boolean StopScroll;
    private Boolean StopScrollPrepmi;

    String Hodnota;
    Integer Cas, Odskok_I, Odlozeny_start;
    private Boolean ProvedenOnCreate;

    Integer AktualniKrokTranspozice, JduNaPoziciTranspozice;

    int IP_STAV;



    SharedPreferences sharedPrefs;



    private Boolean StartScroll()
    {
        if (StopScrollPrepmi == false)
        {
            // Integer division runs before rounding, so 2500 ms gives 2 s and anything under 1000
            // ms gives 0, which shows no toast.
            Integer OdlozeniSekundy = Math.round(Odlozeny_start / 1000);
            if (OdlozeniSekundy > 0)
            {
                Toast.makeText(this, getResources().getString(R.string.odlozeny_start) + " " + OdlozeniSekundy.toString() + "s", Toast.LENGTH_SHORT).show();
            }
        }

        //ODLOŽENÝ START
        if (StopScrollPrepmi == false) {
            // The delay sleeps on a background thread so the UI thread is not blocked, then posts
            // the first scroll step back to the UI thread, where WebView must be touched.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(Odlozeny_start);
                        StopScroll = false;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() { mScrollDown.run(); }
                    });
                }
            });
            t.start();
        }
        // Marks a start as pending or running so a second call starts no second thread; only
        // StopScroll() clears it.
        StopScrollPrepmi = true;

        return true;
    }


    /// 	stopScroll	///
    /// //////////////////////////////////////////////////////////////////////////////////
    private Boolean StopScroll()
    {
        StopScroll = true;
        StopScrollPrepmi = false;
        mHandler.removeCallbacks(mScrollDown);

        // Kept false while a song loads, so the icon is not touched before the menu is stored; a
        // missing menu item is ignored.
        if (ProvedenOnCreate)
        {
            try {
                // Only "1" picks the white icon; every other value gets the default one.
                if (BarvaIkon.equals("0"))
                {
                    mOptionsMenu.findItem(R.id.scroll_icon).setIcon(R.drawable.ic_action_back);
                }
                else if (BarvaIkon.equals("1"))
                {
                    mOptionsMenu.findItem(R.id.scroll_icon).setIcon(R.drawable.ic_action_back_white);
                }
                else if (BarvaIkon.equals("2"))
                {
                    mOptionsMenu.findItem(R.id.scroll_icon).setIcon(R.drawable.ic_action_back);
                }
                else
                {
                    mOptionsMenu.findItem(R.id.scroll_icon).setIcon(R.drawable.ic_action_back);
                }
            }
            catch (Exception ex) {}
        }


        return true;
    }         ///	stopScroll ///

    private Boolean NastavScroll()
    {
        // nastavení ... posunScrollu ///
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Hodnota = sharedPrefs.getString("nastaveni_posun", "1000");

        String OdskokScroll = sharedPrefs.getString(
                "nastaveni_posun_odskok", "1");

        String OdskokScroll_Autodetekce = VratHodnotuNastaveni("ScrollOdskok");

        Double Koeficient = (Double.valueOf(1));
        String KoeficientScroll = sharedPrefs.getString("nastaveni_posun_koeficient", "1.0");
        try {
            Koeficient = Double.parseDouble(KoeficientScroll);
        } catch (NumberFormatException e) {
            Koeficient = (Double.valueOf(1));
        }

        // A setting of "0" means use the song's own TEMPO instead of a fixed interval.
        if (Hodnota.equals("0")) { Hodnota = TEMPO; }

        try {
            // The interval is scaled by the coefficient, e.g. 1000 * 1.5 = 1500. If the text is
            // not a number, such as an empty TEMPO, it falls back to 1000 without scaling.
            Cas = Integer.parseInt(Hodnota);
            //AKTUÁLNÍ KOEFICIENT
            Cas = (int) Math.round((Double.valueOf(Cas)) * Koeficient);
        } catch (NumberFormatException e) {
            Cas = 1000;
        }

        //ZAJISTA SE PROTI CHYBE
        try {
            Odskok_I = Integer.parseInt(OdskokScroll);
        } catch (NumberFormatException e) {
            Odskok_I = 1;
        }

        //AUTODETEKCE ODSKOKU
        Integer Scroll_Odskok_Int = (Integer)1;
        try {
            Scroll_Odskok_Int = Integer.parseInt(OdskokScroll_Autodetekce);
        } catch (NumberFormatException e) {
            Scroll_Odskok_Int = 1;
        }

        // An auto-detected jump overrides the user setting only when it is above 1.
        if (Scroll_Odskok_Int > 1)
        {
            Odskok_I = Scroll_Odskok_Int;
        }

        return true;
    }
    /// ... posunScrollu ///

    @Override
    protected void onStop()
    {
        super.onStop();
        // Audio stops whenever the activity is no longer visible.
        StopMP3();
    }




    /**
     * Returns one more than the number of "<BR>" matches, so "a<BR>b<BR>c" gives 3 and text
     * without any gives 1. The match is case-sensitive.
     */
    public static int countLines(String str)
    {
        int lines = 1;
        int pos = 0;
        String retezec_testovaci = "<BR>";

        // The search position moves one past each match start, so every occurrence is counted
        // once. The loop ends when indexOf returns -1, which plus 1 gives 0.
        while ((pos = str.indexOf(retezec_testovaci, pos) + 1) != 0)
        {
            lines++;
        }
        return lines;
    }






    //ZOBRAZI PISEN
    public void NacteniPisne(boolean Otoceni)
    {
        // Kept false while loading so StopScroll() does not touch the menu during this call.
        ProvedenOnCreate = false;

        //NASTAV ORIENTACI ZOBRAZENÍ
        Orientace();


        // After a rotation the current song and its transposition are kept; only a fresh start
        // reads the intent and resets them.
        if (Otoceni == false)
        {
            //INTENT
            idGet = getIntent().getStringExtra("SOLVIVEX_ID");
            //PŘEPNI HODNOTY PODLE ID
            PrectiHodnotyPodleID(idGet);
        }


        ///PROHLIZENE HTML
        browser = (WebView) findViewById(R.id.webView1);
        settings = browser.getSettings();
        settings.setDefaultTextEncodingName("utf-8");

        ///ZOOM
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);

        browser.getSettings().setAllowFileAccess(true);

        //ZAPNE / VYPNE DE STISKOVO OVLÁDÁNÍ JEN KDYŽ JE NARAZ ZAPNUTO VYPNOUT ZOBRAZENÍ ZOOMU
        if (sharedPrefs.getBoolean("povolit_ovladani_pomoci_dest", false)) {
            browser.getSettings().setDisplayZoomControls(false);
        }
        else
        {
            browser.getSettings().setDisplayZoomControls(true);
        }



        // +++ TRANSPOZICE +++
        if (Otoceni == false)
        {
            AktualniKrokTranspozice = 0;
            JduNaPoziciTranspozice = 0;
            Refresh(authorGet, titleGet, songtextGet);
            // +++ ... TRANSPOZICE ... +++
        }
        else {
            //ZOBRAZ OBSAH PISNY
            Refresh(authorGet, titleGet, songtextGet);
        }



        ProvedenOnCreate = true;

    }



    //PŘEJDI DO JINÉ PÍSNĚ
    public void JdiNaIdPisne(String IdPisne)
    {
        // Audio of the previous song is stopped before the new song's values replace
        // MP3_FILE_NAME.
        StopMP3();

        //PŘEPNI HODNOTY PODLE ID
        PrectiHodnotyPodleID(IdPisne);


        AktualniKrokTranspozice = 0;
        JduNaPoziciTranspozice = 0;
        Refresh(authorGet, titleGet, songtextGet);
        // +++ ... TRANSPOZICE ... +++
    }




    /**
     * Decodes the whole buffer as UTF-8 at once, so a multibyte character split across 4 KB reads
     * stays intact. The stream is left open for the caller to close.
     */
    public String loadTextFile(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte buf[] = new byte[1024*4];
        int len;
        while ((len = inputStream.read(buf)) > 0) {
            outputStream.write(buf, 0, len);
        }

        String Vysledek = "";
        Vysledek = new String(outputStream.toByteArray(), "UTF8");

        return Vysledek;
    }































    //ZPRACOVANI XML AKORDŮ ZE SOUBORU
    /// ///////////////////////////////////////////////////////////////////////////////
    public void ZpracovaniXMLChord(String filename) {

        String url = "";
        String ZobrazitChybuChord = "";

        // 1. definice umístěni
        File soubor = new File(CestaNaNastaveni, filename);

        FileInputStream fstreamIn = null;
        try {
            //ZKONTROLUJ ZDA EXISTUJE
            if(soubor.exists()){
                fstreamIn = new FileInputStream(soubor);

                try {
                    url = loadTextFile(fstreamIn);
                }
                catch (java.lang.OutOfMemoryError e) {
                    e.printStackTrace();
                    ZobrazitChybuChord = ZobrazitChybuChord + "\n" + getResources().getString(R.string.chyba_out_of_memory_P);
                }
            }
            else
            {
                ZobrazitChybuChord = ZobrazitChybuChord + getResources().getString(R.string.chyba_create_file04_P);
            }

        }
        catch (IOException except)
        {
            ZobrazitChybuChord = ZobrazitChybuChord + "\n" + getResources().getString(R.string.chyba_create_file07_P);
        }
        finally {
            if(fstreamIn != null)
            {
                try {
                    fstreamIn.close();
                }
                catch (IOException e) {
                    ZobrazitChybuChord = ZobrazitChybuChord + "\n" + getResources().getString(R.string.chyba_create_file06_P);
                }
            }
            else
            {
                // This also runs when the file does not exist, so a missing file adds two
                // messages.
                ZobrazitChybuChord = ZobrazitChybuChord + "\n" + getResources().getString(R.string.chyba_create_file02_P);
            }
        }

        // Only text holding both a ChordBank and a Chord tag is parsed; anything else leaves the
        // shared chord list as it was.
        if (!url.equals("") && url.contains("<ChordBank>") && url.contains("<Chord>"))
        {
            try
            {

                XMLReader xr;
                InputSource inStream = new InputSource(new StringReader( url ));
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                xr = sp.getXMLReader();

                // nenačítat externí entity, pokud to parser podporuje
                try {
                    // Turns off external entities. A parser that does not support the feature
                    // throws, which is ignored, and parsing goes on.
                    xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception ignored) {}

                XmlContentHandlerChord xmlHandler = new XmlContentHandlerChord();
                xr.setContentHandler(xmlHandler);
                xr.parse(inStream);


                List<ParsedDataSet> parsedDataSet = xmlHandler.getParsedData();

                Iterator dataSet_iterator = parsedDataSet.iterator();

                //ZACNI Z PRAZNYM KONTAJNEROM
                ((SdileneHodnoty) this.getApplication()).ClearPoleCHORD();

                while (dataSet_iterator.hasNext())
                {
                    ParsedDataSet dataSet = ((ParsedDataSet)dataSet_iterator.next());

                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("Group", dataSet.getGroup());
                    map.put("Chord", dataSet.getChord());
                    map.put("Value", dataSet.getValue());
                    map.put("Fret", dataSet.getFret());

                    ((SdileneHodnoty) this.getApplication()).PoleAddCHORD(map);
                }



            }
            catch (Exception e)
            {
                /* Display any Error to the GUI. */
                ZobrazitChybuChord = ZobrazitChybuChord + "\n" + getResources().getString(R.string.chyba_zpracovani_xml_P);
            }
        }
        else
        {
            ZobrazitChybuChord = ZobrazitChybuChord + "\n" + getResources().getString(R.string.chyba_create_file03_P);
        }


        // All errors gathered above are shown together in one toast.
        if (ZobrazitChybuChord.equals("")) { ; } else {
            Toast.makeText(this, ZobrazitChybuChord, Toast.LENGTH_LONG).show();
        }

    }
    ///	ZPRACOVANI XML ///







    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_okno);


        //NASTAV SPRAVNOU CESTU
        String DefaultCesta = ((SdileneHodnoty) this.getApplication()).GetDefaultCesta();


        String CestaTEMP = ((SdileneHodnoty) this.getApplication()).GetCesta_TEMP();
        String CestaSETTINGS = ((SdileneHodnoty) this.getApplication()).GetCesta_SETTINGS();
        // Both paths must be set before NacteniPisne(), which may read files from them.
        CestaNaNastaveni = new File(DefaultCesta + CestaSETTINGS);
        CestaNaTemp = new File(DefaultCesta + CestaTEMP);

        // +++ NASTAV SKRYTI HORNI LISTY +++
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean pref_Hide_Top_Menu = sharedPrefs.getBoolean(
                "vypnout_horni_listu", false);
        if (pref_Hide_Top_Menu == true) {
            getSupportActionBar().hide();
        }
        else
        {
            getSupportActionBar().show();
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        SetMyLogo();
        getSupportActionBar().setDisplayUseLogoEnabled(true);


        SchovatTlacitkaPlayStop();


        NacteniPisne(false);

        IP_STAV = sharedPrefs.getInt("IPStav", 0);
        // The server starts only for the stored state 2.
        if (IP_STAV == 2)
        {
            StartServer();      // SPUSTIT SERVER
        }

        //PŘENASTAVENÍ JAZYKU
        Jazyk.setLocale(this);
    }








    //POKUD SE OTOČÍM
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The layout is inflated again, so NacteniPisne(true) must find the new WebView and set it
        // up again.
        setContentView(R.layout.detail_okno);

        // Scrolling is stopped first so no scroll step runs against the replaced view.
        StopScroll();

        NacteniPisne(true);

        //PŘENASTAVENÍ JAZYKU
        Jazyk.setLocale(this);

    }













    //VOLA SEBOU SAMO PRI INICIALIZACI!!!
    /// ///////////////////////////////////////////////////////////////////
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, including the first time, so the icons match the
        // current state.
        SetMyIcons();

        return super.onPrepareOptionsMenu(menu);
    }












    /// ////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down is handled. Handled keys return true and are consumed; all others go to
        // the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                    //// STOP VŠE	//////////////////////////////////////////
                case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_NUMPAD_0:
                    StopScroll();
                    StopMP3();
                    return true;
                    //// JEDEN / DVA SLOUPCE	//////////////////////////////////////////
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_NUMPAD_1:
                    JedenSloupec();
                    return true;
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_NUMPAD_2:
                    DvaSloupce();
                    return true;
                    //// PŘEDCHOZÍ / DALŠÍ PÍSEŇ	//////////////////////////////////////////
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // GetNewID() updates idGet first, so later steps and rotations use the new
                    // song.
                    idGet = GetNewID(idGet, "-");
                    JdiNaIdPisne(idGet);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    idGet = GetNewID(idGet, "+");
                    JdiNaIdPisne(idGet);
                    return true;
                    //// TRANSPOZICE	//////////////////////////////////////////
                case KeyEvent.KEYCODE_F5:
                    TranspoziceDolu();
                    return true;
                case KeyEvent.KEYCODE_F6:
                    TranspoziceNahoru();
                    return true;
                    //// SCROLL START / STOP	//////////////////////////////////////////
                case KeyEvent.KEYCODE_F7:
                    // Toggles using the current flag: a stopped scroll starts, a running one
                    // stops.
                    if (StopScroll) { StartScroll(); } else { StopScroll(); }
                    return true;
                case KeyEvent.KEYCODE_F8:
                    RunAudioAndScroll();
                    return true;
                    //// MP3	//////////////////////////////////////////
                case KeyEvent.KEYCODE_F9:
                    PlayMP3(MP3_FILE_NAME);
                    return true;
                case KeyEvent.KEYCODE_F10:
                    PauseMP3();
                    return true;
                case KeyEvent.KEYCODE_F11:
                    StopMP3();
                    return true;

            }
        }
        return super.dispatchKeyEvent(event);
    }






    public void TranspoziceDolu()
    {
        AktualniKrokTranspozice = AktualniKrokTranspozice - 1;
        // Keeps the step in 0..11, so going down from 0 wraps to 11.
        if (AktualniKrokTranspozice < 0) { AktualniKrokTranspozice = AktualniKrokTranspozice + 12; }
        JduNaPoziciTranspozice = 0;
        Refresh(authorGet, titleGet, songtextGet);
    }

    public void TranspoziceNahoru()
    {
        AktualniKrokTranspozice = AktualniKrokTranspozice + 1;
        // Going up from 11 wraps to 0.
        if (AktualniKrokTranspozice > 11) { AktualniKrokTranspozice = AktualniKrokTranspozice - 12; }
        JduNaPoziciTranspozice = 0;
        Refresh(authorGet, titleGet, songtextGet);
    }

    public void TranspoziceNaOriginal()
    {
        AktualniKrokTranspozice = 0;
        JduNaPoziciTranspozice = 0;
        Refresh(authorGet, titleGet, songtextGet);
    }














    public void RunAudioAndScroll()
    {
        PlayMP3(MP3_FILE_NAME);
        // StopScroll() always sets the flag to true, so the check below always passes. The scroll
        // restarts from the top every time.
        StopScroll();
        ScrolllUP();
        if (StopScroll == true)
        {
            StartScroll();
        }
    }




    // UPRAV LAYOUT JEDEN/DVA SLOUPCE
    public void JedenDvaSloupce()
    {
        // Flips the stored layout: two columns switch to one and one switches to two.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean prefDvaSloupce = sharedPrefs.getBoolean("dva_sloupce", false);
        if (prefDvaSloupce == true)
        {
            JedenSloupec();
        }
        else
        {
            DvaSloupce();
        }
    }





    //JEDEN SLOUPEC
    /// ///////////////////////////////////////////////////////////////////
    public void JedenSloupec()
    {

        //ULOŽ DO NASTAVENÍ
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("dva_sloupce", false);
        // commit() writes synchronously, so the refresh below already sees the new layout value.
        editor.commit();

        //ZOBRAZ OBSAH PISNY
        Refresh(authorGet, titleGet, songtextGet);

        SetMyIcons();
    }
    ///	... SLOUPEC ///








    //DVA SLOUPCE
    /// ///////////////////////////////////////////////////////////////////
    public void DvaSloupce()
    {

        //ULOŽ DO NASTAVENÍ
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("dva_sloupce", true);
        // commit() writes synchronously, so the refresh below already sees the new layout value.
        editor.commit();

        //ZOBRAZ OBSAH PISNY
        Refresh(authorGet, titleGet, songtextGet);

        SetMyIcons();
    }
    ///	... SLOUPCE ///














	/// ///////////////////////////////////////////////////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        //POVOLIT EDITACI PÍSNÍ????
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        PovolenaEditacePisni = sharedPrefs.getBoolean("pep", false);


        getMenuInflater().inflate(R.menu.activity_main_actions_detail, menu);
        // Kept so StopScroll() can change the scroll icon later; it stays null until this runs.
        mOptionsMenu = menu;                 // SAVE OPTIONMENU !!!

        MenuItem EditacePisniObjekt = menu.findItem(R.id.EditacePisne);

        // The edit item is shown only when the "pep" preference is on.
        if (PovolenaEditacePisni) { EditacePisniObjekt.setVisible(true); }
        else { EditacePisniObjekt.setVisible(false); }

        return super.onCreateOptionsMenu(menu);
    }














};
