package cz.solvivex.mirafsongbook01;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * View that draws one chord diagram: the chord name, a fret number, a grid of PocetStrun strings
 * by five fret rows, and per-string markers. All sizes scale with Koeficient. Colours are strings
 * passed to Color.parseColor.
 */
public class DrawCanvas extends View {
    String AkordPrint;
    String PrazecPrint;
    int Velikost_W;
    int Velikost_H;
    String ChordValue;
    String BarvaPozadi;
    String BarvaAkordu;
    int PocetStrun;
    float Koeficient;

    /**
     * Values are only stored here; nothing is checked until onDraw uses them.
     */
    public DrawCanvas(Context context, String akPr, String przPr, int vel_W, int vel_H, String chordValue, String BarvaPoz, String BarvaAk, int PStrun, float koef)
    {
        super(context);
        AkordPrint = akPr;          // Název akordu pro výpis
        PrazecPrint = przPr;        // Tisk číslo pražce
        Velikost_W = vel_W;         // Šířka plátna, kam bude tisknuto
        Velikost_H = vel_H;         // Výška plátna, kam bude tisknuto
        ChordValue = chordValue;    // Řetězec akordu
        BarvaPozadi = BarvaPoz;     // Barva pozadí
        BarvaAkordu = BarvaAk;      // Barva Akordu
        PocetStrun = PStrun;        // Počet strun hudebního nástroje
        Koeficient = koef;          // velikost znaku vzhledem k velikosti plátna

    }

    // ====================================== metoda onDraw ====================================================
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Parsování řetězce s akordem pro vykreslení označení hraných strun v akordu
        String Struna1 = "6";
        String Struna2 = "6";
        String Struna3 = "6";
        String Struna4 = "6";
        String Struna5 = "6";
        String Struna6 = "6";

        // Each string takes one character of ChordValue. "0" draws an open circle above the grid,
        // "6" draws an X, "1" to "5" draw a dot in that fret row, and any other character draws
        // nothing. If ChordValue is null or too short, the exception stops parsing at that point.
        // Strings already read keep their character and the rest stay "6", so they show as not
        // played. For example, "032" on six strings gives an open circle, dots on frets 3 and 2,
        // and three X marks.
        try {
            // Only 3, 4 and 5 select fewer characters. Every other count, including 6, reads all
            // six, while the grid below is sized from PocetStrun itself.
            if (PocetStrun == 6)                            // Podíváme se kolik máme strun
            {
                Struna1 = ChordValue.substring(0, 1); // Parsujeme část řetězce akordu có se bude kreslit  - 1. Struna
                Struna2 = ChordValue.substring(1, 2); // Parsujeme část řetězce akordu có se bude kreslit  - 2. Struna
                Struna3 = ChordValue.substring(2, 3); // Parsujeme část řetězce akordu có se bude kreslit  - 3. Struna
                Struna4 = ChordValue.substring(3, 4); // Parsujeme část řetězce akordu có se bude kreslit  - 4. Struna
                Struna5 = ChordValue.substring(4, 5); // Parsujeme část řetězce akordu có se bude kreslit  - 5. Struna
                Struna6 = ChordValue.substring(5, 6); // Parsujeme část řetězce akordu có se bude kreslit  - 6. Struna
            }
            else if (PocetStrun == 5)
            {
                // Six characters are still expected here. The leading ones are skipped so that the
                // last PocetStrun characters are used, and with five strings character 0 is
                // ignored.
                Struna1 = ChordValue.substring(1, 2); // Parsujeme část řetězce akordu có se bude kreslit  - 2. Struna
                Struna2 = ChordValue.substring(2, 3); // Parsujeme část řetězce akordu có se bude kreslit  - 3. Struna
                Struna3 = ChordValue.substring(3, 4); // Parsujeme část řetězce akordu có se bude kreslit  - 4. Struna
                Struna4 = ChordValue.substring(4, 5); // Parsujeme část řetězce akordu có se bude kreslit  - 5. Struna
                Struna5 = ChordValue.substring(5, 6); // Parsujeme část řetězce akordu có se bude kreslit  - 6. Struna
                Struna6 = "6";
            }
            else if (PocetStrun == 4)
            {
                Struna1 = ChordValue.substring(2, 3); // Parsujeme část řetězce akordu có se bude kreslit  - 3. Struna
                Struna2 = ChordValue.substring(3, 4); // Parsujeme část řetězce akordu có se bude kreslit  - 4. Struna
                Struna3 = ChordValue.substring(4, 5); // Parsujeme část řetězce akordu có se bude kreslit  - 5. Struna
                Struna4 = ChordValue.substring(5, 6); // Parsujeme část řetězce akordu có se bude kreslit  - 6. Struna
                Struna5 = "6";
                Struna6 = "6";
            }
            else if (PocetStrun == 3)
            {
                Struna1 = ChordValue.substring(3, 4); // Parsujeme část řetězce akordu có se bude kreslit  - 4. Struna
                Struna2 = ChordValue.substring(4, 5); // Parsujeme část řetězce akordu có se bude kreslit  - 5. Struna
                Struna3 = ChordValue.substring(5, 6); // Parsujeme část řetězce akordu có se bude kreslit  - 6. Struna
                Struna4 = "6";
                Struna5 = "6";
                Struna6 = "6";
            }
            else // Jinak bereme všech šest strun
            {
                Struna1 = ChordValue.substring(0, 1); // Parsujeme část řetězce akordu có se bude kreslit  - 1. Struna
                Struna2 = ChordValue.substring(1, 2); // Parsujeme část řetězce akordu có se bude kreslit  - 2. Struna
                Struna3 = ChordValue.substring(2, 3); // Parsujeme část řetězce akordu có se bude kreslit  - 3. Struna
                Struna4 = ChordValue.substring(3, 4); // Parsujeme část řetězce akordu có se bude kreslit  - 4. Struna
                Struna5 = ChordValue.substring(4, 5); // Parsujeme část řetězce akordu có se bude kreslit  - 5. Struna
                Struna6 = ChordValue.substring(5, 6); // Parsujeme část řetězce akordu có se bude kreslit  - 6. Struna
            }

        }
        catch (Exception e)
        {
            // nenačtené struny zůstávají "6" (nehrané)
        }

        //=================== Inicializujeme proměnné ===============================================================
        float SirkaBunky    = 10 * Koeficient;
        float VyskaBunky    = 12 * Koeficient;
        float PocatekOsaX   = 25 * Koeficient;
        float PocatekOsaY   = 30 * Koeficient;
        float PolomerKulicky = 4.5f * Koeficient;
        float Offset_akordX = 25 * Koeficient;
        float Offset_akordY = 15 * Koeficient;
        float Offset_przecX = 3 * Koeficient;


        // Bod 0,0 je v levém horním rohu plátna. x se zvětšuje směrem doprava, y se zvětšuje směrem dolů.
        float SouradnicePrvníSvisleCary_X  = PocatekOsaX;                            // X-ová souřadnice nejLevější svislé čáry
        float SouradnicePrvníSvisleCary_Y  = PocatekOsaY;                            // Y-ová souřadnice nejLevější svislé čáry
        float SouradniceDruhéSvisleCary_X  = PocatekOsaX + SirkaBunky;               // X-ová souřadnice druhé zleva svislé čáry
        float SouradniceTřetíSvisléCáry_X  = PocatekOsaX + 2 * SirkaBunky;           // X-ová souřadnice třetí zleva svislé čáry
        float SouradniceČtvrtéSvisléCáry_X = PocatekOsaX + 3 * SirkaBunky;           // X-ová souřadnice čtvrté zleva svislé čáry
        // Horizontal lines end at the last string, so their length follows PocetStrun. With 3
        // strings and Koeficient 1 they run from 25 to 45.
        float SouradniceNejPravějšíSvisléCáry_X = SouradnicePrvníSvisleCary_X + (PocetStrun - 1)*SirkaBunky;  // X-ová souřadnice nejpravější svislé čáry podle počtu strun nástroje
        // Five fret rows lie between six horizontal lines. The added 1 is not scaled, so vertical
        // lines always run one unit past the bottom line. With Koeficient 2 the rows are 24 high,
        // the lines run from 60 to 180, and the verticals end at 181.
        float KonecSvislychCar_Y = PocatekOsaY + 5 * VyskaBunky + 1;                 // Y-ová souřadnice dolního konce svislých čar

        float SouradniceDruhéVodorovnéCáry_Y = SouradnicePrvníSvisleCary_Y + VyskaBunky;      // Y-ová souřadnice druhé shora vodorovné čáry
        float SouradniceTřetíVodorovnéCáry_Y = SouradniceDruhéVodorovnéCáry_Y + VyskaBunky;   // Y-ová souřadnice třetí shora vodorovné čáry
        float SouradniceČtvrtéVodorovnéCáry_Y = SouradniceTřetíVodorovnéCáry_Y + VyskaBunky;  // Y-ová souřadnice čtvrté shora vodorovné čáry
        float SouradnicePátéVodorovnéCáry_Y = SouradniceČtvrtéVodorovnéCáry_Y + VyskaBunky;   // Y-ová souřadnice páté shora vodorovné čáry
        float SouradniceŠestéVodorovnéCáry_Y = SouradnicePátéVodorovnéCáry_Y + VyskaBunky;   // Y-ová souřadnice šesté shora vodorovné čáry

        // Markers above the grid sit at 24·Koeficient, which is 6·Koeficient above the top grid
        // line at 30·Koeficient. With Koeficient 2 that is y=48 against a top line at 60.
        float SouradniceOznaceniStrun_Y = PocatekOsaX - Koeficient;   // Y-ová souřadnice kroužků a křížků nad mřížkou

        //==================== Malování stringů==========================================

        Paint BarvaPlatna = new Paint();
        // Color.parseColor is called outside the try block, so a colour string it cannot parse
        // throws out of onDraw rather than falling back.
        BarvaPlatna.setColor(Color.parseColor(BarvaPozadi)); // nastavíme barvu pro vyplnější pozadí plátna

        // The background is painted first so the grid and marks land on top of it. It covers
        // Velikost_W by Velikost_H from the top-left corner, whatever the view's own size is.
        canvas.drawRect(0, 0, Velikost_W, Velikost_H, BarvaPlatna); // výplň pozadí plátna

        Paint barva = new Paint();


        barva.setColor(Color.parseColor(BarvaAkordu));
        barva.setAntiAlias(true); // Zapínáme vyhlazení - v případě písma funguje
        barva.setTextSize(15 * Koeficient);
        canvas.drawText(AkordPrint, Offset_akordX, Offset_akordY, barva);

        barva.setTextSize(10 * Koeficient); // velikost písma pro číslo pražce
        // The fret number's baseline is the second horizontal line, so it sits level with the
        // first fret row, left of the grid at 3·Koeficient.
        canvas.drawText(PrazecPrint + ".", Offset_przecX, SouradniceDruhéVodorovnéCáry_Y, barva);   // Tisk výsledku - a tečka


        // A fresh Paint drops the text size and anti-aliasing set above. Grid lines are drawn
        // without anti-aliasing at the default hairline width.
        barva = new Paint();
        barva.setColor(Color.parseColor(BarvaAkordu)); // nastavení barvy tvůrce pera

        barva.setAntiAlias(false);

        canvas.drawLine(SouradnicePrvníSvisleCary_X, SouradnicePrvníSvisleCary_Y, SouradniceNejPravějšíSvisléCáry_X, SouradnicePrvníSvisleCary_Y, barva); // vodorovná první shora
        canvas.drawLine(SouradnicePrvníSvisleCary_X, SouradniceDruhéVodorovnéCáry_Y, SouradniceNejPravějšíSvisléCáry_X, SouradniceDruhéVodorovnéCáry_Y, barva); // vodorovná druhá shora
        canvas.drawLine(SouradnicePrvníSvisleCary_X, SouradniceTřetíVodorovnéCáry_Y, SouradniceNejPravějšíSvisléCáry_X, SouradniceTřetíVodorovnéCáry_Y, barva); // vodorovná třetí shora
        canvas.drawLine(SouradnicePrvníSvisleCary_X, SouradniceČtvrtéVodorovnéCáry_Y, SouradniceNejPravějšíSvisléCáry_X, SouradniceČtvrtéVodorovnéCáry_Y, barva); // vodorovná čtvrtá shora
        canvas.drawLine(SouradnicePrvníSvisleCary_X, SouradnicePátéVodorovnéCáry_Y, SouradniceNejPravějšíSvisléCáry_X, SouradnicePátéVodorovnéCáry_Y, barva); // vodorovná pátá shora
        canvas.drawLine(SouradnicePrvníSvisleCary_X, SouradniceŠestéVodorovnéCáry_Y, SouradniceNejPravějšíSvisléCáry_X, SouradniceŠestéVodorovnéCáry_Y, barva); // vodorovná šestá shora

        canvas.drawLine(SouradnicePrvníSvisleCary_X, SouradnicePrvníSvisleCary_Y, SouradnicePrvníSvisleCary_X, KonecSvislychCar_Y, barva); // svislá první zleva

        canvas.drawLine(SouradniceDruhéSvisleCary_X, SouradnicePrvníSvisleCary_Y, SouradniceDruhéSvisleCary_X, KonecSvislychCar_Y, barva); // svislá druhá zleva

        canvas.drawLine(SouradniceTřetíSvisléCáry_X, SouradnicePrvníSvisleCary_Y, SouradniceTřetíSvisléCáry_X, KonecSvislychCar_Y, barva); // svislá třetí zleva

        // The first three strings are always drawn. The fourth to sixth appear only when
        // PocetStrun reaches them, matching the marker checks below.
        if(PocetStrun>3)
        {
            canvas.drawLine(SouradniceČtvrtéSvisléCáry_X, SouradnicePrvníSvisleCary_Y, SouradniceČtvrtéSvisléCáry_X, KonecSvislychCar_Y, barva); // svislá čtvrtá zleva
        }
        if(PocetStrun>4)
        {
            canvas.drawLine(SouradniceČtvrtéSvisléCáry_X+SirkaBunky, SouradnicePrvníSvisleCary_Y, SouradniceČtvrtéSvisléCáry_X+SirkaBunky, KonecSvislychCar_Y, barva); // svislá pátá zleva
        }
        if(PocetStrun>5)
        {
            canvas.drawLine(SouradniceČtvrtéSvisléCáry_X+2*SirkaBunky, SouradnicePrvníSvisleCary_Y, SouradniceČtvrtéSvisléCáry_X+2*SirkaBunky, KonecSvislychCar_Y, barva); // svislá šestá zleva
        }

        //===============================================================

        //============================Výpis mřížky struny a křížek =====================================


        barva.setAntiAlias(true);
        // The same 0.5·Koeficient shift is used for the marker columns and for the dot rows below,
        // so circles, crosses and dots line up on each string.
        float SouradniceX = PocatekOsaX+0.5f*Koeficient;
        //===================================================================================================
        // S T R U N A   1
        //===================================================================================================

        barva.setTextSize(14 * Koeficient);                   // Pozor na hodnotu velikosti znaku závislá na měřítku
        // The same Paint is reused for every marker, so each branch sets its own style. Without
        // this, a circle drawn after an X would come out filled, and an X drawn after a circle
        // would come out outlined.
        if (Struna1.equals("0")) // byl vepsán nulový pražec
        {
            barva.setStyle(Paint.Style.STROKE);               // typ Paintu provolbu 'obrys'
            canvas.drawCircle(SouradniceX, SouradniceOznaceniStrun_Y, PolomerKulicky, barva); // kreslím štětce v souřadnicích platna kruh
        } else if (Struna1.equals("6")) // struna se nehraje
        {
            // The X is placed with its text origin half a cell left of the string and its baseline
            // 4.5·Koeficient below the marker centre.
            barva.setStyle(Paint.Style.FILL);                    // typ Paintu provolbu 'výplň'
            canvas.drawText("X", SouradniceX-0.5f*SirkaBunky, SouradniceOznaceniStrun_Y+0.5f*VyskaBunky-1.5f*Koeficient, barva); // kreslím křížek
        }

        //===================================================================================================
        // S T R U N A   2
        //===================================================================================================

        SouradniceX = SouradniceX + SirkaBunky;

        if (Struna2.equals("0")) // byl vepsán nulový pražec
        {
            barva.setStyle(Paint.Style.STROKE);               // typ Paintu provolbu 'obrys'
            canvas.drawCircle(SouradniceX, SouradniceOznaceniStrun_Y, PolomerKulicky, barva); // kreslím štětce v souřadnicích platna kruh
        } else if (Struna2.equals("6")) // struna se nehraje
        {
            barva.setStyle(Paint.Style.FILL);                    // typ Paintu provolbu 'výplň'
            canvas.drawText("X", SouradniceX-0.5f*SirkaBunky, SouradniceOznaceniStrun_Y+0.5f*VyskaBunky-1.5f*Koeficient, barva); // kreslím křížek

        }

        //===================================================================================================
        // S T R U N A   3
        //===================================================================================================

        SouradniceX = SouradniceX + SirkaBunky;

        if (Struna3.equals("0")) // byl vepsán nulový pražec
        {
            barva.setStyle(Paint.Style.STROKE);               // typ Paintu provolbu 'obrys'
            canvas.drawCircle(SouradniceX, SouradniceOznaceniStrun_Y, PolomerKulicky, barva); // kreslím štětce v souřadnicích platna kruh
        } else if (Struna3.equals("6")) // struna se nehraje
        {
            barva.setStyle(Paint.Style.FILL);                    // typ Paintu provolbu 'výplň'
            canvas.drawText("X", SouradniceX-0.5f*SirkaBunky, SouradniceOznaceniStrun_Y+0.5f*VyskaBunky-1.5f*Koeficient, barva); // kreslím křížek

        }

        //===================================================================================================
        // S T R U N A   4
        //===================================================================================================

        SouradniceX = SouradniceX + SirkaBunky;

        // The column step above happens even when this string is not drawn, so later columns keep
        // their positions.
        if(PocetStrun>3) {
            if (Struna4.equals("0")) // byl vepsán nulový pražec
            {
                barva.setStyle(Paint.Style.STROKE);               // typ Paintu provolbu 'obrys'
                canvas.drawCircle(SouradniceX, SouradniceOznaceniStrun_Y, PolomerKulicky, barva); // kreslím štětce v souřadnicích platna kruh
            } else if (Struna4.equals("6")) // struna se nehraje
            {
                barva.setStyle(Paint.Style.FILL);                    // typ Paintu provolbu 'výplň'
                canvas.drawText("X", SouradniceX - 0.5f * SirkaBunky, SouradniceOznaceniStrun_Y + 0.5f * VyskaBunky - 1.5f * Koeficient, barva); // kreslím křížek
            }
        }

        //===================================================================================================
        // S T R U N A   5
        //===================================================================================================

        SouradniceX = SouradniceX + SirkaBunky;

        if(PocetStrun>4) {
            if (Struna5.equals("0")) // byl vepsán nulový pražec
            {
                barva.setStyle(Paint.Style.STROKE);// typ Paintu provolbu 'obrys'
                canvas.drawCircle(SouradniceX, SouradniceOznaceniStrun_Y, PolomerKulicky, barva); // kreslím štětce v souřadnicích platna kruh
            } else if (Struna5.equals("6")) // struna se nehraje
            {
                barva.setStyle(Paint.Style.FILL);                    // typ Paintu provolbu 'výplň'
                canvas.drawText("X", SouradniceX - 0.5f * SirkaBunky, SouradniceOznaceniStrun_Y + 0.5f * VyskaBunky - 1.5f * Koeficient, barva); // kreslím křížek
            }
        }

        //===================================================================================================
        // S T R U N A   6
        //===================================================================================================

        SouradniceX = SouradniceX + SirkaBunky;

        if(PocetStrun>5) {
            if (Struna6.equals("0")) // byl vepsán nulový pražec
            {
                barva.setStyle(Paint.Style.STROKE);               // typ Paintu provolbu 'obrys'
                canvas.drawCircle(SouradniceX, SouradniceOznaceniStrun_Y, PolomerKulicky, barva); // kreslím štětce v souřadnicích platna kruh
            } else if (Struna6.equals("6")) // struna se nehraje
            {
                barva.setStyle(Paint.Style.FILL);                    // typ Paintu provolbu 'výplň'
                canvas.drawText("X", SouradniceX - 0.5f * SirkaBunky, SouradniceOznaceniStrun_Y + 0.5f * VyskaBunky - 1.5f * Koeficient, barva); // kreslím křížek
            }
        }

        //==========================================================================================

        SouradniceX = PocatekOsaX+0.5f*Koeficient;
        float SouradniceY = PocatekOsaY+0.5f*Koeficient;

        // Dots must be filled, and the last marker above may have left STROKE on the Paint.
        barva.setStyle(Paint.Style.FILL);

        // c is the fret row, 1 to 5, and each pass walks all six columns left to right. A dot is
        // centred half a row below its row's top line. With Koeficient 1, row 1 is centred at
        // 36.5, between lines at 30 and 42.
        for (int c = 1; c < 6; c++)
        {
            // The loop stops at 5, so a string marked "6" never gets a dot as well as its X.
            if (Struna1.equals(Integer.toString(c))) {
                canvas.drawCircle(SouradniceX, SouradniceY + 0.5f*VyskaBunky, PolomerKulicky, barva); // kreslím štětce v souřadnicích platna kruh
            }

            SouradniceX = SouradniceX + SirkaBunky;

            if (Struna2.equals(Integer.toString(c))) {
                canvas.drawCircle(SouradniceX, SouradniceY + 0.5f*VyskaBunky, PolomerKulicky, barva); // kreslím štětce v souřadnicích platna kruh
            }

            SouradniceX = SouradniceX + SirkaBunky;

            if (Struna3.equals(Integer.toString(c))) {
                canvas.drawCircle(SouradniceX, SouradniceY + 0.5f*VyskaBunky, PolomerKulicky, barva); // kreslím štětce v souřadnicích platna kruh
            }

            SouradniceX = SouradniceX + SirkaBunky;

            if(PocetStrun>3) {
                if (Struna4.equals(Integer.toString(c))) {
                    canvas.drawCircle(SouradniceX, SouradniceY + 0.5f*VyskaBunky, PolomerKulicky, barva); // kreslím štětce v souřadnicích platna kruh
                }
            }

            SouradniceX = SouradniceX + SirkaBunky;

            if(PocetStrun>4) {
                if (Struna5.equals(Integer.toString(c))) {
                    canvas.drawCircle(SouradniceX, SouradniceY + 0.5f*VyskaBunky, PolomerKulicky, barva); // kreslím štětce v souřadnicích platna kruh
                }
            }

            SouradniceX = SouradniceX + SirkaBunky;

            if(PocetStrun>5) {
                if (Struna6.equals(Integer.toString(c))) {
                    canvas.drawCircle(SouradniceX, SouradniceY + 0.5f*VyskaBunky, PolomerKulicky, barva); // kreslím štětce v souřadnicích platna kruh
                }
            }

            // This must equal the starting X set before the loop, or later rows would shift
            // sideways against row 1.
            SouradniceX = PocatekOsaX + Koeficient*0.5f;    // návrat na první strunu
            SouradniceY = SouradniceY + VyskaBunky;                     // posun na další pražec
        }
    }
}
