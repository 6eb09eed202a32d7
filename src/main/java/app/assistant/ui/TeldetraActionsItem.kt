/*
 * Connects a list item to ChatAssistantScreen, passing it the teldetra name, the current text, the
 * gift list and the callbacks. The screen's callbacks scroll the shared list to the top, set
 * visible to true, or run onClick. onClick opens AssistantChatWindow for paid users whose chat
 * check has succeeded, sets isLoading for users who are loaded but not paid, and logs an analytics
 * event on every click.
 */
package app.assistant.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.calritro.activities.assistant_chat.AssistantChatWindow
import com.calritro.data.model.CheckBlockedOrNotChatDTO
import com.calritro.data.model.PaidUserCheckResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import analytics3.AnalyticsEvents
import app.teldetra.model.TeldetraData
import app.teldetra.model.TeldetraGift
import androidx.compose.foundation.lazy.LazyListState
import network.ApiResult

class TeldetraActionsItem(
    private val teldetra: TeldetraData?,
    private  val gift: ApiResult<TeldetraGift>,
    private val scope: CoroutineScope,
    private val request :LazyListState,
    private val paidCheck: ApiResult<PaidUserCheckResponse>,
    private  val chatCheck:ApiResult<CheckBlockedOrNotChatDTO>,
    private val context:Context,
     private val chat:String,
    private val id:Long,
    private val  source: String,
    private val onIndex:(Int)-> Unit,
    private val onOtherIndex:(Int)-> Unit,
    private val stateText: State<String>,
    private val visible:MutableState<Boolean>,
    private val  isLoading : MutableState<Boolean>,
    private var value: MutableDoubleState
) {

 private fun isSelected() {
     // Scrolls the shared list back to the top.
     scope.launch {
         request.scrollToItem(0)
     }
 }

  private  fun onClick() {
      // A paid check that is not Success does nothing here apart from the analytics call below.
      if(paidCheck is ApiResult.Success<PaidUserCheckResponse>) {
          val response = paidCheck.data
          if (response?.isPaidUser == true) {
              if (chatCheck is ApiResult.Success<CheckBlockedOrNotChatDTO>) {
                  val popup = Intent(context, AssistantChatWindow::class.java)
                  // This response hides the paid-check response above; every extra read from it is
                  // null when the chat check's data is null.
                  val response = chatCheck.data
                  popup.putExtra("chatId", response?.chatId)
                  popup.putExtra("status", "open")
                  // Uses the constructor's chat string, not the teldetra name that renderItem
                  // shows.
                  popup.putExtra("name", chat)
                  popup.putExtra("teldetraId", id)
                  popup.putExtra("isMuted", response?.isMuteByUser)
                  popup.putExtra("isBlocked", response?.isBlockedByUser)
                  popup.putExtra("pinnedMessage", response?.pinnedMessage)
                  context.startActivity(popup)
              }

          } else {
              // Reached when isPaidUser is false or null, which includes a Success whose data is
              // null.
              isLoading.value = true
          }

      }

      AnalyticsEvents.trackTeldetraProfileClick(
          source = source,
          consultantId = id.toString(),
          action = "assistant_chat"
      )

  }

      @Composable
     fun renderItem(item: LazyItemScope) {
          // An absent teldetra shows an empty name.
          val chat = this.teldetra?.name ?: ""
          // Reading the state inside the composable makes this item recompose when the text
          // changes.
          val lang = stateText.value
          // A Success whose data or gifts list is null passes an empty list.
          val gifts = (gift as ApiResult.Success<TeldetraGift>).data?.gifts?: emptyList()
          // The current double in value is passed, not the state itself, and the private actions
          // are handed over only as lambdas.
          ChatAssistantScreen(
              chat, lang,gifts, {isSelected()},{visible.value = true},{onClick()},onIndex,value.doubleValue,onOtherIndex
          )
      }

  }
