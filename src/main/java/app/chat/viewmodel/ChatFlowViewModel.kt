/*
 * ChatFlowViewModel starts asynchronous use-case and repository calls and turns each callback into
 * a Pair that it posts to a LiveData stream the UI observes. Each public fetch, request or create
 * method builds a callback object and hands it to a collaborator. Every write uses postValue, so
 * results may arrive on any thread and reach observers later on the main thread. The can-chat and
 * waitlist checks share one stream, and both token-creation methods share another. Recharge
 * results go through RechargeAmountCallbackHandler, which writes to the internal add-money
 * streams. A successful kundli list is also kept in memory for synchronous reads.
 */
package app.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.teldetra.model.AddMoneyCallbackModel
import app.teldetra.model.CanChatApiCallModel
import app.teldetra.model.CreateCallTokenRequest
import app.teldetra.model.CreateChatTokenRequest
import app.teldetra.model.KundliListCallData
import app.teldetra.model.KundliListDomain
import app.teldetra.model.NextOnlineTimeDomain
import session.SessionTokenState
import com.calritro.data.repository.TeldetraDetailRepository
import com.calritro.data.repository.CanChatRepository
import com.calritro.data.repository.IntakeRepository
import com.calritro.data.repository.KundliRepository
import com.calritro.data.usecase.CanChatUseCase
import com.calritro.data.usecase.CreateSessionTokenUseCase
import com.calritro.domain.model.LastIntakeRecordDomain

class ChatFlowViewModel(private val canChatUseCase: CanChatUseCase,
                        private val kundliRepository: KundliRepository,
                        private val intakeRepository: IntakeRepository,
                        private val canChatRepository: CanChatRepository,
                        private val teldetraDetailRepository: TeldetraDetailRepository,
                        private val createSessionTokenUseCase: CreateSessionTokenUseCase) : ViewModel() {
    /**
     * The payload type depends on the CanChatState, so it is typed Any? and observers must branch
     * on the state before casting it.
     */
    private val canChatMutableData:MutableLiveData<Pair<CanChatState,Any?>> = MutableLiveData()
    val canChatLiveData: LiveData<Pair<CanChatState,Any?>> get() = canChatMutableData
    private val canChatFlowMutableData:MutableLiveData<Pair<CanChatState,Any?>> = MutableLiveData()
    private val canChatFlowLiveData: LiveData<Pair<CanChatState,Any?>> get() = canChatFlowMutableData
    /**
     * On failure an empty KundliListDomain is paired with FAIL_WITH_REASON, so observers must
     * check the state before reading the domain.
     */
    private val kundliListMutableData:MutableLiveData<Pair<KundliListDomain,ResultState>> = MutableLiveData()
    val kundliListLiveData: LiveData<Pair<KundliListDomain,ResultState>>
    get() = kundliListMutableData

    /**
     * The first element is a NextOnlineTimeDomain on success and the message String on failure,
     * hence the Any type.
     */
    private val nextOnlineTimeMutableData:MutableLiveData<Pair<Any,ResultState>> = MutableLiveData()
    val nextOnlineTimeLiveData: LiveData<Pair<Any,ResultState>> get() = nextOnlineTimeMutableData
    /**
     * These three streams are internal so RechargeAmountCallbackHandler can post to them.
     * CAN_CHAT_FLOW results land here, GET_DATA_FLOW results in dataFlowMutableData, and
     * ADD_MONEY_FLOW results in addMoneyMutableData.
     */
    internal val addMoneyFlowMutableData:MutableLiveData<Pair<Any,ResultState>> = MutableLiveData()
    val addMoneyFlowLiveData: LiveData<Pair<Any,ResultState>> get() = addMoneyFlowMutableData
    internal val dataFlowMutableData:MutableLiveData<Pair<Any,ResultState>> = MutableLiveData()
    val dataFlowLiveData: LiveData<Pair<Any,ResultState>> get() = dataFlowMutableData
    internal val addMoneyMutableData:MutableLiveData<Pair<Any,ResultState>> = MutableLiveData()
    val addMoneyLiveData: LiveData<Pair<Any,ResultState>> get() = addMoneyMutableData
    /**
     * On failure an empty LastIntakeRecordDomain is paired with FAIL_WITH_REASON, in the same way
     * as the kundli stream.
     */
    private val lastIntakeMutableData:MutableLiveData<Pair<LastIntakeRecordDomain,ResultState>> = MutableLiveData()
    val lastIntakeLiveData: LiveData<Pair<LastIntakeRecordDomain,ResultState>>
        get() = lastIntakeMutableData
    private val sessionTokenFlowMutableData:MutableLiveData<Pair<Any,ResultState>> = MutableLiveData()
    private val sessionTokenFlowLiveData: LiveData<Pair<Any,ResultState>> get() = sessionTokenFlowMutableData
    private val sessionTokenMutableData:MutableLiveData<Pair<Any,SessionTokenState>> = MutableLiveData()
    private val sessionTokenLiveData: LiveData<Pair<Any,SessionTokenState>> get() = sessionTokenMutableData
    /**
     * Both createSessionToken and createSessionTokenFromRequest post here. The first element is
     * the data on success or the message String on failure, so observers tell the two apart by the
     * SessionTokenState.
     */
    private val sessionTokenData = MutableLiveData<Pair<Any, SessionTokenState>>()
    val sessionTokenLiveDataExposed: LiveData<Pair<Any, SessionTokenState>> get() = sessionTokenData
    /**
     * Holds the last successful kundli list and starts empty. Each success replaces it whole, and
     * a failure leaves it unchanged.
     */
    private var kundliList: List<Any> = listOf()

    /**
     * Passes the params and the chat token request to the use case. If several results are posted
     * before the main thread runs, postValue delivers only the latest one to observers.
     */
    fun createSessionToken(params:HashMap<String,Any?>,createTokenRequest:CreateChatTokenRequest) {

            val callback = object: CreateSessionTokenUseCase.CreateSessionTokenCallback {
                override fun onSuccess(data: Any, state: SessionTokenState) {
                    sessionTokenData.postValue(Pair(data, state))
                }

                override fun onFailure(message: String, state: SessionTokenState) {
                    sessionTokenData.postValue(Pair(message, state))
                }
            }
            createSessionTokenUseCase.submitIntakeThenChatToken(params,createTokenRequest,callback)

    }

    /**
     * Both callback methods post the same way, so intermediate state changes and the final result
     * are told apart only by their CanChatState.
     */
    fun requestCanChat(createCanChatApiCallModel: CanChatApiCallModel){

            val canChatCallback = object : CanChatUseCase.CanChatCallback
            {
            override fun onStateChange(state: CanChatState, data: Any?) {
                canChatMutableData.postValue(Pair(state,data))
            }

            override fun onSuccess(state: CanChatState, data: Any?) {
                canChatMutableData.postValue(Pair(state,data))
            }
        }
        canChatUseCase.canChat(createCanChatApiCallModel,canChatCallback)


    }

    /**
     * Shares canChatMutableData with requestCanChat. If both are in flight, observers see their
     * results interleaved, and nothing marks which call produced which value.
     */
    fun checkCanChat(consultantId:Long,status:Int, appVersion:String, option:Int){


            val canChatCallback = object : CanChatUseCase.CanChatCallback
            {
                override fun onStateChange(state: CanChatState, data: Any?) {
                    canChatMutableData.postValue(Pair(state,data))
                }

                override fun onSuccess(state: CanChatState, data: Any?) {
                    canChatMutableData.postValue(Pair(state,data))
                }
            }
            canChatUseCase.checkWaitlist(consultantId,status,appVersion,option,canChatCallback)


    }

    /**
     * The handler gets this view model and the userFlow. The flow alone picks which of the three
     * internal streams receives the result. The handler keeps a reference to the view model until
     * the repository calls back.
     */
    fun fetchRechargeAmount(userId: Long,timeZone: String,version:String,addMoneyCallbackModel: AddMoneyCallbackModel,userFlow: UserFlow){


            val rechargeCallback = RechargeAmountCallbackHandler(
                addMoneyCallbackModel,
                userFlow,
                this
            )
        intakeRepository.rechargeWallet(userId,timeZone,version, rechargeCallback)


    }

    /**
     * Returns the cached list. It is empty until the first successful fetchKundliList or
     * setKundliList.
     */
    fun getKundliList(): List<Any> {
        return kundliList
    }

    /**
     * On success the cache is set before the post, so an observer reacting to SUCCESS can already
     * read the new list through getKundliList.
     */
    fun fetchKundliList(kundliListCallData: KundliListCallData) {
        val callback = object : KundliRepository.KundliListCallBack {
            override fun onFailure(message: String) {
                kundliListMutableData.postValue(Pair(KundliListDomain(), ResultState.FAIL_WITH_REASON))
            }

            override fun onSuccess(domain: KundliListDomain) {
                setKundliList(domain.data)
                kundliListMutableData.postValue(Pair(domain, ResultState.SUCCESS))
            }
        }
        kundliRepository.fetchKundliList(kundliListCallData, callback)
    }

    /**
     * The view model picks the result state itself: SUCCESS with the record, or FAIL_WITH_REASON
     * with an empty record. The error message is dropped.
     */
    fun fetchLastIntake(userId: Long, appVersion: String, appId: Int, type: String) {


            val callback = object : IntakeRepository.LastIntakeRecordCallback {
                override fun onFailure(errorMessage: String) {
                    lastIntakeMutableData.postValue(
                        Pair(
                            LastIntakeRecordDomain(),
                            ResultState.FAIL_WITH_REASON
                        )
                    )
                }

                override fun onSuccess(
                    record: LastIntakeRecordDomain
                ) {
                    lastIntakeMutableData.postValue(
                        Pair(
                            record,
                            ResultState.SUCCESS
                        )
                    )
                }
            }
            intakeRepository.fetchLastIntakeRecord(userId, appVersion, appId, type, callback)


    }

    /**
     * Unlike the kundli and intake fetches, the repository supplies the ResultState for both
     * outcomes, and it is passed through unchanged.
     */
    fun fetchNextOnlineTime(consultantId: Long, timestamp: Long) {


            val callback = object : TeldetraDetailRepository.NextOnlineTimeCallback {
                override fun onFailure(message: String, resultState: ResultState) {
                    nextOnlineTimeMutableData.postValue(Pair(message, resultState))
                }

                override fun onSuccess(
                    domain: NextOnlineTimeDomain,
                    resultState: ResultState
                ) {
                    nextOnlineTimeMutableData.postValue(Pair(domain, resultState))
                }
            }

            teldetraDetailRepository.fetchNextOnlineTime(consultantId, timestamp, callback)


    }

    /**
     * Public, so callers can also replace the cache directly. The last writer wins, whether that
     * is this method or a kundli fetch that succeeds later.
     */
    fun setKundliList(list: List<Any>) {
        kundliList = list
    }

    /**
     * Posts to the same sessionTokenData as createSessionToken, so chat-token and call-token
     * results arriving close together cannot be told apart by stream.
     */
    fun createSessionTokenFromRequest(params: HashMap<String, Any?>, createTokenRequest: CreateCallTokenRequest) {

            val callback = object : CreateSessionTokenUseCase.CreateSessionTokenCallback {
                override fun onSuccess(data: Any, state: SessionTokenState) {
                    sessionTokenData.postValue(Pair(data, state))
                }

                override fun onFailure(message: String, state: SessionTokenState) {
                    sessionTokenData.postValue(Pair(message, state))
                }
            }
            createSessionTokenUseCase.submitIntakeThenCallToken(params, createTokenRequest, callback)

    }
}
