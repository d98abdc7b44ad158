package cz.solvivex.mirafsongbook01;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logovani extends Application {

    //Zapisuju do vlastního logovacího souboru ...
    static final String log_soubor = "LogFile.mlog";
    // Jeden zámek pro všechna volání, aby se zápisy do logu nepřekrývaly.
    static final Object[] lock = new Object[]{};

    /**
     * Uloží vstupní text do logu zároveò s aktuálním èasem.
     **/
    public static boolean UlozLogDoSouboru(Context ctx, String InText, File LogPath) {

        File logFile = new File(LogPath, log_soubor);

        // Nastavení formátu datumu
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        // The time uses the default locale and time zone. Each entry is "<date> - <text>" on a new
        // line.
        String date = format.format(new Date());

        //Alternativní logování do logu
        Log.i("ZpevnikLogovani", "\n" + date + " - " + InText);

        boolean returnBool = false;

        try {
            synchronized (lock) {
                // From 2,000,000 bytes (about 1.9 MiB) the file is started over with a header, and
                // earlier entries are dropped. A missing or unwritable file gets the same
                // treatment.
                if (!logFile.exists() || !logFile.canWrite() || logFile.length() >= 2000000L) {
                    //Soubor neexistuje, nelze do nìj zapisovat nebo je pøíliš velký - zapíšu ho znovu

                    FileWriter fw = new FileWriter(logFile);
                    fw.append("Log File \n");
                    fw.append("\n" + date + " - " + InText);

                    fw.flush();
                    fw.close();

                    Log.i("ZpevnikLogovani", "Log file created: " + logFile.getAbsolutePath());


                } else { //Pøipisuju na konec souboru


                    logFile.createNewFile();

                    // Append mode keeps the existing content, and close flushes the 1024-char
                    // buffer.
                    BufferedWriter output = new BufferedWriter(new FileWriter(logFile, true), 1024);
                    output.write("\n" + date + " - " + InText);

                    output.close();

                    // The method returns true only after an append. Recreating the file, or any
                    // exception, leaves false.
                    returnBool = true;

                }
            }

        } catch (Exception e) {
            // Any failure is only logged here, and callers see it as false.
            Log.i("ZpevnikLogovani", "Error appending string data to file " + e.getMessage(), e);

        }

        return returnBool;

    }

}
