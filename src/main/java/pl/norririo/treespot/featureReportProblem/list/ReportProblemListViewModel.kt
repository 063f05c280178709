/*
 * Loads the report list and turns each loading step into view state. Both load and reload run
 * loadReportHeaders, which sends Loading and then either Loaded with the fetched reports or Error
 * into a channel. A coroutine started at construction passes that channel to scanMapFlow on the
 * mediator LiveData, starting from a default ReportProblemListViewState. Observers see only the
 * read-only viewStateLiveData.
 */
package pl.norririo.treespot.featureReportProblem.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.reportProblemEngineLibrary.repository.ReportProblemRepository
import pl.norririo.treespot.featureReportProblem.list.viewData.ReportProblemListViewResult
import pl.norririo.treespot.featureReportProblem.list.viewData.ReportProblemListViewState
import pl.norririo.treespot.featureReportProblem.repository.ReportsRepository

class ReportProblemListViewModel(
    private val reportProblemRepository: ReportProblemRepository,
    private val reportsRepository: ReportsRepository,
) : BaseCoroutineViewModel() {

    private val blockScope = LoggingFunctionBlock()

    private val mutableViewStateLiveData = MediatorLiveData<ReportProblemListViewState>()
    val viewStateLiveData: LiveData<ReportProblemListViewState> get() = mutableViewStateLiveData
    /**
     * Conflated, so send never suspends and only the newest unread result is kept; a Loading
     * followed quickly by Loaded can reach the mapping as Loaded alone.
     */
    private val mutableResultData = Channel<ReportProblemListViewResult>(Channel.CONFLATED)

    init {
        launch {
            mutableViewStateLiveData.scanMapFlow(
                ReportProblemListViewState(),
                mutableResultData.asFlow(),
                ::mapResultToViewState
            )
        }
    }

    /**
     * Delegates to the result, handing it the previous state so the new state can build on it.
     */
    private fun mapResultToViewState(
        lastState: ReportProblemListViewState,
        result: ReportProblemListViewResult
    ): ReportProblemListViewState = result.toViewState(lastState)

    fun load() {
        // Goes through blockScope under a fixed key, unlike reload, which starts a fetch on every
        // call.
        blockScope.executeOnce("loadReportProblemList") {
            launch {
                loadReportHeaders()
            }
        }
    }

    fun reload() {
        launch {
            loadReportHeaders()
        }
    }

    private suspend fun loadReportHeaders() {
        mutableResultData.send(ReportProblemListViewResult.Loading)
        // Any exception from getReports becomes Error, and its cause is dropped.
        val result = kotlin.runCatching {
            ReportProblemListViewResult.Loaded(
                reportsRepository.getReports()
            )
        }.getOrElse {
            ReportProblemListViewResult.Error
        }
        mutableResultData.send(result)
    }
}
