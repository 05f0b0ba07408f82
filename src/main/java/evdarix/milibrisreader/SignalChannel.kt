package evdarix.milibrisreader

import kotlinx.coroutines.channels.Channel

/**
 * Channel of table-change signals and of the query results they trigger; a conflated channel
 * by default, so signals sent while the query runs collapse into one rerun.
 */
class SignalChannel(channel: Channel<Any?>) : Channel<Any?> by channel {
    constructor() : this(Channel<Any?>(Channel.CONFLATED))
}
