/*
 * Abstract layout description whose subclasses report item count, the visible index range,
 * per-item offsets, scroll ability in each direction and visible item info. One further method
 * takes a velocity, a DecayAnimationSpec and a maximum distance and returns an int.
 */
package app.snapper;

import androidx.compose.animation.core.DecayAnimationSpec;

public abstract class SnapperLayoutInfo {
   public abstract int calculateFlingTarget(float velocity, DecayAnimationSpec decaySpec, float maxDistance);

   public abstract boolean canScrollBackward();

   public abstract boolean canScrollForward();

   public abstract int getFirstVisibleIndex();

   public abstract int getItemCount();

   public abstract int getItemOffset(int index);

   public abstract int getLastVisibleIndex();

   public abstract SnapperLayoutItemInfo getVisibleItemInfo();
}
