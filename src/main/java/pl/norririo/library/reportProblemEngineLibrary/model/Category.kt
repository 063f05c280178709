package pl.norririo.library.reportProblemEngineLibrary.model

/**
 * A problem category; parentId is null for a top-level one.
 */
data class Category(val id: Int, val parentId: Int?, val name: String)
