/*
 * Loads the detail of one reported problem and sends messages on it, exposing screen state and
 * one-off effects as LiveData. Each load or successful send pushes a result into a conflated
 * channel. The init block hands that channel, a default state and mapResultToViewState to
 * scanMapFlow, which feeds viewStateLiveData. The token given to load is kept for reload and
 * sendMessage, so load must come first. Send outcomes are posted separately as effects wrapped in
 * LifecycledObject.
 */
package pl.norririo.treespot.featureReportProblem.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.featureReportProblem.detail.viewData.ReportProblemDetailViewEffect
import pl.norririo.treespot.featureReportProblem.detail.viewData.ReportProblemDetailViewResult
import pl.norririo.treespot.featureReportProblem.detail.viewData.ReportProblemDetailViewState
import pl.norririo.treespot.featureReportProblem.repository.ReportsRepository
import pl.norririo.treespot.featureReportProblem.repository.SendMessageResponse

internal class ReportProblemDetailViewModel(
    private val reportsRepository: ReportsRepository
) : BaseCoroutineViewModel() {

    private val blockScope = LoggingFunctionBlock()
    private val mutableEffectData = MutableLiveData<LifecycledObject<ReportProblemDetailViewEffect>>()
    val effectData: LiveData<LifecycledObject<ReportProblemDetailViewEffect>> = mutableEffectData
    private val mutableViewStateLiveData = MediatorLiveData<ReportProblemDetailViewState>()
    val viewStateLiveData: LiveData<ReportProblemDetailViewState> = mutableViewStateLiveData

    /**
     * CONFLATED keeps only the newest unreceived result, so a Loading sent just before a Loaded
     * can be skipped if the collector has not taken it yet.
     */
    private val mutableResultData = Channel<ReportProblemDetailViewResult>(Channel.CONFLATED)

    /**
     * Set by load and read later by reload and sendMessage.
     */
    private var token: String? = null

    init {
        launch {
            mutableViewStateLiveData.scanMapFlow(
                ReportProblemDetailViewState(),
                mutableResultData.asFlow(),
                ::mapResultToViewState
            )
        }
    }

    /**
     * Each result builds the next state from the previous one through its own toViewState.
     */
    private fun mapResultToViewState(
        lastViewState: ReportProblemDetailViewState,
        result: ReportProblemDetailViewResult
    ): ReportProblemDetailViewState {
        return result.toViewState(lastViewState)
    }

    fun load(token: String?) {
        // Runs under a fixed key in LoggingFunctionBlock; later fetches go through reload, which
        // reuses the stored token.
        blockScope.executeOnce("loadReportProblemDetail") {
            this@ReportProblemDetailViewModel.token = token
            launch { loadReportDetail(token) }
        }
    }

    fun reload() {
        launch { loadReportDetail(token) }
    }

    /**
     * Loading is sent first so the state can show progress. Any failure, including a null token
     * hitting !!, becomes the Error result instead of propagating.
     */
    private suspend fun loadReportDetail(token: String?) {
        mutableResultData.send(ReportProblemDetailViewResult.Loading)
        val result = try {
            val reportDetail = reportsRepository.getReportDetail(token!!)
            ReportProblemDetailViewResult.Loaded(reportDetail)
        } catch (_: Throwable) {
            ReportProblemDetailViewResult.Error
        }
        mutableResultData.send(result)
    }

    fun sendMessage(text: String) {
        launch {
            val effect = when (val response =
                reportsRepository.sendMessage(token!!, text)) {
                is SendMessageResponse.Error -> {
                    response.error.printStackTrace()
                    ReportProblemDetailViewEffect.MessageSendError
                }

                is SendMessageResponse.Success -> {
                    // A successful send returns the updated detail, which replaces the shown state
                    // the same way a load does, before the success effect is posted.
                    mutableResultData.send(ReportProblemDetailViewResult.Loaded(response.reportDetail))
                    ReportProblemDetailViewEffect.MessageSendSuccessfully
                }
            }

            mutableEffectData.postEvent(effect)
        }
    }
}
