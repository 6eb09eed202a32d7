/*
 * Hosts paywall content in an edge-to-edge window with light status bar icons. The content is a
 * composable lambda taken from PayWallComposables.INSTANCE and invoked directly.
 */
package com.calritro.featureinsights.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.compose.runtime.currentComposer

class PayWallActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowCompat.getInsetsController(
            window,
            window.decorView
        ).isAppearanceLightStatusBars = false

        setContent {
            // Content comes from the shared PayWallComposables.INSTANCE; this activity only hosts
            // it.
            @Suppress("UNCHECKED_CAST")
            (PayWallComposables.INSTANCE.getLambda() as (androidx.compose.runtime.Composer, Int) -> Unit)(currentComposer, 0)
        }
    }
}
