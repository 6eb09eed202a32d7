/*
 * Receives the result of the IntakeRepository.rechargeWallet call started by
 * ChatFlowViewModel.fetchRechargeAmount and posts it to one of that view model's internal streams.
 * The UserFlow is fixed at construction, so a handler instance always targets the same stream.
 * Success posts a rebuilt AddMoneyCallbackModel carrying the repository's AddMoneyModel, and
 * failure posts the message String. Observers therefore check the ResultState before casting the
 * first element.
 */
package app.chat.viewmodel

import app.teldetra.model.AddMoneyCallbackModel
import com.calritro.data.repository.IntakeRepository
import com.calritro.models.AddMoney.AddMoneyModel

/**
 * Adapter that bridges IntakeRepository callbacks into ViewModel LiveData posts
 * for the recharge wallet flow.
 */
class RechargeAmountCallbackHandler(
    private val addMoneyCallbackModel: AddMoneyCallbackModel,
    private val userFlow: UserFlow,
    private val chatFlowViewModel: ChatFlowViewModel
) : IntakeRepository.RechargeAmountCallback {

    /**
     * Whatever status the repository passes, failure is always posted as FAIL_WITH_REASON with the
     * message string as payload. userFlow alone picks the stream.
     */
    override fun onFailure(message: String, status: ResultState) {
        when (userFlow) {
            UserFlow.CAN_CHAT_FLOW ->
                chatFlowViewModel.addMoneyFlowMutableData.postValue(
                    Pair(message, ResultState.FAIL_WITH_REASON)
                )
            UserFlow.GET_DATA_FLOW ->
                chatFlowViewModel.dataFlowMutableData.postValue(
                    Pair(message, ResultState.FAIL_WITH_REASON)
                )
            UserFlow.ADD_MONEY_FLOW ->
                chatFlowViewModel.addMoneyMutableData.postValue(
                    Pair(message, ResultState.FAIL_WITH_REASON)
                )
        }
    }

    /**
     * Copies every field of the caller's AddMoneyCallbackModel except the third constructor
     * argument, which becomes the fetched AddMoneyModel. The arguments are positional, so their
     * order must match the constructor. The incoming state is ignored, and SUCCESS is always
     * posted.
     */
    override fun onSuccess(model: AddMoneyModel, state: ResultState) {
        val updatedModel = AddMoneyCallbackModel(
            addMoneyCallbackModel.failReason,
            addMoneyCallbackModel.minimumRechargeBalanceInCurrency,
            model,
            addMoneyCallbackModel.teldetraId,
            addMoneyCallbackModel.lowRechargeInfoDto,
            addMoneyCallbackModel.shouldShowQuickRechargeFormat,
            addMoneyCallbackModel.deltaIndexToRefreshPaymentMethods,
            addMoneyCallbackModel.universalTeldetraListModelLowBalance,
            addMoneyCallbackModel.creditsDuesDomain,
            addMoneyCallbackModel.isUserEligibleForAutoPayV6
        )
        when (userFlow) {
            UserFlow.CAN_CHAT_FLOW ->
                chatFlowViewModel.addMoneyFlowMutableData.postValue(
                    Pair(updatedModel, ResultState.SUCCESS)
                )
            UserFlow.GET_DATA_FLOW ->
                chatFlowViewModel.dataFlowMutableData.postValue(
                    Pair(updatedModel, ResultState.SUCCESS)
                )
            UserFlow.ADD_MONEY_FLOW ->
                chatFlowViewModel.addMoneyMutableData.postValue(
                    Pair(updatedModel, ResultState.SUCCESS)
                )
        }
    }
}
