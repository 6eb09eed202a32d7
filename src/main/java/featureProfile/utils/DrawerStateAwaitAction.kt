package featureProfile.utils

import androidx.compose.material3.DrawerState

/**
 * Closes the drawer inside a coroutine.
 */
class DrawerStateAwaitAction(
    private val drawerState: DrawerState
) {
    /**
     * Must be called from a coroutine. It returns only after the drawer state call completes.
     */
    suspend operator fun invoke() {
        drawerState.close()
    }
}
