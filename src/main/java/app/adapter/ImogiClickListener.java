/*
 * Turns a tap on an emoji row into a local broadcast, reading its values from the
 * ImogiSelectListener that the adapter's listener field must hold.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.dialog.ImogiSelectListener;

/**
 * Sends the tapped position and the owner's pageIndex as an "IMOGIES" intent.
 */
public class ImogiClickListener implements View.OnClickListener {

    public final ImogiAdapter adapter;
    public final int position;

    public ImogiClickListener(ImogiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            ImogiSelectListener selectListener = (ImogiSelectListener) adapter.listener;
            int pos = position;
            Intent intent = new Intent("IMOGIES");
            intent.putExtra("pos", pos);
            intent.putExtra("main", selectListener.owner.pageIndex);
            // LocalBroadcastManager delivers only inside this app process, to receivers registered
            // for the action IMOGIES; with no listener set, no broadcast is sent.
            LocalBroadcastManager.getInstance(selectListener.owner.getActivity()).sendBroadcast(intent);

        }
    }
}
