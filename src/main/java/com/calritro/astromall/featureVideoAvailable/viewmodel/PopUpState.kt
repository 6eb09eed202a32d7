/*
 * Confirmation pop-up request states: idle, success with the user's choice, or error.
 */
package com.calritro.astromall.featureVideoAvailable.viewmodel

sealed class PopUpState {
    object PopUpIdle:PopUpState()
    data class Success(val action:Boolean):PopUpState()
    data class Error(val errMessage:String?):PopUpState()
}
