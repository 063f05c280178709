package pl.norririo.treespot.treespotCommon.language

import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import java.util.Locale

/**
 * Runs a block once per key for each app language: after the language changes, a key runs again,
 * so content loaded in the old language is loaded anew.
 */
class LanguageFunctionBlock(
    scope: CoroutineScope,
    private val logger: FunctionBlockScopeLogger
) {
    private val executed = mutableSetOf<String>()

    fun executeOnce(key: String, block: () -> Unit) {
        if (executed.add("$key/${Locale.getDefault().language}")) block() else logger.skipped(key)
    }
}
