/*
 * Lets a chat row be dragged right to reply. The row follows the finger up to about 130dp, and a
 * reply icon grows in the gap behind it. Lifting the finger past 60dp calls
 * swipeControllerActions.onSwipeAction with the row's position. getMovementFlags decides per row
 * whether a right swipe is allowed and loads swipeView and the drawables. onChildDraw then moves
 * the row, installs the touch listener and draws the icon. The listener sets isTouchReleased, so
 * the next getMovementFlags and convertToAbsoluteDirection report no movement and the row is never
 * swiped out.
 */
package com.calritro.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.beldatix.calritro.R
import com.calritro.chatModule.UserTeldetraChatAdapterV2
import com.calritro.models.ChatMessage
import logging.Logger
import kotlin.math.abs
import kotlin.math.min

class ReplySwipeCallback(
    private val context: Context,
    private val swipeControllerActions: SwipeControllerActions,
    private val chatArrayList: ArrayList<ChatMessage>,
    private val chatAdapter: UserTeldetraChatAdapterV2?
) : ItemTouchHelper.Callback() {

    /**
     * Last dX applied to the row; a smaller dX means the finger is moving back, and that is let
     * through even past the 130dp stop.
     */
    private var previousDx: Float = 0f

    private lateinit var swipeView: View

    private lateinit var imageDrawable: Drawable
    private lateinit var shareRound: Drawable

    /**
     * Distance in dp the row must travel for the haptic tap and for the reply on release.
     */
    private val triggerThresholdDp = 60
    private var currentViewHolder: RecyclerView.ViewHolder? = null

    /**
     * Icon animation progress from 0 to 1, advanced or wound back each frame in drawReplyIcon.
     */
    private var swipeProgress: Float = 0f
    private var lastFrameTime: Long = 0L

    /**
     * Set by the touch listener on up or cancel, and cleared by convertToAbsoluteDirection.
     */
    private var isTouchReleased = false

    /**
     * Together these allow one haptic tap per swipe; both are cleared when the row returns to 0.
     */
    private var hapticTriggered = false
    private var swipeStarted = false

    private fun dp(value: Int): Int = DimensionUtils.dpToPx(value, context)

    private val nonSwipeableTypes = setOf("TYPING", "DATE")

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // While a release is pending, no flags are returned, so the row cannot be swiped.
        if (isTouchReleased) return 0

        swipeView = viewHolder.itemView
        imageDrawable = ContextCompat.getDrawable(context, R.drawable.ic_reply_black_24dp)!!
        shareRound = ContextCompat.getDrawable(context, R.drawable.ic_round_shape)!!

        return try {
            // An invalid adapterPosition, such as -1, throws here and ends in the catch with no
            // flags.
            val type = chatArrayList[viewHolder.adapterPosition].statusText

            if (type in nonSwipeableTypes) {
                return 0
            }

            // An audio row that the adapter reports as playing cannot be swiped; with a null
            // adapter this check is skipped.
            if (chatAdapter?.isNotPlayingAt(viewHolder.adapterPosition) == false) {
                return 0
            }

            // Audio rows need the adapter, and center-aligned rows get no swipe; all other rows
            // may only swipe right.
            if ((chatArrayList[viewHolder.adapterPosition].statusText.equals("AUDIO") && chatAdapter == null) ||
                type in nonSwipeableTypes ||
                chatArrayList[viewHolder.adapterPosition].metaData.alignment.equals("center", true)
            ) {
                makeMovementFlags(0, 0)
            } else {
                makeMovementFlags(0, ItemTouchHelper.RIGHT)
            }
        } catch (e: Exception) {
            Logger.error(e.toString())
            makeMovementFlags(0, 0)
        }
    }

    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        // Consumes the release flag once, returning no direction so the released row is not swiped
        // out.
        if (isTouchReleased) {
            isTouchReleased = false
            return 0
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    /**
     * The reply is fired from the touch listener instead.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        try {
            if (chatAdapter != null || chatArrayList[viewHolder.adapterPosition].statusText !in nonSwipeableTypes) {

                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // Replaces the RecyclerView's touch listener on every swipe frame, so only the
                    // latest one is kept.
                    attachTouchListener(recyclerView, viewHolder)
                }

                // Holds the row near 130dp: frames that push further are skipped, while frames
                // with a smaller dX than the last applied one move it back.
                if (swipeView.translationX < dp(130) || dX < previousDx) {
                    super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                    previousDx = dX
                    swipeStarted = true
                }

                currentViewHolder = viewHolder
                // The icon is drawn on every frame, even while the row itself is held still.
                drawReplyIcon(canvas)
            }
        } catch (e: Exception) {
            // Any failure, such as swipeView not yet assigned, skips this frame.
            return
        }
    }

    // Fires the reply action when the finger is lifted past the trigger threshold.
    private fun attachTouchListener(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        recyclerView.setOnTouchListener { _, event ->
            val released = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
            // Every event rewrites the flag, so it is true only when the latest event was an up or
            // cancel.
            isTouchReleased = released
            if (released && abs(swipeView.translationX) >= dp(triggerThresholdDp)) {
                swipeControllerActions.onSwipeAction(viewHolder.adapterPosition)
            }
            // Returning false leaves the event to ItemTouchHelper and the RecyclerView.
            false
        }
    }

    private fun drawReplyIcon(canvas: Canvas) {
        if (currentViewHolder == null) return

        val currentTx = swipeView.translationX
        val currentTime = System.currentTimeMillis()
        // Capping at 17ms keeps the first frame (lastFrameTime 0) or a stall from jumping the
        // animation. At 17ms per frame, progress grows by 17/180 ≈ 0.094 and reaches 1 in 11
        // frames.
        val dt = (currentTime - lastFrameTime).coerceAtMost(17) // ~60 FPS limit
        lastFrameTime = currentTime

        // The icon animates in once the row is at least 30dp out, resets at 0, and fades back in
        // between.
        val isCurrentlySwiping = currentTx >= dp(30)

        if (isCurrentlySwiping) {
            if (swipeProgress < 1f) {
                // invalidate keeps frames coming until progress reaches 1.
                swipeProgress += dt / 180f
                if (swipeProgress > 1f) swipeProgress = 1f
                else swipeView.invalidate()
            }
        } else if (currentTx <= 0f) {
            // Reset state when swipe resets
            swipeProgress = 0f
            swipeStarted = false
            hapticTriggered = false
        } else if (swipeProgress > 0f) {
            swipeProgress = (swipeProgress - (dt / 180f)).coerceAtLeast(0f)
            // Leftover progress below 0.1 snaps to 0 and stops the redraws.
            if (swipeProgress < 0.1f) swipeProgress = 0f
            else swipeView.invalidate()
        }

        val animScale: Float
        val alphaFactor: Float

        if (isCurrentlySwiping) {
            // While swiping, the icon overshoots: scale climbs to 1.2 at progress 0.8, then
            // settles to 1.0. For example, progress 0.9 gives 1.2 - 0.5 × 0.2 = 1.1. Alpha is full
            // from 0.8.
            animScale = if (swipeProgress <= 0.8f) {
                (swipeProgress / 0.8f) * 1.2f
            } else {
                1.2f - ((swipeProgress - 0.8f) / 0.2f) * 0.2f
            }
            alphaFactor = min(255f, 255 * (swipeProgress / 0.8f))
        } else {
            // When fading back, scale and alpha follow progress directly.
            animScale = swipeProgress
            alphaFactor = min(255f, 255 * swipeProgress)
        }

        val finalAlpha = alphaFactor.toInt()
        shareRound.alpha = finalAlpha
        imageDrawable.alpha = finalAlpha

        // One tap when the row first crosses the threshold during a swipe.
        if (swipeStarted && !hapticTriggered && swipeView.translationX >= dp(triggerThresholdDp)) {
            swipeView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            hapticTriggered = true
        }

        // The icon is centred midway in the gap behind the row: a row 40dp out gives a centre at
        // 20dp, capped at 65dp at the 130dp stop.
        val cX = if (swipeView.translationX > dp(130))
            dp(130) / 2
        else
            (swipeView.translationX / 2).toInt()

        // top is in RecyclerView coordinates, so cY is the row's vertical middle on this canvas.
        val cY = (swipeView.top + swipeView.measuredHeight / 2).toFloat()

        shareRound.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, R.color.light_gray),
            PorterDuff.Mode.MULTIPLY
        )

        // Circle radius 18dp and icon half-width 12dp; the icon spans 11dp above and 10dp below
        // centre, all scaled by animScale.
        val circleRadius = dp(18)
        val iconSize = dp(12)
        val verticalOffset = dp(11)

        shareRound.setBounds(
            (cX - circleRadius * animScale).toInt(),
            (cY - circleRadius * animScale).toInt(),
            (cX + circleRadius * animScale).toInt(),
            (cY + circleRadius * animScale).toInt()
        )
        shareRound.draw(canvas)

        imageDrawable.setBounds(
            (cX - iconSize * animScale).toInt(),
            (cY - verticalOffset * animScale).toInt(),
            (cX + iconSize * animScale).toInt(),
            (cY + dp(10) * animScale).toInt()
        )
        imageDrawable.draw(canvas)
        // Both drawables are left opaque after each draw.
        shareRound.alpha = 255
        imageDrawable.alpha = 255
    }
}
