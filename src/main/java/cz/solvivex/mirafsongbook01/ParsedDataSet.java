/*
 * Holds one record as a plain mutable bean of string fields: values such as title, autor,
 * songtext, capo, tonina, tempo and file names, five generic column slots, and a separate Group,
 * Chord, Value and Fret set. Every field starts as an empty string, so a getter returns "" rather
 * than null for anything never set. Setters store the argument as given, with no checks or
 * trimming; passing null makes the matching getter return null. No field is derived from another,
 * so callers decide which ones to fill.
 */
package cz.solvivex.mirafsongbook01;

public class ParsedDataSet {
    /**
     * Stored on its own like every other field here; nothing in this class reads it or sets it
     * from other values.
     */
    private String parentTag = "";
    private String title = "";
    private String autor = "";
    private String songtext = "";
    private String id = "";
    private String mp3file = "";
    private String capo = "";
    private String tonina = "";
    private String file = "";
    private String tempo = "";
    private String poznamka = "";
    private String hodnoceni = "";
    private String playlist = "";
    private String kontrola = "";
    private String seznam = "";
    /**
     * column1 to column5 are generic slots with no meaning attached in this class; their content
     * depends entirely on whoever calls the setters.
     */
    private String column1 = "";
    private String column2 = "";
    private String column3 = "";
    private String column4 = "";
    private String column5 = "";
    private String nastaveni = "";
    /**
     * Backs getNew and setNew; the field is called newc because new is a reserved word in Java.
     */
    private String newc = "";
    private String midifile = "";

    /**
     * These four capitalized fields have their own accessors and are independent of the fields
     * above; both sets can be filled in the same instance.
     */
    private String Group = "";
    private String Chord = "";
    private String Value = "";
    private String Fret = "";

    // parentTag
    public String getParentTag() {
        return parentTag;
    }

    /**
     * The parameter shadows the field, so the this. prefix is what makes the assignment reach the
     * field; without it the field would keep its old value. The same applies to every setter
     * below.
     */
    public void setParentTag(String parentTag) {
        this.parentTag = parentTag;
    }
    // title
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // autor
    public String getAutor() {
        return autor;
    }

    public void setAutor(String autor) {
        this.autor = autor;
    }

    // songtext
    public String getSongtext() {
        return songtext;
    }

    public void setSongtext(String songtext) {
        this.songtext = songtext;
    }

    // id
    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    // mp3file
    public String getMP3File() {
        return mp3file;
    }

    public void setMP3File(String mp3file) {
        this.mp3file = mp3file;
    }

    // capo
    public String getCapo() {
        return capo;
    }

    public void setCapo(String capo) {
        this.capo = capo;
    }

    // tonina
    public String getTonina() {
        return tonina;
    }

    public void setTonina(String tonina) {
        this.tonina = tonina;
    }

    // file
    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    // tempo
    public String getTempo() {
        return tempo;
    }

    public void setTempo(String tempo) {
        this.tempo = tempo;
    }

    // poznamka
    public String getPoznamka() {
        return poznamka;
    }

    public void setPoznamka(String poznamka) {
        this.poznamka = poznamka;
    }

    // hodnoceni
    public String getHodnoceni() {
        return hodnoceni;
    }

    public void setHodnoceni(String hodnoceni) {
        this.hodnoceni = hodnoceni;
    }

    // PlayList
    public String getPlayList() {
        return playlist;
    }

    public void setPlayList(String playlist) {
        this.playlist = playlist;
    }

    // kontrola
    public String getKontrola() {
        return kontrola;
    }

    public void setKontrola(String kontrola) {
        this.kontrola = kontrola;
    }

    // seznam
    public String getSeznam() {
        return seznam;
    }

    public void setSeznam(String seznam) {
        this.seznam = seznam;
    }

    // column1
    public String getColumn1() {
        return column1;
    }

    public void setColumn1(String column1) {
        this.column1 = column1;
    }

    // column2
    public String getColumn2() {
        return column2;
    }

    public void setColumn2(String column2) {
        this.column2 = column2;
    }

    // column3
    public String getColumn3() {
        return column3;
    }

    public void setColumn3(String column3) {
        this.column3 = column3;
    }

    // column4
    public String getColumn4() {
        return column4;
    }

    public void setColumn4(String column4) {
        this.column4 = column4;
    }

    // column5
    public String getColumn5() {
        return column5;
    }

    public void setColumn5(String column5) {
        this.column5 = column5;
    }

    // Nastaveni
    public String getNastaveni() {
        return nastaveni;
    }

    public void setNastaveni(String nastaveni) {
        this.nastaveni = nastaveni;
    }

    // New
    public String getNew() {
        return newc;
    }

    public void setNew(String newc) {
        this.newc = newc;
    }

    // MidiFile
    public String getMidiFile() {
        return midifile;
    }

    public void setMidiFile(String midifile) {
        this.midifile = midifile;
    }

    // Group
    public String getGroup() {
        return Group;
    }

    public void setGroup(String Group) {
        this.Group = Group;
    }

    // Chord
    public String getChord() {
        return Chord;
    }

    public void setChord(String Chord) {
        this.Chord = Chord;
    }

    // Value
    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    // Fret
    public String getFret() {
        return Fret;
    }

    public void setFret(String Fret) {
        this.Fret = Fret;
    }

}
