package alremex.kotlin.listextensions

// Splits this list into consecutive chunks of at most partitionSize elements.
fun <T> List<T>.split(partitionSize: Int): List<List<T>> {
    // An empty list returns before the size check, so even a non-positive partitionSize gives an
    // empty result here.
    if (this.isEmpty()) return emptyList()
    require(partitionSize > 0) {
        "partitionSize must be positive"
    }
    val finalList = mutableListOf<MutableList<T>>()
    var newFragment = mutableListOf<T>()
    for(element in this) {
        // Flushing before adding means no trailing empty chunk is created.
        if (newFragment.size == partitionSize) {
            finalList.add(newFragment)
            newFragment = mutableListOf()
        }
        newFragment.add(element)
    }
    // The last chunk is never empty; five elements with size 2 give [2, 2, 1].
    finalList.add(newFragment)
    return finalList
}


fun <T, V>List<T>.pmap(operation: (T)-> V): List<V> {
    val threads = mutableListOf<Thread>()
    // A failure in any chunk is thrown to the caller once all threads have ended.
    var failure: Throwable? = null
    // This is a chunk size, not a chunk count: 4 processors give chunks of 6 elements.
    val partitionedResult = this.split(Runtime.getRuntime().availableProcessors() + 2).map { chunk ->
        val result = mutableListOf<V>()
        val thread: Thread = Thread { chunk.mapTo(result) { operation(it) } }
        thread.setUncaughtExceptionHandler { _, error -> failure = error }
        thread.start()
        threads.add(thread)
        result
    }
    threads.forEach { thread -> thread.join() }
    failure?.let { throw it }
    return partitionedResult.flatten()
}
