/*
 * Feeds a RecyclerView chat screen from a list of message and per-row state pairs, picks one of
 * many bubble layouts for each row, and plays audio notes and call recordings through one shared
 * ExoPlayer. getItemViewType classifies each ChatMessage by direction, deletion, type, subtype and
 * reply parent, and onCreateViewHolder inflates the matching binding. onBindViewHolder fills that
 * binding through a type-specific bind method, records the row's views in its MessageItemState,
 * and then bindItemState applies margins, selection, receipts and time. Audio rows share
 * playingPosition, playingMessageId and playingHolder with the player listener and the seek-update
 * coroutine, and a finished note hands playback to the next lower index through autoPlay flags.
 * Host code changes the list through addMessage, setMessages, updateMessage and the related
 * methods, must assign onItemClick and onPrentClick before any row is clicked, and should call
 * releasePlayer when the screen goes away.
 */
package com.calritro.chatModule

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.media.SoundPool
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.beldatix.calritro.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.calritro.activities.AdressAddNew
import com.calritro.activities.ChatImageViwerActvity
import com.calritro.cart.ProductDetailsActivity
import com.calritro.chatModule.models.PrescriptionModel
import com.calritro.controller.AppController
import com.calritro.models.ChatMessage
import com.calritro.utils.DateFormats
import com.calritro.utils.DownloadHelper
import com.calritro.utils.OnPaymentClickListener
import com.calritro.utils.Utilities
import com.calritro.utils.WaveformExtractor
import app.binding.ChatDatePillBinding
import app.binding.ChatReceivedAudioBinding
import app.binding.ChatReceivedCallBinding
import app.binding.ChatTypingBubbleBinding
import app.binding.PaidChatAutomatedCenterMessageBinding
import app.binding.PaidChatEmptyBinding
import app.binding.PaidChatPrescriptionBinding
import app.binding.PaidChatReceivedCallRecordingBinding
import app.binding.PaidChatReceivedComplexRechargeBinding
import app.binding.PaidChatReceivedDeletedBubbleBinding
import app.binding.PaidChatReceivedImageBinding
import app.binding.PaidChatReceivedMessageBinding
import app.binding.PaidChatReceivedReplyImageToImageBinding
import app.binding.PaidChatReceivedReplyImageToTextBinding
import app.binding.PaidChatReceivedReplyTextToImageBinding
import app.binding.PaidChatReceivedReplyTextToTextBinding
import app.binding.PaidChatReceivedSimpleRechargeBinding
import app.binding.PaidChatRechargeBinding
import app.binding.PaidChatSentAudioBinding
import app.binding.PaidChatSentCallBinding
import app.binding.PaidChatSentCallRecordingBinding
import app.binding.PaidChatSentDeletedBubbleBinding
import app.binding.PaidChatSentDummyErrorTxtBinding
import app.binding.PaidChatSentImageBinding
import app.binding.PaidChatSentKundliBinding
import app.binding.PaidChatSentMessageBinding
import app.binding.PaidChatSentReplyImageBinding
import app.binding.PaidChatSentReplyImageToImageBinding
import app.binding.PaidChatSentReplyImageToTextBinding
import app.binding.PaidChatSentReplyTextBinding
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Takes an Activity rather than a plain Context because activities are started, broadcast
 * receivers are registered and strings are resolved through it. The ExoPlayer, the sound pool and
 * the waveform extraction are also built from the same instance.
 */
class UserTeldetraChatAdapterV2(
    context: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnPoRechargeBtnClick

    /**
     * Every reply bubble calls this with a fresh copy of the message list and the index of the
     * replying row itself, not of its parent. The index is -1 when findMessageIndex cannot match
     * the row.
     */
    interface ParentReplyClick {
        fun onParentMessageClick(messages: ArrayList<ChatMessage>, position: Int)
    }

    /**
     * Callbacks from the bound rows to the screen. They are reached through the lateinit
     * onItemClick, so reading any of them before the host assigns it throws.
     */
    interface ItemClickListener {
        fun onCallBackClick()

        fun onKundliClick(kundliUrl: String)

        fun onPrescriptionCategoryClick(prescription: PrescriptionModel)

        fun onRechargeClick()

        /**
         * messageKind is 0 for TEXT messages and 1 for every other type, and isSentByUser is the
         * negation of ChatMessage.isReceived. isSelected is true from a long press (selectMessage)
         * and false from the tap that clears it (onMessageClick).
         */
        fun onMessageSelected(
            position: Int,
            isSelected: Boolean,
            messageKind: Int,
            message: String?,
            messageId: Long,
            clientGeneratedMessageId: String,
            isSentByUser: Boolean
        )

        fun onRemarkClick(productRemark: String?)

        fun onInProgressCallClick()
    }

    val activity: Activity = context
    private val prefs = AppController.getPreferences()
    private val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
    /**
     * Row order for the whole adapter: each index is both the adapter position and the index used
     * by every lookup helper. The paired MessageItemState carries the views last bound for that
     * row plus audio, download and auto-play data, so code outside onBindViewHolder can reach the
     * row's views.
     */
    internal val messages = ArrayList<Pair<ChatMessage, MessageItemState>>()
    private val messagesById = HashMap<Long, ChatMessage>()
    private val appPrefs = AppController.getPreferences()
    /**
     * Row picked by long press. Only one can exist at a time, because selectMessage refuses while
     * this is set. It is cleared by a tap on the same row or by clearHighlight.
     */
    internal var highlightedPair: Pair<ChatMessage, MessageItemState>? = null
    /**
     * Row given a temporary highlight by highlightMessage or restoreFocus. bindItemState treats it
     * like highlightedPair when painting the background.
     */
    internal var focusedPair: Pair<ChatMessage, MessageItemState>? = null
    /**
     * Pending two-second reset started by highlightMessage. It is cancelled when a new highlight
     * starts, so only the newest one clears focusedPair.
     */
    private var highlightJob: Job? = null
    private val audioFolder = "/Lumus/AudioNotes/"
    private val fileHelper = DownloadHelper(context)
    lateinit var onItemClick: ItemClickListener
    lateinit var onPrentClick: ParentReplyClick
    private var paymentClickListener: OnPaymentClickListener? = null
    private var countDownTimer: CountDownTimer? = null
    private var retryClickListener: OnRetryButtonClickListener? = null
    /**
     * Maps a message's localId to its DownloadManager id while the download runs. Whether it is
     * empty decides whether downloadRecording registers a completion receiver, and
     * bindAudioMessage shows the download spinner for any row listed here.
     */
    private val pendingDownloads = LinkedHashMap<Long, Long>()
    /**
     * The single completion receiver shared by all pending downloads. It is set only when it was
     * registered, so releasePlayer unregisters just that one.
     */
    private var downloadReceiver: BroadcastReceiver? = null
    private var soundPool: SoundPool? = null
    /**
     * Keyed by SoundEvent names, so the keys given in init must match the enum constants exactly
     * for playSoundEffect to find them.
     */
    private val soundIds = HashMap<String, Int>()
    /**
     * Number of automatic hand-overs to the next note since playback last stopped. The stop beep
     * plays only when this is above zero, so a single note ending plays no beep. stopPlayback
     * resets it.
     */
    private var playCount = 0
    /**
     * Handle of the latest playNextAudio coroutine. A tap on a play button cancels it, which drops
     * an auto-advance still waiting out its 200 ms delay.
     */
    private var audioJob: Job? = null
    /**
     * A var because startAudioPlayback may release the current instance and build a new one.
     * playerListener must be re-added to whichever instance is current.
     */
    private var exoPlayer: ExoPlayer = ExoPlayer.Builder(context).build()
    /**
     * Adapter index of the row that owns the player. addMessage shifts it when a row is inserted
     * at or above it, stopPlayback clears it, and recordings compare against it while audio notes
     * compare playingMessageId.
     */
    private var playingPosition: Int? = null
    /**
     * localId of the message being played. Audio-note binding and the seek loop locate the playing
     * row by this id, so they keep working after indexes shift.
     */
    private var playingMessageId: Long? = null
    private var currentMediaItem: MediaItem? = null
    /**
     * Views of the row being played. The player listener and the seek listener update these
     * directly, and each rebind of the playing row replaces them with the newly bound views.
     */
    private var playingHolder: AudioNoteViews? = null
    /**
     * Coroutine that polls the player position every 100 ms. Only one runs at a time, because
     * startSeekUpdates cancels the previous one.
     */
    private var seekUpdateJob: Job? = null
    /**
     * Index into both playbackSpeeds and speedLabels, so the two arrays must stay the same length.
     * It cycles 0→1→2→0 and returns to 0 on stopPlayback and on each new recording.
     */
    private var playbackSpeedIndex = 0
    private val playbackSpeeds = arrayOf(1f, 1.5f, 2f)
    private val speedLabels = arrayOf("1", "1.5", "2")
    /**
     * Picture URL used as the sender image on received audio notes. Sent notes read the user's
     * picture from prefs instead.
     */
    var teldetraPic: String = ""
    /**
     * Shared by reference: getRechargeState hands the same object to callers, and
     * bindComplexRecharge reads it on every bind.
     */
    private val rechargeState = QuickRechargeValues()

    /**
     * Attached only while a source is loaded. The play paths add it after setting a media item,
     * and stopPlayback and the play paths remove it, so stale state changes from an earlier source
     * are not handled.
     */
    private val playerListener = object : Player.Listener {
        // Playback state callback: ready starts playing and shows the controls, ended moves on to the next note
        override fun onPlaybackStateChanged(state: Int) {
            // Each time the player reaches READY it is told to play and the held row switches to
            // its playing look: speed button shown, sender picture hidden, buffering spinner
            // replaced by the pause button.
            if (state == Player.STATE_READY) {
                exoPlayer.play()
                playingHolder?.ivPlayPause?.setImageResource(R.drawable.pause_icon)
                // The holder's position is aligned with playingPosition here, because the seek
                // loop only writes progress while the two are equal.
                if (playingHolder != null && playingPosition != null) {
                    playingHolder?.position = playingPosition!!
                    startSeekUpdates(playingPosition!!)
                    playingHolder?.seekBar?.setOnSeekBarChangeListener(seekListener)
                    playingHolder?.flSenderImageLayout?.visibility = View.INVISIBLE
                    playingHolder?.flPlaybackSpeedParent?.visibility = View.VISIBLE
                    playingHolder?.progressBuffering?.visibility = View.GONE
                    playingHolder?.ivPlayPause?.visibility = View.VISIBLE
                }
            } else if (state == Player.STATE_ENDED) {
                // The seek listener is detached before moving on, so the finished row's bar no
                // longer drives the player.
                playingHolder?.seekBar?.setOnSeekBarChangeListener(null)
                playNextAudio()
            }
        }
    }

    private val seekListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only drags seek the player. Progress set by the seek-update loop arrives with
            // fromUser false, so it does not feed back into seekTo.
            if (fromUser) {
                exoPlayer.seekTo(progress.toLong())
            }
            // The waveform mirrors every progress change, whether from the user or from the
            // polling loop, so bar and waveform stay in step.
            playingHolder?.waveProgressBar?.progress = progress.toFloat()
        }

        // Polling pauses while the finger is down, so the loop does not move the thumb back under
        // the user. It resumes for the playing index on release.
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            stopSeekUpdates()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            playingPosition?.let { startSeekUpdates(it) }
        }
    }

    /**
     * A sound pool with up to 10 streams holds the two short beeps played around automatic
     * hand-over between audio notes.
     */
    init {
        soundPool = SoundPool.Builder().setMaxStreams(10).build()
        loadSound("AUDIO_PLAY_SOUND", R.raw.audio_play_beep_sound)
        loadSound("AUDIO_STOP_SOUND", R.raw.audio_stop_beep_sound)
    }

    /**
     * Records the id returned by SoundPool.load under the event key. Nothing is stored if the pool
     * is null.
     */
    private fun loadSound(eventKey: String, resId: Int) {
        soundPool?.load(activity, resId, 1)?.let {
            soundIds[eventKey] = it
        }
    }

    /**
     * Silently does nothing when the sound was never loaded or the pool has been released.
     */
    private fun playSoundEffect(event: SoundEvent) {
        val soundId = soundIds[event.name] ?: return
        soundPool?.play(soundId, 1f, 1f, 0, 0, 1f)
    }

    private enum class SoundEvent {
        AUDIO_PLAY_SOUND,
        AUDIO_STOP_SOUND
    }

    /**
     * Each holder only exposes its generated view binding. All filling happens in the adapter's
     * bind methods, which reach holder.binding after the type check in onBindViewHolder.
     */
    inner class AutomatedMessageHolder(val binding: PaidChatAutomatedCenterMessageBinding) : RecyclerView.ViewHolder(binding.root)

    inner class DateHolder(val binding: ChatDatePillBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Used for any view type without its own layout. Its binding stays private because the holder
     * is never filled.
     */
    inner class FallbackHolder(private val binding: PaidChatEmptyBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ReceivedAudioHolder(val binding: ChatReceivedAudioBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ReceivedCallRecordingHolder(val binding: PaidChatReceivedCallRecordingBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ReceivedCallHolder(val binding: ChatReceivedCallBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ReceivedComplexRechargeHolder(val binding: PaidChatReceivedComplexRechargeBinding) : RecyclerView.ViewHolder(binding.root)

    inner class DeletedReceivedHolder(val binding: PaidChatReceivedDeletedBubbleBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ReceivedImageHolder(val binding: PaidChatReceivedImageBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ReceivedPoRechargeHolder(val binding: PaidChatRechargeBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ReceivedPrescriptionHolder(val binding: PaidChatPrescriptionBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ReplyReceivedImageToImageHolder(val binding: PaidChatReceivedReplyImageToImageBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ReplyReceivedImageToTextHolder(val binding: PaidChatReceivedReplyImageToTextBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ReplyReceivedTextToImageHolder(val binding: PaidChatReceivedReplyTextToImageBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ReplyReceivedTextToTextHolder(val binding: PaidChatReceivedReplyTextToTextBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ReceivedSimpleRechargeHolder(val binding: PaidChatReceivedSimpleRechargeBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ReceivedTextHolder(val binding: PaidChatReceivedMessageBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SentAudioHolder(val binding: PaidChatSentAudioBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SentCallRecordingHolder(val binding: PaidChatSentCallRecordingBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SentCallHolder(val binding: PaidChatSentCallBinding) : RecyclerView.ViewHolder(binding.root)

    inner class DeletedSentHolder(val binding: PaidChatSentDeletedBubbleBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SentErrorTextHolder(val binding: PaidChatSentDummyErrorTxtBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SentImageHolder(val binding: PaidChatSentImageBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SentKundliHolder(val binding: PaidChatSentKundliBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ReplySentImageToImageHolder(val binding: PaidChatSentReplyImageToImageBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ReplySentImageToTextHolder(val binding: PaidChatSentReplyImageToTextBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ReplySentTextToImageHolder(val binding: PaidChatSentReplyImageBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ReplySentTextToTextHolder(val binding: PaidChatSentReplyTextBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SentTextHolder(val binding: PaidChatSentMessageBinding) : RecyclerView.ViewHolder(binding.root)

    inner class TypingHolder(val binding: ChatTypingBubbleBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Shared by all image bubbles. It loads the image, wires tap-to-view and long-press selection,
     * and then fills the reply header when the holder is one of the four reply-image types. Plain
     * image holders match no branch and get only the image.
     */
    private fun bindImageMessage(
        holder: RecyclerView.ViewHolder,
        item: ChatMessage,
        position: Int,
        imgData: ImageView,
        imgLoader: View
    ) {
        /**
         * The loading overlay passed as imgLoader is hidden or shown by HideViewOnLoadListener
         * when Glide finishes. A null message leaves the overlay as it is.
         */
        if (item.message != null) {
            try {
                Glide.with(holder.itemView.context).load(item.message).listener(HideViewOnLoadListener(imgLoader)).into(imgData)
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        imgData.setOnClickListener {
            openImageViewer(holder, item)
        }

        /**
         * Long press goes through the same selectMessage rules as any other row, using the row's
         * current MessageItemState.
         */
        imgData.setOnLongClickListener {
            onImageLongClick(item, position)
        }

        /**
         * Received and sent variants share the same helpers. Only the binding field names differ,
         * and reply-to-text headers take no preview views.
         */
        when (holder) {
            is ReplyReceivedImageToTextHolder -> {
                with(holder.binding) {
                    bindReplyToText(holder, item, position, tvAuthor, tvReplyMessage, clReplyContent)
                }
            }

            is ReplySentImageToTextHolder -> {
                with(holder.binding) {
                    bindReplyToText(holder, item, position, tvAuthor, tvReplyMessage, clReplyContent)
                }
            }

            is ReplyReceivedImageToImageHolder -> {
                with(holder.binding) {
                    bindReplyToMedia(holder, item, position, tvAuthor, ivPreview, ivOtherViewType, tvReplyMessage, clReplyContent)
                }
            }

            is ReplySentImageToImageHolder -> {
                with(holder.binding) {
                    bindReplyToMedia(holder, item, position, tvAuthor, ivPreview, ivOtherViewType, tvReplyMessage, clReplyContent)
                }
            }
        }
    }

    /**
     * Hands the image URL (the message body) to the full-screen viewer under the "url" extra.
     */
    private fun openImageViewer(holder: RecyclerView.ViewHolder, item: ChatMessage) {
        val intent = Intent(holder.itemView.context, ChatImageViwerActvity::class.java)
        intent.putExtra("url", item.message)
        holder.itemView.context.startActivity(intent)
    }

    private fun onImageLongClick(item: ChatMessage, position: Int): Boolean {
        // Reads the state from messages[position], so position must still match the row that was
        // bound.
        return selectMessage(item, position, messages[position].second)
    }

    /**
     * Expects the message body to hold at least three comma-separated fields. For "A,B,C" the
     * bubble reads "Name: A", then "DOB: B | C".
     */
    private fun bindKundliMessage(holder: SentKundliHolder, item: ChatMessage, position: Int) {
        val parts = item.message?.split(",")
        with(holder.binding) {
            tvMessage.text = "Name: ${parts?.get(0)} \nDOB: ${parts?.get(1)} | ${parts?.get(2)} \n"
            llViewKundli.setOnClickListener {
                onKundliClick(item)
            }
        }
    }

    /**
     * A tap does nothing when the message has no kundliUrl.
     */
    private fun onKundliClick(item: ChatMessage) {
        item.kundliUrl?.let {
            onItemClick.onKundliClick(it)
        }
    }

    private fun bindPoRechargeMessage(holder: ReceivedPoRechargeHolder, item: ChatMessage, position: Int) {
    }

    /**
     * The message body is a JSON PrescriptionModel. The card shows product, remark, price,
     * performer and images, and its three tappable parts route to buy, open or remark handlers.
     */
    private fun bindPrescriptionMessage(holder: ReceivedPrescriptionHolder, item: ChatMessage, position: Int) {
        val binding = holder.binding

        // The heading always gets the same background, whatever the purchase state.
        binding.heading.setBackgroundResource(R.drawable.paid_chat_received_prescription_elevated_purchased_drawable)

        // A body that Gson cannot parse throws here. onBindViewHolder catches it around this call,
        // so the card is left unfilled but the row still receives its state views.
        val prescriptionModel = Gson().fromJson(item.message, PrescriptionModel::class.java)
        binding.label.text = prescriptionModel.productName

        if (prescriptionModel.productRemark.isEmpty())
            binding.subHeading.visibility = View.GONE
        else {
            binding.subHeading.visibility = View.VISIBLE
            binding.subHeading.text = prescriptionModel.productRemark
        }

        // A discounted price shows only when the offer is positive and differs from the list
        // price. For offerPrice 299.0 and price 499 the bubble shows 299 with 499 struck through;
        // an offer of 0 or exactly 499 shows 499 alone.
        if (prescriptionModel.offerPrice > 0.0 && prescriptionModel.offerPrice != prescriptionModel.price.toDouble()) {
            binding.price.text = Utilities.formatCurrencyIso(prescriptionModel.offerPrice, appPrefs)

            binding.price2.text = Utilities.formatCurrencyIso(prescriptionModel.price.toDouble(), appPrefs)
            binding.price2.setBackgroundResource(R.drawable.strike_line)
            binding.price2.visibility = View.VISIBLE
        } else {
            binding.price2.visibility = View.GONE
            binding.price.text = Utilities.formatCurrencyIso(prescriptionModel.price.toDouble(), appPrefs)
        }

        // The free check runs after the price block and overrides it: the buy button and struck
        // price are hidden and the price text becomes the free label.
        if (prescriptionModel.payStatus.equals("free", true)) {
            binding.allBtn.visibility = View.GONE
            binding.price2.visibility = View.GONE
            binding.price.text = activity.getString(R.string.free_)
        } else {
            binding.allBtn.visibility = View.VISIBLE
        }

        if (prescriptionModel.performByName.isEmpty())
            binding.teldetraName.visibility = View.GONE
        else {
            binding.teldetraName.visibility = View.VISIBLE
            setMessagePreview(binding.teldetraName, prescriptionModel.performByName)
        }

        // View.setTooltipText exists only from API 26, so older devices get no tooltip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            binding.teldetraName.tooltipText = prescriptionModel.performByName

        // A purchased item shows the label and offers "buy again"; otherwise the label is hidden
        // and the button reads "buy now".
        if (prescriptionModel.isIsPurchased) {
            binding.label.visibility = View.VISIBLE
            binding.allBtn.text = holder.itemView.context.resources.getString(R.string.buy_again)
        } else {
            binding.allBtn.text = holder.itemView.context.resources.getString(R.string.buy_now)
            binding.label.visibility = View.GONE
        }

        // Trimming every character up to space removes whitespace and control characters, so a URL
        // of only blanks counts as empty and gets the gray placeholder.
        val productImage = prescriptionModel.productImage.trim { it <= ' ' }
        if (productImage.isEmpty())
            binding.image.setImageResource(R.drawable.gallery_gray)
        else {
            try {
                Glide.with(holder.itemView.context).load(productImage).centerCrop()
                    .placeholder(R.drawable.gallery_gray)
                    .error(R.drawable.gallery_gray)
                    .into(binding.image)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.error(e.toString())
            }
        }

        val performByProfilePic = prescriptionModel.performByProfilePic.trim { it <= ' ' }
        if (performByProfilePic.isEmpty()) {
            // With no picture, a performer named "calritro" (in any case) gets the app logo;
            // anyone else gets the generic user icon.
            if (prescriptionModel.performByName.lowercase(Locale.getDefault()).equals("calritro", true)) {
                binding.userPic.setImageResource(R.drawable.app_logo_new)
            } else {
                binding.userPic.setImageResource(R.drawable.user_icon)
            }
        } else {
            try {
                Glide.with(holder.itemView.context).load(performByProfilePic).centerCrop()
                    .placeholder(R.drawable.user_icon)
                    .into(binding.userPic)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.error(e.toString())
            }
        }

        // The three listeners are replaced on every bind, so they always capture the model parsed
        // for the current message.
        binding.allBtn.setOnClickListener { onPrescriptionBuyClick(prescriptionModel, holder, item) }
        binding.heading.setOnClickListener { onPrescriptionClick(prescriptionModel, holder, item) }
        binding.subHeading.setOnClickListener { onPrescriptionRemarkClick(prescriptionModel) }
    }

    /**
     * Same routing as onPrescriptionClick, except that free items do nothing.
     */
    private fun onPrescriptionBuyClick(
        prescriptionModel: PrescriptionModel,
        holder: ReceivedPrescriptionHolder,
        item: ChatMessage
    ) {
        if (prescriptionModel.payStatus.equals("free", true)) {
            return
        }

        // A productId of -1 means there is no product page. The address form opens when isAddress
        // is set, otherwise the category callback fires when a category id exists, and with
        // neither nothing happens.
        if (prescriptionModel.productId == -1L) {
            if (prescriptionModel.isAddress) {
                val intent = Intent(holder.itemView.context, AdressAddNew::class.java)
                intent.putExtra("presciption_detail", prescriptionModel)
                intent.putExtra("chatOrderId", item.chatOrderId)
                holder.itemView.context.startActivity(intent)
            } else if (prescriptionModel.categoryId != -1L) {
                onItemClick.onPrescriptionCategoryClick(prescriptionModel)
            }
            return
        }

        // A real product opens the details screen with the prescription, performer, mapping, price
        // and chat order ids so the purchase can be tied back to this chat.
        val intent = Intent(holder.itemView.context, ProductDetailsActivity::class.java)
        intent.putExtra("product_id", prescriptionModel.productId)
        intent.putExtra("prescriptionId", prescriptionModel.prescriptionId)
        intent.putExtra("performId", prescriptionModel.performById)
        intent.putExtra("mappingId", prescriptionModel.mappingId)
        intent.putExtra("priceTeldetra", prescriptionModel.price)
        intent.putExtra("chatOrderId", item.chatOrderId)
        holder.itemView.context.startActivity(intent)
    }

    /**
     * Tapping the heading routes like the buy button but applies no free check, so free
     * prescriptions can still be opened.
     */
    private fun onPrescriptionClick(
        prescriptionModel: PrescriptionModel,
        holder: ReceivedPrescriptionHolder,
        item: ChatMessage
    ) {
        if (prescriptionModel.productId == -1L) {
            if (prescriptionModel.isAddress) {
                val intent = Intent(holder.itemView.context, AdressAddNew::class.java)
                intent.putExtra("presciption_detail", prescriptionModel)
                intent.putExtra("chatOrderId", item.chatOrderId)
                holder.itemView.context.startActivity(intent)
            } else if (prescriptionModel.categoryId != -1L) {
                onItemClick.onPrescriptionCategoryClick(prescriptionModel)
            }
            return
        }

        val intent = Intent(holder.itemView.context, ProductDetailsActivity::class.java)
        intent.putExtra("product_id", prescriptionModel.productId)
        intent.putExtra("prescriptionId", prescriptionModel.prescriptionId)
        intent.putExtra("performId", prescriptionModel.performById)
        intent.putExtra("mappingId", prescriptionModel.mappingId)
        intent.putExtra("priceTeldetra", prescriptionModel.price)
        intent.putExtra("chatOrderId", item.chatOrderId)
        holder.itemView.context.startActivity(intent)
    }

    private fun onPrescriptionRemarkClick(prescriptionModel: PrescriptionModel) {
        onItemClick.onRemarkClick(prescriptionModel.productRemark)
    }

    /**
     * Formatting of the timestamp is left to Utilities.formatDate.
     */
    private fun bindDateMessage(holder: DateHolder, item: ChatMessage, position: Int) {
        holder.binding.tvMessage.text = Utilities.formatDate(item.timestamp)
    }

    /**
     * The text switches to the "you deleted" wording only when deletedBy equals the message's own
     * userId. Any other deleter keeps the generic wording.
     */
    private fun bindDeletedReceivedMessage(holder: DeletedReceivedHolder, item: ChatMessage, position: Int) {
        var msg = activity.getString(R.string.this_message_was_deleted)
        item.deletedBy?.let { deletedBy ->
            try {
                if (deletedBy == item.userId) {
                    msg = activity.getString(R.string.you_deleted_this_message)
                }
            } catch (e: Exception) {
            }
        }
        holder.binding.messageText.text = msg
    }

    /**
     * Used for image bubbles that reply to text. It does not record the reply view in the row
     * state or force it visible, unlike bindReplyReceivedText.
     */
    private fun bindReplyToText(
        holder: RecyclerView.ViewHolder,
        item: ChatMessage,
        position: Int,
        tvAuthor: TextView,
        tvReplyMessage: TextView,
        clReplyContent: View
    ) {
        item.parentMessage?.let {
            tvReplyMessage.text = Html.fromHtml(it)
        }

        // A parent sent by the user shows the localized "you" string; otherwise the stored parent
        // author is shown, which may be null.
        tvAuthor.text = if (item.parentSentByUser == true) {
            activity.getString(R.string.you_)
        } else {
            item.parentAuthor
        }

        clReplyContent.setOnClickListener {
            onReplyClick(item)
        }
    }

    private fun onReplyClick(item: ChatMessage) {
        // The callback gets a copy of the current message order, so later changes to the adapter's
        // list do not alter what it receives.
        val list = messages.map { it.first }
        onPrentClick.onParentMessageClick(ArrayList(list), findMessageIndex(item))
    }

    /**
     * Fills a reply header whose parent is media or another non-text type. It stores the header in
     * the row state so bindItemState can attach long-press selection to it too.
     */
    private fun bindReplyToMedia(
        holder: RecyclerView.ViewHolder,
        item: ChatMessage,
        position: Int,
        tvAuthor: TextView,
        ivPreview: ImageView,
        ivOtherViewType: ImageView,
        tvReplyMessage: TextView,
        clReplyContent: View
    ) {
        messages[position].second.replyView = clReplyContent
        clReplyContent.visibility = View.VISIBLE

        // Fallback names are fixed English strings here, unlike the localized "you" used in the
        // text-reply helpers.
        val authorName: String = if (item.parentSentByUser == true) {
            "You"
        } else {
            item.parentAuthor ?: "Consultant"
        }
        tvAuthor.text = authorName
        // The preview starts hidden and only the IMAGE branch shows it, so a recycled header never
        // keeps a previous row's thumbnail visible.
        ivPreview.visibility = View.INVISIBLE

        // Parent types match case-insensitively via uppercase. Any type outside the five listed
        // leaves the reply text and icon as they were.
        item.parentMessageType?.uppercase(Locale.ROOT)?.let { parentType ->
            when (parentType) {
                "KUNDLI" -> {
                    tvReplyMessage.text = activity.getString(R.string._kundli)
                    ivOtherViewType.setImageResource(R.drawable.ic_kundli_box)
                }
                "PRESCRIPTION" -> {
                    tvReplyMessage.text = activity.getString(R.string.remedy)
                    ivOtherViewType.setImageResource(R.drawable.remedies_inactive)
                }
                "AUDIO" -> {
                    tvReplyMessage.text = activity.getString(R.string.voice_message_)
                    ivOtherViewType.setImageResource(R.drawable.ic_mic_paid_chat)
                }
                "IMAGE" -> {
                    item.parentMessage?.let {
                        try {
                            Glide.with(holder.itemView.context).load(it).into(ivPreview)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    ivOtherViewType.setImageResource(R.drawable.paid_chat_image_icon)
                    tvReplyMessage.text = activity.getString(R.string.photo)
                    ivPreview.visibility = View.VISIBLE
                }
                "CHILD_CALL" -> {
                    tvReplyMessage.text = activity.getString(R.string._voice_call)
                    ivOtherViewType.setImageResource(R.drawable.paid_chat_phone_icon)
                }
            }
        }

        // Reply taps on media headers report the same list and index as text headers.
        clReplyContent.setOnClickListener {
            onReplyMediaClick(item)
        }
    }

    private fun onReplyMediaClick(item: ChatMessage) {
        val list = messages.map { it.first }
        onPrentClick.onParentMessageClick(ArrayList(list), findMessageIndex(item))
    }

    /**
     * Used for text-to-text replies and for audio notes replying to text. It stores the header in
     * the row state and forces it visible before filling author and parent text.
     */
    private fun bindReplyReceivedText(
        item: ChatMessage,
        position: Int,
        tvAuthor: TextView,
        tvReplyMessage: TextView,
        clReplyContent: View
    ) {
        messages[position].second.replyView = clReplyContent
        clReplyContent.visibility = View.VISIBLE
        tvAuthor.text = if (item.parentSentByUser == true) {
            activity.getString(R.string.you_)
        } else {
            item.parentAuthor
        }
        item.parentMessage?.let {
            tvReplyMessage.text = Html.fromHtml(it)
        }
        clReplyContent.setOnClickListener {
            onReplyTextClick(item)
        }
    }

    private fun onReplyTextClick(item: ChatMessage) {
        val list = messages.map { it.first }
        onPrentClick.onParentMessageClick(ArrayList(list), findMessageIndex(item))
    }

    private fun bindDeletedSentMessage(holder: DeletedSentHolder, item: ChatMessage, position: Int) {
    }

    /**
     * Prefixes the message body with a bold "Low balance" label. Both the label and the body are
     * parsed as HTML.
     */
    private fun bindLowBalanceMessage(holder: ReceivedSimpleRechargeHolder, item: ChatMessage, position: Int) {
        holder.binding.lowBalanceHeadingTv.text =
            Html.fromHtml("<b>Low balance </b>" + item.message)

        holder.binding.rechargeRL.setOnClickListener {
            onRechargeClick(position)
        }

        try {
            // The touch listener only tints the background and returns false, so the click
            // listener set above still fires.
            holder.binding.rechargeRL.setOnTouchListener { view, motionEvent ->
                onRechargeTouch(view, motionEvent)
            }
        } catch (e: Exception) {
            Logger.debug("Exception%s", e.toString())
        }
    }

    /**
     * Fixed 10-bar shape shown on call recordings, for which no waveform is extracted from the
     * audio.
     */
    private fun getIdleWaveform(): IntArray {
        return intArrayOf(0, 2, 3, 4, 3, 2, 1, 0, 2, 0)
    }

    /**
     * Ignores taps whose bound position is no longer inside the list, for example after rows were
     * removed.
     */
    private fun onRechargeClick(position: Int) {
        if (position >= messages.size)
            return
        onItemClick.onRechargeClick()
        cleverTap?.pushEvent("automated_message_recharge_click")
    }

    /**
     * Ten zero samples, drawn as a flat line while a note downloads or when its duration is zero.
     */
    private fun getEmptyWaveform(): IntArray {
        return IntArray(10)
    }

    /**
     * Pressing tints the background with a SRC_ATOP filter; lifting or cancelling removes it.
     * Returning false leaves the event to the click handling.
     */
    private fun onRechargeTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v.background.setColorFilter(
                    ContextCompat.getColor(activity, R.color.f2f2f2_color),
                    PorterDuff.Mode.SRC_ATOP
                )
                v.invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                v.background.clearColorFilter()
                v.invalidate()
            }
        }
        return false
    }

    /**
     * The message body is parsed as HTML into the given view. The holder's type then decides which
     * reply header, if any, is filled; plain text holders match no branch.
     */
    private fun bindMessageText(
        holder: RecyclerView.ViewHolder,
        message: ChatMessage,
        position: Int,
        messageTextView: TextView
    ) {
        message.message?.let { msg ->
            messageTextView.text = Html.fromHtml(msg)
        }

        when (holder) {
            is ReplyReceivedTextToTextHolder -> {
                with(holder.binding) {
                    bindReplyReceivedText(message, position, tvAuthor, tvReplyMessage, replyContentLayout)
                }
            }

            is ReplySentTextToTextHolder -> {
                with(holder.binding) {
                    bindReplyReceivedText(message, position, tvAuthor, tvReplyMessage, replyContent)
                }
            }

            is ReplyReceivedTextToImageHolder -> {
                with(holder.binding) {
                    bindReplyToMedia(holder, message, position, tvAuthor, ivPreview, ivOtherViewType, tvReplyMessage, replyContentCard)
                }
            }

            is ReplySentTextToImageHolder -> {
                with(holder.binding) {
                    bindReplyToMedia(holder, message, position, tvAuthor, preview, otherViewType, tvReplyMessage, replyContent)
                }
            }

            is SentErrorTextHolder -> {
                bindErrorText(holder, message, position)
            }
        }
    }

    /**
     * Rows with a localId above 1 are matched by localId; others, such as messages not yet
     * confirmed by the server, by clientGeneratedMessageId. Returns -1 when nothing matches.
     */
    private fun findMessageIndex(item: ChatMessage): Int {
        messages.forEachIndexed { position, message ->
            val found = if (item.localId > 1L) {
                message.first.localId == item.localId
            } else {
                message.first.clientGeneratedMessageId == item.clientGeneratedMessageId
            }
            if (found)
                return position
        }
        return -1
    }

    /**
     * The typing row is disabled and non-clickable so taps and long presses on it do nothing.
     */
    private fun bindTypingMessage(holder: TypingHolder, item: ChatMessage, position: Int) {
        holder.binding.rootContainer.isEnabled = false
        holder.binding.rootContainer.isClickable = false
        holder.binding.rootContainer.isFocusableInTouchMode = false

        try {
            Glide.with(activity).asGif().load(R.drawable.typing_dots2).into(holder.binding.ivTypingDots)
        } catch (e: Exception) {
            Logger.debug("Exception%s", e.toString())
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Returns null both for a null id and when no row has that localId, so callers can chain with
     * ?.let.
     */
    private fun indexOfMessageId(messageId: Long?): Int? {
        messages.forEachIndexed { index, pair ->
            val localId = pair.first.localId
            if (messageId != null && localId == messageId) {
                return index
            }
        }
        return null
    }

    // Uses the locally stored audio file if present, otherwise starts downloading it
    private fun downloadAudioFile(position: Int): Boolean {
        val pair = messages[position]
        // The local name is the folder plus the part of the URL after the last slash. A URL ending
        // in "/abc.mp3" maps to "/Lumus/AudioNotes/abc.mp3".
        val filePath = audioFolder + pair.first.message.substringAfterLast("/")
        try {
            val existingFile = fileHelper.findDownloadedFile(filePath)
            if (existingFile != null) {
                messages[position].second.localAudioUri = existingFile
                // The duration, in milliseconds from MediaMetadataRetriever, is read once per row
                // and cached in the state. Later binds skip opening the file again.
                if (messages[position].second.duration == null) {
                    val mmr = MediaMetadataRetriever()
                    try {
                        mmr.setDataSource(existingFile.path)
                        val durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        messages[position].second.duration = durationStr?.toLong()
                    } finally {
                        mmr.release()
                    }
                }
                return true
            }
        } catch (e: Exception) {
            Logger.error("Chat Adapter Log $e")
        }

        // Reached when no stored file exists or probing it threw. The download is enqueued at once
        // on the UI thread, where the row state lives.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            downloadRecording(position, pair.first, filePath, fileHelper)
        }
        return false
    }

    /**
     * Long-press selection. It refuses deleted rows, any row while another is selected, rows with
     * neither a localId of at least 1 nor a non-blank client id, and centered rows. Returning true
     * consumes the long press.
     */
    private fun selectMessage(item: ChatMessage, position: Int, state: MessageItemState): Boolean {
        if (item.deletedBy == null && highlightedPair == null) {
            if (item.localId < 1L) {
                val clientGeneratedMessageId = item.clientGeneratedMessageId
                if (clientGeneratedMessageId == null || clientGeneratedMessageId.isBlank()) {
                    return false
                }
            }
            if (item.metaData.alignment != "center") {
                try {
                    // highlightedPair is set only when the row has a highlight view. The selection
                    // callback still fires, and true is returned, either way.
                    state.highlightView?.let {
                        it.visibility = View.VISIBLE
                        it.setBackgroundResource(R.color.paid_chat_highlight_color)
                        highlightedPair = Pair(item, state)
                    }
                    // TEXT messages are reported as kind 0 and all others as kind 1, so the screen
                    // can offer text-only actions.
                    if (item.messageType.equals("TEXT", true)) {
                        onItemClick.onMessageSelected(
                            position,
                            true,
                            0,
                            item.message,
                            item.localId,
                            item.clientGeneratedMessageId,
                            !item.isReceived
                        )
                    } else {
                        onItemClick.onMessageSelected(
                            position,
                            true,
                            1,
                            item.message,
                            item.localId,
                            item.clientGeneratedMessageId,
                            !item.isReceived
                        )
                    }
                    return true
                } catch (e: Exception) {
                    return false
                }
            }
        }
        return false
    }

    /**
     * Toggles or starts an audio note. Pressing the playing row pauses it; a different row loads
     * its file and becomes the playing row; the same paused row resumes.
     */
    private fun startAudioPlayback(position: Int, audioNoteViews: AudioNoteViews, uri: Uri) {
        val item = messages[position].first
        audioNoteViews.seekBar.setOnTouchListener(null)
        // Clearing autoPlay here keeps a rebind of this row from starting playback again right
        // after the user paused it.
        if (exoPlayer.isPlaying && playingPosition != null && playingPosition == position) {
            messages[position].second.autoPlay = false
            exoPlayer.pause()
            audioNoteViews.ivPlayPause.setImageResource(R.drawable.play_icon)
            return
        }

        // A new note is being started: the listener comes off first so the old source's state
        // changes are not handled while the item is swapped.
        if (playingPosition == null || playingPosition != position) {
            exoPlayer.removeListener(playerListener)

            val mediaItem = MediaItem.fromUri(uri)
            // When the player already holds a ready source it is released and replaced by a new
            // instance. Since the listener was removed above, it is never left on the released
            // player and is added to the new one below.
            if (exoPlayer.playbackState == Player.STATE_READY) {
                exoPlayer.release()
                exoPlayer = ExoPlayer.Builder(activity).build()
                currentMediaItem = mediaItem
                exoPlayer.setMediaItem(mediaItem)
            } else {
                exoPlayer.setMediaItem(mediaItem)
            }

            exoPlayer.addListener(playerListener)
            exoPlayer.prepare()

            // Apply the selected playback speed
            exoPlayer.setPlaybackSpeed(playbackSpeeds[playbackSpeedIndex])

            // Posting defers the label update until the view has handled its pending work, so the
            // label reflects the speed index set here.
            audioNoteViews.tvPlaybackSpeed.post {
                updateSpeedLabel(audioNoteViews)
            }

            val oldPlayingPosition = playingPosition

            // The playing index is looked up by localId instead of using the position argument; it
            // becomes null when the message is no longer in the list.
            val matchedMessage = findPairById(item.localId)
            playingPosition = matchedMessage?.second

            playingMessageId = item.localId
            playingHolder = audioNoteViews
            // The previously playing row is redrawn in its idle look. The refresh is posted
            // through a main-thread coroutine rather than run inside this call.
            oldPlayingPosition?.let {
                CoroutineScope(Dispatchers.Main).launch {
                    notifyItemChanged(it)
                }
            }
        } else {
            // Same row, not playing: resume without reloading the source.
            exoPlayer.play()
            audioNoteViews.ivPlayPause.setImageResource(R.drawable.pause_icon)
            playingHolder = audioNoteViews
        }
    }

    private fun updateSpeedLabel(audioViews: AudioNoteViews) {
        audioViews.tvPlaybackSpeed.text = speedLabels[playbackSpeedIndex] + "x"
    }

    /**
     * Sent notes show the user's picture from prefs, received notes show teldetraPic. The player
     * is bound only when no download is pending and a local file is cached or found; otherwise the
     * progress indicator and a flat waveform are shown.
     */
    private fun bindAudioMessage(
        holder: RecyclerView.ViewHolder,
        message: ChatMessage,
        position: Int,
        tvAuthor: TextView,
        tvReplyMessage: TextView,
        clReplyContent: View,
        ivPreview: ImageView,
        ivOtherViewType: ImageView,
        ivSenderImage: ImageView,
        imageIconUser: String?,
        ivPlayPause: ImageView
    ) {
        // A null picture leaves the sender image as it was. A non-null but failing URL shows the
        // app-logo placeholder.
        if (imageIconUser != null) {
            try {
                Glide.with(activity).load(imageIconUser)
                    .placeholder(R.drawable.app_logo_new)
                    .into(ivSenderImage)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.error(e.toString())
            }
        }

        ivPlayPause.visibility = View.INVISIBLE

        // Reply headers on audio notes follow the same split as text messages: text parents use
        // the text helper, the five media types use the media helper, and other parent types leave
        // the header untouched.
        if (!message.parentMessage.isNullOrBlank()) {
            val replyableTypes = setOf("IMAGE", "KUNDLI", "AUDIO", "PRESCRIPTION", "CHILD_CALL")
            if (message.parentMessageType.equals("TEXT", true)) {
                bindReplyReceivedText(message, position, tvAuthor, tvReplyMessage, clReplyContent)
                ivOtherViewType.visibility = View.GONE
                ivPreview.visibility = View.INVISIBLE
            } else if (message.parentMessageType.uppercase(Locale.ROOT) in replyableTypes) {
                bindReplyToMedia(holder, message, position, tvAuthor, ivPreview, ivOtherViewType, tvReplyMessage, clReplyContent)
            }
        } else {
            clReplyContent.visibility = View.GONE
        }

        // The check order matters. A row with a download in flight shows the spinner without
        // probing again; otherwise a cached URI is used, and only then does downloadAudioFile
        // search storage, which enqueues a download and returns false if the file is absent.
        if (!pendingDownloads.containsKey(message.localId) &&
            (messages[position].second.localAudioUri != null || downloadAudioFile(position))
        ) {
            if (holder is ReceivedAudioHolder) {
                with(holder.binding) {
                    bindAudioPlayer(
                        AudioNoteViews(
                            progressBarDownload, flSenderImage, tvAudioTime, ivSenderImage, seekBarPlayer,
                            waveProgressBar, ivPlayPause, flPlayBackSpeed, tvPlaybackSpeed, position = position
                        ),
                        messages[position].second.localAudioUri,
                        message,
                        position,
                        messages[position].second
                    )
                }
            } else if (holder is SentAudioHolder) {
                with(holder.binding) {
                    bindAudioPlayer(
                        AudioNoteViews(
                            progressBarDownload, flSenderImage, tvAudioTime, ivSenderImage, seekBarPlayer,
                            waveProgressBar, ivPlayPause, flPlayBackSpeed, tvPlaybackSpeed, position = position
                        ),
                        messages[position].second.localAudioUri,
                        message,
                        position,
                        messages[position].second
                    )
                }
            }
            return
        }

        // Until the file is local, the row shows the download spinner over a flat waveform. The
        // completion receiver later refreshes the row, which re-enters this method and finds the
        // file.
        if (holder is SentAudioHolder) {
            holder.binding.waveProgressBar.setSample(getEmptyWaveform())
            holder.binding.progressBarDownload.visibility = View.VISIBLE
        } else if (holder is ReceivedAudioHolder) {
            holder.binding.progressBarDownload.visibility = View.VISIBLE
            holder.binding.waveProgressBar.setSample(getEmptyWaveform())
        }
    }

    /**
     * Prepares a note whose file is local. It draws the waveform, shows the playing or idle look
     * depending on whether this message owns the player, starts auto-play when flagged, and wires
     * play and speed buttons.
     */
    private fun bindAudioPlayer(
        audioNoteViews: AudioNoteViews,
        uri: Uri?,
        item: ChatMessage,
        position: Int,
        state: MessageItemState
    ) {
        if (uri == null) {
            audioNoteViews.seekBar.progress = 0
            audioNoteViews.ivPlayPause.setImageResource(R.drawable.play_icon)
            return
        }
        // Storing the views in the row state lets the seek loop update this row's bar and time by
        // message id.
        messages[position].second.audioViews = audioNoteViews
        audioNoteViews.progressBarDownload?.visibility = View.INVISIBLE
        audioNoteViews.ivPlayPause.visibility = View.VISIBLE
        try {
            // A known duration of exactly 0 draws the flat waveform. A null duration still tries
            // extraction, which samples 100 points from the file; a failure is only logged.
            val duration = state.duration
            if (duration != null && duration == 0L) {
                audioNoteViews.waveProgressBar.setSampleFrom(getEmptyWaveform())
            } else {
                val sample = WaveformExtractor.getSamples(activity, uri, 100)
                audioNoteViews.waveProgressBar.setSampleFrom(sample!!)
            }
        } catch (e: Exception) {
            Logger.error(e.toString())
        }

        // Ownership is decided by message id, so the row still shows as playing after its index
        // shifted.
        if (playingMessageId != null && playingMessageId == item.localId) {
            if (exoPlayer.isPlaying) {
                audioNoteViews.ivPlayPause.setImageResource(R.drawable.pause_icon)
            }

            audioNoteViews.flPlaybackSpeedParent.visibility = View.VISIBLE
            audioNoteViews.flSenderImageLayout.visibility = View.INVISIBLE

            exoPlayer.setPlaybackSpeed(playbackSpeeds[playbackSpeedIndex])

            audioNoteViews.tvPlaybackSpeed.text = speedLabels[playbackSpeedIndex] + "x"
            // The text shows total length. For 95,000 ms: 95 s gives "01:35". For 3,725,000 ms:
            // 3725 s gives hours 1, minutes 62 % 60 = 2, seconds 5, so "01:02:05".
            state.duration?.let {
                val currentDuration = it / 1000
                val minutes = currentDuration / 60
                val seconds = currentDuration % 60
                val formattedTime = if (currentDuration < 3600) {
                    "%02d:%02d".format(minutes, seconds)  // mm:ss format
                } else {
                    val hours = currentDuration / 3600
                    "%02d:%02d:%02d".format(hours, minutes % 60, seconds) // hh:mm:ss format
                }
                audioNoteViews.tvAudioLength.text = formattedTime
            }
            playingHolder = audioNoteViews
        } else {
            // Idle rows are reset fully because a recycled holder may still show the look of the
            // note it played before.
            audioNoteViews.seekBar.progress = 0
            audioNoteViews.waveProgressBar.progress = 0f
            audioNoteViews.flPlaybackSpeedParent.visibility = View.GONE
            audioNoteViews.flSenderImageLayout.visibility = View.VISIBLE
            audioNoteViews.ivPlayPause.setImageResource(R.drawable.play_icon)
            state.duration?.let {
                val currentDuration = it / 1000
                val minutes = currentDuration / 60
                val seconds = currentDuration % 60
                val formattedTime = if (currentDuration < 3600) {
                    "%02d:%02d".format(minutes, seconds)  // mm:ss format
                } else {
                    val hours = currentDuration / 3600
                    "%02d:%02d:%02d".format(hours, minutes % 60, seconds) // hh:mm:ss format
                }
                audioNoteViews.tvAudioLength.text = formattedTime
            }
        }

        // Block dragging the seek bar of audio notes
        audioNoteViews.seekBar.setOnTouchListener { _, _ -> true }

        // playNextAudio sets autoPlay on the next row and refreshes it, so this bind is what
        // actually starts the hand-over. The isPlaying check keeps it from interrupting a note
        // that is already playing.
        if (messages[position].second.autoPlay && !exoPlayer.isPlaying) {
            startAudioPlayback(position, audioNoteViews, uri)
        }

        audioNoteViews.ivPlayPause.setOnClickListener {
            onAudioPlayClick(state, item, audioNoteViews, uri)
        }

        audioNoteViews.flPlaybackSpeedParent.setOnClickListener {
            onSpeedClick(audioNoteViews)
        }
    }

    /**
     * Any waiting auto-advance is cancelled first, so a manual choice wins over the hand-over.
     */
    private fun onAudioPlayClick(state: MessageItemState, item: ChatMessage, audioViews: AudioNoteViews, uri: Uri) {
        audioJob?.cancel()

        if (!ensureAudioPermission())
            return

        val duration = state.duration
        // Playback starts only when the duration is known and non-zero: null fails the right-hand
        // test and 0 fails the left-hand one.
        if ((duration == null || duration != 0L) && state.duration != null) {
            // The current index is looked up by localId, because the position captured at bind
            // time may be stale.
            indexOfMessageId(item.localId)?.let {
                startAudioPlayback(it, audioViews, uri)
            }
        }
    }

    /**
     * Cycles 1x → 1.5x → 2x → 1x and applies the speed at once to whatever is loaded.
     */
    private fun onSpeedClick(audioViews: AudioNoteViews) {
        playbackSpeedIndex++
        if (playbackSpeedIndex > playbackSpeeds.size - 1)
            playbackSpeedIndex = 0
        exoPlayer.setPlaybackSpeed(playbackSpeeds[playbackSpeedIndex])
        audioViews.tvPlaybackSpeed.text = speedLabels[playbackSpeedIndex] + "x"
    }

    // Moves playback to the audio note above the finished one, if there is one
    private fun playNextAudio() {
        // Runs on the main thread because it reads and changes the list and notifies the adapter.
        audioJob = CoroutineScope(Dispatchers.Main).launch {
            val messageId = playingMessageId ?: return@launch
            // The finished note is found by id. If it is gone, indexOfFirst returns -1 and the
            // previous index -2 falls into the stop branch.
            val position = messages.indexOfFirst { it.first.localId == messageId }
            val previousPosition = position - 1
            // Hand-over goes to the next lower index. Index 0 has no such row, so playback stops
            // there, with the stop beep only after at least one automatic hand-over.
            if (previousPosition >= messages.size || previousPosition < 0) {
                if (playCount > 0)
                    playSoundEffect(SoundEvent.AUDIO_STOP_SOUND)
                stopPlayback()
                return@launch
            }
            // The chain ends at the first non-audio or deleted row. Clearing the finished row's
            // autoPlay keeps a later rebind from restarting it.
            if (messages[previousPosition].first.messageType != "AUDIO" || messages[previousPosition].first.deletedBy != null) {
                if (playCount > 0)
                    playSoundEffect(SoundEvent.AUDIO_STOP_SOUND)
                messages[position].second.autoPlay = false
                stopPlayback()
                return@launch
            }
            // After a 200 ms pause the flags move to the next row and both rows are refreshed.
            // Rebinding the next row calls startAudioPlayback through its autoPlay flag. For
            // finished index 4, row 3 is flagged and rows 3 and 4 redraw.
            delay(200)
            messages[previousPosition].second.autoPlay = true
            messages[position].second.autoPlay = false
            playCount++
            playSoundEffect(SoundEvent.AUDIO_PLAY_SOUND)
            notifyItemChanged(previousPosition)
            notifyItemChanged(position)
        }
    }

    /**
     * Centered system message. It removes its top margin when the following row is also centered
     * and tints the card with the message's color code in light mode only.
     */
    private fun bindAutomatedMessage(holder: AutomatedMessageHolder, item: ChatMessage, position: Int) {
        try {
            val layoutParams = holder.binding.rootCopy.layoutParams as ViewGroup.MarginLayoutParams
            // The next row is checked only while position + 1 < itemCount - 1. With 10 rows,
            // position 7 checks row 8, while position 8 skips the check.
            if (position + 1 < itemCount - 1 && messages[position + 1].first.metaData.alignment == "center") {
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    0,
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin
                )
            }
        } catch (e: Exception) {
            Logger.error("Chat log $e")
        }

        // A null body becomes an empty string, and the HTML uses the legacy parsing mode.
        holder.binding.tvMessage.text = Html.fromHtml(item.message ?: "", Html.FROM_HTML_MODE_LEGACY)

        item.metaData?.let {
            it.colorCode?.let { colorCode ->
                try {
                    val uiMode = holder.itemView.context.resources.configuration.uiMode
                    // Night mode is read from the uiMode mask. A color code that Color.parseColor
                    // rejects throws and is only logged, leaving the default background.
                    val isDarkMode = uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK == android.content.res.Configuration.UI_MODE_NIGHT_YES
                    if (colorCode.isNotBlank() && !isDarkMode)
                        holder.binding.parent.setCardBackgroundColor(
                            Color.parseColor(
                                colorCode
                            )
                        )
                } catch (e: Exception) {
                    Logger.error("Chat log $e")
                }
            }
        }
    }

    /**
     * Call recordings reuse AudioNoteViews with no download spinner and no sender picture; the
     * call icon takes the picture's slot and a buffering spinner is added. The URI comes from the
     * call log's recording field.
     */
    private fun bindRecordingItem(holder: RecyclerView.ViewHolder, item: ChatMessage, position: Int) {
        if (holder is SentCallRecordingHolder) {
            with(holder.binding) {
                val audioViews = AudioNoteViews(
                    null, ivCallIcon, tvAudioTime, null, seekBarPlayer, waveProgressBar,
                    ivPlayPause, flPlayBackSpeed, tvPlaybackSpeed, progressBuffering, position
                )
                bindRecordingPlayer(audioViews, Uri.parse(item.callLog.recording), item, position)
            }
        } else if (holder is ReceivedCallRecordingHolder) {
            with(holder.binding) {
                val audioViews = AudioNoteViews(
                    null, ivCallIcon, tvAudioTime, null, seekBarPlayer, waveProgressBar,
                    ivPlayPause, flPlayBackSpeed, tvPlaybackSpeed, progressBuffering, position
                )
                bindRecordingPlayer(audioViews, Uri.parse(item.callLog.recording), item, position)
            }
        }
    }

    /**
     * Like bindAudioPlayer but for recordings: no waveform extraction and no auto-play. Ownership
     * is matched by adapter position, not message id, and the buffering spinner reflects the
     * player's state.
     */
    private fun bindRecordingPlayer(
        audioViews: AudioNoteViews,
        uri: Uri?,
        item: ChatMessage,
        position: Int
    ) {
        if (uri == null) {
            audioViews.seekBar.progress = 0
            audioViews.ivPlayPause.setImageResource(R.drawable.play_icon)
            return
        }

        // The idle waveform is drawn on every bind, playing or not, since recordings are streamed
        // from the URI and not sampled.
        audioViews.waveProgressBar.setSampleFrom(getIdleWaveform())
        audioViews.ivPlayPause.visibility = View.VISIBLE
        audioViews.progressBuffering?.visibility = View.GONE
        if (playingPosition != null && playingPosition == position) {
            if (exoPlayer.isPlaying) {
                audioViews.ivPlayPause.setImageResource(R.drawable.pause_icon)
            }

            audioViews.ivPlayPause.visibility = View.VISIBLE
            audioViews.progressBuffering?.visibility = View.GONE
            audioViews.flPlaybackSpeedParent.visibility = View.VISIBLE
            audioViews.flSenderImageLayout.visibility = View.GONE

            // While the player buffers, the spinner replaces the play button. The READY callback
            // later swaps them back.
            if (exoPlayer.playbackState == Player.STATE_BUFFERING) {
                audioViews.ivPlayPause.visibility = View.INVISIBLE
                audioViews.progressBuffering?.visibility = View.VISIBLE
            }

            exoPlayer.setPlaybackSpeed(playbackSpeeds[playbackSpeedIndex])

            audioViews.tvPlaybackSpeed.text = speedLabels[playbackSpeedIndex] + "x"
            messages[position].second.duration?.let {
                val currentDuration = it / 1000
                val minutes = currentDuration / 60
                val seconds = currentDuration % 60
                val formattedTime = if (currentDuration < 3600) {
                    "%02d:%02d".format(minutes, seconds)  // mm:ss format
                } else {
                    val hours = currentDuration / 3600
                    "%02d:%02d:%02d".format(hours, minutes % 60, seconds) // hh:mm:ss format
                }
                audioViews.tvAudioLength.text = formattedTime
            }

            playingHolder = audioViews
        } else {
            audioViews.seekBar.progress = 0
            audioViews.waveProgressBar.progress = 0f
            audioViews.flPlaybackSpeedParent.visibility = View.GONE
            audioViews.flSenderImageLayout.visibility = View.VISIBLE
            audioViews.ivPlayPause.setImageResource(R.drawable.play_icon)
            audioViews.ivPlayPause.visibility = View.VISIBLE
            audioViews.progressBuffering?.visibility = View.GONE
            // The call log duration is used directly as seconds, unlike the millisecond durations
            // of audio notes. 125 gives 2 minutes 5 seconds, "02:05".
            val currentDuration = item.callLog.duration
            val minutes = currentDuration / 60
            val seconds = currentDuration % 60
            val formattedTime = if (currentDuration < 3600) {
                "%02d:%02d".format(minutes, seconds)  // mm:ss format
            } else {
                val hours = currentDuration / 3600
                "%02d:%02d:%02d".format(hours, minutes % 60, seconds) // hh:mm:ss format
            }
            audioViews.tvAudioLength.text = formattedTime
        }
        // Stored after either branch so the seek loop can find this row's views.
        messages[position].second.audioViews = audioViews

        audioViews.ivPlayPause.setOnClickListener {
            onRecordingPlayClick(position, audioViews, uri, item)
        }

        audioViews.flPlaybackSpeedParent.setOnClickListener {
            onRecordingSpeedClick(audioViews)
        }
    }

    /**
     * Starts, pauses or resumes a recording. A new recording stops and clears the current source,
     * resets speed to 1x, shows buffering until READY, and takes over playingPosition.
     */
    private fun onRecordingPlayClick(
        position: Int,
        audioViews: AudioNoteViews,
        uri: Uri,
        message: ChatMessage
    ) {
        if (!ensureAudioPermission())
            return

        // A tap on the recording that is playing pauses it without releasing the source.
        if (exoPlayer.isPlaying && playingPosition != null && playingPosition == position) {
            exoPlayer.pause()
            audioViews.ivPlayPause.setImageResource(R.drawable.play_icon)
            return
        }
        if (playingPosition == null || playingPosition != position) {
            cleverTap?.pushEvent("message_play_click")
            // Unlike audio notes, the player instance is reused: stop and clearMediaItems drop the
            // previous source before the new one is set.
            exoPlayer.stop()
            exoPlayer.clearMediaItems()
            exoPlayer.removeListener(playerListener)

            audioViews.progressBuffering?.visibility = View.VISIBLE
            audioViews.ivPlayPause.visibility = View.INVISIBLE
            val oldPlayingPosition = playingPosition

            val mediaItem = MediaItem.fromUri(uri)
            exoPlayer.setMediaItem(mediaItem)
            playingMessageId = message.localId

            exoPlayer.addListener(playerListener)
            exoPlayer.prepare()

            // Each new recording starts at 1x, whatever speed the previous one used.
            playbackSpeedIndex = 0
            exoPlayer.setPlaybackSpeed(playbackSpeeds[0])
            audioViews.tvPlaybackSpeed.text = speedLabels[playbackSpeedIndex] + "x"

            // The bound position becomes the playing index directly, and the old row is redrawn
            // idle right away.
            playingPosition = position
            playingHolder = audioViews

            oldPlayingPosition?.let {
                notifyItemChanged(it)
            }
        } else {
            // Same row while paused: resume and show the pause icon.
            exoPlayer.play()
            audioViews.ivPlayPause.setImageResource(R.drawable.pause_icon)
            playingHolder = audioViews
        }
    }

    private fun onRecordingSpeedClick(audioViews: AudioNoteViews) {
        playbackSpeedIndex++
        if (playbackSpeedIndex > playbackSpeeds.size - 1)
            playbackSpeedIndex = 0
        exoPlayer.setPlaybackSpeed(playbackSpeeds[playbackSpeedIndex])
        audioViews.tvPlaybackSpeed.text = speedLabels[playbackSpeedIndex] + "x"
    }

    /**
     * Call bubbles that are not recordings. IN_PROGRESS shows an ongoing call in the normal color;
     * every other status shows a missed call with the missed color and a call-back hint.
     */
    private fun bindCallMessage(
        message: ChatMessage,
        position: Int,
        tvCallTitle: TextView,
        tvCallDuration: TextView,
        ivCallIcon: ImageView,
        vMessageContent: View
    ) {
        var color = ContextCompat.getColor(ivCallIcon.context, R.color.paid_chat_call_color)
        // COMPLETED calls never reach here, because getItemViewType sends them to the recording
        // holders.
        if (message.callLog.callStatus == "IN_PROGRESS") {
            tvCallTitle.text = tvCallTitle.context.getString(R.string.voice_call)
            tvCallDuration.text = tvCallDuration.context.getString(com.stripe.android.R.string.in_progress)
        } else {
            tvCallTitle.text = tvCallTitle.context.getString(R.string.missed_voice_call)
            tvCallDuration.text = tvCallDuration.context.getString(R.string.tap_to_call_back)
            color = ContextCompat.getColor(ivCallIcon.context, R.color.paid_chat_missed_call_color)
        }

        ivCallIcon.setColorFilter(
            color,
            PorterDuff.Mode.SRC_IN
        )

        vMessageContent.setOnClickListener {
            onCallClick(message)
        }
    }

    /**
     * The bubble's tap reports an ongoing call or asks for a call back, matching the text shown.
     */
    private fun onCallClick(message: ChatMessage) {
        if (message.callLog.callStatus == "IN_PROGRESS") {
            onItemClick.onInProgressCallClick()
        } else {
            onItemClick.onCallBackClick()
        }
    }

    /**
     * Applied after each type-specific bind, and it relies on the views that onBindViewHolder has
     * just stored in the state. It sets spacing, bubble shape, long and short taps, highlight,
     * read receipt and time.
     */
    private fun bindItemState(
        holder: RecyclerView.ViewHolder,
        item: ChatMessage,
        position: Int,
        state: MessageItemState
    ) {
        // Margins and bubble shape get the whole list, so they can depend on neighbouring rows.
        state.containerView?.let { view ->
            updateItemMargin(position, messages, view)
        }

        if (state.bubbleView != null && state.tailView != null) {
            updateBubbleBackground(
                position,
                messages,
                state.bubbleView!!,
                state.tailView!!
            )
        }

        // Long press on the whole row and on its reply header both go through selectMessage.
        // Without the second listener, the reply header's own click listener would leave long
        // presses there unhandled.
        holder.itemView.setOnLongClickListener {
            handleLongPress(item, position, state)
        }

        state.replyView?.setOnLongClickListener {
            handleLongPress(item, position, state)
        }

        try {
            // Rows with a localId above 1 compare by localId, others by client id. A localId-0 row
            // is highlighted only when its clientGeneratedMessageId equals the selected one's.
            val isHighlighted = if (item.localId > 1L) {
                highlightedPair?.first?.localId == item.localId
            } else {
                highlightedPair?.first?.clientGeneratedMessageId == item.clientGeneratedMessageId
            }

            val isFocused = if (item.localId > 1L) {
                focusedPair?.first?.localId == item.localId
            } else {
                focusedPair?.first?.clientGeneratedMessageId == item.clientGeneratedMessageId
            }

            // The background is set or cleared explicitly on every bind, so a recycled holder
            // never keeps another row's highlight.
            if (!isHighlighted && !isFocused) {
                state.highlightView?.setBackgroundResource(0)
            } else {
                state.highlightView?.setBackgroundResource(R.color.paid_chat_highlight_color)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.itemView.setOnClickListener {
            onMessageClick(item, position)
        }

        // Set message status icon
        state.statusIcon?.let { icon ->
            if (item.isDelivered) {
                // A delivered message shows double ticks, tinted only when seen. An undelivered
                // one shows the error icon with the tint removed, so a seen tint from a recycled
                // view does not carry over.
                icon.setImageResource(R.drawable.double_check_new)
                if (item.isSeen) {
                    ImageViewCompat.setImageTintList(
                        icon,
                        ContextCompat.getColorStateList(holder.itemView.context, R.color.paid_chat_blue_seen_text_color)
                    )
                } else {
                    ImageViewCompat.setImageTintList(icon, null)
                }
            } else {
                ImageViewCompat.setImageTintList(icon, null)
                icon.setImageResource(R.drawable.ic_action_error)
            }
        }

        // Time formatting is left to DateFormats.formatTime.
        state.timeView?.text = DateFormats.formatTime(item.timestamp)
    }

    private fun handleLongPress(item: ChatMessage, position: Int, state: MessageItemState): Boolean {
        return selectMessage(item, position, state)
    }

    /**
     * Polls the player every 100 ms to move the seek bar and elapsed time of the playing row. It
     * stops once playback has ended and then redraws the row at the index captured here.
     */
    private fun startSeekUpdates(position: Int) {
        seekUpdateJob?.cancel()
        // Seek bar and waveform are scaled to the player duration in milliseconds, so progress
        // values are positions in milliseconds.
        playingHolder?.seekBar?.max = exoPlayer.duration.toInt()
        playingHolder?.waveProgressBar?.maxProgress = exoPlayer.duration.toFloat()

        seekUpdateJob = CoroutineScope(Dispatchers.Main).launch {
            // If playback is already over when polling starts, the row is only refreshed.
            if (!exoPlayer.isPlaying && exoPlayer.currentPosition >= exoPlayer.duration) {
                notifyItemChanged(position)
                return@launch
            }

            delay(100)
            while (true) {
                // Progress is written only while the held views belong to the playing index. It is
                // written to the row found by message id, so a shifted row still receives it.
                if (playingPosition == playingHolder?.position) {
                    val index = indexOfMessageId(playingMessageId)
                    if (index != null) {
                        messages[index].second.audioViews?.seekBar?.progress = exoPlayer.currentPosition.toInt()

                        // Elapsed time, same format as the length label: 75,500 ms gives 75 s,
                        // shown as "01:15".
                        val currentDuration = exoPlayer.currentPosition / 1000
                        val minutes = currentDuration / 60
                        val seconds = currentDuration % 60
                        val formattedTime = if (currentDuration < 3600) {
                            "%02d:%02d".format(minutes, seconds)  // mm:ss format
                        } else {
                            val hours = currentDuration / 3600
                            "%02d:%02d:%02d".format(hours, minutes % 60, seconds) // hh:mm:ss format
                        }
                        messages[index].second.audioViews?.tvAudioLength?.text = formattedTime
                    }
                }
                // The loop ends only when the player has stopped and reached its end. A pause
                // keeps it polling.
                if (!exoPlayer.isPlaying && exoPlayer.currentPosition >= exoPlayer.duration) {
                    break
                }
                delay(100)
            }
            notifyItemChanged(position)
        }
    }

    private fun stopSeekUpdates() {
        seekUpdateJob?.cancel()
    }

    /**
     * A short tap clears the selection only when this row is the selected one. Taps elsewhere do
     * nothing here.
     */
    private fun onMessageClick(item: ChatMessage, position: Int) {
        val isHighlighted = if (item.localId > 1L) {
            highlightedPair?.first?.localId == item.localId
        } else {
            highlightedPair?.first?.clientGeneratedMessageId == item.clientGeneratedMessageId
        }

        if (!isHighlighted || highlightedPair == null)
            return

        // The highlight is cleared before the callback, so the screen sees no selection when it
        // reacts.
        clearHighlight()

        if (item.messageType.equals("TEXT", true)) {
            onItemClick.onMessageSelected(
                position,
                false,
                0,
                item.message,
                item.localId,
                item.clientGeneratedMessageId,
                !item.isReceived
            )
        } else {
            onItemClick.onMessageSelected(
                position,
                false,
                1,
                item.message,
                item.localId,
                item.clientGeneratedMessageId,
                !item.isReceived
            )
        }
    }

    /**
     * The quick-recharge panel stays hidden until showRechargeBanner sets the flag. It is then
     * filled from the shared rechargeState, and the chosen option is written back into it.
     */
    private fun bindComplexRecharge(holder: ReceivedComplexRechargeHolder, item: ChatMessage, position: Int) {
        if (!rechargeState.showQuickRechargeView)
            return
        holder.binding.container.visibility = View.VISIBLE
        try {
            if (position >= messages.size || messages.isEmpty())
                return
            // Errors while filling the panel are caught and dropped, leaving whatever was shown
            // before.
            holder.binding.quickRecharge.setData(
                activity,
                rechargeState.consultantId,
                rechargeState.recommendedGatewayModelArrayList,
                rechargeState.sortedMonetListForChat,
                rechargeState.isBillingAddressPresent,
                rechargeState.designNumber,
                rechargeState.isCustomRechargeAmount,
                rechargeState.selectedIndex,
                rechargeState.selectedIndexForAdapter,
                rechargeState.lowBalanceHeadingInsideChat,
                rechargeState.isInChatRechargeUiV2
            ) { index -> onRechargeOptionSelected(index) }
            // The payment listener is forwarded only when one was set, so a null one does not
            // overwrite the panel's own.
            if (paymentClickListener != null) {
                holder.binding.quickRecharge.paymentClickListener = paymentClickListener
            }
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Both indexes take the same value.
     */
    private fun onRechargeOptionSelected(index: Int) {
        rechargeState.selectedIndex = index
        rechargeState.selectedIndexForAdapter = index
    }

    /**
     * Called on the main thread. The DownloadManager id is stored on the row's state, so a
     * completion is matched to its row by id even if the row's index has changed since.
     */
    private fun downloadRecording(position: Int, consultationChat: ChatMessage, fileName: String, downloadHelper: DownloadHelper) {
        // A blank URL starts no download, and the row keeps its spinner.
        if (consultationChat.message.isNullOrBlank())
            return
        // The DownloadManager id is stored on the row's state, where the receiver finds it.
        messages[position].second.downloadId = downloadHelper.enqueueAudioMessageDownload(consultationChat.message, fileName)

        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)

        // Only the first receiver of a batch is registered. It handles completions for every row,
        // because it scans all states for the finished id.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val receivedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                var downloaded: Pair<Int, ChatMessage>? = null
                // If several rows hold the same id, the last one scanned wins.
                messages.forEachIndexed { index, pair ->
                    val messageDownloadId = pair.second.downloadId
                    if (messageDownloadId != null && messageDownloadId == receivedId) {
                        downloaded = Pair(index, pair.first)
                    }
                }

                downloaded?.let {
                    pendingDownloads.remove(it.second.localId)
                    notifyItemChanged(it.first)
                }
                // Unregister the receiver when all downloads are done
                if (pendingDownloads.isEmpty()) {
                    // Once nothing is pending, the receiver unregisters itself and the next
                    // download will register a new one.
                    context.unregisterReceiver(this)
                    downloadReceiver = null
                }
            }
        }

        // The emptiness checks must run before this download is added below. Pending downloads
        // mean a receiver already exists, so a second one is not registered. API 33 and up takes
        // an export flag, and the download-complete broadcast comes from outside the app.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (pendingDownloads.isEmpty())
                    activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                if (pendingDownloads.isEmpty())
                    activity.registerReceiver(receiver, filter)
            }
            if (pendingDownloads.isEmpty())
                downloadReceiver = receiver
        } catch (e: Exception) {
            Logger.error("Chat Log $e")
        }

        // The entry is recorded last, keyed by localId, so bindAudioMessage shows the spinner for
        // this row until the receiver removes it.
        messages[position].second.downloadId?.let {
            pendingDownloads[consultationChat.localId] = it
        }
    }

    /**
     * The retry icon forwards to retryClickListener, and nothing happens when that listener is
     * null.
     */
    private fun bindErrorText(
        holder: SentErrorTextHolder,
        item: ChatMessage,
        position: Int
    ) {
        holder.binding.retryIv.setOnClickListener {
            onRetryClick()
        }
    }

    private fun onRetryClick() {
        retryClickListener?.onRetryClicked()
    }

    /**
     * Inserts one message, keeping a typing bubble at index 0 above it. A request for index 0
     * while row 0 is typing lands at index 1; a request past the end, such as 5 with 3 rows, lands
     * at 3.
     */
    fun addMessage(message: ChatMessage, position: Int, recyclerView: RecyclerView?) {
        val insertPosition = if (position == 0 && itemCount > 0 &&
            messages.getOrNull(0)?.first?.messageType.equals("TYPING", true)
        ) {
            position + 1
        } else {
            minOf(position, itemCount)
        }
        // Both branches insert at the same index, since insertPosition already caps position at
        // itemCount.
        if (position < itemCount) {
            messages.add(insertPosition, Pair(message, MessageItemState()))
        } else {
            messages.add(itemCount, Pair(message, MessageItemState()))
        }
        // Only server-confirmed ids above 1 go into the id map.
        if (message.localId > 1L) {
            messagesById[message.localId] = message
        }
        notifyItemInserted(insertPosition)
        // A row inserted at or above the playing row pushes it down one index, so playingPosition
        // follows it and the row is redrawn at its new index.
        playingPosition?.let {
            if (insertPosition <= it) {
                playingPosition = it + 1
                notifyItemChanged(it + 1)
            }
        }
        // Only a typing bubble scrolls the list, so the indicator comes into view.
        if (message.messageType.equals("TYPING", true) && recyclerView != null) {
            recyclerView.smoothScrollToPosition(insertPosition)
        }
    }

    /**
     * Prepends a batch, below the typing bubble if one is at index 0. Playback is stopped because
     * every existing index shifts, and the whole list is redrawn.
     */
    fun addMessages(messages: ArrayList<ChatMessage>) {
        // Keep the typing bubble at the top of the list
        val shouldInsertBelowTyping = this.messages.isNotEmpty() &&
                this.messages[0].first.messageType.equals("TYPING", true)

        val converted = messages.map { Pair(it, MessageItemState()) }
        this.messages.addAll(if (shouldInsertBelowTyping) 1 else 0, converted)
        messagesById.putAll(messages.associateBy { it.localId })
        stopPlayback()
        notifyDataSetChanged()
    }

    /**
     * True when pos is not the playing index or when the player is paused or idle.
     */
    fun isNotPlayingAt(pos: Int): Boolean = playingPosition != pos || !exoPlayer.isPlaying

    /**
     * Returns the message with its current index, or null when the id is absent.
     */
    fun findPairById(localId: Long): Pair<ChatMessage, Int>? {
        val index = messages.indexOfFirst { it.first.localId == localId }
        return if (index >= 0) {
            Pair(messages[index].first, index)
        } else {
            null
        }
    }

    /**
     * Flashes the focus highlight on focusedPair for two seconds and then redraws the given
     * position without it. Errors are swallowed.
     */
    fun highlightMessage(position: Int) {
        try {
            highlightJob?.cancel()
            // The focused pair is resolved again from the current list, so its state, and
            // therefore its highlight view, is the live one.
            val item = messages.firstOrNull {
                val message = it.first
                if (message.localId > 1L) {
                    focusedPair?.first?.localId == message.localId
                } else {
                    message.clientGeneratedMessageId == focusedPair?.first?.clientGeneratedMessageId
                }
            }
            item?.let {
                focusedPair = Pair(it.first, it.second)
            }
            focusedPair?.second?.highlightView?.visibility = View.VISIBLE
            focusedPair?.second?.highlightView?.setBackgroundResource(R.color.paid_chat_highlight_color)
            // The delay runs off the main thread; clearing focus and notifying are switched back
            // to it.
            highlightJob = CoroutineScope(Dispatchers.Default).launch {
                delay(2000)
                withContext(Dispatchers.Main) {
                    focusedPair = null
                    notifyItemChanged(position)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns a copy, so callers cannot change the adapter's list through it.
     */
    fun getAllMessages(): List<ChatMessage> {
        return ArrayList(messages.map { it.first })
    }

    fun getRechargeState(): QuickRechargeValues = rechargeState

    /**
     * Turns the quick-recharge panel on and refreshes only the first RECHARGE row found. Its
     * container is made visible at once instead of waiting for the rebind.
     */
    fun showRechargeBanner() {
        rechargeState.showQuickRechargeView = true
        for (i in 0 until itemCount) {
            if (messages[i].first.subType.equals("RECHARGE", true)) {
                notifyItemChanged(i)
                messages[i].second.containerView?.visibility = View.VISIBLE
                return
            }
        }
    }

    /**
     * Called from onDetachedFromRecyclerView and when the chat screen is destroyed; afterwards
     * exoPlayer holds a released instance, and the sound pool and download receiver are gone.
     */
    fun releasePlayer() {
        stopPlayback()
        exoPlayer.release()
        soundPool?.release()
        soundPool = null
        downloadReceiver?.let {
            // Unregistering throws if the receiver is no longer registered; that is logged and
            // teardown continues.
            try {
                activity.unregisterReceiver(it)
            } catch (e: Exception) {
                Logger.error("Chat Log $e")
            }
        }
        downloadReceiver = null
        pendingDownloads.clear()
    }

    override fun getItemCount(): Int = messages.size

    /**
     * Decides layouts in a fixed order: typing first, then received rows by deletion, type,
     * subtype and reply parent, then sent rows likewise. Anything unmatched becomes OTHER and is
     * drawn by the hidden fallback.
     */
    override fun getItemViewType(position: Int): Int {
        val item = messages[position].first
        if (item.messageType == "TYPING") {
            return ChatMessageType.TYPING_BUBBLE.ordinal
        }
        // Parent types whose replies use the media-style header instead of the text one.
        val replyableTypes = setOf("IMAGE", "KUNDLI", "AUDIO", "PRESCRIPTION", "CHILD_CALL")
        // Any deleter makes a received row a deleted bubble.
        if (item.isReceived) {
            if (item.deletedBy != null) {
                return ChatMessageType.DELETED_RECEIVED.ordinal
            }
            if (item.messageType.equals("TEXT", true)) {
                // Among received TEXT rows, subtype is checked first: RECHARGE and the PO alert
                // have their own layouts, and any other non-blank subtype is not shown.
                if (item.subType.equals("RECHARGE", true)) {
                    return ChatMessageType.RECEIVED_COMPLEX_RECHARGE.ordinal
                }
                if (item.subType.equals("PO_INCHAT_RECHARGE_ALERT", true)) {
                    return ChatMessageType.RECEIVED_PO_RECHARGE.ordinal
                }
                if (!item.subType.isBlank()) {
                    return ChatMessageType.OTHER.ordinal
                }
                // A received automated text is centered only when its metaData alignment is
                // "center".
                if (item.automated == true && item.metaData?.alignment == "center") {
                    return ChatMessageType.AUTOMATED_MESSAGE.ordinal
                }
                if (item.parentMessage.isNullOrBlank()) {
                    return ChatMessageType.NORMAL_TEXT_RECEIVED.ordinal
                }
                if (item.parentMessageType.equals("TEXT", true)) {
                    return ChatMessageType.REPLY_RECEIVED_TEXT_TO_TEXT.ordinal
                }
                if (item.parentMessageType.uppercase(Locale.ROOT) in replyableTypes) {
                    return ChatMessageType.REPLY_RECEIVED_TEXT_TO_IMAGE.ordinal
                }
                return ChatMessageType.OTHER.ordinal
            }
            // Received images choose their layout by parent type. An image replying to "AUDIO"
            // gets the image-to-image layout, and one with an unknown parent is a plain image.
            if (item.messageType.equals("IMAGE", true)) {
                return if (item.parentMessageType.equals("TEXT", true)) {
                    ChatMessageType.REPLY_RECEIVED_IMAGE_TO_TEXT.ordinal
                } else if (item.parentMessageType.uppercase(Locale.ROOT) in replyableTypes) {
                    ChatMessageType.REPLY_RECEIVED_IMAGE_TO_IMAGE.ordinal
                } else {
                    ChatMessageType.IMAGE_RECEIVED.ordinal
                }
            }
            if (item.messageType.equals("AUDIO", true)) {
                return ChatMessageType.RECEIVED_AUDIO_NOTE.ordinal
            }
            if (item.messageType.equals("PRESCRIPTION", true)) {
                return ChatMessageType.RECEIVED_PRESCRIPTION.ordinal
            }
            // Only COMPLETED calls become recording rows; every other status uses the plain call
            // bubble.
            if (item.messageType.equals("CHILD_CALL", true)) {
                if (item.callLog.callStatus.equals("COMPLETED", true)) {
                    return ChatMessageType.RECEIVED_CALL_RECORDING.ordinal
                }
                return ChatMessageType.RECEIVED_CALL.ordinal
            }
            return ChatMessageType.OTHER.ordinal
        }
        // Sent rows count as deleted only when deletedBy is set and differs from the message's own
        // userId.
        val deletedBy = item.deletedBy
        if (deletedBy != null && deletedBy != item.userId) {
            return ChatMessageType.DELETED_SENT.ordinal
        }
        if (item.messageType.equals("TEXT", true)) {
            // Sent automated texts are centered whenever metaData has a color code, regardless of
            // alignment.
            if (item.automated == true && item.metaData?.colorCode != null) {
                return ChatMessageType.AUTOMATED_MESSAGE.ordinal
            }
            if (item.parentMessage.isNullOrBlank()) {
                return ChatMessageType.NORMAL_TEXT_SENT.ordinal
            }
            if (item.parentMessageType.equals("TEXT", true)) {
                return ChatMessageType.REPLY_SENT_TEXT_TO_TEXT.ordinal
            }
            // A sent text whose parent type is not replyable falls back to a plain sent text.
            val parentType: String? = item.parentMessageType?.uppercase(Locale.ROOT)
            if (parentType in replyableTypes) {
                return ChatMessageType.REPLY_SENT_TEXT_TO_IMAGE.ordinal
            }
            return ChatMessageType.NORMAL_TEXT_SENT.ordinal
        }
        if (item.messageType.equals("IMAGE", true)) {
            if (item.parentMessageType.equals("TEXT", true)) {
                return ChatMessageType.REPLY_SENT_IMAGE_TO_TEXT.ordinal
            }
            val parentType: String? = item.parentMessageType?.uppercase(Locale.ROOT)
            return if (parentType in replyableTypes) {
                ChatMessageType.REPLY_SENT_IMAGE_TO_IMAGE.ordinal
            } else {
                ChatMessageType.IMAGE_SENT.ordinal
            }
        }
        if (item.messageType.equals("AUDIO", true)) {
            return ChatMessageType.SENT_AUDIO_NOTE.ordinal
        }
        if (item.messageType.equals("DATE", true)) {
            return ChatMessageType.DATE.ordinal
        }
        if (item.messageType.equals("KUNDLI", true)) {
            return ChatMessageType.SENT_KUNDLI.ordinal
        }
        if (item.messageType.equals("CHILD_CALL", true)) {
            if (item.callLog.callStatus.equals("COMPLETED", true)) {
                return ChatMessageType.SENT_CALL_RECORDING.ordinal
            }
            return ChatMessageType.SENT_CALL.ordinal
        }
        return ChatMessageType.OTHER.ordinal
    }

    /**
     * Out-of-range positions are ignored.
     */
    fun removeMessageAt(position: Int) {
        if (position >= 0 && position < messages.size) {
            messages.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Clears the selected row's background and forgets the selection without redrawing. Errors
     * while clearing are ignored.
     */
    fun clearHighlight() {
        highlightedPair?.let {
            try {
                it.second.highlightView?.setBackgroundResource(0)
            } catch (e: Exception) {
            }
        }
        highlightedPair = null
    }

    /**
     * Fully stops whatever is playing, clears the source, detaches listeners, redraws the old row
     * idle, and resets speed and hand-over count.
     */
    fun stopPlayback() {
        // autoPlay is cleared first, because the redraw below would otherwise start the same note
        // again.
        indexOfMessageId(playingMessageId)?.let { messages[it].second.autoPlay = false }

        exoPlayer.stop()
        exoPlayer.clearMediaItems()
        exoPlayer.removeListener(playerListener)
        playingHolder?.seekBar?.setOnSeekBarChangeListener(null)
        // The redraw must happen before playingPosition is cleared, since it needs the old index.
        playingPosition?.let { notifyItemChanged(it) }
        playingPosition = null
        playingMessageId = null

        playbackSpeedIndex = 0
        playCount = 0
    }

    /**
     * Marks a sent message as deleted by writing originalServerId into deletedBy. getItemViewType
     * then draws a deleted bubble when that id differs from the message's userId. The row is found
     * by server id when it is above 1, otherwise by client id.
     */
    fun updateSentMessage(
        originalServerId: Long,
        receivedServerId: Long,
        clientGeneratedMessageId: String,
        recyclerView: RecyclerView
    ) {
        val position = messages.indexOfFirst {
            val item = it.first
            if (receivedServerId > 1L) item.localId == receivedServerId else item.clientGeneratedMessageId == clientGeneratedMessageId
        }
        if (position < 0) return
        messages[position].first.deletedBy = originalServerId

        clearHighlight()       // Called before the update as the highlight keeps item references
        // The item animator is removed for this one change and restored after, so the layout swap
        // happens without a change animation.
        recyclerView.itemAnimator = null
        notifyItemChanged(position)
        recyclerView.itemAnimator = DefaultItemAnimator()
    }

    /**
     * Clears the pending flag in place and redraws the row. Unknown messages are ignored.
     */
    fun clearPendingFlag(message: ChatMessage) {
        val position = findMessageIndex(message)
        if (position >= 0) {
            messages[position].first.setPending(false)
            notifyItemChanged(position)
        }
    }

    /**
     * Replaces the whole list and id map with new rows, each with fresh MessageItemState, and
     * redraws everything.
     */
    fun setMessages(messages: ArrayList<ChatMessage>) {
        this.messages.clear()
        messagesById.clear()

        this.messages.addAll(messages.map { Pair(it, MessageItemState()) })
        messagesById.putAll(messages.associateBy { it.localId })
        notifyDataSetChanged()
    }

    fun setPaymentClickListener(paymentClickListener: OnPaymentClickListener?) {
        this.paymentClickListener = paymentClickListener
    }

    /**
     * Fills the holder through its type's bind method and then records the row's views in its
     * state. The recording must finish before bindItemState, which reads those views.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // pair and item refer to the same row; the pair's state collects the views bound in each
        // branch.
        val pair = messages[position]
        val item = messages[position].first
        when (holder) {
            is SentTextHolder -> {
                bindMessageText(holder, item, position, holder.binding.messageText)
                pair.second.tailView = holder.binding.tailIcon
                pair.second.containerView = holder.binding.rootContainer
                pair.second.statusIcon = holder.binding.readReceiptIcon
                pair.second.timeView = holder.binding.timeText
                pair.second.bubbleView = holder.binding.messageContent
                pair.second.highlightView = holder.binding.highlightView
            }

            is ReceivedTextHolder -> {
                bindMessageText(holder, item, position, holder.binding.tvMessage)
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.rootContainer
                pair.second.timeView = holder.binding.tvTime
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is AutomatedMessageHolder -> {
                bindAutomatedMessage(holder, item, position)
            }

            is DateHolder -> {
                bindDateMessage(holder, item, position)
            }

            is DeletedSentHolder -> {
                bindDeletedSentMessage(holder, item, position)
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.rootCL
                pair.second.statusIcon = holder.binding.ivReadReceipt
                pair.second.timeView = holder.binding.tvTime
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is DeletedReceivedHolder -> {
                bindDeletedReceivedMessage(holder, item, position)
                pair.second.tailView = holder.binding.tailImage
                pair.second.containerView = holder.binding.container
                pair.second.timeView = holder.binding.timeText
                pair.second.bubbleView = holder.binding.messageContent
                pair.second.highlightView = holder.binding.highlight
            }

            is ReplyReceivedTextToTextHolder -> {
                bindMessageText(holder, item, position, holder.binding.tvMessage)
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.rootLayout
                pair.second.timeView = holder.binding.tvTime
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is ReplySentTextToTextHolder -> {
                bindMessageText(holder, item, position, holder.binding.tvMessage)
                pair.second.tailView = holder.binding.tail
                pair.second.containerView = holder.binding.contentRoot
                pair.second.statusIcon = holder.binding.readReceipt
                pair.second.timeView = holder.binding.tvTime
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is SentImageHolder -> {
                bindImageMessage(holder, item, position, holder.binding.ivMessage, holder.binding.viewImageLoading.container)
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.messageRoot
                pair.second.statusIcon = holder.binding.ivReadReceipt
                pair.second.timeView = holder.binding.tvTime
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is ReceivedImageHolder -> {
                bindImageMessage(holder, item, position, holder.binding.messageIcon, holder.binding.imageLoading.container)
                pair.second.tailView = holder.binding.tailImage
                pair.second.containerView = holder.binding.container
                pair.second.timeView = holder.binding.timeText
                pair.second.bubbleView = holder.binding.messageContent
                pair.second.highlightView = holder.binding.highlight
            }

            is ReplySentTextToImageHolder -> {
                bindMessageText(holder, item, position, holder.binding.tvMessage)
                pair.second.tailView = holder.binding.tail
                pair.second.containerView = holder.binding.contentRoot
                pair.second.statusIcon = holder.binding.readReceipt
                pair.second.timeView = holder.binding.tvTime
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is ReplyReceivedTextToImageHolder -> {
                bindMessageText(holder, item, position, holder.binding.tvMessage)
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.rootLayout
                pair.second.timeView = holder.binding.tvTime
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is ReplySentImageToTextHolder -> {
                bindImageMessage(holder, item, position, holder.binding.ivMessage, holder.binding.imageLoadingBinding.container)
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.rootLayout
                pair.second.statusIcon = holder.binding.ivReadReceipt
                pair.second.timeView = holder.binding.tvTime
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is ReplyReceivedImageToTextHolder -> {
                bindImageMessage(holder, item, position, holder.binding.ivMessage, holder.binding.viewImageLoading.container)
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.llReplyParent
                pair.second.timeView = holder.binding.tvTime
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is ReplySentImageToImageHolder -> {
                bindImageMessage(holder, item, position, holder.binding.ivMessage, holder.binding.imageLoadingBinding.container)
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.rootLayout
                pair.second.statusIcon = holder.binding.ivReadReceipt
                pair.second.timeView = holder.binding.tvTime
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is ReplyReceivedImageToImageHolder -> {
                bindImageMessage(holder, item, position, holder.binding.ivMessage, holder.binding.viewImageLoading.container)
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.llReplyParent
                pair.second.timeView = holder.binding.tvTime
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is ReceivedPrescriptionHolder -> {
                // A malformed prescription stops only its own filling. The state views below are
                // still recorded, so selection and spacing keep working.
                try {
                    bindPrescriptionMessage(holder, item, position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.rootContainer
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is SentKundliHolder -> {
                bindKundliMessage(holder, item, position)
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.messageRoot
                pair.second.statusIcon = holder.binding.ivReadReceipt
                pair.second.timeView = holder.binding.tvTime
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is SentAudioHolder -> {
                with(holder.binding) {
                    // Sent notes read the user's picture from preferences, with an empty default.
                    bindAudioMessage(
                        holder, item, position, tvAuthor, tvReplyMessage, clReplyContent,
                        ivPreview, ivOtherViewType, ivSenderImage,
                        prefs.getString("user_pic", ""),
                        ivPlayPause
                    )
                }
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.constraintRoot
                pair.second.statusIcon = holder.binding.ivReadReceipt
                pair.second.timeView = holder.binding.tvTime
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is ReceivedAudioHolder -> {
                with(holder.binding) {
                    bindAudioMessage(
                        holder, item, position, tvAuthor, tvReplyMessage, clReplyContent,
                        ivPreview, ivOtherViewType, ivSenderImage,
                        teldetraPic,
                        ivPlayPause
                    )
                }
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.rootContainer
                pair.second.timeView = holder.binding.tvTime
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is SentCallRecordingHolder -> {
                bindRecordingItem(holder, item, position)
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.rootCL
                pair.second.timeView = holder.binding.tvTime
                pair.second.statusIcon = holder.binding.ivReadReceipt
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is ReceivedCallRecordingHolder -> {
                bindRecordingItem(holder, item, position)
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.rootContainer
                pair.second.timeView = holder.binding.tvTime
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is SentCallHolder -> {
                with(holder.binding) {
                    bindCallMessage(item, position, tvVoiceCallHeading, tvVoiceCallSubtitle, ivCallIcon, llMessageContent)
                }
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.rootContent
                pair.second.timeView = holder.binding.tvTime
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is ReceivedCallHolder -> {
                with(holder.binding) {
                    bindCallMessage(item, position, tvVoiceCallHeading, tvVoiceCallSubtitle, ivCallIcon, llMessageContent)
                }
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.rootContainer
                pair.second.timeView = holder.binding.tvTime
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is ReceivedSimpleRechargeHolder -> {
                bindLowBalanceMessage(holder, item, position)
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.rootLayout
                pair.second.bubbleView = holder.binding.rechargeRL
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is ReceivedComplexRechargeHolder -> {
                bindComplexRecharge(holder, item, position)
                pair.second.tailView = holder.binding.tailImage
                pair.second.containerView = holder.binding.container
                pair.second.bubbleView = holder.binding.messageContent
                pair.second.highlightView = holder.binding.highlight
            }

            is ReceivedPoRechargeHolder -> {
                bindPoRechargeMessage(holder, item, position)
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.rootContainer
                pair.second.bubbleView = holder.binding.llMessageContent
                pair.second.highlightView = holder.binding.viewHighLight
            }

            is TypingHolder -> {
                bindTypingMessage(holder, item, position)
            }

            is SentErrorTextHolder -> {
                bindMessageText(holder, item, position, holder.binding.tvMessage)
                pair.second.tailView = holder.binding.ivTail
                pair.second.containerView = holder.binding.rootCL
                pair.second.statusIcon = holder.binding.ivReadReceipt
                pair.second.timeView = holder.binding.tvTime
                pair.second.bubbleView = holder.binding.llMessageContent
            }
        }
        // A failure in margins, highlight or receipts is only printed, so the row still appears.
        try {
            bindItemState(holder, item, position, pair.second)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each view type ordinal maps to its generated binding, inflated without attaching to the
     * parent as RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ChatMessageType.NORMAL_TEXT_SENT.ordinal ->
                SentTextHolder(PaidChatSentMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.NORMAL_TEXT_RECEIVED.ordinal ->
                ReceivedTextHolder(PaidChatReceivedMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.AUTOMATED_MESSAGE.ordinal ->
                AutomatedMessageHolder(PaidChatAutomatedCenterMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.DATE.ordinal ->
                DateHolder(ChatDatePillBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.DELETED_SENT.ordinal ->
                DeletedSentHolder(PaidChatSentDeletedBubbleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.DELETED_RECEIVED.ordinal ->
                DeletedReceivedHolder(PaidChatReceivedDeletedBubbleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.REPLY_RECEIVED_TEXT_TO_TEXT.ordinal ->
                ReplyReceivedTextToTextHolder(PaidChatReceivedReplyTextToTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.REPLY_SENT_TEXT_TO_TEXT.ordinal ->
                ReplySentTextToTextHolder(PaidChatSentReplyTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.IMAGE_SENT.ordinal ->
                SentImageHolder(PaidChatSentImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.IMAGE_RECEIVED.ordinal ->
                ReceivedImageHolder(PaidChatReceivedImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.REPLY_SENT_TEXT_TO_IMAGE.ordinal ->
                ReplySentTextToImageHolder(PaidChatSentReplyImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.REPLY_RECEIVED_TEXT_TO_IMAGE.ordinal ->
                ReplyReceivedTextToImageHolder(PaidChatReceivedReplyTextToImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.REPLY_SENT_IMAGE_TO_TEXT.ordinal ->
                ReplySentImageToTextHolder(PaidChatSentReplyImageToTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.REPLY_RECEIVED_IMAGE_TO_TEXT.ordinal ->
                ReplyReceivedImageToTextHolder(PaidChatReceivedReplyImageToTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.REPLY_SENT_IMAGE_TO_IMAGE.ordinal ->
                ReplySentImageToImageHolder(PaidChatSentReplyImageToImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.REPLY_RECEIVED_IMAGE_TO_IMAGE.ordinal ->
                ReplyReceivedImageToImageHolder(PaidChatReceivedReplyImageToImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.RECEIVED_PRESCRIPTION.ordinal ->
                ReceivedPrescriptionHolder(PaidChatPrescriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.SENT_KUNDLI.ordinal ->
                SentKundliHolder(PaidChatSentKundliBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.RECEIVED_AUDIO_NOTE.ordinal ->
                ReceivedAudioHolder(ChatReceivedAudioBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.SENT_AUDIO_NOTE.ordinal ->
                SentAudioHolder(PaidChatSentAudioBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.SENT_CALL_RECORDING.ordinal ->
                SentCallRecordingHolder(PaidChatSentCallRecordingBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.RECEIVED_CALL_RECORDING.ordinal ->
                ReceivedCallRecordingHolder(PaidChatReceivedCallRecordingBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.SENT_CALL.ordinal ->
                SentCallHolder(PaidChatSentCallBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.RECEIVED_CALL.ordinal ->
                ReceivedCallHolder(ChatReceivedCallBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.RECEIVED_SIMPLE_RECHARGE.ordinal ->
                ReceivedSimpleRechargeHolder(PaidChatReceivedSimpleRechargeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.RECEIVED_COMPLEX_RECHARGE.ordinal ->
                ReceivedComplexRechargeHolder(PaidChatReceivedComplexRechargeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.RECEIVED_PO_RECHARGE.ordinal ->
                ReceivedPoRechargeHolder(PaidChatRechargeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.TYPING_BUBBLE.ordinal ->
                TypingHolder(ChatTypingBubbleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            ChatMessageType.SENT_DUMMY_ERROR_TEXT.ordinal ->
                SentErrorTextHolder(PaidChatSentDummyErrorTxtBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            else -> {
                // Unknown types get the empty layout with its content hidden, so OTHER rows take
                // no visible space.
                val binding = PaidChatEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.layout.visibility = View.GONE
                FallbackHolder(binding)
            }
        }
    }

    /**
     * Detaching releases the player, the sound pool and the download receiver and cancels the
     * timer, so none of them outlives the list.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        releasePlayer()
        countDownTimer?.cancel()
    }

    /**
     * Stored in the shared rechargeState and read by the next bind of the recharge panel.
     */
    fun setQuickRechargeNumber(quickRechargeDesignNumber: String) {
        rechargeState.designNumber = quickRechargeDesignNumber
    }

    /**
     * Marks the matched row and the rows at higher indexes as seen, stopping at the first
     * already-seen one. With a match at 2, rows 2–4 unseen and row 5 seen, rows 2–4 are marked and
     * the range (2, 3) is redrawn.
     */
    fun markMessagesRead(upToMessageId: Long, clientGeneratedMessageId: String) {
        val position =
            messages.indexOfFirst {
                val item = it.first
                if (upToMessageId > 1L) item.localId == upToMessageId else item.clientGeneratedMessageId == clientGeneratedMessageId
            }
        // Nothing happens when the match is missing, already seen, or the typing row.
        if (position >= 0 && !messages[position].first.isSeen && messages[position].first.messageType != "TYPING" && position < itemCount) {
            var count = 0
            for (i in position until itemCount) {
                if (messages[i].first.isSeen) {
                    break
                }
                count++
                messages[i].first.isSeen = true
            }
            notifyItemRangeChanged(position, count)
        }
    }

    /**
     * Moves the focus marker to another message. The old focused row's background is cleared
     * directly, and the new row is only stored, to be painted on its next bind or by
     * highlightMessage.
     */
    fun restoreFocus(upToMessageId: Long, clientGeneratedMessageId: String) {
        focusedPair?.second?.highlightView?.visibility = View.VISIBLE
        focusedPair?.second?.highlightView?.setBackgroundResource(0)

        // A row with a localId above 1 matches by upToMessageId; otherwise it matches by client
        // id.
        val match = messages.firstOrNull {
            val item = it.first
            if (item.localId > 1L) item.localId == upToMessageId else item.clientGeneratedMessageId == clientGeneratedMessageId
        }
        match?.let {
            focusedPair = Pair(it.first, it.second)
        }
    }

    /**
     * Updates an existing row in place, matched by localId, and redraws it. Absent messages are
     * ignored.
     */
    fun updateMessage(message: ChatMessage) {
        val position =
            messages.indexOfFirst {
                val item = it.first
                item.localId == message.localId
            }
        if (position < 0) return
        // Only the body, id and chat order are copied onto the row's existing object; the id map
        // receives the new object itself.
        messages[position].first.message = message.message
        messages[position].first.localId = message.localId
        messages[position].first.chatOrderId = message.chatOrderId
        messagesById[message.localId] = message
        notifyItemChanged(position)
    }

    /**
     * Glide listener that hides the loading overlay when the image is ready and shows it again
     * when loading fails.
     */
    class HideViewOnLoadListener(private val targetView: View) : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            targetView.visibility = View.VISIBLE
            // Returning false leaves Glide to put the loaded or error drawable into the target as
            // usual.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            targetView.visibility = View.GONE
            return false
        }
    }
}
