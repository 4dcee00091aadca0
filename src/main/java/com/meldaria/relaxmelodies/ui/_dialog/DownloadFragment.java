/*
 * A dialog that the user cannot cancel, which uses FileDownloader to download one Item's audio
 * file as soon as the dialog is created. It acts as its own download listener: it shows progress
 * as bytes read over total length, and on completion it closes itself and passes the item on to
 * the listener from setListener. setItem must be called before the dialog is shown, because
 * onCreate reads the item.
 */
package com.meldaria.relaxmelodies.ui._dialog;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.common.util.FileDownloader;

import com.meldaria.relaxmelodies.R;
import com.meldaria.relaxmelodies.data.model.Item;
import com.meldaria.relaxmelodies.ui.base.BaseActivity;

public class DownloadFragment extends AppCompatDialog implements FileDownloader.DownloadListener {

    @BindView(R.id.txtSize)
    TextView txtSize;

    private BaseActivity activity;
    private Item item;
    private FileDownloader.DownloadListener listener;
    private FileDownloader downloader;

    public DownloadFragment(BaseActivity activity) {
        super(activity, R.style.DialogSlideAnim);
        this.activity = activity;
    }

    public DownloadFragment setListener(FileDownloader.DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadFragment setItem(Item item) {
        this.item = item;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fragment_downlad);
        ButterKnife.bind(this);
        final Window window = getWindow();
        WindowManager.LayoutParams params = (window != null) ? window.getAttributes() : null;
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Back presses and taps outside the dialog cannot close it, so it ends only when the
        // download completes or, in the branch below, when no item was set.
        setCancelable(false);
        //create downloader task
        if (item != null) {
            downloader = new FileDownloader(getContext());
            downloader.setListener(DownloadFragment.this);
            // The URL is built from the item's id and type, so an id of 12 with a type of "mp3"
            // ends in "12.mp3".
            downloader.download("http://203.0.113.10/studio/relax_meditation/audio/" + item.getId() + "." + item.getType(), item, DownloadFragment.this);
        } else {
            // Without an item there is nothing to fetch, so the dialog closes right after it is
            // created.
            dismiss();
        }
    }

    @Override
    public void updateProgress(long bytesRead, long contentLength) {
        // Raw byte counts are shown, for example "2048/10240".
        txtSize.setText(String.format("%s/%s", bytesRead, contentLength));
    }

    @Override
    public void onDownloadComplete(Item item) {
        dismiss();
        // The dialog is dismissed before the listener hears of completion.
        if (listener != null)
            listener.onDownloadComplete(item);
    }


}
