package com.calritro.orderHistory.adapter;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.consult.OrderMessage;
import com.beldatix.calritro.R;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.masoudss.lib.WaveformSeekBar;
import com.calritro.utils.Utilities;
import com.calritro.utils.WaveformExtractor;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Map;

/**
 * RecyclerView adapter for one order's history, with one ViewHolder class for each kind of row
 * (prescription, kundli, audio, call, image, feedback, call order). The activity is used to get
 * back onto the UI thread once a recording has been downloaded.
 */
public class OrderHistoryDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;

    ArrayList items;
    private Map cache;
    /**
     * Final, so it is fixed when the adapter is built and the same for every row it binds.
     */
    private final int layoutType;


    /**
     * Each holder looks up its views once, so binding a recycled row does no findViewById calls. A
     * field whose id is not in the inflated layout stays null.
     */
    public class PrescriptionViewHolder extends RecyclerView.ViewHolder {

        private View prescriptionContainer;
        private LinearLayout infoLayout;
        TextView timeText;
        private View chatLayout;
        TextView messageText;
        private ConstraintLayout remedyParent;
        TextView price2Text;
        TextView headingText;
        TextView subHeadingText;
        TextView allButton;
        TextView priceText;
        ImageView productImage;
        TextView teldetraName;
        TextView dateText;
        ImageView userPic;
        TextView labelText;

        public PrescriptionViewHolder(View itemView) {

            super(itemView);

            prescriptionContainer = itemView.findViewById(R.id.prescriptionView);
            infoLayout = itemView.findViewById(R.id.info_layout);
            timeText = itemView.findViewById(R.id.timeTV);
            chatLayout = itemView.findViewById(R.id.chat_layout);
            messageText = itemView.findViewById(R.id.messageTV);
            this.remedyParent = itemView.findViewById(R.id.suggestRemedyParent);
            this.price2Text = itemView.findViewById(R.id.price2);
            this.headingText = itemView.findViewById(R.id.heading);
            this.subHeadingText = itemView.findViewById(R.id.subHeading);
            this.allButton = itemView.findViewById(R.id.all_btn);
            this.priceText = itemView.findViewById(R.id.price);
            // This id comes from the com.razorpay R class, not the app's own R like the other
            // lookups here.
            this.productImage = itemView.findViewById(com.razorpay.R.id.image);
            this.teldetraName = itemView.findViewById(R.id.teldetra_name);
            this.dateText = itemView.findViewById(R.id.date);
            this.userPic = itemView.findViewById(R.id.user_pic);
            this.labelText = itemView.findViewById(R.id.label);

        }
    }

    /**
     * Holds views for a plain text message and a kundli card in the same row. The kundli part has
     * its own time text, tick and progress ids, so its info line is separate from the text
     * message's info line.
     */
    public class KundliMessageHolder extends RecyclerView.ViewHolder {

        ImageView senderImage;
        private TextView divider;
        LinearLayout chatLayout;
        TextView senderMessage;
        RelativeLayout mainLayout;
        TextView senderName;
        RelativeLayout showMessageLayout;
        TextView messageText;
        FrameLayout kundliFrame;
        ProgressBar kundliProgress;
        ImageView kundliTickIcon;
        TextView kundliTimeText;
        LinearLayout addressLayout;
        TextView circleText;
        TextView nameText;
        TextView dobText;
        LinearLayout kundliInfoLayout;
        TextView viewKundliText;
        TextView addressText;
        LinearLayout infoLayout;
        ImageView tickIcon;
        TextView timeText;

        public KundliMessageHolder(View itemView) {

            super(itemView);
            senderImage = itemView.findViewById(R.id.sender_imv);
            divider = itemView.findViewById(R.id.viewLine);
            senderMessage = itemView.findViewById(R.id.tv_sender_message);
            senderName = itemView.findViewById(R.id.txt_sender_name);
            showMessageLayout = itemView.findViewById(R.id.rl_show_message);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            chatLayout = itemView.findViewById(R.id.chat_layout);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            messageText = itemView.findViewById(R.id.messageTV);
            kundliFrame = itemView.findViewById(R.id.frameLayoutKundli);
            viewKundliText = itemView.findViewById(R.id.tvViewKundli);
            addressLayout = itemView.findViewById(R.id.ll_address);
            circleText = itemView.findViewById(R.id.circle);
            nameText = itemView.findViewById(R.id.tv_name);
            dobText = itemView.findViewById(R.id.tv_dob);
            addressText = itemView.findViewById(R.id.tv_address);
            kundliInfoLayout = itemView.findViewById(R.id.info_layout_kundli);
            kundliProgress = itemView.findViewById(R.id.progressBarKundli);
            kundliTimeText = itemView.findViewById(R.id.timeTVKundli);
            kundliTickIcon = itemView.findViewById(R.id.tick_icon_kundli);
            infoLayout = itemView.findViewById(R.id.info_layout);
            timeText = itemView.findViewById(R.id.timeTV);
            tickIcon = itemView.findViewById(R.id.tick_icon);

        }
    }

    /**
     * Holds both a user and an teldetra image layout and two sets of speed and time views, so
     * one layout can show a voice note from either side.
     */
    public class AudioMessageHolder extends RecyclerView.ViewHolder {

        ImageView senderImage;
        private TextView divider;
        LinearLayout infoLayout;
        TextView messageText;
        RelativeLayout mainLayout;
        TextView senderMessage;
        TextView senderName;
        RelativeLayout showMessageLayout;
        ImageView tickIcon;
        TextView timeText;
        RelativeLayout speedLayout;
        TextView speedText;
        RelativeLayout speedLayout2;
        TextView speedText2;
        TextView timeText2;
        ProgressBar audioProgress;
        WaveformSeekBar waveform;
        LinearLayout chatLayout;
        RelativeLayout audioLayout;
        RelativeLayout userImageLayout;
        RelativeLayout teldetraImageLayout;
        ImageView playIcon;
        CircleImageView teldetraImage;
        CircleImageView userImage;
        TextView audioTime;
        SeekBar progressSeekBar;

        public AudioMessageHolder(View itemView) {

            super(itemView);
            infoLayout = itemView.findViewById(R.id.info_layout);
            divider = itemView.findViewById(R.id.viewLine);
            messageText = itemView.findViewById(R.id.messageTV);
            timeText = itemView.findViewById(R.id.timeTV);
            tickIcon = itemView.findViewById(R.id.tick_icon);
            senderImage = itemView.findViewById(R.id.sender_imv);
            senderMessage = itemView.findViewById(R.id.tv_sender_message);
            senderName = itemView.findViewById(R.id.txt_sender_name);
            showMessageLayout = itemView.findViewById(R.id.rl_show_message);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            chatLayout = itemView.findViewById(R.id.chat_layout);
            speedLayout = itemView.findViewById(R.id.speedLL);
            speedText = itemView.findViewById(R.id.speedTV);
            speedText2 = itemView.findViewById(R.id.speedTV2);
            speedLayout2 = itemView.findViewById(R.id.speedLL2);
            timeText2 = itemView.findViewById(R.id.timeTV2);
            audioProgress = itemView.findViewById(R.id.audio_progress);
            waveform = itemView.findViewById(R.id.waveProgressBar);
            audioLayout = itemView.findViewById(R.id.audio_layout);
            userImageLayout = itemView.findViewById(R.id.userImageRL);
            teldetraImageLayout = itemView.findViewById(R.id.teldetraImageRL);
            playIcon = itemView.findViewById(R.id.playIcon);
            teldetraImage = itemView.findViewById(R.id.teldetraImageIv);
            userImage = itemView.findViewById(R.id.userImageIv);
            audioTime = itemView.findViewById(R.id.txt_audio_time);
            progressSeekBar = itemView.findViewById(R.id.progressBar2);

        }
    }

    /**
     * Row for a call inside the chat, with a child layout for its recording: play icon, duration,
     * waveform and a separate no-answer text.
     */
    public class CallHolder extends RecyclerView.ViewHolder {

        ImageView senderImage;
        private TextView divider;
        LinearLayout infoLayout;
        TextView messageText;
        RelativeLayout mainLayout;
        TextView senderMessage;
        TextView senderName;
        RelativeLayout showMessageLayout;
        ImageView tickIcon;
        TextView timeText;
        LinearLayout chatLayout;
        private WaveformSeekBar waveform;
        private ImageView seekThumb;
        private TextView callStatusText;
        ImageView playIcon;
        private TextView durationText;
        private RelativeLayout callOrderLayout;
        private RelativeLayout childCallLayout;
        ImageView callStatusIcon;
        private TextView noAnswerText;


        public CallHolder(View itemView) {

            super(itemView);
            noAnswerText = itemView.findViewById(R.id.tv_child_no_answer);
            callOrderLayout = itemView.findViewById(R.id.viewCallOrder);
            senderImage = itemView.findViewById(R.id.sender_imv);
            waveform = itemView.findViewById(R.id.waveProgressBarCall);
            seekThumb = itemView.findViewById(R.id.seekBarThumb);
            divider = itemView.findViewById(R.id.viewLine);
            messageText = itemView.findViewById(R.id.messageTV);
            timeText = itemView.findViewById(R.id.timeTV);
            tickIcon = itemView.findViewById(R.id.tick_icon);
            senderMessage = itemView.findViewById(R.id.tv_sender_message);
            senderName = itemView.findViewById(R.id.txt_sender_name);
            showMessageLayout = itemView.findViewById(R.id.rl_show_message);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            chatLayout = itemView.findViewById(R.id.chat_layout);
            infoLayout = itemView.findViewById(R.id.info_layout);
            callStatusText = itemView.findViewById(R.id.tv_call_audio_status);
            playIcon = itemView.findViewById(R.id.imv_child_call_play);
            durationText = itemView.findViewById(R.id.tv_child_call_duration);
            childCallLayout = itemView.findViewById(R.id.rl_childCall);
            callStatusIcon = itemView.findViewById(R.id.imv_call_status);


        }
    }

    /**
     * The time, info and tick views use the "_image" ids, so this row's info line is not the one
     * other holders find under timeTV and info_layout.
     */
    public class ImageMessageHolder extends RecyclerView.ViewHolder {

        ImageView senderImage;
        private TextView divider;
        LinearLayout chatLayout;
        RelativeLayout mainLayout;
        TextView senderName;
        TextView senderMessage;
        RelativeLayout showMessageLayout;

        TextView messageText;
        FrameLayout frameLayout;
        ImageView chatImage;
        TextView timeText;
        ProgressBar imageProgress;
        LinearLayout infoLayout;
        ImageView tickIcon;

        public ImageMessageHolder(View itemView) {

            super(itemView);
            senderImage = itemView.findViewById(R.id.sender_imv);
            divider = itemView.findViewById(R.id.viewLine);
            senderMessage = itemView.findViewById(R.id.tv_sender_message);
            senderName = itemView.findViewById(R.id.txt_sender_name);
            showMessageLayout = itemView.findViewById(R.id.rl_show_message);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            messageText = itemView.findViewById(R.id.messageTV);
            chatLayout = itemView.findViewById(R.id.chat_layout);
            frameLayout = itemView.findViewById(R.id.frameLayout);
            chatImage = itemView.findViewById(R.id.chat_image);
            timeText = itemView.findViewById(R.id.timeTV_image);
            imageProgress = itemView.findViewById(R.id.imageprogressBar);
            infoLayout = itemView.findViewById(R.id.info_layout_image);
            tickIcon = itemView.findViewById(R.id.tick_icon_image);

        }
    }

    public class FeedbackViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout feedbackLayout;
        RelativeLayout ratingReviewLayout;
        TextView reviewText;
        RatingBar ratingBar;
        RelativeLayout shareLayout;

        public FeedbackViewHolder(View itemView) {

            super(itemView);

            feedbackLayout = itemView.findViewById(R.id.feedback_rl);
            ratingBar = itemView.findViewById(R.id.average_ratingbar);
            reviewText = itemView.findViewById(R.id.userReviewTv);
            ratingReviewLayout = itemView.findViewById(R.id.ratingReviewRL);
            shareLayout = itemView.findViewById(R.id.share_rl);

        }
    }

    /**
     * Call-order summary card. It holds playback controls, the rating and review, sharing and
     * order id and type in one row.
     */
    public class CallOrderHolder extends RecyclerView.ViewHolder {

        private RelativeLayout callOrderLayout;
        RelativeLayout feedbackLayout;
        RatingBar ratingBar;
        TextView reviewText;
        RelativeLayout ratingLayout;
        ImageView playIcon;
        WaveformSeekBar waveform;
        ProgressBar audioProgress;
        TextView audioTime;
        SeekBar progressSeekBar;
        RelativeLayout speedLayout;
        TextView speedText;
        RelativeLayout teldetraImageLayout;
        ImageView teldetraImage;
        TextView timeText;
        ImageView shareImage;
        TextView orderTypeText;
        TextView orderIdText;
        RelativeLayout orderLayout;
        TextView chatTimingText;

        public CallOrderHolder(View itemView) {
            super(itemView);
            feedbackLayout = itemView.findViewById(R.id.feedback_rl);
            callOrderLayout = itemView.findViewById(R.id.item_view_call_order);
            waveform = itemView.findViewById(R.id.waveProgressBar);
            ratingBar = itemView.findViewById(R.id.average_ratingbar);
            reviewText = itemView.findViewById(R.id.userReviewTv);
            ratingLayout = itemView.findViewById(R.id.ratingReviewRL);
            playIcon = itemView.findViewById(R.id.playIconCallOrder);
            audioProgress = itemView.findViewById(R.id.audio_progress_call_order);
            audioTime = itemView.findViewById(R.id.txt_audio_time_call_order);
            progressSeekBar = itemView.findViewById(R.id.progressBarCallOrder);
            speedLayout = itemView.findViewById(R.id.speedLL2CallOrder);
            teldetraImageLayout = itemView.findViewById(R.id.teldetraImageRLCall);
            speedText = itemView.findViewById(R.id.speedTV2CallOrder);
            teldetraImage = itemView.findViewById(R.id.teldetraImageIvCall);
            timeText = itemView.findViewById(R.id.timeTV2CallOrder);
            shareImage = itemView.findViewById(R.id.shareImageIv);
            orderTypeText = itemView.findViewById(R.id.orderType);
            orderIdText = itemView.findViewById(R.id.orderId);
            orderLayout = itemView.findViewById(R.id.orderRL);
            chatTimingText = itemView.findViewById(R.id.tvChatTiming);
        }
    }

    // Downloads a call recording to external storage, then shows its duration and waveform
    class AudioDownloadTask extends AsyncTask<String, String, String> {
        String recordingId = "";
        ProgressBar progressBar;
        ImageView playIcon;
        OrderMessage message;
        TextView durationText;
        AudioMessageHolder holder;

        /**
         * The numeric id becomes the file name, "<id>.m4a". For example, 42 gives 42.m4a.
         */
        public AudioDownloadTask(long id, ProgressBar progressBar, ImageView playIcon, OrderMessage message,
                                 TextView durationText, AudioMessageHolder holder) {
            recordingId = String.valueOf(id);
            this.progressBar = progressBar;
            this.playIcon = playIcon;
            this.message = message;
            this.durationText = durationText;
            this.holder = holder;
        }

        /**
         * Does nothing if the file is missing. The duration from the file's metadata is in
         * milliseconds and goes both to the text view and into choosing which waveform to show.
         */
        private void loadWaveform(File file) {
            if (file.exists()) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(file.getAbsolutePath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String formattedDuration = Utilities.formatDuration(Long.parseLong(duration));
                durationText.setText(formattedDuration);
                // A zero duration gets the adapter's generic sample instead of one read from the
                // file. Otherwise 100 samples are taken from the recording.
                if (Long.parseLong(duration) != 0L) {
                    int[] samples = WaveformExtractor.extractSamples(file.getAbsolutePath(), 100);
                    holder.waveform.setSampleFrom(samples);
                } else {
                    holder.waveform.setSample(OrderHistoryDetailsAdapter.getWaveformSample(OrderHistoryDetailsAdapter.this));
                }
            }
        }

        /**
         * Params: the recording URL in urls[0]. Progress: a percent as text. Result: always null,
         * on success and on failure alike.
         */
        @Override
        protected String doInBackground(String... urls) {
            try {
                URL url = new URL(urls[0]);
                // This first connection is used only to read the content length. The bytes come
                // from a separate request made by openStream below.
                URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.connect();
                int contentLength = connection.getContentLength();
                InputStream input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), 8192);
                String fileName = recordingId + ".m4a";
                // FileOutputStream does not create missing parent folders, so Download/Lumus/Calls
                // must already exist. If it does not, the constructor throws, the catch below
                // runs, and no file is written.
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory()
                        + "/Download/Lumus/Calls/" + fileName);
                // Reads in 1 KB chunks from an input that is itself buffered at 8 KB.
                byte[] buffer = new byte[1024];
                long total = 0L;
                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    total += (long) read;
                    // The multiply is done in long so large files do not overflow int before the
                    // divide. For example, 30,000,000 bytes read gives 3,000,000,000 when scaled
                    // by 100, which is past the int range. 51,200 of 102,400 bytes gives "50".
                    publishProgress("" + (int) (100L * total / contentLength));
                    output.write(buffer, 0, read);
                }
                output.flush();
                output.close();
                input.close();
                return null;
            } catch (Exception e) {
                e.getMessage();
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground, whether or not the download worked. The
         * spinner is hidden and the play icon shown again in both cases.
         */
        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.INVISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            new StringBuilder().append("onPostExecute: ").append(recordingId);
            try {
                // The file is looked up by the message's id, not by the id passed to the
                // constructor.
                String fileName = message.getId() + ".m4a";
                new StringBuilder().append("exists: ").append(message.getId());
                String path = Environment.getExternalStorageDirectory() + "/Download/Lumus/Calls/" + fileName;
                File file = new File(path);
                Activity currentActivity = OrderHistoryDetailsAdapter.this.activity;
                // With no activity set, the row keeps its old duration and waveform.
                if (currentActivity != null) {
                    // onPostExecute is already on the UI thread, so runOnUiThread runs this at
                    // once rather than posting it.
                    currentActivity.runOnUiThread(() -> loadWaveform(file));
                }
            } catch (Exception e) {}
        }

        /**
         * Called for every chunk read. It keeps the spinner visible and the play icon hidden for
         * as long as bytes are arriving.
         */
        @Override
        protected void onProgressUpdate(String... values) {
            new StringBuilder().append("onProgressUpdate: ").append(values[0]);
            progressBar.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
