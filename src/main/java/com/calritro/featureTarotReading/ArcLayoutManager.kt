/*
 * Lays out every adapter item along an arch whose middle sits highest, with neighbours overlapping
 * and each item rotated to follow the curve. A full layout and each horizontal scroll both end in
 * layoutArc, which scraps all attached views and re-adds every position. scrollOffset is the only
 * state carried between calls: each full layout resets it, and scrollHorizontallyBy clamps it
 * using the first child's width.
 */
package com.calritro.featureTarotReading

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

class ArcLayoutManager(
    private val context: Context,
    private var scrollOffset: Int = 0,
) : RecyclerView.LayoutManager() {

    private fun computeArcPoint(centerX: Float, arcY: Float): Pair<Int, Double> {
        val parentCenterX = context.resources.displayMetrics.widthPixels.toDouble() / 2
        val arcHeight = arcY
        // Equals (h² + c²) / h, which is at least 2c for positive h, so c / radius stays at or
        // below 0.5 and acos gets a valid input; for example, c = 540 and h = 300 give 1272.
        val arcRadius =
            ((arcHeight * arcHeight + parentCenterX * parentCenterX) / (2.0 * arcHeight) * 2)
        val alpha = Math.acos(parentCenterX / arcRadius)

        // Maps x linearly from alpha at the left screen edge to π − alpha at the right, so the
        // screen centre gets π/2.
        val arcTheta =
            alpha + (centerX / context.resources.displayMetrics.widthPixels.toDouble()) * (Math.PI - 2 * alpha)

        // With the numbers above this is 0 at the centre and about 120 px at either edge, so edge
        // items sit lower.
        val yArc = (arcRadius - (Math.sin(arcTheta) * arcRadius)).toInt()
        return Pair(yArc, arcTheta)
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        // Any full layout returns the row to its start and drops the current scroll.
        scrollOffset = 0
        layoutArc(recycler, state)
    }

    override fun canScrollHorizontally(): Boolean = true

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        if (recycler == null) return 0
        if (itemCount == 0) return 0

        val firstChildWidth = measureFirstChildWidth(recycler)
        if (firstChildWidth <= 0) return 0

        val itemWidth = firstChildWidth.toFloat()
        val spacing = itemWidth * 0.7f

        // For example, width 200 and 10 items give 200 + 140·9 = 1460; with a 1080 px view at
        // density 3, the offset is clamped to [-120, 500].
        val contentWidth = (itemWidth + spacing * (itemCount - 1)).toInt()
        val extraEdge = 40 * context.resources.displayMetrics.density
        val maxOffset = (contentWidth - width + extraEdge).coerceAtLeast(0f)
        val targetOffset = (scrollOffset + dx).coerceIn(-(extraEdge.toInt()), maxOffset.toInt())
        val appliedDx = targetOffset - scrollOffset
        if (appliedDx == 0) return 0

        scrollOffset = targetOffset
        layoutArc(recycler, state)
        // Returning only the clamped delta lets RecyclerView detect that an edge was reached.
        return appliedDx
    }

    private fun measureFirstChildWidth(recycler: RecyclerView.Recycler): Int {
        val existing = getChildAt(0)
        if (existing != null) {
            measureChildWithMargins(existing, 0, 0)
            return getDecoratedMeasuredWidth(existing)
        }
        if (itemCount == 0) return 0

        val view = recycler.getViewForPosition(0)
        addView(view)
        measureChildWithMargins(view, 0, 0)
        val w = getDecoratedMeasuredWidth(view)
        // Scrapping the temporary view lets the next layout pass reuse it.
        detachAndScrapView(view, recycler)
        return w
    }

    private fun layoutArc(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        if (recycler == null) return

        detachAndScrapAttachedViews(recycler)

        val itemCount = itemCount
        for (i in 0 until itemCount) {
            val child = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child, 0, 0)

            val childWidth = getDecoratedMeasuredWidth(child)
            val childHeight = getDecoratedMeasuredHeight(child)

            val horizontalOverlapFactor = 0.7f
            val overlap = childWidth * horizontalOverlapFactor

            val baseLeft = i * overlap - scrollOffset
            val baseRight = baseLeft + childWidth

            val (yArc, arcTheta) = computeArcPoint(((baseLeft + baseRight) / 2), childHeight.toFloat())

            val arcBottom = (yArc + childHeight).toFloat()
            // Tilts the item to the arc tangent: 0° at the centre and about ±25° at the edges in
            // the example above.
            child.rotation = (arcTheta * (180 / Math.PI)).toFloat() - 90f

            layoutDecoratedWithMargins(child, baseLeft.toInt(), yArc, baseRight.toInt(), arcBottom.toInt())
        }
    }
}
