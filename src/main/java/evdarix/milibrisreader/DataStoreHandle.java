package evdarix.milibrisreader;

import androidx.datastore.core.DataStore;

/** The stored data a holder gives access to: its flow of values and its transactional updates. */
public interface DataStoreHandle extends DataStore<Object> {
}
