/*
 * Screen load states, moving from initial to loading, then to success with mapped data or to an
 * error message.
 */
package com.calritro.astromall.featureVideoAvailable.viewmodel

import app.videoscreen.mapper.VideoScreenResponseDomain

sealed class VideoScreenUiState {
    object UiInitial:VideoScreenUiState()
    object UiLoading:VideoScreenUiState()
    data class Success(val data:VideoScreenResponseDomain):VideoScreenUiState()
    data class Error(val message:String):VideoScreenUiState()
}
