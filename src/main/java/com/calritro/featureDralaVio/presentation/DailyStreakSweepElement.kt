/*
 * Wraps the four sweep settings as a Compose modifier element for DailyStreakSweepNode. create
 * builds the node once. When a new element is not equal to the previous one, update copies its
 * values into the node that already exists. equals and hashCode compare all four values, so only a
 * real change in a setting counts as a change.
 */
package com.calritro.featureDralaVio.presentation

import androidx.compose.ui.node.ModifierNodeElement

internal class DailyStreakSweepElement(
    private val widthOfShadowBrush: Int,
    private val angleOfAxisY: Float,
    private val sweepDurationMillis: Int,
    private val pauseDurationMillis: Int,
) : ModifierNodeElement<DailyStreakSweepNode>() {
    override fun create(): DailyStreakSweepNode =
        DailyStreakSweepNode(
            widthOfShadowBrush = widthOfShadowBrush,
            angleOfAxisY = angleOfAxisY,
            sweepDurationMillis = sweepDurationMillis,
            pauseDurationMillis = pauseDurationMillis,
        )

    /**
     * Writes straight into the running node. Its loop reads the duration and width again at the
     * start of each sweep, so a change there applies from the next sweep. Width and angle are read
     * again when the next frame is drawn.
     */
    override fun update(node: DailyStreakSweepNode) {
        node.widthOfShadowBrush = widthOfShadowBrush
        node.angleOfAxisY = angleOfAxisY
        node.sweepDurationMillis = sweepDurationMillis
        node.pauseDurationMillis = pauseDurationMillis
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DailyStreakSweepElement) return false
        // compareTo treats NaN as equal to itself and tells 0.0f apart from -0.0f. Float.hashCode
        // does the same, so equal elements always get equal hashes.
        return widthOfShadowBrush == other.widthOfShadowBrush &&
            angleOfAxisY.compareTo(other.angleOfAxisY) == 0 &&
            sweepDurationMillis == other.sweepDurationMillis &&
            pauseDurationMillis == other.pauseDurationMillis
    }

    override fun hashCode(): Int {
        var result = widthOfShadowBrush
        result = 31 * result + angleOfAxisY.hashCode()
        result = 31 * result + sweepDurationMillis
        result = 31 * result + pauseDurationMillis
        return result
    }

    override fun toString(): String =
        "DailyStreakSweepElement(widthOfShadowBrush=$widthOfShadowBrush, angleOfAxisY=$angleOfAxisY, " +
            "sweepDurationMillis=$sweepDurationMillis, pauseDurationMillis=$pauseDurationMillis)"
}
