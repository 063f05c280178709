package pl.norririo.library.reportProblemEngineLibrary.model

/**
 * The server's validation messages of a rejected report, one per field (null where the field is
 * fine). The names are the form's field names.
 */
@Suppress("PropertyName")
data class Errors(
    val email: String? = null,
    val name: String? = null,
    val description: String? = null,
    val category_dictionary_id: String? = null,
    val latitude: String? = null,
    val longitude: String? = null
)
