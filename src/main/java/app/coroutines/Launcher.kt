package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts coroutines for Java callers. */
object Launcher {
    /** Launches block in scope, with context added when given; mask (compiled default-argument bits) is unused. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend () -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext) { block() }
}
