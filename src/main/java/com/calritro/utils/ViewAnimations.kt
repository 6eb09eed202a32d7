/*
 * Collapses, expands, fades and scales Android views to show and hide them, as stateless functions
 * on one object. Width changes use a view Animation that rewrites layout params each frame. Height
 * changes and the fade use property animators. Scaling uses ScaleAnimation, which changes only
 * drawing, not layout. The hiding functions end by setting the view GONE (fadeOut can choose
 * INVISIBLE), then call the optional onEnd. The expand functions read the parent's width, so the
 * view must have a View parent.
 */
package com.calritro.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.Transformation

object ViewAnimations {

    /**
     * Shrinks the width from the current measured width to zero with accelerating motion, then
     * hides the view. Example: at width 200 and interpolated time 0.25, the width is set to 200 -
     * 50 = 150.
     */
    @JvmStatic
    fun collapseWidth(targetView: View, duration: Long) {
        val isVisible = targetView.animation
        // Returns early while a view Animation is still running, so repeated calls do not stack.
        // An absent or finished animation lets it proceed.
        if (isVisible != null && !isVisible.hasEnded()) return

        val newWidth = targetView.measuredWidth
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                super.applyTransformation(interpolatedTime, t)
                // On the last frame the view is hidden instead of being given width 0. Its width
                // param keeps the last value set, and expandWidth re-measures and resets it.
                if (interpolatedTime == 1f) {
                    targetView.visibility = View.GONE
                } else {
                    targetView.layoutParams.width = newWidth - (newWidth * interpolatedTime).toInt()
                    targetView.requestLayout()
                }
            }

            // Declares that the view's bounds change during the animation.
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        animation.duration = duration
        animation.interpolator = AccelerateInterpolator()
        targetView.startAnimation(animation)
    }

    /**
     * Animates the height from the current measured height down to 0 after startDelay, then sets
     * the view GONE and calls onEnd.
     */
    @JvmStatic
    fun collapseHeight(
        targetView: View,
        duration: Long,
        startDelay: Long,
        onEnd: (() -> Unit)?
    ) {
        val isVisible = targetView.animation
        // Only a running view Animation blocks this. A ValueAnimator from an earlier call does
        // not.
        if (isVisible != null && !isVisible.hasEnded()) return

        val newHeight = targetView.measuredHeight
        val animator = ValueAnimator.ofInt(newHeight, 0)
        animator.addUpdateListener {
            setLayoutParamsHeight(targetView, it)
        }
        animator.duration = duration
        animator.interpolator = LinearInterpolator()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The height param is left at 0 while the view is GONE. Showing the view again
                // needs a new height, as expandHeightAfterLayout sets.
                targetView.visibility = View.GONE
                onEnd?.let { it() }
            }
        })
        animator.startDelay = startDelay
        animator.start()
    }

    private fun setLayoutParamsHeight(targetView: View, valueAnimator: ValueAnimator) {
        val height = valueAnimator.animatedValue as Int
        targetView.layoutParams.height = height
        // Reassigning the same params object goes through View.setLayoutParams, which requests a
        // layout so the new height takes effect.
        targetView.layoutParams = targetView.layoutParams
    }

    /**
     * Measures the view's natural width, makes it visible at 1px, then grows it linearly to that
     * width.
     */
    @JvmStatic
    fun expandWidth(targetView: View, duration: Long) {
        val isVisible = targetView.animation
        if (isVisible != null && !isVisible.hasEnded()) return

        // Width is measured UNSPECIFIED so the full content width comes out, and the parent's
        // width is passed as an exact height spec. The cast throws when the parent is null or not
        // a View.
        targetView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(
                (targetView.parent as View).width,
                View.MeasureSpec.EXACTLY
            )
        )
        val newWidth = targetView.measuredWidth
        // Set before the view becomes visible, so it does not first appear at its previous width.
        targetView.getLayoutParams().width = 1
        targetView.visibility = View.VISIBLE
        val animation: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                targetView.getLayoutParams().width = (newWidth * interpolatedTime).toInt()
                // Example: a newWidth of 300 at time 0.5 gives 150. On the last frame the width
                // switches to WRAP_CONTENT, so later content changes can resize the view.
                if (interpolatedTime == 1.0f) targetView.getLayoutParams().width =
                    ViewGroup.LayoutParams.WRAP_CONTENT
                targetView.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        animation.duration = duration
        animation.interpolator = LinearInterpolator()
        targetView.startAnimation(animation)
    }

    /**
     * Posts a height expansion of the view from 1px to its measured height.
     */
    @JvmStatic
    fun expandHeightAfterLayout(
        targetView: View,
        duration: Long,
        startDelay: Long
    ) {
        // Posting runs the expansion later on the view's message queue, typically after pending
        // layout has given the parent its width.
        targetView.post {
            startHeightExpansion(targetView, duration, startDelay)
        }
    }

    private fun startHeightExpansion(
        targetView: View,
        duration: Long,
        startDelay: Long
    ) {
        // Width is capped at the parent's width and height is unconstrained, so measuredHeight is
        // what the content needs when wrapped to that width.
        targetView.measure(
            View.MeasureSpec.makeMeasureSpec(
                (targetView.parent as View).width,
                View.MeasureSpec.AT_MOST
            ), View.MeasureSpec.UNSPECIFIED
        )
        // Read before the height is forced to 1. Example: a measured height of 300 animates from 1
        // to 300, and the final height stays that pixel value, not WRAP_CONTENT.
        val heightAnimator =
            ValueAnimator.ofInt(1, targetView.measuredHeight)
        targetView.visibility = View.VISIBLE
        targetView.layoutParams.height = 1
        heightAnimator.addUpdateListener { valueAnimator ->
            requestHeightLayout(
                targetView,
                valueAnimator
            )
        }
        heightAnimator.duration = duration
        heightAnimator.interpolator = AccelerateDecelerateInterpolator()
        heightAnimator.startDelay = startDelay
        heightAnimator.start()
    }

    private fun requestHeightLayout(
        targetView: View,
        valueAnimator: ValueAnimator
    ) {
        val height = valueAnimator.animatedValue as Int
        targetView.layoutParams.height = height
        // Changing a field of the params object does not by itself trigger layout, so
        // requestLayout is called each frame.
        targetView.requestLayout()
    }

    @JvmStatic
    fun fadeOut(
        view: View,
        duration: Long,
        startDelay: Long,
        visibility: Boolean,
        onEnd: (() -> Unit)?
    ) {
        // A view that is not VISIBLE gets no animation. onEnd still runs at once, so callers can
        // chain on it either way.
        if (view.visibility != View.VISIBLE) {
            onEnd?.invoke()
            return
        }

        val fadeOutAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f).apply {
            this.duration = duration
            this.interpolator = LinearInterpolator()
            this.startDelay = startDelay
        }

        // First listener: on start, the view stops taking clicks and any running view Animation is
        // cancelled.
        fadeOutAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                view.isClickable = false
                val animation: Animation? = view.animation
                animation?.cancel()
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // Second listener: on end, clicks are re-enabled and the view is hidden, GONE when the
        // visibility flag is true and INVISIBLE when false. Alpha stays at 0, so showing the view
        // again needs alpha restored.
        fadeOutAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                view.isClickable = true
                if (visibility) {
                    view.visibility = View.GONE
                } else {
                    view.visibility = View.INVISIBLE
                }
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // Started last: with no start delay, start() calls onAnimationStart at once.
        fadeOutAnimator.start()
    }

    /**
     * Shrinks the view about its centre from full size to minFactor (0.8 gives 80%), then sets it
     * GONE and calls onEnd. Layout does not move during the shrink.
     */
    @JvmStatic
    fun scaleOut(
        targetView: View,
        duration: Long,
        minFactor: Float,
        onEnd: (() -> Unit)?
    ) {
        // Made visible first so the animation is drawn even when the view was hidden.
        targetView.visibility = View.VISIBLE
        val obj = ScaleAnimation(
            1f,
            minFactor,
            1f,
            minFactor,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        obj.duration = duration
        obj.interpolator = LinearInterpolator()
        targetView.startAnimation(obj)
        obj.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                targetView.visibility = View.GONE
                onEnd?.invoke()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    /**
     * Grows the view about its centre from half size to full size. The view stays visible
     * afterwards, and onEnd runs when the animation ends.
     */
    @JvmStatic
    fun scaleIn(
        targetView: View,
        duration: Long,
        onEnd: (() -> Unit)?
    ) {
        targetView.visibility = View.VISIBLE
        val obj = ScaleAnimation(
            0.5f,
            1.0f,
            0.5f,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        obj.duration = duration
        obj.interpolator = LinearInterpolator()
        targetView.startAnimation(obj)
        obj.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                onEnd?.invoke()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }
}
