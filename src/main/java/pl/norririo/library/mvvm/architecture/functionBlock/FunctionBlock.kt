package pl.norririo.library.mvvm.architecture.functionBlock

import android.util.Log

class FunctionBlockScopeLogger {
    fun skipped(key: String) = Log.d("FunctionBlock", "'$key' already executed")
}

/**
 * Runs a block only the first time its key is seen on this instance.
 */
class LoggingFunctionBlock(private val logger: FunctionBlockScopeLogger = FunctionBlockScopeLogger()) {
    private val executed = mutableSetOf<String>()

    fun executeOnce(key: String, block: () -> Unit) {
        if (executed.add(key)) block() else logger.skipped(key)
    }
}
