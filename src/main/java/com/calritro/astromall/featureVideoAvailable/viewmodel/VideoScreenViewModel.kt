/*
 * Loads video screen data and sends the user's answer to a confirmation pop-up through
 * asynchronous Retrofit calls, publishing the outcomes as read-only StateFlows that the UI
 * collects. The two flows are independent: the fetch moves the screen state through loading to
 * success or error, and the pop-up call writes only pop-up state.
 */
package com.calritro.astromall.featureVideoAvailable.viewmodel

import androidx.lifecycle.ViewModel
import com.calritro.astromall.featureVideoAvailable.model.VideoScreenResponseDto
import com.calritro.data.api.AstroMallService
import com.calritro.featurechatexitpopup.CommonApiResponseModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.videoscreen.mapper.toVideoScreenDomain

@HiltViewModel
class VideoScreenViewModel @Inject constructor(
    private val astromallService: AstroMallService
) : ViewModel() {

    private val _uiState = MutableStateFlow<VideoScreenUiState>(VideoScreenUiState.UiInitial)
    val uiState: StateFlow<VideoScreenUiState> = _uiState.asStateFlow()
    private val _popUpState = MutableStateFlow<PopUpState>(PopUpState.PopUpIdle)
    val popUpState: StateFlow<PopUpState> = _popUpState.asStateFlow()

    fun fetchVideoScreen(videoId: Long) {
        // Set before enqueueing so the screen shows loading while the request is in flight; if
        // calls overlap, the state ends with whichever response arrives last.
        _uiState.value = VideoScreenUiState.UiLoading

        astromallService.getAstromallVideoScreenData(videoId)
            .enqueue(object : Callback<VideoScreenResponseDto> {
                override fun onResponse(
                    call: Call<VideoScreenResponseDto>,
                    response: Response<VideoScreenResponseDto>
                ) {
                    // A successful status with an empty body, such as 204, falls to the else
                    // branch and is reported as "Error: 204 - " followed by the status message.
                    if (response.isSuccessful && response.body() != null) {
                        response.body()?.let {
                            _uiState.value = VideoScreenUiState.Success(it.toVideoScreenDomain())
                        }
                    } else {
                        _uiState.value = VideoScreenUiState.Error("Error: ${response.code()} - ${response.message()}")
                    }
                }

                override fun onFailure(call: Call<VideoScreenResponseDto>, t: Throwable) {
                    // Network and conversion failures land here; a Throwable without a message
                    // gets the fixed fallback text.
                    _uiState.value = VideoScreenUiState.Error(t.message ?: "Unknown error occurred")
                }
            })
    }

    fun respondToConfirmationPopUp(videoId:Long,confirmed:Boolean,source:String,message:String){
        astromallService.userResponseToConfirmationPopUp(videoId,confirmed,source,message).enqueue(object :
            Callback<CommonApiResponseModel> {
            override fun onResponse(
                call: Call<CommonApiResponseModel>,
                response: Response<CommonApiResponseModel>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.let {
                        // A 2xx reply still counts as a failure unless its status field equals
                        // success, in which case the server's message, possibly null, is passed
                        // on.
                        if(it.status == "success"){
                            // StateFlow drops equal values, so a second Success(true) right after
                            // the first gives collectors nothing new.
                            _popUpState.value = PopUpState.Success(confirmed)
                        }else{
                            _popUpState.value = PopUpState.Error(it.message)
                        }
                    }
                } else {
                    _popUpState.value = PopUpState.Error("Error: ${response.code()} - ${response.message()}")
                }
            }

            override fun onFailure(call: Call<CommonApiResponseModel>, t: Throwable) {
                // Unlike fetchVideoScreen, this discards the Throwable's message in favour of a
                // fixed text.
                _popUpState.value = PopUpState.Error("Something went wrong")
            }

        })
    }
}
