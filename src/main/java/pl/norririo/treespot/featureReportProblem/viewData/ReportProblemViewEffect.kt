/*
 * One-off events of the report form that the screen reacts to once and that are not held in
 * ReportProblemViewState. FormErrors carries the Errors to show on the form.
 */
package pl.norririo.treespot.featureReportProblem.viewData

import pl.norririo.library.reportProblemEngineLibrary.model.Errors

sealed class ReportProblemViewEffect {
    object NoCameraPermission : ReportProblemViewEffect()
    object OpenCamera : ReportProblemViewEffect()
    object CannotLoadLocation : ReportProblemViewEffect()
    object NoLocationPermission : ReportProblemViewEffect()
    object SendingError : ReportProblemViewEffect()
    object SentSuccessfully : ReportProblemViewEffect()
    object Unauthorized : ReportProblemViewEffect()
    class FormErrors(val errors: Errors) : ReportProblemViewEffect()
}
