/*
 * Calls the supplied block function with the given ids, reason and flags, then reports the result
 * in a short toast. On failure it shows the exception message and clears block2. On success it
 * switches off two ProductType conversation settings, sets dia to true and clears block2, so
 * block2 is false on either path.
 */
package app.assistant.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.beldatix.calritro.R
import com.calritro.utils.Utilities
import product.ProductType

suspend fun blockPsychicAction(
    block:suspend (astId:Long,
                   astNo:Long,
                   chatId:Long,
                   reason:String,
                   isBlock:Boolean,
                   blockingBy:String,
                   chatType:Int,
                   paymentId:Int)-> Result<String>,  astId:Long,
    astNo:Long,
    chatId:Long,
    reason:String,
    isBlock:Boolean,
    blockingBy:String,
    chatType:Int,
    paymentId:Int,ctx:Context,
    dia:MutableState<Boolean>,
    block2:MutableState<Boolean>

){

    val io = block(astId,astNo,chatId,reason,isBlock,blockingBy,chatType,paymentId)
    io.exceptionOrNull()?.let {
        block2.value = false
        // A null exception message falls back to the failed_to_block_psychic string.
        Utilities.showShortToast(ctx, it.message?:ctx.getString(R.string.failed_to_block_psychic))
    } ?: run {
        ProductType.setConversationTimerStatus(false)
        ProductType.setConversationFlag(false)
        Utilities.showShortToast(ctx, ctx.getString(R.string.psychic_blocked_successfully) )
        dia.value = true
        block2.value = false
    }

}
