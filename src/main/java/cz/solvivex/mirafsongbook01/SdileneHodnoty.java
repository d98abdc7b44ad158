/*
 * Application subclass that holds state shared by activities for the lifetime of the process. That
 * state is a list of row maps (MojePole), a separate chord list (SeznamCHORD), a playlist ID list,
 * a reload flag, the active filter mode and a remembered playlist. It also supplies fixed
 * subfolder paths, plus GetDefaultCesta, which picks the base folder those paths are appended to.
 * Activities reach it by casting getApplication(), as Poznamkovy_blok does. Nothing here is
 * written to storage, so all lists and flags start empty or at their defaults again after the
 * process restarts.
 */
package cz.solvivex.mirafsongbook01;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SdileneHodnoty extends Application {

    /**
     * Each map is one row keyed by column name. GetMojePole hands out this live list rather than a
     * copy, so any change a caller makes is seen by every other user of the application object.
     */
    private ArrayList<HashMap<String, String>> MojePole= new ArrayList<HashMap<String, String>>();
    /**
     * Package-private and used with no accessor, unlike the other two lists.
     */
    ArrayList<String> SeznamID_PLAYLIST= new ArrayList<String>();
    private ArrayList<HashMap<String, String>> SeznamCHORD = new ArrayList<HashMap<String, String>>();

    private boolean NutnoZnovuNacist=false;
    private String ConstFiltrVypnuty="SET_FILTER_0";
    private String ConstFiltrZapnuty="SET_FILTER_1";
    private String ConstFiltrPlaylist="SET_FILTER_PLAYLIST";
    private String ConstFiltrNovinky="SET_FILTER_NOVINKY";

    /**
     * Starts as the filter-on constant. SetJeZapnutyFiltr accepts any string, and nothing compares
     * it against the four constants above.
     */
    private String JeZapnutyFiltr=ConstFiltrZapnuty;

    /**
     * Each subpath begins and ends with a slash, so it is appended straight to a base path. For
     * example, base /x plus cesta_settings gives /x/SolvivexSongBook/SETTINGS/.
     */
    public final String cesta_db         = "/SolvivexSongBook/DATABASE/";
    public final String cesta_images     = "/SolvivexSongBook/IMAGE/";
    /**
     * The two MP3 folders sit under the MirafSongBook root, while the other folders sit under
     * SolvivexSongBook.
     */
    public final String cesta_mp3        = "/MirafSongBook/MP3/";
    public final String cesta_mp3playback= "/MirafSongBook/MP3PLAYBACK/";
    public final String cesta_playlist   = "/SolvivexSongBook/PLAYLIST/";
    public final String cesta_vzhledy    = "/SolvivexSongBook/SONGBOOK/";
    public final String cesta_settings   = "/SolvivexSongBook/SETTINGS/";
    public final String cesta_temp       = "/SolvivexSongBook/TEMP/";
	public final String cesta_file       = "/SolvivexSongBook/FILE/";

    private String PamatujPlaylist="";


    public boolean GetNutnoZnovuNacist() {
        return NutnoZnovuNacist;
    }
    public void SetNutnoZnovuNacist(boolean Nutno) {
        NutnoZnovuNacist=Nutno;
    }
    public String GetJeZapnutyFiltr() {
        return JeZapnutyFiltr;
    }
    public void SetJeZapnutyFiltr(String Filtr) {
        JeZapnutyFiltr=Filtr;
    }

    public String GetConstFiltrVypnuty() {
        return ConstFiltrVypnuty;
    }
    public String GetConstFiltrZapnuty() {
        return ConstFiltrZapnuty;
    }
    public String GetConstFiltrPlaylist() {
        return ConstFiltrPlaylist;
    }
    public String GetConstFiltrNovinky() {
        return ConstFiltrNovinky;
    }

    public String GetPamatujPlaylist() {
        return PamatujPlaylist;
    }
    public void SetPamatujPlaylist(String Playlist) {
        PamatujPlaylist=Playlist;
    }

    /**
     * Returns the app-specific external files folder, unless the nastaveni_lokalni_cesty_GLOBAL
     * preference is non-empty, in which case that stored path is used instead.
     */
    public String GetDefaultCesta(){
        String CestaVeSdKarte = getExternalFilesDir(null).toString();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(SdileneHodnoty.this);
        String Cesta_lokalni = sharedPrefs.getString("nastaveni_lokalni_cesty_GLOBAL","");
        // Backslashes become forward slashes first, then each non-overlapping pair of slashes
        // collapses once. For example, a\b\\c becomes a/b//c and then a/b/c, while a run of three
        // slashes still leaves two.
        if (!Cesta_lokalni.equals("")) { CestaVeSdKarte=Cesta_lokalni.replaceAll("\\\\","/").replaceAll("//","/"); }
        return CestaVeSdKarte;
    }

    /**
     * Maps the codes "1" to "18" to a color name or hex string; for example, "6" gives #8A2BE2.
     * Any other text, such as "0" or "19", is returned unchanged, and a null argument throws
     * NullPointerException at the first equals.
     */
    public String GetBarva(String Barva) {
        String Result = Barva;
        if (Barva.equals("1"))  Result="blue";
        else if (Barva.equals("2"))  Result="green";
        else if (Barva.equals("3"))  Result="red";
        else if (Barva.equals("4"))  Result="yellow";
        else if (Barva.equals("5"))  Result="black";
        else if (Barva.equals("6"))  Result="#8A2BE2"; //blueviolet
        else if (Barva.equals("7"))  Result="#7FFF00"; //chartreuse
        else if (Barva.equals("8"))  Result="#FF8C00"; //darkorange
        else if (Barva.equals("9"))  Result="#00BFFF"; //deepskyblue
        else if (Barva.equals("10")) Result="#FFD700"; //gold
        else if (Barva.equals("11")) Result="#808080"; //gray
        else if (Barva.equals("12")) Result="#8B4513"; //saddlebrown
        else if (Barva.equals("13")) Result="white";
        else if (Barva.equals("14")) Result="#DDDDDD"; //very light gray
        else if (Barva.equals("15")) Result="#004080"; //tmavě modrá
        else if (Barva.equals("16")) Result="#800000"; //darkred
        else if (Barva.equals("17")) Result="#008000"; //dark green
        else if (Barva.equals("18")) Result="#404040"; //dark grey

        return Result;
    }

    public ArrayList<HashMap<String, String>> GetMojePole(){
        return MojePole;
    }
    public ArrayList<HashMap<String, String>> GetSeznamCHORD(){
        return SeznamCHORD;
    }


    /**
     * Counts only MojePole rows; SeznamCHORD is not included.
     */
    public Integer Count(){
        return MojePole.size();
    }
    public void ClearPole(){
        MojePole.clear();
    }
    public void ClearPoleCHORD(){
        SeznamCHORD.clear();
    }
    public void PoleAdd(HashMap<String, String> Pole){
        MojePole.add(Pole);
    }
    public void PoleAddCHORD(HashMap<String, String> Pole){
        SeznamCHORD.add(Pole);
    }
    /**
     * Builds a new list with one entry per row, in row order. A row lacking the key contributes
     * null, so the result always has Count() elements.
     */
    public List<String> Sloupec(String ColumnName){
        List<String> SloupecList = new ArrayList<String>(MojePole.size());
        for (int i=0; i<MojePole.size(); i++){
            SloupecList.add(MojePole.get(i).get(ColumnName));
        }
        return SloupecList;
    }
    /**
     * Reads one cell without building a whole column. An index outside 0..Count()-1 throws
     * IndexOutOfBoundsException, and a null Integer throws NullPointerException when unboxed.
     */
    public String SloupecFast(String ColumnName, Integer CisloRadky){
        return MojePole.get(CisloRadky).get(ColumnName);
    }

    public String GetCesta_DB(){
        return cesta_db;
    }
	public String GetCesta_FILE(){
		return cesta_file;
	}
    public String GetCesta_IMAGES(){
        return cesta_images;
    }
    public String GetCesta_MP3(){
        return cesta_mp3;
    }
    public String GetCesta_MP3PLAYBACK(){
        return cesta_mp3playback;
    }
    public String GetCesta_PLAYLIST(){
        return cesta_playlist;
    }
    public String GetCesta_SETTINGS(){
        return cesta_settings;
    }
    public String GetCesta_TEMP(){
        return cesta_temp;
    }
    public String GetCesta_VZHLED(){
        return cesta_vzhledy;
    }
    /**
     * Always returns an empty string and performs no other action.
     */
    public String POVOLIT_VSECHNA_OPRAVNENI_NA_STORAGE(){
        return "";
    }
}
