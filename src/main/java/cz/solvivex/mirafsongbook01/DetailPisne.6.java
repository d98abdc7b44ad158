package cz.solvivex.mirafsongbook01;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Scanner;

public class DetailPisne extends AppCompatActivity {

    String Doplnek = " border=\"0\" cellspacing=\"0\" cellpadding=\"0\"" + " style=\"display: inline-block; vertical-align: bottom;\" ";

    WebView browser;
    WebSettings settings;

    String Ladeni = "&nbsp;";


    String ZnakLabelBold = "";
    String ZnakNote1Bold = "";
    String ZnakNote2Bold = "";
    String ZnakAkord1 = "";
    String ZnakTonu1 = "";
    String ZnakLabel1 = "";
    String ZnakLabox1 = "";
    String ZnakNote1 = "";
    String ZnakNote2 = "";
    String ZnakTab1 = "";
    String ZnakHigh1 = "";
    String ZnakColor1 = "";
    String ZnakColor2 = "";
    String ZnakColor3 = "";
    String ZnakColor4 = "";
    String ZnakTitle1 = "";
    String ZnakAutor1 = "";
    String ZnakKonec1 = "";
    String ZnakZacatek = "";
    String ZnakCapo = "";
    String ZnakOrigton = "";
    String ZnakUP = "";
    String ZnakLO = "";
    String ZnakKonecUP = "";
    String ZnakKonecLO = "";
    String ZnakPrazdnychMezer = "";

    String idGet = "";
    String authorGet = "";
    String titleGet = "";

    String MyColumn1;
    String MyColumn2;
    String MyColumn3;
    String MyColumn4;
    String MyColumn5;
    String MP3_FILE_NAME = "";
    String CAPO = "";
    String TONINA = "";
    String TEMPO = "";
    String FILE = "";

    String POZNAMKA = "";
    String HODNOCENI = "";
    String SEZNAM = "";
    String MIDI_FILE = "";
    String KONTROLA_VERZE = "";

    int I_CAPO;

    String CoOtevrit;
    String CoUzavrit;

    //**********************************************************

    File CestaNaTemp;
    Integer Odlozeny_start;
    Integer Odlozeny_start_vlastni;

    File solvivex_path_mp3;
    File solvivex_path_mp3playback;
    File solvivex_path_images;
    File solvivex_path_file;

    SharedPreferences sharedPrefs;
    String SET_MP3PLAYBACK;

    private Thread thread01;
    private Thread thread02;
    private Thread thread03;
    private Thread thread04;
    private Thread thread05;
    private Thread thread06;
    private Thread thread07;
    private Thread thread08;
    private Thread thread09;
    private Thread thread10;

    //**********************************************************

    private Boolean StopScroll;

    private Boolean DocasneVypnoutCapo;

    Integer AktualniKrokTranspozice;
    Integer JduNaPoziciTranspozice;

    String IP_ADRESA01;
    String IP_ADRESA02;
    String IP_ADRESA03;
    String IP_ADRESA04;
    String IP_ADRESA05;
    String IP_ADRESA06;
    String IP_ADRESA07;
    String IP_ADRESA08;
    String IP_ADRESA09;
    String IP_ADRESA10;

    String IP_HESLO;

    int IP_STAV;

    //**********************************************************

    //**********************************************************

    private Boolean Refresh(String Authour, String Title, String Content)
    {

        //*****************************************
        StopScroll();
        Jazyk.setLocale(DetailPisne.this);
        //*****************************************

        PreferenceManager.setDefaultValues(this, R.xml.settings, true);
        PreferenceManager.setDefaultValues(this, R.xml.settings_velikosti, true);
        PreferenceManager.setDefaultValues(this, R.xml.settings_barvy, true);
        PreferenceManager.setDefaultValues(this, R.xml.settings_zobrazeni, true);


        //**********************************************************
        //**********************************************************
        //**********************************************************

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        String MP3_mapa = sharedPrefs.getString("nastaveni_lokalni_cesty_skutecne_MP3", "");
        String MP3PLAYBACK_mapa = sharedPrefs.getString("nastaveni_lokalni_cesty_skutecne_MP3PLAYBACK", "");
        String FILE_mapa = sharedPrefs.getString("nastaveni_lokalni_cesty_skutecne_FILE", "");
        String IMAGE_mapa = sharedPrefs.getString("nastaveni_lokalni_cesty_skutecne_IMAGE", "");

        solvivex_path_mp3 = new File(MP3_mapa, "");
        solvivex_path_mp3playback = new File(MP3PLAYBACK_mapa, "");
        solvivex_path_images = new File(IMAGE_mapa, "");
        solvivex_path_file = new File(FILE_mapa, "");

        SET_MP3PLAYBACK = sharedPrefs.getString("SET_MP3PLAYBACK", "1");

        ZobrazTlacitkoPlay();

        //******************************************************************************************
        //zasilae informaci o dotaylech na IP adresu nastavenou v nastaveni...

        IP_ADRESA01 = sharedPrefs.getString("IP01", "");
        IP_ADRESA02 = sharedPrefs.getString("IP02", "");
        IP_ADRESA03 = sharedPrefs.getString("IP03", "");
        IP_ADRESA04 = sharedPrefs.getString("IP04", "");
        IP_ADRESA05 = sharedPrefs.getString("IP05", "");
        IP_ADRESA06 = sharedPrefs.getString("IP06", "");
        IP_ADRESA07 = sharedPrefs.getString("IP07", "");
        IP_ADRESA08 = sharedPrefs.getString("IP08", "");
        IP_ADRESA09 = sharedPrefs.getString("IP09", "");
        IP_ADRESA10 = sharedPrefs.getString("IP10", "");

        IP_HESLO = sharedPrefs.getString("IPHeslo", "");

        IP_STAV = sharedPrefs.getInt("IPStav",0);

        if (IP_STAV == 1) {

            if (!IP_ADRESA01.equals("")) {ClientSendData(IP_HESLO, IP_ADRESA01,idGet,thread01);}
            if (!IP_ADRESA02.equals("")) {ClientSendData(IP_HESLO, IP_ADRESA02,idGet,thread02);}
            if (!IP_ADRESA03.equals("")) {ClientSendData(IP_HESLO, IP_ADRESA03,idGet,thread03);}
            if (!IP_ADRESA04.equals("")) {ClientSendData(IP_HESLO, IP_ADRESA04,idGet,thread04);}
            if (!IP_ADRESA05.equals("")) {ClientSendData(IP_HESLO, IP_ADRESA05,idGet,thread05);}

            if (!IP_ADRESA06.equals("")) {ClientSendData(IP_HESLO, IP_ADRESA06,idGet,thread06);}
            if (!IP_ADRESA07.equals("")) {ClientSendData(IP_HESLO, IP_ADRESA07,idGet,thread07);}
            if (!IP_ADRESA08.equals("")) {ClientSendData(IP_HESLO, IP_ADRESA08,idGet,thread08);}
            if (!IP_ADRESA09.equals("")) {ClientSendData(IP_HESLO, IP_ADRESA09,idGet,thread09);}
            if (!IP_ADRESA10.equals("")) {ClientSendData(IP_HESLO, IP_ADRESA10,idGet,thread10);}

        }

        //**********************************************************
        //**********************************************************
        //**********************************************************
        String VelikostFontuT_Main = sharedPrefs.getString("velikost_hlavni", "14");
        String VelikostFontuT_Akord = sharedPrefs.getString("velikost_akord", "14");
        String VelikostFontuT_Tony = sharedPrefs.getString("velikost_tonu", "14");
        String VelikostFontuT_Napsal = sharedPrefs.getString("velikost_navesti", "14");
        String VelikostFontuT_Note1 = sharedPrefs.getString("velikost_poznamka1", "14");
        String VelikostFontuT_Note2 = sharedPrefs.getString("velikost_poznamka2", "14");
        String VelikostFontuT_Tab = sharedPrefs.getString("velikost_taby", "14");
        String VelikostFontuT_Title = sharedPrefs.getString("velikost_pisen", "14");
        String VelikostFontuT_Autor = sharedPrefs.getString("velikost_interpret", "14");
        String VelikostFontuT_PrazdnychMezer = sharedPrefs.getString("velikost_prazdnychmezer", "14");
        String VelikostFontuT_Capo = sharedPrefs.getString("velikost_capo", "14");
        String VelikostFontuT_Origton = sharedPrefs.getString("velikost_origton", "14");
        String VelikostFontuT_UP_LO = sharedPrefs.getString("velikost_UP_LO", "11");

        //**********************************************************
        //**********************************************************
        //**********************************************************
        String DefaultTextColor = "black";

        String BarvaT_Main = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_textu", DefaultTextColor));
        String BarvaT_Akord = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_akordu", "red"));
        String BarvaT_Tony = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_tonu", "blue"));
        String BarvaT_Napsal = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_navesti", DefaultTextColor));
        String BarvaT_Note1 = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_poznamka1", DefaultTextColor));
        String BarvaT_Note2 = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_poznamka2", DefaultTextColor));
        String BarvaT_Tab = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_taby", DefaultTextColor));
        String BarvaT_Title = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_pisen", "blue"));
        String BarvaT_Autor = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_interpret", "green"));
        String BarvaT_Highlight = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_highlights", "yellow"));
        String BarvaT_Background = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_pozadi", "white"));
        String BarvaT_Background_Akord = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_akordu_pozadi", "white"));
        String BarvaT_Color1 = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_color1", "red"));
        String BarvaT_Color2 = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_color2", "blue"));
        String BarvaT_Color3 = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_color3", "green"));
        String BarvaT_Color4 = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_color4", "yellow"));
        String BarvaT_Horni = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_horni", "white"));
        String BarvaT_Capo = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_capo", DefaultTextColor));
        String BarvaT_Origton = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_origton", DefaultTextColor));
        String BarvaT_UP_LO = ((SdileneHodnoty)this.getApplication()).GetBarva(sharedPrefs.getString("barva_UP_LO", "blue"));



        //**********************************************************
        //**********************************************************
        //**********************************************************
        String TagKapoPred_text = sharedPrefs.getString("TagKapoPred_text", "");
        String TagKapoPo_text = sharedPrefs.getString("TagKapoPo_text", "");

        String TagOrigPred_text = sharedPrefs.getString("TagOrigPred_text", "");
        String TagOrigPo_text = sharedPrefs.getString("TagOrigPo_text", "");

        String TagColorName1_text = sharedPrefs.getString("TagColorName1_text", "");
        String TagColorName2_text = sharedPrefs.getString("TagColorName2_text", "");
        String TagColorName3_text = sharedPrefs.getString("TagColorName3_text", "");
        String TagColorName4_text = sharedPrefs.getString("TagColorName4_text", "");

        String TagVar1_text = sharedPrefs.getString("TagVar1_text", "");
        String TagVar2_text = sharedPrefs.getString("TagVar2_text", "");
        String TagVar3_text = sharedPrefs.getString("TagVar3_text", "");
        String TagVar4_text = sharedPrefs.getString("TagVar4_text", "");
        String TagVar5_text = sharedPrefs.getString("TagVar5_text", "");
        String TagVar6_text = sharedPrefs.getString("TagVar6_text", "");
        String TagVar7_text = sharedPrefs.getString("TagVar7_text", "");
        String TagVar8_text = sharedPrefs.getString("TagVar8_text", "");
        String TagVar9_text = sharedPrefs.getString("TagVar9_text", "");
        String TagVar10_text = sharedPrefs.getString("TagVar10_text", "");
        String TagVar11_text = sharedPrefs.getString("TagVar11_text", "");
        String TagVar12_text = sharedPrefs.getString("TagVar12_text", "");
        String TagVar13_text = sharedPrefs.getString("TagVar13_text", "");
        String TagVar14_text = sharedPrefs.getString("TagVar14_text", "");
        String TagVar15_text = sharedPrefs.getString("TagVar15_text", "");

        //**********************************************************
        //**********************************************************
        //**********************************************************
        //*****************************************
        String font = sharedPrefs.getString("font", "Arial");
        //*****************************************

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(BarvaT_Horni)));

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        //*****************************************
        //**********************************************************
        //**********************************************************
        //**********************************************************

        //zalamovací stav
        String Zalamovani = sharedPrefs.getString("zalamovani", "nowrap");

        String Tono_zobrazit = sharedPrefs.getString("nastaveni_akordu", "1");
        String ToneHodnoty_zobrazit = sharedPrefs.getString("nastaveni_tonu", "1");

        Boolean RozdelitText = sharedPrefs.getBoolean("dva_sloupce", false);

        //kontrola zadaných hodnot v odloženém startu a převod na mili/sekundy

        String OdlozenyStart_String = sharedPrefs.getString("odlozeny_start", "0");
        String OdlozenyStart_StringVlastni = KonverzniTabulkaProPosun(VratHodnotuNastaveni("VlastniOdlozenyStart"));

        try {Odlozeny_start = Integer.parseInt(OdlozenyStart_String);} catch (NumberFormatException nfe) {Odlozeny_start = 0;}
        try {Odlozeny_start_vlastni = 1000 * Integer.parseInt(OdlozenyStart_StringVlastni);} catch (NumberFormatException nfe) {Odlozeny_start_vlastni = 0;}

        if (Odlozeny_start_vlastni > 0) {Odlozeny_start = Odlozeny_start_vlastni;}

        //**********************************************************
        //znak za návěstím, "M" znamená mezeru

        String ZnakNapsal0 = sharedPrefs.getString("znak_label", ".");

        if (ZnakNapsal0.equals("M")) {ZnakNapsal0 = "&nbsp;";}


        //**********************************************************

        ZnakLabelBold = "";
        if (sharedPrefs.getBoolean("tucne_label", false)) {ZnakLabelBold = "font-weight:bold;";}

        ZnakNote1Bold = "";
        if (sharedPrefs.getBoolean("tucne_note1", false)) {ZnakNote1Bold = "font-weight:bold;";}

        ZnakNote2Bold = "";
        if (sharedPrefs.getBoolean("tucne_note2", false)) {ZnakNote2Bold = "font-weight:bold;";}


        ZnakAkord1 = "<span name=\"AKORD\"  style=\"position:relative; top:0px; color: " + BarvaT_Akord + "; background-color:" + BarvaT_Background_Akord + "; font-family: " + font + "; font-size:" + VelikostFontuT_Akord + "px\">";

        ZnakTonu1 = "<span name=\"TONY\"   style=\"color: " + BarvaT_Tony + "; font-size:" + VelikostFontuT_Tony + "px\">";
        ZnakLabel1 = "<span name=\"LABEL\"  style=\"color: " + BarvaT_Napsal + "; font-family: " + font + ";  " + ZnakLabelBold + "  font-size:" + VelikostFontuT_Napsal + "px;\">";
        ZnakLabox1 = "<span name=\"LABEL\"  style=\"color: " + BarvaT_Background + "; font-family: " + font + ";  " + ZnakLabelBold + "  font-size:" + VelikostFontuT_Napsal + "px;\">";
        ZnakNote1 = "<span name=\"NOTE1\"  style=\"color: " + BarvaT_Note1 + "; font-family: " + font + "; " + ZnakNote1Bold + " font-size:" + VelikostFontuT_Note1 + "px;\">";
        ZnakNote2 = "<span name=\"NOTE2\"  style=\"color: " + BarvaT_Note2 + "; font-family: " + font + "; " + ZnakNote2Bold + " font-size:" + VelikostFontuT_Note2 + "px;\">";
        ZnakTab1 = "<span name=\"TAB\"    style=\"white-space: nowrap; color: " + BarvaT_Tab + "; font-family: Courier; font-size:" + VelikostFontuT_Tab + "px;\">";
        ZnakHigh1 = "<span name=\"HIGHT\"  style=\"background-color:" + BarvaT_Highlight + ";\">";
        ZnakColor1 = "<span name=\"COLOR1\" style=\"background-color:" + BarvaT_Color1 + ";\">";
        ZnakColor2 = "<span name=\"COLOR2\" style=\"background-color:" + BarvaT_Color2 + ";\">";
        ZnakColor3 = "<span name=\"COLOR3\" style=\"background-color:" + BarvaT_Color3 + ";\">";
        ZnakColor4 = "<span name=\"COLOR4\" style=\"background-color:" + BarvaT_Color4 + ";\">";
        ZnakTitle1 = "<span name=\"TITLE\"  style=\"color: " + BarvaT_Title + "; font-size:" + VelikostFontuT_Title + "px\">";
        ZnakAutor1 = "<span name=\"AUTOR\"  style=\"color: " + BarvaT_Autor + "; font-size:" + VelikostFontuT_Autor + "px\">";
        ZnakPrazdnychMezer = "<span name=\"PRAZDNAMEZERA\" style=\"font-family: " + font + "; font-size:" + VelikostFontuT_PrazdnychMezer + "px\">";
        ZnakCapo = "<span name=\"CAPO\"  style=\"color: " + BarvaT_Capo + "; font-family: " + font + "; font-size:" + VelikostFontuT_Capo + "px;\">";
        ZnakOrigton = "<span name=\"ORIGTON\"  style=\"color: " + BarvaT_Origton + "; font-family: " + font + "; font-size:" + VelikostFontuT_Origton + "px;\">";
        ZnakUP = "<sup><span name=\"UP\" style=\"color: " + BarvaT_UP_LO + "; font-size:" + VelikostFontuT_UP_LO + "px\">";
        ZnakLO = "<sub><span name=\"LO\" style=\"color: " + BarvaT_UP_LO + "; font-size:" + VelikostFontuT_UP_LO + "px\">";
        ZnakKonecUP = "</span></sup>";
        ZnakKonecLO = "</span></sub>";

        ZnakKonec1 = "</span>";
        ZnakZacatek = "<span";


        //******************************************************

        //značky obrázku
        String NahraditStred = "---PICTURE---";
        String NahraditKonec = "---KONECPICTURE---";

        //dočasná náhrada mezer v názvech obrázků
        String NZLStred = "---PICTUREMEZERA---";

        //**********************************************************
        //**********************************************************
        //**********************************************************

        String VysledekHtmlEDIT00 = Content;

        VysledekHtmlEDIT00 = VysledekHtmlEDIT00.replaceAll("\u266f", "#");
        VysledekHtmlEDIT00 = VysledekHtmlEDIT00.replaceAll("\u266d", "b");


        //**********************************************************
        //**********************************************************
        //**********************************************************

        String VysledekHtmlEDIT01 = VysledekHtmlEDIT00;


        //bez zalamování nahradíme mezery pevnými mezerami, kromě mezer v názvech obrázků
        if (Tono_zobrazit.equals("5") || Tono_zobrazit.equals("6") || Zalamovani.equals("nowrap")) {
            VysledekHtmlEDIT00 = VysledekHtmlEDIT00.replaceAll("(?i)<Picture:([^<]*?)>", "---PICTURETEMP---$1---KONECPICTURETEMP---");
            VysledekHtmlEDIT01 = NahrazujMeziTagy(VysledekHtmlEDIT00, "---PICTURETEMP---", "---KONECPICTURETEMP---", "---PICTURE---", "---KONECPICTURE---", " ", NZLStred);
            VysledekHtmlEDIT01 = VysledekHtmlEDIT01.replaceAll(" ", "&nbsp;");
            VysledekHtmlEDIT01 = VysledekHtmlEDIT01.replaceAll(NZLStred, " ");
        } else  {
            VysledekHtmlEDIT01 = VysledekHtmlEDIT01.replaceAll("(?i)<Picture:([^<]*?)>", NahraditStred + "$1" + NahraditKonec);
        }

        //**********************************************************
        // Zpětná lomítka v názvech obrázků nahradíme běžnými lomítky

        String RelpaceLomitkaStart = "---RELPACE_LOMITKA_START---";
        String RelpaceLomitkaKonec = "---RELPACE_LOMITKA_KONEC---";

        VysledekHtmlEDIT01 = NahrazujMeziTagy(VysledekHtmlEDIT01, NahraditStred, NahraditKonec, RelpaceLomitkaStart, RelpaceLomitkaKonec, "\\\\", "/");
        VysledekHtmlEDIT01 = VysledekHtmlEDIT01.replaceAll(RelpaceLomitkaStart, NahraditStred);
        VysledekHtmlEDIT01 = VysledekHtmlEDIT01.replaceAll(RelpaceLomitkaKonec, NahraditKonec);


        //**********************************************************
        //kontorla chyby u hranatých zarovnaní


        if (VysledekHtmlEDIT01.length() - (VysledekHtmlEDIT01.replace("[", "")).length() != VysledekHtmlEDIT01.length() - (VysledekHtmlEDIT01.replace("]", "")).length())
        {
            VysledekHtmlEDIT01 ="<BR><BR><div style=\"color: red; background-color: white;\">" + getResources().getString(R.string.chyba_zavorky) + "</div>";
        }

        //u hranatých zátorek mohou zůstat prázdné:
        VysledekHtmlEDIT01 = VysledekHtmlEDIT01.replaceAll("\\[\\]","");

        if (VysledekHtmlEDIT01.contains("[[") || VysledekHtmlEDIT01.contains("]]"))
        {
            VysledekHtmlEDIT01 ="<BR><BR><div style=\"color: red; background-color: white;\">" + getResources().getString(R.string.chyba_zavorky) + "</div>";
        }


        //**********************************************************
        //**********************************************************
        //**********************************************************

        String VsechnoPredColumny = sharedPrefs.getString("DATABASE_AKTUALNI", "");

        String TempFoldername = new File(VsechnoPredColumny).getName();
        String TempFile = "";
        int pos = TempFoldername.lastIndexOf('.');
        if (pos > 0) {TempFile = TempFoldername.substring(0, pos);} else {TempFile =  TempFoldername;}


        //**********************************************************
        //**********************************************************
        //**********************************************************

        SimpleDateFormat d_format = new SimpleDateFormat("dd.MM.yyyy");

        SimpleDateFormat t_format = new SimpleDateFormat("HH:mm");


        String d_current_date = d_format.format(new Date());
        String t_current_time = t_format.format(new Date());


        //**********************************************************

        String VysledekHtmlEDIT02 = VysledekHtmlEDIT01;


        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<Hide:([^<]*?)>", "");
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<Hide>([^<]*?)</Hide>", "");

        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)---ColorName1---", TagColorName1_text);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)---ColorName2---", TagColorName2_text);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)---ColorName3---", TagColorName3_text);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)---ColorName4---", TagColorName4_text);

        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)\\$VAR01", TagVar1_text);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)\\$VAR02", TagVar2_text);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)\\$VAR03", TagVar3_text);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)\\$VAR04", TagVar4_text);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)\\$VAR05", TagVar5_text);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)\\$VAR06", TagVar6_text);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)\\$VAR07", TagVar7_text);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)\\$VAR08", TagVar8_text);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)\\$VAR09", TagVar9_text);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)\\$VAR10", TagVar10_text);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)\\$VAR11", TagVar11_text);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)\\$VAR12", TagVar12_text);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)\\$VAR13", TagVar13_text);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)\\$VAR14", TagVar14_text);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)\\$VAR15", TagVar15_text);



        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL00>", "");
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL01>", titleGet);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL02>", authorGet);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL03>", SEZNAM);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL04>", POZNAMKA);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL05>", MP3_FILE_NAME);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL06>", FILE);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL07>", TEMPO);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL08>", KONTROLA_VERZE);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL09>", CAPO);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL10>", TONINA);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL11>", HODNOCENI);

        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL12>", MyColumn1);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL13>", MyColumn2);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL14>", MyColumn3);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL15>", MyColumn4);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL16>", MyColumn5);

        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL17>", TempFile);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL18>", idGet);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL19>", d_current_date);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL20>", t_current_time);
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<MYCOL21>", MIDI_FILE);


        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)---@@---", "/");
        VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)---NewPage---", "");


        //**********************************************************
        //**********************************************************
        //**********************************************************




        String MetronomTakt1 =VratHodnotuNastaveni("MetronomTakt1");
        String MetronomTakt2 =VratHodnotuNastaveni("MetronomTakt2");
        VratHodnotuNastaveni("MetronomZV");
        String MetronomBPM =VratHodnotuNastaveni("MetronomBPM");
        VratHodnotuNastaveni("MetronomHlasitost");


        if (MetronomTakt1.equals("") && MetronomTakt2.equals("")) {VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<Metronome>", "");}
        else
        {
            if (sharedPrefs.getBoolean("zobrazit_metronom", true))
            {

                int iMetronomTakt1 = 0;
                try {iMetronomTakt1 = Integer.parseInt(MetronomTakt1);} catch (NumberFormatException e) {}

                MetronomTakt1=Integer.toString(iMetronomTakt1+1);


                if (MetronomTakt2.equals("0")) {MetronomTakt2 = "1";}
                else if (MetronomTakt2.equals("1")) {MetronomTakt2 = "2";}
                else if (MetronomTakt2.equals("2")) {MetronomTakt2 = "4";}
                else if (MetronomTakt2.equals("3")) {MetronomTakt2 = "8";}
                else if (MetronomTakt2.equals("4")) {MetronomTakt2 = "16";}
                else if (MetronomTakt2.equals("5")) {MetronomTakt2 = "32";}
                else {MetronomTakt2 = "";}

                VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<Metronome>", getResources().getString(R.string.MetronomText) + ": " + getResources().getString(R.string.MetronomTextTakt) + " " + MetronomTakt1 + "/" + MetronomTakt2 + " " + getResources().getString(R.string.MetronomTextTempo) + " " + MetronomBPM);

            }
            else {VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<Metronome>", "");}
        }




        //**********************************************************
        //**********************************************************
        //**********************************************************

        if (sharedPrefs.getBoolean("zobrazit_capo", true))
        {
            if (DocasneVypnoutCapo) {VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<Capo>", "");}
            else {VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<Capo>", "---CAPO---");}
        }
        else {VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<Capo>", "");}

        //**********************************************************

        try {I_CAPO = Integer.parseInt(CAPO);} catch (NumberFormatException e) {I_CAPO = 0;}

        //**********************************************************
        //**********************************************************
        //**********************************************************

        if (sharedPrefs.getBoolean("zobrazit_orig", true)) {VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<OriginalMP3Key>", "---ORIGTON---");}
        else {VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("(?i)<OriginalMP3Key>", "");}

        //**********************************************************
        //**********************************************************
        //**********************************************************
        //**********************************************************
        int prubeh;
        for (prubeh = 1; prubeh <= 3; prubeh++)
        {
            String VysledekHtmlEDIT03 = VysledekHtmlEDIT02;

            //**********************************************************
            //**********************************************************
            //**********************************************************
            //je vybrána možnost nezobrazit label

            if (sharedPrefs.getBoolean("zobrazit_navesti", true))
            {VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<Label:([^<]*?)>", "---LABEL---$1---KONECLABEL------NEDELENY_LABEL_KONEC---")
                    .replaceAll("(?i)<Label>([^<]*?)</Label>", "---LABEL---$1---KONECLABEL------NEDELENY_LABEL_KONEC---");}
            else
            {VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<Label:([^<]*?)>", "")
                    .replaceAll("(?i)<Label>([^<]*?)</Label>", "");}

            //**********************************************************
            //**********************************************************
            //**********************************************************
            //**********************************************************
            //barevné tagy a horní/dolní index

            VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<Color1:([^<]*?)>", "---COLOR1---$1---KONECCOLOR1---");
            VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<Color2:([^<]*?)>", "---COLOR2---$1---KONECCOLOR2---");
            VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<Color3:([^<]*?)>", "---COLOR3---$1---KONECCOLOR3---");
            VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<Color4:([^<]*?)>", "---COLOR4---$1---KONECCOLOR4---");

            VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<Color1>([^<]*?)</Color1>", "---COLOR1---$1---KONECCOLOR1---");
            VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<Color2>([^<]*?)</Color2>", "---COLOR2---$1---KONECCOLOR2---");
            VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<Color3>([^<]*?)</Color3>", "---COLOR3---$1---KONECCOLOR3---");
            VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<Color4>([^<]*?)</Color4>", "---COLOR4---$1---KONECCOLOR4---");


            VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<Up>", ZnakUP);
            VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)</Up>", ZnakKonecUP);
            VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<Lo>", ZnakLO);
            VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)</Lo>", ZnakKonecLO);


            //**********************************************************
            //**********************************************************
            //**********************************************************
            //**********************************************************
            //je vybrána možnost nezobrazit poznámky
            if (sharedPrefs.getBoolean("zobrazit_poznamky1", true))
            {VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<Note1:([^<]*?)>", "---NOTE1---$1---KONECNOTE1---")
                    .replaceAll("(?i)<Note1>([^<]*?)</Note1>", "---NOTE1---$1---KONECNOTE1---");}
            else
            {VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<Note1:([^<]*?)>", "")
                    .replaceAll("(?i)<Note1>([^<]*?)</Note1>", "");}
            //**********************************************************
            //**********************************************************
            //**********************************************************
            //je vybrána možnost nezobrazit poznámky
            if (sharedPrefs.getBoolean("zobrazit_poznamky2", true))
            {VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<Note2:([^<]*?)>", "---NOTE2---$1---KONECNOTE2---")
                    .replaceAll("(?i)<Note2>([^<]*?)</Note2>", "---NOTE2---$1---KONECNOTE2---");}
            else
            {VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<Note2:([^<]*?)>", "")
                    .replaceAll("(?i)<Note2>([^<]*?)</Note2>", "");}
            //**********************************************************
            //**********************************************************
            //**********************************************************
            //je vybrána možnost nezobrazit tabulaturu
            if (sharedPrefs.getBoolean("zobrazit_taby", true))
            {VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<Tab:([^<]*?)>", "---TAB---$1---KONECTAB---")
                    .replaceAll("(?i)<Tab>([^<]*?)</Tab>", "---TAB---$1---KONECTAB---");}
            else
            {VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<Tab:([^<]*?)>", "")
                    .replaceAll("(?i)<Tab>([^<]*?)</Tab>", "");}

            //**********************************************************
            //**********************************************************
            //**********************************************************
            //je vybrána možnost nezobrazit hilights
            if (sharedPrefs.getBoolean("zobrazit_zvyrazneni", true))
            {VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<HighLight:([^<]*?)>", "---HIGHLIGHT---$1---KONECHIGHLIGHT---")
                    .replaceAll("(?i)<HighLight>([^<]*?)</HighLight>", "---HIGHLIGHT---$1---KONECHIGHLIGHT---");}
            else
            {VysledekHtmlEDIT03 = VysledekHtmlEDIT03.replaceAll("(?i)<HighLight:([^<]*?)>", "")
                    .replaceAll("(?i)<HighLight>([^<]*?)</HighLight>", "");}
            //**********************************************************

            VysledekHtmlEDIT02 = VysledekHtmlEDIT03;
        }
        //**********************************************************
        //**********************************************************
        //**********************************************************
        //**********************************************************
        //musíme projet celé řádky a zjistit, jaký je label v řádku, potom zkontrolovat a pokud jsme v bloku akordy,
        // tak label vložíme znovu na první řádek štce

        String LabelVBloku = "";

        if (sharedPrefs.getBoolean("odsadit_navesti", false)) {

            String VysledekHtmlEDIT11 = "";

            String RadekTextu;
            Scanner sc = new Scanner(VysledekHtmlEDIT02);

            while (sc.hasNextLine())
            {
                //nacitame radek textu
                RadekTextu = sc.nextLine();

                if (RadekTextu.contains("---LABEL---") && RadekTextu.contains("---KONECLABEL---")) {

                    try {
                        LabelVBloku = RadekTextu.substring(RadekTextu.indexOf("---LABEL---") + 11,RadekTextu.indexOf("---KONECLABEL---"));
                    } catch(Exception e){}

                } else  if ((RadekTextu.equals("")) || RadekTextu.equals(" ")) {LabelVBloku = "";}


                if (RadekTextu.equals("")) {VysledekHtmlEDIT11 = VysledekHtmlEDIT11 + "\n";}
                else if (RadekTextu.contains("---LABEL---") && RadekTextu.contains("---KONECLABEL---")) {VysledekHtmlEDIT11 = VysledekHtmlEDIT11 + RadekTextu + "\n";}
                else if (!RadekTextu.contains("---LABEL---") && !RadekTextu.contains("---KONECLABEL---"))
                {
                    if (!LabelVBloku.equals("")) {VysledekHtmlEDIT11 = VysledekHtmlEDIT11 + "---LABOX---" + LabelVBloku + ZnakNapsal0 + "---KONECLABOX---" + RadekTextu + "\n";}
                    else {VysledekHtmlEDIT11 = VysledekHtmlEDIT11 + RadekTextu + "\n";}
                }

            }
            sc.close();

            VysledekHtmlEDIT02 = VysledekHtmlEDIT11;

        }


        //**********************************************************
        //opakovaní - umožní zvýraznění zadáním repetice |: text pro zvýraznění :|

        if (sharedPrefs.getBoolean("povolit_zvyrazneni_repetice", false))
        {VysledekHtmlEDIT02 = VysledekHtmlEDIT02.replaceAll("\\|\\:([^<]*?)\\:\\|", "---HIGHLIGHT---" + "|:$1:|" + "---KONECHIGHLIGHT---");}


        //**********************************************************
        //převod konců řádků, akordů a tónů na interní značky
        String VysledekHtmlEDIT12 = VysledekHtmlEDIT02.replaceAll("\\n", "NEW_LINE_BR").replaceAll("\\[", "<AKORD>").replaceAll("\\]", "</AKORD>").replaceAll("<\\$", "<TONY>").replaceAll("\\$>", "</TONY>");
        //**********************************************************

        String VysledekHtmlEDIT = VysledekHtmlEDIT12;

        //**********************************************************
        //**********************************************************
        //**********************************************************

        if (VysledekHtmlEDIT.contains("<AKORD>")) {
            String PrvniAkord = "";
            try {PrvniAkord = VysledekHtmlEDIT.substring(VysledekHtmlEDIT.indexOf("<AKORD>") + 7,VysledekHtmlEDIT.indexOf("</AKORD>"));}
            catch(Exception e){PrvniAkord = "C";}

            TranspoziceSdilena.TranspoziceRun(this, PrvniAkord, DocasneVypnoutCapo, AktualniKrokTranspozice, I_CAPO);
        } else
        {TranspoziceSdilena.TranspoziceRun(this, "C", DocasneVypnoutCapo, AktualniKrokTranspozice, I_CAPO);}

        //posun na první pozici při načtení nové nebo editované písně
        Integer KdeJe = TranspoziceSdilena.GetKdeJePrvni();

        if (JduNaPoziciTranspozice > 0)
        {
            int PrvniNaPozici = JduNaPoziciTranspozice;
            PrvniNaPozici = PrvniNaPozici - 1;
            PrvniNaPozici = PrvniNaPozici - KdeJe;
            AktualniKrokTranspozice = PrvniNaPozici;
        }


        //**********************************************************
        //**********************************************************
        //**********************************************************

        ArrayList seznam = new ArrayList();
        ArrayList seznamTem = new ArrayList();

        //**********************************************************
        //**********************************************************
        //**********************************************************
        //volné akordy v tagu <CH>
        String VysledekHtmlEDIT2 = VysledekHtmlEDIT;


        VysledekHtmlEDIT2 = VysledekHtmlEDIT2.replaceAll("(?i)<CH>", "<CH>");
        VysledekHtmlEDIT2 = VysledekHtmlEDIT2.replaceAll("(?i)</CH>", "</CH>");

        String AKord2TXT;

        if (VysledekHtmlEDIT2.contains("<CH>")) {
            while (VysledekHtmlEDIT2.contains("<CH>")) {
                AKord2TXT = "";

                try {AKord2TXT = VysledekHtmlEDIT2.substring(VysledekHtmlEDIT2.indexOf("<CH>") + 4,VysledekHtmlEDIT2.indexOf("</CH>"));}
                catch(Exception e){}

                String AkordTyp_tento = AKord2TXT;
                String AkordTyp_konec;

                if (sharedPrefs.getBoolean("transponovat_tag_ch", true)) {

                    if (AkordTyp_tento.contains("/")) {
                        AkordTyp_tento = AkordTyp_tento.substring(0,AkordTyp_tento.indexOf("/"));
                        AkordTyp_konec = AKord2TXT.substring(AKord2TXT.indexOf("/")+1, AKord2TXT.length());
                        AkordTyp_tento = TranspoziceSdilena.TranspoziceRun(this, AkordTyp_tento, DocasneVypnoutCapo,AktualniKrokTranspozice, I_CAPO);
                        AkordTyp_konec = TranspoziceSdilena.TranspoziceRun(this,AkordTyp_konec,DocasneVypnoutCapo,AktualniKrokTranspozice,I_CAPO);
                        AkordTyp_tento = AkordTyp_tento + "/" + AkordTyp_konec;
                    }
                    else {AkordTyp_tento = TranspoziceSdilena.TranspoziceRun(this,AkordTyp_tento,DocasneVypnoutCapo,AktualniKrokTranspozice,I_CAPO);}
                }

                if (!seznamTem.contains(AkordTyp_tento)) {seznamTem.add(AkordTyp_tento);}
                VysledekHtmlEDIT2 = VysledekHtmlEDIT2.replaceFirst("(?i)<CH>([^<]*?)</CH>","<CHTEMP>" + AkordTyp_tento + "</CHTEMP>");
            }
        }
        //*****************************

        String AKord2TXT11;

        while (VysledekHtmlEDIT2.contains("<AKORD>")) {

            AKord2TXT11 = "";
            try {AKord2TXT11 = VysledekHtmlEDIT2.substring(VysledekHtmlEDIT2.indexOf("<AKORD>") + 7,VysledekHtmlEDIT2.indexOf("</AKORD>"));}
            catch(Exception e){}
            String AkordTyp_tento11 = AKord2TXT11;
            if (AKord2TXT11.contains("/")) {
                String AkordTyp_tento11Prvni = AKord2TXT11.substring(0,AKord2TXT11.indexOf("/"));
                String AkordTyp_tento11Druhy = AKord2TXT11.substring(AKord2TXT11.indexOf("/")+1, AKord2TXT11.length());
                AkordTyp_tento11Prvni = TranspoziceSdilena.TranspoziceRun(this, AkordTyp_tento11Prvni, DocasneVypnoutCapo, AktualniKrokTranspozice, I_CAPO);
                AkordTyp_tento11Druhy = TranspoziceSdilena.TranspoziceRun(this,AkordTyp_tento11Druhy,DocasneVypnoutCapo,AktualniKrokTranspozice,I_CAPO);
                AkordTyp_tento11 = AkordTyp_tento11Prvni + "/" + AkordTyp_tento11Druhy;
            }


            else {
                AkordTyp_tento11 = TranspoziceSdilena.TranspoziceRun(this,AkordTyp_tento11,DocasneVypnoutCapo,AktualniKrokTranspozice,I_CAPO);
            }

            if (!seznam.contains(AkordTyp_tento11)) {seznam.add(AkordTyp_tento11);}


            String Vlevo = "&nbsp;";
            String Vpravo = "&nbsp;";
            String Zdesne = "<sup>";
            String Zdesno = "</sup>";


            if (Tono_zobrazit.equals("1")) {Vlevo = "&nbsp;"; Vpravo = "&nbsp;"; Zdesne = "<sup>"; Zdesno = "</sup>";}
            else if (Tono_zobrazit.equals("2")) {Vlevo = "&nbsp;["; Vpravo = "]&nbsp;"; Zdesne = "<sup>"; Zdesno = "</sup>";}
            else if (Tono_zobrazit.equals("3")) {Vlevo = "&nbsp;"; Vpravo = "&nbsp;"; Zdesne = ""; Zdesno = "";}
            else if (Tono_zobrazit.equals("4")) {Vlevo = "&nbsp;["; Vpravo = "]&nbsp;"; Zdesne = ""; Zdesno = "";}
            else if (Tono_zobrazit.equals("5")) {Vlevo = ""; Vpravo = ""; Zdesne = ""; Zdesno = "";}
            else if (Tono_zobrazit.equals("6")) {Vlevo = "["; Vpravo = "]"; Zdesne = ""; Zdesno = "";}
            else {Vlevo = "&nbsp;"; Vpravo = "&nbsp;"; Zdesne = "<sup>"; Zdesno = "</sup>";}

            if (sharedPrefs.getBoolean("zobrazit_akordy", true)) {VysledekHtmlEDIT2 = VysledekHtmlEDIT2.replaceFirst("<AKORD>([^<]*?)</AKORD>", "<AKORD_START>"+ Zdesne + "<B>" + ZnakAkord1 + Vlevo + AkordTyp_tento11 + Vpravo + ZnakKonec1 + "</B>" + Zdesno+"<AKORD_STOP>");}
            else {VysledekHtmlEDIT2 = VysledekHtmlEDIT2.replaceFirst("<AKORD>([^<]*?)</AKORD>", "");}
        }

        //*******************************************************OTEVŘENÍ NOVÉHO BLOKU START

        String StartBlok = "<START_LINE>";
        String StartTab = "<table " + Doplnek + " ><tr><td>";
        String SredniTabVrchniAKORD = "</td></tr><tr><td valign=\"bottom\" style=\"color: " + BarvaT_Main + "; font-family: " + font + "; font-size:" + VelikostFontuT_Main + "px;\">";

        String KonecTab1 = "</td></tr></table>";
        String KonecTab2 = "</td></tr></table>";
        String StartAkord = "<AKORD_START>";
        String KonecAkord = "<AKORD_STOP>";
        String StartTemp = "<VLOZENO_START>";
        String StopTemp  = "<VLOZENO_STOP>";
        String KonecBlok = "<STOP_LINE>";

        String DatRadky = "NEW_LINE_BR";

        String SMezerou =  "<NUTNA_MEZERA>";


        //**********************************************************
        //**********************************************************
        //**********************************************************

        //AKORDY DOPLNIT NA VŠECHNY ŘÁDKY

        if (Tono_zobrazit.equals("5") || Tono_zobrazit.equals("6"))
        {
            String VysledekHtmlEDIT_IN = VysledekHtmlEDIT2;

            VysledekHtmlEDIT_IN = StartBlok + VysledekHtmlEDIT_IN+ KonecBlok;
            VysledekHtmlEDIT_IN = VysledekHtmlEDIT_IN.replaceAll(DatRadky,KonecBlok+DatRadky+StartBlok);

            VysledekHtmlEDIT_IN = VysledekHtmlEDIT_IN + DatRadky;

            String StredniTxt = "";



            CoOtevrit = "";
            CoUzavrit = "";

            int i = 0;

            while (VysledekHtmlEDIT_IN.contains(StartBlok) )
            {
                String TxtVzorek = VysledekHtmlEDIT_IN.substring(VysledekHtmlEDIT_IN.indexOf(StartBlok),VysledekHtmlEDIT_IN.indexOf(KonecBlok + DatRadky) + DatRadky.length() + DatRadky.length());

                String Radek = TxtVzorek;
                String VysledekHtmlEDIT_OUT = "";

                if (Radek.contains(StartAkord) && Radek.contains(KonecAkord))
                {
                    StredniTxt = VysledekHtmlEDIT_IN.substring(VysledekHtmlEDIT_IN.indexOf(StartBlok) + StartBlok.length(),VysledekHtmlEDIT_IN.indexOf(StartAkord));


                    if (StredniTxt.length() > 0) {
                        if (i == 0) {

                            OtevrenyTag(StredniTxt);
                            VysledekHtmlEDIT_OUT = Radek.replaceFirst(StartBlok + "(.*?)" + StartAkord,StartTab+Ladeni+SredniTabVrchniAKORD+"$1"+CoUzavrit + KonecTab1 + StartAkord);
                        } else {
                            String RadekPred = CoOtevrit;

                            OtevrenyTag(CoOtevrit + StredniTxt);

                            VysledekHtmlEDIT_OUT = Radek.replaceFirst(StartBlok + "(.*?)" + StartAkord,StartTab+Ladeni+SredniTabVrchniAKORD+RadekPred+"$1"+CoUzavrit + KonecTab2 + StartAkord);
                        }
                    } else {VysledekHtmlEDIT_OUT = Radek.replaceFirst(StartBlok + "(.*?)" + StartAkord,  StartAkord);}



                    VysledekHtmlEDIT_OUT = VysledekHtmlEDIT_OUT.replaceAll(StartAkord + "(.*?)" + KonecAkord,StartTemp + StartTab + "$1" + Ladeni + SredniTabVrchniAKORD + StopTemp + SMezerou);

                    VysledekHtmlEDIT_OUT = VysledekHtmlEDIT_OUT.replaceFirst(StartTemp,"");
                    VysledekHtmlEDIT_OUT = NahrazujALL_Otevrene(VysledekHtmlEDIT_OUT,StopTemp,StartTemp,"</td></tr></table>");
                    VysledekHtmlEDIT_OUT = VysledekHtmlEDIT_OUT.replaceFirst(StopTemp,StopTemp + CoOtevrit);

                    //***************************

                    String ZeDruheStrany = VysledekHtmlEDIT_OUT.substring(VysledekHtmlEDIT_OUT.indexOf(StopTemp), VysledekHtmlEDIT_OUT.indexOf(KonecBlok) + KonecBlok.length());

                    OtevrenyTag(ZeDruheStrany);

                    VysledekHtmlEDIT_OUT = VysledekHtmlEDIT_IN.replaceFirst(StartBlok + "(.*?)" + KonecBlok + DatRadky, "<div style=\"white-space: nowrap;\">" + VysledekHtmlEDIT_OUT.replaceAll(SMezerou+"</td>",Ladeni+"</td>").replaceAll(SMezerou,"").replaceFirst(KonecBlok,Ladeni + CoUzavrit +KonecTab1).replaceAll(DatRadky,"-DELETE_ITEMS_START-" + DatRadky+DatRadky + "-DELETE_ITEMS_STOP-") + "</div>");


                } else {

                    String PredTabul = "";
                    PredTabul = VysledekHtmlEDIT_IN.substring(VysledekHtmlEDIT_IN.indexOf(StartBlok), VysledekHtmlEDIT_IN.indexOf(KonecBlok));

                    VysledekHtmlEDIT_OUT = VysledekHtmlEDIT_IN.replaceFirst(StartBlok,CoOtevrit);

                    OtevrenyTag(CoOtevrit + PredTabul);

                    VysledekHtmlEDIT_OUT = VysledekHtmlEDIT_OUT.replaceFirst(KonecBlok,CoUzavrit);
                }


                VysledekHtmlEDIT_IN = VysledekHtmlEDIT_OUT;
                i = i + 1;
            }

            VysledekHtmlEDIT_IN = VysledekHtmlEDIT_IN.replaceAll(KonecBlok,"");
            VysledekHtmlEDIT_IN = VysledekHtmlEDIT_IN.replaceAll(StartBlok,"");

            VysledekHtmlEDIT_IN = VysledekHtmlEDIT_IN.replaceAll(StartTemp,"");
            VysledekHtmlEDIT_IN = VysledekHtmlEDIT_IN.replaceAll(StopTemp,"");


            VysledekHtmlEDIT2 = VysledekHtmlEDIT_IN;
        }

        //**********************************************************


        String VysledekHtmlEDIT3 = VysledekHtmlEDIT2;

        VysledekHtmlEDIT3 = VysledekHtmlEDIT3.replaceAll(StartAkord,"");
        VysledekHtmlEDIT3 = VysledekHtmlEDIT3.replaceAll(KonecAkord,"");


        while (VysledekHtmlEDIT3.contains("<TONY>")) {

            String AKord2TXT1 = "";
            try {AKord2TXT1 = VysledekHtmlEDIT3.substring(VysledekHtmlEDIT3.indexOf("<TONY>") + 6, VysledekHtmlEDIT3.indexOf("</TONY>"));}
            catch(Exception e){}

            String AkordTyp_tento1 = AKord2TXT1;

            if (sharedPrefs.getBoolean("transponovat_tony", true)) {AkordTyp_tento1 = TranspoziceSdilena.TranspoziceRun(this, AkordTyp_tento1, DocasneVypnoutCapo, AktualniKrokTranspozice, I_CAPO);}
            if (sharedPrefs.getBoolean("prevadet_tony", false)) {AkordTyp_tento1 = AkordTyp_tento1.toLowerCase(Locale.getDefault());}


            if (sharedPrefs.getBoolean("zobrazit_tony", true)) {

                if (ToneHodnoty_zobrazit.equals("1")) {VysledekHtmlEDIT3 = VysledekHtmlEDIT3.replaceFirst("<TONY>([^<]*?)</TONY>", "<B>" + ZnakTonu1 + AkordTyp_tento1 + ZnakKonec1 + "</B>");}
                else if (ToneHodnoty_zobrazit.equals("2")) {VysledekHtmlEDIT3 = VysledekHtmlEDIT3.replaceFirst("<TONY>([^<]*?)</TONY>", "<B><sup>" + ZnakTonu1 + AkordTyp_tento1 + ZnakKonec1 + "</sup></B>");}
                else {VysledekHtmlEDIT3 = VysledekHtmlEDIT3.replaceFirst("<TONY>([^<]*?)</TONY>", "<B>" + ZnakTonu1 + AkordTyp_tento1 + ZnakKonec1 + "</B>");}
            }

            else {VysledekHtmlEDIT3 = VysledekHtmlEDIT3.replaceFirst("<TONY>([^<]*?)</TONY>", "");}

        }


        //**********************************************************
        //**********************************************************
        //**********************************************************

        String Rozmery_style = "";

        if (sharedPrefs.getBoolean("zalamovani_obrazku", false)) {Rozmery_style = "style=\"max-width: 100%;\"";}

        if (sharedPrefs.getBoolean("zobrazit_obrazky", true)) {VysledekHtmlEDIT3 = VysledekHtmlEDIT3.replaceAll(NahraditStred + "([^<]*?)" + NahraditKonec,"<img " + Rozmery_style + " src=\"" + "file://" + solvivex_path_images.toString() +  "/$1\">");}
        else {VysledekHtmlEDIT3 = VysledekHtmlEDIT3.replaceAll(NahraditStred + "([^<]*?)" + NahraditKonec,"");}




        //**********************************************************
        //**********************************************************
        //**********************************************************

        if ((sharedPrefs.getBoolean("povolit_obrazky_akordu", false) || sharedPrefs.getBoolean("povolit_obrazky_volnych_akordu", false))
                && sharedPrefs.getBoolean("POVOL_OD_VERZE_9", false)) {

                String Nastroj = "ChordsBank0.msbch";
                int Velikost=6;
                if (!sharedPrefs.getString("nastroj", "0").equals("0")) {
                    if (sharedPrefs.getString("nastroj", "0").equals("1")) {Nastroj = "ChordsBank1.msbch";Velikost=4;}
                    else if (sharedPrefs.getString("nastroj", "0").equals("2")) {Nastroj = "ChordsBank2.msbch";Velikost=4;}
                    else if (sharedPrefs.getString("nastroj", "0").equals("3")) {Nastroj = "ChordsBank3.msbch";Velikost=4;}
                    else if (sharedPrefs.getString("nastroj", "0").equals("4")) {Nastroj = "ChordsBank4.msbch";Velikost=4;}
                    else if (sharedPrefs.getString("nastroj", "0").equals("5")) {Nastroj = "ChordsBank5.msbch";Velikost=4;}
                    else if (sharedPrefs.getString("nastroj", "0").equals("6")) {Nastroj = "ChordsBank6.msbch";Velikost=5;}
                    else if (sharedPrefs.getString("nastroj", "0").equals("7")) {Nastroj = "ChordsBank7.msbch";Velikost=6;}
                    else if (sharedPrefs.getString("nastroj", "0").equals("8")) {Nastroj = "ChordsBank8.msbch";Velikost=3;}
                    else if (sharedPrefs.getString("nastroj", "0").equals("9")) {Nastroj = "ChordsBank9.msbch";Velikost=6;}
                    else {Nastroj = "ChordsBank0.msbch";Velikost=6;}

                }


            ZpracovaniXMLChord(Nastroj);

            String TempFileNameChord = "";
            int ChordCounter = 0;

            String BackgroundColorforPictureChords=BarvaT_Background;

            Iterator opakovac = seznam.iterator();
            Iterator opakovac2 = seznamTem.iterator();
            String AdresarPriObrazku = CestaNaTemp.toString();

                if(!CestaNaTemp.exists()) {CestaNaTemp.mkdirs();}

                if (CestaNaTemp.exists()) {

                        String VypisAkordu = "";
                        TempFileNameChord = "";
                        ChordCounter = 0;

                        if (sharedPrefs.getBoolean("povolit_obrazky_akordu",false)) {
                            while(opakovac.hasNext()){

                                ChordCounter = ChordCounter + 1;
                                TempFileNameChord = opakovac.next().toString();

                                String filename = "tempchordfile" + Integer.toString(ChordCounter) + ".jpg";
                                VypisAkordu = VypisAkordu + VytvorObrazekAkordu(TempFileNameChord, BackgroundColorforPictureChords,AdresarPriObrazku,filename,Velikost);

                            }
                        }

                        if (sharedPrefs.getBoolean("povolit_obrazky_volnych_akordu",false)) {

                            ChordCounter = 0;

                            while(opakovac2.hasNext()){

                                ChordCounter = ChordCounter + 1;
                                TempFileNameChord = opakovac2.next().toString();

                                String filename = "tempchordfilefree" + Integer.toString(ChordCounter) + ".jpg";
                                String VypisAkorduVolne = VytvorObrazekAkordu(TempFileNameChord, BackgroundColorforPictureChords,AdresarPriObrazku,filename,Velikost);

                                String DoplnekHvezdicky="\\+";
                                String DoplnekHvezdicky1="\\{";
                                String DoplnekHvezdicky2="\\}";

                                //escapování znaků pro regulární výraz
                                TempFileNameChord=TempFileNameChord.replaceAll(DoplnekHvezdicky,"\\\\+");
                                TempFileNameChord=TempFileNameChord.replaceAll(DoplnekHvezdicky1,"\\\\{");
                                TempFileNameChord=TempFileNameChord.replaceAll(DoplnekHvezdicky2,"\\\\}");

                                VysledekHtmlEDIT3 = VysledekHtmlEDIT3.replaceAll("(?i)<CHTEMP>" + TempFileNameChord + "</CHTEMP>", VypisAkorduVolne);

                            }
                        }

                        if (VysledekHtmlEDIT3.contains("---PictureChord---")) {

                            if (VypisAkordu.equals("")) {
                                VysledekHtmlEDIT3 = VysledekHtmlEDIT3.replaceAll("(?i)---PictureChord---", "");
                            } else {VysledekHtmlEDIT3 = VysledekHtmlEDIT3.replaceAll("(?i)---PictureChord---", DatRadky + VypisAkordu + DatRadky);}


                        } else {

                            if (sharedPrefs.getBoolean("kde_zobrazit_obrazky_akordu",false)) {
                                if (!VypisAkordu.equals("")) {VysledekHtmlEDIT3 = VysledekHtmlEDIT3+ DatRadky + VypisAkordu;}
                            } else {
                                if (!VypisAkordu.equals("")) {VysledekHtmlEDIT3 = VypisAkordu + DatRadky + VysledekHtmlEDIT3;}

                            }
                        }

                    } else {VysledekHtmlEDIT3 = VysledekHtmlEDIT3.replaceAll("(?i)---PictureChord---", "");}


        }
        else {VysledekHtmlEDIT3 = VysledekHtmlEDIT3.replaceAll("(?i)---PictureChord---", "");}

        //**********************************************************
        //**********************************************************
        //**********************************************************

        String VysledekHtmlEDIT31 = VysledekHtmlEDIT3;

        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("(?i)<CHTEMP>([^<]*?)</CHTEMP>", "");
        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("(?i)<CH>([^<]*?)</CH>", "");

        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll(DatRadky, "<BR>");


        //typ panelu pouze titulek, pouze autor , vse dohormady
        String CoZobrazit = sharedPrefs.getString("nastaveni_interpreta_pisne", "0");

        String VysledekHtmlEDIT311_titulek = "";
        String VysledekHtmlEDIT311_singer = "";

        String TitleHtml = (Title != null) ? TextUtils.htmlEncode(Title) : null;
        String AuthourHtml = (Authour != null) ? TextUtils.htmlEncode(Authour) : null;

                if (sharedPrefs.getBoolean("zobrazit_nazev", true)) {
                    if (CoZobrazit.equals("0")) { VysledekHtmlEDIT311_titulek = ZnakTitle1 + TitleHtml + ZnakKonec1 + "<BR>";
                    } else if (CoZobrazit.equals("1") && sharedPrefs.getBoolean("zobrazit_interpreta", true)) { VysledekHtmlEDIT311_titulek = ZnakTitle1 + TitleHtml + ZnakKonec1 + " - ";
                    } else if (CoZobrazit.equals("2") && sharedPrefs.getBoolean("zobrazit_interpreta", true)) { VysledekHtmlEDIT311_titulek = ZnakTitle1 + TitleHtml + ZnakKonec1 + " ";
                    } else { VysledekHtmlEDIT311_titulek = ZnakTitle1 + TitleHtml + ZnakKonec1 + "<BR>";}


                } else { VysledekHtmlEDIT311_titulek = "";}


                if (sharedPrefs.getBoolean("zobrazit_interpreta", true))
                {
                    VysledekHtmlEDIT311_singer = ZnakAutor1 + AuthourHtml + ZnakKonec1 + "<BR>";
                }
                else {VysledekHtmlEDIT311_singer = "";}




        //**************HODNOCENÍ***************

        String VypisObrazkuEvaluation = "<Evaluation>";
        String LoadedFile = CestaNaTemp.toString();
        VypisObrazkuEvaluation = "<img src=\"" + "file://" + LoadedFile + "/EvaluationTempFile.png\">";


        SMS(VypisObrazkuEvaluation);

        if (HODNOCENI.equals("0")) {VypisObrazkuEvaluation = "";}
        else if (HODNOCENI.equals("1")) {}
        else if (HODNOCENI.equals("2")) {VypisObrazkuEvaluation = VypisObrazkuEvaluation + VypisObrazkuEvaluation;}
        else if (HODNOCENI.equals("3")) {VypisObrazkuEvaluation = VypisObrazkuEvaluation + VypisObrazkuEvaluation + VypisObrazkuEvaluation;}
        else if (HODNOCENI.equals("4")) {VypisObrazkuEvaluation = VypisObrazkuEvaluation + VypisObrazkuEvaluation + VypisObrazkuEvaluation + VypisObrazkuEvaluation;}
        else if (HODNOCENI.equals("5")) {VypisObrazkuEvaluation = VypisObrazkuEvaluation + VypisObrazkuEvaluation + VypisObrazkuEvaluation + VypisObrazkuEvaluation + VypisObrazkuEvaluation;}
        else {VypisObrazkuEvaluation = "";}

        if (!HODNOCENI.equals("0")) {

            if (sharedPrefs.getString("nastaveni_hodnoceni_pisne", "0").equals("1")) {VysledekHtmlEDIT311_titulek =VypisObrazkuEvaluation+ "<BR>" + VysledekHtmlEDIT311_titulek; VypisObrazkuEvaluation="";}
            else if (sharedPrefs.getString("nastaveni_hodnoceni_pisne", "0").equals("2")) {if (CoZobrazit.equals("0")) {VysledekHtmlEDIT311_titulek = VysledekHtmlEDIT311_titulek + VypisObrazkuEvaluation + "<BR>"; } else if (CoZobrazit.equals("1")) { VysledekHtmlEDIT311_singer = VysledekHtmlEDIT311_singer + VypisObrazkuEvaluation + "<BR>";} else if (CoZobrazit.equals("2")) { VysledekHtmlEDIT311_titulek = VysledekHtmlEDIT311_titulek + "<BR>" + VypisObrazkuEvaluation + "<BR>";} VypisObrazkuEvaluation="";}
            else if (sharedPrefs.getString("nastaveni_hodnoceni_pisne", "0").equals("3")) { VysledekHtmlEDIT311_singer = VysledekHtmlEDIT311_singer + VypisObrazkuEvaluation + "<BR>"; VypisObrazkuEvaluation="";}
            else if (sharedPrefs.getString("nastaveni_hodnoceni_pisne", "0").equals("4")) {/*ponecháme na konci stránky*/}
            else {VypisObrazkuEvaluation="";}
        }
        else {VypisObrazkuEvaluation="";}

        //***************************************




        //**********************************************************************************SPLIT -----------------------------------------


        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("(?i)---Split---", "---Split---" );

        String VysledekHtmlEDIT33Test;
        String VysledekHtmlEDIT33Test2;

        VysledekHtmlEDIT33Test = VysledekHtmlEDIT31;

        Integer NastavPozici33 = VysledekHtmlEDIT33Test.indexOf("---Split---");
        Integer PocetRadku = countLines(VysledekHtmlEDIT33Test);


        if (PocetRadku > 2 && RozdelitText) {

            if (NastavPozici33 >= 0)
            {
                VysledekHtmlEDIT33Test2 = VysledekHtmlEDIT33Test.replaceFirst("---Split---", "<NEW_LINE>");
            } else {

                for (int x = 1; x <= Math.floor(PocetRadku / 2) -1; x++)
                {
                    VysledekHtmlEDIT33Test = VysledekHtmlEDIT33Test.replaceFirst("<BR>", "<BRX>");
                }
                VysledekHtmlEDIT33Test2 = VysledekHtmlEDIT33Test.replaceFirst("<BR>", "<NEW_LINE>");
                VysledekHtmlEDIT33Test2 = VysledekHtmlEDIT33Test2.replaceAll("<BRX>", "<BR>");
            }
            VysledekHtmlEDIT33Test = VysledekHtmlEDIT33Test2;


            OtevrenyTag(VysledekHtmlEDIT33Test.substring(0,VysledekHtmlEDIT33Test.indexOf("<NEW_LINE>")));
            VysledekHtmlEDIT31 = VysledekHtmlEDIT33Test.replaceFirst("<NEW_LINE>",CoUzavrit+"<NEW_LINE>"+CoOtevrit);

        }

        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---Split---", "");
        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("-DELETE_ITEMS_START-<BR><BR>-DELETE_ITEMS_STOP-", "").replaceAll("-DELETE_ITEMS_START-", "").replaceAll("-DELETE_ITEMS_STOP-", "");





        //**************************************************

        if (sharedPrefs.getBoolean("zobrazit_navesti", true))
        {
            VysledekHtmlEDIT31 = NahrazujAll(VysledekHtmlEDIT31, "---LABEL---", "---KONECLABEL---", ZnakLabel1, ZnakKonec1, false);
            VysledekHtmlEDIT31 = NahrazujAll(VysledekHtmlEDIT31, "---LABOX---", "---KONECLABOX---", ZnakLabox1, ZnakKonec1, false);
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---NEDELENY_LABEL_KONEC---", ZnakLabel1 + ZnakNapsal0 + ZnakKonec1);

        }

        if (sharedPrefs.getBoolean("zobrazit_poznamky1", true)) {VysledekHtmlEDIT31 = NahrazujAll(VysledekHtmlEDIT31, "---NOTE1---", "---KONECNOTE1---", ZnakNote1, ZnakKonec1, false);}

        if (sharedPrefs.getBoolean("zobrazit_poznamky2", true)) {VysledekHtmlEDIT31 = NahrazujAll(VysledekHtmlEDIT31, "---NOTE2---", "---KONECNOTE2---", ZnakNote2, ZnakKonec1, false);}

        if (sharedPrefs.getBoolean("zobrazit_taby", true)) {VysledekHtmlEDIT31 = NahrazujAll(VysledekHtmlEDIT31, "---TAB---", "---KONECTAB---", ZnakTab1, ZnakKonec1, false);}

        if (sharedPrefs.getBoolean("zobrazit_zvyrazneni", true)) {VysledekHtmlEDIT31 = NahrazujAll(VysledekHtmlEDIT31, "---HIGHLIGHT---", "---KONECHIGHLIGHT---", ZnakHigh1, ZnakKonec1, false);}

        if (sharedPrefs.getBoolean("zobrazit_barva1", true)) {VysledekHtmlEDIT31 = NahrazujAll(VysledekHtmlEDIT31, "---COLOR1---", "---KONECCOLOR1---", ZnakColor1, ZnakKonec1, false);}

        if (sharedPrefs.getBoolean("zobrazit_barva2", true)) {VysledekHtmlEDIT31 = NahrazujAll(VysledekHtmlEDIT31, "---COLOR2---", "---KONECCOLOR2---", ZnakColor2, ZnakKonec1, false);}

        if (sharedPrefs.getBoolean("zobrazit_barva3", true)) {VysledekHtmlEDIT31 = NahrazujAll(VysledekHtmlEDIT31, "---COLOR3---", "---KONECCOLOR3---", ZnakColor3, ZnakKonec1, false);}

        if (sharedPrefs.getBoolean("zobrazit_barva4", true)) {VysledekHtmlEDIT31 = NahrazujAll(VysledekHtmlEDIT31, "---COLOR4---", "---KONECCOLOR4---", ZnakColor4, ZnakKonec1, false);}



        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("<BR><BR>", ZnakPrazdnychMezer + "<BR><BR>" + ZnakKonec1);

        String TextPredCapo = TagKapoPred_text;
        if (TextPredCapo.equals("")) {TextPredCapo = getResources().getString(R.string.kapo01) + " ";}

        String TextZaCapo = TagKapoPo_text;
        if (TextZaCapo.equals("")) {TextZaCapo = ". " + getResources().getString(R.string.kapo02);}

        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---CAPO---",ZnakCapo + TextPredCapo + CAPO + TextZaCapo + ZnakKonec1);

        String TextPredOriginal = TagOrigPred_text;
        if (TextPredOriginal.equals("")) {TextPredOriginal = getResources().getString(R.string.original_od) + " ";}

        String TextZaOriginal = TagOrigPo_text;
        if (TextZaOriginal.equals("")) {TextZaOriginal = " " + getResources().getString(R.string.original_po);}

        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---ORIGTON---",ZnakOrigton + TextPredOriginal + TONINA + TextZaOriginal + ZnakKonec1);


        //***************************



        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---LABEL---","");
        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---LABOX---","");

        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---COLOR1---","");
        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---COLOR2---","");
        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---COLOR3---","");
        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---COLOR4---","");

        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---NOTE1---","");
        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---NOTE2---","");
        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---TAB---","");
        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---HIGHLIGHT---","");


        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---KONECLABEL---","");
        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---KONECLABOX---","");

        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---KONECCOLOR1---","");
        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---KONECCOLOR2---","");
        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---KONECCOLOR3---","");
        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---KONECCOLOR4---","");


        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---KONECNOTE1---","");
        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---KONECNOTE2---","");
        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---KONECTAB---","");
        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---KONECHIGHLIGHT---","");

        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---NEDELENY_LABEL_KONEC---","");

        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---CAPO---","");
        VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("---ORIGTON---","");



        //*************************************************************


        //vymazání tagu {} pro akordy pokud je v nastavení
        if (sharedPrefs.getBoolean("vymazat_index_akordu", false)) {VysledekHtmlEDIT31 = VysledekHtmlEDIT31.replaceAll("\\{.*?\\}","");}


        //*************************************************************************************SPLIT -----------------------------------------

        String VysledekHtmlEDIT_R1 = "";
        String VysledekHtmlEDIT_R2 = "";
        Integer Rozdeleno;

        if (PocetRadku > 2 && RozdelitText) {

            Rozdeleno = VysledekHtmlEDIT31.indexOf("<NEW_LINE>");
            VysledekHtmlEDIT_R1 = VysledekHtmlEDIT31.substring(0,Rozdeleno);
            VysledekHtmlEDIT_R2 = VysledekHtmlEDIT31.substring(Rozdeleno + 10, VysledekHtmlEDIT31.length());

        }


        //***************************************ZALAMOVANI


        String Velikost_Bokune = "<html><head><meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\">";

        if (sharedPrefs.getBoolean("zoom_na_sirku", false))
        {Velikost_Bokune = "<html><head><meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\"><meta name=\"viewport\" content=\"width=device-width, height=device-height, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>";}

        String PozadiWeb = "</head><body bgcolor=\"" + BarvaT_Background + "\">";

        String NoWrap = "";
        if (sharedPrefs.getBoolean("povolit_zobrazeni_mezer_v_text", false)) {NoWrap = "white-space: pre-wrap;";}

        //**************************************************

        String barva = " color: " + BarvaT_Main + ";";
        String fontT = " font-family: " + font + ";";
        String velka_Main = " font-size:" + VelikostFontuT_Main + "px;";
        String AllBegin= Velikost_Bokune + PozadiWeb + "<div style=\"" + barva + fontT + velka_Main + "\">";


        if (CoZobrazit.equals("2")) {

            AllBegin= AllBegin + "<div style=\"float: left; text-align: left;\">" + VysledekHtmlEDIT311_titulek + "</div><div style=\"float: right; text-align: right;\">" + VysledekHtmlEDIT311_singer + "</div>";
            AllBegin= AllBegin + "</div>" + "<BR>" + "<table style=\"width: 100%; " + NoWrap + " \">";

        } else {
            AllBegin= AllBegin + "<div>" + VysledekHtmlEDIT311_titulek + VysledekHtmlEDIT311_singer + "</div>";
            AllBegin= AllBegin + "</div>" + "<table style=\" " + NoWrap + " \">";
        }


        if (PocetRadku > 2 && RozdelitText) {

            VysledekHtmlEDIT31 = AllBegin;

            //vložení TD pro nastavení defaultního tagu style všem TD
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "<tr>";

            barva = " color: " + BarvaT_Main + ";";
            fontT = " font-family: " + font + ";";
            velka_Main = " font-size:" + VelikostFontuT_Main + "px;";
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "<td " + Zalamovani + " style=\"vertical-align: top;" + barva + fontT + velka_Main + "\">";
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "<div style=\"vertical-align: bottom;\">" + VysledekHtmlEDIT_R1 + "</div>";
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "</td>";
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "<td>" + "&nbsp;" + "&nbsp;" + "&nbsp;";
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "</td>";
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "<td " + Zalamovani + " style=\"vertical-align: top;" + barva + fontT + velka_Main + "\">";
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "<div style=\"vertical-align: bottom;\">" + VysledekHtmlEDIT_R2 + "</div>";
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "</td>";
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "<td>" + "&nbsp;";
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "</td>";

            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "</tr>";
        }
        else {

            String ObsahPisne = VysledekHtmlEDIT31;

            VysledekHtmlEDIT31 = AllBegin;

            //vložení TD pro nastavení defaultního tagu style všem TD
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "<tr>";

            barva = " color: " + BarvaT_Main + ";";
            fontT = " font-family: " + font + ";";
            velka_Main = " font-size:" + VelikostFontuT_Main + "px;";
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "<td " + Zalamovani + " style=\"vertical-align: top;" + barva + fontT + velka_Main + "\">";
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "<div style=\"vertical-align: bottom;\">" + ObsahPisne + "</div>";
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "</td>";

            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "<td>";
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "</td>";
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "<td>";
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "</td>";
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "<td>" + "&nbsp;";
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "</td>";
            VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "</tr>";
        }

        VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + "</table>";

        if (!VypisObrazkuEvaluation.equals("")) {VysledekHtmlEDIT31 = VysledekHtmlEDIT31 + VypisObrazkuEvaluation +  "</body></html>";}
        else {VysledekHtmlEDIT31 = VysledekHtmlEDIT31  + "</body></html>";}

        //******************************************************************************************

        browser.clearCache(true);

        browser.loadDataWithBaseURL("", VysledekHtmlEDIT31, "text/html", "utf-8", "");

        if (sharedPrefs.getBoolean("zoom_na_sirku", false))
        {
            browser.setInitialScale(1);
            browser.getSettings().setLoadWithOverviewMode(true);
            browser.getSettings().setUseWideViewPort(true);
        } else
        {
            browser.setInitialScale(0);
            browser.getSettings().setLoadWithOverviewMode(false);
            browser.getSettings().setUseWideViewPort(false);
        }

        browser.scrollTo(0, 0);
        browser.setVerticalScrollBarEnabled(false);
        browser.setHorizontalScrollBarEnabled(false);

        browser.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        if (sharedPrefs.getBoolean("povolit_ovladani_pomoci_dest", false))
        {
            browser.setOnTouchListener(new OnSwipeTouchListener(DetailPisne.this) {
                @Override
                public void onDoubleClick() {
                    super.onDoubleClick();

                    if (getSupportActionBar().isShowing()) {
                        getSupportActionBar().hide();
                    } else {
                        getSupportActionBar().show();
                    }
                }

                @Override
                public void onSwipeUp() {
                    super.onSwipeUp();


                }

                @Override
                public void onSwipeDown() {
                    super.onSwipeDown();


                }

                @Override
                public void onSwipeLeft() {

                    super.onSwipeLeft();
                    if (sharedPrefs.getBoolean("povolit_ovladani_swipe", false)) {


                    idGet = GetNewID(idGet,"+");
                    JdiNaIdPisne(idGet);

                    }

                }

                @Override
                public void onSwipeRight() {

                    super.onSwipeRight();
                    if (sharedPrefs.getBoolean("povolit_ovladani_swipe", false)) {
                    idGet = GetNewID(idGet,"-");
                    JdiNaIdPisne(idGet);
                    }

                }

            });
        }

        NastavScroll();

        //**********************************************************
        //**********************************************************
        //**********************************************************

        DocasneVypnoutCapo = false;



        return true;
    }

}
