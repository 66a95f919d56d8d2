/*
 * Backs one row of an audio list: it shows the cover and name of a SysAudio and offers two
 * actions. The play icon logs a "LISTEN" event and hands the file URL to the shared
 * MediaPlayerCore. Any other click logs a "USE" event and downloads the file into
 * FileUtils.RAW_PATH, with `type` choosing the file name. When the download succeeds, the cell
 * becomes the fragment's selected row and the audio is saved under `type`. setAudioListFragment
 * must be called before a download can complete, because the success callback goes through that
 * fragment.
 */
package com.bratevo.app.chargingwizard.fragment.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bratevo.app.chargingwizard.R;
import com.bratevo.app.chargingwizard.core.HQFConfigCore;
import com.bratevo.app.chargingwizard.core.HQFDataCore;
import com.bratevo.app.chargingwizard.core.MediaPlayerCore;
import com.bratevo.app.chargingwizard.fragment.AudioListFragment;
import com.bratevo.app.chargingwizard.http.CommonHttpAction;
import com.bratevo.app.chargingwizard.model.SysAudio;
import com.bratevo.app.chargingwizard.utils.DownloadUtil;
import com.bratevo.app.chargingwizard.utils.FileUtils;
import com.bratevo.app.common.model.http.HttpResponseHandler;
import com.lanvalio.library.recyclerview.XYRecyclerViewCell;
import com.lanvalio.library.utils.ImageUtils;

public class AudioListCell extends XYRecyclerViewCell implements View.OnClickListener, DownloadUtil.OnDownloadListener {

    @BindView(R.id.show_image_view)
    ImageView showImageView;
    @BindView(R.id.name_text_view)
    TextView showTextView;
    @BindView(R.id.play_image_view)
    ImageView playImageView;
    @BindView(R.id.button)
    Button button;
    private SysAudio audio;
    /**
     * Snapshot of `audio` taken when a download starts, so the success callback knows which item
     * was downloaded even if the row has been rebound to another item since.
     */
    private SysAudio downloadAudio;
    private AudioListFragment audioListFragment;
    /**
     * 1 writes the download to "off.ogg"; any other value, including the default 0, writes
     * "on.ogg". The same value is the key passed to saveAudio.
     */
    private int type = 0;

    /**
     * Both clickable views share this cell as their listener; onClick tells them apart by view id.
     */
    public AudioListCell(View itemView) {
        super(itemView);
        playImageView.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself; the parent is still
     * passed so the layout params from the XML apply.
     */
    public static AudioListCell init(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_hqf_audio_list, parent, false);
        return new AudioListCell(view);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAudio(SysAudio audio) {
        this.audio = audio;
        updateUI();
    }

    /**
     * With a null audio the views keep whatever the previous binding left in them.
     */
    private void updateUI() {
        if (audio != null) {
            String url = HQFConfigCore.FileServerUrl(audio.getCover());
            ImageUtils.load(getContext(), url, showImageView);
            showTextView.setText(audio.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the play icon is tested by id, so every other registered view, which here is the
        // button, takes the "use" branch.
        if (v.getId() == R.id.play_image_view) {
            CommonHttpAction.addOpenLog("LISTEN", audio.getGuid(), audio.getName(), new HttpResponseHandler<Boolean>() {
                @Override
                public void onResponse(Boolean success, String error) {
                }
            });
            String url = HQFConfigCore.FileServerUrl(audio.getUrl());
            MediaPlayerCore.sharedCore().playSound(url, playImageView);
        } else {
            CommonHttpAction.addOpenLog("USE", audio.getGuid(), audio.getName(), new HttpResponseHandler<Boolean>() {
                @Override
                public void onResponse(Boolean success, String error) {
                }
            });
            String url = HQFConfigCore.FileServerUrl(audio.getUrl());
            // For example, type 1 downloads to RAW_PATH/off.ogg and type 0 to RAW_PATH/on.ogg.
            String name = type == 1 ? "off.ogg" : "on.ogg";
            // Recorded before the download starts so onDownloadSuccess can check whether the row
            // still shows this item.
            downloadAudio = audio;
            DownloadUtil.get().download(getContext(), url, FileUtils.RAW_PATH, name, this);
        }
    }

    /**
     * Switches the button between the "in use" label with its background and the plain "use" label
     * with its own background.
     */
    public void setIsUse(boolean isUse) {
        if (isUse) {
            button.setText("使用中");
            button.setBackground(getContext().getResources().getDrawable(R.drawable.hqf_share_un_15));
        } else {
            button.setText("使用");
            button.setBackground(getContext().getResources().getDrawable(R.drawable.hqf_share_mian_15));
        }
    }

    @Override
    public void onDownloading(int progress) {
    }

    @Override
    public void onDownloadSuccess() {
        // The previous selection is cleared before this row takes over, so at most one row in the
        // fragment shows "in use".
        if (audioListFragment.getSelectCell() != null) {
            audioListFragment.getSelectCell().setIsUse(false);
        }
        // The row may have been rebound to another audio meanwhile; only the downloaded one is marked.
        setIsUse(audio == downloadAudio);
        audioListFragment.setSelectCell(this);
        // Saves the snapshot rather than `audio`, because `audio` may already point at a different
        // item.
        HQFDataCore.sharedCore().saveAudio(type, downloadAudio);
    }

    public void setAudioListFragment(AudioListFragment audioListFragment) {
        this.audioListFragment = audioListFragment;
    }

    @Override
    public void onDownloadFailed() {

    }

}
