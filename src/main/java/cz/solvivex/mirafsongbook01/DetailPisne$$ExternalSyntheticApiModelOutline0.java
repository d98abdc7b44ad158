package cz.solvivex.mirafsongbook01;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public final /* synthetic */ class DetailPisne$$ExternalSyntheticApiModelOutline0 {
    /**
     * Calls the registerReceiver overload that takes a flags argument, passing i as the flags.
     */
    public static /* synthetic */ Intent m(Download_database download_database, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        return download_database.registerReceiver(broadcastReceiver, intentFilter, i);
    }
}
