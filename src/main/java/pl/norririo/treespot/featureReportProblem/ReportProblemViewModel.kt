/*
 * Drives a problem-report form: user actions become ReportProblemViewResult values sent through a
 * channel, and a coroutine started at construction folds them in order, from an empty
 * ReportProblemViewState, into the state LiveData. One-off outcomes go through a separate LiveData
 * of LifecycledObject effects via postEvent. These include the send result, camera permission and
 * location failures. sendProblem reads the current state (location, category, photo), adds the
 * typed fields and passes them to the repository. Categories are requested through load, guarded
 * by a fixed key, or through reloadCategories, which has no guard.
 */
package pl.norririo.treespot.featureReportProblem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.location.LocationRequest

import java.io.File

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

import pl.norririo.library.android_utils_library.location.toLatLng
import pl.norririo.library.coroutineLocation.provider.waitForLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.reportProblemEngineLibrary.model.Category
import pl.norririo.library.reportProblemEngineLibrary.repository.CategoryResponse
import pl.norririo.library.reportProblemEngineLibrary.repository.ReportProblemRepository
import pl.norririo.library.reportProblemEngineLibrary.repository.SendProblemResponse
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureReportProblem.photo.PhotoPicker
import pl.norririo.treespot.featureReportProblem.viewData.ReportProblemViewEffect
import pl.norririo.treespot.featureReportProblem.viewData.ReportProblemViewResult
import pl.norririo.treespot.featureReportProblem.viewData.ReportProblemViewState
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData

/**
 * Form text is not kept here: name, description and email arrive only as arguments to sendProblem,
 * while selections, photo and location live in the view state.
 */
class ReportProblemViewModel(
    private val reportProblemRepository: ReportProblemRepository,
    private val permissions: SuspendPermissions,
    val photoPicker: PhotoPicker,
    private val account: UserAccount<TreespotUserData>
) : BaseCoroutineViewModel() {

    /**
     * Used only by load, with the key "loadReportProblem"; reloadCategories does not go through
     * it.
     */
    private val blockScope = LoggingFunctionBlock()

    /**
     * Effects travel apart from the view state, so an outcome such as SentSuccessfully or
     * NoCameraPermission is never part of the state reduced from results.
     */
    private val mutableEffectData = MutableLiveData<LifecycledObject<ReportProblemViewEffect>>()
    val effectData: LiveData<LifecycledObject<ReportProblemViewEffect>> = mutableEffectData

    private val mutableViewStateLiveData = MediatorLiveData<ReportProblemViewState>()
    val viewStateLiveData: LiveData<ReportProblemViewState> = mutableViewStateLiveData

    /**
     * Unlimited: send never suspends, and every result reaches the reducer in order, so a
     * selection, photo or location sent before the previous one is read is not lost.
     */
    private val mutableResultData = Channel<ReportProblemViewResult>(Channel.UNLIMITED)

    init {
        // Starts from ReportProblemViewState() and hands each result read from the channel, with
        // the last state, to mapResultToViewState, publishing into the mediator.
        launch {
            mutableViewStateLiveData.scanMapFlow(
                ReportProblemViewState(),
                mutableResultData.asFlow(),
                ::mapResultToViewState
            )
        }
    }

    private fun mapResultToViewState(
        lastState: ReportProblemViewState,
        result: ReportProblemViewResult
    ): ReportProblemViewState {

        // Each result type decides its own transition from the previous state, so the reducer is a
        // single delegation.
        return result.toViewState(lastState)
    }

    fun load() {
        blockScope.executeOnce("loadReportProblem") {
            launch {
                loadCategories()
            }
        }
    }

    fun reloadCategories() {
        launch {
            loadCategories()
        }
    }

    private suspend fun loadCategories() {
        // Loading is sent first so the state shows progress before the repository call returns;
        // the later send replaces it with categories or the error.
        mutableResultData.send(ReportProblemViewResult.LoadingCategories)
        val result = try {
            when (val response = reportProblemRepository.getCategories("pl")) {
                is CategoryResponse.Success -> {
                    ReportProblemViewResult.LoadedCategories(response.categories)
                }
                is CategoryResponse.Failure -> {
                    ReportProblemViewResult.ErrorCategories
                }
            }
        } catch (exception: Throwable) {
            ReportProblemViewResult.ErrorCategories
        }
        mutableResultData.send(result)
    }

    fun sendProblem(name: String, description: String, email: String) {
        launch {
            val sendingData = mutableListOf<Pair<String, String>>()
            sendingData.add(Pair("name", name))
            sendingData.add(Pair("description", description))
            sendingData.add(Pair("email", email))
            // Reads the published state when the coroutine runs; with no location set, latitude
            // and longitude are left out of the request entirely.
            viewStateLiveData.value?.location?.let {
                sendingData.add(Pair("latitude", it.latitude.toString()))
                sendingData.add(Pair("longitude", it.longitude.toString()))
            }
            // A chosen child wins over its parent: parent 3 with child 7 sends
            // category_dictionary_id 7, parent 3 alone sends 3, and no selection sends no category
            // field.
            val selectedCategory = viewStateLiveData.value?.selectedChildCategory
                ?: viewStateLiveData.value?.selectedParentCategory

            selectedCategory?.let {
                sendingData.add(Pair("category_dictionary_id", it.id.toString()))
            }

            // Only a photo held as Photo.File is uploaded; any other Photo kind, or no photo,
            // passes null.
            val photo = (viewStateLiveData.value?.photo as? Photo.File)?.file
            // The token is read from the account session at send time, and every response kind
            // maps to exactly one effect.
            val result = when (val response =
                reportProblemRepository.sendProblem(account.userSession.token, sendingData, photo)) {
                is SendProblemResponse.Success -> {
                    ReportProblemViewEffect.SentSuccessfully
                }
                is SendProblemResponse.Failure -> {
                    ReportProblemViewEffect.FormErrors(response.errors)
                }
                is SendProblemResponse.ServerError -> {
                    ReportProblemViewEffect.SendingError
                }
                SendProblemResponse.Unauthorized -> {
                    ReportProblemViewEffect.Unauthorized
                }
            }

            // Sending changes no view state; its outcome is reported only as this effect.
            postEvent(mutableEffectData, result)
        }
    }

    fun setParentCategory(category: Category?) {
        launch {
            mutableResultData.send(ReportProblemViewResult.SelectedParentCategory(category))
        }
    }

    fun setChildCategory(category: Category?) {
        launch {
            mutableResultData.send(ReportProblemViewResult.SelectedChildCategory(category))
        }
    }

    /**
     * requestCamera suspends until the permission answer, and its boolean picks OpenCamera or
     * NoCameraPermission.
     */
    fun tryToOpenCamera() {
        launch {
            postEvent(
                mutableEffectData, if (permissions.requestCamera()) {
                    ReportProblemViewEffect.OpenCamera
                } else {
                    ReportProblemViewEffect.NoCameraPermission
                }
            )
        }
    }

    fun addPhoto(photoFile: File) {
        launch {
            mutableResultData.send(ReportProblemViewResult.AddPhoto(Photo.File(photoFile)))
        }
    }

    fun removePhoto() {
        launch {
            mutableResultData.send(ReportProblemViewResult.RemovePhoto)
        }
    }

    fun loadPositionOnStart(position: LatLng) {
        // Only fills an empty location, so a position already set in the state is kept instead of
        // being overwritten on start.
        if (viewStateLiveData.value?.location == null) {
            addPosition(position)
        }
    }

    fun addPosition(position: LatLng) {
        launch {
            mutableResultData.send(ReportProblemViewResult.AddLocation(position))
        }
    }

    fun tryToRequestLocation() {
        launch {
            val locationPermission = permissions.requestLocation()
            // Any permission level other than NONE goes on to request a fix.
            if (locationPermission == LocationPermission.NONE) {
                postEvent(mutableEffectData, ReportProblemViewEffect.NoLocationPermission)
                return@launch
            }

            // High-accuracy updates at 2000 ms, both normal and fastest; any LocationState other
            // than Success is reported as CannotLoadLocation.
            val locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(2_000L)
                .setFastestInterval(2_000L)

            when (val response = locationRequest.waitForLocation(
                permissions, 2
            )) {
                is LocationState.Success -> {
                    // A fetched fix goes through the same AddLocation result as a position passed
                    // to addPosition, so it replaces the stored location.
                    mutableResultData.send(ReportProblemViewResult.AddLocation(response.location.toLatLng()))
                }
                else -> postEvent(mutableEffectData, ReportProblemViewEffect.CannotLoadLocation)
            }
        }
    }
}
