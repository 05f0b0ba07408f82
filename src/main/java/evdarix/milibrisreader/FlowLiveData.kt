package evdarix.milibrisreader

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow

/** Turns a view model's flow into live data a screen can observe with its lifecycle. */
object FlowLiveData {
    @JvmStatic
    fun <T> asLiveData(flow: Flow<T>): LiveData<T> = flow.asLiveData()
}
